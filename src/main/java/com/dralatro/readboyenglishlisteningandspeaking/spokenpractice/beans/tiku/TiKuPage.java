package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

import java.util.List;

/** The book's pages (Gson): data holds every page. */
public class TiKuPage {
    public List<TiKuPageInfo> data;

    public List<TiKuPageInfo> getData() {
        return data;
    }
}
