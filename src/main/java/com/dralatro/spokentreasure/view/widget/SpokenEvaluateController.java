/*
 * Drives a spoken-evaluation panel inside a supplied root view: it binds three buttons, keeps its
 * own list of sentence beans with a current index, and runs a three-state cycle (free, recording,
 * waiting for a score) against the AiSoundTestExt engine. A record tap first asks for microphone
 * permission. Depending on the state, it then starts recording through a handler message, stops
 * the running recording and waits, or refuses while a score is pending. Engine events return
 * through a weakly held callback that stores the score on the recorded sentence, notifies
 * OnEvaluateOverListener and resets to free via forceStopOralTest. While recording, a
 * self-rescheduling handler message advances a round progress bar across the sentence duration.
 */
package com.dralatro.spokentreasure.view.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dralatro.aisoundtest.AiSoundTestExt;
import com.dralatro.aisoundtest.msg.ErrorMsg;
import com.dralatro.aisoundtest.msg.EvaluateEndMsg;
import com.dralatro.aisoundtest.msg.EvaluateSuccessMsg;
import com.dralatro.aisoundtest.msg.VolumeMsg;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.util.RecordFilesUtil;
import com.dralatro.spokentreasure.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装了口语评测改造的相关控制以及函数实现
 */
public class SpokenEvaluateController {
    /**
     * Built from Class.toString, so the tag carries the "class " prefix before the qualified name.
     */
    private final String TAG = SpokenEvaluateController.class.toString();
    /**
     * 当前评测状态(空闲、录音中、等待评分)
     */
    private int mIsRecording = Constant.EVALUATE_STATUS_FREE.getIndex();

    /**
     * Used for toasts, the permission request and record-file lookups, and its application context
     * is used to obtain the engine.
     */
    private FragmentActivity mContext;
    /**
     * 当前句子索引(即) 要评测的哪一句
     */
    private int mCurrSentenceIndex = 0;

    /**
     * 所有数据源
     */
    private ArrayList<EvaluateResultBean> mSentenceData = new ArrayList<>();

    /**
     * 开始录音按钮容器
     */
    private View mStartRecord;

    /**
     * May be null in most paths, but stopPlayRecord and onSpeakOver call it directly, so it must
     * be set before playAudio, tureStartRecord, onPause or a playback-over event reach them.
     */
    private OnBtnClickListener mOnBtnClickListener;
    private OnEvaluateOverListener mOnEvaluateOverListener;

    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    public void setOnEvaluateOverListener(OnEvaluateOverListener onEvaluateOverListener) {
        this.mOnEvaluateOverListener = onEvaluateOverListener;
    }

    /**
     * Host hooks for UI reactions. startRecord receives false when the engine reports recording
     * began and true when the user stops it. checkHistoryRecord lets the host report an earlier
     * recording for an index that has no local file.
     */
    public interface OnBtnClickListener {
        void playAcoustic();

        void playRecord(boolean isHasRecord);

        void stopPlayRecord();

        void onSpeakOver();

        void startRecord(boolean isStopRecord);

        boolean checkHistoryRecord(int index);
    }

    /**
     * onEvaluateSuccess receives the bean with its score already stored, onEvaluateError follows
     * an end code or engine error, and onEvaluateWait signals that recording stopped and a score
     * is pending.
     */
    public interface OnEvaluateOverListener {
        void onEvaluateSuccess(EvaluateResultBean bean);

        void onEvaluateError();

        void onEvaluateWait();
    }

    private AiSoundTestExt mAiSoundTestExt = null;
    /**
     * The callback holds this controller only weakly, so registering it on the engine does not
     * keep the controller reachable.
     */
    private AiSoundTestExt.MyAiSoundTestCallBack mMyAiSoundTestCallBack
            = new AiSoundTestCallBack(this);

    /**
     * 听读音频
     */
    private View mPlayAcoustic;
    /**
     * 收听录音
     */
    private View mListenRdSound;

    /**
     * Views are looked up before anything else touches them, then the engine callback is attached.
     * mHandler is assigned last, which is why the animation helpers check it for null.
     */
    public SpokenEvaluateController(FragmentActivity context, ViewGroup rootView,
                                    boolean isSpokenStyle) {
        mContext = context;
        this.isSpokenStyle = isSpokenStyle;
        this.mRootView = rootView;
        initViews();
        resetAstCallback();
        mHandler = new AnimHandler(this);
    }

