/*
 * Shows a unit's sentences for sentence-by-sentence recitation, restores earlier scores, and hands
 * the results to the appraisal screen through EventBus. init builds the ReciteSentenceAdapter in
 * NONE mode. It then loads old scores on an io thread, either with prepareUnitSpeak from the
 * record service or with prepareHomeworkSpeak from homework progress. When loading completes,
 * handleRecord either resumes at an index through setDataAndStart or, when every sentence is
 * scored, opens the restudy dialog. setDataAndStart scrolls to the sentence and runs a
 * three-second countdown, and only after it does setPracticeMode give the adapter its real mode.
 * Most view updates are posted to the main handler because the network callbacks run off it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.dialog.AlertDialog
import com.dralatro.dialog.ConfirmDialog
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.bean.homework.ProgressList2
import com.dralatro.general.bean.speakpractice.PhaseCompat
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.event.EventMessage
import com.dralatro.general.fragment.BaseFragment
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.MachineHelper
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.EnglishListening.RequestHomework
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.RBPlayerUtil
import com.dralatro.general.utils.ToastUtil
import com.dralatro.general.utils.TopSpeedSmoothScroller
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitSentenceReciteBinding
import com.dralatro.readboyenglishlisteningandspeaking.dialog.TextColorQuestionDialog
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.ReciteSentenceAdapter
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.dialog.PlaySpeedDialog
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.PracticeModeSelectWindow
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * Works on the PhaseCompat in mData directly. The record loaders write scores into its usable
 * sentences, and setListData hands that same object to the adapter.
 */
class UnitSentenceReciteFragment() : BaseFragment<FragmentUnitSentenceReciteBinding>() {
    val TAG = UnitSentenceReciteFragment::class.java.name
    var isShowTrans = false
    var mAdapter: ReciteSentenceAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Taken when the instance is constructed, not when the view is shown. submit reports the
     * elapsed time since then, and the adapter also receives it.
     */
    private val mStartTime = System.currentTimeMillis()
    var mPracticeMode: PracticeMode = PracticeMode.AUTO
    /**
     * Delayed countdown-end runnables, kept so init and onDestroy can remove any that are still
     * pending on the main handler.
     */
    private val mAnimTasks: MutableList<Runnable> = ArrayList()
    /**
     * Countdown drawable, set only once playCountDownAnimation runs. onStart treats a non-null,
     * stopped value as a sign that the countdown has already been shown.
     */
    private var anim: AnimationDrawable? = null

    /**
     * Sentence index to resume from. updateToData sets it in the unit path, it stays 0 in the
     * homework path, and handleRecord reads it.
     */
    var begin = 0
    /*
        mHomeworkId在作业模式下为HomeWorkHelper.ebag_homeworkId，其余情况为空
        mHomeworkResId在作业模式下为HomeWorkHelper.ebag_resId，其余情况为空
     */
    private var mHomeworkId : String? = null
    var mHomeworkResId : String? = null

    /**
     * Header text; newInstance replaces it with a title built from the phase.
     */
    var mUnitTitle = "逐句跟读"

    // 听说练习页面数据公用
    val vm: SpeakPracticeViewModel = SettingsApp.getInstance().mSpeakPracticeVM

    var mData: PhaseCompat? = null

    /**
     * Mode 1 affects the fallback title in newInstance, and 2 and 10 select the homework path in
     * init. The value is also passed to the adapter.
     */
    var mInvokeMode = 0

    companion object {
        @JvmStatic
        fun newInstance(phase: PhaseCompat, invokeMode: Int): UnitSentenceReciteFragment {
            // Title items with eng_text "Unit" and " 1" give "Unit 1". With no title items, invoke
            // mode 1 takes the selected unit's name from the shared view model, which must already
            // be set, and other modes use a fixed label.
            val text = StringBuilder()
            if (phase.title == null || phase.title!!.isEmpty()) {
                if (invokeMode == 1) {
                    text.append(SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.value!!.name)
                } else {
                    text.append("背课文")
                }
            } else {
                for (text1 in phase.title!!) {
                    text.append(text1.eng_text)
                }
            }
            return UnitSentenceReciteFragment(phase, invokeMode, text.toString())
        }
    }

