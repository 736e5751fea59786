/*
 * Wraps one page of textbook details in a single list field that has no setter and is read only
 * through its getter; it stays null when never filled.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BookDetails;

import java.util.List;

/**
 * A page of the textbook list.
 */
public class BookListInfo {
    private List<BookDetails> books;

    public List<BookDetails> getBooks() {
        return books;
    }
}
