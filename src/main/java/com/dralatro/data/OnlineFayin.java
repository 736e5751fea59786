/*
 * Holds a response with errno (0 unless set), ok and msg, plus a data array of Fayin entries with
 * US and UK sound fields, spellings, an explanation and the word.
 */
package com.dralatro.data;

public class OnlineFayin {
    public int errno = 0;
    public int ok;
    public String msg;
    public Fayin[] data;

    public static class Fayin {
        public String us_word_sound;
        public String us_bs;
        public String uk_word_sound;
        public String uk_bs;
        public String subtitles_spelling;
        public String phonetic_spelling;
        public String explain;
        public String word;
    }
}
