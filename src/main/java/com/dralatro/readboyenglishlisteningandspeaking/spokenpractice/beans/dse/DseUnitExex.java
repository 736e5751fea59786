package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

/**
 * Holds a book, exex and section id together. Ids never set read as 0.
 */
public class DseUnitExex {

    public long bookId;
    public long exexId;
    public long sectionId;

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setExexId(long exexId) {
        this.exexId = exexId;
    }

    public long getExexId() {
        return exexId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getSectionId() {
        return sectionId;
    }
}
