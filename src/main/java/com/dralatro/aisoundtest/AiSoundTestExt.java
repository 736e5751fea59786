/*
 * Wraps the shared speech-evaluation engine as a lazily created singleton that starts, stops,
 * plays back and deletes recordings, and reports engine events to a single registered callback.
 * Engine listener events become Messages carrying payload objects, posted to an internal Handler
 * whose handleMsg unwraps them and calls the matching callback method on that handler's thread.
 * Initialisation starts in the constructor and is retried from onEnd up to a counted limit, while
 * onReady sets the ready flag read by engineOK and the failure-reason lookup. Indexed recordings
 * are started with the index offset by 1000 and renamed back when a result arrives. release
 * detaches the listener, drops queued messages and clears the singleton, so the next getInstance
 * builds and initialises a fresh one.
 */
package com.dralatro.aisoundtest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralatro.aisoundtest.msg.ErrorMsg;
import com.dralatro.aisoundtest.msg.EvaluateEndMsg;
import com.dralatro.aisoundtest.msg.EvaluateSuccessMsg;
import com.dralatro.aisoundtest.msg.VolumeMsg;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.singsound.SingSoundEngine;
import com.dralatro.spokentreasure.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AiSoundTestExt {

    /**
     * Single shared instance, created by getInstance and cleared by release.
     */
    private static AiSoundTestExt _instance;

    /**
     * Static and replaced on every getInstance call; initSoundEngine and reNameRecordFile both
     * read it, so the most recently passed context is the one used.
     */
    private static Context mContext;

    /**
     * Message codes placed in Message.what by the listener and switched on in handleMsg; they only
     * need to be distinct from each other.
     */
    private static final int MSG_onEvaluateSuccess      =   288;
    private static final int MSG_onEvaluateEnd          =   289;
    private static final int MSG_onError               =   290;
    private static final int MSG_onStart                =   291;
    private static final int MSG_onSpeakOver            =   292;
    private static final int MSG_onVolume               =   293;
    private static final int MSG_onPlayRecordOver       =   294;
    private static final int MSG_onEngineOk             =   295;


    private static final String ERROR_MSG_NO_MEMORY = "口语评测失败！磁盘空间不足！";
    private static final String ERROR_MSG_ENGINE_RELEASED = "口语评测引擎已被销毁";
    public static final String ERROR_MSG_ENGINE_INITING = "口语评测引擎正在初始化，请稍候";
    private static final String ERROR_MSG_EVALUATE_FAILED = "口语评测失败！磁盘空间不足！";

    /**
     * An onEnd code equal to this triggers another init attempt while attempts remain.
     */
    public static final int ENGINE_INIT_FAIL = 3; //引擎初始化失败

    /**
     * Codes that getStartRecotdFailedReason maps to a user-facing text when comparing the value
     * returned by startRecord.
     */
    public static final int START_RECORD_ERR_FAIL = -3;//录音失败
    public static final int START_RECORD_ERR_MEMORY = -2;//磁盘空间不足
    public static final int START_RECORD_ERR_NULL = -1; //引擎被销毁,或者正在初始化

    public static final int START_RECORD_SUCCESS = 0;

    public static final int RESULT_ERR_NET = 16385;  //  失败,返回无网络异常

    public static final int RESULT_ERR_SERVER = 70001;  // 失败,服务端异常

    public static final int RESULT_NORMAL = 0; //成功 无异常

    /**
     * 错误次数超过ENGINE_INIT_MAX_COUNT次后，不再初始化
     */
    private int mSingSoundEngineInitCount = 0;
    /**
     * The counter is already 1 after the constructor, so with a limit of 3 onEnd can retry at most
     * twice: 1<3 retries to 2, 2<3 retries to 3, and 3<3 stops retrying and reports the failure.
     */
    private final int ENGINE_INIT_MAX_COUNT = 3;

    private MyAiSoundTestCallBack mMyAiSoundTestCallBack = null;

    /*  将引擎回调通过消息转发 */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * Holds the owner weakly so messages waiting in the queue do not keep the instance reachable;
     * created with no Looper argument, it delivers on the Looper of the thread that constructed
     * the instance.
     */
    private static class MyHandler extends Handler {
        WeakReference<AiSoundTestExt> mAiSoundTestExt;

        MyHandler(AiSoundTestExt mAiSoundTestExt) {
            this.mAiSoundTestExt = new WeakReference<>(mAiSoundTestExt);
        }

        @Override
        public void handleMessage(Message msg) {
            mAiSoundTestExt.get().handleMsg(msg);
        }
    }

    final String TAG = AiSoundTestExt.class.toString();
    /**
     * 引擎监听
     */
    private SingSoundEngine.EngineListener listener = new SingSoundEngine.EngineListener() {

        // The engine may call these methods on its own thread, so each one only posts a message
        // and lets handleMsg reach the callback.
        @Override
        public void onBegin() {
            LogUtil.d(TAG, "onBegin: ");
            Message message = new Message();
            message.what = MSG_onStart ;
            myHandler.sendMessage(message);
        }

        @Override
        public void onResult(JSONObject result, String audioUrl, boolean hasCorrectAudio, String xsCorrectParams) {
            int iFlag = RecordResultUtil.getErrId(result);

            LogUtil.d(TAG, "onResult: ----******** 测评结果返回 result ");

            // Runs before any message is posted, so path already points to the renamed file when
            // the success branch logs it.
            reNameRecordFile();

            // An error id of 0 counts as success; any other id is sent to onError together with
            // the raw result.
            if (0 == iFlag) {
                Message message = new Message();
                message.what = MSG_onEvaluateSuccess;
                message.obj = new EvaluateSuccessMsg(result);
                myHandler.sendMessage(message);
                LogUtil.d(TAG, "onResult: --- result --- normal");
                // This parsing only reads values for logging; the success message was already
                // posted, so a JSONException here does not affect what the callback receives.
                try {
                    JSONObject jSentence = result.getJSONObject("result");
                    JSONObject jParams = result.getJSONObject("params");
                    JSONObject request = jParams.getJSONObject("request");
                    String coreType = request.getString("coreType");

                    int iScore = jSentence.getInt("overall");
                    LogUtil.e(TAG, "result:" + result.toString());
                    LogUtil.e(TAG, "path:" + path);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Message message = new Message();
                message.what = MSG_onError;
                message.obj = new ErrorMsg(iFlag, result);
                myHandler.sendMessage(message);
                LogUtil.d(TAG, "onResult: --- result --- error ");
            }
        }

        @Override
        public void onEnd(int iFlag, String error) {
            LogUtil.d(TAG, "onEnd: code =" + iFlag + "; msg =" + error);

            // Code 0 ends silently with no callback, and an init failure with retries left
            // re-initialises without notifying; every other code, including an init failure once
            // retries are exhausted, reaches onEvaluateEnd.
            if (0 == iFlag) {
                return;
            } else if (ENGINE_INIT_FAIL == iFlag && mSingSoundEngineInitCount < ENGINE_INIT_MAX_COUNT) {
                //引擎初始化失败，重新初始化
                initSoundEngine();
                return;
            }

            Message message = new Message();
            message.what = MSG_onEvaluateEnd;
            message.obj = new EvaluateEndMsg(iFlag, error);
            myHandler.sendMessage(message);
        }

        @Override
        public void onUpdateVolume(int volume) {
            Message message = new Message();
            message.what = MSG_onVolume;
            message.obj = new VolumeMsg(volume);
            myHandler.sendMessage(message);
        }

        // Both front and back VAD timeouts are reported to the callback as the same onSpeakOver
        // event.
        @Override
        public void onFrontVadTimeOut() {
            LogUtil.d(TAG, "onFrontVadTimeOut: ");
            Message message = new Message();
            message.what = MSG_onSpeakOver;
            myHandler.sendMessage(message);
        }

        @Override
        public void onBackVadTimeOut() {
            LogUtil.d(TAG, "onBackVadTimeOut: ");
            Message message = new Message();
            message.what = MSG_onSpeakOver;
            myHandler.sendMessage(message);
        }

        @Override
        public void onCorrectResult(JSONObject result, String recordPath, String xsCorrectParams) {
        }

        @Override
        public void onCorrectEnd(int code, String msg) {
        }

        @Override
        public void onReady() {
            LogUtil.i(TAG, "dbg---引擎初始化完成---onReady---" );
            // Set on the listener's thread before the message is posted, so engineOK can report
            // true before onEngineOk reaches the callback.
            isEngineOk = true;

            Message message = new Message();
            message.what = MSG_onEngineOk;
            myHandler.sendMessage(message);
        }

        @Override
        public void onPlayCompleted() {
            Message message = new Message();
            message.what = MSG_onPlayRecordOver;
            myHandler.sendMessage(message);
        }
    };


    /**
     * stop and cancel check this for null before use.
     */
    private SingSoundEngine mSingSoundEngine; //销毁时置空

    private boolean isEngineOk = false;

    public static AiSoundTestExt getInstance(Context context) {
        // Assigned before the instance is built because the constructor's initSoundEngine reads
        // mContext.
        mContext  = context;
        if (_instance == null) {
            _instance = new AiSoundTestExt(context, false);
        }
        return _instance;
    }

    private AiSoundTestExt(Context context, boolean useOffline) {
        // Takes the shared engine object and immediately starts the first init attempt, which
        // counts toward the retry limit.
        mSingSoundEngine = SingSoundEngine.getInstance();
        initSoundEngine();
    }

    /**
     * 初始化 引擎
     */
    private void initSoundEngine() {
        // Incremented before the engine call so every attempt, the first included, counts against
        // ENGINE_INIT_MAX_COUNT.
        mSingSoundEngineInitCount++;
        SingSoundEngine.getInstance().initEngine(mContext);
        mSingSoundEngine.setEngineListener(listener);

        LogUtil.d(TAG, "dbg---initSoundEngine()---" + mSingSoundEngineInitCount);
    }

    /**
     * True only while the engine is not ready and fewer than three attempts have been issued; once
     * the third attempt has started it returns false even if that attempt is still pending.
     */
    public boolean isSoundEngineIniting() {
        return !isEngineOk && (mSingSoundEngineInitCount < ENGINE_INIT_MAX_COUNT);
    }

    public void setMyAiSoundTestCallBack(MyAiSoundTestCallBack myAiSoundTestCallBack) {
        this. mMyAiSoundTestCallBack = myAiSoundTestCallBack;
    }

    /**
     * Runs on the handler's thread; each case casts msg.obj to the payload type its code was
     * posted with, and the event is dropped when no callback is set.
     */
    public void handleMsg(Message msg) {

        switch (msg.what) {

            case MSG_onEvaluateSuccess: {
                EvaluateSuccessMsg aMsg = (EvaluateSuccessMsg) (msg.obj);

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onEvaluateSuccess(aMsg);
                }
                break;
            }

            case MSG_onEvaluateEnd: {
                EvaluateEndMsg aMsg = (EvaluateEndMsg) (msg.obj);

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onEvaluateEnd(aMsg);
                }
                break;
            }

            case MSG_onError: {
                ErrorMsg aMsg = (ErrorMsg) (msg.obj);

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onError(aMsg);
                }
                break;
            }

            case MSG_onStart: {

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onStart();
                }
                break;
            }

            case MSG_onSpeakOver:{

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onSpeakOver();
                }
                break;
            }

            case MSG_onVolume:{
                VolumeMsg aMsg = (VolumeMsg) (msg.obj);

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onVolume(aMsg);
                }
                break;
            }

            case MSG_onPlayRecordOver:{

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onPlayRecordOver();
                }
                break;
            }

            case MSG_onEngineOk:{

                if (null != mMyAiSoundTestCallBack) {
                    mMyAiSoundTestCallBack.onEngineOk();
                }
                break;
            }

            default:
                break;
        }
    }


    public interface MyAiSoundTestCallBack {
        void onEvaluateSuccess(EvaluateSuccessMsg aMsg);

        void onEvaluateEnd(EvaluateEndMsg aMsg);

        void onError(ErrorMsg aMsg);

        void onStart();

        void onSpeakOver();

        void onVolume(VolumeMsg aMsg);

        void onPlayRecordOver();

        void onEngineOk();
    }

    public boolean engineOK() {
        return isEngineOk;
    }

    /**
     * Stops any playback first, then records under engine index 1; it leaves mIndex unchanged, so
     * the next rename still uses the last index set by the indexed overload.
     */
    public int startRecord(String word) {
        mSingSoundEngine.stopPlayBack();
        return SingSoundEngine.getInstance().startRecordSentence(word, 1);
    }

    private int mIndex = -1; // 记录录音下标

    /**
     * Passes the index plus 1000 to the engine, e.g. index 3 becomes 1003, and remembers 3 so
     * reNameRecordFile can map the file back.
     */
    public int startRecord(String word, int index) {
        mIndex = index;
        return SingSoundEngine.getInstance().startRecordSentence(word, index + 1000);
    }

    /**
     * Looks for record_(mIndex+1000).mp3 under files/record, e.g. record_1003.mp3, and renames it
     * to record_3.mp3; with mIndex still -1 it looks for record_999.mp3. path keeps the offset
     * name when no such file exists.
     */
    private void reNameRecordFile() {
        try {
            String path_name = mContext.getFilesDir().getPath() + "/record/record_" + (mIndex + 1000) + ".mp3";
            File file = new File(path_name);
            path = path_name;
            if (file.exists()) {
                String renamedPath = mContext.getFilesDir().getPath() + "/record/record_" + mIndex + ".mp3";
                file.renameTo(new File(renamedPath));
                path = renamedPath;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "reNameRecordFile: ------- 恢复原文件名失败" );
            e.printStackTrace();
        }
    }

    /**
     * Maps -2 to the disk-space text, -1 to the initialising text while init is still in progress
     * or the released text otherwise, and any other value to the generic failure text.
     */
    public String getStartRecotdFailedReason(int startRecordResult) {
        String str = ERROR_MSG_EVALUATE_FAILED;

        if (START_RECORD_ERR_MEMORY == startRecordResult) {
            str = ERROR_MSG_NO_MEMORY;
        } else if (START_RECORD_ERR_NULL == startRecordResult) {
            if (isSoundEngineIniting()) {
                str = ERROR_MSG_ENGINE_INITING;
            }else {
                str = ERROR_MSG_ENGINE_RELEASED;
            }
        }

        return str;
    }

    public void stop() {
        if (null != mSingSoundEngine) {
            mSingSoundEngine.stopRecord();
        }
    }

    public void cancel() {
        if (null != mSingSoundEngine) {
            mSingSoundEngine.cancelRecord();
        }
    }

    /**
     * Path of the latest recording as set by reNameRecordFile; empty until the first result
     * arrives.
     */
    String path = "";
    public void play() {
        mSingSoundEngine.playBack();
    }

    public void playRecord(int index) {
        mSingSoundEngine.playBack(index);
    }

    public void stopPlay() {
        mSingSoundEngine.stopPlayBack();
    }

    public void deleteWavFile() {
        mSingSoundEngine.deleteWavFile();
    }

    public void deleteWavFile(int index) {
        mSingSoundEngine.deleteIndexWavFile(index);
    };

    /*
    释放引擎引用并清空消息队列
     */
    private void destroy() {
        // Removing the listener stops new engine events from reaching this instance, and clearing
        // the queue drops events posted but not yet delivered.
        if (null != mSingSoundEngine) {
            LogUtil.d(TAG, "dbg---release()---isEngineOk = " + isEngineOk );
            mSingSoundEngine.setEngineListener(null);
            mSingSoundEngine = null;
            isEngineOk = false;
        }
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    public static void release() {

        if (null != _instance) {
            _instance.destroy();
        }
         // Cleared even when no instance existed, so the next getInstance creates a new object and
         // starts initialisation again.
         _instance = null;
    }

    public void deleteAllWavFile() {
        mSingSoundEngine.deleteAllWavFile();
    }

    /**
     * 判断句子是否能够评测
     * 包含非ASCII字符（如汉字）、连续数字过多、长度不小于128、单词超过25个或不含单词的句子不能评测
     *
     * @param sentence 待读的完整句子
     * @return 能评测返回true，否则返回false
     */
    public static boolean isOralTestable(String sentence) {
        boolean ret = false;

        int len = sentence.length();
        for (int i = 0; i < len; i++) {
            char ch = sentence.charAt(i);
            // Any char at or above 0x80 rejects the whole sentence before the word scan begins.
            if (ch >= 0x80) { //非ASCII字符（如汉字），无法评测
                return false;
            }
        }

        char s[] = sentence.toCharArray();
        int nlen = s.length;
        // 检查长度
        if ((nlen > 0) && (nlen < 128)) {
            // bChinese acts as a general reject flag: setting it for any reason ends the loop and
            // makes the result false.
            boolean bChinese = false;
            int nWords = 0;
            boolean bWord = false;
            int nDuShu = 0;
            char cCur;
            for (int j = 0; (j < nlen) && (!bChinese); j++) {
                cCur = s[j];
                // 检查双字节字符，仅允许列出的编码
                if (cCur >= 0x80) {
                    // Combines this char with the next one, the next shifted into the high byte,
                    // and checks the value against a fixed list; an unlisted value sets the reject
                    // flag, and j++ skips the partner char.
                    int nCh = ((s[j + 1] << 8) | s[j]);

                    if ((nCh == 41889) || (nCh == 41379) || (nCh == 49059)
                            || (nCh == 48035) || (nCh == 47779) || (nCh == 44195)
                            || (nCh == 41633) || (nCh == 44449) || (nCh == 43681)
                            || (nCh == 42145) || (nCh == 42401) || (nCh == 42913)
                            || (nCh == 44705) || (nCh == 44961) || (nCh == 45217)
                            || (nCh == 45473) || (nCh == 50081) || (nCh == 41635)
                            || (nCh == 42915) || (nCh == 57507) || (nCh == 41384))
                    {
                    } else
                        bChinese = true;

                    j++;
                    continue;
                }
                // 检查长数字
                if ((cCur >= '0') && (cCur <= '9')) {
                    // For a digit run, nDuShu grows once for each digit followed by another digit,
                    // so a run of L digits reaches L-1; 10 digits pass, while 11 reach 10 and
                    // reject. The run's last digit counts it as one word.
                    char cPeek = ((j + 1) < nlen) ? s[j + 1] : 0;
                    if (bWord) {
                        bWord = false;
                        nDuShu = 0;
                    }
                    if ((cPeek >= '0') && (cPeek <= '9'))
                        nDuShu++;
                    else
                        nWords++;

                    if (nDuShu >= 10)
                        bChinese = true; //包含过长数字，不能评测
                } else if (((cCur >= 'a') && (cCur <= 'z')) || ((cCur >= 'A') && (cCur <= 'Z'))) {
                    // Only the first letter of a run adds a word; nDuShu restarts there and counts
                    // the letters.
                    if (!bWord) {
                        nWords++;
                        bWord = true;
                        nDuShu = 0;
                    }

                    nDuShu++;
                } else if (cCur == '-' || cCur == '_' || cCur == '\'') {
                    // A joiner followed by a lowercase letter, or by an uppercase letter while
                    // inside a word, keeps the current word open, so well-known counts as one
                    // word; otherwise the word ends.
                    char cPeek = ((j + 1) < nlen) ? s[j + 1] : 0;
                    if (((cPeek >= 'a') && (cPeek <= 'z')) || (((cPeek >= 'A') && (cPeek <= 'Z')) && bWord)) {
                        nDuShu++;
                    } else {
                        bWord = false;
                        nDuShu = 0;
                    }
                } else {
                    bWord = false;
                    nDuShu = 0;
                }

                if (nWords > 25)
                    bChinese = true; //不能超过25个单词
            }

            // Example: Hello world 2024 has three words (two letter runs plus one digit run of
            // four) and no reject, so it is testable.
            if (!bChinese && nWords > 0 && nWords <= 25)
                ret = true;
        }

        if (!ret) {
            LogUtil.d("", "dbg---Show()---2---return false ---");
        }

        return ret;
    }
}
