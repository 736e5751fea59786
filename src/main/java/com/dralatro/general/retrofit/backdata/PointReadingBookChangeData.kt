/*
 * Groups two nullable lists of BookData, one for deleted books and one for active books, and both
 * must be checked for null.
 */
package com.dralatro.general.retrofit.backdata

import java.util.ArrayList

class PointReadingBookChangeData {
        var del_books: ArrayList<BookData>? = null
        var active_books: ArrayList<BookData>? = null

        /**
         * Text properties default to empty strings rather than null.
         */
        class BookData {
            var book_id: Long = 0
            var teacher_id = ""
            var teacher_name = ""
            var book_name = ""
        }

        class SimpleBookData {
            var book_id: Long = 0
            var exists = 0
        }
    }
