/*
 * Records speech and has it scored by a server. start() configures the recorder that
 * RecordManager.getInstance() returns and attaches listeners. Each captured buffer is checked by
 * RbVad for silence timeouts and against a length cap for the review type. The finished file goes
 * to startReview(), which uploads it as a multipart request together with the JSON config stored
 * by setStartCfg(), then turns the reply into a JSONObject for ResultListener.onResult. Every
 * failure is turned into a ResultBody and delivered through onEnd. setStartCfg must run before a
 * recording finishes, because the file callback reads mStartCfg and mReviewType with !!.
 */
package com.dralatro.rbvoicereview

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.dralatro.aivad.RbVad
import com.dralatro.aivad.config.FrameSize
import com.dralatro.aivad.config.Mode
import com.dralatro.aivad.config.SampleRate
import com.dralatro.aivad.config.VadCfg
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.rbvoicereview.bean.BaseReviewResult
import com.dralatro.rbvoicereview.bean.ReviewResultBody
import com.dralatro.rbvoicereview.constraint.AudioTypeEnum
import com.dralatro.rbvoicereview.constraint.RBErrorCode
import com.dralatro.rbvoicereview.constraint.RBReviewType
import com.dralatro.rbvoicereview.constraint.ResultBody
import com.dralatro.rbvoicereview.util.AuthorityUtils
import com.dralatro.rbvoicereview.util.SingEngineJsonUtil
import com.dralatro.rbvoicereview.util.Util
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener
import com.zlw.main.recorderlib.utils.ByteUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * The constructor is private. getInstance() caches and reuses one engine, while newInstance()
 * builds a new one on every call. Both pass the application context rather than the caller's
 * context.
 */
@Suppress("UNUSED")
class RBSingEngine private constructor(private val context: Context) {

    companion object {

        /**
         * Used for generated file names and default extensions. It matches the MP3 format set on
         * the recorder in init.
         */
        @JvmStatic
        val audioType = AudioTypeEnum.MP3

        /**
         * Lazily filled by getInstance(). It is shared by every caller of getInstance(), but not
         * by engines made with newInstance().
         */
        private var rbSingEngine: RBSingEngine? = null


        @JvmStatic
        fun getInstance(context: Context): RBSingEngine {
            // Only the first call's context is used. Later calls ignore their argument and return
            // the cached engine.
            if (rbSingEngine == null) {
                rbSingEngine = RBSingEngine(context.applicationContext)
            }
            return this.rbSingEngine!!
        }

        @JvmStatic
        fun newInstance(context: Context): RBSingEngine {
            return RBSingEngine(context.applicationContext)
        }
    }


    /**
     * 系统传过来的后台VAD时间
     */
    protected var mBackVadTime = 2000L

    /**
     * 系统传过来的前端VAD时间
     */
    protected var mFrontVadTime = 2000L

    /**
     * 是否开启前端判断
     */
    protected var mUseVad = false

    /**
     * VAD works on 16 kHz audio in 512-size frames. init sets the recorder's buffer size from this
     * same frame size, so recorded buffers and VAD frames stay tied together.
     */
    private val vadCfg = VadCfg.Builder()
        .sampleRate(SampleRate.SAMPLE_RATE_16K)
        .frameSize(FrameSize.FRAME_SIZE_512)
        .mode(Mode.NORMAL)
        .build()
    /**
     * One VAD instance serves every recording. start() resets it so silence counted in an earlier
     * take does not carry over.
     */
    private val vad = RbVad(context, vadCfg)
    /**
     * True until the VAD first reports voice in the current recording. It decides whether the
     * front or back silence timeout applies.
     */
    private var isFront = true
    /**
     * Set once a VAD timeout has ended the recording, and cleared by start(). Inside the data
     * listener, a local val of the same name shadows it, so the field is written as this.hasVad.
     */
    private var hasVad = false

    private var mResultListener: ResultListener? = null

