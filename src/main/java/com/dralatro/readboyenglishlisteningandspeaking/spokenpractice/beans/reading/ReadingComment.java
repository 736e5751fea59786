package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

/**
 * A comment (translation) of a reading text, as HTML.
 */
public class ReadingComment {
    public int id;
    public String content;
}
