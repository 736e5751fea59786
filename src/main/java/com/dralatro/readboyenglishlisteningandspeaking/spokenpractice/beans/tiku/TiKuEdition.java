package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku;

/** The book's edition (Gson): id and name. */
public class TiKuEdition {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
