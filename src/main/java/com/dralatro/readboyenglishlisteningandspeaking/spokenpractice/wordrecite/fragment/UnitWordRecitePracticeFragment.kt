/*
 * Runs the multiple-choice step of word reciting, where each WordRecognizeBean becomes a
 * four-option question. Each question is either rebuilt from the bean's saved practiceResult, so
 * practice resumes at the first unfinished word, or freshly generated with random distractors.
 * When the unit has fewer than four words, built-in words loaded through getInnerWordsInfo fill
 * mExtraData so a question can still offer four distinct options. Answers are written onto each
 * bean's practiceResult: a first wrong answer rebuilds the question in place, and a second answer
 * settles it. Results leave through the view model from toResultView, from the exit dialog, or
 * from onDestroy, and isUploadResult and canBack keep these paths apart.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.dialog.TipsDialog
import com.dralatro.general.BaseApplication
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.event.EventMessage
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.SynWordSettingParams
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.bean.WordCompat
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecordDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordPractice
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordReciteDetail
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.wordRecite.WordRecognizeBean
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordFunnyAnswerFragment
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.WordReciteActivity
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel
import com.dralatro.user.UserInfoHelper

import java.util.HashMap
import java.util.HashSet

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

import rx.Observer
import rx.Subscriber

class UnitWordRecitePracticeFragment : UnitWordFunnyAnswerFragment {

    /**
     * The beans practiced in this step. The code pairs words[i] with mData[i] and mQuestions[i] by
     * index, and each bean's practiceResult is what handleWordReciteRecord later turns into the
     * uploaded detail.
     */
    val words: ArrayList<WordRecognizeBean>

    /**
     * Both constructors pass the list to the base class and keep the same reference here, so
     * results written onto these beans are the ones uploaded.
     */
    constructor(words: ArrayList<WordRecognizeBean>, mode: Int, type: Int)
            : super(words, mode, type) {
        this.words = words
    }

    constructor(words: ArrayList<WordRecognizeBean>, settings: SynWordSettingParams, mode: Int, type: Int)
            : super(words, settings, mode, type) {
        this.words = words
    }

    /**
     * View model taken from the application singleton; it supplies the selected book and unit, the
     * current recite detail and the upload calls.
     */
    val vm: SpeakPracticeViewModel = SettingsApp.getInstance().mSpeakPracticeVM
    /**
     * Set true once an upload of the results has begun; onDestroy saves only while it is false,
     * and both upload error handlers reset it so a failed upload is saved again on destroy.
     */
    var isUploadResult = false
    /**
     * Lets the next back press through: onBackPressedEvent returns false only after the exit
     * upload has reported success.
     */
    private var canBack = false

    /**
     * Both flags are reset before the base init runs, so a re-created view starts with no upload
     * in progress and the exit dialog in place.
     */
    override fun init(inflater: LayoutInflater?, container: View?, savedInstanceState: Bundle?) {
        isUploadResult = false
        canBack = false
        super.init(inflater, container, savedInstanceState)
    }

    /**
     * Practice and homework modes restore progress the same way, from the practiceResult stored on
     * each word.
     */
    override fun handlePracticeProgress() {
        handleRecord()
    }

    override fun handleHomeworkProgress() {
        handleRecord()
    }

    /**
     * Rebuilds the question list from saved results and picks where to resume. firstData becomes
     * the first word answered wrong (correct 0) or with correct 2 and answerNum 1. For results
     * with correct 1, then correct 2 with answerNum 2, then correct 0, it becomes 2; when every
     * word has correct 1 it stays -1 and is clamped to 0. Resuming only happens when every word
     * has a record; otherwise the restored list is cleared and initData generates fresh questions.
     */
    private fun handleRecord() {
        var firstData = -1
        var haveRecord = 0
        val settings = AppSharedPreferencesHelper.getSynUnitSettingParams()
        if (mQuestions == null) {
            mQuestions = ArrayList()
        }
        mQuestions.clear()
        for (word in words) {
            if (word.practiceResult != null) {
                haveRecord++
                val question = word.practiceResult!!.toFunnyAnswerQuestion(word, settings)
                mQuestions.add(
                    CheckWrapper(
                        word.practiceResult!!.correct == 1,
                        question
                    )
                )
                if (firstData == -1
                    && ((word.practiceResult!!.correct == 0)
                            || (word.practiceResult!!.correct == 2 && word.practiceResult!!.answerNum == 1))
                ) {
                    firstData = words.indexOf(word)
                }
            } else {
                firstData = words.indexOf(word)
            }
        }
        if (firstData < 0) {
            firstData = 0
        }

        // Fewer than four words: load built-in words to fill the options
        if (words.size < 4) {
            // Loading is asynchronous, so the resume-or-rebuild decision runs in onNext once
            // mExtraData holds the built-in words that let each question reach four options.
            getInnerWordsInfo(true, object : Subscriber<BackData<MutableList<UnitWordSpeakRecord>>>() {
                override fun onCompleted() {

                }

                // A load failure closes the loading dialog and posts BACK_VIEW with a message to
                // SpeakPracticeActivity instead of showing questions.
                override fun onError(e: Throwable?) {
                    Logger.e(e, "getInnerWordsInfo加载内置单词数据异常")
                    e!!.printStackTrace()
                    if (mLoadingDialog != null) {
                        mLoadingDialog!!.cancel()
                    }
                    val eventMessage = EventMessage(SpeakPracticeActivity.TAG)
                    eventMessage.code = SpeakPracticeActivity.BACK_VIEW
                    eventMessage.text = "获取单词数据异常！"
                    EventBus.getDefault().post(eventMessage)
                }

                override fun onNext(result: BackData<MutableList<UnitWordSpeakRecord>>) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog!!.cancel()
                    }
                    if (result.ok == 1 && result.data != null && result.data.isNotEmpty()) {
                        mExtraData = ArrayList()
                        // Built-in records without a word are skipped. The rest get word_key
                        // defaulting to the word, the current user id, and book and unit ids of
                        // "0", which are replaced by the view model's selection only when
                        // mInvokeMode is 1 and a book or unit is selected.
                        for (record in result.data) {
                            if (TextUtil.isNotEmpty(record.word)) {
                                if (TextUtil.isEmpty(record.word_key)) {
                                    record.word_key = record.word
                                }
                                record.user_id = UserInfoHelper.getInstance().getUserId()
                                record.book_id = "0"
                                record.unit_id = "0"
                                if (mInvokeMode == 1) {
                                    if (vm.selectBook.value != null) {
                                        record.book_id = vm.selectBook.value!!.id
                                    }
                                    if (vm.selectUnit.value != null) {
                                        record.unit_id = "${vm.selectUnit.value!!.id}"
                                    }
                                }
                                mExtraData.add(WordCompat(record))
                            }
                        }
                        if (haveRecord == words.size) {
                            mCurrentIndex = firstData
                            updateView()
                            initEvent()
                        } else {
                            mQuestions.clear()
                            initData()
                        }
                    } else {
                        // A failed or empty reply only shows a toast; no questions are set up in
                        // this case.
                        ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", result.msg))
                    }
                }

            })
        } else {
            if (haveRecord == words.size) {
                mCurrentIndex = firstData
                updateView()
                initEvent()
            } else {
                mQuestions.clear()
                initData()
            }
        }
    }

    /**
     * The top-bar back view goes through the activity's onBackPressed, the same path as the system
     * back key; repeated fast taps are dropped.
     */
    override fun initEvent() {
        super.initEvent()
        if (binding == null) {
            return
        }
        binding.tvBack.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            requireActivity().onBackPressed()
        }
    }

    /**
     * Builds one question per entry of mData. Options are drawn from allWords, which is mData plus
     * mExtraData when mData has fewer than four words; with no extras yet it starts
     * getInnerWordsInfo() and returns before building any questions. allWords needs at least four
     * entries, or the loop collecting four distinct indices cannot finish. Returns false on every
     * path.
     */
    override fun initQuestions(): Boolean {
        sortData()
        val data: MutableList<WordCompat> = ArrayList(mData)
        val allWords: MutableList<WordCompat> = ArrayList(mData)
        if (data.size < 4) {
            if (mExtraData != null && mExtraData.isNotEmpty()) {
                allWords.addAll(mExtraData)
            } else {
                getInnerWordsInfo()
                return false
            }
        }
        mQuestions = ArrayList()
        for (q in 0 until data.size) {
            // keys starts with q, so the right answer is always one of the four distinct indices.
            // Example: 2 words plus 5 extras give 7 candidates; for q = 1 keys might be {1, 4, 6,
            // 0}, shuffled by random(key) into [6, 1, 0, 4], so rightOptionIndex = key.indexOf(1)
            // = 1.
            val keys = HashSet<Int>()
            val op = ArrayList<FunnyAnswerRecordDetail.Option>()
            keys.add(q)
            while (keys.size < 4) {
                keys.add(abs(mRandom.nextInt()) % allWords.size)
            }
            val key = ArrayList(keys)
            random(key)
            val record = data[q]
            // With mRequestType 0 each question draws one of the first four entries of
            // mQuestionTotalType; otherwise every question uses the requested type.
            val rType = if (mRequestType == 0) {
                mQuestionTotalType[abs(mRandom.nextInt()) % 4]
            } else {
                mRequestType
            }
            val question = FunnyAnswerQuestion(rType, record)
            FunnyAnswerQuestion.setupQuestionVoice(question, record)
            question.rightOptionIndex = key.indexOf(q)
            when (rType) {
                // Types 2 and 3 show the meaning and offer words as options; the meaning prefers
                // syncSectionExplain, then explain, then an empty string.
                2, 3 -> {
                    question.question = if (TextUtil.isNotEmpty(record.syncSectionExplain)) {
                        record.syncSectionExplain
                    } else {
                        TextUtil.emptyIfNull(record.explain)
                    }
                    for (index in key.indices) {
                        val tr = allWords[key[index]]
                        op.add(
                            FunnyAnswerRecordDetail.Option(
                                tr.word,
                                tr.word
                            )
                        )
                    }
                    question.options = op
                }
                // Types 1 and 4 show the word and offer meanings as options, each option text
                // using the same fallback order.
                1, 4 -> {
                    question.question = record.word
                    for (index in key.indices) {
                        val tr = allWords[key[index]]
                        val p = if (TextUtil.isNotEmpty(tr.syncSectionExplain)) {
                            tr.syncSectionExplain
                        } else {
                            TextUtil.emptyIfNull(tr.explain)
                        }
                        op.add(
                            FunnyAnswerRecordDetail.Option(
                                tr.word,
                                p
                            )
                        )
                    }
                    question.options = op
                }
                else -> {
                    Logger.e("错误的题目类型")
                }
            }
            mQuestions.add(CheckWrapper(question))
            // Only words without a saved result get a new WordPracticeDetail built from the
            // question, so earlier results are kept.
            if (words[q].practiceResult == null) {
                words[q].practiceResult = WordPractice.WordPracticeDetail(question)
            }
        }
        return false
    }

    /**
     * Empty override: nothing is submitted per record here; results are uploaded from
     * toResultView, which finishSubmit calls.
     */
    override fun submitPractice(
        wordPracticeRecord: UnitWordPracticeRecord,
        data: MutableList<CheckWrapper<String>>
    ) {
    }

    override fun finishSubmit() {
        toResultView(null)
    }

    /**
     * Two-attempt flow per word. When the stored result's answerNum is 1, the choice is stored
     * with update(2, ...) and marked right or wrong, and the sound plays with true. Otherwise the
     * click is stored with update(1, ...). A right answer goes on to the base class, while a wrong
     * one rebuilds the current question in place.
     */
    override fun handleOptionClick(index: Int, view: TextView?) {
        if (mCurrentIndex >= mQuestions.size) {
            return
        }
        val question = mQuestions[mCurrentIndex].obj
        if (question == null) {
            Logger.e("handleOptionClick FunnyAnswerQuestion is null")
            return
        }
        // Ensures there is a result object to write into even when neither initQuestions nor
        // handleRecord set one.
        if (words[mCurrentIndex].practiceResult == null) {
            words[mCurrentIndex].practiceResult = WordPractice.WordPracticeDetail()
        }
        if (words[mCurrentIndex].practiceResult!!.answerNum == 1) {
            // isForbidClick refuses clicks while a check is under way; isChecking is set true
            // before the feedback starts.
            if (isForbidClick()) {
                return
            }
            isChecking = true
            question.selectOptionIndex = index
            words[mCurrentIndex].practiceResult!!.update(2, question)
            if (question.rightOptionIndex == index) {
                updateViewAppearance(view, R.drawable.bg_word_collide_right, "#00C665")
                playRawSound(R.raw.listen_write_word_right, true)
            } else {
                updateViewAppearance(view, R.drawable.bg_word_collide_error, "#FF4E44")
                // On a wrong second answer the right option is highlighted as well.
                showRightOption(question.rightOptionIndex)
                playRawSound(R.raw.listen_write_word_error, true)
            }
            return
        }
        question.selectOptionIndex = index
        words[mCurrentIndex].practiceResult!!.update(1, question)

        if (question.rightOptionIndex == index) {
            super.handleOptionClick(index, view)
            return
        }

        if (isForbidClick()) {
            return
        }
        isChecking = true
        // Wrong on the first try: rebuild the question with another type and new options
        val right = question.rightOptionIndex
        val data: MutableList<WordCompat> = ArrayList(mData)
        // This local words shadows the field: from here to the end of the method, words means
        // mData plus mExtraData (added when mData has fewer than four entries), and the beans'
        // results are not touched.
        val words: MutableList<WordCompat> = ArrayList(mData)
        if (data.size < 4) {
            words.addAll(mExtraData)
        }

        val keys = HashSet<Int>()
        val op = ArrayList<FunnyAnswerRecordDetail.Option>()
        keys.add(mCurrentIndex)
        while (keys.size < 4) {
            keys.add(abs(mRandom.nextInt()) % words.size)
        }
        val key = ArrayList(keys)
        random(key)
        val record = data[mCurrentIndex]
        // With mRequestType 0 a new type is drawn until it differs from the current one, so the
        // retry asks about the word another way; with a fixed type the type stays and only the
        // options are redrawn.
        if (mRequestType == 0) {
            var rType = mQuestionTotalType[abs(mRandom.nextInt()) % 4]
            while (question.type == rType) {
                rType = mQuestionTotalType[abs(mRandom.nextInt()) % 4]
            }
            question.type = rType
        } else {
            question.type = mRequestType
        }
        FunnyAnswerQuestion.setupQuestionVoice(question, record)
        // The new right position is found as in initQuestions, with mCurrentIndex in place of q.
        question.rightOptionIndex = key.indexOf(mCurrentIndex)
        when (question.type) {
            2, 3 -> {
                question.question = if (TextUtil.isNotEmpty(record.syncSectionExplain)) {
                    record.syncSectionExplain
                } else {
                    TextUtil.emptyIfNull(record.explain)
                }
                for (i in key.indices) {
                    val tr = words[key[i]]
                    op.add(
                        FunnyAnswerRecordDetail.Option(
                            tr.word,
                            tr.word
                        )
                    )
                }
                question.options = op
            }
            1, 4 -> {
                question.question = record.word
                for (i in key.indices) {
                    val tr = words[key[i]]
                    val p = if (TextUtil.isNotEmpty(tr.syncSectionExplain)) {
                        tr.syncSectionExplain
                    } else {
                        TextUtil.emptyIfNull(tr.explain)
                    }
                    op.add(
                        FunnyAnswerRecordDetail.Option(
                            tr.word,
                            p
                        )
                    )
                }
                question.options = op
            }
            else -> {
                Logger.e("错误的题目类型")
            }
        }
        updateViewAppearance(view, R.drawable.bg_word_collide_error, "#FF4E44")
        showRightOption(right)
        // The first wrong answer plays its sound with false, while the second-attempt sounds use
        // true; what the flag changes is up to playRawSound.
        playRawSound(R.raw.listen_write_word_error, false)
    }

    /**
     * Shows a non-cancelable loading dialog when an activity is attached, builds the recite detail
     * from the elapsed time and the words' results, and uploads it. Mode 2 sends homework
     * progress, and other modes send the record detail. isUploadResult is set first so onDestroy
     * does not save another copy while this upload runs.
     */
    override fun toResultView(data: MutableList<CheckWrapper<String>>?) {
        val activity: FragmentActivity? = getActivity()
        val ref = if (activity == null) {
            null
        } else {
            val ref = LoadingDialog(activity)
            ref.show()
            ref.setCancelable(false)
            ref.upDateProcess(-1)
            ref
        }
        isUploadResult = true
        // Elapsed practice time in milliseconds since mStartGameTIme.
        val time = System.currentTimeMillis() - mStartGameTIme
        val detail = vm.handleWordReciteRecord(2,
            vm.wordReciteDetail.value, time, words)
        val subscriber = object : Observer<BackData<WordReciteDetail>?> {
            override fun onCompleted() {
                // Only a completed upload posts code 5 with needBack to WordReciteActivity; an
                // error closes the dialog and leaves the record for onDestroy to save.
                EventBus.getDefault().post(EventMessage("WordReciteActivity").apply {
                    code = WordReciteActivity.Into_Word_Recite_Practice_Result
                    this.data = HashMap<String, Any>().apply {
                        put("type", 1)
                        put("needBack", true)
                    }
                })
                ref?.dismiss()
            }

            override fun onError(e: Throwable?) {
                isUploadResult = false
                ref?.dismiss()
            }

            override fun onNext(t: BackData<WordReciteDetail>?) {

            }

        }

        if (mInvokeMode != 2) {
            vm.updateWordReciteRecordDetail(detail, subscriber)
        } else {
            vm.updateWordReciteRecordHomeworkProgress(detail, subscriber)
        }
    }

    /**
     * Returns true to consume the back press and show the exit dialog, or false once canBack is
     * set. The negative button uploads the results, and on onNext canBack becomes true and
     * onBackPressed is called again, which then passes straight through. The positive button
     * closes the dialog and leaves the user in the practice.
     */
    override fun onBackPressedEvent(): Boolean {
        if (canBack) {
            return false
        }
        val dialog = TipsDialog(requireContext())
        dialog.setTitle("退出提示")
        dialog.setTips("正在练习中,确定要退出吗?")
        dialog.setNegative("退出")
        dialog.setPositive("取消")
        dialog.setListener(object : TipsDialog.OnButtonClickListener {
            override fun OnNegativeClick() {
                // Set before the upload starts so that onDestroy, reached by leaving, does not
                // upload the same record again.
                isUploadResult = true
                dialog.dismiss()
                val loadingDialog = LoadingDialog(requireActivity())
                loadingDialog.apply {
                    setCancelable(false)
                    show()
                    upDateProcess(-1)
                }
                val time = System.currentTimeMillis() - mStartGameTIme
                val detail = vm.handleWordReciteRecord(
                    2,
                    vm.wordReciteDetail.value,
                    time,
                    words
                )

                val subscriber = object : Observer<BackData<WordReciteDetail>?> {
                    override fun onCompleted() {

                    }

                    // On failure the user stays on the page with the dialog closed, and the
                    // record is left for onDestroy to save.
                    override fun onError(e: Throwable) {
                        isUploadResult = false
                        Logger.e(e, "提交记录失败 ${e.message}")
                        ToastUtil.showShortTip("提交记录失败")
                        loadingDialog.dismiss()
                    }

                    override fun onNext(t: BackData<WordReciteDetail>?) {
                        // canBack must be true before onBackPressed is called, or this handler
                        // would show the dialog again.
                        canBack = true
                        loadingDialog.dismiss()
                        requireActivity().onBackPressed()
                    }
                }

                if (mInvokeMode != 2) {
                    vm.updateWordReciteRecordDetail(detail, subscriber)
                } else {
                    vm.updateWordReciteRecordHomeworkProgress(detail, subscriber)
                }
            }

            override fun OnPositiveClick() {
                canBack = false
                dialog.dismiss()
            }
        })
        dialog.show()
        return true
    }

    override fun processSubmit(index: Int, mQuestions: MutableList<CheckWrapper<FunnyAnswerQuestion>>) {
    }


    override fun sortData() {
    }

    override fun saveHomeworkProcess(index: Int, mQuestions: MutableList<CheckWrapper<FunnyAnswerQuestion>>) {

    }

    /**
     * If no upload has started or the last one failed, the current results are sent here with no
     * subscriber, so the outcome is not reported. Mode 2 goes to homework progress, and other
     * modes go to the record detail.
     */
    override fun onDestroy() {
        if (!isUploadResult) {
            val time = System.currentTimeMillis() - mStartGameTIme
            val detail = vm.handleWordReciteRecord(2,
                vm.wordReciteDetail.value, time, words)
            if (mInvokeMode != 2) {
                vm.updateWordReciteRecordDetail(detail, null)
            } else {
                vm.updateWordReciteRecordHomeworkProgress(detail, null)
            }
        }
        super.onDestroy()
    }
    /**
     * Factories matching the two constructors; the second forwards explicit word settings to the
     * base class.
     */
    companion object {
        @JvmStatic
        fun newInstance(words: ArrayList<WordRecognizeBean>, mode: Int, type: Int) =
            UnitWordRecitePracticeFragment(words, mode, type)

        @JvmStatic
        fun newInstance(
            words: ArrayList<WordRecognizeBean>,
            settings: SynWordSettingParams,
            mode: Int,
            type: Int
        ) =
            UnitWordRecitePracticeFragment(words, settings, mode, type)
    }
}
