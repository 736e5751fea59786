/*
 * Wraps a list of BookDetail values, storing and returning the same list reference, which may be
 * null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import java.util.List;

public class BookList {
    List<BookDetail> book_list;

    public List<BookDetail> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<BookDetail> book_list) {
        this.book_list = book_list;
    }
}
