/*
 * Builds a stored recitation record from a list of SentenceCompat. The constructor averages the
 * sentence scores and saves each sentence's result as Gson JSON in book_recite. updateToData does
 * the reverse and writes the stored results back onto a sentence list. toRecordMap turns the
 * record into a key/value map. The list given to updateToData must be in the same order as the one
 * used to build the record, and it must have at least as many entries.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite

import com.google.gson.Gson
import com.dralatro.general.bean.speakpractice.SentenceCompat

class SentenceReciteRecord {
    // 数据库id
    var id : Long = 0
    var book_id : Long = 0
    // 单元
    var unit_id : String? = ""
    // 背诵JSON
    var book_recite : String = ""
    var finished : Int = 0
    // 流利度评分
    var fluency_score : Int = 0
    // 完整度评分
    var complete_score : Int = 0
    // 准确度评分
    var accuracy_score : Int = 0
    // 总评分
    var score : Int = 0
    // 用时
    var time_consuming : Long = 0
    // 该练习是否结束(所有句子都已评分)
    private var set_finished : Int = 0

    constructor( id : Long, unit_id : String?, mData : List<SentenceCompat>?, timeConsuming : Long ) {
        this.id = id
        time_consuming = timeConsuming
        // A null or empty list sets only id and time_consuming. The scores stay 0, book_id stays
        // 0, and book_recite stays "".
        if ( mData.isNullOrEmpty() ) {
            return
        }
        // The first sentence supplies book_id for the whole record, and a null value becomes 0.
        book_id = mData[0].book_id?.toLong() ?: 0L
        this.unit_id = unit_id
        fluency_score = 0
        complete_score = 0
        accuracy_score = 0
        score = 0
        var count = 0
        var lastSegId = ""
        val segments = ArrayList<Segment>()
        mData.forEach {
            // A negative score marks a sentence as unscored, so it is left out of all four sums.
            if ( it.score >=0 ) {
                fluency_score += it.fluency_score
                complete_score += it.complete_score
                accuracy_score += it.accuracy_score
                score += it.score
            }
            segments.add( Segment().apply {
                // Segment ids are 1-based positions in the list, so the third sentence gets "3".
                this.id = ( mData.indexOf( it ) + 1 ).toString()
                my_sound_url = it.my_sound_url
                text = it.eng_text
                fluencyScore = it.fluency_score
                completeScore = it.complete_score
                accuracyScore = it.accuracy_score
                score = it.score
                if ( score < 0 ) {
                    mJSONObjectStr = null
                    correct = 0
                } else {
                    mJSONObjectStr = it.mJSONObjectStr
                    count++
                    correct = 1
                    // After the loop ends, this holds the id of the last scored sentence in list
                    // order.
                    lastSegId = this.id
                }
            } )
        }
        // This is 1 only when every sentence has been scored.
        set_finished = if ( count == mData.size ) 1 else 0
        // When no sentence has been scored, all four totals become -1 to mean there is no result.
        if ( count == 0 ) {
            score = -1
            fluency_score = -1
            complete_score = -1
            accuracy_score = -1
        } else {
            // These are integer averages over the scored sentences only. For example, scores 80,
            // 91 and -1 give count 2, so 171 / 2 = 85.
            score /= count
            fluency_score /= count
            complete_score /= count
            accuracy_score /= count
        }
        book_recite = Gson().toJson( ReciteDetail().apply {
            this.lastSegId = lastSegId
            this.segments.addAll( segments )
        } )
    }

    /**
     * Returns the list index of the segment whose id equals lastSegId. It returns 0 when mData is
     * empty or when no segment matches. mData is read by the same index as the stored segments.
     */
    fun updateToData( mData : List<SentenceCompat>? ) : Int {
        if ( mData.isNullOrEmpty() ) {
            return 0
        }
        val detail = Gson().fromJson( book_recite, ReciteDetail::class.java )
        var nextIndex = 0
        for ( i in 0 until detail.segments.size ) {
            val compat = mData[ i ]
            val seg = detail.segments[ i ]
            if ( detail.lastSegId == seg.id ) {
                nextIndex = i
            }
            // A scored segment restores its scores, audio URL and raw result JSON, then passes
            // that JSON to setScoreWord.
            if ( seg.correct == 1 ) {
                compat.score = seg.score
                compat.fluency_score = seg.fluencyScore
                compat.complete_score = seg.completeScore
                compat.accuracy_score = seg.accuracyScore
                compat.my_sound_url = seg.my_sound_url
                compat.mJSONObjectStr = seg.mJSONObjectStr
                compat.setScoreWord( compat.mJSONObjectStr )
            } else {
                // An unscored segment resets the sentence to the -1 scores and clears its audio
                // and JSON.
                compat.score = -1
                compat.fluency_score = -1
                compat.complete_score = -1
                compat.accuracy_score = -1
                compat.my_sound_url = ""
                compat.mJSONObjectStr = ""
            }
        }
        return nextIndex
    }

    /**
     * Holds one sentence's result inside book_recite. A correct value of 1 means the sentence was
     * scored, and 0 means it was not.
     */
    class Segment {
        var id : String = ""
        var score : Int = 0
        var fluencyScore : Int = 0
        var completeScore : Int = 0
        var accuracyScore : Int =0
        var correct : Int = 0
        var my_sound_url : String? = ""
        var text : String = ""
        @JvmField
        var mJSONObjectStr : String? = ""
    }

    class ReciteDetail {
        // 最后一个已评分句子的id
        var lastSegId : String = ""
        val segments = ArrayList<Segment>()
    }

    /**
     * Leaves out the id key when id is zero or less. The other keys use the property names, and
     * the map does not include finished.
     */
    fun toRecordMap() : Map<String, Any?> {
        val cache = mutableMapOf<String, Any?>()
        if ( id > 0 ) {
            cache["id"] = id
        }
        cache["book_id"] = book_id
        cache["unit_id"] = unit_id
        cache["book_recite"] = book_recite
        cache["fluency_score"] = fluency_score
        cache["complete_score"] = complete_score
        cache["accuracy_score"] = accuracy_score
        cache["score"] = score
        cache["time_consuming"] = time_consuming
        cache["set_finished"] = set_finished
        return cache
    }
}
