/*
 * Runs listen-and-write practice for word-recite words on top of the ListenWriteActivity flow,
 * keeping per-word results in the shared SpeakPracticeViewModel's wordRecognizeList.
 * kbCheckWordInput reads `words[mCurrentIndex]` next to `mData[mCurrentIndex]`, so the two lists
 * must stay in the same order. sortData orders mData by each word's position in mWords to keep
 * that alignment. submit sends the run either as homework (mInvokeMode 2) or as practice, and then
 * posts an EventMessage to WordReciteActivity. isUploadResult and canBack link submit, the
 * back-key dialog and onDestroy, so progress is saved by only one of them.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.dialog.TipsDialog
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.event.EventMessage
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.room.bookspeak.UnitWordListenWriteRecord
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.homework.bean.BaseHomeWorkAnswer
import com.dralatro.homework.bean.WordCompat
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.ListenWriteActivity
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordListen
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel
import org.greenrobot.eventbus.EventBus
import rx.Observer
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class WordReciteListenWriteActivity : ListenWriteActivity() {

    /**
     * The view model comes from the application instance, not from the intent; words and
     * wordReciteDetail are both read from it.
     */
    val vm: SpeakPracticeViewModel = SettingsApp.getInstance().mSpeakPracticeVM
    var mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()
    /**
     * The `!!` throws if wordRecognizeList has no value when the activity is built;
     * startWithKBMode reads the same value to build the "data" extra.
     */
    var words: ArrayList<WordRecognizeBean> = SettingsApp.getInstance().mSpeakPracticeVM
        .wordRecognizeList.value!!
    /**
     * Captured at construction; every save and submit sends the time elapsed since this value.
     */
    val startTime = System.currentTimeMillis()
    /**
     * While false, back shows the exit dialog; it becomes true only after the progress save in
     * that dialog succeeds.
     */
    var canBack = false
    /**
     * Set true when an upload or save starts and reset to false on its error; onDestroy saves
     * progress itself only while this is false.
     */
    var isUploadResult = false
    var loadingDialog: LoadingDialog? = null

    override fun getIntentData() {
        super.getIntentData()
        // Applies to whichever settings object mSettings holds at this moment; initView replaces
        // mSettings with the object from the intent extra.
        mSettings.word_sort = 0
    }

    override fun initView() {
        isUploadResult = false
        canBack = false
        // The cast throws if the "mSettings" extra is missing or is not a SynWordSettingParams.
        mSettings = intent.getParcelableExtra<Parcelable>("mSettings") as SynWordSettingParams
        super.initView()
    }

    /**
     * Left empty so the base class writes no homework record; results go through the view model
     * instead.
     */
    override fun saveHomeworkRecord() {
        //此处不保存作业记录
    }

    override fun onDataLoaded() {
        //定位到第一个未作答、答错或首次作答的单词，没有则从头开始
        mCurrentIndex = words.indexOfFirst {
            val listenRawWordResult = it.listenWriteResult
            val correctType = it.listenWriteResult?.correct
            val answerNm = it.listenWriteResult?.answerNum
            listenRawWordResult == null
                    || (correctType == 0 || (correctType == 2 && answerNm == 1))
        }.coerceAtLeast(0)
        // mCurrentIndex is set before super runs, so the base implementation sees the chosen start
        // word.
        super.onDataLoaded()
    }

    override fun sortData(
        data: MutableList<CheckWrapper<WordCompat>>,
        isRandom: Boolean
    ) {
        // isRandom is ignored: data always follows its position in mWords. A word missing from
        // mWords gets index -1 and sorts first.
        Collections.sort(
            data,
            Comparator.comparing { word: CheckWrapper<WordCompat> ->
                mWords.indexOf(
                    word.obj.word
                )
            })
    }

    override fun kbCheckWordInput(view: View?) {
        //快速点击直接返回
        if (SettingsApp.getInstance().isFastClick(ListenWriteActivity.TAG)) {
            return
        }
        // Returns without any change when there is no data or the index is out of range.
        if (null == mData || mCurrentIndex < 0 || mCurrentIndex >= mData.size) {
            return
        }
        val answer = binding!!.etKbWordInput.text.toString().trim()
        if (TextUtil.isEmpty(answer)) {
            return
        }
        // isChecking is set here but not cleared in this method.
        isChecking = true

        //禁用按钮，防止重复点击
        view?.isEnabled = false
        binding!!.btnKbWordPlay.isEnabled = false
        binding!!.btnHandWordPlay.isEnabled = false

        // The entry comes from mData, but the result bean comes from words at the same index; if
        // the two orders differ, the attempt is recorded against another word.
        val data = mData[mCurrentIndex]
        val mDataWord = data.obj as WordCompat
        val wordRecognize = words[mCurrentIndex]

        // Creates an empty detail on the first attempt so the update below can increment its
        // answerNum.
        if (wordRecognize.listenWriteResult == null) {
            wordRecognize.listenWriteResult = WordListen.WordListenDetail()
        }
        // Every submitted answer, right or wrong, raises answerNum by one. The cast throws unless
        // the bean is also a WordCompat.
        wordRecognize.listenWriteResult!!.update(
            wordRecognize.listenWriteResult!!.answerNum + 1,
            answer,
            wordRecognize as WordCompat,
            mSettings
        )

        // The comparison ignores case, after TextUtil strips spaces and punctuation from both the
        // expected word and the answer.
        if (TextUtil.removeSpacesAndPunctuation(mDataWord.word)
                .equals(TextUtil.removeSpacesAndPunctuation(answer), true)
        ) {
            mAnswers[mDataWord.word] = answer
            binding!!.flListenWriteRightTip.visibility = View.VISIBLE
            binding!!.flListenWriteErrorTip.visibility = View.GONE
            data.isChecked = true

            //播放单词正确语音
            playRawSound(R.raw.listen_write_word_right, true)
        } else {
            data.isChecked = false
            // An empty or absent mAnswers entry marks the first wrong attempt for this word. A
            // later wrong attempt shows the correct word and passes true to playRawSound, as a
            // right answer does.
            if ((mAnswers[mDataWord.word] ?: "").isEmpty()) {
                //首次答题错误，记录答案
                mAnswers[mDataWord.word] = answer

                //播放单词错误语音
                playRawSound(R.raw.listen_write_word_error, false)
            } else {
                binding!!.flListenWriteRightTip.visibility = View.GONE
                binding!!.flListenWriteErrorTip.visibility = View.VISIBLE
                binding!!.tvRightWordTip.text = "正确答案是：${mDataWord.word}"

                //二次答题错误，显示正确答案
                mAnswers[mDataWord.word] = answer

                //播放单词错误语音
                playRawSound(R.raw.listen_write_word_error, true)
            }
        }
    }

    /**
     * Re-sorts with the current word_sort flag, then posts onDataLoaded to the UI thread so the
     * start index is chosen again.
     */
    override fun synHomeworkRecord() {
        sortData(mData, mSettings.word_sort == 1)
        runOnUiThread {
            onDataLoaded()
        }
    }

    override fun submit() {
        showLoadingDialog()
        // mInvokeMode 2 means homework; any other mode is practice.
        if (mInvokeMode == 2) {
            submitHomework(null)
        } else {
            submitPractice(null)
        }
    }

    /**
     * The same dialog is reused. Because show() returns Unit, not null, the `?: run` branch runs
     * only when no dialog exists yet; it then creates one that cannot be cancelled and calls
     * upDateProcess(-1).
     */
    private fun showLoadingDialog() {
        loadingDialog?.show()
            ?: run {
                loadingDialog = LoadingDialog(this).apply {
                    setCancelable(false)
                    show()
                    upDateProcess(-1)
                }
            }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Uploads the practice record with type 3 and the elapsed time. `notFinished!!` throws if the
     * view model holds no wordReciteDetail.
     */
    override fun submitPractice(record: UnitWordListenWriteRecord?) {
        isUploadResult = true
        showLoadingDialog()
        val notFinished = vm.wordReciteDetail.value
        vm.updateWordReciteRecordDetail(
            3,
            notFinished!!,
            System.currentTimeMillis() - startTime,
            words,
            object : Observer<BackData<WordReciteDetail>> {
                override fun onCompleted() {
                    dismissLoadingDialog()
                }

                // Resetting the flag lets onDestroy save progress locally if the activity closes
                // after a failed upload.
                override fun onError(e: Throwable) {
                    isUploadResult = false
                    dismissLoadingDialog()
                }

                override fun onNext(t: BackData<WordReciteDetail>?) {
                    finish()
                    // Uses the server's finished flag: 1 opens the result screen, anything else
                    // opens the practice result with type 2.
                    if (t?.data?.finished == 1) {
                        EventBus.getDefault().post(
                            EventMessage("WordReciteActivity").apply {
                                code = WordReciteActivity.Into_Result
                            }
                        )
                    } else {
                        EventBus.getDefault().post(
                            EventMessage("WordReciteActivity").apply {
                                code = WordReciteActivity.Into_Word_Recite_Practice_Result
                                data = hashMapOf("type" to 2)
                            }
                        )
                    }
                }

            })
    }

    /**
     * Builds the detail locally with handleWordReciteRecord. A finished run is uploaded as a
     * homework answer; otherwise only homework progress is saved.
     */
    override fun submitHomework(record: UnitWordListenWriteRecord?) {
        isUploadResult = true
        val time = System.currentTimeMillis() - startTime
        val detail = vm.handleWordReciteRecord(
            3,
            vm.wordReciteDetail.value, time, words
        )
        if (detail.finished == 1) {
            // Builds a one-element array and turns it into a list, so the answer's result holds
            // exactly this detail.
            val data = arrayOfNulls<WordReciteDetail>(1)
            data[0] = detail
            val answer = BaseHomeWorkAnswer<WordReciteDetail>()
            answer.result = arrayListOf(*data.requireNoNulls())
            answer.timeConsumingTotal = time
            answer.totalScore = detail.score.toFloat()
            //上传之前更新
            vm.wordReciteDetail.value = detail
            HomeWorkHelper.upLoadFinishedAnswer(
                this,
                answer,
                0, time, object : HomeWorkHelper.UploadListener {
                    override fun onSuccess(isSeedBack: Boolean) {
                        dismissLoadingDialog()
                        finish()
                        // When isSeedBack is true, the activity finishes but posts no event.
                        if (!isSeedBack) {
                            EventBus.getDefault().post(
                                EventMessage("WordReciteActivity").apply {
                                    code = WordReciteActivity.Into_Result
                                }
                            )
                        }
                    }

                    // The activity stays open after the toast, and isUploadResult is left
                    // unchanged.
                    override fun onFail(errMsg: String?) {
                        ToastUtil.showShortTip("作业上传失败，请检查网络后重试")
                        dismissLoadingDialog()
                    }
                })
        } else {
            vm.updateWordReciteRecordHomeworkProgress(
                detail,
                object : Observer<BackData<WordReciteDetail>> {
                    override fun onCompleted() {
                        dismissLoadingDialog()
                    }

                    override fun onError(e: Throwable) {
                        isUploadResult = false
                        dismissLoadingDialog()
                    }

                    override fun onNext(t: BackData<WordReciteDetail>?) {
                        finish()
                        EventBus.getDefault().post(
                            EventMessage("WordReciteActivity").apply {
                                code = WordReciteActivity.Into_Word_Recite_Practice_Result
                                data = hashMapOf("type" to 2)
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * The negative button ("退出") saves progress before leaving; the positive button ("取消") only
     * closes the dialog.
     */
    override fun onBackPressed() {
        if (canBack) {
            super.onBackPressed()
        } else {
            val dialog = TipsDialog(this)
            dialog.setTitle("退出提示")
            dialog.setTips("正在练习中,确定要退出吗?")
            dialog.setNegative("退出")
            dialog.setPositive("取消")
            dialog.setListener(object : TipsDialog.OnButtonClickListener {
                override fun OnNegativeClick() {
                    isUploadResult = true
                    dialog.dismiss()
                    showLoadingDialog()
                    val time = System.currentTimeMillis() - startTime
                    val detail = vm.handleWordReciteRecord(
                        3,
                        vm.wordReciteDetail.value, time, words
                    )
                    // onCompleted does nothing because both outcomes already close the loading
                    // dialog in onNext or onError.
                    val observer = object : Observer<BackData<WordReciteDetail>> {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                            isUploadResult = false
                            dismissLoadingDialog()
                            Logger.e(e, "提交记录失败 ${e.message}")
                            ToastUtil.showShortTip("提交记录失败")
                        }

                        override fun onNext(t: BackData<WordReciteDetail>?) {
                            dismissLoadingDialog()
                            canBack = true
                            // Calls back again with canBack now true, so the second call reaches
                            // super.onBackPressed.
                            onBackPressed()
                        }
                    }
                    //保存当前进度
                    if (mInvokeMode != 2) {
                        vm.updateWordReciteRecordDetail(detail, observer)
                    } else {
                        vm.updateWordReciteRecordHomeworkProgress(detail, observer)
                    }
                }

                override fun OnPositiveClick() {
                    canBack = false
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }

    override fun onDestroy() {
        // Saves progress with a null observer when no upload has started or the last one failed.
        if (!isUploadResult) {
            //未上传结果时保存当前进度
            val time = System.currentTimeMillis() - startTime
            val detail = vm.handleWordReciteRecord(
                3,
                vm.wordReciteDetail.value, time, words
            )
            if (mInvokeMode != 2) {
                vm.updateWordReciteRecordDetail(detail, null)
            } else {
                vm.updateWordReciteRecordHomeworkProgress(detail, null)
            }
        }
        super.onDestroy()
    }

    companion object {
        const val TAG = "WordReciteListenWriteActivity"

        /**
         * mSettings defaults to the preferences read at call time. The "data" extra holds the word
         * strings of wordRecognizeList in list order, and its `!!` throws if that list has no
         * value.
         */
        fun startWithKBMode(
            context: Context,
            mode: Int,
            mSettings: SynWordSettingParams = AppSharedPreferencesHelper.getSynUnitSettingParams()
        ) {
            val intent = Intent(context, WordReciteListenWriteActivity::class.java)
            // The type and mode extras are read by the base activity; this class fixes type at
            // 10002.
            intent.putExtra("type", 10002)
            intent.putExtra("mode", mode)
            intent.putExtra("mSettings", mSettings as Parcelable)
            intent.putStringArrayListExtra("data", ArrayList(
                SettingsApp.getInstance().mSpeakPracticeVM.wordRecognizeList.value!!.map {
                    it.word
                })
            )
            context.startActivity(intent)
        }
    }
}
