/*
 * Holds one section's word-study record. initData parses the inherited JSON strings for
 * recognition, practice and listening results into the three lists. updateToWords then copies
 * those per-word results onto WordRecognizeBean objects by matching word text. toSimple copies
 * back only the base fields, and resetWordReciteState clears the same three results that
 * updateToWords sets.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

import com.google.gson.Gson
import com.dralatro.baselibrary.utils.TextUtil

class WordReciteDetail : WordReciteDetailSimple() {

    /**
     * 该段落涉及到的所有单词
     */
    var words: String? = null

    /**
     * These are the parsed forms of word_recite, word_practice and word_listen. They stay empty
     * until initData runs and finds the matching string non-empty.
     */
    var word_recite_list: MutableList<WordRecognized> = mutableListOf()
    var word_practice_list: MutableList<WordPractice> = mutableListOf()
    var word_listen_list: MutableList<WordListen> = mutableListOf()

    /**
     * Copies every field declared in WordReciteDetailSimple. Words and the three parsed lists are
     * not carried over, so the result holds only the JSON strings.
     */
    fun toSimple(): WordReciteDetailSimple {
        val target = WordReciteDetailSimple()
        target.id = id
        target.uid = uid
        target.book_id = book_id
        target.section_id = section_id
        target.word_recite = word_recite
        target.word_practice = word_practice
        target.word_listen = word_listen
        target.score = score
        target.finished = finished
        target.study_type = study_type
        target.word_num = word_num
        target.time_consuming = time_consuming
        return target
    }

    /**
     * Each list is replaced only when its source string passes TextUtil.isNotEmpty. Otherwise the
     * previous list, whether parsed or empty, stays in place.
     */
    fun initData() {
        if (TextUtil.isNotEmpty(word_recite)) {
            word_recite_list = Gson().fromJson(
                    word_recite,
                    Array<WordRecognized>::class.java
            ).toMutableList()
        }
        if (TextUtil.isNotEmpty(word_practice)) {
            word_practice_list = Gson().fromJson(
                    word_practice,
                    Array<WordPractice>::class.java
            ).toMutableList()
        }
        if (TextUtil.isNotEmpty(word_listen)) {
            word_listen_list = Gson().fromJson(
                    word_listen,
                    Array<WordListen>::class.java
            ).toMutableList()
        }
    }

    /**
     * Matching is by exact word text across every card. If a word appears on several cards, the
     * last matching card in list order sets the result, and beans with no match keep their current
     * state.
     */
    fun updateToWords(words: List<WordRecognizeBean>?) {
        if (words.isNullOrEmpty()) {
            return
        }
        //更新认读
        if (study_type == 2) {
            // For study type 2, the strings are parsed only while the recognition list is still
            // empty, so a list that is already loaded is reused without re-reading the strings.
            if (word_recite_list.isEmpty()) {
                initData()
                if (word_recite_list.isEmpty()) { //可能没有该数据, 或者数据解析错误
                    return
                }
            }
            for (wordRecognized in word_recite_list) {
                for (wordRecite in wordRecognized.words) { //每一个 WordRecognized 对应一个卡片
                    for (word in words) {
                        if (wordRecite.word == word.word) {
                            word.recognizeState = wordRecite.recognized
                        }
                    }
                }
            }
        } else {
            // Other study types reparse all three strings on every call, so any change made to the
            // strings since the last call is picked up here.
            initData()
            //更新拼读
            if (word_recite_list.isNotEmpty()) {
                for (wordRecognized in word_recite_list) {
                    for (wordRecite in wordRecognized.words) { //每一个 WordRecognized 对应一个卡片
                        for (word in words) {
                            if (wordRecite.word == word.word) {
                                word.recognizeState = wordRecite.recognized
                            }
                        }
                    }
                }
            }
            //更新口说
            if (word_practice_list.isNotEmpty()) {
                for (wordPractice in word_practice_list) {
                    for (practiceResult in wordPractice.words) { //每一个 WordPractice 对应一个卡片
                        for (word in words) {
                            if (practiceResult.word == word.word) {
                                word.practiceResult = practiceResult
                            }
                        }
                    }
                }
            }
            //更新听写
            if (word_listen_list.isNotEmpty()) {
                for (wordListen in word_listen_list) {
                    for (listenWriteResult in wordListen.words) { //每一个 WordListen 对应一个卡片
                        for (word in words) {
                            if (listenWriteResult.word == word.word) {
                                word.listenWriteResult = listenWriteResult
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Undoes updateToWords: recognition state goes back to 0 (not recognised), and the
         * practice and listening results become null.
         */
        fun resetWordReciteState(words: ArrayList<WordRecognizeBean?>?) {
            if (words.isNullOrEmpty()) {
                return
            }
            for (wordRecognizeBean in words) {
                wordRecognizeBean!!.recognizeState = 0
                wordRecognizeBean.practiceResult = null
                wordRecognizeBean.listenWriteResult = null
            }
        }
    }
}
