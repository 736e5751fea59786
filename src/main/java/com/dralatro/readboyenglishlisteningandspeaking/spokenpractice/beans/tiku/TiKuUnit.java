package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

import java.util.List;

/**
 * A node of the book's unit tree (Gson). Leaves get their pages from TiKuBookDetail.initUnit;
 * pages is not part of the data.
 */
public class TiKuUnit {
    public long id;
    public String name;
    public List<TiKuUnit> children;
    public transient List<TiKuPageInfo> pages;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TiKuUnit> getChildren() {
        return children;
    }

    public List<TiKuPageInfo> getPages() {
        return pages;
    }

    public void setPages(List<TiKuPageInfo> pages) {
        this.pages = pages;
    }
}
