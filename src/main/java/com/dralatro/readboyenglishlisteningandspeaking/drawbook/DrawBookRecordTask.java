package com.dralatro.readboyenglishlisteningandspeaking.drawbook;

/**
 * State of one recording that the picture-book page asked for; it is sent back to the page as
 * JSON. status: 1 created, 2 recording, 3 scored, 4 audio uploaded, 5 and 6 ended or failed
 * (msg tells why).
 */
public class DrawBookRecordTask {
    public String id;
    public String text;
    public int status;
    public long startTime;
    /** The scoring result (engine JSON or end result). */
    public Object result;
    public String msg;
    public String audioUrl;
}
