/*
 * Wraps one shared RBSingEngine voice-evaluation engine. It turns answer data into JSON start
 * configurations, cancels any recording in progress, hands the configuration to the engine and
 * starts it, then passes engine callbacks on to a single optional MyResultListener. Word,
 * Sentence, Paragraph and Phonetic requests go through the short-review builder.
 * QuestionsAndAnswers, Essay and StoryRetell go through the long-review builder, and single choice
 * has its own builder. The get*StartJson methods build the same JSON without starting anything.
 * The grade value is shared state: Paragraph, Essay and StoryRetell requests include it and then
 * clear it, so it is sent with only one request.
 */
package com.dralatro.rbvoicereview

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.orhanobut.logger.Logger
import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.rbvoicereview.constraint.RBErrorCode
import com.dralatro.rbvoicereview.constraint.RBReviewType
import com.dralatro.rbvoicereview.constraint.ResultBody
import com.dralatro.rbvoicereview.util.RecordResultUtil
import com.dralatro.rbvoicereview.util.Util

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private; instances come only from getInstance, which always passes the
 * application context.
 */
class RBVoiceReviewUtil private constructor(private val context : Context) {
    val TAG = javaClass.simpleName
    /**
     * The grade setter below calls RBSingEngine.getInstance again instead of using this field.
     */
    private val mEngine : RBSingEngine = RBSingEngine.getInstance(context)
    /**
     * Only one listener is held at a time. Setting a new one replaces the old one, and while it is
     * null all relayed callbacks are dropped.
     */
    var listener : MyResultListener? = null
    /**
     * Written only by the engine callbacks in setListener: it becomes true after a stop that was
     * not cancelled, and false on begin, result or end. The public isTesting() reads the engine's
     * flag, not this field.
     */
    private var isTesting : Boolean = false

    /**
     * Writing grade also pushes the value to the engine. The request builders reset it to ""
     * through this same setter, which clears the engine's grade as well.
     */
    var grade: String = ""
        set(value) {
            RBSingEngine.getInstance(context).grade = value
            field = value
        }

    /**
     * Callbacks come from the engine listener in setListener. onEnd is delivered only when the end
     * code is non-zero.
     */
    interface MyResultListener{
        fun onResult(result : JSONObject)
        fun onEnd(resultBody: ResultBody?)
        fun onPlayCompeleted()
        fun onRecordBegin()
        fun onRecordStop(mIsCancel: Boolean)
    }

    /**
     * Runs once per singleton. It registers the engine callbacks and then creates the engine.
     */
    init {
        setListener()
        mEngine.createEngine()
    }

    fun startReview(evaluationType: Int, correctAnswerList: List<String>, correctAnswerExtraList: List<String>?, rank: Float) {
        startReview(evaluationType, correctAnswerList, correctAnswerExtraList, rank, null)
    }

