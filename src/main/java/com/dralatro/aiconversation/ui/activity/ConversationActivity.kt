/*
 * Runs a spoken-English dialogue exercise in which machine lines and user answers alternate, each
 * user answer being recorded and scored by the RBSingEngine. onCreate reads the conversation data,
 * from the intent or from homework courseware, binds the views and starts initData, which loads
 * any earlier turns and then builds the engine on a single-thread executor. The engine's onReady
 * callback creates the adapter over the shared conversations list and either starts the first turn
 * or rebuilds earlier progress. Each answer flows through startTestRecord, stopRecordAndStartTest
 * and onResult, which decides whether to advance, ask for a retry or move on after a third
 * failure. Progress is saved locally and to the server unless the run is a restart. At the end
 * showAllTestResult uploads recordings, submits homework when needed and shows an averaged report.
 */
package com.dralatro.aiconversation.ui.activity

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.orhanobut.logger.Logger
import com.dralatro.aiconversation.R
import com.dralatro.aiconversation.eventbus.ConversationUpdateEvent
import com.dralatro.aiconversation.eventbus.RestartConversationEvent
import com.dralatro.aiconversation.retrofit.HttpManager
import com.dralatro.aiconversation.retrofit.RecordService
import com.dralatro.aiconversation.room.AiConversationDBHelper
import com.dralatro.aiconversation.room.TestResult
import com.dralatro.aiconversation.ui.adapter.ConversationAdapter
import com.dralatro.aiconversation.utils.DensityUtil
import com.dralatro.aiconversation.utils.NetworkUtils
import com.dralatro.aiconversation.utils.VoiceUtil
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.FlavorParams
import com.dralatro.general.bean.aiconversation.AiConversationChatData
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationRecordNew
import com.dralatro.general.bean.aiconversation.Dialogs
import com.dralatro.general.dialog.LoadingDialog
import com.dralatro.general.helper.GsonInstance
import com.dralatro.general.helper.PermissionUtils
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit
import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.utils.UploadFileQueue
import com.dralatro.homework.HomeWorkHelper
import com.dralatro.homework.bean.GeneralHomeWorkResult
import com.dralatro.homework.retrofit.bean.SubmitAnswer
import com.dralatro.rbvoicereview.RBSingEngine
import com.dralatro.rbvoicereview.constraint.RBReviewType
import com.dralatro.rbvoicereview.constraint.ResultBody
import com.dralatro.user.UserInfoHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The activity is itself the listener for engine results, view clicks, retry taps and adapter
 * voice playback. The engine and the adapter therefore call back into this class and change its
 * shared flags and counters, often from threads other than the main thread.
 */