    /**
     * Used by newInstance. With the no-argument constructor, mData stays null, so prepareUnitSpeak
     * skips the record request and starts at sentence 0.
     */
    constructor(data: PhaseCompat?, invokeMode: Int, title: String = "逐句跟读") : this() {
        mData = data
        mUnitTitle = title
        mInvokeMode = invokeMode
    }

    override fun bindingInflater(inflater: LayoutInflater, container: ViewGroup?): FragmentUnitSentenceReciteBinding {
        return FragmentUnitSentenceReciteBinding.inflate(inflater, container, false)
    }

    @SuppressLint("DefaultLocale")
    override fun init(inflater: LayoutInflater, view: View, bundle: Bundle?) {
        // When offline, the view is hidden and setup stops here. mAdapter and mLayoutManager stay
        // null and no data is loaded.
        if (!SettingsApp.getInstance().isNetworkAvailable) {
            binding.root.visibility = View.GONE
            ToastUtil.showShortTip(getString(R.string.no_net_fail))
            return
        }

        // Clears countdown-end tasks left from an earlier view of this instance, so they do not
        // act on the new binding.
        for (runnable in mAnimTasks) {
            SettingsApp.getInstance().mainHandler.removeCallbacks(runnable)
        }

        mLayoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
        binding.rvSentenceList.layoutManager = mLayoutManager
        // The adapter starts in NONE mode, so nothing plays before the countdown. The stored mode
        // is applied when the countdown ends.
        mAdapter = ReciteSentenceAdapter(requireActivity(), mData,
            PracticeMode.NONE, mInvokeMode, mStartTime)
        mAdapter!!.setOnSentenceRecordCompleteListener(object : ReciteSentenceAdapter.ItemEventListener{
            override fun onItemClick(position: Int) {
                smoothToPosition(mLayoutManager!!, position)
            }

            // Positions come from the adapter; a position at or past itemCount is ignored.
            override fun onItemRowPlayComplete(position: Int) {
                if (mAdapter != null && position < mAdapter!!.itemCount) {
                    if (mPracticeMode == PracticeMode.ONLY_ROW) {
                        smoothToPosition(mLayoutManager!!, position)

                        if (position >= mAdapter!!.itemCount) {
                            mAdapter!!.setPracticeMode(PracticeMode.HAND)
                            ToastUtil.showShortTip("所有句子播放完毕！")
                        }
                    }
                }
            }

            //句子录音完成后的回调
            override fun onItemRecordComplete(position: Int) {
                if (mAdapter != null && position < mAdapter!!.itemCount){
                    // Each finished recording can change the scored count, so the progress bar is
                    // refreshed before any scroll.
                    updateProgress()

                    //连读练习/仅录音练习 自动定位
                    if (mPracticeMode == PracticeMode.ROW_RECORD || mPracticeMode == PracticeMode.ONLY_RECORD) {
                        smoothToPosition(mLayoutManager!!, position)
                    }
                }
            }

            override fun onItemMyPlayComplete(position: Int) {
                if (mAdapter != null && position < mAdapter!!.itemCount) {
                    smoothToPosition(mLayoutManager!!, position)
                }
            }
        })

        // 读取本地存储的模式
        mPracticeMode = PracticeMode.getModeByCode(AppSharedPreferencesHelper.getInt("sentence_recite_practice_mode",
            PracticeMode.AUTO.code))
        binding.tvPracticeMode.text = mPracticeMode.name

        binding.rvSentenceList.addItemDecoration(ReciteItemDecoration())
        binding.rvSentenceList.adapter = mAdapter
        binding.tvBack.text = mUnitTitle

        initEvent()

        // 2、10 为作业模式
        if(mInvokeMode == 2 || mInvokeMode == 10){
            mHomeworkId = HomeWorkHelper.ebag_homeworkId
            mHomeworkResId = HomeWorkHelper.ebag_resId
            mAdapter!!.setHomeworkResId(mHomeworkId, mHomeworkResId)

            prepareHomeworkSpeak()
        } else {
            prepareUnitSpeak()
        }
    }

