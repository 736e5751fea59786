/*
 * Handles the engine's play-completed callback for one row; the other callbacks do nothing. On
 * completion it posts to the main thread, cancels playback and recording, stops the animation, and
 * moves focus to the next row in AUTO mode. It then notifies the item listener and refreshes the
 * list.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import com.dralatro.general.utils.SingEngineUtils
import com.dralatro.rbvoicereview.constraint.ResultBody
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReciteSentenceBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode
import org.json.JSONObject

class ReciteSentencePlayListener(
    private val binding: ItemReciteSentenceBinding?,
    private val adapter: ReciteSentenceAdapter,
    private val position: Int,
) : SingEngineUtils.MyResultListener {

    override fun onRecoedBegin() {

    }

    override fun onResult(jsonObject: JSONObject) {

    }

    override fun onEnd(resultBody: ResultBody) {
    }

    override fun onPlayCompeleted() {
        SettingsApp.getInstance().mainHandler.post{
            // A null binding skips the whole step, including the focus advance and the listener
            // call.
            if (binding == null) return@post
            adapter.cancelPlayAndRecord()
            adapter.cancelAnimating()
            if (adapter.mPracticeMode == PracticeMode.AUTO) {
                ++adapter.mFocusIndex
            }
            adapter.mItemEventListener?.onItemMyPlayComplete(position)
            adapter.notifyDataChange()
        }

    }

    override fun onRecordStop(isCancel: Boolean) {

    }

}
