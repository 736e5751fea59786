/*
 * Shows the result of a paper exercise and offers a redo of the questions answered wrongly. The
 * Builder puts the wrong-question query map into the Intent, and getIntentData reads it back.
 * checkRevisionErrors then uses the map to request the wrong-question list, caching the response
 * in wrongQstListBackData to show or hide the revision button. A click on that button reuses the
 * cached response or requests it again, turns the list into cached exercise data and returns a
 * result to the caller. Homework upload and progress upload events from EventBus re-run the check
 * once the upload finishes.
 */
package com.dralatro.general.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.orhanobut.logger.Logger
import com.dralatro.general.DataHelper.EventBusUtil
import com.dralatro.general.GlobalSettings
import com.dralatro.general.bean.wrongqst.WrongQstListBackData
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.helper.PaperCacheDataHelper
import com.dralatro.general.helper.PaperResourceLoadHelper
import com.dralatro.general.retrofit.EnglishListening.RequestWrongQst
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.AnimaUtil
import com.dralatro.general.utils.MyUtils
import com.dralatro.general.utils.NetWorkUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.homework.HomeworkAnswerUploadCompleteEvent
import com.dralatro.user.vip.VipInfoHelper
import com.trello.rxlifecycle.android.ActivityEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Subscriber

class PaperExerciseResultActivity : BaseExerciseResultActivity() {

    /**
     * 重做错题时需要传的参数
     */
    protected var reviseWrongQueryMap: HashMap<String, Any>? = null

    /**
     * 检查错题时获取的错题信息，方便点击按钮时直接跳转，不需要等待接口返回
     */
    private var wrongQstListBackData: BackData<WrongQstListBackData>? = null

    class Builder : BaseBuilder<Builder, PaperExerciseResultActivity>() {

        private var reviseWrongQueryMap: HashMap<String, Any>? = null

        fun setReviseWrongQueryMap(reviseWrongQueryMap: HashMap<String, Any>?): Builder {
            this.reviseWrongQueryMap = reviseWrongQueryMap
            return this
        }

        /**
         * The extra is added only when a map was set, so a screen built without one reads null
         * back in getIntentData.
         */
        override fun build(context: Context): Intent {
            intent = super.build(context)

            if (reviseWrongQueryMap != null) {
                intent!!.putExtra(REVISE_WRONG_QUERY_MAP, reviseWrongQueryMap)
            }

            return intent!!
        }

        override fun self(): Builder {
            return this
        }

        override fun getActivityClass(): Class<PaperExerciseResultActivity> {
            return PaperExerciseResultActivity::class.java
        }
    }

    override fun getIntentData() {
        super.getIntentData()
        try {
            // When the extra is missing, casting null to the non-null HashMap type throws; the
            // catch logs it and reviseWrongQueryMap stays null.
            reviseWrongQueryMap = intent.getSerializableExtra(REVISE_WRONG_QUERY_MAP) as HashMap<String, Any>
        } catch (e: Exception) {
            Logger.e(e, "getIntentData")
        }
    }

    override fun updateData() {
        super.updateData()
        checkRevisionErrors()
    }

    /**
     * Uses the same rules as the onCompleted handler in checkRevisionErrors, but on the cached
     * response, so redrawing the buttons does not start a new request.
     */
    override fun updateBtnUi() {
        super.updateBtnUi()
        if (binding == null) {
            return
        }
        val backData = this.wrongQstListBackData
        if (backData == null || backData.errno != 0) {
            hideRevisionWrongBtn()
        } else if (backData.data == null || backData.data.wrong_qst_list.isNullOrEmpty()) {
            Logger.e("getWrongQstByPaper wrong error date is null")
            hideRevisionWrongBtn()
        } else {
            showRevisionWrongBtn(!canReviseWrong)
        }
    }

