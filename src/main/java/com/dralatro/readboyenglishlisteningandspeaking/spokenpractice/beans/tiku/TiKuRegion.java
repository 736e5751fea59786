package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

/** A region the book is used in (Gson): id and name. */
public class TiKuRegion {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