    fun initEvent() {

        binding.btnSpeed.setOnClickListener {
            // Opening the speed dialog switches to HAND mode, and that mode is also saved as the
            // stored mode.
            setPracticeMode(PracticeMode.HAND)
            val playSpeedDialog = PlaySpeedDialog(requireContext())
            // Clamps the player speed to 0.8..1.2 and maps it onto a 0..1 slider value. Speed 1.0
            // gives (1.0 - 0.8) / 0.4 = 0.5. Speed 0.5 clamps to 0.8 and gives 0, and speed 1.5
            // clamps to 1.2 and gives 1.
            playSpeedDialog.setRate((if (RBPlayerUtil.getInstance().getPlaySpeed() < 0.8f) {
                0.8f
            } else {
                RBPlayerUtil.getInstance().getPlaySpeed()
            }.run { if (this > 1.2f) 1.2f else this } - 0.8f) / 0.4f)
            // Inverse of the mapping above: rate 0.5 gives 0.8 + 0.5 * 0.4 = 1.0.
            playSpeedDialog.setOnSpeedRateChangedListener { rate: Float -> RBPlayerUtil.getInstance().setPlaySpeed(0.8f + rate * 0.4f) }
            playSpeedDialog.show()
        }

        //中英文切换
        binding.btnTranslate.setOnClickListener {
            // Keeps the fragment flag, the adapter's display and the icon in step on each tap.
            mAdapter?.apply {
                if (isShowTrans) {
                    isShowTrans = false
                    isShowTrans(false)
                    binding.imgTranslate.setImageResource(R.mipmap.icon_en)
                } else {
                    isShowTrans = true
                    isShowTrans(true)
                    binding.imgTranslate.setImageResource(R.mipmap.icon_cn)
                }
            }
        }

        //切换练习模式
        binding.tvPracticeMode.setOnClickListener {
            // Pauses the adapter while the window is open. The window's dismiss listener reapplies
            // mPracticeMode.
            mAdapter?.setPracticeMode(PracticeMode.NONE)
            binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_down)
            showModeSelectWindow()
        }

        //拦截遮罩下方的点击
        binding.flCountDownMask.setOnClickListener {  }

        binding.btnDescribe.setOnClickListener {
            // Taps are debounced per TAG through isFastClick. Playback, recording and animations
            // stop before the help dialog opens.
            if (SettingsApp.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            mAdapter!!.cancelPlayAndRecord()
            mAdapter!!.cancelAnimating()
            val describeDataDialog = TextColorQuestionDialog(requireContext())
            describeDataDialog.show()
        }

        binding.tvBack.setOnClickListener {
            // Navigation back is requested by posting a BACK_VIEW message to
            // SentenceSpeakActivity's TAG.
            val message = EventMessage(SentenceSpeakActivity.TAG)
            message.code = SentenceSpeakActivity.BACK_VIEW
            EventBus.getDefault().post(message)
        }

        binding.btnSubmit.setOnClickListener {
            if(mAdapter == null)
                return@setOnClickListener
            // Playback and recording stop before the check, so nothing keeps running behind the
            // dialog or the next screen.
            mAdapter!!.cancelPlayAndRecord()
            mAdapter!!.cancelAnimating()
            val mData = mAdapter!!.mData!!
            // A single unscored usable sentence blocks submission.
            for (j in 0 until mData.getUsableSentence().size) {
                if (!mAdapter!!.mData!!.getUsableSentence()[j].hasScore()) {
                    showNoFinishDialog()
                    return@setOnClickListener
                }
            }

            submit()
        }
    }

