package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment

import com.dralatro.dialog.ConfirmDialog
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.ToastUtil
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord
import rx.Subscriber

/**
 * Receives the reset of a recite record started from the restudy dialog. The view model has
 * already cleared the phase's scores, so once the server has the empty record the list starts
 * again from the first sentence. Either way the dialog, which cannot be cancelled, is closed.
 */
class RestudyResetSubscriber(
    private val fragment: UnitSentenceReciteFragment,
    private val dialog: ConfirmDialog
) : Subscriber<BackData<SentenceReciteRecord>>() {

    override fun onCompleted() {
        dialog.dismiss()
        // The reset can finish after the view is gone.
        if (fragment.binding == null) {
            return
        }
        fragment.begin = 0
        fragment.setDataAndStart(0)
    }

    override fun onError(e: Throwable) {
        dialog.dismiss()
        ToastUtil.showShortTip("重置背诵记录失败，请稍后重试")
    }

    override fun onNext(result: BackData<SentenceReciteRecord>?) {
    }
}
