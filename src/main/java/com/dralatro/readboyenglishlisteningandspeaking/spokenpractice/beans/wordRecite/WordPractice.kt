/*
 * Holds a learner's multiple-choice practice progress over a word list as a Parcelable, built the
 * same way as the listen-write record but from each bean's practiceResult. WordPracticeDetail
 * converts in both directions with FunnyAnswerQuestion. Its question constructor and update copy
 * the prompt, options, chosen index and grade in, and toFunnyAnswerQuestion rebuilds a question,
 * recomputing the right option and audio URL from a WordCompat. Options holds one choice's word
 * and content. Each writeToParcel and its Parcel constructor must keep the same field order, and
 * nested lists are parceled through their CREATOR.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite

import android.os.Parcel
import android.os.Parcelable

import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.homework.bean.WordCompat
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecordDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion

class WordPractice() : Parcelable {
    var lastWord: String? = ""
    var words = mutableListOf<WordPracticeDetail>()
    /**
     * 1 when every word has a passing practiceResult, else 0.
     */
    var isFinished = 0

    constructor(wordRecognizeList: MutableList<WordRecognizeBean>, mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) : this() {
        // An empty list throws here, since index 0 is read before the loop.
        lastWord = wordRecognizeList[0].word
        isFinished = 1
        words = wordRecognizeList.map {
            // Unfinished while a word has no answer or only a wrong first answer
            if (it.practiceResult != null && it.practiceResult!!.correct != 0 && !(it.practiceResult!!.correct == 2 && it.practiceResult!!.answerNum == 1)) {
                // Ends as the last passing word in list order; it stays the first word if none
                // pass.
                lastWord = it.word
            } else {
                isFinished = 0
            }
            // Reuses the stored detail object itself, so changes made through either reference are
            // shared.
            it.practiceResult ?: WordPracticeDetail(it, mSettings)
        }.toMutableList()
    }

    constructor(parcel: Parcel) : this() {
        lastWord = parcel.readString()
        isFinished = parcel.readInt()
        // Reads into the initializer's empty list with WordPracticeDetail.CREATOR, after lastWord
        // and isFinished as they were written.
        parcel.readTypedList(words, WordPracticeDetail.CREATOR)
    }

    class WordPracticeDetail() : Parcelable {
        var word: String? = ""
        /**
         * Question text copied from FunnyAnswerQuestion.question.
         */
        var context: String? = ""
        var path: String? = ""

        var options = mutableListOf<Options>()
        var type = 0
        /**
         * Index of the selected option, or -1 when nothing was chosen.
         */
        var result = 0
        /**
         * 0 unanswered, 1 right, 2 wrong.
         */
        var correct = 0
        var answerNum = 0

        /**
         * Sets only word and path; context, options and type keep their defaults until update is
         * called.
         */
        constructor(wordRecognized: WordRecognizeBean, mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()) : this() {
            word = wordRecognized.word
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

        constructor(question: FunnyAnswerQuestion) : this() {
            word = question.word.word
            context = question.question
            path = question.soundUrl
            type = question.type
            result = question.selectOptionIndex
            // E.g. selectOptionIndex 2 with rightOptionIndex 2 gives 1, with rightOptionIndex 0
            // gives 2, and a selection of -1 gives 0 whatever the right index.
            correct = if (question.selectOptionIndex == -1) {
                0
            } else {
                if (question.selectOptionIndex == question.rightOptionIndex) 1 else 2
            }
            // A record built straight from a question has no attempt count; update sets it.
            answerNum = 0
            options = question.options.map {
                Options().apply {
                    this.word = it.word
                    this.content = it.content
                }
            }.toMutableList()
        }

        /**
         * The read order must mirror writeToParcel: word, path, type, result, correct, options,
         * answerNum, context.
         */
        constructor(parcel: Parcel) : this() {
            word = parcel.readString()
            path = parcel.readString()
            type = parcel.readInt()
            result = parcel.readInt()
            correct = parcel.readInt()
            parcel.readTypedList(options, Options.CREATOR)
            answerNum = parcel.readInt()
            context = parcel.readString()
        }

        /**
         * Uses the same mapping as the question constructor, plus the caller's attempt count,
         * which the list constructor uses together with correct to spot a wrong first answer.
         */
        fun update(answerNum: Int, question: FunnyAnswerQuestion) {
            word = question.word.word
            context = question.question
            path = question.soundUrl
            type = question.type
            result = question.selectOptionIndex
            correct = if (question.selectOptionIndex == -1) {
                0
            } else {
                if (question.selectOptionIndex == question.rightOptionIndex) 1 else 2
            }
            this.answerNum = answerNum
            // Replaces the options list with new Options copies rather than changing the old list.
            options = question.options.map {
                Options().apply {
                    this.word = it.word
                    this.content = it.content
                }
            }.toMutableList()
        }

        /**
         * Takes the word and the audio from wordCompat, not from the stored word and path; only
         * type, context, options and the chosen index come from this detail.
         */
        fun toFunnyAnswerQuestion(wordCompat: WordCompat, mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()): FunnyAnswerQuestion {
            return FunnyAnswerQuestion().apply {
                type = this@WordPracticeDetail.type
                word = wordCompat
                question = this@WordPracticeDetail.context
                options = this@WordPracticeDetail.options.map {
                    FunnyAnswerRecordDetail.Option(it.word, it.content)
                }.toMutableList() as ArrayList<FunnyAnswerRecordDetail.Option>
                // The right option is the first one whose word equals wordCompat.word; e.g.
                // options [cat, dog, cow] with word dog give 1, and no match gives -1.
                rightOptionIndex = options.indexOfFirst { it.word == wordCompat.word }
                selectOptionIndex = this@WordPracticeDetail.result
                // Same accent rule as the path fields: speak_type 1 prefers US and any other value
                // UK, each falling back to the other when empty.
                soundUrl = if (mSettings.speak_type == 1) {
                    if (TextUtil.isNotEmpty(wordCompat.us_word_sound)) {
                        wordCompat.us_word_sound
                    } else {

                        wordCompat.uk_word_sound
                    }
                } else {
                    if (TextUtil.isNotEmpty(wordCompat.uk_word_sound)) {
                        wordCompat.uk_word_sound
                    } else {
                        wordCompat.us_word_sound
                    }
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(word)
            parcel.writeString(path)
            parcel.writeInt(type)
            parcel.writeInt(result)
            parcel.writeInt(correct)
            // Options are written as a typed list and read back with Options.CREATOR; answerNum
            // and context follow it.
            parcel.writeTypedList(options)
            parcel.writeInt(answerNum)
            parcel.writeString(context)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WordPracticeDetail> {
            override fun createFromParcel(parcel: Parcel): WordPracticeDetail {
                return WordPracticeDetail(parcel)
            }

            override fun newArray(size: Int): Array<WordPracticeDetail?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One answer choice: the word it stands for and the content shown for it.
     */
    class Options() : Parcelable {
        var word: String = ""
        var content: String = ""

        constructor(parcel: Parcel) : this() {
            // A null string from the parcel becomes empty, so the non-null fields always hold a
            // value.
            word = parcel.readString() ?: ""
            content = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(word)
            parcel.writeString(content)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options {
                return Options(parcel)
            }

            override fun newArray(size: Int): Array<Options?> {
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

    companion object CREATOR : Parcelable.Creator<WordPractice> {
        override fun createFromParcel(parcel: Parcel): WordPractice {
            return WordPractice(parcel)
        }

        override fun newArray(size: Int): Array<WordPractice?> {
            return arrayOfNulls(size)
        }
    }
}