    fun submit() {
        // An instance created 600000 ms before the tap reports time = 600000. isLastHistory is
        // false here, unlike the true sent by the restudy dialog's view-only branch.
        val data = HashMap<String, Any?>()
        data["time"] = System.currentTimeMillis() - mStartTime
        data["title"] = mUnitTitle
        data["data"] = mAdapter!!.mData!!
        data["isLastHistory"] = false

        val message = EventMessage(SentenceSpeakActivity.TAG)
        message.code = SentenceSpeakActivity.INTO_SENTENCE_RECITE_APPRAISE_VIEW
        message.data = data
        EventBus.getDefault().post(message)
    }

    fun showNoFinishDialog() {
        val message = "还有句子未背诵，请完成后提交"
        val noFinishDialog = AlertDialog(requireContext(), message)
        noFinishDialog.show()
    }

    fun prepareUnitSpeak() {

        if (mData == null) {
            setDataAndStart(0)
            return
        }

        // The request uses the first usable sentence's book_id with the phase id, so the phase
        // needs at least one usable sentence. Both subscribe and observe are on io, so the
        // callbacks run off the main thread and view work has to be posted.
        MyRetrofit
            .getInstance()
            .createRequest(Constant.SPEAK_RECORD_HOST, RequestRecordApi::class.java)
            .getReciteRecord(mData!!.getUsableSentence()[0].book_id.toLong(), mData!!.id)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<BackData<SentenceReciteRecord?>>() {
                override fun onCompleted() {
                    // The view may already be gone when the response arrives.
                    if (binding == null) {
                        return
                    }
                    // handleRecord reads the scores that onNext wrote, so it runs after onNext. In
                    // RxJava 1, onCompleted does not follow onError, so a failed request only
                    // takes the onError path.
                    handleRecord()
                    updateProgress()
                }

                override fun onError(e: Throwable) {
                    Logger.e(e, "onError: 获取练习记录失败！" + e.message)
                    // If the record request fails, practice starts from the first sentence.
                    SettingsApp.getInstance().mainHandler.post {
                        if (binding != null) setDataAndStart(0)
                    }
                }

                override fun onNext(result: BackData<SentenceReciteRecord?>) {
                    if (result.errno == 0 && result.data != null) {
                        // The record id is stored on the shared view model's selected unit before
                        // the binding check, so it is kept even when the view is gone.
                        SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.value!!.exercise_id =
                            result.data!!.id
                        if (binding == null) {
                            return
                        }
                        mAdapter!!.recordId = result.data!!.id
                        // updateToData writes the stored results into the usable sentences and
                        // returns the index that handleRecord resumes from.
                        begin = result.data!!.updateToData(mData!!.getUsableSentence())
                    }
                }
            })
    }

    /**
     * Runs on the io thread after a loader completes, and all view work is posted to the main
     * handler.
     */
    private fun handleRecord() {
        /**
         * 检查是否已经完成了所有句子的答题
         */
        var isFinished = true
        // isFinished stays true only if every usable sentence has a score; an empty list counts as
        // finished.
        for (sentenceCompat in mData!!.getUsableSentence()) {
            if (!sentenceCompat.hasScore()) {
                isFinished = false
            }
        }

        if (!isFinished) {
            // At least one sentence lacks a score, so practice resumes at begin with the
            // countdown.
            SettingsApp.getInstance().mainHandler.post { setDataAndStart(begin) }

        } else {
            // Every sentence is scored, so the list is shown without a countdown. The adapter
            // keeps NONE mode while the user chooses in the restudy dialog.
            SettingsApp.getInstance().mainHandler.post {
                binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up)
                setListData(mData)
                binding.llProgressArea.visibility = View.VISIBLE
                binding.rlBottomArea.visibility = View.VISIBLE
                //弹窗询问是否需要重新开始
                showRestudyDialog()
            }
        }
    }

    /**读取句子列表，并开始播放 移动到指定句子后，倒计时后开始播放
     * @param begin 句子位置
     */
    fun setDataAndStart(begin: Int) {
        setListData(mData)
        // continuePractice receives the index first. scrollToPositionWithOffset with offset 0 then
        // puts that sentence at the top of the list.
        mAdapter!!.continuePractice(begin)
        mLayoutManager!!.scrollToPositionWithOffset(begin, 0)
        binding.llProgressArea.visibility = View.VISIBLE
        binding.rlBottomArea.visibility = View.VISIBLE
        playCountDownAnimation()
    }

    fun prepareHomeworkSpeak() {
        // The homework progress call and its callbacks also run on io.
        MyRetrofit.getInstance().createRequest(RequestHomework::class.java)
            .getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<BackData<ProgressList2>>() {
                override fun onCompleted() {
                    // In this path begin is never updated, so unfinished homework resumes at
                    // sentence 0.
                    handleRecord()
                    updateProgress()
                }

                override fun onError(e: Throwable) {
                    Logger.e(e, "onError: ")
                    e.printStackTrace()
                    SettingsApp.getInstance().mainHandler.post {
                        if (binding != null) setDataAndStart(0)
                    }
                }

                override fun onNext(result: BackData<ProgressList2>?) {
                    // A missing body or an empty progress list is checked before errno. Either
                    // early return leaves the sentences unchanged, and onCompleted still runs
                    // handleRecord.
                    if (result == null || result.data == null || result.data!!.progress_list.isNullOrEmpty()) {
                        Logger.w("prepareHomeworkSpeak: result is null")
                        return
                    }
                    if (result.errno != 0) {
                        Logger.w(
                            "prepareHomeworkSpeak: result.errno " + result.errno + "  " + result.errmsg
                        )
                        return
                    }

                    // Picks the entry for this resource with the largest update_time, and the
                    // strict comparison keeps the earliest index on ties. For example, matching
                    // entries at indexes 0, 2 and 3 with times 100, 300 and 300 give lastIndex 2.
                    var lastIndex = -1
                    var lastTime: Long = -1

                    for (i in result.data!!.progress_list.indices) {
                        val progress = result.data!!.progress_list[i]
                        if (progress.resource_id == mHomeworkResId && progress.update_time > lastTime) {
                            // 同一个作业可能存在多次提交，选择最后一次的数据
                            lastTime = result.data!!.progress_list[i].update_time
                            lastIndex = i
                        }
                    }
                    // No entry of this resource: nothing is applied.
                    if (lastIndex == -1) {
                        return
                    }

                    // detail_data_str holds JSON that Gson parses into ReciteDetail.
                    val detail = Gson().fromJson(
                        result.data!!.progress_list[lastIndex].detail_data_str,
                        SentenceReciteRecord.ReciteDetail::class.java
                    )

                    // Segments map to usable sentences by index, so segment i must belong to
                    // usable sentence i.
                    for (i in 0  until detail.segments.size) {
                        val unit: SentenceCompat = mData!!.getUsableSentence()[i]
                        val old = detail.segments[i]
                        if (old.correct == 1) {
                            unit.score = old.score
                            unit.fluency_score = old.fluencyScore
                            unit.complete_score = old.completeScore
                            unit.accuracy_score = old.accuracyScore
                            unit.my_sound_url = old.my_sound_url
                            unit.mJSONObjectStr = old.mJSONObjectStr
                            // setScoreWord receives the JSON detail string just copied from the
                            // segment.
                            unit.setScoreWord(unit.mJSONObjectStr)
                        } else { // correct不为1：错误的句子，核心数据置-1，my_sound_url置空字符串
                            unit.score = -1
                            unit.fluency_score = -1
                            unit.complete_score = -1
                            unit.accuracy_score = -1
                            unit.my_sound_url = ""
                            unit.mJSONObjectStr = ""
                        }
                    }
                }
            })
    }

    fun setListData(data: PhaseCompat?) {
        // The data is assigned at once, but notifyDataSetChanged is posted to the main handler, so
        // the list redraws later. updateProgress also posts its own work.
        mAdapter!!.mData = data
        BaseApplication.getInstance().mainHandler.post {
            mAdapter!!.notifyDataSetChanged()
        }
        updateProgress()
    }

    /** 显示练习模式修改弹窗 */
    fun showModeSelectWindow() {
        // ROW_RECORD and ONLY_ROW, which the item callbacks handle, are not offered in this
        // window.
        val list: MutableList<PracticeMode> = ArrayList()
        list.add(PracticeMode.AUTO)
        list.add(PracticeMode.HAND)
        list.add(PracticeMode.ONLY_RECORD)
        val modeSelectWindow = PracticeModeSelectWindow(requireContext(), list)
        // Any dismissal restores the window alpha and reapplies mPracticeMode. This undoes the
        // NONE set when the label was tapped, or applies the mode that was just picked.
        modeSelectWindow.setOnDismissListener {
            val lp = requireActivity().window.attributes
            lp.alpha = 1f
            requireActivity().window.attributes = lp
            setPracticeMode(mPracticeMode)
            binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up)
        }
        //背景变暗
        val layoutParams = requireActivity().window.attributes
        // Dims the whole activity window while the popup is open.
        layoutParams.alpha = 0.46f
        requireActivity().window.attributes = layoutParams

        modeSelectWindow.setSelection(mPracticeMode)
        // A pick saves and applies the new mode, and dismiss then runs the dismiss listener.
        // setPracticeMode is therefore called twice with the same mode.
        modeSelectWindow.setOnPracticeModeChangedListener { modeId ->
            setPracticeMode(PracticeMode.getModeByCode(modeId))
            modeSelectWindow.dismiss()
        }
        // With LEFT|BOTTOM gravity, x is half of the practice-mode button's left edge. y lifts the
        // popup by the bottom bar's height plus the popup's own height.
        modeSelectWindow.showAtLocation(
            binding.rlBottomArea,
            Gravity.LEFT or Gravity.BOTTOM,
            binding.btnPracticeMode.left / 2,
            binding.rlBottomArea.height + modeSelectWindow.height
        )
    }

    /** 修改练习模式，并更新界面上的按钮名称和adapter中的参数 */
    fun setPracticeMode(mode: PracticeMode) {
        // The field and the stored preference change at once. The label and adapter change on the
        // main handler, so the view update lands on the main thread whatever thread calls this.
        mPracticeMode = mode
        SettingsApp.getInstance().mainHandler.post {
            binding.tvPracticeMode.text = mode.name
            mAdapter?.setPracticeMode(mPracticeMode)
        }
        AppSharedPreferencesHelper.saveInt("sentence_recite_practice_mode", mode.code)
    }

    /** 询问是否需要重新背诵 */
    fun showRestudyDialog() {
        // The dialog cannot be cancelled, so the user must pick restart or view-only.
        val dialog = ConfirmDialog(requireContext())
        dialog.setContent("重新跟读将会清除你的分数，确定要重新开始吗？")
        dialog.setPosition("重新开始")
        dialog.setNegative("仅查看")
        dialog.setClickEvent(object : ConfirmDialog.ClickEvent {
            override fun onPositiveClicked() {
                // Restart goes through the shared view model's resetReciteRecord, and
                // RestudyResetSubscriber receives this fragment and the dialog.
                SettingsApp.getInstance().mSpeakPracticeVM.resetReciteRecord(
                    mData,
                    RestudyResetSubscriber(this@UnitSentenceReciteFragment, dialog)
                )
            }

            override fun onNegativeClicked() {
                // 是否所有句子都带有评分详情
                val dataDownloaded = mAdapter!!.mData!!.getUsableSentence().all {
                    !TextUtil.isEmpty(it.mJSONObjectStr)
                }

                val data = HashMap<String, Any?>()
                data["data"] = mData
                data["title"] = mUnitTitle
                data["isLastHistory"] = true
                data["oldDataVersion"] = !dataDownloaded

                val message = EventMessage(SentenceSpeakActivity.TAG)
                message.code = SentenceSpeakActivity.INTO_SENTENCE_RECITE_APPRAISE_VIEW
                message.data = data
                EventBus.getDefault().post(message)
                dialog.dismiss()
            }
        })
        dialog.setCancelable(false)
        dialog.show()
    }

    /** 更新底部进度信息 */
    @SuppressLint("DefaultLocale")
    fun updateProgress() {
        SettingsApp.getInstance().mainHandler.post {
            // The post can run after the view is destroyed, so binding is checked inside it.
            if (binding == null) return@post
            binding.tvFinishedCount.text = String.format(
                "%d/%d", mAdapter!!.getFinishedItemCount(), mAdapter!!.itemCount
            )
            if (mAdapter!!.itemCount == 0) {
                binding.progressFinished.progress = 0
            } else {
                // Uses an integer percentage: 3 of 8 finished gives 300 / 8 = 37 with the label
                // "3/8". Zero items are handled separately to avoid dividing by zero.
                binding.progressFinished.progress = mAdapter!!.getFinishedItemCount() * 100 / mAdapter!!.itemCount
            }
        }
    }

    /** 倒计时3动画 */
    fun playCountDownAnimation() {
        if (binding == null)
            return
        // The mask is shown and the animation starts on the main thread. After 3000 ms the
        // runnable hides the mask and only then applies the practice mode, so the adapter leaves
        // NONE only when the mask goes away.
        SettingsApp.getInstance().mainHandler.post{
            val runnable = Runnable {
                if (binding == null || mAdapter == null)
                    return@Runnable
                binding.flCountDownMask.visibility = View.GONE
                setPracticeMode(mPracticeMode)
                binding.vModeSelectTag.setBackgroundResource(R.mipmap.icon_up)
            }
            if (binding == null || mAdapter == null) {
                return@post
            }

            binding.flCountDownMask.visibility = View.VISIBLE
            // The countdown frames come from vCountDownAnim's background, which must be an
            // AnimationDrawable.
            anim = binding.vCountDownAnim.background as AnimationDrawable
            anim!!.start()
            SettingsApp.getInstance().mainHandler.postDelayed(runnable, 3000)
            // Stored so init and onDestroy can remove it if it is still pending.
            mAnimTasks.add(runnable)
        }
    }

    fun smoothToPosition(layoutManager: LinearLayoutManager, position: Int) {
        // Out-of-range positions are ignored, including -1.
        if (position >= layoutManager.itemCount || position < 0)
            return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // With visible items 4..9, position 7 scrolls in 1250 ms, or in 2500 ms when MachineHelper
        // reports isK2. Position 15 is outside that range and uses 3500 ms.
        var duration = 3500   //目标不在可见范围内
        if ((position in first..last)) {
            duration = if (MachineHelper.getInstance().isK2) {
                2500
            } else {
                1250
            }
        }
        val topSpeedSmoothScroller = TopSpeedSmoothScroller(requireContext(),duration)
        topSpeedSmoothScroller.targetPosition = position
        layoutManager.startSmoothScroll(topSpeedSmoothScroller)
    }

    override fun onStart() {
        super.onStart()

        // Runs only after a countdown has started and is no longer running. The adapter first gets
        // mPracticeMode back, since onStop set it to NONE, and then the field and label are
        // reloaded from the stored preference.
        if(anim != null && !anim!!.isRunning()) {
            if (mAdapter != null) {
                mAdapter!!.setPracticeMode(this.mPracticeMode)
            }
            mPracticeMode = PracticeMode.getModeByCode(
                AppSharedPreferencesHelper.getInt(
                    "sentence_recite_practice_mode",
                    1
                )
            )
            binding.tvPracticeMode.text = mPracticeMode.name
        }
    }

    override fun onStop() {
        (binding.vCountDownAnim.background as AnimationDrawable).stop()
        // Leaving the screen stops audio and sets the adapter to NONE, and onStart restores the
        // mode.
        if (mAdapter != null) {
            mAdapter!!.cancelPlayAndRecord()
            mAdapter!!.cancelAnimating()
            mAdapter!!.setPracticeMode(PracticeMode.NONE)
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Removes pending countdown-end runnables so none run after destruction; any error is
            // only logged.
            for (runnable in mAnimTasks) {
                SettingsApp.getInstance().mainHandler.removeCallbacks(runnable)
            }
        } catch (e: Exception) {
            Logger.e(e, TAG)
        }
    }

    override fun needEventBus(): Boolean {
        return false
    }
}
