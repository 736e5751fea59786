/*
 * Runs the recitation practice list: every sentence row shows its English text with the role name
 * in bold and the letters of every word after the first replaced by underscores, and the focused
 * row also gets play, record and playback controls with score details. A shared focus index, item
 * status and practice mode decide what a focused row does when it is bound: in the automatic modes
 * binding it starts the original audio, the end of that audio starts a recording, and the
 * evaluation result either plays the learner's voice or moves the focus on. Audio is downloaded on
 * demand through RxJava on IO threads, while view changes are posted to the main handler. Each
 * evaluation is saved on its sentence, the recording is uploaded, and then the whole unit is sent
 * as homework progress or as a recite record. Timed stop tasks, kept in a list guarded by a lock,
 * end recordings after a delay based on sentence length and drive the progress rings.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.baselibrary.widget.GetTouchTextListener
import com.dralatro.baselibrary.widget.TouchTextHandler
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath
import com.dralatro.englishwidget.util.SoundManager
import com.dralatro.general.BaseApplication
import com.dralatro.general.DataHelper.Constant
import com.dralatro.general.DataHelper.MD5Utils
import com.dralatro.general.adapter.BaseBindingAdapter
import com.dralatro.general.adapter.BindingViewHolder
import com.dralatro.general.bean.speakpractice.PhaseCompat
import com.dralatro.general.bean.speakpractice.SentenceCompat
import com.dralatro.general.event.EventMessage
import com.dralatro.general.helper.AppSharedPreferencesHelper
import com.dralatro.general.helper.PermissionUtils
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.EnglishListening.RequestHomework
import com.dralatro.general.retrofit.SpeakRetrofit
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.retrofit.result.RequestResult
import com.dralatro.general.room.bookspeak.ScoreWord
import com.dralatro.general.utils.DensityUtil
import com.dralatro.general.utils.RBPlayerUtil
import com.dralatro.general.utils.SingEngineUtils
import com.dralatro.general.utils.ToastUtil
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.rbvoicereview.RBSingEngine
import com.dralatro.rbvoicereview.constraint.ResultBody
import com.dralatro.rbvoicereview.util.RecordResultUtil
import com.dralatro.readboyenglishlisteningandspeaking.R
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemReciteSentenceBinding
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestResourceApi
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.ItemStatus
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode
import com.dralatro.user.ModuleControlHelper
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * The no-argument constructor leaves mContext uninitialised, so instances must be built through
 * the secondary constructor before any view holder is created or bound.
 */
class ReciteSentenceAdapter() : BaseBindingAdapter() {

    /**
     * Used as the log prefix and as the key passed to isFastClick, so every button in every row
     * shares one fast-click window.
     */
    val TAG: String = SpeakSentenceAdapter::class.java.name

    /**
     * Lock for mTimingStopTasks; addStopTask and cancelStopTasks hold it while they change the
     * list and the handler queue together.
     */
    val mTaskLock = Any()

    //当前焦点的index
    @Volatile
    var mFocusIndex: Int = -1

    //当前选中item的播放/录音状态
    @Volatile
    var mStatus = ItemStatus.NONE

    //当前练习状态
    @Volatile
    var mPracticeMode: PracticeMode = PracticeMode.NONE

    //语音评测图标示的index
    @Volatile
    var isSpeakIndex: Int = -1

    //评测引擎
    val mEngine: SingEngineUtils = SingEngineUtils.getInstance()

    //定时结束播放任务
    val mTimingStopTasks: MutableList<TimingStopTask> = ArrayList()

    //显示的主数据
    var mData: PhaseCompat? = null

    //多个item选中时候，只动画当前选中的item
    var mAnimatingBinding: ItemReciteSentenceBinding? = null

    //是否显示翻译
    @Volatile
    var isShowTrans = false
    /**
     * Must be a FragmentActivity when recording starts, because startRecord casts it to request
     * the microphone permission.
     */
    lateinit var mContext: Context

    //作业
    var mHomeworkId: String? = null
    /**
     * Only when this equals HomeWorkHelper.ebag_resId does uploadRecordResult send homework
     * progress for invoke types 2 and 10.
     */
    var mHomeworkResId: String? = null

    /**
     * Receives the completion and click callbacks; it is set through
     * setOnSentenceRecordCompleteListener.
     */
    var mItemEventListener: ItemEventListener? = null

    //调用方式
    @Volatile
    var mInvokeType = 0

    /**
     * Practice start time passed in by the caller and copied into every SentenceReciteRecord
     * upload.
     */
    var startTime = 0L
    /**
     * Starts at 0 and is replaced by the id the server returns, so later uploads for the same unit
     * carry that id.
     */
    var recordId = 0L

    /**
     * decorateData runs before anything is bound so the text is normalised first, and init then
     * focuses the first sentence; in the auto-playing modes that first bind therefore starts the
     * original audio at once.
     */
    constructor(context: Context, data: PhaseCompat?, mode: PracticeMode, type: Int, startTime: Long) : this() {
        mContext = context
        mData = data
        mPracticeMode = mode
        mInvokeType = type
        this.startTime = startTime
        decorateData()
        init()
    }

    /**
     * Focus index 0 is the first sentence; -1 elsewhere means no row is focused.
     */
    fun init() {
        mFocusIndex = 0
    }

