/*
 * Holds the per-question detail of a funny-answer session: a list of Word entries, each built from
 * an answered question, plus lastWord. The companion constants are the type codes stored in each
 * Word.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion

class FunnyAnswerRecordDetail {

    var words: ArrayList<Word> = ArrayList()
    var lastWord: String = ""

    companion object {
        /**
         * 常规
         * 语音选释义 -- 1
         * 语音选单词 -- 2
         * 释义选单词 -- 3
         * 单词选释义 -- 4
         */
        @JvmField
        val TYPE_VOICE_TO_EXPLAIN = 1
        @JvmField
        val TYPE_VOICE_TO_WORD = 2
        @JvmField
        val TYPE_EXPLAIN_TO_WORD = 3
        @JvmField
        val TYPE_WORD_TO_EXPLAIN = 4
    }

    class Word {

        /**
         * Question types are renumbered in reverse: 1→4, 2→3, 3→2, 4→1, and any other value gives
         * 0. For example, a question of type 3 is stored as TYPE_VOICE_TO_WORD (2). The path field
         * is not set here and stays empty.
         */
        constructor(question: FunnyAnswerQuestion) {
            this.type = when (question.type) {
                1 -> TYPE_WORD_TO_EXPLAIN
                2 -> TYPE_EXPLAIN_TO_WORD
                3 -> TYPE_VOICE_TO_WORD
                4 -> TYPE_VOICE_TO_EXPLAIN
                else -> {
                    0
                }
            }
            result = question.selectOptionIndex
            // Any answer whose chosen index differs from the right index is marked 2.
            correct = if (question.selectOptionIndex == question.rightOptionIndex) 1 else 2
            options = question.options
            word = question.word.word
            content = question.question
        }

        /**
         * Leaves every field at its default, so result and correct stay at -1.
         */
        constructor()

        var word: String = ""// 单词
        var content: String = ""// 释义
        var path: String = ""// 语音路径
        var result: Int = -1// 提交结果的下标
        var correct: Int = -1 // 该题是否做对
        var options: ArrayList<Option> = ArrayList()
        var type: Int = 0
    }

    class Option(var word: String, var content: String)
}
