package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageContentData;

/**
 * One audio resource of a page region: its path on the resource host.
 */
public class PageResource {
    private String resource;

    public String getResource() {
        return resource;
    }
}
