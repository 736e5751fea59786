/*
 * Set of four string auth values that are added to every word-note request URL.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.util;

public class PublicParams {
    public String device_id;
    public String sn;
    public String token;
    public String t;
}
