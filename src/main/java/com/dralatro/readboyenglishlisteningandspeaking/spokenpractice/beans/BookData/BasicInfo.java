package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData;

/**
 * Fields shared by tutor entries: id, name and the module they belong to.
 */
public class BasicInfo {
    private Long id;
    private String name;
    private int module;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getModule() {
        return module;
    }
}