    /**
     * Full path of the latest recording, including its extension. wavPath and the no-argument
     * playback methods read it.
     */
    private var mLastRecordPath: String? = null

    protected var mAudioErrorCallback: AudioErrorCallback? = null
    /**
     * A one-shot value. It is copied into the config only for Essay, StoryRetell and Paragraph
     * reviews whose config has no "grade" key. startReview() clears it every time.
     */
    var grade = ""
    /**
     * Latches after the first onRecordStop so that CANCEL and STOP do not both report. The
     * RECORDING state clears it.
     */
    var isStop = false
    var isTimeOut = false
    /**
     * True while the review request's subscription is active. Only this class can set it.
     */
    var isTesting = false
        private set
    /**
     * Handle of the in-flight review request. cancel() and delete() unsubscribe it, so a late
     * reply never reaches the listener.
     */
    private var networkSubscription: Subscription? = null
    protected var mStartCfg: JSONObject? = null
    protected var mReviewType: RBReviewType? = null
    /**
     * 存储录音文件夹路径
     */
    protected var mAudioPath: String? = null
    /**
     * 播放器
     */
    protected var mStreamAudioPlayer: StreamAudioPlayer = StreamAudioPlayer.getInstance()
    /**
     * 录音开始时间
     */
    protected var mStartRecordTimeStamp: Long = 0

    /**
     * 录音结束时间
     */
    protected var mStopRecordTimeStamp: Long = 0

