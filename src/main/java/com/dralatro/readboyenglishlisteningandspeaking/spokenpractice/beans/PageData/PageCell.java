package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData;

/**
 * One cell of a book's page list. sid is the id of the unit the cell belongs to; type 9 marks a
 * page.
 */
public class PageCell {
    private String id;
    private String pagenum;
    private Long sid;
    private int type;

    public PageCell() {
    }

    public String getId() {
        return id;
    }

    public String getPagenum() {
        return pagenum;
    }

    public Long getSid() {
        return sid;
    }

    public int getType() {
        return type;
    }
}
