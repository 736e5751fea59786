/*
 * Reacts to any audio error from the voice engine by showing the voice-init failure toast on the
 * conversation screen's UI thread. The error code is ignored.
 */
package com.dralatro.aiconversation.ui.activity

import android.widget.Toast
import com.dralatro.aiconversation.R
import com.dralatro.rbvoicereview.RBSingEngine

class ConversationActivityAudioErrorCallback internal constructor(private val activity: ConversationActivity) :
    RBSingEngine.AudioErrorCallback {
    override fun onAudioError(code: Int) {
        activity.runOnUiThread {
            Toast.makeText(activity, R.string.init_voice_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