    private ViewGroup mRootView;
    /**
     * Dispatches by view id to the three panel actions; other ids are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.evaluate_play_acoustic) {
                playAudio();
            } else if (id == R.id.evaluate_start_record_root) {
                startRecord();
            } else if (id == R.id.evaluate_play_record) {
                playRecord();
            }
        }
    };

    public int getmIsRecording() {
        return mIsRecording;
    }

    @SuppressLint("HandlerLeak")
    private static class AnimHandler extends Handler {
        private WeakReference<SpokenEvaluateController> mControllerWeakRef;

        AnimHandler(SpokenEvaluateController controller) {
            mControllerWeakRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mControllerWeakRef == null || mControllerWeakRef.get() == null) {
                return;
            }
            SpokenEvaluateController controller = mControllerWeakRef.get();
            if (msg.what == MSG_UPDATE_ANIM) {
                controller.mAnimPercent++;
                controller.updateProgressBar(controller.mAnimPercent);
            } else if (msg.what == MSG_START_RECORD) {
                // Starts the sentence at the current index as it is when the message runs;
                // tureStartRecord copied that index into lastRecordIdx just before posting.
                controller.startRecord(controller.mCurrSentenceIndex);
            }
        }
    }

    private AnimHandler mHandler;

    /**
     * Number of animation steps: the percent runs from 0 to 100, and the bar reaches its maximum
     * on the last step.
     */
    private final int MAX_PROGRESS = 100;
    /**
     * 进度条实现按一定频率更新，使之匀速
     * <p>
     * 可根据句子的时长、动画帧率，对更新进度条的指令频率进行换算，此变量保存换算后的值
     */
    private int mAnimFrameTime = 0;

    /**
     * Forwards engine events to the controller while it is still reachable; each handled event is
     * dropped once the weak reference has been cleared.
     */
    public static class AiSoundTestCallBack implements AiSoundTestExt.MyAiSoundTestCallBack {
        private WeakReference<SpokenEvaluateController> weakReference = null;

        public AiSoundTestCallBack(SpokenEvaluateController activity) {
            weakReference = new WeakReference<>(activity);
        }

        private SpokenEvaluateController getRef() {
            return weakReference.get();
        }

        @Override
        public void onEngineOk() {
            SpokenEvaluateController controller = getRef();
            if (controller != null) {
                ToastUtil.showToast(controller.mContext, "口语评测引擎初始化完成", 2000);
            }
        }

        @Override
        public void onEvaluateSuccess(EvaluateSuccessMsg evaMsg) {
            SpokenEvaluateController controller = getRef();
            if (controller != null) {
                controller.onEvaluateFinished(evaMsg);
            }
        }

        @Override
        public void onEvaluateEnd(EvaluateEndMsg endMsg) {
            SpokenEvaluateController controller = getRef();
            if (controller != null) {
                controller.evaluateEnd(endMsg);
            }
        }

        @Override
        public void onError(ErrorMsg errMsg) {
            SpokenEvaluateController controller = getRef();
            if (controller != null) {
                controller.onEvaluateEndFail(errMsg);
            }
        }

        @Override
        public void onStart() {
            // Recording has actually begun, so the host is told and the progress animation starts
            // here rather than in startRecord(int). Both are skipped when no button listener is
            // set.
            SpokenEvaluateController controller = getRef();
            if (controller != null && controller.mOnBtnClickListener != null) {
                controller.mOnBtnClickListener.startRecord(false);
                controller.startRecordingProgressAnim();
            }
        }

        @Override
        public void onSpeakOver() {
            getRef();
        }

        @Override
        public void onPlayRecordOver() {
            // Playback of a recording ended; stopPlayRecord also stops the engine player and
            // informs the host.
            SpokenEvaluateController controller = getRef();
            if (controller == null) {
                return;
            }
            controller.stopPlayRecord();
        }

        @Override
        public void onVolume(VolumeMsg msg) {
        }
    }

