/*
 * A plain in-memory entry holding an index, a word, a phonetic and a status code, with a toString
 * that prints all four fields.
 */
package com.dralatro.depict.model;

public class HanziSummaryInfo {

    public int index;
    public String word;
    public String phonetic;
    public int status;

    public HanziSummaryInfo(int index, String word, String phonetic) {
        this.index = index;
        this.word = word;
        this.phonetic = phonetic;
        // Every new entry starts with status 0xFF (255) until a caller changes it.
        this.status = 0xFF;
    }

    @Override
    public String toString() {
        return "[index = " + index
                + ", word = " + word
                + ", phonetic = " + phonetic
                + ", status = " + status + "]";
    }
}
