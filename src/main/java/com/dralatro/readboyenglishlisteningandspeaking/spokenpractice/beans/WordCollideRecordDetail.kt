/*
 * Holds a word-collide record as its list of pages plus a lastPage value.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans

class WordCollideRecordDetail {
    var lastPage = 0
    var data: ArrayList<WordCollideRecordPageDetail> = ArrayList()
}
