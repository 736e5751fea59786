/*
 * Reacts only to the engine's record-stop event by logging and rebinding every row of the
 * recite-sentence adapter, whether or not the recording was cancelled; the other callbacks do
 * nothing.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import com.orhanobut.logger.Logger
import com.dralatro.general.utils.SingEngineUtils
import com.dralatro.rbvoicereview.constraint.ResultBody
import org.json.JSONObject

class ReciteSentenceResultListener(private val adapter: ReciteSentenceAdapter) : SingEngineUtils.MyResultListener {
    override fun onRecordStop(isCancel: Boolean) {
        Logger.i("测评引擎停止，进行更新")
        adapter.notifyDataSetChanged()
    }

    override fun onRecoedBegin() {

    }

    override fun onResult(jsonObject: JSONObject) {

    }

    override fun onEnd(resultBody: ResultBody) {


    }

    override fun onPlayCompeleted() {

    }
}
