/*
 * A Serializable pair of a book id and a section id, both plain longs that stay 0 until set.
 */
package com.dralatro.general.room.textbook;

import java.io.Serializable;

public class Source implements Serializable {

    long bookId;
    long sectionId;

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
