/*
 * Abstract base fragment for questions answered by speaking, with two recording sources: a scoring
 * engine (singEngine) and a plain audio recorder (myAudioRecorder), both shared singletons. Both
 * sources feed the same three paths: onRecordBegin starts the answer countdown; onResult leads to
 * recordEnd, which stores the score and result on the current question, posts
 * UpdateQstDetailEvent, may queue an audio upload and advances the flow; onEnd shows a retry/skip
 * dialog. init must run before recording so that both listeners are attached. The question indices
 * saveAnswerCount and saveTriviaAnswerCount and the flags pauseCountDown and isStopFromRecordEnd
 * come from the base class and decide which question and which flow step are affected.
 */
package com.dralatro.examprocess.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.examprocess.FlowConstants;
import com.dralatro.examprocess.R;
import com.dralatro.examprocess.eventbus.ExamBottomViewEvent;
import com.dralatro.examprocess.eventbus.PauseCountDownEvent;
import com.dralatro.examprocess.eventbus.UpdateQstDetailEvent;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.helper.PaperCacheDataHelper;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class ExamBaseRecordFragment<B extends ViewBinding> extends ExamBaseFragment<B> {

    /**
     * rerecordCount must exceed this value before the skip button appears, so the first three
     * failures offer only a retry and the fourth also offers a skip.
     */
    private static final int Max_Rerecord_Count = 3;
    /**
     * Built lazily on the first recording error and then reused; while it is showing,
     * checkNeedPause and onPause leave the pause state alone.
     */
    private TipsDialog recordWrongDialog;
    protected final SingEngineUtils singEngine;
    protected RecordManager myAudioRecorder;
    /**
     * Number of recording failures since the last completed recording; reset in init and in
     * recordEnd.
     */
    private int rerecordCount;

    public ExamBaseRecordFragment() {
        singEngine = SingEngineUtils.getInstance();
        myAudioRecorder = RecordManager.getInstance();
        rerecordCount = 0;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.init(inflater, rootView, savedInstanceState);
        // A new init starts the failure count again from zero.
        rerecordCount = 0;
        // Engine callbacks pass isAudioRecord=false, so recordEnd and onEnd know the data came
        // from the scoring engine.
        SingEngineUtils.MyResultListener resultListener = new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {
                Logger.i("SingEngineUtils.MyResultListener: onBegin");
                ExamBaseRecordFragment.this.onRecordBegin();
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                Logger.i("SingEngineUtils.MyResultListener: onResult");
                ExamBaseRecordFragment.this.onResult(false, jsonObject);
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                Logger.e("SingEngineUtils.MyResultListener: onEnd  " + resultBody.getJson());
                ExamBaseRecordFragment.this.onEnd(false, resultBody);
            }

            @Override
            public void onRecordStop(boolean cancel) {
                ExamBaseRecordFragment.this.onRecordStop(cancel);
            }

            @Override
            public void onPlayCompeleted() {
            }
        };
        //以下接口如果需要接收结果那么设置onResultListener就行
        singEngine.setOnResultListener(resultListener);
        // The plain recorder's listeners are installed after the engine listener, so both sources
        // are wired before any recording starts.
        initAudioDataCallback();
    }

    protected void initAudioDataCallback() {
        // Clears any listeners still attached to the shared recorder singleton before this
        // fragment's listeners are set.
        myAudioRecorder.cleanListener();
        myAudioRecorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                if (state == RecordHelper.RecordState.RECORDING) {
                    Logger.i("onAudioDataCallback onBeginRecorder: ");
                    onRecordBegin();
                } else if (state == RecordHelper.RecordState.FINISH) {
                    onRecordStop(false);
                    onResult(true, null);
                }
            }

            @Override
            public void onError(int errorCore, String error) {
                // The failed recording is cancelled, and its code and message are wrapped in a
                // ResultBody so onEnd handles it the same way as an engine error.
                myAudioRecorder.cancel();
                Logger.i("MyAudioRecorder onError: code " + errorCore + "  message: +" + error);
                ResultBody resultBody = new ResultBody();
                resultBody.setCode(errorCore);
                resultBody.setMessage(error);
                onEnd(true, resultBody);
            }
        });
        myAudioRecorder.setRecordSoundSizeListener(value -> {
            // Volume events are posted only while the fragment is attached and the recorder is
            // actually recording.
            if (getContext() != null && myAudioRecorder.isRecording()) {
                EventBus.getDefault().post(new ExamBottomViewEvent.UpdateVolumeEvent(value));
            }
        });
    }

    /**
     * 开始录音回调
     */
    public void onRecordBegin() {
        int countTime;
        // Answer time comes from the current question: a general question is qst[saveAnswerCount];
        // otherwise it is the nested item, e.g. saveAnswerCount 2 and saveTriviaAnswerCount 1 read
        // qst[2].qst_detail.role1Qst[1].
        if(isGeneral()){
            countTime = qstDetailLevel1.getSec_detail().getQst().get(saveAnswerCount).getQst_detail().getAnswerTime();
        }else {
            countTime = qstDetailLevel1.
                    getSec_detail().getQst().get(saveAnswerCount).getQst_detail().getRole1Qst().get(saveTriviaAnswerCount)
                    .getQst_detail().getAnswerTime();
        }
        // Starts the countdown with the "recording" label, the question's answer time and the
        // Answer_Time flow value.
        setCountDownAndOperation(getString(R.string.recording), countTime, FlowConstants.Answer_Time.value, 2);
    }

    /**
     * 录音识别单词结果
     */
    public void onResult(boolean isAudioRecord, JSONObject jsonObject) {
        // A missing JSON gives a score of 0, and a negative overall score is clamped, e.g. -1
        // becomes 0.
        float score = 0f;
        if (jsonObject != null) {
            score = RecordResultUtil.getOverAll(jsonObject);
        }
        score = score < 0 ? 0 : score;

        recordEnd(isAudioRecord, score, jsonObject);
    }

    /**
     * 录音发生错误
     */
    public void onEnd(final boolean isAudioRecord, ResultBody resultBody) {
        try {
            // Runs on the UI thread because it shows a dialog and cancels the timer; any exception
            // from requireActivity is caught below.
            requireActivity().runOnUiThread(() -> {
                PaperCacheDataHelper.saveProcessRecord(qid,"record error  "+ (resultBody==null ? "resultBody is null" : resultBody.getMessage()));
                // Cancels timers and stops both recorders, or advances the flow directly when
                // canAnswer is false.
                stopRecord();
                if (recordWrongDialog == null) {
                    recordWrongDialog = new TipsDialog(requireActivity());
                    recordWrongDialog.setCancelable(false);
                    recordWrongDialog.setListener(new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void OnNegativeClick() {
                            try {
                                recordWrongDialog.dismiss();
                                // Skip: finishes as a normal recording would, with score 0 and the
                                // error body serialised through Gson as the result.
                                recordEnd(isAudioRecord, 0, new JSONObject(new Gson().toJson(resultBody)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void OnPositiveClick() {
                            // Retry: stops only the source that failed, then restarts the current
                            // flow step.
                            if (isAudioRecord) {
                                myAudioRecorder.stop();
                                myAudioRecorder.cancel();
                            } else {
                                singEngine.stopRecord();
                            }
                            recordWrongDialog.dismiss();
                            repeatCurrentFlow();
                        }
                    });
                }
                // The countdown is paused and all timers cancelled, so the flow cannot move on
                // while the dialog waits for a choice.
                EventBus.getDefault().post(new PauseCountDownEvent());
                cancelAllTimer = true;
                timeHelper.cancel();
                // Each failure counts here; for example, failures 1 to 3 hide the negative button,
                // and failure 4 shows it with the skip text.
                rerecordCount++;
                if (rerecordCount > Max_Rerecord_Count) {
                    recordWrongDialog.setTips("录音失败,点击确认重新开始录音,点击取消跳过录音");
                    recordWrongDialog.setNegativeVisibility(View.VISIBLE);
                }else{
                    recordWrongDialog.setTips("录音失败,请点击确认重新开始录音");
                    recordWrongDialog.setNegativeVisibility(View.GONE);
                }
                recordWrongDialog.show();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音结束，保存录音，通知服务器上传录音
     */
    private void recordEnd(boolean isAudioRecord, float score,JSONObject jsonObject) {
        try {
            // A finished recording, or a skipped one, resets the failure count.
            rerecordCount = 0;
            // Indices are copied first because toNextFlow at the end moves them, and the later
            // upload callback must still point at the question that was just answered.
            int oldSaveCount = saveAnswerCount;
            int oldTriviaSaveCount = saveTriviaAnswerCount;
            int oldPartCount = partCount;
            int oldNodeCount = nodeCount;
            String result = "";
            String recordPath = null;
            // Recorder source: keep any JSON as the result, or upload the recorder directory in
            // exam mode; engine source: keep the JSON and, in homework mode, upload the engine's
            // last file; no JSON stores placeholder text.
            if (isAudioRecord) {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    result = jsonObject.toString();
                } else if (GlobalSettings.isExam) {
                    recordPath = myAudioRecorder.getRecordConfig().getRecordDir();
                }
            } else {
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                    result = jsonObject.toString();
                    if (GlobalSettings.isHomeWork) {
                        recordPath = singEngine.getLastRecordPath();
                    }
                } else {
                    result = "无数据，未知错误";
                }
            }
            String qidString = "";
            // Exam mode keeps no local score: the user score is set to 0 and the record result is
            // cleared; other modes rescale the score against the question's full score and store
            // the result.
            if (GlobalSettings.isExam) {
                if (MyUtils.isGeneral(qstDetailLevel1, oldSaveCount)) {
                    qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).setUserScore(0);
                    qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getQst_detail().setRecordResult(null);
                    qidString = String.valueOf(qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getQid());
                } else {
                    qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount)
                            .setUserScore(0);
                    qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount)
                            .getQst_detail().setRecordResult(null);
                    qidString = String.valueOf(qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount).getQid());
                }
            } else {
                if (MyUtils.isGeneral(qstDetailLevel1, oldSaveCount)) {
                    score = MyUtils.recalculateScore(score,
                            qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getScore());
                    qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).setUserScore(score);
                    qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getQst_detail().setRecordResult(result);
                    qidString = String.valueOf(qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getQid());
                } else {
                    score = MyUtils.recalculateScore(score,qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount).getScore());
                    qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount).setUserScore(score);
                    qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount).getQst_detail().setRecordResult(result);
                    qidString = String.valueOf(qstDetailLevel1.
                            getSec_detail().getQst().get(oldSaveCount).getQst_detail().getRole1Qst().get(oldTriviaSaveCount).getQid());
                }
            }
            // The same general-or-nested choice picks the updated question object, which is posted
            // with the old indices so subscribers can place it.
            QstDetailLevel2 qstDetailLevel2 = MyUtils.isGeneral(qstDetailLevel1, oldSaveCount)
                    ? qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount)
                    : qstDetailLevel1.getSec_detail().getQst().get(oldSaveCount)
                    .getQst_detail().getRole1Qst().get(oldTriviaSaveCount);
            EventBus.getDefault().post(new UpdateQstDetailEvent(qstDetailLevel2, oldPartCount, oldNodeCount, oldSaveCount, oldTriviaSaveCount));

            // The upload runs only when a record path was chosen above; otherwise only the score
            // update is posted.
            if (TextUtil.isNotEmpty(recordPath)) {
                try {
                    UploadFileQueue fileQueue = new UploadFileQueue();
                    QstDetailLevel1 mQstDetailLevel1 = qstDetailLevel1;
                    String finalQid = qidString;
                    fileQueue.setListener(new UploadFileQueue.onUploadStateListener() {
                        @Override
                        public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

                        }

                        @Override
                        public void onComplete(UploadFileQueue.TaskInfo taskInfo) {
                            try {
                                // Only a completed task whose id equals this question's qid is
                                // applied; its URL becomes the user answer, and the question is
                                // posted again.
                                if (taskInfo.getState() == UploadFileQueue.TaskInfo.COMPLETE && taskInfo.getId().equals(finalQid)) {
                                    QstDetailLevel2 level2;
                                    if (MyUtils.isGeneral(mQstDetailLevel1, oldSaveCount)) {
                                        mQstDetailLevel1.getSec_detail().getQst().get(oldSaveCount).getQst_detail().setUserAnswer(taskInfo.getUrl());
                                        level2 = mQstDetailLevel1.getSec_detail().getQst().get(oldSaveCount);
                                    } else {
                                        mQstDetailLevel1.getSec_detail().getQst().get(oldSaveCount)
                                                .getQst_detail().getRole1Qst().get(oldTriviaSaveCount).getQst_detail()
                                                .setUserAnswer(taskInfo.getUrl());
                                        level2 = mQstDetailLevel1.getSec_detail().getQst().get(oldSaveCount)
                                                .getQst_detail().getRole1Qst().get(oldTriviaSaveCount);
                                    }
                                    EventBus.getDefault().post(new UpdateQstDetailEvent(level2, oldPartCount, oldNodeCount, oldSaveCount, oldTriviaSaveCount));
                                    Logger.i("onNext: qstDetailLevel2 " + level2.getQid());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAllComplete() {

                        }
                    });
                    UploadFileQueue.TaskInfo taskInfo = new UploadFileQueue.TaskInfo(qidString, recordPath);
                    // Sets the task's retry count to Integer.MAX_VALUE.
                    taskInfo.setRetryCount(Integer.MAX_VALUE);
                    fileQueue.addTask(taskInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the fragment state is already saved, the flow does not advance;
            // isStopFromRecordEnd makes the next checkNeedPause resume instead of showing the
            // pause dialog.
            if (isStateSaved()) {
                Logger.i("recordEnd: 1111111111111");
                isStopFromRecordEnd = true;
            } else {
                toNextFlow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default hook called on both sources' stop; subclasses override it to react when recording
     * stops.
     */
    public void onRecordStop(boolean cancel) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitQuestion(ExamBottomViewEvent.ClickSubmitButtonEvent event) {
        // Submitting ends the current recording, or advances the flow when answering is not
        // allowed.
        stopRecord();
    }

    @Override
    public void checkNeedPause() {
        // While the error dialog is showing, it decides what happens next, so no pause dialog is
        // added.
        if (recordWrongDialog != null && recordWrongDialog.isShowing()) {
            return;
        }
        if (pauseDialog == null) {
            pauseDialog = new PauseDialog(requireContext());
        }
        // The pause dialog appears only when neither source is recording and no finished recording
        // is waiting; otherwise a paused countdown, or a waiting finish, is resumed through
        // onContinue.
        if (!pauseDialog.isShowing() && !singEngine.isRecording() && !myAudioRecorder.isRecording() && !isStopFromRecordEnd) {
            pauseDialog.show();
        } else if (!pauseDialog.isShowing() && pauseCountDown) {
            onContinue();
        } else if (isStopFromRecordEnd) {
            //自然完成录音后也是挂起计时，需手动继续
            onContinue();
        }
    }

    @Override
    protected void processAnalysis(FlowConstants flowConstants) {
        Logger.i("processAnalysis: " + flowConstants);
        // While paused, the incoming flow value is stored in stopProcessAnalysis and not handled
        // now.
        if (pauseCountDown) {
            Logger.i("processAnalysis: 1111111111111");
            stopProcessAnalysis = flowConstants.value;
            return;
        }
        switch (flowConstants) {
            case Answer_Time:
            case Comprehensive_Question_Answer_Time:
                //组合题共用，一起处理
                if (singEngine.isRecording() || myAudioRecorder.isRecording()) {
                    singEngine.stopRecord();
                    myAudioRecorder.stop();
                    Logger.i("processAnalysis: 8888888888888888888");
                } else {
                    Logger.i("processAnalysis: 999999999999999999999999999");
                    toNextFlow();
                }
                break;
            default:
                super.processAnalysis(flowConstants);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The error dialog keeps its own pause handling, so the countdown flag is not touched.
        if (recordWrongDialog != null && recordWrongDialog.isShowing()) {
            return;
        }
        // The countdown is marked paused only when nothing is recording; an active recording is
        // left to finish.
        if (!singEngine.isRecording() && !myAudioRecorder.isRecording()) {
            pauseCountDown = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both recorders are shared singletons, so they are stopped when this fragment is
        // destroyed.
        singEngine.stopRecord();
        myAudioRecorder.stop();
    }

    public void stopRecord() {
        // Timers are cancelled before stopping, so no countdown can fire while the recording's
        // result is still on its way.
        cancelAllTimer = true;
        timeHelper.cancel();
        // When answering is not allowed there is nothing to stop, so the flow advances; otherwise
        // stopping the recorders brings the result through the listeners.
        if (!canAnswer) {
            toNextFlow();
        } else {
            singEngine.stopRecord();
            myAudioRecorder.stop();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleKeyDownEvent(KeyDownEvent keyDownEvent) {
        // Key code 130 stops recording only when the fragment is visible and its state is not yet
        // saved.
        if (!isStateSaved() && isVisible()) {
            if (keyDownEvent.getCode() == 130) {
                stopRecord();
            }
        }
    }

}