    /**
     * Inflates item_recite_sentence without attaching it to the parent and wraps the generated
     * binding in the shared holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_recite_sentence, parent, false)
        return BindingViewHolder(ItemReciteSentenceBinding.bind(inflate))
    }

    /**
     * Binds a row in one of two layouts. The focused row shows its controls, the detailed score or
     * an upgrade button, and icons matching mStatus, and it may start an action by itself
     * depending on the mode. Any other row shows only a colored score ring. Because the focused
     * row starts playback or recording on bind, calling notifyDataSetChanged while status is NONE
     * is what moves an automatic session forward.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as ItemReciteSentenceBinding
        // The tag must be set before initEvent runs, because initEvent and the root click handler
        // read the row position back from it.
        binding.root.tag = position
        val sentence = mData!!.usableSentence!![position]
        Logger.i("$TAG" + "onBindViewHolder: " + sentence.eng_text)
        initEvent(binding)
        setupEngTextView(binding, sentence)
        if (isShowTrans) {
            binding.tvSentenceTextCn.text = sentence.createChineseShowSpan()
            binding.tvSentenceTextCn.visibility = View.VISIBLE
        } else {
            binding.tvSentenceTextCn.visibility = View.GONE
        }
        // The focused binding becomes mAnimatingBinding so that cancelAnimating and the auto-stop
        // flow reset the icons of this row.
        if (mFocusIndex == position) {//选中状态
            mAnimatingBinding = binding
            binding.score.visibility = View.GONE
            if (sentence.hasScore()) {
                // Function 2 of the module chosen by mInvokeType gates the detailed score; without
                // it a scored sentence shows the analyze button, which opens the upgrade dialog.
                if (ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
                    binding.btnAnalyze.visibility = View.INVISIBLE
                    appraise(binding, sentence)
                } else {
                    binding.llAppraiseArea.visibility = View.GONE
                    binding.btnAnalyze.visibility = View.VISIBLE
                }
            } else {
                binding.llAppraiseArea.visibility = View.GONE
                binding.btnAnalyze.visibility = View.INVISIBLE
            }
            //显示我的录音
            if (TextUtil.isNotEmpty(sentence.my_sound_path) || TextUtil.isNotEmpty(sentence.my_sound_url)) {
                binding.flMyVoice.visibility = View.VISIBLE
            } else {
                binding.flMyVoice.visibility = View.GONE
            }
            binding.root.background = mContext.getDrawable(R.drawable.bg_sentence_select)
            binding.rlSpeakBtn.visibility = View.VISIBLE

            if (mStatus == ItemStatus.PLAYING_RAW_VOICE) {
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.playing_small)
            } else {
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice)
                binding.tcpPlayRowTime.visibility = View.GONE
            }
            // While recording or analysing, the progress ring resumes from the matching stop task.
            // For example, a task of 5000 ms started 2000 ms ago restarts the ring at 2000 of
            // 5000; with no matching task both values default to 1000.
            if (mStatus == ItemStatus.RECORDING_VOICE || mStatus == ItemStatus.ANALYSING_VOICE) {
                binding.ibRecordVoice.setBackgroundResource(R.mipmap.playing)
                binding.tcpRecordTime.visibility = View.VISIBLE
                var taskTime = 1000L
                var startedTime = 1000L
                // Type 2 tasks are the automatic recording stops created in trueStartRecord, and
                // the tag holds the row position.
                val finds = mTimingStopTasks.find { task -> position == task.tag && 2 == task.type }
                if (finds != null) {
                    taskTime = finds.getTaskTime()
                    startedTime = finds.getStartedTime()
                }
                mAnimatingBinding!!.tcpRecordTime.startProgress(taskTime, startedTime, 360, 0)
            } else {
                binding.ibRecordVoice.setBackgroundResource(R.mipmap.record_voice)
                binding.tcpRecordTime.visibility = View.GONE
                binding.tcpRecordTime.cancel()
            }
            // The same resume logic applies to the learner playback ring, which looks up tasks of
            // type 3.
            if (mStatus == ItemStatus.PLAYING_MY_VOICE) {
                binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.playing_small)
                var taskTime: Long = 1000
                var startedTime: Long = 1000
                val finds = mTimingStopTasks.find { task -> position == task.tag && 3 == task.type }
                if (finds != null) {
                    taskTime = finds.getTaskTime()
                    startedTime = finds.getStartedTime()
                }
                mAnimatingBinding!!.tcpPlayMyTime.startProgress(taskTime, startedTime, 360, 0)
            } else {
                binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice)
                binding.tcpPlayMyTime.visibility = View.GONE
            }
            // In AUTO, ONLY_ROW and ROW_RECORD the focused row starts the original audio as soon
            // as it is bound idle; the status check stops rebinds during playback or recording
            // from restarting it.
            if (mPracticeMode == PracticeMode.AUTO || mPracticeMode == PracticeMode.ONLY_ROW) {
                if (mStatus == ItemStatus.NONE) {
                    doRowClick(binding, position)
                }
            } else if (mPracticeMode == PracticeMode.ROW_RECORD) {
                if (mStatus == ItemStatus.NONE) {
                    doRowClick(binding, position)
                }
            } else if (mPracticeMode == PracticeMode.ONLY_RECORD) {
                // In ONLY_RECORD the focused row starts recording on bind unless a recording or
                // evaluation is already running, and it takes the same text preparation as the
                // record button.
                if (TextUtil.isNotEmpty(sentence.eng_text) && mStatus != ItemStatus.RECORDING_VOICE && mStatus != ItemStatus.ANALYSING_VOICE) {
                    cancelPlayAndRecord()
                    cancelAnimating()
                    var text = sentence.eng_text.trim()
                    // Text with data_version 1 is scored as it stands. Any other version has its
                    // role name cut off: from the end when mInvokeType is 7, otherwise from the
                    // start. For example, a name length of 4 on "Tom: Hello" gives substring(4),
                    // trimmed to "Hello"; if nothing is left, the full text is used.
                    if (sentence.data_version == 1) {
                        text = sentence.eng_text
                    } else {
                        var nameLength = TextUtil.getNameLength(text)
                        if (nameLength > 0) {
                            if (mInvokeType == 7) {
                                nameLength = text.length - nameLength
                                text = text.substring(0, nameLength)
                                text = text.trim()
                            } else {
                                text = text.substring(nameLength)
                                text = text.trim()
                            }
                            if (TextUtil.isEmpty(text)) {
                                text = sentence.eng_text
                            }
                        }
                    }
                    startRecord(binding, position, text)
                }
            }
        } else {//非选中
            val score = binding.score
            if (sentence.hasScore() && ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
                score.visibility = View.VISIBLE
                score.text = sentence.score.toString()
                // Thresholds: 85 gives the green ring, 70 the yellow ring and 59 the red ring; 80
                // and 60 are the inclusive lower bounds.
                if (sentence.score >= 80) {
                    score.setBackgroundResource(R.drawable.ring_green)
                    score.setTextColor(Constant.COLOR_GREAT)
                } else if (sentence.score >= 60) {
                    score.setBackgroundResource(R.drawable.ring_yellow)
                    score.setTextColor(Constant.COLOR_NORMAL)
                } else {
                    score.setBackgroundResource(R.drawable.ring_red)
                    score.setTextColor(Constant.COLOR_BAD)
                }
            } else {
                score.visibility = View.GONE
            }
            binding.llAppraiseArea.visibility = View.GONE
            binding.rlSpeakBtn.visibility = View.GONE
            binding.btnAnalyze.visibility = View.INVISIBLE
            binding.root.background = null
        }
        // Only the focused row's English text answers touches, and a touched word opens the word
        // search; other rows have their listener cleared so recycled views lose the old handler.
        setTouchTextListener(binding, position)
    }

    /**
     * Installs a word-touch handler on the English text of the focused position only, and removes
     * it for every other position.
     */
    fun setTouchTextListener(binding: ItemReciteSentenceBinding, position: Int) {
        if (mFocusIndex == position) {
            binding.tvSentenceTextEng.setOnTouchListener(TouchTextHandler(object : GetTouchTextListener {
                override fun onWordClicked(word: String) {
                    BaseApplication.getInstance().jumpToSearchWord(mContext, word)
                }

            }))
        } else {
            binding.tvSentenceTextEng.setOnTouchListener(null)
        }
    }

