/*
 * Holds a learner's listen-and-write progress over a word list so it can pass between Android
 * components as a Parcelable. The list constructor derives three things from WordRecognizeBean
 * results: the word details, a finished flag and the last word reached. For each word it reuses a
 * stored listenWriteResult when there is one, and otherwise builds a fresh detail whose audio path
 * follows the accent setting. WordListenDetail.update records one answer and grades it. Each
 * writeToParcel and its Parcel constructor must keep the same field order.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

import android.os.Parcel
import android.os.Parcelable

import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.homework.bean.WordCompat

class WordListen() : Parcelable {
    /**
     * Word of the last entry whose result counts as done; it stays the first word of the list when
     * none does.
     */
    var lastWord: String? = ""
    var words = mutableListOf<WordListenDetail>()
    /**
     * 1 when every word is done, 0 otherwise; kept as an Int so it parcels with writeInt.
     */
    var isFinished = 0


    constructor(wordRecognizeList: MutableList<WordRecognizeBean>, mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) : this() {
        // Index 0 is read before anything else, so an empty list throws IndexOutOfBoundsException.
        lastWord = wordRecognizeList[0].word
        isFinished = 1
        words = wordRecognizeList.map {
            // Unfinished while a word has no answer or only a wrong first answer
            if (it.listenWriteResult != null && it.listenWriteResult!!.correct != 0 && !(it.listenWriteResult!!.correct == 2 && it.listenWriteResult!!.answerNum == 1)) {
                // This is overwritten on each passing word, so it ends at the last passing word in
                // list order even when earlier words failed; e.g. results [correct, none, correct]
                // give lastWord = third word and isFinished = 0.
                lastWord = it.word
            } else {
                isFinished = 0
            }
            // A stored result is reused as the same object, so later updates to it also change the
            // bean's listenWriteResult.
            it.listenWriteResult ?: WordListenDetail(it, mSettings)
        }.toMutableList()
    }

    constructor(parcel: Parcel) : this() {
        lastWord = parcel.readString()
        isFinished = parcel.readInt()
        // Fills the empty list made by the field initializer; it must come after isFinished to
        // match writeToParcel.
        parcel.readTypedList(words, WordListenDetail.CREATOR)
    }

    class WordListenDetail(): Parcelable {
        var word: String? = ""
        var path: String? = ""
        var result: String? = ""
        var correct = 0
        var answerNum = 0

        constructor(wordRecognized: WordRecognizeBean, mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) : this() {
            word = wordRecognized.word
            // speak_type 1 prefers the US recording and any other value the UK one; each falls
            // back to the other accent when the preferred path is empty.
            if (mSettings.speak_type == 1) {
                path = if (TextUtil.isNotEmpty(wordRecognized.us_word_sound)) {
                    wordRecognized.us_word_sound
                } else {
                    wordRecognized.uk_word_sound
                }
            } else {
                path = if (TextUtil.isNotEmpty(wordRecognized.uk_word_sound)) {
                    wordRecognized.uk_word_sound
                } else {
                    wordRecognized.us_word_sound
                }
            }
        }

        constructor(parcel: Parcel) : this() {
            word = parcel.readString()
            path = parcel.readString()
            result = parcel.readString()
            correct = parcel.readInt()
            answerNum = parcel.readInt()
        }

        fun update(answerNum: Int, answer: String?, word: WordCompat,mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) {
            this.word = word.word
            path = if (mSettings.speak_type == 1) {
                if (TextUtil.isNotEmpty(word.us_word_sound)) {
                    word.us_word_sound
                } else {
                    word.uk_word_sound
                }
            } else {
                if (TextUtil.isNotEmpty(word.uk_word_sound)) {
                    word.uk_word_sound
                } else {
                    word.us_word_sound
                }
            }

            result = answer
            // 0 means no answer, 1 means the answer matches the word once both sides go through
            // removeSpacesAndPunctuation, ignoring case, and 2 means any other answer; e.g. word
            // "Apple" with answer "apple" gives 1, and an empty answer gives 0.
            correct = if (TextUtil.isEmpty(answer)) {
                0
            } else {
                if (TextUtil.removeSpacesAndPunctuation(word.word).equals(TextUtil.removeSpacesAndPunctuation(answer), true)) {
                    1
                } else {
                    2
                }
            }
            this.answerNum = answerNum
        }

        /**
         * Skips every write when dest is null; the field order must match the Parcel constructor.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {
            dest?.writeString(word)
            dest?.writeString(path)
            dest?.writeString(result)
            dest?.writeInt(correct)
            dest?.writeInt(answerNum)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WordListenDetail> {
            override fun createFromParcel(parcel: Parcel): WordListenDetail {
                return WordListenDetail(parcel)
            }

            override fun newArray(size: Int): Array<WordListenDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lastWord)
        parcel.writeInt(isFinished)
        parcel.writeTypedList(words)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WordListen> {
        override fun createFromParcel(parcel: Parcel): WordListen {
            return WordListen(parcel)
        }

        override fun newArray(size: Int): Array<WordListen?> {
            return arrayOfNulls(size)
        }
    }
}
