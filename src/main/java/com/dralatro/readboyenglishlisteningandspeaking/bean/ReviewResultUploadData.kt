/*
 * Holds scored phone entries and scored word entries, and each word nests its own list of scored
 * phones.
 */
package com.dralatro.readboyenglishlisteningandspeaking.bean

class ReviewResultUploadData {
    var phone: List<Phone>? = null

    var word:List<Word>? = null

    class Word {
        var char: String? = null
        var score:Int = 0
        var phone:List<Phone>? = null
    }

    class Phone {
        var char: String? = null
        var score:Int = 0
    }
}
