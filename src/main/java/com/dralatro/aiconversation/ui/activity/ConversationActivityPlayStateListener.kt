/*
 * Ties voice playback state to the conversation screen. Clicks are blocked once playback is
 * prepared. When playback completes or fails, clicks are restored and the start-record button is
 * re-enabled; mStartRecordBtn must be non-null by then.
 */
package com.dralatro.aiconversation.ui.activity

import com.dralatro.aiconversation.utils.VoiceUtil

class ConversationActivityPlayStateListener internal constructor(private val activity: ConversationActivity) :
    VoiceUtil.OnPlayStateListener {
    override fun onPrepareFinish() {
        activity.setCanClick(false)
    }

    override fun onPlayComplete() {
        activity.setCanClick(true)
        activity.mStartRecordBtn!!.isEnabled = true
    }

    override fun onError() {
        activity.setCanClick(true)
        activity.mStartRecordBtn!!.isEnabled = true
    }
}
