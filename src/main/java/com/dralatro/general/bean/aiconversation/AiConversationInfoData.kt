/*
 * Holds one AI conversation lesson's settings, progress and scores, with most question, answer and
 * keyword data kept as JSON text that defaults to "[]". Instances pass between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order
 * and with the same types, and CREATOR rebuilds objects through that constructor. copy,
 * updateThemeSentencesData and upDateNetworkData merge a second instance into this one, and each
 * overwrites a different set of fields. The top-level FALSE, TRUE and UNKNOWN constants supply the
 * Int flags stored in machineSpeakFirst and test_result_all_over.
 */
package com.dralatro.general.bean.aiconversation

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class AiConversationInfoData() : Parcelable {

    var id = 0

    var right_answers = "[]"
    var answer_tips = "[]"
    var test_point_keys = "[]"
    var question_and_answer = "[]"
    var para: String = ""
    var grade: Int = 1
    var volume: Int = 1
    var theme: String = ""
    var theme_key_words = "[]"
    var theme_key_sentences = "[]"
    var test_progress: Int = 0
    /**
     * Starts at UNKNOWN, and copy overwrites it without any check, so a source that is still
     * UNKNOWN resets a known local state.
     */
    var test_result_all_over: Int = UNKNOWN  //-1 未知，0 测试中，1 完成测试

    var key_word_data_json = "[]"       //难-重点-词汇本地数据Json
    var key_sentence_data_json = "[]"   //难-重点-句子本地数据Json
    var updateTime: Long = 0

    /**
     * Stored as an Int flag (TRUE or FALSE) so it goes through writeInt, and all three merge
     * methods overwrite it from their source.
     */
    var machineSpeakFirst = TRUE  //机器人先说
    var book: String = "全部出版社"      //所属教材
    var bookName = "人教新起点（新起点）"
    var unit: Int = 1

    var testCount: Int = 0
    var rank: Int = 1
    var avg_score: Int = 0

    /**
     * tid and recordId travel through the parcel, but none of the merge methods copies them.
     */
    var tid = 0L
    var recordId = 0L

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a field added, removed
     * or moved in one place must change in the other, or every later value shifts. Each
     * readString()!! throws a NullPointerException if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        right_answers = parcel.readString()!!
        answer_tips = parcel.readString()!!
        test_point_keys = parcel.readString()!!
        question_and_answer = parcel.readString()!!
        para = parcel.readString()!!
        grade = parcel.readInt()
        volume = parcel.readInt()
        theme = parcel.readString()!!
        theme_key_words = parcel.readString()!!
        theme_key_sentences = parcel.readString()!!
        test_progress = parcel.readInt()
        test_result_all_over = parcel.readInt()
        key_word_data_json = parcel.readString()!!
        key_sentence_data_json = parcel.readString()!!
        updateTime = parcel.readLong()
        machineSpeakFirst = parcel.readInt()
        book = parcel.readString()!!
        bookName = parcel.readString()!!
        unit = parcel.readInt()
        testCount = parcel.readInt()
        rank = parcel.readInt()
        avg_score = parcel.readInt()
        tid = parcel.readLong()
        recordId = parcel.readLong()
    }

    /**
     * Builds a multi-line debug dump that leaves out tid and recordId.
     */
    override fun toString(): String {
        return StringBuffer().append("conversation_info_id = ").append(id)
            .append(",\npara = ").append(para)
            .append(",\ntheme = ").append(theme)
            .append(",\ngrade = ").append(grade)
            .append(",\nvolume = ").append(volume)
            .append(",\nmachineSpeakFirst = ").append(machineSpeakFirst)
            .append(",\ntestCount = ").append(testCount)
            .append(",\nrank = ").append(rank)
            .append(",\navg_score = ").append(avg_score)
            .append(",\nbook = ").append(book)
            .append(",\nbookName = ").append(bookName)
            .append(",\nunit = ").append(unit)
            .append("\nanswer_tips = ").append(answer_tips)
            .append(",\ntest_point_keys = ").append(test_point_keys)
            .append(",\nquestion_and_answer = ").append(question_and_answer)
            .append(",\ntheme_key_words = ").append(theme_key_words)
            .append(",\ntheme_key_sentences = ").append(theme_key_sentences)
            .append(",\ntest_progress = ").append(test_progress)
            .append(",\ntest_result_all_over = ").append(test_result_all_over)
            .append(",\nkey_word_data_json = ").append(key_word_data_json)
            .append(",\nkey_sentence_data_json = ").append(key_sentence_data_json)
            .append(",\nright_answers = ").append(right_answers)
            .append("\nupdateTime = ").append(updateTime)
            .toString()
    }

    //继承这个基本信息
    fun copy(newConversation: AiConversationInfoData) {
        // Overwrites the question, answer, tip, progress, keyword and score fields without any
        // check. grade, bookName, unit, tid and recordId are never touched here.
        question_and_answer = newConversation.question_and_answer
        answer_tips = newConversation.answer_tips
        right_answers = newConversation.right_answers

        // A zero in the source means it has no time, so the local timestamp stays; for example, a
        // source of 0 and a local value of 5000 leave 5000.
        if (newConversation.updateTime != 0L) {
            updateTime = newConversation.updateTime
        }
        test_result_all_over = newConversation.test_result_all_over
        test_progress = newConversation.test_progress

        key_sentence_data_json = newConversation.key_sentence_data_json
        key_word_data_json = newConversation.key_word_data_json
        theme_key_sentences = newConversation.theme_key_sentences
        // theme is only filled in when the local value is empty, so a theme that is already set is
        // never replaced. For example, local "" with source "A" gives "A", while local "B" with
        // source "A" keeps "B".
        if (!TextUtils.isEmpty(newConversation.theme) && TextUtils.isEmpty(theme)) {
            theme = newConversation.theme
        }
        volume = newConversation.volume
        // id takes the source's id, so after copy this object reports the source's identity.
        id = newConversation.id
        test_point_keys = newConversation.test_point_keys
        // Unlike theme and book, a non-empty source para replaces the local one even when the
        // local one is already set.
        if (!TextUtils.isEmpty(newConversation.para)) {
            para = newConversation.para
        }
        // Follows the same fill-only-if-empty rule as theme, and since book defaults to a
        // non-empty string, this only takes effect after book has been set empty.
        if (!TextUtils.isEmpty(newConversation.book) && TextUtils.isEmpty(book)) {
            book = newConversation.book
        }

        machineSpeakFirst = newConversation.machineSpeakFirst
        theme_key_words = newConversation.theme_key_words

        testCount = newConversation.testCount
        rank = newConversation.rank
        avg_score = newConversation.avg_score
    }

    /**
     * Overwrites the same six fields as upDateNetworkData and leaves progress, scores, identity
     * and the keyword JSON as they are.
     */
    fun updateThemeSentencesData(newData: AiConversationInfoData) {
        theme_key_sentences = newData.theme_key_sentences

        machineSpeakFirst = newData.machineSpeakFirst
        question_and_answer = newData.question_and_answer
        answer_tips = newData.answer_tips
        test_point_keys = newData.test_point_keys
        right_answers = newData.right_answers
    }

    /**
     * Takes the same six fields as updateThemeSentencesData, so a change to one merge set does not
     * carry over to the other.
     */
    fun upDateNetworkData(networkData: AiConversationInfoData) {
        theme_key_sentences = networkData.theme_key_sentences
        machineSpeakFirst = networkData.machineSpeakFirst
        question_and_answer = networkData.question_and_answer
        answer_tips = networkData.answer_tips
        test_point_keys = networkData.test_point_keys
        right_answers = networkData.right_answers
    }

    /**
     * The field order here is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(right_answers)
        parcel.writeString(answer_tips)
        parcel.writeString(test_point_keys)
        parcel.writeString(question_and_answer)
        parcel.writeString(para)
        parcel.writeInt(grade)
        parcel.writeInt(volume)
        parcel.writeString(theme)
        parcel.writeString(theme_key_words)
        parcel.writeString(theme_key_sentences)
        parcel.writeInt(test_progress)
        parcel.writeInt(test_result_all_over)
        parcel.writeString(key_word_data_json)
        parcel.writeString(key_sentence_data_json)
        parcel.writeLong(updateTime)
        parcel.writeInt(machineSpeakFirst)
        parcel.writeString(book)
        parcel.writeString(bookName)
        parcel.writeInt(unit)
        parcel.writeInt(testCount)
        parcel.writeInt(rank)
        parcel.writeInt(avg_score)
        parcel.writeLong(tid)
        parcel.writeLong(recordId)
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<AiConversationInfoData> {
        override fun createFromParcel(parcel: Parcel): AiConversationInfoData {
            return AiConversationInfoData(parcel)
        }

        override fun newArray(size: Int): Array<AiConversationInfoData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * These are Int flags rather than Booleans so they go through Parcel.writeInt and readInt, and
 * being top-level, any file in this package can use them.
 */
const val FALSE = 0
const val TRUE = 1
const val UNKNOWN = -1