    public void deleteAllWavFile() {
        if (mAiSoundTestExt != null) {
            mAiSoundTestExt.deleteAllWavFile();
        }
    }

    /**
     * Replaces the contents and resets the index to 0 without refreshing the listen button or
     * cancelling an evaluation, unlike setCurrSentenceIndex. A null argument leaves the list
     * empty, which makes checkIsHasData fail.
     */
    public void setSentenceData(ArrayList<EvaluateResultBean> sentenceData) {
        mSentenceData.clear();
        mCurrSentenceIndex = 0;
        if (sentenceData != null) {
            this.mSentenceData.addAll(sentenceData);
        }
    }

    /**
     * Appends the bean and selects it through setCurrSentenceIndex, so the listen button is
     * refreshed and any evaluation is cancelled; with two items already present, the new index is
     * 2.
     */
    public void addData(EvaluateResultBean bean) {
        mSentenceData.add(bean);
        setCurrSentenceIndex(mSentenceData.size() - 1);
    }

    /**
     * Drops the last element without adjusting mCurrSentenceIndex. On an empty list,
     * ArrayList.remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeDate() {
        mSentenceData.remove(mSentenceData.size() - 1);
    }

    public int getCurrSentenceIndex() {
        return mCurrSentenceIndex;
    }

    /**
     * The listen button is disabled only when there is no local file and the host reports no
     * history. A local file, a history hit or a missing button listener all leave it enabled.
     */
    public void setCurrSentenceIndex(int currSentenceIndex) {
        mCurrSentenceIndex = currSentenceIndex;
        if (!checkIsHasRecordFile(mCurrSentenceIndex)) {
            //判断历史是否录音过
            if (mOnBtnClickListener != null) {
                if (!mOnBtnClickListener.checkHistoryRecord(mCurrSentenceIndex)) {
                    mListenRdSound.setEnabled(false);
                }else{
                    mListenRdSound.setEnabled(true);
                }
            } else {
                mListenRdSound.setEnabled(true);
            }
        }else{
            mListenRdSound.setEnabled(true);
        }
        // Cancels an evaluation still running for the previously selected sentence.
        forceStopOralTest();
    }

    /**
     * Cancels the evaluation before stopping playback, through stopAnimAndSound.
     */
    public void onPause() {
        stopAnimAndSound();
    }

    //------------------------对外提供的功能函数-------------------------------------/

    public void stopPlayRecord() {
        if (mAiSoundTestExt != null) {
            mAiSoundTestExt.stopPlay();
        }
        mOnBtnClickListener.stopPlayRecord();
    }

    /**
     * 停止当前录音播放，并通知监听者
     */
    public void onSpeakOver() {
        if (mAiSoundTestExt != null) {
            mAiSoundTestExt.stopPlay();
        }
        mOnBtnClickListener.onSpeakOver();
    }

    //------------------------该界面的功能函数-------------------------------------/

    /**
     * 强制停止口语评测，如有录音数据，则丢弃
     */
    public void forceStopOralTest() {
        if (mIsRecording != Constant.EVALUATE_STATUS_FREE.getIndex()) {
            LogUtil.d(TAG, "强制停止评测");
            if (mAiSoundTestExt != null) {
                mAiSoundTestExt.cancel();
            }
            resetRecordingProgressAnim();
            mIsRecording = Constant.EVALUATE_STATUS_FREE.getIndex();
        }
    }

    /**
     * The ids must exist in mRootView, and the three progress ids must be RoundProgressBar views
     * or the casts throw ClassCastException.
     */
    private void initViews() {
        mPlayAcoustic = mRootView.findViewById(R.id.evaluate_play_acoustic);
        mStartRecord = mRootView.findViewById(R.id.evaluate_start_record_root);
        mListenRdSound = mRootView.findViewById(R.id.evaluate_play_record);
        mRoundProgressBar = (RoundProgressBar) mRootView.findViewById(R.id.evaluate_progress_bars);
        mAcousticPB = (RoundProgressBar) mRootView.findViewById(R.id.acoustic_progress_bars);
        mRecordPB = (RoundProgressBar) mRootView.findViewById(R.id.play_record_progress_bars);
        mPlayAcoustic.setOnClickListener(mOnClickListener);
        mStartRecord.setOnClickListener(mOnClickListener);
        mListenRdSound.setOnClickListener(mOnClickListener);
        mStartImageAnim = (ImageView) mRootView.findViewById(R.id.iv_evaluate_start_record_anim);
    }

