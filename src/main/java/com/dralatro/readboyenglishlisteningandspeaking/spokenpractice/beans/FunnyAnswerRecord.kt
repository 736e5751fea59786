/*
 * Builds a practice record from a funny-answer question, taking the current user id and the book
 * and unit ids of the question's word. toUnitWordPracticeRecord then copies it into a
 * UnitWordPracticeRecord, adding the timing and totals the caller passes in.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans

import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion
import com.dralatro.user.UserInfoHelper

class FunnyAnswerRecord(question: FunnyAnswerQuestion) {
    var id: Long = 0

    var uid: String = ""

    var book_id: Long = 0
    var section_id: Long = 0

    var score = 0

    /**
     * Passed through unchanged as detail when the record is converted.
     */
    var word_detail: String = ""

    /**
     * Only 1 counts: toUnitWordPracticeRecord sets isFinish false for every other value.
     */
    var finished: Int = 0 //  1 finished

    init {
        uid = UserInfoHelper.getInstance().userId
        book_id = question.word.book_id.toLong()
        section_id = question.word.unit_id.toLong()
        finished = 0
    }

    /**
     * The Long id is narrowed to Int, and book_id and section_id become strings. Type, times,
     * total and right come only from the arguments, not from this record.
     */
    fun toUnitWordPracticeRecord(type: Int, startTime: Long, endTime: Long, total: Int, right: Int): UnitWordPracticeRecord {
        return UnitWordPracticeRecord().apply {
            id = this@FunnyAnswerRecord.id.toInt()

            user_id = uid
            book_id = this@FunnyAnswerRecord.book_id.toString()
            unit_id = section_id.toString()
            start_time = startTime
            end_time = endTime
            this.total = total
            this.right = right
            this.type = type
            detail = word_detail
            isFinish = finished == 1
        }
    }
}
