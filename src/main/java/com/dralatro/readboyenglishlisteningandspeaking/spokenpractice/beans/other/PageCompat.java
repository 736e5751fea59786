package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

/**
 * Compact page entry of a unit: page id, page number, owning unit id and cell type.
 */
public class PageCompat {
    public String id;
    public String pagenum;
    public Long sid;
    public int type;
}