class ConversationActivity : BaseActivity(), RBSingEngine.ResultListener, View.OnClickListener,
    ConversationAdapter.OnRetryClickListener, ConversationAdapter.MachineVoicePlayCompleteListener,
    ConversationAdapter.PlayVoiceListener {
    /**
     * Read from the intent in onCreate. When true, the dialogue is parsed from homework
     * courseware, the restart button stays hidden, and the finished answers are submitted through
     * HomeWorkHelper before the report is shown.
     */
    var isHomework = false
    private lateinit var mConversationList: RecyclerView
    private var mRecordTip: TextView? = null
    private var mShowTipBtn: View? = null
    private var mRestartBtn: View? = null
    /**
     * Enabled and disabled together with the tip and restart buttons each time machine voice
     * playback starts, finishes or fails, so the user cannot record over a machine line.
     */
    var mStartRecordBtn: View? = null
    private lateinit var mStartRecordAnime: LottieAnimationView
    private lateinit var mFirstAnswerTip: TextView
    private lateinit var mFirstLongTimeNoAnswerContentLayout: View
    private lateinit var mFirstLongTimeNoAnswerContentView: TextView
    private var mPlayRecordBtn: View? = null
    private var mPlayRecordBtnIcon: ImageView? = null
    private var mPlayRecordBtnText: TextView? = null
    /**
     * Carries several JSON-array strings that are parsed again wherever they are needed:
     * answer_tips, right_answers, test_point_keys and question_and_answer. Each is indexed by
     * question position, so currentAnswerPos must stay within their lengths.
     */
    var mCurrentConversationInfoData: AiConversationInfoData? = null
    /**
     * Stays null until initEngine runs on the executor thread. Every use checks isEngineReady or
     * null first, because onReady is the point where the engine becomes usable.
     */
    private var mEngine: RBSingEngine? = null
    /**
     * Caps one recording. It is started in onBegin, and on the 45th tick it stops the recording
     * through the main handler.
     */
    private var recordTimer: Timer? = null
    /**
     * Counts seconds of silence after a prompt. When it runs out, sendAnswerTimeoutTipMsg shows
     * the tip button.
     */
    private var waitAnswerTimer: Timer? = null
    /**
     * Limits how long scoring may take after a recording stops. After 20 ticks with no onResult,
     * the entry is marked retryable.
     */
    private var testOverTimer: Timer? = null

    /**
     * The three counters are incremented on Timer threads and reset on the main thread. recordTime
     * is copied into user_voice_time when a recording stops.
     */
    private var recordTime = 0
    private var testTime = 0
    private var waitAnswerTime = 0
    /**
     * Shared debounce stamp: restart clicks are ignored within 1800 ms of it and record clicks
     * within 680 ms. onResume sets it to 0 so the first click after returning always passes.
     */
    private var clickTime: Long = 0
    private lateinit var loadingView: TextView

    private var exitTipDialog: AlertDialog? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * 上次记录id
     */
    var lastRecordId: Long = 0

    /**
     * Created only in onReady. Code that reaches it earlier either checks for null or relies on
     * onReady having already run.
     */
    private var adapter: ConversationAdapter? = null
    /**
     * One thread runs engine creation, database writes and result finalisation in the order they
     * are submitted. This keeps saves of the conversation list from overlapping each other.
     */
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Index of the conversation whose right-answer voice is playing, or -1. startTestRecord and
     * onPause use it to clear that row's playing flag.
     */
    private var currentPlayingTipPos = -1


    /**
     * This same list instance is handed to the adapter in onReady. It may be replaced only before
     * that point, as initData does; later code mutates it in place. videoUpload hands back this
     * same list, so assigning it in showAllTestResult keeps the adapter attached.
     */
    var conversations: ArrayList<AiConversationChatData> = ArrayList()
    /**
     * Posts work to the main thread from timer, executor and engine callbacks, including delayed
     * steps such as the 350 ms pause before the next machine line.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * The record timer's first tick runs at once and sets the count to 1. The count therefore
     * reaches 45 about 44 seconds after recording begins.
     */
    private val MAX_RECORD_TIME = 45

    /**
     * Position of the question the user is on. It indexes answer_tips, right_answers and
     * test_point_keys, and showNextMachineVoice increments it after each completed answer.
     */
    private var currentAnswerPos = 0
    /**
     * Failed attempts at the current question, from 0 to 2. The second failure reveals the right
     * answer, and the third stores the answer and moves on.
     */
    private var wrongAnswerCount = 0
    /**
     * Incremented each time a new user answer entry is added. Progress is answerQuestionCount /
     * allQuestionCount × 100, for example 3 of 4 answered gives 75.
     */
    var answerQuestionCount = 0

    /**
     * 题目总数
     */
    var allQuestionCount = 0

    /**
     * 当前所有对话总数
     */
    private var allConversationCount = 0

    /**
     * The start configuration returned by startEngine. It is stored in each new answer's test_data
     * so that retryRecord can replay the same scoring setup.
     */
    private var currentTestingJsonData: JSONObject? = null
    /**
     * False only between stopping a recording and receiving its result, or the test timeout. It
     * stays true while recording, which lets onPause tell an unsubmitted recording from one that
     * is being scored.
     */
    private var isTestFinish = true
    /**
     * Set by retryRecord together with currentRetryPos. Every result, timeout or cancel path then
     * updates that row instead of the last one, and resets both values.
     */
    private var isRetry = false
    private var isRecording = false
    /**
     * Becomes true in onReady and false on an audio error. resetData and showAllTestResult also
     * set it to true, so the restart guard passes after a run.
     */
    private var isEngineReady = false
    /**
     * Every scored result is appended here. The list is cleared by resetData.
     */
    private var allTestResult = ArrayList<TestResult>()
    /**
     * The wait timer fires when its count exceeds 9. Because the first tick is immediate, that
     * happens about 9 seconds after it starts.
     */
    private val MAX_WAIT_ANSWER_TIME = 9
    private var currentRetryPos = -1
    /**
     * When true, local database saves and server progress uploads are skipped during the run.
     * onBackPressed then offers to save or discard the new attempt.
     */
    private var isRestartPlay = false
    /**
     * Taken from machineSpeakFirst == 1. It decides whether even or odd turns belong to the
     * machine, and how showMachineAnswerTip indexes question_and_answer.
     */
    private var isMachineAnswerFirst = true
    /**
     * Set once the report is shown. It stops showAllTestResult from running a second time, until
     * resetData clears it.
     */
    private var isFinish = false
    /**
     * Set when the user opens the tip panel or restarts. From then on the automatic timeout tip is
     * not shown.
     */
    private var isClickRestart = false
    /**
     * Ensures sendAnswerTimeoutTipMsg acts only once. resetData clears it.
     */
    private var isLongTimeNoAnswerTipShow = false
    /**
     * Set between onPause and onResume. While it is set, a finished machine voice does not jump to
     * the results.
     */
    private var isPaused = false
    /**
     * True while the whole conversation is being replayed. setCanClick then keeps the touch mask
     * blocking, whatever it is asked.
     */
    private var isPlayingRecord = false

    /**
     * The steps run in a fixed order: read the intent, override the data for homework, reset for a
     * restart, then check for null. initView comes last and also triggers data loading, so the
     * views exist before any callback touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getVoiceDownloadRootPath(this)
        setContentView(R.layout.activity_conversation)
        mCurrentConversationInfoData = intent.getParcelableExtra("info_data")
        isRestartPlay = intent.getBooleanExtra("isRestart", false)
        isHomework = intent.getBooleanExtra("isHomework",false)

        // Keeps the record id found in the data, so initData can tell a continued attempt from a
        // new one.
        mCurrentConversationInfoData?.run {
            lastRecordId = recordId
        }

        if(isHomework){
            //作业模式下，从作业课件数据中解析对话
          val  thirdQuestDataStr = JSONObject(GsonInstance.getInstance().gson.toJson(HomeWorkHelper.f_data.f_courseware_data))
            mCurrentConversationInfoData =
                HttpManager.prarseThemeSentenceData(thirdQuestDataStr)

            // A stored answer makes progress 100. onReady then takes the restore branch and
            // rebuilds the submitted turns instead of starting fresh.
            if(TextUtil.isNotEmpty(HomeWorkHelper.answer)){
                //答案不为空，说明已经作答过
                mCurrentConversationInfoData?.test_progress = 100

            }
            // Homework never runs in restart mode, so its progress is always persisted and
            // submitted.
            isRestartPlay = false
            Logger.w(mCurrentConversationInfoData.toString())
        }

        // resetData already uses the views found after setContentView. It sets progress to 0, so
        // onReady later starts from the first turn.
        if (isRestartPlay) {
            resetData()
        }

        // This also catches a failed homework parse. The activity closes before any view or engine
        // setup.
        if (mCurrentConversationInfoData == null) {
            showToast(R.string.data_empty)
            finish()
            return
        }
        initView()
        }
    /**
     * Whether loading succeeds or fails, the engine is initialised. A network failure only means
     * the dialogue starts without earlier turns.
     */
    private fun initData() {
        allQuestionCount = JSONArray(mCurrentConversationInfoData!!.answer_tips).length()
        isMachineAnswerFirst = mCurrentConversationInfoData!!.machineSpeakFirst == 1
        if(isHomework){
            initEngine()
        }else {
            HttpManager.handleDataAndRecord(this,lastRecordId,
                mCurrentConversationInfoData,
                object : HttpManager.HttpCallback<ArrayList<AiConversationChatData>> {
                    override fun onSuccess(data: ArrayList<AiConversationChatData>?) {
                        data?.run {
                            // Both branches make progress non-zero, so onReady takes the restore
                            // branch. That branch recomputes progress from the returned turns, or
                            // falls back to the first turn when there are none.
                            if (lastRecordId == 0L) {
                                mCurrentConversationInfoData!!.test_progress = 1
                                lastRecordId = mCurrentConversationInfoData!!.recordId
                            } else {
                                mCurrentConversationInfoData!!.test_progress = 100
                            }
                            // Safe to replace here because the adapter is not created until
                            // onReady.
                            conversations = data
                        }
                        initEngine()
                    }
                    override fun onFailure(reason: String?) {
                        initEngine()
                    }
                })
        }
    }
    /**
     * Runs on the executor so that building the engine stays off the main thread. If an exception
     * occurs, it is printed and isEngineReady stays false, so record clicks only show the
     * initialising toast.
     */
    private fun initEngine() {
        executorService.execute {
            try {
                isEngineReady = false
                mEngine = RBSingEngine.newInstance(this)
                mEngine!!.setListener(this)
                mEngine!!.setAudioErrorCallback(object : RBSingEngine.AudioErrorCallback {
                    // An audio error leaves the engine unusable. The activity shows a toast and
                    // closes instead of letting the user record.
                    override fun onAudioError(errorCode: Int) {
                        isEngineReady = false
                        showToast(R.string.engine_unable_tip)
                        finish()
                    }
                })
                // Voice activity detection is on, with times in milliseconds: 6000 before speech
                // starts and 6250 after speech stops. The second one leads to onBackVadTimeOut,
                // which ends the recording on its own.
                mEngine!!.setBackVadTime(6250L)
                mEngine!!.setFrontVadTime(6000L)
                mEngine!!.setOpenVad(true, "vad.0.1.bin")
                mEngine!!.createEngine()
            } catch (exception: java.lang.Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Builds the scoring setup for question pos and starts recording. It returns null when the
     * engine is not ready, the question has no right answers, or parsing throws, and
     * startTestRecord treats null as the end of the questions or a data error.
     */
    private fun startEngine(pos: Int): JSONObject? {
        if (mEngine == null || !isEngineReady) {
            return null
        }
        try {
            val soloParamJson = JSONObject()
            val keys = JSONArray()
            val lm = JSONArray()
            val key = JSONArray(mCurrentConversationInfoData!!.test_point_keys ).optJSONArray(pos)
            // Each keyword is trimmed and wrapped as an object. For example, keys ["apple","red "]
            // become [{"text":"apple"},{"text":"red"}].
            for (i in 0 until key.length()) {
                val currentKeyObject = JSONObject()
                //本题的所有关键词
                currentKeyObject.put("text",key.optString(i).trim())
                keys.put(currentKeyObject)
            }
            val lmTxt = mCurrentConversationInfoData!!.right_answers

            // 本题的所有正确句子作为打分句子
            val sentsArray: JSONArray = JSONArray(lmTxt).optJSONArray(pos)?:return null

            // Every acceptable English sentence for this question becomes one entry of lm, in the
            // same order as right_answers.
            for (k in 0 until sentsArray.length()) {
                val sentsobject: JSONObject? = sentsArray.optJSONObject(k)
                val text = JSONObject()
                val indexString = sentsobject!!.optString("english")
                text.put("text", indexString)
                lm.put(text)
            }

            //设置题目，当前位置没有时取上一个
            val qAndAObject :JSONObject? = JSONArray(mCurrentConversationInfoData!!.question_and_answer).optJSONObject(pos)
            var quest =""
            // If neither pos nor pos - 1 has a question, optJSONObject returns null. The resulting
            // exception is caught below, and the method returns null.
            if(qAndAObject == null){
                val qAndAObject2 = JSONArray(mCurrentConversationInfoData!!.question_and_answer)
                    .optJSONObject(pos - 1)
                quest =  qAndAObject2.optString("english")
            }else{
                quest = qAndAObject.optString("english")
            }

            soloParamJson.put("coreType", "en.pqan.score")
                .put("rank", 100).put("precision", 1)
                .put("key", keys)//关键字
                .put("lm", lm)  //完整句子
                .put("quest_ans",quest)//设置问题
                .put("para", mCurrentConversationInfoData!!.para)

            //开始评测
            mEngine!!.setStartCfg(RBReviewType.QuestionsAndAnswers, soloParamJson)
            mEngine!!.start()
            // The caller keeps this object and copies it into the answer's test_data, which is
            // what retryRecord parses later.
            return soloParamJson
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reuses a stored configuration, so a retry is scored against the same question as the first
     * attempt.
     */
    private fun retryStartEngine(jsonData: JSONObject) {
        if (mEngine == null || !isEngineReady) {
            showToast(R.string.engine_fail)
        } else {
            mEngine!!.setStartCfg(RBReviewType.QuestionsAndAnswers, jsonData)
            mEngine!!.start()
        }
    }

    /**
     * Binds every view and click handler before initData runs, because engine and network
     * callbacks later touch these fields without null checks.
     */
    private fun initView() {
        loadingView = findViewById(R.id.loading) as TextView
        loadingView.visibility = View.VISIBLE
        mStartRecordBtn = findViewById(R.id.start_record)
        mStartRecordAnime = findViewById(R.id.start_record_anime) as LottieAnimationView
        mRecordTip = findViewById(R.id.record_tip) as TextView
        mFirstAnswerTip = findViewById(R.id.first_answer_tip) as TextView
        mFirstLongTimeNoAnswerContentLayout = findViewById(R.id.response_tip_layout)
        mFirstLongTimeNoAnswerContentView = findViewById(R.id.response_tip_content) as TextView
        mPlayRecordBtn = findViewById(R.id.btn_play_record)
        mPlayRecordBtn!!.setOnClickListener(this)
        // The replay button appears only when showDetailReport runs.
        mPlayRecordBtn!!.visibility = View.GONE
        mPlayRecordBtnIcon = findViewById(R.id.btn_play_record_icon) as ImageView
        mPlayRecordBtnText = findViewById(R.id.btn_play_record_text) as TextView
        mShowTipBtn = findViewById(R.id.show_tip_btn)
        mShowTipBtn!!.setOnClickListener(this)
        mRestartBtn = findViewById(R.id.restart_btn)
        mConversationList = findViewById(R.id.conversation_list)
        findViewById<View>(R.id.title).setOnClickListener(this)
        mFirstLongTimeNoAnswerContentLayout.setOnClickListener(this)
        mStartRecordBtn!!.setOnClickListener(this)
        mRestartBtn!!.setOnClickListener(this)
        if(isHomework){
            mRestartBtn!!.visibility = View.GONE
        }
        mConversationList.layoutManager = LinearLayoutManager(this)
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        mConversationList.itemAnimator = null
        mConversationList.animation = null
        (findViewById<View>(R.id.title) as TextView).text = mCurrentConversationInfoData!!.theme
        initData()
    }


    /**
     * 接着播放机器说话的话
     */
    private fun showMachineAnswerTip() {
        val machineAnswerData = AiConversationChatData(
            UserInfoHelper.getInstance().userId,
            mCurrentConversationInfoData!!.id, currentAnswerPos
        )
        val qAnda = JSONArray( mCurrentConversationInfoData!!.question_and_answer)
        if (isMachineAnswerFirst) {
            //是机器先说
            val qanda = qAnda.optJSONObject(currentAnswerPos)
            if(qanda == null){
                runOnUiThread { showAllTestResult() }
                return
            }
            machineAnswerData.machine_chinese_content = qanda.optString("chinese")
            machineAnswerData.machine_voice_url = qanda.optString("englishSpeakUrl")
            machineAnswerData.machine_english_content =  qanda.optString("english")
            machineAnswerData.did = qanda.optInt("did")

            //设置 答题提示
            val answer_tips = JSONArray(mCurrentConversationInfoData!!.answer_tips)
            if (currentAnswerPos < answer_tips.length()) {
                val questionTipsString = answer_tips.optString(currentAnswerPos)
                machineAnswerData.answer_tip_content = (questionTipsString)
            }
            // The first-answer tip starts hidden. machineVoicePlayComplete sets it to 1 once this
            // line has finished playing.
            machineAnswerData.need_show_first_tip = 0

            //设置 正确答案
            val rightAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
            if (currentAnswerPos < rightAnswers.length()){  //防止越界
                val rightAnswerArray = rightAnswers.optJSONArray(currentAnswerPos)
                if (rightAnswerArray != null && rightAnswerArray.length() > 0) {
                    // The first question always uses the first right answer, and later questions
                    // pick one at random. For example, with 3 answers at position 2, the index is
                    // 0, 1 or 2.
                    val index = if (currentAnswerPos == 0) 0 else Random().nextInt( rightAnswerArray.length())
                    machineAnswerData.right_answer_tip = rightAnswerArray.optJSONObject(index).optString("english")
                    machineAnswerData.right_answer_tip_voiceUrl = rightAnswerArray.optJSONObject(index).optString("englishSpeakUrl")
                }

            }
        } else {
            //是人先说
            val position = conversations.size - currentAnswerPos
            val qanda = qAnda.optJSONObject(position)
            if(qanda == null){
                runOnUiThread { showAllTestResult() }
                return
            }
            machineAnswerData.machine_chinese_content = qanda.optString("chinese")
            machineAnswerData.machine_voice_url =  qanda.optString("englishSpeakUrl")
            machineAnswerData.machine_english_content = qanda.optString("english")
            machineAnswerData.did = qanda.optInt("did")

            val answer_tips = JSONArray(mCurrentConversationInfoData!!.answer_tips)
            if (currentAnswerPos < answer_tips.length()) {
                val questionTipsString = answer_tips.optString(currentAnswerPos)
                machineAnswerData.answer_tip_content = (questionTipsString)
            }

            val rightAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
            if (currentAnswerPos < rightAnswers.length()){  //防止越界
                val rightAnswerArray = rightAnswers.optJSONArray(currentAnswerPos)
                if (rightAnswerArray != null && rightAnswerArray.length() > 0) {
                    val index = if (currentAnswerPos == 0) 0 else Random().nextInt( rightAnswerArray.length())
                    machineAnswerData.right_answer_tip = rightAnswerArray.optJSONObject(index).optString("english")
                    machineAnswerData.right_answer_tip_voiceUrl = rightAnswerArray.optJSONObject(index).optString("englishSpeakUrl")
                }
            }
        }
        // The entry is added before the refresh, so the delayed notify and the database save both
        // include it.
        conversations.add(machineAnswerData)
        refreshConversationList(machineAnswerData)
    }

    /**
     * 显示下一个机器语音提示
     */
    private fun showNextMachineVoice() {
        // This check applies only when the user speaks first, progress is complete, and the list
        // already holds every turn counted by the restore branch of onReady.
        if (!isMachineAnswerFirst && mCurrentConversationInfoData!!.test_progress == 100 && allConversationCount == conversations.size) {
            try {
                runOnUiThread { showAllTestResult() }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return
        }
        if(!isRestartPlay){
            // Each completed answer is sent to the server, unless this is a restart. The finished
            // flag is true once every question has been answered.
            uploadAllOverPrice(lastRecordId,mCurrentConversationInfoData!!.id,answerQuestionCount == allQuestionCount,conversations)
        }
        // The position must grow before showMachineAnswerTip runs, because that method indexes the
        // data with the new value.
        ++currentAnswerPos
        handler.postDelayed({ showMachineAnswerTip() }, 350)
    }

    /**
     * Cancels any running wait timer and starts again from 0, so each new prompt gets its own full
     * wait.
     */
    private fun startWaitAnswerTimer() {
        //若已存在timer，先取消计时器
        if (waitAnswerTimer != null) {
            waitAnswerTimer!!.cancel()
            waitAnswerTimer = null
            waitAnswerTime = 0
        }
        waitAnswerTimer = Timer()
        //计时
        waitAnswerTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread. The tip method it calls moves all view changes onto
                // the main thread.
                waitAnswerTime++
                if (waitAnswerTime > MAX_WAIT_ANSWER_TIME) {
                    // Stopping the timer before sending the tip keeps the tip from being sent on
                    // every later tick.
                    stopWaitAnswerTimer()
                    sendAnswerTimeoutTipMsg()
                }
            }
        }, 0, 1000)
    }

    private fun stopWaitAnswerTimer() {
        waitAnswerTime = 0
        if (waitAnswerTimer != null) {
            waitAnswerTimer!!.cancel()
            waitAnswerTimer = null
        }
    }

    /**
     * Shows the tip and restart buttons once per run, and re-enables the controls. It is skipped
     * after the user has opened the tip panel or restarted, and while the report is visible the
     * tip button stays hidden.
     */
    private fun sendAnswerTimeoutTipMsg() {
        if(isFinishing) return
        LogUtils.d(
            "--------------------- 超时还没回答 ------------ 是否需要显示提示 -------- "
                    + isLongTimeNoAnswerTipShow + " ------ " + conversations.size
        )
        if (!isClickRestart && !isLongTimeNoAnswerTipShow) {
            isLongTimeNoAnswerTipShow = true
            runOnUiThread {
                setCanClick(true)
                if (findViewById<ConstraintLayout>(R.id.detail_result).visibility != View.VISIBLE) {
                    mShowTipBtn!!.visibility = View.VISIBLE
                }
                mRestartBtn!!.visibility = View.VISIBLE
                if (isHomework) {
                    mRestartBtn!!.visibility = View.GONE
                }
                mStartRecordBtn!!.isEnabled = true
                mShowTipBtn!!.isEnabled = true
                mRestartBtn!!.isEnabled = true
            }
        }
    }

    /**
     * Averages the scores of answered, scored turns into the report and sets the star images. It
     * then switches every row into review mode and shows the replay button. It must run on the
     * main thread.
     */
    fun showDetailReport() {
        isFinish = true

        mPlayRecordBtn?.visibility = View.VISIBLE

        val conversationList = findViewById<RecyclerView>(R.id.conversation_list)
        val params = conversationList.layoutParams
        val relativeParams = params as RelativeLayout.LayoutParams
        // Shrinks the list's bottom margin to 20 dp. resetData puts it back to 200 dp.
        relativeParams.bottomMargin = DensityUtil.dp2px(20f)
        conversationList.layoutParams = params


        val overall_text = findViewById<TextView>(R.id.overall_text)
        val fluency_text = findViewById<TextView>(R.id.fluency_text)
        val pron_text = findViewById<TextView>(R.id.pron_text)
        val integrity_text = findViewById<TextView>(R.id.integrity_text)
        var avgOverall = 0
        var avgFluency = 0
        var avgPron = 0
        var avgIntegrity = 0
        var itemTypeCount = 0
        // Turns without a stored result string are skipped, so timed-out turns, whose scores were
        // set to -1, do not lower the average.
        for (conversation in conversations) {
            if (conversation.user_answer == 1 && !TextUtils.isEmpty(conversation.mJSONObjectStr)) {
                itemTypeCount++
                avgOverall += conversation.overall
                avgFluency += conversation.fluency
                avgPron += conversation.pron
                avgIntegrity += conversation.integrity
            }
        }
        // A sum of 0 skips the division, and a non-zero sum means at least one turn was counted.
        // For example, overall scores 85 and 70 give 155 / 2 = 77.
        avgOverall = (if (avgOverall == 0) 0 else avgOverall / itemTypeCount)
        avgFluency = (if (avgFluency == 0) 0 else avgFluency / itemTypeCount)
        avgPron = (if (avgPron == 0) 0 else avgPron / itemTypeCount)
        avgIntegrity = (if (avgIntegrity == 0) 0 else avgIntegrity / itemTypeCount)
        overall_text.text = "$avgOverall"
        fluency_text.text = "$avgFluency"
        pron_text.text = "$avgPron"
        integrity_text.text = "$avgIntegrity"

        val price_0 = findViewById<ImageView>(R.id.detail_price_0)
        val price_1 = findViewById<ImageView>(R.id.detail_price_1)
        val price_2 = findViewById<ImageView>(R.id.detail_price_2)
        // Thresholds: three star_190 images at 90 and above, two at 80 to 89, one at 60 to 79, and
        // all star_191 below 60. For example, an average of 77 shows one star_190.
        when {
            avgOverall >= 90 -> {
                price_0.setImageResource(R.mipmap.star_190)
                price_1.setImageResource(R.mipmap.star_190)
                price_2.setImageResource(R.mipmap.star_190)
            }
            avgOverall >= 80 -> {
                price_0.setImageResource(R.mipmap.star_190)
                price_1.setImageResource(R.mipmap.star_190)
                price_2.setImageResource(R.mipmap.star_191)
            }
            avgOverall >= 60 -> {
                price_0.setImageResource(R.mipmap.star_190)
                price_1.setImageResource(R.mipmap.star_191)
                price_2.setImageResource(R.mipmap.star_191)
            }
            else -> {
                price_0.setImageResource(R.mipmap.star_191)
                price_1.setImageResource(R.mipmap.star_191)
                price_2.setImageResource(R.mipmap.star_191)
            }
        }
        findViewById<ConstraintLayout>(R.id.detail_result).visibility = View.VISIBLE
        overridePendingTransition(0, 0)


        // Machine rows hide every tip, while user rows show all three tips, so the report shows
        // what was expected for each answer.
        for(conversation in conversations){
            if(conversation.user_answer == 0){
                conversation.need_show_first_tip = 0
                conversation.need_to_show_longtime_no_response_tip = 0
                conversation.need_to_show_longtime_no_response_detail_tip = 0
            }else{
                conversation.need_show_first_tip = 1
                conversation.need_to_show_longtime_no_response_tip = 1
                conversation.need_to_show_longtime_no_response_detail_tip = 1
            }
        }

        adapter?.showRecordDetail = true
        adapter?.notifyDataSetChanged()
    }

    /**
     * Ends the run once: it blocks the UI with a dialog, stops timers and retry buttons, then
     * finishes on the executor. There it saves the average and progress, uploads any recordings
     * not yet uploaded, and hands over to uploadHomework. It touches views directly, so callers on
     * other threads wrap it in runOnUiThread.
     */
    private fun showAllTestResult() {

        // The report flag guards against being called twice. Several paths can reach this method,
        // including the timeout, onResult and machineVoicePlayComplete.
        if(isFinish) return
        runOnUiThread {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setTitle("提交中，请稍后")
            loadingDialog!!.show()
            loadingDialog!!.upDateProcess(-1)
        }
        isTestFinish = true
        isRecording = false
        isRetry = false
        // Marking the engine ready lets the restart button's isEngineReady && isTestFinish check
        // pass after the report is shown.
        isEngineReady = true
        mShowTipBtn!!.visibility = View.GONE
        mRecordTip!!.visibility = View.INVISIBLE
        mStartRecordBtn!!.visibility = View.GONE
        mStartRecordBtn!!.isEnabled = false
        stopWaitAnswerTimer()
        hideAllRetryAndTranslateBtn()
        executorService.execute {
            val averageResult = fixAverageResult(conversations)
            // The average is stored as the overall result, progress is forced to 100 and the time
            // stamp is updated before saving.
            mCurrentConversationInfoData!!.test_result_all_over = averageResult
            mCurrentConversationInfoData!!.test_progress = 100
            mCurrentConversationInfoData!!.updateTime = System.currentTimeMillis()
            if (!isRestartPlay) {
                //保存编辑信息
                AiConversationDBHelper.updateInfoData(mCurrentConversationInfoData!!)
                sendUpdateEvent()
            }
            //先上传录音文件，上传完毕后再提交结果
            videoUpload(object:HttpManager.HttpCallback<ArrayList<AiConversationChatData>>{
                override fun onSuccess(data: ArrayList<AiConversationChatData>?) {
                    data?.run {
                        conversations = data
                    }
                    uploadHomework()
                }
                override fun onFailure(reason: String?) {
                    uploadHomework()
                }
            })
        }
    }

    /**
     * Queues an upload for each answered turn that has a local recording but no URL yet. The queue
     * is keyed by the conversation id as a string, and each completed URL is written back to its
     * turn. With nothing to upload, the callback runs at once.
     */
    private fun videoUpload(callback:HttpManager.HttpCallback<ArrayList<AiConversationChatData>>){
        val taskInfos = ArrayList<UploadFileQueue.TaskInfo>()
        this.conversations.forEach {
            if(it.user_answer ==1 && TextUtil.isNotEmpty(it.user_voice_local_path) && TextUtil.isEmpty(it.user_voice_url)){
                taskInfos.add(UploadFileQueue.TaskInfo(it.id.toString(),it.user_voice_local_path))
            }
        }
        if(taskInfos.size>0){
            val uploadFileQueue = UploadFileQueue()
            uploadFileQueue.setListener(object:UploadFileQueue.onUploadStateListener{
                override fun onStartUploading(taskInfo: UploadFileQueue.TaskInfo?) {
                }
                override fun onComplete(taskInfo: UploadFileQueue.TaskInfo) {
                    for (conversation in conversations) {
                        // Only answered turns are matched, and the loop stops at the first id
                        // match.
                        if (conversation.user_answer == 1 && taskInfo.id.equals(conversation.id.toString())) {
                            conversation.user_voice_url = taskInfo.url
                            break
                        }
                    }
                }
                override fun onAllComplete() {
                    callback.onSuccess(conversations)
                }
            })

            uploadFileQueue.addTaskList(taskInfos)
        }else{
            //如果没有需要上传数据，调用回调，进行下一步
            callback.onSuccess(conversations)
        }
    }

    /**
     * Integer average of overall scores over answered turns that have a stored result, truncated.
     * For example, 75 and 82 give 157 / 2 = 78, and no scored turns give 0.
     */
    private fun fixAverageResult(conversations: List<AiConversationChatData>): Int {
        var avgOverall = 0
        var itemTypeCount = 0
        for (conversation in conversations) {
            if (conversation.user_answer == 1
                && !TextUtils.isEmpty(conversation.mJSONObjectStr)
            ) {
                itemTypeCount++
                avgOverall += conversation.overall
            }
        }
        return if (itemTypeCount != 0) avgOverall / itemTypeCount else 0
    }


    fun uploadHomework() {
        // Outside homework there is no homework to hand in: the report shows at once.
        if (!isHomework) {
            runOnUiThread {
                loadingDialog?.dismiss()
                showDetailReport()
            }
            return
        }
        // One result is built per answered, scored turn, in list order. Each result carries that
        // turn's did and its recorded URL.
        val generalHomeWorkResults= ArrayList<GeneralHomeWorkResult>()
        var  totleScoreCount = 0
        var  diaglogIndex = 0
        conversations.forEach {
            if (it.user_answer == 1&& !TextUtils.isEmpty(it.mJSONObjectStr)) {
                diaglogIndex++
                totleScoreCount += it.overall
                val aiHomeworkConversation = Dialogs()
                aiHomeworkConversation.did = it.did
                aiHomeworkConversation.path = it.user_voice_url
                aiHomeworkConversation.fluencyScore = it.fluency
                aiHomeworkConversation.completeScore = it.integrity
                aiHomeworkConversation.accuracyScore = it.pron
                aiHomeworkConversation.score = it.overall
                aiHomeworkConversation.mJSONObjectStr = it.mJSONObjectStr

                //构造发送题目
                val generalHomeWorkResult = GeneralHomeWorkResult()
                // Each question is reported out of 1000, with its overall score multiplied by 10.
                // For example, overall 78 is sent as 780.
                generalHomeWorkResult.setQuestionScores(1000f)
                generalHomeWorkResult.setResult(GsonInstance.getInstance().getGson().toJson(aiHomeworkConversation))
                generalHomeWorkResult.setId(aiHomeworkConversation.did.toLong())
                generalHomeWorkResult.setPath(aiHomeworkConversation.path)

                generalHomeWorkResult.setScore((aiHomeworkConversation.score*10).toFloat())
                generalHomeWorkResult.setCorrect(0)
                generalHomeWorkResults.add(generalHomeWorkResult)

            }
        }
        val sumitAnswer = SubmitAnswer()
        // startTime is set when the activity instance is constructed, so the time spent counts
        // from then.
        val elapsedRealtime = System.currentTimeMillis()-startTime
        sumitAnswer.timeConsumingTotal = elapsedRealtime
        // The average is truncated before scaling. For example, totals 157 over 2 turns give 78,
        // so the submitted total is 780.
        sumitAnswer.totalScore = if (diaglogIndex == 0) 0 else (totleScoreCount/diaglogIndex)*10
        sumitAnswer.result = generalHomeWorkResults
        HomeWorkHelper.upLoadFinishedAnswer(this,sumitAnswer,0,sumitAnswer.timeConsumingTotal ,
            object: HomeWorkHelper.UploadListener {
                override fun onSuccess(isSeedBack: Boolean) {
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    // When the helper reports isSeedBack, the screen is left through onBackPressed
                    // instead of showing the report.
                    if(isSeedBack){
                        onBackPressed()
                    }else{
                        runOnUiThread { showDetailReport() }
                    }
                }
                override fun onFail(errMsg: String) {
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                    runOnUiThread {
                        if (!isFinishing) {
                            AlertDialog.Builder(this@ConversationActivity)
                                .setMessage(errMsg)
                                .setCancelable(false)
                                .setNegativeButton("取消") { _, _ -> showDetailReport() }
                                .setPositiveButton("重新提交") { _, _ ->
                                    loadingDialog?.show()
                                    // Resubmitting rebuilds the whole result list from
                                    // conversations and calls this method again.
                                    uploadHomework()
                                }
                                .show()
                        }
                    }
                }
            })
    }

    /**
     * Sends the current attempt to the server as a form map built from AiConversationRecordNew.
     * When the server replies, the record id it returns is stored on both the data and
     * lastRecordId, and an update event is posted. Errors are only logged.
     */
    fun uploadAllOverPrice(lastRecordId: Long, id: Int, finished: Boolean, conversations:ArrayList<AiConversationChatData>) {
        val acrn = AiConversationRecordNew(lastRecordId, id, finished, conversations)
        //使用map装载http请求参数
        val map = HashMap<String,Any>()
        map["id"] = acrn.id
        map["uid"] = acrn.uid
        map["tid"] = acrn.tid
        map["set_finished"] = acrn.finished
        map["score"] = acrn.score
        map["fluency_score"] = acrn.fluency_score
        map["accuracy_score"] = acrn.accuracy_score
        map["complete_score"] = acrn.complete_score
        map["dialog_detail"] = acrn.dialog_detail

        MyRetrofit.getInstance().createRequest(RecordService::class.java)
            .saveRecord(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BackData<AiConversationRecordNew>>() {
                // Completion also closes the loading dialog if one is showing.
                override fun onCompleted() {
                    if (loadingDialog != null) {
                        loadingDialog!!.dismiss()
                    }
                }
                override fun onError(e: Throwable) {
                    Logger.e(e, "uploadAllOverPrice " + e.message)
                }
                override fun onNext(t: BackData<AiConversationRecordNew>) {
                    Logger.i("uploadAllOverPrice " + t.data)
                    mCurrentConversationInfoData!!.recordId = t.data.id
                    this@ConversationActivity.lastRecordId = mCurrentConversationInfoData!!.recordId
                    sendUpdateEvent()
                }
            })
    }

    /**
     * Removes retry and translation buttons and stops auto-play on every row once the run ends.
     * The list is redrawn 300 ms later through the main handler, so the row changes take effect
     * before the adapter rebinds.
     */
    private fun hideAllRetryAndTranslateBtn() {
        try {
            for (conversation in conversations) {
                if (conversation.user_answer == 1) {
                    if (conversation.need_to_show_retry_btn == 1) {
                        conversation.need_to_show_retry_btn = 0
                    }
                }
                if (conversation.need_to_show_translation_btn == 1) {
                    conversation.need_to_show_translation_btn = 0
                }
                conversation.need_auto_play = 0
            }
            handler.postDelayed(
                {
                   adapter?.notifyDataSetChanged()
                }, 300)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The list sits inside a NestedScrollView, so scrolling is done on the scroll view rather than
     * the RecyclerView.
     */
    private fun scrollToBottom() {
        findViewById<NestedScrollView>(R.id.nested_scrollview).fullScroll(View.FOCUS_DOWN)
    }

    /**
     * 滚动到指定位置
     * @param position 元素的位置
     */
    private fun scrollToPosition(position: Int) {
        // Posting lets a pending layout finish first. An item that is not laid out is simply not
        // scrolled to.
        handler.post {
            val viewHolder = mConversationList.findViewHolderForAdapterPosition(position) // 该位置Item不可见时返回null
            if (viewHolder != null) {
                val childView = viewHolder.itemView
                val top = childView.top
                findViewById<NestedScrollView>(R.id.nested_scrollview).smoothScrollTo(0, top)
            }
        }
    }

    /**
     * Started by onBegin when the engine begins capturing audio. Near 45 seconds it stops and
     * submits the recording on the main thread.
     */
    private fun startRecordTimer() {
        if (recordTimer != null) {
            recordTimer!!.cancel()
            recordTimer = null
        }
        recordTime = 0
        recordTimer = Timer()
        recordTimer!!.schedule(object : TimerTask() {
            override fun run() {
                recordTime++
                if (recordTime >= MAX_RECORD_TIME) {
                    handler.post { stopRecordAndStartTest(false) }
                }
            }
        }, 0, 1000)
    }


    private fun stopRecordTimer() {
        if (recordTimer != null) {
            recordTimer!!.cancel()
            recordTimer = null
        }
    }

    /**
     * Started once a recording is submitted. If no result arrives within about 20 seconds, the
     * pending row is released. A retried row only gets its retry button back, while a normal
     * answer has its scores set to -1 and is marked retryable.
     */
    private fun startTestTimer() {
        if (testOverTimer != null) {
            testOverTimer!!.cancel()
            testOverTimer = null
        }
        testTime = 0
        testOverTimer = Timer()
        testOverTimer!!.schedule(object : TimerTask() {
            override fun run() {
                testTime++
                if (testTime > 20 && !isTestFinish) {
                    LogUtils.d(
                        "test over timer ---------- " + currentTestingJsonData
                    )
                    // The flags are cleared on the timer thread before the row is updated, so a
                    // late onResult and this timeout act on a consistent state.
                    isTestFinish = true
                    isRecording = false
                    stopTestTimer()
                    if (isRetry) {
                        if (currentRetryPos != -1 && currentRetryPos < conversations.size) {
                            val retryConversationInfo = conversations[currentRetryPos]
                            retryConversationInfo.is_testing = 0
                            retryConversationInfo.need_to_show_retry_btn = 1
                            refreshConversationList(retryConversationInfo, false)
                        }
                        isRetry = false
                        currentRetryPos = -1
                    } else {
                        if (conversations.size == 0) {
                            return
                        }
                        val conversationInfo = conversations[conversations.size - 1]
                        conversationInfo.is_testing = 0
                        conversationInfo.mJSONObjectStr = ""
                        conversationInfo.pron = -1
                        conversationInfo.overall = -1
                        conversationInfo.fluency = -1
                        conversationInfo.rhythm = -1
                        conversationInfo.integrity = -1
                        conversationInfo.need_to_show_retry_btn = 1
                        refreshConversationList(conversationInfo)
                    }
                    handler.post { showToast(R.string.test_ing_over_time) }
                }
            }
        }, 0, 1000)
    }

    private fun stopTestTimer() {
        if (testOverTimer != null) {
            testOverTimer!!.cancel()
            testOverTimer = null
        }
        testTime = 0
    }

    /**
     * Returning to the screen clears the pause flag and the debounce stamp, and lifts the touch
     * mask.
     */
    override fun onResume() {
        super.onResume()
        isPaused = false
        clickTime = 0
        setCanClick(true)
    }

    /**
     * Handles each scoring result. A score of 60 or more is accepted; a lower score is retried.
     * Normal answers update the last row, and retries update the row at currentRetryPos. For
     * example, a first miss raises the count from 0 to 1 and shows retry, a second miss shows and
     * plays the right answer, and a third miss stores the answer and moves on.
     */
    override fun onResult(result: JSONObject) {
        isTestFinish = true
        stopTestTimer()
        LogUtils.i("result ----------- $result")

        val resultBody = result.optJSONObject("result")
        result.optString("audioUrl")
        // With no result body only a log is written. The row keeps its pending state until the
        // test timer or a retry changes it.
        if (resultBody == null) {
            LogUtils.i("-------------------- 没有评测结果")
        } else { //回答正确时，还得区分是否是答错之后的重试
            val testResult = TestResult(resultBody)
            allTestResult.add(testResult)
            if (testResult.overall >= 60) {
                //正常回答
                if (isRetry) {
                    if (currentRetryPos != -1 && currentRetryPos < conversations.size) {
                        val retryConversationInfo = conversations[currentRetryPos]
                        retryConversationInfo.need_to_show_retry_btn = 0
                        retryConversationInfo.is_testing = 0
                        if (!isMachineAnswerFirst && conversations.size != 1) {
                            retryConversationInfo.need_show_first_tip = 0
                        }
                        retryConversationInfo.mJSONObjectStr = result.toString()
                        retryConversationInfo.pron = testResult.pron
                        retryConversationInfo.overall = testResult.overall
                        retryConversationInfo.rhythm = testResult.rhythm
                        retryConversationInfo.fluency = testResult.fluency
                        retryConversationInfo.integrity = testResult.integrity
                        refreshConversationList(retryConversationInfo, false)
                        // A passing retry advances only when the retried row is the last one.
                        // Retrying an earlier turn just updates its scores.
                        if ((conversations.size - 1) == currentRetryPos) {
                            wrongAnswerCount = 0
                            showNextMachineVoice()
                        }
                    }
                    isRetry = false
                    currentRetryPos = -1
                } else {
                    LogUtils.i("回答正确 ----------------- 错误题目数 --------- " + wrongAnswerCount + " ------------- " + mCurrentConversationInfoData!!.test_progress + "%")
                    val userAnswerData: AiConversationChatData
                    // An earlier miss means this row was reused, so the recording path, duration
                    // and answered flag are set again along with the scores.
                    if (wrongAnswerCount >= 1) { //之前答错过
                        if (conversations.size == 0) {
                            wrongAnswerCount = 0
                            return
                        }
                        userAnswerData = conversations[conversations.size - 1]
                        userAnswerData.user_voice_local_path = mEngine!!.wavPath
                        userAnswerData.mJSONObjectStr = result.toString()
                        userAnswerData.pron = testResult.pron
                        userAnswerData.overall = testResult.overall
                        userAnswerData.rhythm = testResult.rhythm
                        userAnswerData.fluency = testResult.fluency
                        userAnswerData.integrity = testResult.integrity
                        userAnswerData.user_voice_time = recordTime
                        userAnswerData.is_user_voice_playing = 0
                        userAnswerData.user_answer = 1
                        userAnswerData.is_testing = 0
                        userAnswerData.need_to_show_retry_btn = 0
                        // When the user speaks first, only the first row keeps its first-answer
                        // tip.
                        if (!isMachineAnswerFirst && conversations.size != 1) {
                            userAnswerData.need_show_first_tip = 0
                        }
                        wrongAnswerCount = 0
                    } else {
                        if (conversations.size == 0) {
                            return
                        }
                        userAnswerData = conversations[conversations.size - 1]
                        userAnswerData.mJSONObjectStr = result.toString()
                        userAnswerData.pron = testResult.pron
                        userAnswerData.overall = testResult.overall
                        userAnswerData.rhythm = testResult.rhythm
                        userAnswerData.fluency = testResult.fluency
                        userAnswerData.integrity = testResult.integrity
                        userAnswerData.is_testing = 0
                        if (!isMachineAnswerFirst && conversations.size != 1) {
                            userAnswerData.need_show_first_tip = 0
                        }
                    }
                    refreshConversationList(userAnswerData)
                    wrongAnswerCount = 0
                    showNextMachineVoice()
                }
            } else if (isRetry) {
                if (currentRetryPos != -1 && currentRetryPos < conversations.size) {
                    val retryConversationInfo = conversations[currentRetryPos]
                    retryConversationInfo.need_to_show_retry_btn = 1
                    retryConversationInfo.is_testing = 0
                    if (!isMachineAnswerFirst && conversations.size != 1) {
                        retryConversationInfo.need_show_first_tip = 0
                    }
                    retryConversationInfo.need_to_show_longtime_no_response_tip = 1
                    retryConversationInfo.need_to_show_longtime_no_response_detail_tip = 1
                    retryConversationInfo.mJSONObjectStr = result.toString()
                    retryConversationInfo.pron = testResult.pron
                    retryConversationInfo.overall = testResult.overall
                    retryConversationInfo.rhythm = testResult.rhythm
                    retryConversationInfo.fluency = testResult.fluency
                    retryConversationInfo.integrity = testResult.integrity
                    refreshConversationList(retryConversationInfo, false)
                }
                isRetry = false
                currentRetryPos = -1
            } else {
                LogUtils.i("回答错误 ----------------- 错误题目数 --------- $wrongAnswerCount")
                // A third miss stores the attempt as final, attaches a sample right answer and
                // leaves the retry button visible for review.
                if (wrongAnswerCount >= 2) { //多次答错，进入下一题
                    if (conversations.size == 0) {
                        wrongAnswerCount = 0
                        return
                    }
                    val userAnswerData = conversations[conversations.size - 1]
                    userAnswerData.user_voice_local_path = mEngine!!.wavPath
                    userAnswerData.mJSONObjectStr = result.toString()
                    userAnswerData.pron = testResult.pron
                    userAnswerData.overall = testResult.overall
                    userAnswerData.rhythm = testResult.rhythm
                    userAnswerData.fluency = testResult.fluency
                    userAnswerData.integrity = testResult.integrity
                    userAnswerData.user_voice_time = recordTime
                    userAnswerData.is_user_voice_playing = 0
                    userAnswerData.user_answer = 1
                    userAnswerData.is_testing = 0
                    userAnswerData.need_to_show_retry_btn = 1
                    if (!isMachineAnswerFirst && conversations.size != 1) {
                        userAnswerData.need_show_first_tip = 0
                    }
                    addWrongAnswerTipContent(userAnswerData)
                    wrongAnswerCount = 0
                    refreshConversationList(userAnswerData)
                    // When the user speaks first and every question is answered, there is no
                    // machine line left, so the run ends here.
                    if (mCurrentConversationInfoData!!.test_progress == 100 && !isMachineAnswerFirst) { //测试完成
                        runOnUiThread { showAllTestResult() }
                    } else {
                        showNextMachineVoice()
                    }
                } else {
                    wrongAnswerCount++
                    if (conversations.size == 0) {
                        wrongAnswerCount = 0
                        return
                    }
                    val conversationInfo = conversations[conversations.size - 1]
                    conversationInfo.mJSONObjectStr = result.toString()
                    conversationInfo.pron = testResult.pron
                    conversationInfo.overall = testResult.overall
                    conversationInfo.rhythm = testResult.rhythm
                    conversationInfo.fluency = testResult.fluency
                    conversationInfo.integrity = testResult.integrity
                    conversationInfo.is_testing = 0
                    conversationInfo.need_to_show_retry_btn = 1
                    conversationInfo.need_to_show_longtime_no_response_tip = 1
                    // The second miss reveals the detail tip and plays the sample answer's voice.
                    // Recording or pausing clears the playing flag through currentPlayingTipPos.
                    if (wrongAnswerCount == 2) {
                        conversationInfo.need_to_show_longtime_no_response_detail_tip =
                            1 //显示正确答案
                        conversationInfo.is_tip_voice_playing = 1
                        currentPlayingTipPos = (conversations.size - 1)
                        VoiceUtil.playMusicWithTip(this, conversationInfo.right_answer_tip_voiceUrl, object : VoiceUtil.OnPlayStateListener {
                            override fun onPrepareFinish() {
                            }
                            override fun onPlayComplete() {
                                // Playback callbacks may arrive off the main thread, so the flag
                                // change and redraw are posted to the UI thread.
                                runOnUiThread {
                                    conversationInfo.is_tip_voice_playing = 0
                                    adapter!!.notifyDataSetChanged()
                                }
                                currentPlayingTipPos = -1
                            }
                            override fun onError() {
                                runOnUiThread {
                                    conversationInfo.is_tip_voice_playing = 0
                                    adapter!!.notifyDataSetChanged()
                                }
                                currentPlayingTipPos = -1
                            }
                        })
                    } else {
                        conversationInfo.need_to_show_longtime_no_response_detail_tip = 0
                        // When the user speaks first, the first answer shows the detail tip even
                        // after one miss. That row has no machine line above it to carry the hint.
                        if (!isMachineAnswerFirst && conversations.size == 1) {
                            conversationInfo.need_to_show_longtime_no_response_detail_tip = 1
                        }
                    }
                    if (!isMachineAnswerFirst && conversations.size != 1) {
                        conversationInfo.need_show_first_tip = 0
                    }
                    if (!isMachineAnswerFirst && conversations.size == 1) {
                        if (mFirstAnswerTip.visibility == View.VISIBLE) {
                            conversationInfo.need_to_show_longtime_no_response_detail_tip = 1
                        }
                    }
                    refreshConversationList(conversationInfo)
                    runOnUiThread { mRecordTip!!.text = getString(R.string.click_to_retry) }
                }
            }
        }
    }

    /**
     * Engine callback that makes recording possible. It builds the adapter over the shared list
     * and reveals the controls. It then either starts the first turn, when progress is 0 or this
     * is a restart, or rebuilds earlier turns on the executor.
     */
    override fun onReady() {

        isEngineReady = true
        adapter = ConversationAdapter(this, mEngine!!, conversations)
        adapter!!.setOnRetryClickListener(this)
        adapter!!.setMachinedVoicePlayCompleteListener(this)
        adapter!!.setPlayVoiceListener(this)

        runOnUiThread {
            loadingView.visibility = View.GONE
            val pool = RecyclerView.RecycledViewPool()
            // Keeps up to 10 recycled rows of view type 0.
            pool.setMaxRecycledViews(0,10)
            mConversationList.setRecycledViewPool(pool)
            mConversationList.adapter = adapter
            mConversationList.itemAnimator = null
            mRestartBtn!!.visibility = View.VISIBLE
            if (isHomework) {
                mRestartBtn!!.visibility = View.GONE
            }
            mRecordTip!!.visibility = View.VISIBLE
            mStartRecordBtn!!.visibility = View.VISIBLE
        }
        LogUtils.i("singsoud engine ----------- onReady --------------- 答题进度 -------- " + mCurrentConversationInfoData!!.test_progress)
        if (mCurrentConversationInfoData!!.test_progress == 0 || isRestartPlay) {
            runOnUiThread { initFirstPlayData() }
        } else {
            //先保存全局的对话总数量，然后根据答题进度，显示已经答完的对话
            executorService.execute {
                // Total turns are the machine lines plus the user questions. For example, 4 lines
                // and 4 tips give 8.
                allConversationCount =
                    JSONArray(mCurrentConversationInfoData!!.question_and_answer).length() + allQuestionCount
                if (!isRestartPlay) {
                    if(isHomework){
                        //恢复作业中已作答的对话
                        val submitAnswer = HomeWorkHelper.getSubmitAnswer()
                        if(submitAnswer != null && submitAnswer.result !=null){
                            var index =0
                            // Rebuilds homework turns in alternating order. If the machine speaks
                            // first, indices 0, 2, 4 are machine lines; otherwise 1, 3, 5 are.
                            // Submitted answers fill the user turns in order. Once they run out,
                            // user turns are skipped, while later machine turns are still
                            // appended.
                            for(i in 0 until allConversationCount){
                                //机器先说时双数位置是机器，否则单数位置是机器
                                val isMachineTurn = if (isMachineAnswerFirst) {
                                    i == 0 || i % 2 == 0
                                } else {
                                    i != 0 && i % 2 != 0
                                }
                                val aiConversationChatData: AiConversationChatData
                                if(!isMachineTurn){
                                    aiConversationChatData = HttpManager.initConversation(i,i/2,mCurrentConversationInfoData,true)
                                    if(index >= submitAnswer.result!!.size){
                                        continue
                                    }
                                    val homeWorkResult = submitAnswer.result!![index]
                                    val mDialogs = GsonInstance.getInstance().gson.fromJson(homeWorkResult.result,Dialogs::class.java)
                                    aiConversationChatData.user_voice_url = mDialogs.path
                                    aiConversationChatData.fluency = mDialogs.fluencyScore
                                    aiConversationChatData.integrity =  mDialogs.completeScore
                                    aiConversationChatData.pron = mDialogs.accuracyScore
                                    aiConversationChatData.overall = mDialogs.score
                                    aiConversationChatData.mJSONObjectStr = mDialogs.mJSONObjectStr
                                    aiConversationChatData.user_answer = 1
                                    aiConversationChatData.did = mDialogs.did
                                    index ++
                                }else{
                                    //机器说的，只需要使用原始的问题
                                    aiConversationChatData = HttpManager.initConversation(i,i/2,mCurrentConversationInfoData,false)
                                }
                                conversations.add(aiConversationChatData)
                            }
                        }
                    }
                    // Each answered row moves currentAnswerPos and the answered count forward by
                    // one. Auto-play is switched off so restored lines are not spoken again.
                    for( i in 0 until conversations.size){
                        //回答过的对话，需要更新currentAnswerPos
                        if (conversations[i].user_answer == 1) {
                            currentAnswerPos++
                            answerQuestionCount++
                        }
                        conversations[i].need_auto_play = 0
                    }
                }
                LogUtils.i(
                    "所有对话总和 --- " + allConversationCount
                            + "已经进行的对话总数 --- " + conversations.size
                            + " --- 用户题目总数 --- " + allQuestionCount
                            + " --- 用户回答数量 --- " + currentAnswerPos
                            + " --- 已经回答的数量 ----- " + this@ConversationActivity.answerQuestionCount)
                // Progress is recomputed from the restored answers and capped at 100. For example,
                // 2 of 4 gives 50.
                mCurrentConversationInfoData!!.test_progress =
                    (this@ConversationActivity.answerQuestionCount.toFloat() / allQuestionCount * 100).toInt()
                if (mCurrentConversationInfoData!!.test_progress > 100) mCurrentConversationInfoData!!.test_progress = 100
                runOnUiThread { //如果一句话都没有问答
                    if (conversations.size == 0) {
                        initFirstPlayData()
                        return@runOnUiThread
                    }
                    //所有问题都已答完，显示报告
                    if (allQuestionCount == currentAnswerPos && conversations.size >= allConversationCount) {
                        adapter!!.notifyDataSetChanged()
                        hideAllRetryAndTranslateBtn()
                        mShowTipBtn!!.visibility = View.GONE
                        mRecordTip!!.visibility = View.INVISIBLE
                        mStartRecordBtn!!.visibility = View.GONE
                        showDetailReport()
                    } else {
                        if (isMachineAnswerFirst) {
                            // If the last row is a machine line, the run waits for the user and
                            // shows its tip. If it is a user answer, the next machine line is
                            // appended.
                            if (conversations[conversations.size - 1].user_answer == 0) {
                                conversations[conversations.size - 1].need_show_first_tip = 1
                            }else{
                                conversations[conversations.size - 1].need_auto_play = 0
                                showMachineAnswerTip()
                            }


                                mShowTipBtn!!.visibility = View.VISIBLE
                                adapter!!.notifyDataSetChanged()
                                // The wait timer is skipped only when the list is exactly one turn
                                // short of the total.
                                if (conversations.size != allConversationCount - 1) {
                                    startWaitAnswerTimer()
                                }

                        } else {
                            if (conversations[conversations.size - 1].user_answer  == 0) {
                                conversations[conversations.size - 1].need_show_first_tip = 1
                            }else{
                                conversations[conversations.size - 1].need_auto_play = 0
                                showMachineAnswerTip()
                            }

                            mShowTipBtn!!.visibility = View.VISIBLE
                            adapter!!.notifyDataSetChanged()
                            if (conversations.size != allConversationCount - 1) {
                                startWaitAnswerTimer()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh run. If the machine speaks first, the first machine line is appended.
     * Otherwise the first tip is shown: answer_tips[0] must hold a JSON object with content and
     * sound, because JSONObject throws otherwise. Its voice plays under the touch mask, and a
     * sample first answer is prepared for the hint panel.
     */
    private fun initFirstPlayData() {
        if (isMachineAnswerFirst) { //是机器先说的
            showMachineAnswerTip()
            mFirstAnswerTip.visibility = View.GONE
        } else {
            val answerTips = JSONArray(mCurrentConversationInfoData!!.answer_tips).optString(0)
            val tipsJsonObject = JSONObject(answerTips)
            val content = tipsJsonObject.optString("content")
            mFirstAnswerTip.text = content
            val voiceUrl = tipsJsonObject.optString("sound")
            if (!TextUtils.isEmpty(voiceUrl)) {
                VoiceUtil.playMusic(this, voiceUrl, false, object : VoiceUtil.OnPlayStateListener {
                    override fun onPrepareFinish() {
                        setCanClick(false)
                    }
                    override fun onPlayComplete() {
                        setCanClick(true)
                    }
                    override fun onError() {
                        setCanClick(true)
                    }
                })
            }
            mFirstAnswerTip.visibility = View.VISIBLE
            val existAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
            if (existAnswers.optJSONArray(0) != null) {
                mFirstLongTimeNoAnswerContentView.text =
                    "        你可以这样说：" + existAnswers.optJSONArray(0).optJSONObject(0).optString("english")
            }
            mShowTipBtn!!.visibility = View.VISIBLE
        }
        // Both branches start the silence timer, so the timeout tip can appear if nothing is
        // recorded.
        startWaitAnswerTimer()
    }

    /**
     * 刷新ListView
     */
    private fun refreshConversationList(conversationData: AiConversationChatData, needScrollToBottom: Boolean) {
        handler.post(
            Runnable {
                adapter!!.notifyDataSetChanged()
                if (needScrollToBottom) {
                    scrollToBottom()
                }
            })
        if (!isRestartPlay) {
            executorService.execute {
                AiConversationDBHelper.updateRecordWithChatData(
                    mCurrentConversationInfoData!!.test_progress,
                    conversations
                )
            }
        }
    }

    /**
     * 刷新ListView
     */
    private fun refreshConversationList(conversationData: AiConversationChatData) {
        handler.post(
            Runnable {
                adapter!!.notifyDataSetChanged()
                handler.postDelayed({
                    scrollToBottom()
                }, 200)
            })

        if (!isRestartPlay) {
            executorService.execute {
                AiConversationDBHelper.updateRecordWithChatData(
                    mCurrentConversationInfoData!!.test_progress,
                    conversations
                )
            }
        }
    }

    /**
     * Chooses a sample right answer for currentAnswerPos the same way showMachineAnswerTip does.
     * The first question always uses the first answer and later ones pick at random.
     */
    private fun addWrongAnswerTipContent(conversation: AiConversationChatData) {
        val rightAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
        if (currentAnswerPos < rightAnswers.length()){  //防止越界
            val rightAnswerArray = rightAnswers.optJSONArray(currentAnswerPos)
            if (rightAnswerArray != null && rightAnswerArray.length() > 0) {
                val index = if (currentAnswerPos == 0) 0 else Random().nextInt( rightAnswerArray.length())
                conversation.right_answer_tip = rightAnswerArray.optJSONObject(index).optString("english")
                conversation.right_answer_tip_voiceUrl = rightAnswerArray.optJSONObject(index).optString("englishSpeakUrl")
                LogUtils.i("addWrongAnswerTipContent question right answer ------------- " + conversation.right_answer_tip)
            }
        }

    }

    /**
     * Stops any row playback and starts the engine for currentAnswerPos. A null start means there
     * is no question left or the data is bad. In that case the recording is cancelled, and the run
     * either ends (progress 100) or shows a data-error toast.
     */
    private fun startTestRecord() {
        mStartRecordAnime.visibility = View.VISIBLE
        mStartRecordAnime.playAnimation()
        LogUtils.d("startTestRecord ------------------是否机器先说 --- " + isMachineAnswerFirst + " -------- " + currentAnswerPos)
        if (adapter != null) {
            adapter!!.forceStopSound()
            if (currentPlayingTipPos != -1 && currentPlayingTipPos < conversations.size) {
                conversations[currentPlayingTipPos].is_tip_voice_playing = 0
                adapter!!.notifyDataSetChanged()
            }
        }
        mRecordTip!!.text = getString(R.string.press_to_stop_record)
        currentTestingJsonData = startEngine(currentAnswerPos)
        if (currentTestingJsonData == null) {
            stopWaitAnswerTimer()
            stopRecordAndStartTest(true)
            if (mCurrentConversationInfoData != null && mCurrentConversationInfoData!!.test_progress == 100) { //测试已全部完成
                showAllTestResult()
            } else {
                showToast(R.string.data_error)
            }
        } else {
            stopWaitAnswerTimer()
            // A retry scrolls to its own row elsewhere, so only a normal answer jumps to the
            // bottom.
            if (!isRetry) {
                scrollToBottom()
            }
            isRecording = true
        }
    }

    /**
     * With isCancel, the recording is dropped and a retried row gets its retry button back.
     * Otherwise the row is marked as being scored with cleared scores, and startTestTimer and
     * stopEngine follow. The row is created or reused before the engine stops, so onResult always
     * finds it as the last or retried entry.
     */
    private fun stopRecordAndStartTest(isCancel: Boolean) {
        mStartRecordAnime.visibility = View.GONE
        mStartRecordAnime.pauseAnimation()
        stopRecordTimer()
        mRecordTip!!.text = getString(R.string.press_to_record)
        if (isCancel) {
            isTestFinish = true
            currentTestingJsonData = null
            cancel()
            if (isRetry) {
                if (currentRetryPos != -1 && currentRetryPos < conversations.size) {
                    val retryConversationInfo = conversations[currentRetryPos]
                    retryConversationInfo.is_testing = 0
                    retryConversationInfo.need_to_show_retry_btn = 1
                    refreshConversationList(retryConversationInfo, false)
                }
                isRetry = false
                currentRetryPos = -1
            }
        } else {
            isTestFinish = false
            if (isRetry) { //重录时立即显示录音时长
                if (currentRetryPos != -1 && currentRetryPos < conversations.size) {
                    val retryConversationInfo = conversations[currentRetryPos]
                    retryConversationInfo.is_testing = 1
                    retryConversationInfo.user_voice_local_path = mEngine!!.wavPath
                    retryConversationInfo.mJSONObjectStr = ""
                    retryConversationInfo.pron = -1
                    retryConversationInfo.overall = -1
                    retryConversationInfo.rhythm = -1
                    retryConversationInfo.fluency = -1
                    retryConversationInfo.integrity = -1
                    retryConversationInfo.user_voice_time = recordTime
                    refreshConversationList(retryConversationInfo, false)
                }
            } else {
                val userAnswerData: AiConversationChatData
                if (!isMachineAnswerFirst) {
                    // After a miss, the last row is reused and reset rather than a new one added,
                    // so each question keeps a single user row.
                    if (wrongAnswerCount >= 1) {  //重新回答，覆盖最后一条的旧数据
                        if (conversations.size == 0) {
                            wrongAnswerCount = 0
                            return
                        }
                        userAnswerData = conversations[conversations.size - 1]
                        userAnswerData.user_voice_local_path = mEngine!!.wavPath
                        userAnswerData.mJSONObjectStr = ""
                        userAnswerData.pron = -1
                        userAnswerData.overall = -1
                        userAnswerData.rhythm = -1
                        userAnswerData.fluency = -1
                        userAnswerData.integrity = -1
                        userAnswerData.user_voice_time = recordTime
                        userAnswerData.is_user_voice_playing = 0
                        userAnswerData.need_to_show_retry_btn = 0
                        userAnswerData.is_testing = 1
                        userAnswerData.test_data = currentTestingJsonData.toString()
                        addWrongAnswerTipContent(userAnswerData)
                    } else {
                        // A new user row starts from initConversation. It inherits whichever
                        // first-answer and hint panels are visible, so they stay on the row after
                        // the panels are hidden below.
                        userAnswerData = HttpManager.initConversation(
                            currentAnswerPos,
                            currentAnswerPos,
                            mCurrentConversationInfoData, true
                        )!!
                        userAnswerData.user_answer = 1
                        if (mFirstAnswerTip.visibility == View.VISIBLE) {
                            userAnswerData.need_show_first_tip = 1
                        }
                        if (mFirstLongTimeNoAnswerContentLayout.visibility == View.VISIBLE) {
                            userAnswerData.need_to_show_longtime_no_response_tip = 1
                            userAnswerData.need_to_show_longtime_no_response_detail_tip = 1
                        }
                        val answerTip = JSONArray(mCurrentConversationInfoData!!.answer_tips).optString(0)
                        userAnswerData.answer_tip_content = answerTip
                        userAnswerData.user_voice_local_path = mEngine!!.wavPath
                        userAnswerData.user_voice_time = recordTime
                        userAnswerData.is_testing = 1
                        userAnswerData.test_data = currentTestingJsonData.toString()
                        addWrongAnswerTipContent(userAnswerData)
                        LogUtils.d("本题正确答案 -------------------- " + userAnswerData.right_answer_tip)
                        conversations.add(userAnswerData)
                        answerQuestionCount++
                        mCurrentConversationInfoData!!.test_progress =
                            (answerQuestionCount.toFloat() / allQuestionCount * 100).toInt()
                        // When the user speaks first, progress is capped at 100 here. The
                        // machine-first branch below does not cap it.
                        if (mCurrentConversationInfoData!!.test_progress > 100) mCurrentConversationInfoData!!.test_progress = 100
                        LogUtils.d("update test progress ----------- " + mCurrentConversationInfoData!!.test_progress + "%")
                        executorService.execute {
                            if (!isRestartPlay) {
                                AiConversationDBHelper.updateRecordWithChatData(
                                    mCurrentConversationInfoData!!.test_progress,
                                    conversations
                                )
                                LogUtils.d("1 -------------- 插入数据库" + userAnswerData.toJsonString())
                            }
                            mCurrentConversationInfoData!!.updateTime =
                                System.currentTimeMillis()
                            if (!isRestartPlay) {
                                AiConversationDBHelper.updateInfoData(mCurrentConversationInfoData!!)
                                sendUpdateEvent()
                            }
                        }
                        // Once the first user row exists, the standalone first-answer tip and hint
                        // panel are hidden.
                        handler.post {
                            mFirstAnswerTip.visibility = View.GONE
                            mFirstLongTimeNoAnswerContentLayout.visibility = View.GONE
                        }
                    }
                } else {
                    if (wrongAnswerCount >= 1) {  //重新回答
                        if (conversations.size == 0) {
                            wrongAnswerCount = 0
                            return
                        }
                        userAnswerData = conversations[conversations.size - 1]
                        userAnswerData.user_voice_local_path = mEngine!!.wavPath
                        userAnswerData.mJSONObjectStr = ""
                        userAnswerData.pron = -1
                        userAnswerData.overall = -1
                        userAnswerData.rhythm = -1
                        userAnswerData.fluency = -1
                        userAnswerData.integrity = -1
                        userAnswerData.user_voice_time = recordTime
                        userAnswerData.is_user_voice_playing = 0
                        userAnswerData.need_to_show_retry_btn = 0
                        userAnswerData.is_testing = 1
                        userAnswerData.test_data = currentTestingJsonData.toString()
                        addWrongAnswerTipContent(userAnswerData)
                    } else {
                        userAnswerData = HttpManager.initConversation(
                            currentAnswerPos,
                            currentAnswerPos,
                            mCurrentConversationInfoData, true
                        )!!
                        userAnswerData.user_answer = 1
                        userAnswerData.user_voice_local_path = mEngine!!.wavPath
                        userAnswerData.user_voice_time = recordTime
                        userAnswerData.is_testing = 1
                        userAnswerData.test_data = currentTestingJsonData.toString()
                        addWrongAnswerTipContent(userAnswerData)
                        conversations.add(userAnswerData)
                        answerQuestionCount++
                        mCurrentConversationInfoData!!.test_progress =
                            (answerQuestionCount.toFloat() / allQuestionCount * 100).toInt()
                        executorService.execute {
                            if (!isRestartPlay) {
                                AiConversationDBHelper.updateRecordWithChatData(
                                    mCurrentConversationInfoData!!.test_progress, conversations
                                )
                                LogUtils.d("2 -------------- 插入数据库" + userAnswerData.toJsonString())
                            }
                            mCurrentConversationInfoData!!.updateTime = System.currentTimeMillis()
                            if (!isRestartPlay) {
                                AiConversationDBHelper.updateInfoData(mCurrentConversationInfoData!!)
                                sendUpdateEvent()
                            }
                            LogUtils.d("update test progress ----------- " + mCurrentConversationInfoData!!.test_progress + "%")
                        }
                    }

                }
                refreshConversationList(userAnswerData)
            }
            // The timeout starts before the engine is stopped, so a result that never comes is
            // still caught.
            startTestTimer()
            stopEngine()
        }
        // Both paths end with recording off, whether the recording was cancelled or submitted.
        isRecording = false
    }

    /**
     * Posts the id, progress, overall result and record id on the default EventBus, for any
     * subscriber that lists conversation progress.
     */
    private fun sendUpdateEvent() {
        val event = ConversationUpdateEvent(mCurrentConversationInfoData!!.id,
            mCurrentConversationInfoData!!.test_progress,
            mCurrentConversationInfoData!!.test_result_all_over)
        event.recordId = mCurrentConversationInfoData!!.recordId
        EventBus.getDefault().post(event)
    }

    override fun onClick(v: View?) {
        v!!
        // Title taps go back, so restart mode can ask whether to save.
        if (v.id == R.id.title) {//title
            onBackPressed()
        } else if (v.id == R.id.restart_btn) {//重新开始
            // Restart clicks within 1800 ms of the last debounced click are ignored. Restart also
            // needs a network connection, no recording in progress, a ready engine and no result
            // pending.
            if (Math.abs(System.currentTimeMillis() - clickTime) < 1800) {
                return
            } else {
                clickTime = System.currentTimeMillis()
                if (!NetworkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.network_down, Toast.LENGTH_SHORT).show()
                    return
                }
                if (isRecording) {
                    showToast(R.string.recording_tip)
                    return
                }
                if (isEngineReady && isTestFinish) {
                    // Restart is skipped when no turn has begun yet.
                    if ( conversations.size != 0) {
                        reStartPlay()
                        findViewById<ConstraintLayout>(R.id.detail_result).visibility = View.GONE
                    }
                } else {
                    if (!isTestFinish) {
                        showToast(R.string.test_ing_tip)
                    } else {
                        showToast(R.string.init_ing)
                    }
                }
            }
        } else if (v.id == R.id.response_tip_layout) {//播放提示语音
            // The hint panel plays the voice of the first sample answer, question 0 option 0, with
            // its animation. This panel is shown only before the first user answer.
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_down, Toast.LENGTH_SHORT).show()
                return
            }
            LogUtils.i("click tip voice ---- " + mCurrentConversationInfoData)
            val rightAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
            VoiceUtil.playMusicWithTip(
                this,
                rightAnswers.optJSONArray(0).optJSONObject(0).optString("englishSpeakUrl"),
                object : VoiceUtil.OnPlayStateListener {
                    override fun onPrepareFinish() {
                        if (!isFinishing) {
                            findViewById<LottieAnimationView>(R.id.tip_voice).playAnimation()
                        }
                    }

                    override fun onPlayComplete() {
                        if (!isFinishing) {
                            val tipVoice = findViewById<LottieAnimationView>(R.id.tip_voice)
                            tipVoice.pauseAnimation()
                            tipVoice.progress = 1f
                        }

                    }

                    override fun onError() {
                    }
                })
        } else if (v.id == R.id.show_tip_btn) {//显示提示面板
            // Ignored while a result is pending, so the tip cannot change a row that onResult is
            // about to update.
            if (!isTestFinish) {
                return
            }
            if(!isRecording && isEngineReady) {
                isClickRestart = true
                // No rows yet means the user speaks first and has not answered, so the standalone
                // hint panel is shown instead.
                if (conversations.size == 0) {
                    handler.post {
                        if (mFirstLongTimeNoAnswerContentLayout.visibility == View.GONE) {
                            mFirstLongTimeNoAnswerContentLayout.visibility = View.VISIBLE
                        }
                    }
                    LogUtils.d("--------------------- 还没回答,证明是需要用户先说的 ------------------ " + currentAnswerPos + " --------- " + conversations.size)
                    return
                }
                if (currentAnswerPos != -1 && currentAnswerPos < conversations.size) {
                    val conversationInfo = conversations[conversations.size - 1]
                    // If the detail tip is already open, the row is only marked to shake, drawing
                    // attention without adding content.
                    if (conversationInfo.need_to_show_longtime_no_response_detail_tip == 1) {
                        //提示已显示时只抖动
                        conversationInfo.tip_shake = 1
                        handler.post {
                            adapter!!.notifyDataSetChanged()
                            scrollToBottom()
                        }
                    }else{
                        conversationInfo.need_to_show_longtime_no_response_tip = 1
                        conversationInfo.need_to_show_longtime_no_response_detail_tip = 1
                        adapter!!.notifyDataSetChanged()
                        handler.post { scrollToBottom() }
                    }
                }
            }
        } else if (v.id == R.id.start_record) {//开始录音
            startRecord()
        } else if (v.id == R.id.btn_play_record) {//播放此次会话的录音
            // Toggles replaying the whole conversation through the adapter. While it runs,
            // setCanClick keeps the mask blocking touches, and stopping re-enables the three
            // buttons.
            if (isPlayingRecord) {
                mPlayRecordBtnIcon?.background =
                    ContextCompat.getDrawable(this, R.mipmap.icon_conversation_start_record)
                mPlayRecordBtnText?.text = "播放"
                adapter?.stopAutoPlayVoice()
                isPlayingRecord = false
                setCanClick(true)
                mStartRecordBtn!!.isEnabled = true
                mShowTipBtn!!.isEnabled = true
                mRestartBtn!!.isEnabled = true
            } else {
                mPlayRecordBtnIcon?.background =
                    ContextCompat.getDrawable(this, R.mipmap.icon_conversation_stop_record)
                mPlayRecordBtnText?.text = "停止"
                isPlayingRecord = true
                setCanClick(false)
                adapter?.autoPlayVoice()
                scrollToPosition(adapter!!.autoPlayPosition)
            }
        }
    }

    /**
     * 开始录音
     */
    private fun startRecord() {
        PermissionUtils.requestRecordPermission(
            this as FragmentActivity,
            object : PermissionUtils.OnRequestResultListener {
                override fun onResult(
                    allGranted: Boolean,
                    queryList: List<String?>?,
                    deniedList: List<String?>?
                ) {
                    if (allGranted) {
                        setCanClick(false)
                        if (!NetworkUtils.isNetworkConnected(this@ConversationActivity)) {
                            showToast(R.string.network_down)
                            setCanClick(true)
                            return
                        }else if (Math.abs(System.currentTimeMillis() - clickTime) < 680) {
                            setCanClick(true)
                            return
                        } else {
                            clickTime = System.currentTimeMillis()
                            if (isEngineReady && isTestFinish) {
                                if (!isRecording) {
                                    startTestRecord()
                                } else {
                                    setCanClick(true)
                                    stopRecordAndStartTest(false)//说话结束录音
                                }
                            } else {
                                if (!isTestFinish) {
                                    showToast(R.string.test_ing_tip)
                                } else {
                                    showToast(R.string.init_ing)
                                }
                                setCanClick(true)
                            }
                        }
                    } else {
                        PermissionUtils.createTipsDialog(
                            this@ConversationActivity as FragmentActivity,
                            "麦克风授权告知",
                            "星河口语需要访问您的麦克风权限进行录音测评,请先打开录音权限。",
                        )
                    }
                }
            })
    }

    /**
     * 重新开始
     */
    private fun reStartPlay() {
        resetData()
        handler.post {
            if (isMachineAnswerFirst) {
                showMachineAnswerTip()
            } else {
                mFirstAnswerTip.visibility = View.VISIBLE
                val answerTips = JSONArray(mCurrentConversationInfoData!!.answer_tips).optString(0)
                val tipsJsonObject = JSONObject(answerTips)
                val content = tipsJsonObject.optString("content")
                mFirstAnswerTip.text = content
                val voiceUrl = tipsJsonObject.optString("sound")
                if (!TextUtils.isEmpty(voiceUrl)) {
                    VoiceUtil.playMusic(this,voiceUrl,false, object : VoiceUtil.OnPlayStateListener {
                        override fun onPrepareFinish() {
                            setCanClick(false)
                        }
                        override fun onPlayComplete() {
                            setCanClick(true)
                        }
                        override fun onError() {
                            setCanClick(true)
                        }
                    })
                }
                mFirstAnswerTip.visibility = View.VISIBLE
                val existAnswers = JSONArray(mCurrentConversationInfoData!!.right_answers)
                if (existAnswers.optJSONArray(0) != null) {
                    mFirstLongTimeNoAnswerContentView.text =
                        "        你可以这样说：" + existAnswers.optJSONArray(0).optJSONObject(0).optString("english")
                }
                startWaitAnswerTimer()
            }
        }
    }

    /**
     * Returns to a blank attempt. It stops playback, restores the 200 dp list margin, clears rows,
     * counters and flags, and zeroes both record ids so the next upload creates a new record. It
     * turns restart mode on, which pauses saving until the user chooses to save on exit.
     */
    private fun resetData() {
        isFinish = false
        if(mEngine != null){
            try {
                mEngine!!.stopPlayBack()
            }catch (e:java.lang.Exception){
                e.printStackTrace()
            }
        }

        val conversationList = findViewById<RecyclerView>(R.id.conversation_list)
        val params = conversationList.layoutParams
        val relativeParams = params as RelativeLayout.LayoutParams
        relativeParams.bottomMargin = DensityUtil.dp2px(200f)
        conversationList.layoutParams = params

        isLongTimeNoAnswerTipShow = false
        isClickRestart = true
        mRestartBtn?.visibility = View.VISIBLE
        if(isHomework){
            mRestartBtn?.visibility = View.GONE
        }
        lastRecordId = 0
        mCurrentConversationInfoData!!.recordId = 0
        mStartRecordBtn?.visibility = View.VISIBLE
        mShowTipBtn?.visibility = View.VISIBLE
        mRecordTip?.visibility = View.VISIBLE
        mPlayRecordBtn?.visibility = View.GONE
        conversations.clear()
        currentAnswerPos = 0
        wrongAnswerCount = 0
        answerQuestionCount = 0
        isRetry = false
        isTestFinish = true
        currentRetryPos = -1
        isRecording = false
        // Marking the engine ready lets record clicks pass their guard. startEngine still refuses
        // to start while mEngine is null.
        isEngineReady = true
        allTestResult.clear()
        adapter?.notifyDataSetChanged()
        isRestartPlay = true
        adapter?.showRecordDetail = false

        mCurrentConversationInfoData!!.updateTime =
            System.currentTimeMillis()
        mCurrentConversationInfoData!!.test_result_all_over = -1
        mCurrentConversationInfoData!!.test_progress = 0
    }

    /*
   ---------------------------------- Activity Life Cycle ------------------------
    */
    override fun onPause() {
        super.onPause()
        isPaused = true
        try {
            mEngine?.stopPlayBack()
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Pausing stops the wait timer and sounds and discards any running recording. An
        // unsubmitted answer is never scored in the background, while a submitted one keeps its
        // scoring and timeout.
        stopWaitAnswerTimer()
        // During recording isTestFinish is still true, because startTestRecord leaves it as it is.
        // It is false only while a submitted answer waits for its score, so this check separates
        // the two cases.
        if (isTestFinish) {
            stopTestTimer()
        }
        try {
            if (adapter != null) {
                // The adapter's completion and stop handlers run so its playing state and the
                // button states are reset, even if a sound failed.
                adapter!!.onPlayComplete()

                adapter!!.forceStopSound()

                //错误也要恢复可点击
                adapter!!.errorStopVoice()
                if (currentPlayingTipPos != -1 && currentPlayingTipPos < conversations.size) {
                    conversations[currentPlayingTipPos].is_tip_voice_playing = 0
                    adapter!!.notifyDataSetChanged()
                }
            }
            VoiceUtil.stopVoice()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setCanClick(true)
        mStartRecordBtn!!.isEnabled = true
        mShowTipBtn!!.isEnabled = true
        mRestartBtn!!.isEnabled = true

        if (isTestFinish) {
            stopRecordAndStartTest(true)
        }
    }

    /**
     * Releases the engine and stops all three timers so no timer thread keeps running after the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mEngine != null) {
            mEngine!!.deleteSafe()
            mEngine!!.stopPlayBack()
            VoiceUtil.stopVoice()
        }
        stopRecordTimer()
        stopTestTimer()
        stopWaitAnswerTimer()
    }

    /*
    ---------------------------------- Engine Callback Start------------------------
     */
    override fun onRecordingBuffer(bytes: ByteArray, i: Int) {}
    override fun onUpdateVolume(i: Int) {}
    /**
     * Engine callback when capture starts. It starts the 45-second cap and raises the touch mask
     * on the main thread.
     */
    override fun onBegin() {
        LogUtils.i("singsoud engine ----------- onBegin")
        startRecordTimer()
        runOnUiThread(Runnable {
            setCanClick(false)
        })
    }

    //录音开始后一直没有说话
    override fun onFrontVadTimeOut() {
        LogUtils.i("录音开始 还没说话 ------------- onFrontVadTimeOut")
    }

    //说话后长时间停止说话
    override fun onBackVadTimeOut() {
        LogUtils.i("录音长时间停止说话------------- onBackVadTimeOut")
        // Silence after speech ends the recording as if the user had tapped stop. isRecording is
        // cleared first so a repeated callback does nothing.
        if (isRecording) {
            isRecording = false
            runOnUiThread(Runnable {
                setCanClick(true)
                stopRecordAndStartTest(false)//说话结束录音
            })
        }
    }

    /**
     * Both engine end callbacks clear the pending-result flag, so controls guarded by isTestFinish
     * work again.
     */
    override fun onEnd(resultBody: ResultBody) {
        isTestFinish = true
    }

    override fun onRecordLengthOut() {
        isTestFinish = true
    }

    /**
     * During a full replay, each finished clip moves the view on to the next clip the adapter will
     * play.
     */
    override fun onPlayCompeleted() {
        LogUtils.i("singsoud engine ----------- onPlayCompeleted")
        runOnUiThread {
            adapter!!.onPlayComplete()
            if (isPlayingRecord) {
                scrollToPosition(adapter!!.autoPlayPosition)
            }
        }
    }

    /**
     * Scrolls to the clip the adapter is about to play, once the engine has prepared it.
     */
    override fun onPrepareFinish() {
        if (adapter == null) {
            return
        }
        scrollToPosition(adapter!!.autoPlayPosition)
    }

    /**
     * The mask is lowered whenever the engine stops recording, cancelled or not.
     */
    override fun onRecordStop(isCancel: Boolean) {
        runOnUiThread(Runnable {
            setCanClick(true)
        })
    }

    /**
     * Submits the current recording. Unlike cancel, it is preceded by startTestTimer, which
     * expects onResult within about 20 seconds.
     */
    private fun stopEngine() {
        if (mEngine != null) {
            mEngine!!.stop()
        }
        runOnUiThread(Runnable {
            setCanClick(true)
        })
    }

    /**
     * Drops the recording and stops the test timer, so no timeout fires for a result that will
     * never come.
     */
    private fun cancel() {
        if (mEngine != null) {
            mEngine!!.cancel()
        }
        stopTestTimer()
        runOnUiThread(Runnable {
            setCanClick(true)
        })
    }

    /**
     * Outside restart mode, back works as usual. In restart mode it also leaves at once if no user
     * turn exists yet: one row when the machine speaks first, zero otherwise. Otherwise a dialog
     * asks whether to keep the new attempt.
     */
    override fun onBackPressed() {
        if (isRestartPlay) {
            if (isMachineAnswerFirst) {
                if (conversations.size == 1) {
                    super.onBackPressed()
                    return
                }
            } else if (conversations.size == 0) {
                super.onBackPressed()
                return
            }
            if (exitTipDialog != null) {
                if (exitTipDialog!!.isShowing) {
                    if (!isFinishing) {
                        exitTipDialog!!.dismiss()
                    }
                    exitTipDialog = null
                }
            }
            exitTipDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.exit_tip))
                .setMessage(getString(R.string.cover_msg))
                .setNegativeButton(
                    getString(R.string.dont_save)
                ) { dialog, which -> finish() }
                .setPositiveButton(
                    getString(R.string.save)
                ) { dialog, which ->
                    executorService.execute {
                        sendUpdateEvent()
                        uploadAllOverPrice(lastRecordId,mCurrentConversationInfoData!!.id,answerQuestionCount == allQuestionCount,conversations)
                        AiConversationDBHelper.updateInfoData(mCurrentConversationInfoData!!)
                        AiConversationDBHelper.deleteRecordByInfoIdAndUid(
                            mCurrentConversationInfoData!!.id,
                            UserInfoHelper.getInstance().userId
                        )
                        AiConversationDBHelper.updateRecordWithChatData(
                            mCurrentConversationInfoData!!.test_progress,
                            conversations
                        )
                    }
                    runOnUiThread {
                        exitTipDialog!!.dismiss()
                        finish()
                    }
                }
                .create()
            if (!isFinishing) {
                exitTipDialog!!.show()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adapter callback after a machine line finishes. In replay mode it only scrolls. Otherwise it
     * re-enables the controls, ends the run when progress is 100 and auto-play is on, or prepares
     * the user's turn: first tip, tip voice, tip button and wait timer.
     */
    override fun machineVoicePlayComplete(pos: Int, isAutoPlay: Boolean) {
        if (!isFinishing && isPlayingRecord) {
            scrollToPosition(adapter!!.autoPlayPosition)
        } else {
            setCanClick(true)
            mStartRecordBtn!!.isEnabled = true
            mShowTipBtn!!.isEnabled = true
            mRestartBtn!!.isEnabled = true
            if (mCurrentConversationInfoData!!.test_progress == 100 && !isPaused && isAutoPlay) { //测试已全部完成
                runOnUiThread { showAllTestResult() }
            }else{
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                //对话尚未全部进行完
                if (conversations.size != allConversationCount) {
                    val conversationInfo = conversations[conversations.size - 1]
                    // A machine row with no following tip, while not paused, is the last line, so
                    // the run ends here.
                    if (TextUtils.isEmpty(conversationInfo.answer_tip_content) && conversationInfo.user_answer == 0 && !isPaused) {
                        runOnUiThread { showAllTestResult() }
                        return
                    }
                    if (conversationInfo.user_answer == 0) {
                        conversationInfo.need_show_first_tip = 1
                        refreshConversationList(conversationInfo, isAutoPlay)
                        // The tip voice and wait timer run only when the line played by itself,
                        // not when the user tapped it.
                        if(isAutoPlay){
                            val music = JSONObject(conversationInfo.answer_tip_content).optString("sound")
                            if (!TextUtils.isEmpty(music)) {
                                VoiceUtil.playMusic(this, music, false, object : VoiceUtil.OnPlayStateListener {
                                    override fun onPrepareFinish() {
                                        setCanClick(false)
                                    }

                                    override fun onPlayComplete() {
                                        setCanClick(true)
                                    }

                                    override fun onError() {
                                        setCanClick(true)
                                    }
                                })
                            }
                        }
                    }
                    runOnUiThread {
                        mShowTipBtn!!.visibility =  View.VISIBLE
                    }
                    if (isAutoPlay) {
                        startWaitAnswerTimer()
                    }
                }
            }
        }
    }

    /**
     * A machine line starting disables all three buttons and cancels any recording, so the
     * machine's voice is never scored as the answer.
     */
    override fun machineVoicePlayStart(pos: Int) {
        mStartRecordBtn!!.isEnabled = false
        mShowTipBtn!!.isEnabled = false
        mRestartBtn!!.isEnabled = false
        setCanClick(false)
        //播放机器语音时如果在录音，取消录音
        if (isRecording) {
            stopRecordAndStartTest(true)
        }
    }

    /**
     * A failed machine voice re-enables the controls so the user can still answer. The tip button
     * stays hidden once the run is complete.
     */
    override fun machineVoicePlayError(pos: Int, isAutoPlay: Boolean) {
        setCanClick(true)
        mStartRecordBtn!!.isEnabled = true
        mShowTipBtn!!.isEnabled = true
        mRestartBtn!!.isEnabled = true
        if (mCurrentConversationInfoData!!.test_progress != 100) {
            mShowTipBtn!!.visibility = View.VISIBLE
        }
    }

    /*----------------------------------Engine Callback End---------------------------**/

    override fun onRetryClick(pos: Int) {
        // Retry taps from the adapter take the same path as the record key.
        retryRecord(pos)
    }


    /**
     * Re-records one earlier or current row, but only when idle: no pending result, not recording,
     * and the engine ready. It parses the row's saved test_data as the start configuration. If
     * parsing fails, every retry flag is rolled back. Otherwise the row's scores are cleared so it
     * shows as waiting.
     */
    private fun retryRecord(pos: Int){
        if (isTestFinish && !isRecording && isEngineReady) {
            LogUtils.i("重录的语音 retryOnClick -------------- $pos ------------ currentAnswerPos --- $currentAnswerPos")
            isRetry = true
            currentRetryPos = pos
            mRecordTip!!.text = getString(R.string.press_to_stop_record)
            mShowTipBtn!!.visibility = View.GONE
            try {
                val retryData = JSONObject(conversations[pos].test_data)
                LogUtils.i("重录的语音 retryData -------------- $retryData")
                setCanClick(false)
                isRecording = true
                mStartRecordAnime.playAnimation()
                mStartRecordAnime.visibility = View.VISIBLE
                retryStartEngine(retryData)
            } catch (e: Exception) {
                e.printStackTrace()
                setCanClick(true)
                isRecording = false
                isRetry = false
                currentRetryPos = -1
                mRecordTip!!.text = getString(R.string.press_to_record)
                return
            }
            //等待用户回答计时停止
            stopWaitAnswerTimer()
            if( pos< conversations.size){
                val conversationInfo = conversations[pos]
                conversationInfo.need_to_show_retry_btn = 0
                conversationInfo.is_testing = 0
                conversationInfo.mJSONObjectStr = ""
                conversationInfo.pron = -1
                conversationInfo.overall = -1
                conversationInfo.rhythm = -1
                conversationInfo.fluency = -1
                conversationInfo.integrity = -1
                refreshConversationList(conversationInfo, false)
            }

        }
    }

    /**
     * Playing back the user's own voice cancels any recording, so the playback is not captured.
     */
    override fun onUserVoicePlay(isUserSoundPlaying: Boolean) {
        LogUtils.d("播放用户语音，提高音量--------------------")
        if (isRecording) {
            stopRecordAndStartTest(true)
        }
    }

    /**
     * Adapter callback after a full replay. It restores the play button's icon and label and
     * unlocks every control.
     */
    override fun onAutoPlayComplete() {
        mPlayRecordBtnIcon?.background =
            ContextCompat.getDrawable(this, R.mipmap.icon_conversation_start_record)
        mPlayRecordBtnText?.text = "播放"
        isPlayingRecord = false
        mStartRecordBtn!!.isEnabled = true
        mShowTipBtn!!.isEnabled = true
        mRestartBtn!!.isEnabled = true

        setCanClick(true)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Key releases within 800 ms of the last handled one are ignored.
        if(currentTimeMillis - lastKeyDownTime < 800){
            return super.onKeyUp(keyCode, event)
        }
        lastKeyDownTime = currentTimeMillis
        //录音实体键：最后一条需要重录时重录，否则开始录音
        if ("dralatro" == FlavorParams.KFlavor.NAME && keyCode == KeyEvent.KEYCODE_MEDIA_RECORD &&
            (canClick || isRecording) && adapter != null && adapter!!.conversations.isNotEmpty()){
            if (adapter!!.conversations[adapter!!.conversations.size - 1].need_to_show_retry_btn == 1) {
                retryRecord(adapter!!.conversations.size - 1)
            } else {
                startRecord()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Mirrors whether the touch mask is down. The record-key handler reads it.
     */
    private var canClick = true
    /**
     * The mask view consumes every touch while blocked. During a full replay it stays blocking
     * whatever is asked, and canClick is left unchanged.
     */
    fun setCanClick(canClick:Boolean){
        if(isPlayingRecord){
            findViewById<View>(R.id.mask).setOnTouchListener(
                object: View.OnTouchListener{
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                }
            )
            return
        }
        this.canClick = canClick
        if(canClick){
            findViewById<View>(R.id.mask).setOnTouchListener(null)
        }else{
            findViewById<View>(R.id.mask).setOnTouchListener(
                object: View.OnTouchListener{
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveRestartEvent(restartConversationEvent: RestartConversationEvent) {
    }

    /**
     * Set when the activity instance is constructed. uploadHomework measures the time spent from
     * this point.
     */
    private val startTime = System.currentTimeMillis()
}
