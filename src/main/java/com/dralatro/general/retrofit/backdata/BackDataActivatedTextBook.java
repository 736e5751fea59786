/*
 * Carries the book_list payload of the active_list response, which TextBookApi writes to the local
 * textbook cache on success.
 */
package com.dralatro.general.retrofit.backdata;

import com.dralatro.general.room.textbook.TextBookData;

import java.util.ArrayList;

public class BackDataActivatedTextBook {

    ArrayList<TextBookData> book_list;

    public ArrayList<TextBookData> getBook_list() {
        return book_list;
    }

    public void setBook_list(ArrayList<TextBookData> book_list) {
        this.book_list = book_list;
    }

}