    /**
     * 检查指定句子是否已经录音过了
     *
     * @param sentenceIndex 句子ID
     * @return 有已经录音返回true，否则返回false
     */
    public boolean checkIsHasRecordFile(int sentenceIndex) {
        // TextUtils.isEmpty treats both null and "" as no recording for that index.
        return !TextUtils.isEmpty(RecordFilesUtil
                .getRecordFilePath(mContext, sentenceIndex));
    }

    /**
     * 检查是否有数据了
     *
     * @return 已经加载数据返回true，否则返回false
     */
    private boolean checkIsHasData() {
        if (mSentenceData.size() == 0) {
            ToastUtil.showToast(mContext, "数据未加载完成");
            return false;
        }
        return true;
    }

    /**
     * Stops playback and cancels any evaluation before the host plays the reference audio, so the
     * two never overlap.
     */
    public void playAudio() {
        if (!checkIsHasData()) {
            return;
        }
        stopPlayRecord();
        forceStopOralTest();
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.playAcoustic();
        }
    }

    /**
     * 申请录音权限，授权后开始录音，否则弹出提示
     */
    public void startRecord() {
        // The result arrives asynchronously; only a full grant goes on to tureStartRecord, and
        // anything else shows the explanation dialog.
        PermissionUtils.requestRecordPermission(mContext, new PermissionUtils.OnRequestResultListener() {
            @Override
            public void onResult(boolean isAllGranted, List<String> requestedList, List<String> deniedList) {
                if (isAllGranted) {
                    tureStartRecord();
                } else {
                    PermissionUtils
                            .createTipsDialog(mContext, "麦克风授权告知", "小郎英语听说需要访问您的麦克风" +
                                    "权限进行录音测评,请先打开录音权限。");
                }
            }
        });
    }

    private long mLastClickTime = 0;

    /**
     * The guards run in order: debounce (which stamps the time even when later guards fail),
     * engine readiness, then data. mAiSoundTestExt is used without a null check, so
     * resetAstCallback must have obtained an instance.
     */
    private void tureStartRecord() {
        if (checkClickFast(mLastClickTime, false)) {
            return;
        }
        if (!mAiSoundTestExt.engineOK()) {
            ToastUtil.showToast(mContext, "口语评测引擎正在初始化，请稍候", 2000);
            return;
        }
        if (!checkIsHasData()) {
            return;
        }
        stopPlayRecord();
        // Second tap while recording: the engine stops, the progress steps halt, the host gets
        // startRecord(true) and the state becomes waiting until a callback delivers the score or
        // an error.
        if (mIsRecording == Constant.EVALUATE_STATUS_RECORD.getIndex()) {
            mAiSoundTestExt.stop();
            mAiSoundTestExt.stopPlay();
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_ANIM);
            }
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.startRecord(true);
            }
            mIsRecording = Constant.EVALUATE_STATUS_WAIT.getIndex();
            if (mOnEvaluateOverListener != null) {
                mOnEvaluateOverListener.onEvaluateWait();
            }
        } else if (mIsRecording == Constant.EVALUATE_STATUS_WAIT.getIndex()) {
            ToastUtil.showToast(mContext, "评分中，请稍后");
        } else {
            lastRecordIdx = mCurrSentenceIndex;
            mHandler.removeMessages(MSG_START_RECORD);
            mHandler.sendEmptyMessage(MSG_START_RECORD);
        }
    }

    /**
     * Written only when a recording is started from free; onEvaluateFinished stores the score at
     * this index, not at the current one.
     */
    private int lastRecordIdx;

    /**
     * 两次点击间隔小于800毫秒视为快速点击
     *
     * @param lastClickTime  上次点击时间
     * @param isFastSaveTime 快速点击时是否也记录本次点击时间
     * @return 快速点击返回true，否则返回false
     */
    private boolean checkClickFast(long lastClickTime, boolean isFastSaveTime) {
        long mCurrentClickTime = System.currentTimeMillis();
        if (mCurrentClickTime - lastClickTime < 800 && mCurrentClickTime - lastClickTime > 0) {
            if (isFastSaveTime) {
                mLastClickTime = mCurrentClickTime;
            }
            return true;
        }
        mLastClickTime = mCurrentClickTime;
        return false;
    }

    /**
     * Cancels any evaluation first. Without a local file, the host gets playRecord(false) and the
     * engine plays nothing; with one, the host gets true and the engine plays that index.
     */
    public void playRecord() {
        if (!checkIsHasData()) {
            return;
        }
        forceStopOralTest();
        if (!checkIsHasRecordFile(mCurrSentenceIndex)) {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.playRecord(false);
            }
            return;
        }
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.playRecord(true);
        }
        mAiSoundTestExt.playRecord(mCurrSentenceIndex);
    }

    /**
     * Fetches the engine only while the field is null, so repeated calls just re-attach this
     * controller's callback.
     */
    public void resetAstCallback() {
        if (mAiSoundTestExt == null) {
            mAiSoundTestExt = AiSoundTestExt.getInstance(mContext.getApplicationContext());
        }
        if (mAiSoundTestExt != null) {
            mAiSoundTestExt.setMyAiSoundTestCallBack(mMyAiSoundTestCallBack);
        }
    }

    /**
     * 停止评测和录音播放
     */
    private void stopAnimAndSound() {
        forceStopOralTest();
        stopPlayRecord();
    }

    /**
     * 正式开始录音 指令
     *
     * @param sentenceIndex 句子索引
     * @return 开始录音成功返回：true，否则false
     */
    private boolean startRecord(int sentenceIndex) {
        if (mAiSoundTestExt != null) {
            String text = mSentenceData.get(sentenceIndex).getEngSentence();
            int err = mAiSoundTestExt.startRecord(text, sentenceIndex);
            if (err == 0) {
                mIsRecording = Constant.EVALUATE_STATUS_RECORD.getIndex();
                return true;
            } else {
                ToastUtil.showToast(mContext, mAiSoundTestExt.getStartRecotdFailedReason(err), 2000);
            }
        }
        return false;
    }

    /**
     * 评测结果返回
     *
     * @param resultMsg resultMsg
     */
    private void onEvaluateFinished(EvaluateSuccessMsg resultMsg) {
        // Guards against a list that shrank, through removeDate or setSentenceData, while the
        // score was pending; the state is then left as it was.
        if (lastRecordIdx >= mSentenceData.size()) {  //录音索引已超出数据范围
            return;
        }
        forceStopOralTest();
        //--------------- 录音评测结束 ----------------/

        LogUtil.d(TAG, "onEvaluateFinished: -----"
                + " 流利 " + resultMsg.getFluency()
                + " ---- 完整 " + resultMsg.getIntegrity()
                + " ----准确度 " + resultMsg.getPron());
        // The score is stored on the bean before the listener receives that same bean.
        mSentenceData.get(lastRecordIdx).setEvaluateSuccessMsg(resultMsg);

        if (mOnEvaluateOverListener != null) {
            mOnEvaluateOverListener.onEvaluateSuccess(mSentenceData.get(lastRecordIdx));
        }

        // Refreshes the listen button for the recorded index by the same rule as
        // setCurrSentenceIndex.
        if (!checkIsHasRecordFile(lastRecordIdx)){
            if (mOnBtnClickListener != null) {
                if (!mOnBtnClickListener.checkHistoryRecord(lastRecordIdx)) {
                    mListenRdSound.setEnabled(false);
                    return;
                }
            }
        }
        mListenRdSound.setEnabled(true);

    }

    private void evaluateEnd(EvaluateEndMsg endMsg) {
        if (endMsg != null) {
            // One specific end code returns at once, with no notice and no change of state.
            if (endMsg.getRecordEndCode() == 70015) {
                // 此结束码不作处理
                return;
            }
        }
        String err;
        if (endMsg != null) {
            // Only the listed codes show a toast; any other code is just logged with the engine's
            // message. Every path that reaches the end notifies an error and resets to free.
            switch (endMsg.getRecordEndCode()) {
                case AiSoundTestExt.RESULT_ERR_NET:
                case 16386:
                    err = "网络异常,评分失败!";
                    ToastUtil.showToast(mContext, "网络异常,评分失败!", 2000);
                    break;
                case AiSoundTestExt.ENGINE_INIT_FAIL:
                    err = "引擎初始化失败，请退出重新进入！";
                    ToastUtil.showToast(mContext, "引擎初始化失败，请退出重新进入！", 2000);
                    break;
                default:
                    err = "default：" + endMsg.getRecordEndMsg();
                    break;
            }
        } else {
            err = "endMsg =null";
        }

        if (mOnEvaluateOverListener != null) {
            mOnEvaluateOverListener.onEvaluateError();
        }
        forceStopOralTest();
        LogUtil.e(TAG, "evaluateEnd: " + err);
    }

    /**
     * 测评错误
     *
     * @param errMsg errMsg
     */
    private void onEvaluateEndFail(ErrorMsg errMsg) {
        String err;
        if (errMsg != null) {
            // Every branch shows a toast; the default branch uses the engine's reason, or a
            // fallback text when that reason is empty. The error notice and the reset to free
            // follow in all cases.
            switch (errMsg.getErrId()) {
                case AiSoundTestExt.RESULT_ERR_SERVER:
                    err = "口语评测失败，数据格式错误！";
                    ToastUtil.showToast(mContext, "口语评测失败，数据格式错误！", 2000);
                    break;
                case AiSoundTestExt.RESULT_ERR_NET:
                    err = "口语评测失败，请检查一下网络！";
                    ToastUtil.showToast(mContext, "口语评测失败，请检查一下网络！", 2000);
                    break;
                case 16386:
                    err = "口语评测失败，网络超时！";
                    ToastUtil.showToast(mContext, "口语评测失败，网络超时！", 2000);
                    break;
                default:
                    err = "口语评测失败，"
                            + (TextUtils.isEmpty(errMsg.getErrReason()) ? "未知原因！" : errMsg.getErrReason());
                    ToastUtil.showToast(mContext, err, 2000);
                    break;
            }
        } else {
            err = "口语评测失败！";
            ToastUtil.showToast(mContext, "口语评测失败！", 2000);
        }
        if (mOnEvaluateOverListener != null) {
            mOnEvaluateOverListener.onEvaluateError();
        }
        forceStopOralTest();
        LogUtil.e(TAG, "onEvaluateEndFail: " + err);
    }

    /**
     * 设置当前句子时长，已有时长时不覆盖
     *
     * @param sentenceDuration 当前句子时长
     */
    public void setCurrSentenceDuration(int sentenceDuration) {
        // Only the first positive duration is kept: an existing 0 is replaced by 2500, and a later
        // 3000 is ignored once 2500 is stored.
        if (mSentenceData.get(mCurrSentenceIndex).getSentenceDuration() > 0) {
            return;
        }
        mSentenceData.get(mCurrSentenceIndex).setSentenceDuration(sentenceDuration);
    }

    /**
     * 强制设置当前句子时长
     *
     * @param sentenceDuration 当前句子时长
     */
    public void setCurrSentenceDurationForce(int sentenceDuration) {
        mSentenceData.get(mCurrSentenceIndex).setSentenceDuration(sentenceDuration);
    }

    //------------------------动画 监听等功能函数-------------------------------------/

    //------------------------录音下面的进度条-------------------------------------/
    /**
     * 录音结束后，清空录音进度条
     */
    private void resetRecordingProgressAnim() {
        stopProgressAnim();
        mRecordPB.setProgress(0);
    }

    /**
     * 录音开始后，开始录音进度条动画
     */
    private void startRecordingProgressAnim() {
        // Example: a duration of 3000 in spoken style becomes 3000 * 4 / 3 = 4000, the frame time
        // is 40, and 100 steps bring the progress to the bar's maximum of 4000. A zero or negative
        // duration is raised to 1, so the maximum is never 0. mCurrSentenceTime is cleared before
        // resetProgressBar so the bar starts empty.
        if (mHandler == null) {
            return;
        }
        mCurrSentenceTime = 0;
        mCurrSentenceDuration = mSentenceData.get(mCurrSentenceIndex)
                .getSentenceDuration();
        if (isSpokenStyle) {
            mCurrSentenceDuration = mCurrSentenceDuration * 4 / 3;
        }
        if (mCurrSentenceDuration <= 0) {
            mCurrSentenceDuration = 1;
        }
        resetProgressBar();
        mAnimPercent = 0;
        mAnimFrameTime = mCurrSentenceDuration / MAX_PROGRESS;
        if (mCurrSentenceDuration > 0) {
            sendAnimUpdateMsg();
        }
    }

    /**
     * 结束进度条消息循环
     */
    private void stopProgressAnim() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_ANIM);
        }
    }

    /**
     * 匀速进度条进度设置
     *
     * @param percent 当前进度偏移
     */
    private void updateProgressBar(int percent) {
        // Multiplying before dividing keeps small percents from truncating to 0, e.g. 4000 * 25 /
        // 100 = 1000. Durations above about 21,474,836 would overflow int at 100 percent. The loop
        // ends by itself once percent reaches 100.
        mCurrSentenceTime = mCurrSentenceDuration * percent / MAX_PROGRESS;
        mRoundProgressBar.setProgress(mCurrSentenceTime);
        if (percent < MAX_PROGRESS) {
            sendAnimUpdateMsg();
        }
        Log.e("test", "mCurrSentenceTime:" + mCurrSentenceTime);
    }

    /**
     * 评测进度条
     */
    private RoundProgressBar mRoundProgressBar;

    /**
     * 进度条动画进度
     */
    private int mAnimPercent;
    /**
     * 进度条 动画所表示的时间
     */
    private int mCurrSentenceDuration = 1000;
    /**
     * 进度条 当前进度
     */
    private int mCurrSentenceTime;

    /**
     * 设置进度条最大值及当前进度
     */
    private void resetProgressBar() {
        mRoundProgressBar.setMax(mCurrSentenceDuration);
        mRoundProgressBar.setProgress(mCurrSentenceTime);
    }

    /**
     * Distinct message codes; MSG_UPDATE_ANIM drives the progress steps and MSG_START_RECORD
     * triggers the deferred start.
     */
    private static final int MSG_UPDATE_ANIM = 1 << 12;

    private static final int MSG_START_RECORD = 1 << 13;

    private static final int MSG_UPDATE_AUDIO_ANIM = 12288;
    private static final int MSG_UPDATE_RECORD_ANIM = 1 << 14;


    /**
     * 停止录音
     */
    public void stopRecord() {
        mAiSoundTestExt.stop();
        mAiSoundTestExt.stopPlay();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_ANIM);
        }
        if (mOnEvaluateOverListener != null) {
            mOnEvaluateOverListener.onEvaluateWait();
        }
    }

    private void updateAudioProgressBar(int percent) {
        mCurrSentenceTime = mCurrSentenceDuration * percent / MAX_PROGRESS;
        mRoundProgressBar.setProgress(mCurrSentenceTime);
        if (percent >= MAX_PROGRESS) {
            mAiSoundTestExt.stop();
            mAiSoundTestExt.stopPlay();
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_AUDIO_ANIM);
            }
        } else {
            sendAnimUpdateMsg();
        }
    }


    private void updateRecordProgressBar(int percent) {
        mCurrSentenceTime = mCurrSentenceDuration * percent / MAX_PROGRESS;
        mRoundProgressBar.setProgress(mCurrSentenceTime);
        if (percent >= MAX_PROGRESS) {
            mAiSoundTestExt.stop();
            mAiSoundTestExt.stopPlay();
            if (mHandler != null) {
                mHandler.removeMessages(MSG_UPDATE_RECORD_ANIM);
            }
        } else {
            sendAnimUpdateMsg();
        }
    }

    /**
     * 发送进度条动画更新消息
     */
    private void sendAnimUpdateMsg() {
        // Removing any pending step before posting keeps exactly one step queued, so repeated
        // calls never make the bar advance faster.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_UPDATE_ANIM);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_ANIM, mAnimFrameTime);
        }
    }

    private ImageView mStartImageAnim;
    private RoundProgressBar mAcousticPB;
    private RoundProgressBar mRecordPB;
    /**
     * When true, the animated duration is stretched by 4/3 in startRecordingProgressAnim.
     */
    private boolean isSpokenStyle;
}
