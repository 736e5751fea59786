package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData.PageCell;

import java.util.List;

/**
 * A unit of a book, with its sub-units. The start and end pages and the page cells are not part
 * of the JSON; BookDetails.initPage() computes them from the book's page list.
 */
public class BookUnitInfo {
    private Long id;
    private String name;
    private int type;
    private List<String> word;
    private List<String> video2;
    private List<BookUnitInfo> children;

    private int startpage = -1;
    private int endpage = -1;
    private List<PageCell> pages;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<String> getWord() {
        return word;
    }

    public List<String> getVideo2() {
        return video2;
    }

    public List<BookUnitInfo> getChildren() {
        return children;
    }

    public int getStartpage() {
        return startpage;
    }

    public void setStartpage(int startpage) {
        this.startpage = startpage;
    }

    /**
     * Takes a page number as the page list gives it; a number that does not parse throws.
     */
    public void setStartpage(String startpage) {
        this.startpage = Integer.parseInt(startpage);
    }

    public int getEndpage() {
        return endpage;
    }

    public void setEndpage(int endpage) {
        this.endpage = endpage;
    }

    public void setEndpage(String endpage) {
        this.endpage = Integer.parseInt(endpage);
    }

    public List<PageCell> getPages() {
        return pages;
    }

    public void setPages(List<PageCell> pages) {
        this.pages = pages;
    }
}
