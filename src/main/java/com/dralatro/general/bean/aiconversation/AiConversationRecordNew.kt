/*
 * Builds a summary of one AI conversation session from its chat turns, and can turn that summary
 * back into chat items. The constructor keeps only turns the user answered that have a stored JSON
 * result. It averages their overall, fluency, pronunciation and integrity scores, and stores the
 * kept turns as Gson JSON in dialog_detail. toChatDataList parses dialog_detail back into
 * AiConversationChatData items. uid is taken from UserInfoHelper at construction.
 */
package com.dralatro.general.bean.aiconversation

import android.text.TextUtils
import com.google.gson.Gson
import com.dralatro.user.UserInfoHelper

/**
 * 新的智能对话记录bean
 */
class AiConversationRecordNew(
    /**
     * 答题记录id(关联表中的唯一表示)
     */
    var id: Long,

    /**
     * 智能对话主题id
     */
    var tid: Int,

    /**
     * 是否完整完成
     * 0：未完成
     * 1：完成
     */
    finished: Boolean,

    conversations: ArrayList<AiConversationChatData>
) {

    /**
     * Filled in init with the current user's id.
     */
    var uid = ""

    /**
     * 流利性
     */
    var fluency_score = 0

    /**
     * 整体
     */
    var score = 0

    /**
     * 准确性
     */
    var accuracy_score = 0

    var dialog_detail = ""

    var complete_score = 0

    var finished = 0

    /**
     * Example: two kept turns with overall 80 and 75 give count 2 and score 155 / 2 = 77, because
     * the division is on integers.
     */
    init {

        val userId = UserInfoHelper.getInstance().getUserId()

        this.uid = userId

        this.finished = if (finished) 1 else 0

        // Ends as the did of the last kept turn in list order, or stays 0 if no turn is kept.
        var lastDid = 0

        var scores = 0
        var fluency = 0
        var pron = 0
        var rhythm = 0
        var integrity = 0

        var count = 0

        val dialogs = ArrayList<Dialogs>()

        conversations.forEach { data ->
            if (data.user_answer == 1 && !TextUtils.isEmpty(data.mJSONObjectStr)) {

                lastDid = data.did
                count++
                scores += data.overall
                fluency += data.fluency
                pron += data.pron
                rhythm += data.rhythm
                integrity += data.integrity

                val dialogRecord = Dialogs().apply {
                    did = data.did
                    path = data.user_voice_url
                    fluencyScore = data.fluency
                    completeScore = data.integrity
                    accuracyScore = data.pron
                    score = data.overall
                    mJSONObjectStr = data.mJSONObjectStr
                }
                dialogs.add(dialogRecord)
            }
        }

        // When no turn is kept, every score is set to 0, so nothing is divided by zero.
        if (count == 0) {
            this.score = 0
            this.fluency_score = 0
            this.accuracy_score = 0
            this.complete_score = 0
        } else {
            this.score = scores / count
            this.fluency_score = fluency / count
            this.accuracy_score = pron / count
            this.complete_score = integrity / count
        }
        val dialogDetail = DialogDetail().apply {
            this.lastDid = lastDid
            this.dialogs = dialogs
        }
        // dialog_detail is the only field that holds the kept turns, and toChatDataList reads it
        // back.
        this.dialog_detail = Gson().toJson(dialogDetail)
    }

    fun toChatDataList(): ArrayList<AiConversationChatData> {

        val gson = Gson()
        // Malformed JSON is caught and its stack trace printed, and the result is treated as
        // having no dialogs, so the caller gets an empty list instead of an exception.
        val dialog: DialogDetail? = try {
            gson.fromJson(dialog_detail, DialogDetail::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val dialogs = dialog?.dialogs
        return if (dialogs != null) {
            val list = dialogs.map {
                // Each item is rebuilt from the Dialogs fields filled in init, and the trailing
                // true is passed for every restored item.
                AiConversationChatData(
                    it.did,
                    it.path,
                    it.fluencyScore,
                    it.completeScore,
                    it.accuracyScore,
                    it.score,
                    it.mJSONObjectStr,
                    true
                )
            }.toCollection(ArrayList())
            list
        } else {
            ArrayList()
        }
    }
}
