/*
 * Handles the test-result request on the conversation screen the same way for success and failure,
 * ignoring the returned data and failure reason. A homework session uploads the homework. Any
 * other session uploads the overall result and then shows the detail report on the UI thread.
 */
package com.dralatro.aiconversation.ui.activity

import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.general.bean.aiconversation.AiConversationChatData
import java.util.ArrayList

class ConversationActivityTestResultCallback internal constructor(private val activity: ConversationActivity) :
    HttpManager.HttpCallback<ArrayList<AiConversationChatData>> {
    override fun onSuccess(data: ArrayList<AiConversationChatData>) {
        if (activity.isHomework) {
            activity.uploadHomework()
        } else {
            // The completion flag is true only when the answered count equals the total, e.g. 5 of
            // 5 gives true and 4 of 5 gives false. mCurrentConversationInfoData must be non-null
            // here or the !! throws.
            activity.uploadAllOverPrice(
                activity.lastRecordId,
                activity.mCurrentConversationInfoData!!.id,
                activity.answerQuestionCount == activity.allQuestionCount,
                activity.conversations
            )
            // Only showing the report is posted to the UI thread; the upload runs on whichever
            // thread invoked this callback.
            activity.runOnUiThread { activity.showDetailReport() }
        }
    }

    override fun onFailure(reason: String) {
        if (activity.isHomework) {
            activity.uploadHomework()
        } else {
            activity.uploadAllOverPrice(
                activity.lastRecordId,
                activity.mCurrentConversationInfoData!!.id,
                activity.answerQuestionCount == activity.allQuestionCount,
                activity.conversations
            )
            activity.runOnUiThread { activity.showDetailReport() }
        }
    }
}
