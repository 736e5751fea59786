/*
 * Pairs a book id with a section id, the element type of DseUnitSegmentChildrenData.source; the
 * fields are public and also have getters and setters.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

public class DseUnitSource {
    public long bookId;
    public long sectionId;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }
}