    private fun checkRevisionErrors() {
        // A perfect score skips the request entirely; for example 100 out of 100 hides the button,
        // while 90 out of 100 goes on to query the server.
        if (this.mUserScore == mTotalScore) {
            Logger.i("mUserScore == mTotalScore don't need revision wrong")
            hideRevisionWrongBtn()
            return
        }
        // onNext only stores the response and onCompleted decides the button state. onError only
        // logs and clears the cache, leaving the button as it was.
        requestWrongQstByPaper(object : Subscriber<BackData<WrongQstListBackData>>() {
            override fun onError(t: Throwable) {
                Logger.e(t, "checkRevisionErrors")
                wrongQstListBackData = null
            }

            override fun onCompleted() {
                if (binding == null) {
                    return
                }
                if (wrongQstListBackData == null || wrongQstListBackData!!.errno != 0) {
                    hideRevisionWrongBtn()
                } else if (wrongQstListBackData!!.data == null || wrongQstListBackData!!.data.wrong_qst_list == null || wrongQstListBackData!!.data.wrong_qst_list.isEmpty()) {
                    Logger.e("getWrongQstByPaper wrong error date is null")
                    hideRevisionWrongBtn()
                } else {
                    showRevisionWrongBtn(!canReviseWrong)
                }
            }

            override fun onNext(backData: BackData<WrongQstListBackData>?) {
                // If the view binding is gone, the response is dropped so no stale data is kept
                // for a later click.
                if (binding == null) {
                    wrongQstListBackData = null
                    return
                }
                wrongQstListBackData = backData
            }
        })
    }

    /**
     * The checks run in order: network first, then VIP permission, and only then is the progress
     * dialog shown. An early return therefore never leaves a dialog open.
     */
    override fun btnRevisionWrongClick(view: View) {
        AnimaUtil.doPressAnimation(view)

        if (!NetWorkUtil.isNetworkAvailable()) {
            ToastUtil.showShortTip("无网络，请检测网络连接后再试")
            return
        }
        if (!canReviseWrong) {
            Logger.i("onClick: btn_begin can't use")
            VipInfoHelper.getInstance().showJumpVipDialog(this, null)
            return
        }

        PaperResourceLoadHelper.showProgressDialog(this, false)

        // Copied into a local val so the null check can smart-cast; the property is a mutable var.
        val wrongQstListBackData = this.wrongQstListBackData
        if (wrongQstListBackData != null) {
            handleRequestWrongQstByPaperBackData(wrongQstListBackData)
        } else {
            // No cached response (a failed or unfinished check), so the list is fetched now.
            // onNext does all the work, which is why onCompleted is empty.
            requestWrongQstByPaper(object : Subscriber<BackData<WrongQstListBackData>>(){
                override fun onCompleted() {

                }

                override fun onError(t: Throwable) {
                    EventBus.getDefault().post(LoadingDialog.DisMissDialog())
                    Logger.e(t, "getWrongQstByPaper")
                    ToastUtil.showShortTip("获取错题信息错误，请检查网络后重试")
                }

                override fun onNext(backData: BackData<WrongQstListBackData>?) {
                    if (binding == null) {
                        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
                        return
                    }
                    // These failure paths hide the button and close the dialog without a toast;
                    // only handleRequestWrongQstByPaperBackData shows messages to the user.
                    if (backData == null) {
                        hideRevisionWrongBtn()
                        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
                        return
                    }
                    if (backData.errno != 0) {
                        hideRevisionWrongBtn()
                        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
                        return
                    }
                    if (backData.data == null || backData.data.wrong_qst_list == null || backData.data.wrong_qst_list.isEmpty()) {
                        Logger.e("getWrongQstByPaper wrong error date is null")
                        hideRevisionWrongBtn()
                        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
                        return
                    }
                    handleRequestWrongQstByPaperBackData(backData)
                }
            })
        }
    }