    /**
     * Only the six listed types start anything. Any other value, including Phonetic and
     * SingleChoiceQuestion, returns without doing anything.
     */
    fun startReview(evaluationType: Int, correctAnswerList: List<String>?, correctAnswerExtraList: List<String>?, rank: Float, unKeyList: List<String>?) {
        if (evaluationType == RBReviewType.Word.type
                || evaluationType == RBReviewType.Sentence.type
                || evaluationType == RBReviewType.Paragraph.type) {
            // Short types score a single reference text, so only the first answer is used; a null
            // or empty list gives "".
            startShortReview(evaluationType, correctAnswerList?.firstOrNull() ?: "", rank)
        } else if (evaluationType == RBReviewType.QuestionsAndAnswers.type
                || evaluationType == RBReviewType.Essay.type
                || evaluationType == RBReviewType.StoryRetell.type) {

            // Each answer becomes one object; for example, answers ["a","b"] give
            // [{"text":"a"},{"text":"b"}].
            var lm = JSONArray()
            var key = JSONArray()
            var unKey:JSONArray? = null
            try {
                correctAnswerList?.forEach {
                    lm.put(JSONObject().put("text", it))
                }
                // isEmpty turns false only if the extra list has at least one element. unKey is
                // built only for QuestionsAndAnswers, and only when that key list is non-empty.
                var isEmpty = true
                if (correctAnswerExtraList != null && !correctAnswerExtraList.isEmpty()) {
                    correctAnswerExtraList.forEach {
                        key.put(JSONObject().put("text", it))
                        isEmpty = false
                    }
                }
                if (!isEmpty && evaluationType == RBReviewType.QuestionsAndAnswers.type
                        && unKeyList != null && !unKeyList.isEmpty()) {
                    unKey = JSONArray()
                    unKeyList.forEach {
                        unKey!!.put(JSONObject().put("text", it))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // key is always a JSONArray here, possibly empty, never null. If a put failed above,
            // the partly filled arrays are still sent.
            startLongReview(evaluationType, lm, key, rank, unKey)
        }
    }

    /**
     * Each int-rank shortcut converts rank to Float and uses a fixed type. startPhoneticReview is
     * the only way to start a Phonetic review.
     */
    fun startWordReview(refText: String, rank: Int) {
        startShortReview(RBReviewType.Word.type, refText, rank.toFloat())
    }

    fun startPhoneticReview(refText: String, rank: Int) {
        startShortReview(RBReviewType.Phonetic.type, refText, rank.toFloat())
    }

    fun startSentReview(refText: String, rank: Int) {
        startShortReview(RBReviewType.Sentence.type, refText, rank.toFloat())

    }

    fun startParagraphReview(refText: String, rank: Int) {
        startShortReview(RBReviewType.Paragraph.type, refText, rank.toFloat())
    }

    /**
     * lm, key and unKey are passed through unchanged and may be null.
     */
    fun startQAReview(lm: JSONArray?, key: JSONArray?, rank: Float, unKey:JSONArray?) {
        startLongReview(RBReviewType.QuestionsAndAnswers.type, lm, key, rank, unKey)
    }

    fun startEssayReview(lm: JSONArray?, key: JSONArray?, rank: Float) {
        startLongReview(RBReviewType.Essay.type, lm, key, rank)
    }

    fun startRetellReview(lm: JSONArray?, key: JSONArray?, rank: Float) {
        startLongReview(RBReviewType.StoryRetell.type, lm, key, rank)
    }

    /**
     * With no options, a toast is shown and nothing is cancelled or started.
     */
    fun startSingleChoiceReview(correctAnswer: String, options: List<String>, rank: Float) {
        if (options.isEmpty()) {
            Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show()
            return
        }
        // The current recording is cancelled before the request is built. If the builder returns
        // null, nothing new starts even though the old recording was stopped.
        cancelRecord()
        try {
            getSingleChoiceReviewRequest(correctAnswer, options, rank)?.let {
                mEngine.setStartCfg(RBReviewType.SingleChoiceQuestion, it)
                mEngine.start()
            }
        }catch (e : JSONException){
            e.printStackTrace()
        }

    }

    /**
     * 构建单选评测参数：{"lm":[{"answer":2,"text":"..."},{"answer":0,"text":"..."}],"rank":100,"precision":0.1}
     * 正确选项的answer为2，其余为0
     */
    fun getSingleChoiceReviewRequest(correctAnswer : String, options : List<String>, rank : Float) : JSONObject? {
        return try {
            // The returned position is compared with each option index. If it matches none, every
            // option gets answer 0.
            val correctPosition = Util.letterToPosition(correctAnswer)
            val lm = JSONArray()
            (options.indices).forEach {
                val jsonObject = JSONObject()
                // For three options with correctPosition 1, the result is
                // [{"answer":0,...},{"answer":2,...},{"answer":0,...}].
                if (it == correctPosition) {
                    jsonObject.put("answer", 2)
                } else {
                    jsonObject.put("answer", 0)
                }
                jsonObject.put("text", options[it])
                lm.put(jsonObject)
            }
            // Precision is the Float 0.1f widened to Double, which gives 0.10000000149011612
            // rather than exactly 0.1.
            JSONObject().put("lm", lm).put("rank", rank).put("precision", Precision.toDouble())
        }catch (e : Exception){
            Logger.e(e,"getSingleChoiceReviewRequest")
            null
        }
    }

    /**
     * 开始短句
     */
    fun startShortReview(type: Int, refText: String?, rank: Float) {
        // The stop_repeat_listen broadcast goes to any registered receivers before the current
        // recording is cancelled.
        context.sendBroadcast(Intent("stop_repeat_listen"))
        cancelRecord()
        try {
            val request : JSONObject? = getShortReviewRequest(type, refText, rank)
            request?.let {
                // getReviewType throws a plain Exception for an unknown type. Neither that nor the
                // null-request Exception below is caught by the JSONException handler, so both
                // reach the caller.
                mEngine.setStartCfg( getReviewType(type), true, it)
                mEngine.start()
            }?: kotlin.run {
                throw Exception( "评测参数构建失败")
            }
        }catch (e : JSONException){
            e.printStackTrace()
        }
    }

    /**
     * 获取短句开始时的json{"refText":"A","rank":100,"precision":0.1}
     * @param type 短句类型
     * @param refText 文本
     * @param rank 分数
     */
    fun getShortReviewRequest(type: Int, refText: String?, rank: Float) : JSONObject? {
        return try {
            val isWord = type == RBReviewType.Word.type
            // org.json's put with a null value removes the key, so a null refText leaves refText
            // out of the request.
            JSONObject().put("refText",refText).put("rank",rank).put("precision", Precision.toDouble()).apply {
                // Only Paragraph adds ret_phone and grade. Grade is cleared after use, so a second
                // Paragraph request without a new grade omits it.
                if(RBReviewType.Paragraph.type == type){
                    put("ret_phone",1)
                    if (TextUtil.isNotEmpty(grade)) {
                        put("grade",grade)
                        // 只获取一次
                        grade = ""
                    }
                }
            }.apply {
                // Only Word requests ask for phone strings and phone detail.
                if(isWord){
                    put("outputPhones",1)//是否返回音素串
                    put("phdet",1)//是否返回语音音素细节数据
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * 开始长句
     */
    fun startLongReview(type: Int, lm: JSONArray?, key: JSONArray?, rank: Float) {
        startLongReview(type, lm, key, rank, null)
    }

    /**
     * 开始长句
     */
    fun startLongReview(type: Int, lm: JSONArray?, key: JSONArray?, rank: Float, unKey:JSONArray?) {
        context.sendBroadcast(Intent("stop_repeat_listen"))
        cancelRecord()
        try {
           // Same flow as startShortReview, but setStartCfg is called without the boolean
           // argument. Build failures and unknown types propagate to the caller in the same way.
           getLongReviewRequest(type, lm, key, rank, unKey)?.let {
               mEngine.setStartCfg( getReviewType(type), it)
               mEngine.start()
           }?: kotlin.run {
                throw Exception( "评测参数构建失败")
           }
        }catch (e : JSONException){
            e.printStackTrace()
        }
    }

    fun getLongReviewRequest(type: Int, lm: JSONArray?, key: JSONArray?, rank: Float, unKey:JSONArray?) : JSONObject? {
        return try {
            // This default coreType stays in place for any type that the when below does not
            // match.
            var coreType = "en.longsent.rec"
            JSONObject().apply {
                when (type) {
                    RBReviewType.QuestionsAndAnswers.type -> {
                        coreType = "en.pqan.score"
                        key?.let { put("key", it) }
                        // unkey is added only next to a non-empty key array. For example, key []
                        // with unKey [{"text":"x"}] sends neither key list entry beyond "key": [].
                        if(key != null && key.length() != 0){
                            unKey?.let { put("unkey",it) }
                        }
                    }
                    RBReviewType.Essay.type -> {
                        coreType = "en.pict.score"
                        // Essay and StoryRetell send the key array under "points" rather than
                        // "key", and use up grade the same way Paragraph does.
                        key?.let { put("points", it) }
                        if (TextUtil.isNotEmpty(grade)) {
                            put("grade",grade)
                            // 只获取一次
                            grade = ""
                        }
                    }
                    RBReviewType.StoryRetell.type -> {
                        coreType = "en.retell.score"
                        key?.let { put("points", it) }
                        if (TextUtil.isNotEmpty(grade)) {
                            put("grade",grade)
                            // 只获取一次
                            grade = ""
                        }
                    }
                }
                put("coreType", coreType)
                put("rank", rank)
                put("precision", Precision.toDouble())
                // lm is put last. A null lm leaves the "lm" entry out of the request.
                put("lm", lm)
            }
        }catch (e : Exception){
            e.printStackTrace()
            null
        }
    }

    fun getLastRecordPath() = mEngine.wavPath

    /**
     * 设置录音文件存放位置
     * @param path 路径
     */
    fun setRecordFilePath(path : String){
        mEngine.setWavPath(path)
    }


    fun isRecording() = mEngine.isRecording

    fun stopRecord() {
        mEngine.stop()
    }

    /**
     * Any exception from the engine is logged and swallowed, so every start method can call this
     * first even when nothing is recording.
     */
    fun cancelRecord(){
        try {
            mEngine.cancel()
        }catch (e : Exception){
            Log.d(TAG, "cancelRecord: ")
            e.printStackTrace()
        }
    }


    /**
     * Any current playback is stopped before the new file is played. Failures in both steps are
     * only logged.
     */
    fun playRecord(filepath : String?) {
        stopPlayRecord()
        try {
            mEngine.playback(filepath)
        }catch (e: Exception){
            Logger.e(e,"")
        }
    }

    fun stopPlayRecord(){
        try {
            mEngine.stopPlayBack()
        }catch (e: Exception){
            Logger.e(e,"")
        }
    }

    /**
     * Has the same effect as setOnResultListener(null).
     */
    fun removeListener() {
        listener = null
    }

    fun setOnResultListener(listener : MyResultListener?) {
        this.listener = listener
    }

    private fun setListener(){
        mEngine.setListener(object : RBSingEngine.ResultListener {
            override fun onResult(result: JSONObject) {
                isTesting = false
                Log.d(TAG, "onResult: 测评返回码："+RecordResultUtil.getErrId(result))
                listener?.onResult(result)
            }

            override fun onBegin() {
                isTesting = false
                listener?.onRecordBegin()
            }

            override fun onBackVadTimeOut() {}

            override fun onUpdateVolume(volume: Int) {}

            // A stop that was not cancelled sets isTesting, which stays true until onResult or
            // onEnd clears it.
            override fun onRecordStop(mIsCancel: Boolean) {
                isTesting = !mIsCancel
                listener?.onRecordStop(mIsCancel)
            }

            override fun onReady() {}
            
            override fun onRecordingBuffer(buffer: ByteArray, bufferSize: Int) {}

            override fun onRecordLengthOut() {}

            override fun onEnd(resultBody: ResultBody) {
                isTesting = false
                // A zero code ends here silently: no toast is shown and listener.onEnd is not
                // called. Every non-zero code is mapped to a message and then reported.
                resultBody.code.takeIf { it != 0 }?.let { code ->
                    val msg : String = when{
                        code == RBErrorCode.ENGINE_INIT_FAIL.code -> RBErrorCode.ENGINE_INIT_FAIL.msg
                        code == RBErrorCode.ENGINE_REINITINT.code -> RBErrorCode.ENGINE_REINITINT.msg
                        code == RBErrorCode.ENGINE_STOP_FAIL.code -> RBErrorCode.ENGINE_STOP_FAIL.msg
                        code == RBErrorCode.ENGINE_CANCEL_FAIL.code -> RBErrorCode.ENGINE_CANCEL_FAIL.msg
                        code == RBErrorCode.RECORDER_START_FAIL.code -> RBErrorCode.RECORDER_START_FAIL.msg
                        code == RBErrorCode.NO_RECORD_AUTHORITY.code -> RBErrorCode.NO_RECORD_AUTHORITY.msg
                        code == RBErrorCode.FEED_AUDIO_DATA_FAIL.code -> RBErrorCode.FEED_AUDIO_DATA_FAIL.msg
                        code == RBErrorCode.RECORD_TOO_SHORT.code -> RBErrorCode.RECORD_TOO_SHORT.msg
                        code == RBErrorCode.UNKNOWN_REVIEW_TYPE.code -> RBErrorCode.UNKNOWN_REVIEW_TYPE.msg
                        code == RBErrorCode.RECORD_RESULT_ERROR.code -> "${RBErrorCode.RECORD_RESULT_ERROR.msg}，错误码：${resultBody.code}"
                        code == RBErrorCode.RECORD_UNAVAILABLE.code -> "语音评测失败，${RBErrorCode.RECORD_UNAVAILABLE.msg}"
                        // For RECORD_AGAIN_LATER, the engine is cancelled as well. The same
                        // message is used whether or not that cancel throws.
                        code == RBErrorCode.RECORD_AGAIN_LATER.code -> {
                            //上次录制还未结束，稍后再开始下次录音
                            try {
                                mEngine.cancel()
                                "上一次录制还未结束，稍后再开始下一次录音!"
                            }catch (e: Exception){
                                Logger.e(e, "上一次录制还未结束，稍后再开始下一次录音!")
                                "上一次录制还未结束，稍后再开始下一次录音!"
                            }
                        }
                        else -> "语音评测失败,请检查网络后重试！"
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        // Toast needs a Looper on the calling thread, so one is prepared when this
                        // callback runs on a thread that has none.
                        if (Looper.myLooper() == null) {
                            Looper.prepare()
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                    // The listener hears about the failure after the toast has been queued.
                    listener?.onEnd(resultBody)
                }
            }

            override fun onFrontVadTimeOut() {}

            override fun onPlayCompeleted() {
                listener?.onPlayCompeleted()
            }
        })
    }

    companion object {
        private var instance : RBVoiceReviewUtil? = null

        @JvmStatic
        fun getInstance(context : Context) : RBVoiceReviewUtil {
            // The first call creates the instance and later calls return it. The context passed to
            // later calls is ignored.
            if(instance == null){
                RBVoiceReviewUtil(context.applicationContext).let {
                    instance = it
                }
            }
            return instance!!
        }

        @JvmStatic
        fun isSemiOpenQuestion(reviewType: RBReviewType): Boolean {
            return reviewType == RBReviewType.QuestionsAndAnswers
                || reviewType == RBReviewType.Essay
                || reviewType == RBReviewType.StoryRetell
        }

        const val Precision : Float = 0.1f
    }

    /**
     * 获取开始时的json，短句、长句类型分别构建，其它类型返回null
     */
    fun getStartJson(evaluationType: Int, correctAnswerList: List<String>?, correctAnswerExtraList: List<String>?, rank: Float, unKeyList: List<String>?) : JSONObject? {
        if (evaluationType == RBReviewType.Word.type
                || evaluationType == RBReviewType.Sentence.type
                || evaluationType == RBReviewType.Paragraph.type) {
            return getShortStartJson(evaluationType, correctAnswerList?.firstOrNull() ?: "", rank)
        } else if (evaluationType == RBReviewType.QuestionsAndAnswers.type
                || evaluationType == RBReviewType.Essay.type
                || evaluationType == RBReviewType.StoryRetell.type) {

            val lm = JSONArray()
            val key = JSONArray()
            var unKey:JSONArray? = null
            try {
                correctAnswerList?.forEach {
                    lm.put(JSONObject().put("text", it))
                }
                var isEmpty = true
                if (correctAnswerExtraList != null && !correctAnswerExtraList.isEmpty()) {
                    correctAnswerExtraList.forEach {
                        key.put(JSONObject().put("text", it))
                        isEmpty = false
                    }
                }
                if (!isEmpty && evaluationType == RBReviewType.QuestionsAndAnswers.type
                        && unKeyList != null && !unKeyList.isEmpty()) {
                    unKey = JSONArray()
                    unKeyList.forEach {
                        unKey!!.put(JSONObject().put("text", it))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return getLongStartJson(evaluationType, lm, key, rank, unKey)
        }
        return null
    }

    /**
     * 获取短句开始时的json{"refText":"A","rank":100,"precision":0.1}
     * @param type 短句类型
     * @param refText 文本
     * @param rank 分数
     */
    fun getShortStartJson(type : Int, refText: String?, rank: Float) : JSONObject? {
        return try {
            // getShortReviewRequest already turns any exception into null, so a failed build comes
            // back as null.
            getShortReviewRequest(type, refText, rank)
        }catch (e: JSONException){
            Log.i(TAG, "getShortStartJson: error")
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取长句开始时的json
     * @param type 长句类型
     * @param lm 答案
     * @param key 关键词
     * @param rank 分数
     * @param unKey 非关键词
     */
    fun getLongStartJson(type : Int, lm: JSONArray?, key: JSONArray?, rank: Float, unKey: JSONArray?) : JSONObject? {
        return try {
            // As with the short version, a failed build from getLongReviewRequest comes back as
            // null.
            getLongReviewRequest(type, lm, key, rank, unKey)
        }catch (e: JSONException){
            Log.i(TAG, "getLongStartJson: error")
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取单选开始时的json
     * @param correctAnswer  正确答案
     * @param options 各个答案list
     * @param rank 分数
     * */
    fun getSingleChoiceStartJson(correctAnswer: String, options: List<String>?, rank: Float) : JSONObject? {
        // A null or empty options list gives null without calling the builder.
        return if(!options.isNullOrEmpty()){
            try {
                getSingleChoiceReviewRequest(correctAnswer, options, rank)
            }catch (e: JSONException){
                Log.i(TAG, "getSingleChoiceStartJson: error")
                e.printStackTrace()
                null
            }
        }else{
            null
        }
    }

    /**
     * 是否正在录制中
     * @return true 是
     */
    fun isTesting(): Boolean {
        // Reads the engine's own flag, not the private isTesting field that the callbacks update.
        return mEngine.isTesting
    }

    @Throws(Exception::class)
    fun getReviewType(type : Int) : RBReviewType {
        return when {
            type == RBReviewType.Word.type -> RBReviewType.Word
            type == RBReviewType.Sentence.type -> RBReviewType.Sentence
            type == RBReviewType.Paragraph.type -> RBReviewType.Paragraph
            type == RBReviewType.QuestionsAndAnswers.type -> RBReviewType.QuestionsAndAnswers
            type == RBReviewType.Essay.type -> RBReviewType.Essay
            type == RBReviewType.StoryRetell.type -> RBReviewType.StoryRetell
            type == RBReviewType.SingleChoiceQuestion.type -> RBReviewType.SingleChoiceQuestion
            type == RBReviewType.Phonetic.type -> RBReviewType.Phonetic
            else -> null
        }?: kotlin.run {
            throw Exception("unKnow reviewType")
        }
    }
}
