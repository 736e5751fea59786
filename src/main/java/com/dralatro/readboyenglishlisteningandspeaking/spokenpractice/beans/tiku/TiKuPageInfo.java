package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

/** One page of the book (Gson); sid is the id of the unit it belongs to. */
public class TiKuPageInfo {
    public long id;
    public long sid;

    public long getId() {
        return id;
    }

    public long getSid() {
        return sid;
    }
}
