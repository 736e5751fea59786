/*
 * Represents one card of word recognition results, the element type that WordReciteDetail parses
 * from word_recite with Gson. It can also be built from a page of WordRecognizeBean objects.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

class WordRecognized {
    private var isFinished = 0 // 是否认真学习完成该页面
    var lastWord = ""//最后认识的单词
    var words: List<WordRecite> = ArrayList() // 0: 不认识，1：认识

    constructor(){}

    /**
     * 实际上是页面
     * @param wordRecognizeList
     */
    constructor(wordRecognizeList: List<WordRecognizeBean>) {
        // Needs a non-empty list. For example, states a=1, b=0, c=1 give isFinished 0 and lastWord
        // c, while all zeros keep lastWord at the first word.
        isFinished = 1
        lastWord = wordRecognizeList[0].word
        words = wordRecognizeList.map { wordInfo ->
            if (wordInfo.recognizeState == 0) {
                isFinished = 0
            } else {
                lastWord = wordInfo.word
            }
            WordRecite(wordInfo.word, wordInfo.recognizeState)
        }
    }

    class WordRecite {
        var word = ""
        var recognized = 0 // 0 为不认识，1 认识

        constructor(){}
        constructor(word: String, recognized: Int) {
            this.word = word
            this.recognized = recognized
        }
    }

    fun isFinished(): Int {
        return isFinished
    }

    fun setFinished(finished: Int) {
        isFinished = finished
    }
}
