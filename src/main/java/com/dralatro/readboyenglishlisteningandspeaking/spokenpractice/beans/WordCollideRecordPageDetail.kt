/*
 * Describes one word-collide page: its words, option words and the selections made. selectIsRight
 * compares a word with an option by their text.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans

class WordCollideRecordPageDetail {
    var page: Int = 0
    var words: ArrayList<Word> = ArrayList()
    var options: ArrayList<Word> = ArrayList()
    var selectedWords: ArrayList<SelectedWord> = ArrayList()

    /**
     * An index at or past the end of its list returns false instead of throwing. Indexes are
     * expected to be non-negative. A match needs only equal word strings; content is ignored.
     */
    fun selectIsRight(wordIndex: Int, optionIndex: Int): Boolean {
        if (wordIndex >= words.size
                || optionIndex >= options.size) return false

        val word = words[wordIndex].word
        val option = options[optionIndex].word
        return word == option
    }

    class Word(var word: String,
               var content: String)

    class SelectedWord {
        var correct = 0
        var index = 0
        var toIndex = 0
        var isEnd = false

        /**
         * Only 1 counts as correct; the default 0 does not.
         */
        fun isCorrect(): Boolean {
            return correct == 1
        }
    }
}