    /**
     * Runs on every construction, including newInstance(). It sets the default storage folder and
     * reconfigures the recorder from RecordManager.getInstance() for MP3 output with the VAD frame
     * size.
     */
    init {
        setWavPath(getWavDefaultPath(context))
        RecordManager.getInstance().init(
            context.applicationContext,
            true
        )
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3)
        RecordManager.getInstance().changeBuffSize(vadCfg.frameSize.value)
    }


    /**
     * Performs no setup and only fires onReady. A listener set after this call never receives that
     * event.
     */
    fun createEngine() {
        notifyReady()
    }

    fun setStartCfg(cfg: JSONObject) {
        // Maps the coreType string to a review type. A missing key gives optString's empty result,
        // which matches none of the cases and throws, just like an unknown value. CNPinYin is not
        // in this list, so it can only be chosen through the typed overloads.
        cfg.optString("coreType").run {
            setStartCfg(
                when (this) {
                    RBReviewType.Word.coreType -> RBReviewType.Word
                    RBReviewType.Sentence.coreType -> RBReviewType.Sentence
                    RBReviewType.Paragraph.coreType -> RBReviewType.Paragraph
                    RBReviewType.QuestionsAndAnswers.coreType -> RBReviewType.QuestionsAndAnswers
                    RBReviewType.Essay.coreType -> RBReviewType.Essay
                    RBReviewType.StoryRetell.coreType -> RBReviewType.StoryRetell
                    RBReviewType.SingleChoiceQuestion.coreType -> RBReviewType.SingleChoiceQuestion
                    RBReviewType.Phonetic.coreType -> RBReviewType.Phonetic
                    else -> throw Exception("未知评测类型")
                },
                cfg
            )
        }
    }

    fun setStartCfg(reviewType: RBReviewType, cfg: JSONObject) {
        setStartCfg(reviewType, false, cfg)
    }

    /**
     * Edits the caller's JSONObject in place and keeps that same object. It adds fdetails=1 when
     * asked, removes coreType, and normalises spaces in refText. The removed coreType is not
     * uploaded, because the review type is carried by the chosen endpoint.
     */
    fun setStartCfg(reviewType: RBReviewType, fdetails: Boolean, cfg: JSONObject) {
        Logger.w("setStartCfg: $cfg")
        if (fdetails) {
            cfg.put("fdetails", 1)
        }
        if (cfg.has("coreType")) {
            cfg.remove("coreType")
        }
        mReviewType = reviewType
        if (cfg.has("refText")) {
            cfg.put("refText", TextUtil.replaceSpecialSpaces(cfg.getString("refText")))
        }
        mStartCfg = cfg
    }

    /**
     * Three guards end the call through onEnd: already recording, no RECORD_AUDIO permission, or
     * the recorder reported as unavailable. Only the permission guard first checks that a listener
     * exists. Any exception thrown here is printed and swallowed.
     */
    fun start() {
        try {
            Logger.w("start record")
            if (isRecording) {
                buildEndResult(RBErrorCode.RECORD_AGAIN_LATER.code, "Please try again later.")
                return
            }
            if (!AuthorityUtils.permissionChecks(context, Manifest.permission.RECORD_AUDIO)) {
                if (mResultListener != null) {
                    buildEndResult(RBErrorCode.NO_RECORD_AUTHORITY.code, "no record authority")
                }
                return
            }
            if (!Util.isAudioRecordAvailable()) {
                buildEndResult(
                    RBErrorCode.RECORD_UNAVAILABLE.code,
                    RBErrorCode.RECORD_UNAVAILABLE.msg
                )
                return
            }

            // Clears VAD history and the per-take flags before the new recording begins.
            vad.reset()
            isFront = true
            hasVad = false
            isTesting = false

            // If mAudioPath already ends in an audio extension, that exact path is reused, so
            // every take overwrites the same file. Otherwise the folder gets a
            // millisecond-timestamp name. For example, folder ".../record/" and time 12345 give
            // ".../record/12345.mp3".
            val filePath = getRecordFilePathV1(System.currentTimeMillis().toString() + "." + audioType.value)
            // Adds the default extension only when the path lacks one. A generated ".mp3" path
            // therefore passes through unchanged.
            mLastRecordPath = getLastRecordFilePath(filePath!!)
            val recordManager = RecordManager.getInstance()
            recordManager.changeRecordDir(filePath)
            // Removes earlier listeners first, so repeated start() calls do not stack callbacks on
            // the same recorder.
            recordManager.cleanListener()
            recordManager.setRecordStateListener(object : RecordStateListener {
                // RECORDING clears the stop and timeout flags, fires onBegin and stores the start
                // time used by checkRecordLength(). CANCEL and STOP both go to notifyRecordStop,
                // which tells them apart through isCancel.
                override fun onStateChange(state: RecordHelper.RecordState) {
                    when (state) {
                        RecordHelper.RecordState.RECORDING -> {
                            isStop = false
                            isTimeOut = false
                            notifyBegin()
                            mStartRecordTimeStamp = System.currentTimeMillis()
                        }
                        RecordHelper.RecordState.CANCEL -> {
                            notifyRecordStop(true)
                        }
                        RecordHelper.RecordState.STOP -> {
                            notifyRecordStop(false)
                        }
                        else -> {
                        }
                    }
                }

                override fun onError(errorCode: Int, error: String) {
                    buildEndResult(errorCode, error)
                }
            })
            // Review starts automatically when the recorder hands over the finished file. This
            // callback throws if setStartCfg was never called.
            recordManager.setRecordResultListener { result: File ->
                startReview(result.absolutePath, mStartCfg!!, mReviewType!!)
            }
            // The bytes of each buffer are turned into 16-bit samples for the VAD. The length
            // check at the end runs whether or not VAD is on.
            recordManager.setRecordDataListener { data: ByteArray ->
                if (mUseVad) {
                    val shorts = ByteUtils.toShorts(data)
                    // The VAD's verdict for this one frame. It shadows the field of the same name.
                    val hasVad = vad.onFrame(shorts)
                    // The first voiced frame moves the take into the back phase for the rest of
                    // the recording.
                    if (isFront && hasVad) {
                        isFront = false
                    }
                    // Front phase: silence before any speech. With the default 2000 ms, two
                    // seconds without voice cancels the recording and fires onFrontVadTimeOut.
                    if (isFront && vad.silenceMS >= mFrontVadTime) {
                        this.hasVad = true
                        Logger.w("avd stop")
                        isTimeOut = true
                        notifyFrontVadTimeOut()
                        recordManager.cancel()
                    } else if (!isFront && vad.silenceMS >= mBackVadTime) {
                        this.hasVad = true
                        Logger.w("avd stop")
                        isTimeOut = true
                        notifyBackVadTimeOut()
                        recordManager.stop()
                    }
                }
                checkRecordLength()
            }
            recordManager.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Adds the grade when it applies and checks that the file exists. It then uploads three parts:
     * the "audio" file, the JSON config and the device serial as plain text. The grade check reads
     * the field mReviewType, while the endpoint and the result converter use the reviewType
     * parameter.
     */
    fun startReview(path: String, startCfg: JSONObject, reviewType: RBReviewType) {
        if (TextUtil.isNotEmpty(grade) &&
            (mReviewType == RBReviewType.Essay || mReviewType == RBReviewType.StoryRetell || mReviewType == RBReviewType.Paragraph) &&
            !startCfg.has("grade")
        ) {
            startCfg.put("grade", grade)
        }
        // Cleared whether or not it was used, so a grade applies to one review at most.
        grade = ""
        val reviewApi = RBReviewRetrofit.getInstance()
            .createRequest(RBReviewApi::class.java)
        val file = File(path)
        // With no file, no request is sent and the listener gets FEED_AUDIO_DATA_FAIL.
        if (!file.exists()) {
            Logger.e("文件不存在：$path")
            buildEndResult(RBErrorCode.FEED_AUDIO_DATA_FAIL.code, "录音文件不存在")
            return
        }
        val requestFile: RequestBody =
            file.asRequestBody("${Util.getMimeType(path)}".toMediaTypeOrNull())

        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("audio", file.name, requestFile)

        val configRequestBody: RequestBody = startCfg.toString()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val sn: RequestBody =
            Util.getSn(context).toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())

        // Exhaustive over all nine review types. Each one picks its own endpoint.
        val observable = when (reviewType) {
            RBReviewType.Word -> reviewApi.enWordReview(body, configRequestBody, sn)
            RBReviewType.Sentence -> reviewApi.enSentReview(body, configRequestBody, sn)
            RBReviewType.Paragraph -> reviewApi.enParaReview(body, configRequestBody, sn)
            RBReviewType.QuestionsAndAnswers -> reviewApi.enSpokReview(body, configRequestBody, sn)
            RBReviewType.Essay -> reviewApi.enCompReview(body, configRequestBody, sn)
            RBReviewType.StoryRetell -> reviewApi.enRepeatReview(body, configRequestBody, sn)
            RBReviewType.SingleChoiceQuestion -> reviewApi.enChoiceReview(body, configRequestBody, sn)
            RBReviewType.Phonetic -> reviewApi.enPhonReview(body, configRequestBody, sn)
            RBReviewType.CNPinYin -> reviewApi.cnPinYinReview(body, configRequestBody, sn)
        }
        val startReviewTime = System.currentTimeMillis()
        // The request is subscribed and observed on the IO scheduler. onResult and onEnd from this
        // path therefore run on a background thread, not the main thread.
        networkSubscription = observable
            .subscribeOn(Schedulers.io())                //发起请求的是子线程
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                isTesting = true
            }
            .doOnUnsubscribe {
                isTesting = false
            }
            .subscribe(
                object : Subscriber<ReviewResultBody<out BaseReviewResult>>() {

                    //当一个完整事件流已经处理完成,调用onCompleted()
                    override fun onCompleted() {
                        isTesting = false
                    }

                    override fun onError(e: Throwable) {
                        Logger.e(e, "startReview ${e.message}")
                        isTesting = false
                        // The error code passed on is the Throwable's hashCode(), not an
                        // RBErrorCode value.
                        buildEndResult(e.hashCode(), e.message)
                    }

                    override fun onNext(t: ReviewResultBody<out BaseReviewResult>?) {
                        isTesting = false
                        Logger.w("reviewType: ${reviewType.name}    review time consumed: ${System.currentTimeMillis() - startReviewTime}")
                        // A null body ends silently, with neither onEnd nor onResult.
                        if (t == null) {
                            Logger.w("ReviewResult is null")
                            return
                        }
                        // A nonzero errno is translated. RECORD_TOO_SHORT and UNKNOWN_REVIEW_TYPE
                        // keep their own code and message, and every other value becomes
                        // RECORD_RESULT_ERROR.
                        if (t.errno != 0) {
                            Logger.e("评测结果错误" + Gson().toJson(t))
                            when (t.errno) {
                                RBErrorCode.RECORD_TOO_SHORT.code -> {
                                    buildEndResult(RBErrorCode.RECORD_TOO_SHORT.code, RBErrorCode.RECORD_TOO_SHORT.msg)
                                }
                                RBErrorCode.UNKNOWN_REVIEW_TYPE.code -> {
                                    buildEndResult(RBErrorCode.UNKNOWN_REVIEW_TYPE.code, RBErrorCode.UNKNOWN_REVIEW_TYPE.msg)
                                }
                                else -> {
                                    buildEndResult(RBErrorCode.RECORD_RESULT_ERROR.code, RBErrorCode.RECORD_RESULT_ERROR.msg)
                                }
                            }

                            return
                        }
                        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
                        val t = t as ReviewResultBody<Nothing>
                        val jsonObject = when (reviewType) {
                            RBReviewType.Word -> {
                                SingEngineJsonUtil.getWordJsonObject(startCfg, t)
                            }
                            RBReviewType.Sentence -> {
                                SingEngineJsonUtil.getSentenceJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.Paragraph -> {
                                SingEngineJsonUtil.getParagraphJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.QuestionsAndAnswers -> {
                                SingEngineJsonUtil.getQuestionsAndAnswersJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.Essay -> {
                                SingEngineJsonUtil.getEssayJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.StoryRetell -> {
                                SingEngineJsonUtil.geStoryRetellJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.SingleChoiceQuestion -> {
                                SingEngineJsonUtil.getSingleChoiceQuestionJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.CNPinYin -> {
                                SingEngineJsonUtil.getCNPinYinJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                            RBReviewType.Phonetic -> {
                                SingEngineJsonUtil.getPhoneticJsonObject(
                                    startCfg,
                                    t
                                )
                            }
                        }
                        // If the built object lacks a "result" key, the listener gets
                        // SERVER_RESULT_ERROR instead of onResult.
                        if (!jsonObject.has("result")) {
                            buildEndResult(RBErrorCode.SERVER_RESULT_ERROR.code, RBErrorCode.SERVER_RESULT_ERROR.msg)
                            return
                        }

                        mResultListener?.onResult(jsonObject)
                    }
                })

    }


    /**
     * Only stops the recorder. The STOP state and the file callback that follow lead on to the
     * review.
     */
    fun stop() {
        Logger.w("RBSingEngine stop")
        RecordManager.getInstance().stop()
    }

    /**
     * Cancels recording and drops any pending review. Once unsubscribed, no onNext or onError from
     * that request reaches the listener.
     */
    fun cancel() {
        Logger.w("RBSingEngine cancel")
        RecordManager.getInstance().cancel()
        networkSubscription?.unsubscribe()
        networkSubscription = null
    }

    /**
     * Runs on every audio buffer. For example, Sentence caps at 178 * 1000 = 178000 ms, so the
     * first buffer at or past 178 s fires onRecordLengthOut and stops. A null review type gives a
     * cap of 0, so the first buffer stops the take.
     */
    private fun checkRecordLength() {

        // 统计录音时长
        mStopRecordTimeStamp = System.currentTimeMillis()
        val recordTime = mStopRecordTimeStamp - mStartRecordTimeStamp
        val maxTime = when (mReviewType) {
            RBReviewType.Word,
            RBReviewType.SingleChoiceQuestion,
            RBReviewType.CNPinYin,
            RBReviewType.Phonetic,
            -> {
                38 * 1000L
            }
            RBReviewType.Sentence, RBReviewType.QuestionsAndAnswers -> {
                178 * 1000L
            }
            RBReviewType.Paragraph, RBReviewType.Essay, RBReviewType.StoryRetell -> {
                298 * 1000L
            }
            else -> {
                0L
            }
        }
        if (recordTime >= maxTime) {
            notifyRecordLengthOut()
            stop()
        }
    }

    /**
     * While recording, it only cancels the recorder and the listeners stay attached. Otherwise it
     * detaches everything through delete().
     */
    fun deleteSafe() {
        if (isRecording) {
            RecordManager.getInstance().cancel()
        } else {
            delete()
        }
    }

    /**
     * Detaches the callbacks and drops the pending request. The engine can be used again after
     * setListener().
     */
    fun delete() {
        mResultListener = null
        mAudioErrorCallback = null
        networkSubscription?.unsubscribe()
        networkSubscription = null
    }

    /**
     * Read from the recorder's state rather than from a field of this engine.
     */
    val isRecording: Boolean
        get() = RecordManager.getInstance().state == RecordHelper.RecordState.RECORDING


    //************************回调接口开始****************************
    /**
     * 评测就绪回调
     */
    protected fun notifyReady() {
        mResultListener?.onReady()
    }

    fun setListener(listener: ResultListener) {
        mResultListener = listener
    }

    //评测结束的
    protected fun notifyEnd(resultBody: ResultBody) {
        // Every error path of the engine ends here. The ResultBody is logged as JSON, then passed
        // to onEnd.
        Logger.e("onEnd: 测评错误：${Gson().toJson(resultBody)}")
        mResultListener?.onEnd(resultBody)
    }

    /**
     * Overloads without a request id fill in the literal "empty".
     */
    protected fun buildEndResult(errorCode: RBErrorCode) {
        buildEndResult(errorCode.code, errorCode.msg, "empty")
    }

    protected fun buildEndResult(code: Int, message: String?) {
        buildEndResult(code, message, "empty")
    }

    protected fun buildEndResult(code: Int, message: String?, requestIdByCloud: String) {
        notifyEnd(ResultBody().apply {
            this.code = code
            this.message = message
            this.requestId = requestIdByCloud
        })
    }

    /**
     * Builds the result from a raw server JSON string and then stamps the given request id on it.
     */
    protected fun buildEndResult(requestIdByCloud: String, result: String) {
        preaseResultJson(result).apply {
            this.requestId = requestIdByCloud
            notifyEnd(this)
        }
    }

    /**
     * Missing keys or invalid JSON leave code -1 and an empty message. The raw string is always
     * kept in json. For example, {"errId":5,"error":"x"} gives code 5 and message "x".
     */
    protected fun preaseResultJson(result: String): ResultBody {
        var errorId = -1
        var errorMsg = ""
        try {
            val obj = JSONObject(result)
            if (obj.has("errId")) {
                errorId = obj.optInt("errId")
            }
            if (obj.has("error")) {
                errorMsg = obj.optString("error")
            }
        } catch (e: Exception) {
        }
        return ResultBody().apply {
            this.applicationId = ""
            this.requestId = ""
            this.code = errorId
            this.message = errorMsg
            this.requestId = ""
            this.json = result
        }
    }

    /**
     * 开始录音
     */
    protected fun notifyBegin() {
        mResultListener?.onBegin()
    }

    /**
     * 评测结果回调
     */
    protected fun notifyResult(result: JSONObject?) {
        // result!! is evaluated only when a listener is set, because of the ?. call before it.
        mResultListener?.onResult(result!!)
    }

    //播放完成的
    protected fun notifyPlayComplected() {
        mResultListener?.onPlayCompeleted()
    }

    /**
     * 前端VAD超时
     */
    protected fun notifyFrontVadTimeOut() {
        mResultListener?.onFrontVadTimeOut()
    }

    /**
     * 后端VAD超时
     */
    protected fun notifyBackVadTimeOut() {
        mResultListener?.onBackVadTimeOut()
    }

    /**
     * 录音结束
     */
    protected fun notifyRecordStop(isCancel: Boolean) {
        // Reports at most once per recording. isStop stays set until the next RECORDING state.
        if (mResultListener != null && !isStop) {
            isStop = true
            mResultListener?.onRecordStop(isCancel)
        }
    }

    /**
     * 录音超过录音最大时长
     */
    protected fun notifyRecordLengthOut() {
        mResultListener?.onRecordLengthOut()
    }

    /**
     * Accepts either a folder or a full file path. A path ending in an audio extension makes every
     * take overwrite that one file.
     */
    fun setWavPath(path: String) {
        mAudioPath = path
    }

    /**
     * Empty until the first start() has chosen a file.
     */
    val wavPath: String
        get() = mLastRecordPath ?: ""

    /**
     * 拼接录音文件路径
     *
     * @return 录音路径
     */
    private fun getRecordFilePath(filename: String): String {
        // Permanently adds a trailing "/" to mAudioPath and appends the default extension. For
        // example, "a" becomes "<folder>/a.mp3".
        Logger.w("getRecordFilePath: $filename")
        if (!mAudioPath!!.endsWith("/")) {
            mAudioPath = "$mAudioPath/"
        }
        return "$mAudioPath$filename.${audioType.value}"
    }


    private fun getRecordFilePathV1(filename: String): String? {
        // Suffixes that count as a finished file path: wav, pcm, mp3 and ".m". Any other path is
        // treated as a folder and gets a separator added permanently.
        if (mAudioPath!!.endsWith(".${AudioTypeEnum.WAV.value}")
            || mAudioPath!!.endsWith(".${AudioTypeEnum.PCM.value}")
            || mAudioPath!!.endsWith(".${AudioTypeEnum.MP3.value}")
            || mAudioPath!!.endsWith(".m")
        ) {
            return mAudioPath
        } else {
            if (!mAudioPath!!.endsWith(File.separator)) {
                mAudioPath += File.separator
            }
            return "$mAudioPath$filename"
        }
    }

    /**
     * For example, "/x/rec" becomes "/x/rec.mp3", while "/x/rec.wav" is returned unchanged.
     */
    private fun getLastRecordFilePath(recordPath: String): String {
        if (recordPath.endsWith(".${AudioTypeEnum.WAV.value}")
            || recordPath.endsWith(".${AudioTypeEnum.MP3.value}")
            || recordPath.endsWith(".${AudioTypeEnum.PCM.value}")
            || recordPath.endsWith(".m")
        ) {
            return recordPath
        } else {
            return "$recordPath.${audioType.value}"
        }
    }

    /**
     * The default folder is "<files dir>/record/", with a trailing slash.
     */
    fun getWavDefaultPath(context: Context): String {
        return "${getFilesDir(context.applicationContext).path}/record/"
    }

    fun getFilesDir(context: Context): File {
        // Prefers the app's external files folder and falls back to internal filesDir when that is
        // null or does not exist.
        var externalFilesDir = context.getExternalFilesDir(null)
        if (externalFilesDir == null || !externalFilesDir.exists()) {
            externalFilesDir = context.filesDir
        }
        return externalFilesDir
    }

    /**
     * Callbacks from the review request arrive on the IO thread. Recording-state and VAD callbacks
     * arrive on whatever thread the recorder uses for its listeners.
     */
    interface ResultListener {

        fun onReady()

        fun onBegin()

        /**
         * VAD在录音之前的超时
         */
        fun onFrontVadTimeOut()

        /**
         * VAD在录音之后的超时
         */
        fun onBackVadTimeOut()

        fun onRecordStop(isCancel: Boolean)

        fun onEnd(resultBody: ResultBody)

        fun onResult(result: JSONObject)

        fun onPlayCompeleted()

        fun onRecordLengthOut()

        /**
         * 这里可以根据音波大小做UI层的展示
         */
        fun onUpdateVolume(waveAmplitude: Int)

        /**
         * 这里可以返回PCM原始数据
         */
        fun onRecordingBuffer(inputBuffer: ByteArray, len: Int)

    }

    /**
     * 播放录音
     */
    fun playback(s: String?) {
        // Plays only paths containing ".wav", ".pcm" or ".m". ".mp3" contains ".m", so MP3
        // recordings pass. Exceptions are printed and swallowed, and a path that fails the filter
        // is silently ignored.
        Log.w("BaseSingEngine", "playback: $s")
        try {
            if (s != null) {
                if (s.contains(".wav") || s.contains(".pcm") || s.contains(".m")) {
                    mStreamAudioPlayer.play(s) {
                        notifyPlayComplected()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 播放录音
     */
    fun playWithInterrupt(path: String?) {
        // Same filter as playback(s), but it calls the player's playWithInterrupt instead of play.
        Log.w("BaseSingEngine", "playWithInterrupt: $path")
        try {
            if (path != null) {
                if (path.contains(".wav") || path.contains(".pcm") || path.contains(
                        ".m"
                    )
                ) {
                    mStreamAudioPlayer.playWithInterrupt(path) {
                        notifyPlayComplected()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the filter on the last recording, then hands off to the overload that takes a path,
     * which checks it again.
     */
    fun playWithInterrupt() {
        Log.w("BaseSingEngine", "playWithInterrupt: $mLastRecordPath")
        if (!TextUtils.isEmpty(mLastRecordPath)) {
            if ((mLastRecordPath!!.contains(".wav") || mLastRecordPath!!.contains(".pcm") || mLastRecordPath!!.contains(".m"))
            ) {
                playWithInterrupt(mLastRecordPath)
            }
        }
    }

    /**
     * 播放录音，当前评测
     */
    fun playback() {
        // Plays the last recording with the same extension filter. Completion is reported through
        // onPlayCompeleted.
        Log.w("BaseSingEngine", "playback")
        try {
            if (mLastRecordPath != null) {
                if (mLastRecordPath!!.contains(".wav") || mLastRecordPath!!.contains(".pcm") || mLastRecordPath!!.contains(
                        ".m"
                    )
                ) {
                    mStreamAudioPlayer.play(mLastRecordPath) {
                        notifyPlayComplected()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 停止播放
     */
    fun stopPlayBack() {
        // Passes straight to the player. Unlike the play methods, it has no try/catch.
        Log.w("BaseSingEngine", "stopPlayBack")
        mStreamAudioPlayer.stopPlay()
    }

    /**
     * 是否开启VAD
     */
    fun setOpenVad(isOpenVAD: Boolean, resourceName: String) {
        // Only the flag matters, and it is read on each audio buffer. resourceName is just logged.
        Log.w("BaseSingEngine", "setOpenVad isOpenVAD: $isOpenVAD  resourceName: $resourceName")
        mUseVad = isOpenVAD
    }

    /**
     * 设置前端超时
     */
    fun setFrontVadTime(frontVadTime: Long) {
        // Milliseconds, compared with vad.silenceMS. For example, 3000 means 3 s of silence before
        // any speech cancels the take.
        Log.w("BaseSingEngine", "setFrontVadTime: $frontVadTime")
        this.mFrontVadTime = frontVadTime
    }

    /**
     * 设置后端超时
     */
    fun setBackVadTime(backVadTime: Long) {
        Log.w("BaseSingEngine", "setBackVadTime: $backVadTime")
        this.mBackVadTime = backVadTime
    }

    /**
     * Stored on the engine. delete() clears it.
     */
    fun setAudioErrorCallback(audioErrorCallback: AudioErrorCallback) {
        mAudioErrorCallback = audioErrorCallback
    }

    /**
     * Takes a single integer error code.
     */
    interface AudioErrorCallback {
        fun onAudioError(errorCode: Int)
    }

}