    /**
     * Binds the click handlers for one row. The position and sentence are read from the root tag
     * once, so every handler acts on the sentence that was bound here. Every handler first drops
     * fast repeat clicks.
     */
    fun initEvent(binding: ItemReciteSentenceBinding) {
        val intValue = binding.root.tag as Int
        val sentence = mData!!.usableSentence!![intValue]
        binding.ibPlayRowVoice.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            doRowClick(binding, intValue)
        }
        binding.ibRecordVoice.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            // The record button works as a toggle: when idle it starts recording; when this same
            // row is recording it cancels the timed stop and stops early; during evaluation it
            // does nothing.
            if (TextUtil.isNotEmpty(sentence.eng_text)) {
                if (mStatus != ItemStatus.RECORDING_VOICE && mStatus != ItemStatus.ANALYSING_VOICE) {
                    cancelPlayAndRecord()
                    cancelAnimating()
                    var text = sentence.eng_text.trim()
                    if (sentence.data_version == 1) {
                        text = sentence.eng_text
                    } else {
                        var nameLength = TextUtil.getNameLength(text)
                        if (nameLength > 0) {
                            if (mInvokeType == 7) {
                                nameLength = text.length - nameLength
                                text = text.substring(0, nameLength)
                                text = text.trim()
                            } else {
                                text = text.substring(nameLength)
                                text = text.trim()
                            }
                            if (TextUtil.isEmpty(text)) {
                                text = sentence.eng_text
                            }
                        }
                    }
                    startRecord(binding, intValue, text)
                } else if (mStatus == ItemStatus.RECORDING_VOICE && isSpeakIndex == intValue) {
                    cancelStopTasks()
                    stopRecord()
                }
            }
        }
        binding.ibPlayMyVoice.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            // A local recording that exists and is not empty is played directly; otherwise it is
            // downloaded from my_sound_url and played after the download. Pressing again during
            // playback stops it.
            if (mStatus != ItemStatus.PLAYING_MY_VOICE) {
                setStatus(ItemStatus.PLAYING_MY_VOICE)
                if (TextUtil.isNotEmpty(sentence.my_sound_path) && SoundManager.isFileExistsNotEmpty(sentence.my_sound_path)) {
                    playMyVoice(binding, intValue)
                } else {
                    downloadMyVoice(binding, intValue)
                }
            } else {
                cancelPlayAndRecord()
                cancelAnimating()
            }
        }
        // Has an effect only for a scored sentence whose detailed score is locked: it posts the
        // event that asks SentenceSpeakActivity to show its upgrade dialog.
        binding.btnAnalyze.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            if (sentence.hasScore() && !ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
                val message = EventMessage(SentenceSpeakActivity.TAG)
                message.code = SentenceSpeakActivity.SHOW_VIP_DIALOG
                EventBus.getDefault().post(message)
            }
        }
        binding.root.setOnClickListener {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return@setOnClickListener
            }
            // Clicking the focused row removes focus (-1); clicking any other row focuses that
            // row.
            mFocusIndex = if (mFocusIndex == it.tag as Int) {
                -1
            } else {
                it.tag as Int
            }
            var isAnimShow = false
            // If a recording is under way, the list is refreshed only after the engine reports the
            // end of evaluation, through a listener that posts the refresh to the main thread;
            // otherwise it is refreshed at once below.
            if (mEngine.isRecording) {
                isAnimShow = true
                mEngine.setOnResultListener(object : SingEngineUtils.MyResultListener {

                    override fun onRecoedBegin() {

                    }

                    override fun onRecordStop(isStopPlay: Boolean) {

                    }

                    override fun onResult(jsonObject: JSONObject?) {

                    }

                    override fun onPlayCompeleted() {

                    }

                    override fun onEnd(resultBody: ResultBody?) {
                        //评测结束后再刷新列表
                        SettingsApp.getInstance().mainHandler.post {
                            cancelAnimating()
                            notifyDataSetChanged()
                        }
                    }
                })
            }
            // Animation and audio are reset before the refresh so the newly focused row binds with
            // status NONE and can start its automatic action.
            cancelAnimating()
            cancelPlayAndRecord()
            if (!isAnimShow) {
                notifyDataSetChanged()
            }
            mItemEventListener?.onItemClick(intValue)
        }
    }

    /**
     * 功能描述 设置英文文本：角色名加粗，并隐藏第一个单词之后的单词
     */
    fun setupEngTextView(binding: ItemReciteSentenceBinding, item: SentenceCompat) {
        // Scored sentences whose detailed score is locked get a completion icon at the end of the
        // text; they are rebuilt from createEnglishShowSpan as plain text before the bold and
        // hiding spans are added.
        if (item.hasScore() && !ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
            val drawable = mContext.resources.getDrawable(R.mipmap.icon_sentence_complete, null)
            drawable.setBounds(0, 0, DensityUtil.dpToPx(18f), DensityUtil.dpToPx(18f))
            val result = SpannableStringBuilder(item.createEnglishShowSpan().toString())
            var nameLength = -1
            if (item.data_version == 1) {
                if (TextUtil.isNotEmpty(item.role_eng)) {
                    nameLength = item.role_eng.length
                }
            } else {
                // For data_version 1 the bold prefix is the role name's length; for other versions
                // TextUtil.getNameLength measures it from the text.
                nameLength = TextUtil.getNameLength(result.toString())
            }
            if (nameLength > 0) {
                result.setSpan(StyleSpan(Typeface.BOLD), 0, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            handleHideWord(nameLength, result)
            // Two spaces are appended and the last one is replaced by the icon. For example, "Hi"
            // becomes "Hi  ", with the ImageSpan covering index 3 to 4.
            result.append("  ")
            result.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), result.length - 1, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvSentenceTextEng.text = result
        } else {
            var text = item.eng_text
            var nameLength = 0
            // Version 1 data keeps the role name separately, so it is joined as "role: text" and
            // the bold length is the index of the colon. For example, role "Tom" with "Hello"
            // gives "Tom: Hello" and makes the first 3 characters bold.
            if (item.data_version == 1) {
                if (TextUtil.isNotEmpty(item.role_eng)) {
                    text = item.role_eng + ": " + item.eng_text
                    nameLength = text.indexOf(":")
                }
            } else {
                nameLength = TextUtil.getNameLength(text)
            }
            val result = SpannableStringBuilder(text)
            if (nameLength > 0) {
                result.setSpan(StyleSpan(Typeface.BOLD), 0, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            handleHideWord(nameLength, result)
            binding.tvSentenceTextEng.text = result
        }
    }

    /**
     * 处理需要隐藏的单词：保留角色名和第一个单词，其余字母替换为"_"
     */
    private fun handleHideWord(nameLength: Int, result: SpannableStringBuilder) {
        // Skips the separator after the name, then the spaces, then the first word; every word
        // character after that becomes "_". For example, with nameLength 3, "Tom: Hello my friend"
        // becomes "Tom: Hello __ ______". Each replacement swaps one character for one, so the
        // length stays the same and the bold span stays valid.
        var i = nameLength + 1
        while (i < result.length && result[i] == ' ') {
            i++
        }
        while (i < result.length && TextUtil.isWordCharacter(result[i])) {
            i++
        }
        for (j in i until result.length) {
            if (TextUtil.isWordCharacter(result[j])) {
                result.replace(j, j + 1, "_")
            }
        }
    }

    /**
     * 功能描述 添加定时任务
     */
    fun addStopTask(task: TimingStopTask?) {
        // A null task is ignored. Each task is both stored, so it can be cancelled or read for
        // progress, and posted to the main handler after its delay.
        if (task == null) return
        synchronized(mTaskLock) {
            mTimingStopTasks.add(task)
            SettingsApp.getInstance().mainHandler.postDelayed(task, task.getDelayTime())
        }
    }

    /**
     * 功能描述 取消所有定时任务
     */
    fun cancelStopTasks() {
        // Tasks are first marked not runnable and then removed from the handler, so a task the
        // handler has already taken cannot fire its action; the list is then emptied.
        synchronized(mTaskLock) {
            mTimingStopTasks.forEach {
                it.setRunnable(false)
                SettingsApp.getInstance().mainHandler.removeCallbacks(it)
            }
            mTimingStopTasks.clear()
        }
    }

    /**
     * 功能描述 取消所有播放和录音状态
     */
    fun cancelPlayAndRecord() {
        // Resets the status to NONE, stops engine recording and playback, drops the timed stops
        // and stops the media player. An exception from any step is printed and skips the steps
        // after it.
        try {
            this.setStatus(ItemStatus.NONE)
            mEngine.cancelRecord()
            mEngine.stopPlayRecord()
            cancelStopTasks()
            RBPlayerUtil.getInstance().stopPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 功能描述 播放我的录音
     */
    fun playMyVoice(binding: ItemReciteSentenceBinding?, position: Int) {
        // Plays the learner's recording through the engine. If the file is missing or empty it
        // shows a tip and resets everything instead.
        val s = mData!!.usableSentence[position]
        if (!SoundManager.isFileExistsNotEmpty(s.my_sound_path)) {
            ToastUtil.showShortTip("音频文件缺失")
            cancelPlayAndRecord()
            cancelAnimating()
            setStatus(ItemStatus.NONE)
            return
        }
        mEngine.setOnResultListener(object : SingEngineUtils.MyResultListener {

            override fun onRecoedBegin() {

            }

            override fun onResult(jsonObject: JSONObject?) {

            }

            override fun onEnd(resultBody: ResultBody?) {

            }

            override fun onRecordStop(isCancel: Boolean) {

            }

            // On completion the status goes back to NONE, the icon reset is posted to the main
            // thread, and the listener is told which position finished.
            override fun onPlayCompeleted() {
                setStatus(ItemStatus.NONE)
                SettingsApp.getInstance().mainHandler.post {
                    binding?.ibPlayMyVoice?.setBackgroundResource(R.mipmap.my_voice)
                }
                mItemEventListener?.onItemMyPlayComplete(position)
            }
        })
        // The icon change, the mAnimatingBinding update and the start of playback all run on the
        // main thread, after the completion listener has been installed.
        SettingsApp.getInstance().mainHandler.post {
            binding?.ibPlayMyVoice?.setBackgroundResource(R.mipmap.playing_small)
            mAnimatingBinding = binding
            mEngine.playRecord(s.my_sound_path)
        }
    }

    /**
     * 功能描述 显示评测分数
     */
    fun appraise(binding: ItemReciteSentenceBinding, item: SentenceCompat) {
        // Uses the same 80 and 60 thresholds as the score ring of unfocused rows, then fills in
        // the completeness, accuracy, fluency and overall scores and shows the score area.
        if (item.score >= 80) {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_green)
            binding.tvSentenceScore.setTextColor(Constant.COLOR_GREAT)
        } else if (item.score >= 60) {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_yellow)
            binding.tvSentenceScore.setTextColor(Constant.COLOR_NORMAL)
        } else {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_red)
            binding.tvSentenceScore.setTextColor(Constant.COLOR_BAD)
        }
        binding.tvCompleteAgree.text = item.complete_score.toString()
        binding.tvAccuracyAgree.text = item.accuracy_score.toString()
        binding.tvFluencyAgree.text = item.fluency_score.toString()
        binding.tvSentenceScore.text = item.score.toString()
        binding.llAppraiseArea.visibility = View.VISIBLE
    }

    /**
     * 功能描述 播放原音
     */
    fun playRawVoice(binding: ItemReciteSentenceBinding, position: Int, offset: Int) {
        // Plays segment `offset` of the sentence's original audio. It needs at least one URL and a
        // path list at least as long as the URL list; otherwise it does nothing. A missing local
        // file is downloaded first, and the download calls back into this method.
        val sentence = mData!!.usableSentence[position]
        if ((sentence.eng_sound_url != null && sentence.eng_sound_url.size >= 1 && sentence.eng_sound_path != null
                        && sentence.eng_sound_path.size >= sentence.eng_sound_url.size)) {
            setStatus(ItemStatus.PLAYING_RAW_VOICE)
            val voiceSavePath = sentence.eng_sound_path[offset]
            if (TextUtil.isNotEmpty(voiceSavePath) && SoundManager.isFileExistsNotEmpty(voiceSavePath)) {
                RBPlayerUtil.getInstance().setOnPreparedListener { mediaPlayer ->
                    if (mFocusIndex == position && mStatus == ItemStatus.PLAYING_RAW_VOICE) {
                        mAnimatingBinding = binding
                        binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.playing_small)
                        mediaPlayer.start()
                    }
                }
                RBPlayerUtil.getInstance().setOnCompletionListener {
                    // Segments play in order. With 3 URLs, finishing offset 0 or 1 starts the next
                    // one, and finishing offset 2 (2 < 2 is false) posts onRawPlayFinish. If the
                    // focus has moved, nothing follows.
                    SettingsApp.THREAD_POOL.execute {
                        if (mFocusIndex == position) {
                            if (mStatus == ItemStatus.PLAYING_RAW_VOICE && offset < sentence.eng_sound_url.size - 1) {
                                playRawVoice(binding, position, offset + 1)
                            } else {
                                SettingsApp.getInstance().mainHandler.post {
                                    onRawPlayFinish()
                                }
                            }
                        }
                    }
                }
                RBPlayerUtil.getInstance().setOnErrorListener { mp, what, extra ->
                    cancelPlayAndRecord()
                    cancelAnimating()
                    false
                }
                RBPlayerUtil.getInstance().startPlay(voiceSavePath)
            } else {
                // The download runs on the thread pool.
                SettingsApp.THREAD_POOL.execute {
                    downloadRowVoice(binding, position, offset)
                }
            }
        }
    }

    /**
     * 功能描述 原音播放完成
     */
    fun onRawPlayFinish() {
        // Ends raw playback and then moves the session on: ONLY_ROW moves focus to the next row,
        // whose rebind plays it; AUTO and ROW_RECORD press the record button of the animating row
        // to start recording.
        cancelPlayAndRecord()
        cancelAnimating()
        if (mPracticeMode == PracticeMode.ONLY_ROW) {
            mFocusIndex++
            notifyDataChange()
        } else if (mPracticeMode == PracticeMode.AUTO || mPracticeMode == PracticeMode.ROW_RECORD) {
            mAnimatingBinding!!.ibRecordVoice.performClick()
        }
        // Reports mFocusIndex - 1, which in ONLY_ROW, after the increment, is the row that just
        // finished.
        mItemEventListener?.onItemRowPlayComplete(mFocusIndex - 1)
    }

    override fun getItemCount(): Int {
        // A null phase or sentence list counts as zero rows.
        return mData?.usableSentence?.size ?: 0
    }

    /**
     * Counts the sentences that already have a score; a null or empty list gives 0.
     */
    fun getFinishedItemCount(): Int {
        var result = 0
        val usableSentence = mData?.usableSentence
        if (!usableSentence.isNullOrEmpty()) {
            usableSentence.forEach {
                if (it.hasScore()) {
                    result++
                }
            }
        }
        return result
    }

    fun getData(): PhaseCompat? {
        return mData
    }

    /**
     * A null phase is ignored and the current data kept; otherwise the new phase is normalised,
     * playback and recording are cancelled, and the list is refreshed.
     */
    fun setData(data: PhaseCompat?) {
        if (data == null) {
            return
        }
        mData = data
        decorateData()
        notifyDataChange()
    }

    /**
     * Replaces special space characters in every English text in place, so the word splitting,
     * hiding and name-length logic see ordinary spaces.
     */
    fun decorateData() {
        val usableSentence = mData?.usableSentence
        if (!usableSentence.isNullOrEmpty()) {
            usableSentence.forEach {
                it.eng_text = TextUtil.replaceSpecialSpaces(it.eng_text)
            }
        }
    }

    /**
     * 功能描述 下载原音后播放
     */
    fun downloadRowVoice(binding: ItemReciteSentenceBinding, position: Int, offset: Int) {
        // Downloads one segment of the original audio and then plays it. Each call saves into a
        // new file under the sentence sound folder named after the current milliseconds.
        val sentence = mData!!.usableSentence[position]
        if (sentence.eng_sound_url != null && sentence.eng_sound_url.size >= 1 && sentence.eng_sound_path != null
                && sentence.eng_sound_path.size >= sentence.eng_sound_url.size) {
            val fileUrl = sentence.eng_sound_url[offset]
            val filePath = BaseApplication.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + System.currentTimeMillis() + ".mp3"
            val file = File(filePath)
            if (file.exists() && file.length() > 0) {
                sentence.eng_sound_path[offset] = filePath
                playRawVoice(binding, position, offset)
                return
            }
            SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath::class.java)
                    .getNetResource(fileUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<ResponseBody>() {
                        override fun onCompleted() {}

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            cancelPlayAndRecord()
                            cancelAnimating()
                        }

                        // The body is streamed into the file on the IO thread, and the path is
                        // stored at the same offset, so the playRawVoice call that follows finds
                        // the local file; a write failure goes through the same reset as a network
                        // error.
                        override fun onNext(body: ResponseBody) {
                            try {
                                val saveFile = File(filePath)
                                saveFile.parentFile?.mkdirs()
                                body.byteStream().use { input -> saveFile.outputStream().use { input.copyTo(it) } }
                                sentence.eng_sound_path[offset] = filePath
                                playRawVoice(binding, position, offset)
                            } catch (e: Exception) {
                                onError(e)
                            }
                        }
                    })
        }
    }


    /**
     * 功能描述 开始下载评测的声音
     */
    fun downloadMyVoice(binding: ItemReciteSentenceBinding, position: Int) {
        // Downloads the learner's recording from my_sound_url and plays it. Without a URL it
        // returns straight away.
        val sentence = mData!!.usableSentence[position]
        if (TextUtil.isEmpty(sentence.my_sound_url)) {
            return
        }
        val fileUrl = sentence.my_sound_url
        // The file name is the MD5 of the URL plus the engine's audio type, so the same URL always
        // maps to the same local file.
        val filePath = BaseApplication.UNIT_MY_SOUND_SAVE_PATH + File.separator + MD5Utils.getMD5(fileUrl) + "." + RBSingEngine.audioType.value
        SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath::class.java)
                .getNetResource(fileUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Subscriber<ResponseBody>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        cancelPlayAndRecord()
                        cancelAnimating()
                    }

                    override fun onNext(body: ResponseBody) {
                        try {
                            val saveFile = File(filePath)
                            saveFile.parentFile?.mkdirs()
                            body.byteStream().use { input -> saveFile.outputStream().use { input.copyTo(it) } }
                            sentence.my_sound_path = filePath
                            playMyVoice(binding, position)
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                })
    }


    /**
     * 功能描述 申请录音权限
     */
    @Synchronized
    fun startRecord(binding: ItemReciteSentenceBinding, position: Int, text: String) {
        // Asks for the microphone permission first; only when every requested permission is
        // granted does recording begin, otherwise an explanation dialog is shown.
        PermissionUtils.requestRecordPermission(mContext as FragmentActivity) { allGranted, grantedList, deniedList ->
            if (allGranted) {
                trueStartRecord(binding, position, text)
            } else {
                PermissionUtils.createTipsDialog(mContext as FragmentActivity, "麦克风授权告知", "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。")
            }
        }
    }

    /**
     * 功能描述 开始录音
     */
    @Synchronized
    fun trueStartRecord(binding: ItemReciteSentenceBinding, position: Int, text: String) {
        Logger.i("测评文本：$text")
        // A recording or evaluation already running, or a missing network, blocks a new one; the
        // network case shows a tip.
        if (mEngine.isRecording || mEngine.isTesting) {
            return
        }
        if (!SettingsApp.getInstance().isNetworkAvailable) {
            ToastUtil.showShortTip(mContext.getString(R.string.no_net_fail))
            return
        }
        //设置录音保存地址
        val savePath = BaseApplication.UNIT_MY_SOUND_SAVE_PATH + File.separator + System.currentTimeMillis() + "." + RBSingEngine.audioType.value
        // Each attempt records to a new file named after the current milliseconds, and
        // handleSpeakResult later stores that path on the sentence.
        mEngine.setRecordFilePath(savePath)
        mEngine.setOnResultListener(object : SingEngineUtils.MyResultListener {

            override fun onRecoedBegin() {
                Logger.i("onBegin: 评测开始")
                setStatus(ItemStatus.RECORDING_VOICE)
                isSpeakIndex = position
                val stopRunnable = Runnable {
                    // The timed stop acts only if this row is still the one recording, so an old
                    // task cannot stop a newer recording.
                    if (mStatus == ItemStatus.RECORDING_VOICE && isSpeakIndex == position) {
                        stopRecord()
                    }
                }
                // The automatic stop delay is 1000 ms per piece of TextUtil.splitEngSentence, at
                // most 180 pieces and at least 2500 ms. For example, 5 pieces give 5000 ms, 2
                // pieces give 2500 ms, and 200 pieces give 180000 ms.
                var delayTime = 1000L * TextUtil.splitEngSentence(text).size.coerceAtMost(180)
                delayTime = delayTime.coerceAtLeast(1000L * 2 + 500)
                val finalDelayTime = delayTime
                SettingsApp.getInstance().mainHandler.post {
                    binding.ibRecordVoice.setBackgroundResource(R.mipmap.playing)
                    binding.tcpRecordTime.visibility = View.VISIBLE
                    binding.tcpRecordTime.startProgress(finalDelayTime, 360, 0)
                    mAnimatingBinding = binding
                }
                addStopTask(TimingStopTask(position, 2, finalDelayTime, stopRunnable))
            }

            // When the result arrives the row is marked as analysing, the timed stop is dropped,
            // and the result is processed with this attempt's file path.
            override fun onResult(jsonObject: JSONObject) {
                Logger.i("$TAG" + "onResult: " + jsonObject.toString())
                setStatus(ItemStatus.ANALYSING_VOICE)
                cancelStopTasks()
                handleSpeakResult(position, savePath, jsonObject)
            }

            override fun onEnd(resultBody: ResultBody) {
                Logger.i("onEnd: 评测结束，$resultBody")
                setStatus(ItemStatus.NONE)
                cancelStopTasks()
                cancelAnimating()
            }

            override fun onRecordStop(isCancel: Boolean) {
                Logger.i("onRecordStop：测评引擎停止录制和测评")
            }

            override fun onPlayCompeleted() {

            }
        })
        // A grade saved in preferences is passed to the engine only when it is positive; the
        // default -1 leaves the engine's grade unchanged.
        val select_grade = AppSharedPreferencesHelper.getInt("speak_select_book_grade", -1)!!
        if (select_grade > 0) {
            mEngine.setGrade(select_grade.toString())
        }
        mEngine.startParagraphReview(text, 100)
    }


    /**
     * 停止录音评测
     */
    @Synchronized
    fun stopRecord() {
        // Ignored while the engine is evaluating. With a network the engine's stopRecord is
        // called; without one the recording is cancelled and a tip is shown.
        if (mEngine.isTesting) return
        setStatus(ItemStatus.NONE)
        if (SettingsApp.getInstance().isNetworkAvailable) {
            mEngine.stopRecord()
        } else {
            mEngine.cancelRecord()
            ToastUtil.showShortTip(mContext.getString(R.string.no_net_fail))
        }

    }


    /**
     * 功能描述 处理评测结果
     */
    fun handleSpeakResult(position: Int, savePath: String, result: JSONObject) {
        // An index outside the current list only resets the status. For a valid index the finish
        // step is always posted in finally, whether the evaluation failed, succeeded or threw.
        if (position < itemCount && mData!!.usableSentence[position] != null) {
            val sentence = mData!!.usableSentence[position]
            val finish = Runnable {
                // After a result, AUTO plays back the learner's recording if its file exists;
                // ROW_RECORD and ONLY_RECORD move focus to the next row. The listener is then told
                // and the list refreshed, and that refresh makes the next row start its automatic
                // action.
                if (mPracticeMode == PracticeMode.AUTO) {
                    if (TextUtil.isNotEmpty(sentence.my_sound_path) && SoundManager.isFileExistsNotEmpty(sentence.my_sound_path)) {
                        setStatus(ItemStatus.PLAYING_MY_VOICE)
                        playMyVoice(mAnimatingBinding, position)
                    }
                } else if (mPracticeMode == PracticeMode.ROW_RECORD || mPracticeMode == PracticeMode.ONLY_RECORD) {
                    mFocusIndex++
                    cancelPlayAndRecord()
                }
                mItemEventListener?.onItemRecordComplete(position)
                notifyDataSetChanged()
            }
            try {
                // A failed evaluation only shows the engine's error text; the scores and files of
                // the sentence are left as they were.
                if (!RecordResultUtil.isSuccess(result)) {
                    ToastUtil.showShortTip("测评失败：" + RecordResultUtil.getError(result))
                } else {//没出错
                    val originText = RecordResultUtil.getRefText(result)
                    if (!TextUtil.isEmpty(originText) && originText == RecordResultUtil.getRefText(result)) {
                        //保存评测结果
                        saveSpeakRecord(sentence, savePath, result)
                    } else {
                        cancelAnimating()
                        setStatus(ItemStatus.NONE)
                        ToastUtil.showShortTip("数据异常！")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The animation, timed stops and status are reset before the finish step runs on
                // the main thread, so the rebind it causes sees an idle state.
                cancelAnimating()
                cancelStopTasks()
                setStatus(ItemStatus.NONE)
                SettingsApp.getInstance().mainHandler.post(finish)
            }
        } else {
            setStatus(ItemStatus.NONE)
        }
    }


    /**
     * 功能描述 录音评测保存结果
     */
    fun saveSpeakRecord(item: SentenceCompat, savePath: String, result: JSONObject) {
        try {
            // A negative overall score is treated as invalid: a tip is posted and nothing is saved
            // or uploaded.
            if (RecordResultUtil.getOverAll(result) < 0) {
                SettingsApp.getInstance().mainHandler.post {
                    cancelAnimating()
                    setStatus(ItemStatus.NONE)
                    ToastUtil.showShortTip("得分异常！")
                }
                return
            }
            // Negative subscores are clamped to 0; for example, a fluency of -1 is stored as 0
            // while the other scores are kept.
            var temp = RecordResultUtil.getFluency(result).toInt()
            val fluencyScore = if (temp < 0) 0 else temp
            temp = RecordResultUtil.getIntegrity(result).toInt()
            val completeScore = if (temp < 0) 0 else temp
            temp = RecordResultUtil.getPron(result).toInt()
            val accuracyScore = if (temp < 0) 0 else temp
            val score = RecordResultUtil.getOverAll(result)
            item.setScore(score)
            item.setFluency_score(fluencyScore)
            item.setAccuracy_score(accuracyScore)
            item.setComplete_score(completeScore)
            val list: MutableList<ScoreWord> = ArrayList()
            val words = RecordResultUtil.getWordsDetail(result)
            // A word entry that has snt_details adds one ScoreWord per sub-entry; any other entry
            // adds itself. A missing dp_type defaults to 0, while a missing char or score throws
            // and goes to the parse-error tip.
            for (i in 0 until words.length()) {
                val jsonObject = words.getJSONObject(i)
                if (jsonObject.has("snt_details")) {
                    val array = jsonObject.getJSONArray("snt_details")
                    for (j in 0 until array.length()) {
                        val jsonObject1 = array.getJSONObject(j)
                        val word = ScoreWord()
                        word.word = jsonObject1.getString("char")
                        word.score = jsonObject1.getInt("score")
                        word.dp_type = jsonObject1.optInt("dp_type", 0)
                        list.add(word)
                    }
                } else {
                    val word = ScoreWord()
                    word.word = jsonObject.getString("char")
                    word.score = jsonObject.getInt("score")
                    word.dp_type = jsonObject.optInt("dp_type", 0)
                    list.add(word)
                }
            }
            item.setScore_word(list)
            item.setMy_sound_path(savePath)
            // The raw result is stored as a JSON array string holding this one result.
            val array = JSONArray()
            array.put(result)
            item.setmJSONObjectStr(array.toString())
            // When the recording exists, the file is uploaded first and the record is sent after
            // its URL comes back (without it if the file upload fails). Otherwise the record is
            // sent at once.
            if (SoundManager.isFileExistsNotEmpty(savePath)) {
                uploadVoiceFile(item)
            } else {
                uploadRecordResult()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShortTip("测评结果解析异常！")
        }
    }

    /**
     * 是否显示译文
     */
    fun isShowTrans(show: Boolean) {
        // Changes whether the Chinese translation is shown on every row and rebinds all rows.
        isShowTrans = show
        notifyDataSetChanged()
    }

    /**
     * 设置练习模式
     */
    fun setPracticeMode(mode: PracticeMode) {
        // Setting the current mode again does nothing. A new mode cancels playback and recording
        // and rebinds, so the focused row starts the new mode's action.
        if (mPracticeMode == mode) {
            return
        }
        mPracticeMode = mode
        notifyDataChange()
    }

    /**
     * Posted to the main thread, so it can be called from IO or pool threads. It resets the rings
     * and icons of mAnimatingBinding only; other rows are reset by their next bind.
     */
    fun cancelAnimating() {
        SettingsApp.getInstance().mainHandler.post {
            val binding = mAnimatingBinding
            if (binding != null) {
                binding.tcpPlayRowTime.visibility = View.GONE
                binding.tcpRecordTime.visibility = View.GONE
                binding.tcpPlayMyTime.visibility = View.GONE
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice)
                binding.ibRecordVoice.setBackgroundResource(R.mipmap.record_voice)
                binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice)
            }
        }
    }

    fun setOnSentenceRecordCompleteListener(l: ItemEventListener?) {
        mItemEventListener = l
    }

    /**
     * 清除正在录音和播放，刷新列表
     */
    fun notifyDataChange() {
        // Cancels playback and recording right away, but posts the refresh to the main handler, so
        // the rebind happens after the status is already NONE.
        cancelPlayAndRecord()
        BaseApplication.getInstance().mainHandler.post {
            notifyDataSetChanged()
        }
    }

    /**
     * 功能描述 继续练习
     */
    fun continuePractice(position: Int) {
        // Focusing a row and refreshing lets that row's bind resume the session under the current
        // mode.
        mFocusIndex = position
        notifyDataChange()
    }

    /**
     * Synchronized so that updates from the main thread, IO callbacks and engine callbacks are
     * serialised.
     */
    @Synchronized
    fun setStatus(status: ItemStatus) {
        mStatus = status
    }

    /**
     * 功能描述 上传记录
     */
    fun uploadRecordResult() {
        // Sends every sentence of the current phase in one record, so each upload carries all
        // scores so far, not only the latest.
        val phase = mData!!
        val unitId = phase.id
        val sentences = phase.usableSentence
        val record = SentenceReciteRecord(recordId, unitId, sentences, startTime)
        // Invoke types 2 and 10 report homework progress only for the matching resource id.
        // Progress is the share of scored sentences; count is a Float to avoid integer division,
        // so 3 of 8 gives 0.375. Nothing is sent while no sentence is scored.
        if (mInvokeType == 2 || mInvokeType == 10) {
            if (mHomeworkResId != HomeWorkHelper.ebag_resId) {
                return
            }
            if (itemCount > 0) {
                var count = 0f
                for (sentence in mData!!.usableSentence) {
                    if (sentence.hasScore()) {
                        count++
                    }
                }
                if (count > 0) {
                    val map: MutableMap<String?, Any?> = HashMap()
                    map["homework_id"] = mHomeworkId
                    map["resource_id"] = mHomeworkResId
                    map["progress"] = count / itemCount
                    map["detail_data"] = record.book_recite
                    MyRetrofit.getInstance().createRequest(RequestHomework::class.java)
                            .upLoadHomeWorkProgress(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(object : Subscriber<BackData<*>?>() {
                                override fun onCompleted() {}
                                override fun onError(e: Throwable) {
                                    Logger.e(e, "uploadHomeworkRecord onError: ", e)
                                }

                                override fun onNext(result: BackData<*>?) {
                                    Logger.i("$TAG" + "uploadHomeworkRecord onNext: " + result?.errmsg)
                                }
                            })
                }
            }
        } else {
            // Any other invoke type submits a recite record. On errno 0 with data, the returned id
            // is kept in recordId and in the selected unit's exercise_id, and the data is posted
            // on EventBus.
            val map = record.toRecordMap()
            MyRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestRecordApi::class.java)
                    .submitReciteRecord(map as Map<String, Any>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(object : Subscriber<BackData<SentenceReciteRecord>>() {
                        override fun onCompleted() {}
                        override fun onError(e: Throwable) {
                            Logger.e(e, "onError: 上传练习记录失败！" + e.message)
                            e.printStackTrace()
                        }

                        override fun onNext(result: BackData<SentenceReciteRecord>) {
                            Logger.i("$TAG" + "onNext: 上传练习记录返回结果：" + result.errmsg)
                            if (result.errno == 0 && result.data != null) {
                                recordId = result.data!!.id
                                val select = SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.value!!
                                select.exercise_id = result.data!!.id
                                EventBus.getDefault().post(result.data)
                            }
                        }
                    })
        }
    }

    /**
     * The two ids are read only in uploadRecordResult's homework branch.
     */
    fun setHomeworkResId(mHomeworkId: String?, mHomeworkResId: String?) {
        this.mHomeworkId = mHomeworkId
        this.mHomeworkResId = mHomeworkResId
    }

    /**
     * 功能描述 上传口语部分的语音文件
     */
    fun uploadVoiceFile(item: SentenceCompat) {
        Logger.i("$TAG" + "uploadVoiceFile：" + item.eng_text)
        // Does nothing if the recording file is missing or empty. The file is sent as a multipart
        // part named "file" together with the speak record API signature.
        if (!SoundManager.isFileExistsNotEmpty(item.my_sound_path)) {
            Logger.e("uploadVoiceFile数据异常，文件为空！")
            return
        }
        val file = File(item.my_sound_path)
        val fileBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)
        val req = SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST,
                RequestResourceApi::class.java).uploadReciteFile(part, SpeakRetrofit.getSpeakRecordApiSignature())
        req.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : Subscriber<RequestResult<MutableMap<String, Any>>>() {
                    override fun onCompleted() {}
                    // A failed upload still sends the record, just without my_sound_url.
                    override fun onError(e: Throwable) {
                        Logger.e(e, "uploadVoiceFile: 上传语音文件失败！")
                        uploadRecordResult()
                    }

                    override fun onNext(result: RequestResult<MutableMap<String, Any>>) {
                        Logger.i("$TAG" + "VoiceUploadTask: 上传成功返回结果：" + result)
                        // The record is sent from here only when errno is 0 and a file_url comes
                        // back; the URL is stored on the sentence first, so the record includes
                        // it.
                        if (result.errno == 0 && result.data != null) {
                            val data = result.data
                            if (data!!["file_url"] != null) {
                                item.my_sound_url = (data["file_url"] as String?)!!
                                uploadRecordResult()
                            }
                        }
                    }
                })
    }

    /**
     * Starts the original audio of a row from its first segment, after stopping anything playing.
     * If there is no local path list, or it is shorter than the URL list, a list of empty paths as
     * long as the URL list is created and segment 0 is downloaded; otherwise playRawVoice decides
     * whether to download or play.
     */
    fun doRowClick(binding: ItemReciteSentenceBinding, position: Int) {
        cancelPlayAndRecord()
        cancelAnimating()
        if (mStatus != ItemStatus.PLAYING_RAW_VOICE) {
            val sentence = mData!!.usableSentence[position]
            if (sentence.eng_sound_path == null || sentence.eng_sound_path.size < sentence.eng_sound_url.size) {
                sentence.eng_sound_path = ArrayList()
                val voiceSize = sentence.eng_sound_url.size
                for (i in 0 until voiceSize) {
                    sentence.eng_sound_path.add("")
                }
                setStatus(ItemStatus.PLAYING_RAW_VOICE)
                downloadRowVoice(binding, position, 0)
            } else {
                playRawVoice(binding, position, 0)
            }
        }
    }

    /**
     * Callbacks to the host screen as a session moves forward; they may arrive from the main
     * thread or from player and engine callback threads.
     */
    interface ItemEventListener {

        /**
         * 播放原音完成
         */
        fun onItemRowPlayComplete(pos: Int)

        /**
         * 播放自己的录音完成
         */
        fun onItemMyPlayComplete(pos: Int)

        /**
         * 录音评测完成
         */
        fun onItemRecordComplete(pos: Int)

        /**
         * 单击事件
         */
        fun onItemClick(pos: Int)

    }

    /**
     * A delayed action that runs at most once and reports its progress. tag is the row position,
     * type tells the kinds of task apart, and the start time is taken when the task is built.
     */
    class TimingStopTask(val tag: Int, val type: Int, delayTime: Long, private val mTask: Runnable?) : Runnable {

        private var mRunnable = true
        private val mStartTime: Long = System.currentTimeMillis()
        private val mEndTime: Long = mStartTime + delayTime

        override fun run() {
            // mRunnable stays true until the first run or a cancel, so a second post or a late
            // dequeue cannot run the action again.
            if (mTask != null && mRunnable) {
                mTask.run()
                mRunnable = false
            }
        }

        fun getDelayTime(): Long {
            return mEndTime - mStartTime
        }

        fun getStartedTime(): Long {
            // Time elapsed since creation, capped at the delay. For example, with a 5000 ms delay
            // it gives 2000 after 2 s and 5000 after 7 s.
            return (mEndTime - mStartTime).coerceAtMost(System.currentTimeMillis() - mStartTime)
        }

        fun getTaskTime(): Long {
            return mEndTime - mStartTime
        }

        fun setRunnable(able: Boolean) {
            mRunnable = able
        }

    }

}
