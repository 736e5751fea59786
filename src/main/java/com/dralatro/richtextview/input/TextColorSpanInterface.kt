/*
 * Mixin for text views that colour words by review scores. The Editable and JSON overloads have
 * working defaults built on ReviewResultUtil, while the other overloads do nothing unless an
 * implementer overrides them.
 */
package com.dralatro.richtextview.input

import android.text.Editable
import com.orhanobut.logger.Logger
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.dralatro.rbvoicereview.util.ReviewResultUtil
import org.json.JSONObject

interface TextColorSpanInterface {
    companion object {
        @JvmField
        val TAG: String = TextColorSpanInterface::class.java.simpleName
    }

    fun addTextColorSpan(score_word: ScoreWord?, start: Int, end: Int) {}
    fun addTextColorSpan(editable: Editable?, scoreWords: List<ScoreWord>?) {
        ReviewResultUtil.addTextColorSpan(editable, scoreWords)
    }
    fun addTextColorSpan(score_word: List<ScoreWord>?) {}
    /**
     * Extracts score words from the JSON and forwards a non-empty list to the list overload. Null
     * JSON, a null word list and an empty one are each only logged.
     */
    fun addTextColorSpan(jsonObject: JSONObject?) {
        if (jsonObject == null) {
            Logger.i("addTextColorSpan: jsonObject is null")
            return
        }
        val words = ReviewResultUtil.getScoreWord(jsonObject)
        if (!words.isNullOrEmpty()) {
            addTextColorSpan(words)
        }else if (words == null){
            Logger.i("addTextColorSpan: score_word is null")
        }else {
            Logger.i("addTextColorSpan: score_word is Empty")
        }
    }

    fun setTextStyle(style: Int)
    fun setTextSize(size: Float)
    fun setTextColor(color: Int)

    var parentSourceStart: Int
    var parentSourceEnd: Int
}
