/*
 * Wraps the RBSingEngine speech-evaluation library as a single shared instance that builds the
 * engine on a background thread, starts word or sentence recordings with JSON scoring configs, and
 * relays engine callbacks to up to three registered listeners. initEngine must run first: it
 * stores the Context every path helper needs, and only the engine's onReady callback moves
 * mInitStatus to success, which the record, playback and stop methods all check. Each start method
 * records the evaluation kind in mType, and the shared callback object reads it to route ends and
 * results to the plain or the correction callbacks. Results are also written as JSON text under
 * the external cache directory, while segment audio and playback use the app files directory.
 */
package com.dralatro.singsound;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.RBErrorCode;
import com.dralatro.rbvoicereview.constraint.RBReviewType;
import com.dralatro.rbvoicereview.constraint.ResultBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SingSoundEngine {

    // Init lifecycle: UNINIT until initEngine runs, ING while the background build is pending,
    // SUCCESS once onReady fires, ERR when building throws or onEnd reports an init failure.
    // initEngine retries only from UNINIT or ERR.
    public static final int INIT_STATUS_UNINIT = 0;
    public static final int INIT_STATUS_ING = 1;
    public static final int INIT_STATUS_SUCCESS = 2;
    public static final int INIT_STATUS_ERR = 3;

    // Evaluation kinds stored in mType; callbacks treat TYPE_CORRECT_WORD as the correction flow,
    // and TYPE_EVALUATE_PHONE or TYPE_EVALUATE_CN_PINYIN as phoneme results.
    final int TYPE_EVALUATE_SENTENCE = 1;
    final int TYPE_EVALUATE_WORD = 2;
    final int TYPE_EVALUATE_PHONE = 3;
    final int TYPE_EVALUATE_CN_WORD = 4;
    final int TYPE_EVALUATE_CN_TERM = 5;
    final int TYPE_EVALUATE_CN_SENTENCE = 6;
    final int TYPE_EVALUATE_CN_PINYIN = 7;
    final int TYPE_CORRECT_WORD = 20;

    // Read by the callbacks to decide between onResult/onEnd and onCorrectResult/onCorrectEnd;
    // startRecordWord and startRecordSentence overwrite it before each start.
    int mType = TYPE_EVALUATE_WORD;

    // Return codes of the start and playback methods: zero on success, negative for each reason a
    // recording could not start.
    public static final int START_RECORD_SUCCESS = 0;
    public static final int START_RECORD_ERR_NULL = -1;
    public static final int START_RECORD_ERR_MEMORY = -2; // 内存不足
    public static final int START_RECORD_ERR_FAIL = -3;   // 开始录音失败,检测是否被占用
    public static final int START_RECORD_INIT_ING = -4;   //工具初始化中
    public static final int START_RECORD_INIT_ERR = -5;   //初始化失败
    public static final int START_RECORD_TEXT_ERR = -6;  //评测文本为空或错误

    public static final int RESULT_NORMAL = 0;
    public static final int RESULT_ERR_NET = 0x4001;
    public static final int RESULT_ERR_TIMEOUT = 0x4002;
    public static final int RESULT_ERR_SERVER = 70001;

    final String TAG = "SingSoundEngine";

    // Lazily created by getInstance with no locking, so concurrent first calls are not guarded.
    static SingSoundEngine instance;

    // Assigned on the initEngine worker thread, so it stays null until that thread runs; start
    // methods check for null before checking mInitStatus.
    private RBSingEngine mEngine = null;

    // Written from the init thread and from engine callbacks, and read by every control method to
    // gate calls into mEngine.
    private int mInitStatus = 0; //语音引擎初始化的状态
    // A second EngineListener slot: it receives the same end and correction callbacks, but its
    // non-correction onResult gets null for audio path and params, and it gets no volume, VAD,
    // ready, begin or playback callbacks.
    private EngineListener mEngineListener1;   //向界面传递接口反馈
    private EngineListener mEngineListener;   //向界面传递接口反馈
    WordLetterPhonemePositionListener
            mWordLetterPhonemePositionListener;   //向界面传递接口反馈

    // Last reference text and phoneme string given to a start method; only startRecordWord stores
    // a phoneme.
    String mWord;
    String mPhoneme;

    // Set by initEngine and needed by getCacheDir, setRecordPath, the segment path helpers and the
    // delete methods, so those fail before initEngine has run.
    Context mContext;

    //是否需要音素
    public static int mIsSingsoundNeedPhoneme = 1; // 1-需要，0-不需要
    public static int mIsIflytekNeedPhoneme = 1; // 1-需要，0-不需要

    //评测能力 typeThres，有效取值见 isTypeThresValid / isTypeThresValid1
    public static int mTypeThres = 0;

    // JSON copy of the scoring options for the current recording, passed to listeners along with
    // results; it is left empty if building it fails.
    public String mXsParams = "";
    // Audio file of the current recording that is handed to listeners; a sentence recording
    // replaces the timestamped path with the indexed segment path.
    String mRecordPath;

    // Creates the instance on first call; later calls return the same object and its listeners and
    // state.
    public static SingSoundEngine getInstance() {
        if (instance == null) {
            instance = new SingSoundEngine();
        }
        return instance;
    }

    private SingSoundEngine() {
    }

    // Full callback set for UI callers; results come with the audio path, a phoneme flag and the
    // params JSON.
    public interface EngineListener {
        void onBegin();

        void onEnd(int respCode, String msg);

        void onCorrectEnd(int respCode, String msg);

        void onReady();

        void onResult(JSONObject result, String audioPath, boolean isPhoneme, String xsParams);

        void onCorrectResult(JSONObject result, String audioPath, String xsParams);

        void onPlayCompleted();

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();
    }

    // Same events as EngineListener, but results arrive as bare JSON with no audio path or params.
    public interface WordLetterPhonemePositionListener {
        void onBegin();

        void onEnd(int respCode, String msg);

        void onCorrectEnd(int respCode, String msg);

        void onReady();

        void onResult(JSONObject result);

        void onCorrectResult(JSONObject result);

        void onPlayCompleted();

        void onUpdateVolume(int volume);

        void onFrontVadTimeOut();

        void onBackVadTimeOut();
    }

    /**
     * 设置数据返回监听
     */
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    // Replaces any earlier secondary listener; passing null stops its callbacks.
    public void setEngineListener1(EngineListener listener) {
        mEngineListener1 = listener;
    }

    /**
     * 设置带音素返回
     */
    public void setWordLetterPhonemePositionListener(
            WordLetterPhonemePositionListener wordLetterPhonemePositionListener) {
        mWordLetterPhonemePositionListener = wordLetterPhonemePositionListener;
    }

    // Single callback object registered with the engine, fanning each event out to whichever
    // listeners are non-null at that moment.
    private final RBSingEngine.ResultListener mResultListener
            = new RBSingEngine.ResultListener() {

        // Only the main and phoneme-position listeners get onBegin.
        @Override
        public void onBegin() {
            Log.v(TAG, "hqb__test__---onBegin---");
            if (mEngineListener != null) {
                /**
                 * 开始录音
                 */
                mEngineListener.onBegin();
            }

            if (mWordLetterPhonemePositionListener != null) {
                /**
                 * 开始录音
                 */
                mWordLetterPhonemePositionListener.onBegin();
            }
        }

        // Called both for initialization failures and for the end of an evaluation; each of the
        // three listeners is routed by mType.
        @Override
        public void onEnd(ResultBody resultBody) {
            int code = resultBody.getCode();
            String msg = resultBody.getMessage();
            Log.v(TAG, "hqb__test__---onEnd---code=" + code + ", msg=" + msg + "__mType = " + mType);

            // An init failure marks the status as ERR and deletes the engine so a later initEngine
            // call can rebuild it.
            if (code == RBErrorCode.ENGINE_INIT_FAIL.getCode()) {
                Log.v(TAG, "hqb__test__---onEnd---init fail");
                mInitStatus = INIT_STATUS_ERR;
                mEngine.delete();
            }

            if (mEngineListener != null) {

                // Non-correction kinds get a plain onEnd; the correction kind is split on the end
                // code below.
                if (mType != TYPE_CORRECT_WORD) {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---1");
                    if (mEngineListener != null)
                        mEngineListener.onEnd(code, msg);
                } else {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---2");
                    //返回无返回结果
                    if (mEngineListener != null) {
                        Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---code = " + code);
                        //通过无数据返回
                        if (code == 53000) {
                            // For the correction kind, end code 53000 is wrapped in a one-field
                            // JSON object and delivered as a correction result instead of as an
                            // error end, so the listener handles it through its result path.
                            JSONObject jsonObjectCode = new JSONObject();
                            try {
                                jsonObjectCode.put("code",53000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mEngineListener.onCorrectResult(jsonObjectCode, mRecordPath, mXsParams);
                        } else {
                            mEngineListener.onCorrectEnd(code, msg);
                        }
                    }
                }
            }

            // Mirrors the main listener's routing, using the same record path and params.
            if (mEngineListener1 != null) {

                if (mType != TYPE_CORRECT_WORD) {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---1");
                    if (mEngineListener1 != null)
                        mEngineListener1.onEnd(code, msg);
                } else {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---2");
                    //返回无返回结果
                    if (mEngineListener1 != null) {
                        Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---code = " + code);
                        //通过无数据返回
                        if (code == 53000) {
                            JSONObject jsonObjectCode = new JSONObject();
                            try {
                                jsonObjectCode.put("code",53000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mEngineListener1.onCorrectResult(jsonObjectCode, mRecordPath, mXsParams);
                        } else {
                            mEngineListener1.onCorrectEnd(code, msg);
                        }
                    }
                }
            }

            // Same routing, but the phoneme-position listener's correction result carries only the
            // JSON.
            if (mWordLetterPhonemePositionListener != null) {

                if (mType != TYPE_CORRECT_WORD) {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---1");
                    if (mWordLetterPhonemePositionListener != null)
                        mWordLetterPhonemePositionListener.onEnd(code, msg);
                } else {
                    Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---2");
                    //返回无返回结果
                    if (mWordLetterPhonemePositionListener != null) {
                        Log.v(TAG, "hqb__test__---onEnd---TYPE_CORRECT_WORD---code = "
                                + code);
                        //通过无数据返回
                        if (code == 53000) {
                            JSONObject jsonObjectCode = new JSONObject();
                            try {
                                jsonObjectCode.put("code",53000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mWordLetterPhonemePositionListener.onCorrectResult(jsonObjectCode);
                        } else {
                            mWordLetterPhonemePositionListener.onCorrectEnd(code, msg);
                        }
                    }
                }
            }
        }

        // Every result is saved to disk first and then delivered; saving happens even when no
        // listener is set.
        @Override
        public void onResult(JSONObject result) {
            /**
             * 保存评测json数据到本地
             */
            String evaluateJsonPath = getCacheDir(mContext) + "/wordcorrectresult.txt";
            // wordcorrectresult.txt is rewritten for every result whatever mType is; saveData
            // deletes the previous file before writing.
            saveData(evaluateJsonPath, result.toString());

            Log.v(TAG, "hqb__test__---onResult---" + result.toString() + "__mType = " + mType);
            if (mEngineListener != null) {

                // Each kind also keeps its own latest-result file: evaluateresult.txt for
                // evaluations, correctresult_sentence.txt for corrections.
                if (mType != TYPE_CORRECT_WORD) {

                    /**
                     * 保存评测json数据到本地
                     */
                    String evaluateJsonPath1 = getCacheDir(mContext) + "/evaluateresult.txt";
                    saveData(evaluateJsonPath1, result.toString());

                    if (mEngineListener != null) {
                        // The isPhoneme flag is true only for the phone and pinyin kinds; a word
                        // or sentence evaluation passes false.
                        if (mType == TYPE_EVALUATE_PHONE || mType == TYPE_EVALUATE_CN_PINYIN) {
                            mEngineListener.onResult(result, mRecordPath, true, mXsParams);
                        } else {
                            mEngineListener.onResult(result, mRecordPath, false, mXsParams);
                        }
                    }
                } else {

                    /**
                     * 保存评测json数据到本地
                     */
                    String evaluateJsonPath1 = getCacheDir(mContext) + "/correctresult_sentence.txt";
                    saveData(evaluateJsonPath1, result.toString());

                    if (mEngineListener != null) {
                        mEngineListener.onCorrectResult(result, mRecordPath, mXsParams);
                    }
                }
            }

            // The phoneme-position listener gets the same JSON with no path or params.
            if (mWordLetterPhonemePositionListener != null) {
                if (mType != TYPE_CORRECT_WORD) {
                    mWordLetterPhonemePositionListener.onResult(result);
                } else {
                    mWordLetterPhonemePositionListener.onCorrectResult(result);
                }
            }

            // For non-correction results the secondary listener gets null path and params and a
            // false phoneme flag, so it cannot locate the audio from this call.
            if (mEngineListener1 != null) {
                if (mType != TYPE_CORRECT_WORD) {
                    mEngineListener1.onResult(result, null, false, null);
                } else {
                    mEngineListener1.onCorrectResult(result, mRecordPath, mXsParams);
                }
            }
        }

        // Volume updates go only to the main and phoneme-position listeners.
        @Override
        public void onUpdateVolume(int volume) {
            if (mEngineListener != null) {
                mEngineListener.onUpdateVolume(volume);
            }

            if (mWordLetterPhonemePositionListener != null) {
                mWordLetterPhonemePositionListener.onUpdateVolume(volume);
            }
        }

        @Override
        public void onFrontVadTimeOut() { //人声前静音，超过前静音阈值
            Log.v(TAG, "---onFrontVadTimeOut---");
            if (mEngineListener != null) {
                mEngineListener.onFrontVadTimeOut();
            }

            if (mWordLetterPhonemePositionListener != null) {
                mWordLetterPhonemePositionListener.onFrontVadTimeOut();
            }

        }

        @Override
        public void onBackVadTimeOut() { //人声后尾音，超过后尾音阈值
            Log.v(TAG, "---onBackVadTimeOut---");
            if (mEngineListener != null) {
                mEngineListener.onBackVadTimeOut();
            }

            if (mWordLetterPhonemePositionListener != null) {
                mWordLetterPhonemePositionListener.onBackVadTimeOut();
            }

        }

        // When the recording length limit is hit, recording is stopped here; stopRecord does
        // nothing unless init has succeeded.
        @Override
        public void onRecordLengthOut() { //录音时长超限，停止录音
            Log.v(TAG, "---onRecordLengthOut---");
            stopRecord();
        }

        // The only place mInitStatus becomes SUCCESS, which unlocks recording, playback, cancel
        // and stop.
        @Override
        public void onReady() {
            Log.v(TAG, "---onReady---");
            mInitStatus = INIT_STATUS_SUCCESS;

            if (mEngineListener != null) {
                mEngineListener.onReady();
            }

            if (mWordLetterPhonemePositionListener != null) {
                mWordLetterPhonemePositionListener.onReady();
            }
        }

        // Raw audio buffers are ignored.
        @Override
        public void onRecordingBuffer(byte[] data, int size) {
        }

        @Override
        public void onRecordStop(boolean isCancel) {
            Log.v(TAG, "---onRecordStop---");
        }

        // The engine's spelling is kept because it overrides the library callback; it is forwarded
        // as onPlayCompleted.
        @Override
        public void onPlayCompeleted() {
            Log.v(TAG, "---onPlayCompeleted---");

            if (mEngineListener != null) {
                mEngineListener.onPlayCompleted();
            }

            if (mWordLetterPhonemePositionListener != null) {
                mWordLetterPhonemePositionListener.onPlayCompleted();
            }
        }

    };

    /**
     * 初始化评测引擎
     */
    public void initEngine(final Context context) {
        // The context is stored even when init is skipped, so a later call refreshes it.
        this.mContext = context;
        // Skips a second build while one is running or after success; from UNINIT or ERR it starts
        // a fresh build.
        if (mInitStatus != INIT_STATUS_ING
                && mInitStatus != INIT_STATUS_SUCCESS) {
            mInitStatus = INIT_STATUS_ING;
            // Engine construction runs off the calling thread; callers learn the outcome through
            // onReady or onEnd, not from this method.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The listener is attached before createEngine so the init outcome
                        // callbacks are not missed.
                        mEngine = RBSingEngine.newInstance(context);
                        mEngine.setListener(mResultListener);
                        // Default output file is <external cache>/record/record.<ext>, where ext
                        // comes from the engine's audio type; the parent folder is created with a
                        // .nomedia marker if missing.
                        String wavPath = getCacheDir(context) + "/record/record."
                                + RBSingEngine.getAudioType()
                                .getValue();

                        File file1 = new File(wavPath);
                        File file2 = file1.getParentFile();
                        if (!file2.exists()) {
                            mkdirs(file2.getAbsolutePath());
                        }

                        Log.v("hqb", "hqb__test__SingSoundEngine__initEngine__wavPath = " + wavPath);
                        mEngine.setWavPath(wavPath);
                        // Voice activity detection uses the named model file, with a 3000 ms front
                        // silence limit and a 5000 ms back silence limit passed to the engine;
                        // exceeding them raises the VAD timeout callbacks.
                        mEngine.setOpenVad(true, "vad.0.1.bin");
                        mEngine.setFrontVadTime(3000L);
                        mEngine.setBackVadTime(5000L);
                        mEngine.createEngine();

                    } catch (Exception e) {
                        // Any exception while building leaves the status ERR so initEngine may be
                        // retried.
                        mInitStatus = INIT_STATUS_ERR;
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 设置录音保存地址
     */
    public void setRecordPath() {
        // Builds <external cache>/record/<currentTimeMillis>.<ext>, so each call gets a new file;
        // it requires mContext and a non-null mEngine.
        mRecordPath = getCacheDir(mContext)
                + "/record/" + System.currentTimeMillis() + "."
                + RBSingEngine.getAudioType().getValue();

        File file1 = new File(mRecordPath);
        File file2 = file1.getParentFile();
        if (!file2.exists()) {
            mkdirs(file2.getAbsolutePath());
        }

        Log.v("hqb", "hqb__test__SingSoundEngine__setRecordPath__mRecordPath = " + mRecordPath);
        mEngine.setWavPath(mRecordPath);
    }

    // Only updates the path reported to listeners; the engine's output path is left unchanged.
    public void setRecordPath(String filePath) {
        mRecordPath = filePath;
    }

    /**
     * 取消当前录音
     */
    public void cancelRecord() {
        Log.v(TAG, "hqb__test__---cancelRecord---");
        // Ignored until init has succeeded.
        if (mEngine != null && mInitStatus == INIT_STATUS_SUCCESS) {
            mEngine.cancel();
            Log.v(TAG, "hqb__test__---cancelRecord---end");
        }
    }

    /**
     * 开始评测单词
     */
    public int startRecordWord(String word, String phoneme) {
        Log.v(TAG, "hqb__test__---startRecordWord----ppppp---text = "
                + word);

        // Checks run in a fixed order and the first failure decides the code: engine missing, then
        // init state, then storage, then empty text.
        if (mEngine == null)
            return START_RECORD_ERR_NULL;

        if (mInitStatus == INIT_STATUS_UNINIT) {
            return START_RECORD_ERR_NULL;
        } else if (mInitStatus == INIT_STATUS_ING) {
            return START_RECORD_INIT_ING;
        } else if (mInitStatus == INIT_STATUS_ERR) {
            return START_RECORD_INIT_ERR;
        }

        // The storage check passes 5L to StorageUtil.checkSDCard; a false result is reported as a
        // memory error.
        if (!StorageUtil.checkSDCard(5L)) { //现存储卡检测
            return START_RECORD_ERR_MEMORY;
        }

        if (TextUtils.isEmpty(word)) { //判断文本不能为空
            return START_RECORD_TEXT_ERR;
        }

        mType = TYPE_EVALUATE_WORD;
        mWord = word;
        mPhoneme = phoneme;

        // Any current session is cancelled before a new configuration is set.
        mEngine.cancel();
        Log.v(TAG, "hqb__test__---startRecordWord---222");
        try {
            // This params copy goes to listeners, not to the engine, and its typeThres uses the 0
            // to 4 check, while the engine config below uses 1 to 4. With mTypeThres 0 only this
            // copy gets typeThres 0; with 5 neither gets it.
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("coreType", "en.word.score");
            jsonobject.put("phdet", 1);
            if (isTypeThresValid1()) {
                jsonobject.put("typeThres", mTypeThres);
            }
            mXsParams = jsonobject.toString();
        } catch (Exception e) {
            // If building the listener params fails, they become empty and the recording still
            // starts.
            try {
                e.printStackTrace();
                mXsParams = "";
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e(TAG, "hqb__test__---startRecordWord---start error");
                return START_RECORD_ERR_FAIL;
            }
        }

        try {
            // Points the engine at a new timestamped file before it starts.
            setRecordPath();

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("coreType", "en.word.score");
            // When phonemes are enabled and one was given, the reference text gets an inline
            // phoneme hint: word "cat" with phoneme "kæt" becomes "cat(z:kæt)".
            if (mIsSingsoundNeedPhoneme == 1) {
                if (!TextUtils.isEmpty(mPhoneme))
                    word = word + "(z:" + mPhoneme + ")";
            }
            jsonParams.put("refText", word);
            Log.v(TAG, "hqb__test__---startRecordWord---ppppp---text = "
                    + word);
            jsonParams.put("rank", 100);
            jsonParams.put("phdet", 1);
            // typeThres reaches the engine only for values 1 to 4.
            if (isTypeThresValid()) {
                jsonParams.put("typeThres", mTypeThres);
            }
            // Configuration must be set before start; any exception here returns
            // START_RECORD_ERR_FAIL.
            mEngine.setStartCfg(RBReviewType.Word, jsonParams);
            mEngine.start();
            return START_RECORD_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hqb__test__---startRecordWord---start error");
            return START_RECORD_ERR_FAIL;
        }
    }

    /**
     * 开始评测句子
     */
    public int startRecordSentence(String sentence, int partNum) {
        Log.v(TAG, "---startRecordSentence---text = "
                + sentence);
        // Same validation order and return codes as startRecordWord.
        if (mEngine == null)
            return START_RECORD_ERR_NULL;

        if (mInitStatus == INIT_STATUS_UNINIT) {
            return START_RECORD_ERR_NULL;
        } else if (mInitStatus == INIT_STATUS_ING) {
            return START_RECORD_INIT_ING;
        } else if (mInitStatus == INIT_STATUS_ERR) {
            return START_RECORD_INIT_ERR;
        }

        if (!StorageUtil.checkSDCard(5L)) {
            return START_RECORD_ERR_MEMORY;
        }

        if (TextUtils.isEmpty(sentence)) {
            return START_RECORD_TEXT_ERR;
        }

        // The sentence kind drives non-phoneme result routing and evaluateresult.txt in the
        // callbacks.
        mType = TYPE_EVALUATE_SENTENCE;
        mEngine.cancel();
        mWord = sentence;
        Log.v(TAG, "hqb__test__---startRecordSentence---222");
        // The listener params add outputPhones and feedback to the word options, with the same 0
        // to 4 typeThres check.
        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("coreType", "en.sent.score");
            jsonobject.put("outputPhones", 1);
            jsonobject.put("phdet", 1);
            if (isTypeThresValid1()) {
                jsonobject.put("typeThres", mTypeThres);
            }
            jsonobject.put("feedback", 1);
            mXsParams = jsonobject.toString();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                mXsParams = "";
            } catch (Exception e2) {
                e2.printStackTrace();
                Log.e(TAG, "hqb__test__---startRecordSentence---start error");
                return START_RECORD_ERR_FAIL;
            }
        }

        // Engine config mirrors the listener params, but typeThres passes only for 1 to 4.
        try {
            setRecordPath();
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("coreType", "en.sent.score");
            jsonParams.put("refText", sentence);
            jsonParams.put("rank", 100);
            jsonParams.put("outputPhones", 1);
            jsonParams.put("phdet", 1);
            jsonParams.put("feedback", 1);
            if (isTypeThresValid()) {
                jsonParams.put("typeThres", mTypeThres);
            }
            mEngine.setStartCfg(RBReviewType.Sentence, jsonParams);

            // 录音保存到对应序号的分段路径
            String wavPath = getIndexWavFilePath(partNum);
            // setRecordPath() above already pointed the engine at a timestamped file. This call
            // replaces that, so the sentence audio lands in the indexed file, and mRecordPath,
            // which listeners receive, is set to the same indexed file.
            mEngine.setWavPath(wavPath);
            setRecordPath(wavPath);

            // Starts recording into the indexed segment file set just above.
            mEngine.start();
            Log.v(TAG, "hqb__test__---startRecordSentence---start");
            return START_RECORD_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "hqb__test__---startRecordSentence---start error");
            return START_RECORD_ERR_FAIL;
        }
    }

    //获得分段录音路径
    public String getIndexWavFilePath(int _paragraphFlag) {
        // Paths are under the app files directory: a negative index gives record/record.mp3, and
        // index 3 gives record/record_3.mp3. It needs mContext from initEngine.
        String wavPath = "";
        if (_paragraphFlag < 0)
            wavPath = mContext.getFilesDir().getPath() + "/record/record.mp3";
        else
            wavPath = mContext.getFilesDir().getPath() + "/record/record_" +
                    _paragraphFlag + ".mp3";
        return wavPath;
    }

    /**
     * 中断录音播放
     */
    public int playBack() {
        // Passes -1, which getIndexWavFilePath maps to the whole-recording file record.mp3.
        return playBack(-1);
    }

    /**
     * 播放指定序号的录音，路径由 getIndexWavFilePath(paragraphFlag) 得到
     *
     * @param _paragraphFlag -1：完整录音，0～n：片段录音
     */
    public int playBack(int _paragraphFlag) {
        Log.v(TAG, "---playback---");

        // Returns START_RECORD_ERR_NULL when the engine is missing or not ready; success means
        // only that playback was requested.
        if (mEngine != null && mInitStatus == INIT_STATUS_SUCCESS) {
            mEngine.playWithInterrupt(getIndexWavFilePath(_paragraphFlag));
            Log.v(TAG, "---playback---end");
            return START_RECORD_SUCCESS;
        } else {
            return START_RECORD_ERR_NULL;
        }
    }

    /**
     * 停止录音播放
     */
    public void stopPlayBack() {
        Log.v(TAG, "---stopPlayBack---");
        // Ignored until init has succeeded.
        if (mEngine != null && mInitStatus == INIT_STATUS_SUCCESS) {
            mEngine.stopPlayBack();
            Log.v(TAG, "---stopPlayBack---end");
        }
    }

    /**
     * 通过context ,获取缓冲报存路径
     */
    public static String getCacheDir(Context context) {
        // Prefers the app's external cache directory; if that is unavailable, builds
        // Android/data/<package>/cache under external storage and creates it.
        File dir = context.getExternalCacheDir();

        String path = null;

        try {
            if (dir != null) {
                path = dir.getAbsolutePath();
            } else {
                // Directory creation errors are only logged, so the returned path may not exist
                // yet.
                path = Environment.getExternalStorageDirectory()
                        + File.separator + "Android/data/"
                        + context.getPackageName() + "/cache";
            }

            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only if an exception happens before path is assigned.
        return path;
    }

    /**
     * 停止语音录制
     */
    public void stopRecord() {
        Log.v(TAG, "hqb__test__---stopRecord---");
        // Ignored until init has succeeded; the final result then comes through onResult or onEnd.
        if (mEngine != null && mInitStatus == INIT_STATUS_SUCCESS) {
            mEngine.stop();
            Log.v(TAG, "hqb__test__---stopRecord---end");
        }
    }

    /**
     * 创建给定路径的文件夹
     */
    public static void mkdirs(String dirPath) {
        // Creates the folder and drops a .nomedia file in it, which tells Android's media scanner
        // to skip the folder; failures are logged, not thrown.
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            String nomediaPath;

            // Avoids a doubled separator: "/a/b/" and "/a/b" both give "/a/b/.nomedia".
            if (dirPath.endsWith(File.separator)) {
                nomediaPath = dirPath + NOMEDIA;
            } else {
                nomediaPath = dirPath + File.separator + NOMEDIA;
            }

            File nomedia = new File(nomediaPath);

            // An existing marker is kept, so repeated calls are cheap.
            if (!nomedia.exists()) {
                try {
                    nomedia.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Marker file name used by mkdirs and setMediaVisible.
    public static final String NOMEDIA = ".nomedia";

    /**
     * 保存文本到本地
     */
    public static void saveData(String path, String text) {
        // Replaces the file at path with text, creating parent folders that carry a .nomedia
        // marker.
        Log.v("hqb", "hqb__test__saveData__path = " + path + "__content = " + text);
        File file = new File(path);
        // The old file is deleted before the storage check, so when external storage is not
        // mounted the old content is removed and nothing new is written.
        if (file.exists()) {
            file.delete();
        }

        File dir = file.getParentFile();
        if (!dir.exists()) {
            file.getParentFile().mkdirs();
        }
        String fileDirPath = file.getParent();
        // Adds the .nomedia marker even when the folder already existed.
        mkdirs(fileDirPath);

        FileOutputStream fileOutputStream = null;
        try {
            // Text is written with the platform default charset.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File tempFile = new File(path);
                fileOutputStream = new FileOutputStream(tempFile);
                fileOutputStream.write(text.getBytes());
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the stream is closed here; the success path closes it inside the
            // try.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    // Static, so the value applies to every later start call in the process.
    public static void setTypeThres(int typeThres) {
        mTypeThres = typeThres;
    }

    // Engine-config check: true only for 1 to 4, so 0 is left out of the engine request.
    public boolean isTypeThresValid() {
        return !(mTypeThres < 1 || mTypeThres > 4);
    }

    // Listener-params check: true for 0 to 4, one value wider than isTypeThresValid.
    public boolean isTypeThresValid1() {
        return !(mTypeThres < 0 || mTypeThres > 4);
    }

    /**
     * 删除指定序号的wav文件，-1删除默认的整段录音句子
     *
     * @param _paragraphFlag -1或0～n
     */
    public void deleteIndexWavFile(int _paragraphFlag) {

        // Builds .wav names under the app files directory: a negative index gives
        // record/record.wav, and index 2 gives record/record_2.wav.
        String wavPath = "";
        if (_paragraphFlag < 0)
            wavPath = mContext.getFilesDir().getPath() + "/record/record.wav";
        else
            wavPath = mContext.getFilesDir().getPath() + "/record/record_" +
                    _paragraphFlag + ".wav";

        // The actual file removal is left to DeleteFileUtil.
        DeleteFileUtil.deleteFile(wavPath);
    }

    /**
     * 删除wav文件
     */
    public void deleteWavFile() {
        deleteIndexWavFile(-1);
    }

    public void deleteAllWavFile() {
        // Passes the whole record folder to DeleteFileUtil, then recreates the folder and its
        // .nomedia marker.
        DeleteFileUtil.deleteFile(mContext.getFilesDir().getPath() + "/record");
        setNoMedia();
    }


    // Always hides the record folder from media scanning.
    private void setNoMedia() {
        setMediaVisible(false);
    }

    private void setMediaVisible(boolean visible) {
        // True removes the .nomedia marker; false creates the folder if needed and the marker,
        // logging any IOException.
        String recordingPath = mContext.getFilesDir().getPath() + "/record/.nomedia";
        File file = new File(recordingPath);
        if (visible) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (!file.exists()) {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
