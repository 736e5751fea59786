/*
 * Holds one page of book results with its paging counts, and converts the books into
 * BookInfoCompat entries in the same order.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat

class ChinaStoryBookList {
    var category : Long = 0
    var page : Int = 0
    var pageSize : Int = 0
    var total : Int = 0
    var books : ArrayList<ChinaStoryBook>? = ArrayList()

    fun toBookInfoCompatList(): ArrayList<BookInfoCompat> {
        // A null book list produces an empty result instead of failing.
        if ( books == null ) {
            return arrayListOf()
        }
        return ArrayList<BookInfoCompat>().apply {
            books!!.forEach { add( it.toBookInfoCompat() ) }
        }
    }
}