    /**
     * Every failure path posts LoadingDialog.DisMissDialog, so the progress dialog shown on click
     * is always closed when no result is sent.
     */
    private fun handleRequestWrongQstByPaperBackData(backData: BackData<WrongQstListBackData>?) {
        if (backData == null) {
            EventBus.getDefault().post(LoadingDialog.DisMissDialog())
            return
        }
        if (backData.errno != 0) {
            EventBus.getDefault().post(LoadingDialog.DisMissDialog())
            Logger.e("getWrongQstByPaper wrong error  ${backData.errorString}")
            ToastUtil.showShortTip("获取错题信息失败，请检查网络后重试")
            return
        }
        if (backData.data == null || backData.data.wrong_qst_list.isEmpty()) {
            EventBus.getDefault().post(LoadingDialog.DisMissDialog())
            Logger.e("getWrongQstByPaper wrong error date is null")
            ToastUtil.showShortTip("没有错题，无需订正哦")
            return
        }

        try {
            // Homework whose HomeWorkHelper.type is -19 or -224 gets bookType 2, and every other
            // case gets 0. For example, a homework run with type -224 yields 2 and a practice run
            // yields 0.
            val bookType = if (GlobalSettings.isHomeWork
                && (HomeWorkHelper.type == -19 || HomeWorkHelper.type == -224)) 2 else 0
            val testPaperDetail = PaperCacheDataHelper.wrongQstList2TestPaperDetail(bookType, mExerciseName, false, backData.data.wrong_qst_list)
            PaperCacheDataHelper.getInstance().setExerciseDataCache(testPaperDetail)

            // isWrongQst is set after reset, so the reset cannot undo it.
            GlobalSettings.reset()
            GlobalSettings.isWrongQst = true

            sendActivityResult("Revision Wrong button clicked")

        } catch (e: Exception) {
            Logger.e(e, "getWrongQstByPaper")
            EventBus.getDefault().post(LoadingDialog.DisMissDialog())
            ToastUtil.showShortTip("处理错题信息错误，请上传错误信息")
        }
    }

    /**
     * 获取错题信息
     */
    private fun requestWrongQstByPaper(subscriber: Subscriber<BackData<WrongQstListBackData>>) {
        // Without the query map, the error is delivered at once through the subscriber's own
        // onError, so callers handle it like a failed request.
        if (reviseWrongQueryMap == null) {
            subscriber.onError(Throwable("reviseWrongQueryMap is null"))
            return
        }
        // bindUntilEvent(DESTROY) stops delivery to the subscriber once the activity is destroyed.
        RequestWrongQst.getWrongQstByPaper(isHomework, reviseWrongQueryMap, subscriber, bindUntilEvent<BackData<WrongQstListBackData>>(ActivityEvent.DESTROY))
    }

    override fun needEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeworkAnswerUploadComplete(event: HomeworkAnswerUploadCompleteEvent) {
        // A failed upload goes to the retry handling and returns before the dialog-dismiss event
        // is posted.
        if (!event.isSuccess) {
            MyUtils.handleRetryUpload(this, event, null)
            return
        }
        EventBus.getDefault().post(LoadingDialog.DisMissDialog())
        // After a successful homework upload, the wrong-question check runs only when answers may
        // be shown; otherwise the screen is closed.
        if (GlobalSettings.isHomeWork && HomeWorkHelper.isShowAnswer()) {
            checkRevisionErrors()
        } else {
            onBackPressed()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun progressUploadResultEvent(event: EventBusUtil.ProgressUploadResult) {
        try {
            // Removing the sticky event stops EventBus from delivering it again to any subscriber
            // that registers later.
            EventBus.getDefault().removeStickyEvent(event)
            if (event.isSuccess) {
                if (event.progressResult != null) {
                    // best_score is divided by 10 before display, e.g. 850 becomes 85.
                    mBestScore = event.progressResult.best_score / 10
                    updateBestScoreUi()
                }
                //上传结果后再检查是否有错题
                checkRevisionErrors()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**重做错题所需参数*/
        const val REVISE_WRONG_QUERY_MAP = "reviseWrongQueryMap"

        /**重做错误数据*/
        const val REVISE_WRONG_DATA = "reviseWrongData"
    }
}
