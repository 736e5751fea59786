/*
 * Records and scores a spoken answer to one question, then plays that recording back. Tapping
 * record checks the microphone permission, pauses the current Jzvd player when its state is 5, and
 * starts a review on the SingEngineUtils instance with this view as its listener. A circular timer
 * runs for recordTime and stops the recording when it ends. On a successful result, the recording
 * path becomes the playback source and is handed to OnResultListener. Playback uses the
 * MediaPlayerManger instance, tagged with a per-play flag. EventBus events stop, cancel, pause or
 * resume this view, and registration follows attach and detach.
 */
package com.dralatro.practicemode.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import cn.jzvd.Jzvd;

import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataPaperCell.CorrectAnswerExtra;
import com.dralatro.general.DataPaperCell.QstDetailLevel2;
import com.dralatro.general.GlobalSettings;
import com.dralatro.general.eventbus.ScrollStateChangeEvent;
import com.dralatro.general.eventbus.StartPlayEvent;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.eventbus.VideoPlayEvent;
import com.dralatro.general.eventbus.VoicePlayEvent;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.HtmlUtil;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.practicemode.R;
import com.dralatro.practicemode.databinding.ViewPracticeRecordBinding;
import com.dralatro.practicemode.eventbus.CancelRecordEvent;
import com.dralatro.practicemode.eventbus.RecordStateEvent;
import com.dralatro.practicemode.eventbus.StopRecordEvent;
import com.dralatro.rbvoicereview.constraint.RBReviewType;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.RecordResultUtil;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RecordPlayerView extends ConstraintLayout implements View.OnClickListener, MediaPlayerManger.OnMediaPlayerListener, SingEngineUtils.MyResultListener {

    /**
     * Bound once in init. Later callbacks still check it for null before touching any view.
     */
    ViewPracticeRecordBinding binding;

    /**
     * Playback state of this view only, -1 before the first play. playVoice sets PLAYING, the
     * event handlers set PAUSE and a second tap sets STOP. It is kept apart from the static
     * MediaPlayerManger.STATE, which some paths also update.
     */
    public int STATE=-1;
    public static final int PLAYING=1;
    public static final int PAUSE=2;
    public static final int STOP=3;

    private OnResultListener onResultListener;

    private QstDetailLevel2 qstDetailLevel2;
    private long paperId;

    /**
     * Every RecordPlayerView gets the player from getInstance(), as it does the engine, so flag is
     * what tells this view's audio from another's.
     */
    public final MediaPlayerManger mp = MediaPlayerManger.getInstance();
    private String voiceRes;
    /**
     * Duration of voiceRes from mp.getDuration. It stays -1 until setVoiceRes reads it, and it
     * sets the length of the playback ring.
     */
    private long playTime = -1;
    /**
     * Milliseconds, set from seconds by setRecordTime. startRecord refuses to run while it is zero
     * or less.
     */
    private int recordTime;
    /**
     * File the engine writes the current recording to. After a successful result it becomes
     * voiceRes.
     */
    private String path;
    /**
     * Tag of this view's latest playback. It is compared with mp.getTag(), VoicePlayEvent flags
     * and prepared-callback tags.
     */
    private int flag;
    private SingEngineUtils singEngine;

    public RecordPlayerView(Context context) {
        super(context);
        init(context);
    }

    public RecordPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Registers on EventBus only when not yet registered, because onAttachedToWindow registers
     * too. The layout is inflated straight into this view.
     */
    private void init(Context context){
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        binding = ViewPracticeRecordBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_practice_record, this, true));
        binding.viewRecord.setOnClickListener(this);
        binding.viewPlayer.setOnClickListener(this);
        singEngine =SingEngineUtils.getInstance();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both buttons do nothing while answering is disabled. Both also share the "record_button"
        // debounce key.
        if (!GlobalSettings.homeworkCanAnswer()){
            return;
        }

        if (BaseApplication.getInstance().isFastClick("record_button")) {
            ToastUtil.showShortTip("您操作太快了，请稍后重试!");
            return;
        }

        if (R.id.view_record == id) {

            // The context is cast to FragmentActivity, so this view must sit inside one or the
            // cast throws.
            PermissionUtils.requestRecordPermission(((FragmentActivity) getContext()), new PermissionUtils.OnRequestResultListener() {
                @Override
                public void onResult(boolean isGranted, List<String> queryList, List<String> deniedList) {
                    if (isGranted){
                        clickRecord();
                    } else {
                        PermissionUtils.createTipsDialog(((FragmentActivity) getContext()), "麦克风授权告知", "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
                    }
                }
            });
        } else if (R.id.view_player == id) {
            // A second tap pauses only when the player is playing this view's own tag. If another
            // view's audio is playing, playVoice starts this one under a new flag.
            if (mp.isPlaying() && mp.getTag()==flag) {
                pauseVoice();
                MediaPlayerManger.STATE = MediaPlayerManger.STOP;
                STATE = STOP;
            } else {
                playVoice();
            }
        }
    }

    /**
     * When this view owns a running recording, a tap ends it and shows the loading indicator while
     * the score is awaited. Otherwise any recording or evaluation anywhere blocks a new start.
     */
    private void clickRecord() {
        // 本控件正在录音时，结束录音
        if (singEngine.getListener() == this && singEngine.isRecording()) {
            binding.loading.setVisibility(VISIBLE);
            stopRecord();
            return;
        } else {
            // 如果当前正在录音，或者正在语音测评
            if (checkIsRecordingOrTesting()) {
                return;
            }
            // 暂停视频
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 5) {
                try {
                    Jzvd.goOnPlayOnPause();
                } catch (Exception e) {
                    Logger.e(e, "RecordPlayerView  Jzvd.goOnPlayOnPause() " + e.getMessage());
                }
            }
        }
        // checkIsRecordingOrTesting just returned false, so this path reaches startRecord unless
        // recording began in between.
        if (singEngine.isRecording()) {
            stopRecord();
        } else {
            // Recording starts only when the network is available. Otherwise a tip is shown and
            // nothing changes.
            if (BaseApplication.getInstance().isNetworkAvailable()) {
                startRecord();
            } else {
                ToastUtil.showTip("网络不可用，请检查网络后再试", 1);
            }

        }
    }

    /**
     * Requires qstDetailLevel2, paperId and recordTime to be set first, since all three are read
     * here.
     */
    private void startRecord() {
        if (recordTime <= 0) {
            ToastUtil.showTip("数据错误，请一段时间后再试", 1);
            return;
        }
        binding.viewPlayer.setVisibility(INVISIBLE);
        binding.loading.setVisibility(INVISIBLE);
        binding.buttonRecordCenter.setSelected(true);
        // Any audio in the shared player is paused and stopped before the review starts.
        MediaPlayerManger.getInstance().pause();
        MediaPlayerManger.getInstance().stop();

        // The tag is "" when the view has none. stopRecord later posts the false event without a
        // tag.
        String tag = getTag()==null?"":getTag().toString();

        EventBus.getDefault().post(new ScrollStateChangeEvent(true, tag));
        // The ring spans recordTime over 360 units, and its end() calls stopRecord, so a recording
        // ends by itself at the limit.
        binding.recordProgressBar.startProgress(recordTime, 360, 0);
        binding.recordProgressBar.setAnimaListener(new TimingCircleProgressBar.AnimaListener() {
            @Override
            public void start() {

            }

            @Override
            public void resume() {

            }

            @Override
            public void update(int num) {
                // Elapsed time is a share of recordTime, e.g. recordTime 30000 with num 180 gives
                // 15000 ms.
                int time = (int) (recordTime * (num / 360F));
                String N = MachineHelper.getInstance().isDictionaryPen() ? "正在录音\n%s" : "正在录音  %s";
                String string = String.format(N, MyUtils.calculateTime(time));
                binding.recordText.setText(string);
            }

            @Override
            public void end() {
                stopRecord();
            }

            @Override
            public void pause() {

            }

            @Override
            public void cancel() {

            }
        });

        int evaluateType = qstDetailLevel2.getQst_detail().getEvaluationType();
        int grade = qstDetailLevel2.getQst_detail().getGrade();
        // When the question has no grade, synced non-homework papers take the stored
        // "sync_select_grade". Its default of -4 is not positive, so setGrade is then skipped.
        if (grade == 0) {
            if (GlobalSettings.isSyncPaper && !GlobalSettings.isHomeWork) {//同步作业
                grade = AppSharedPreferencesHelper.getInt("sync_select_grade", Integer.valueOf(-4));
            }
        }
        if (grade > 0) {
            String gradeStr = String.valueOf(grade);
            if (grade == 6) {//六年级按课程区分，非小学六年级课程使用"6m"
                gradeStr = Constant.isPrimary6(qstDetailLevel2.getQst_detail().getCourseId())?String.valueOf(grade):"6m";
            }
            singEngine.setGrade(String.valueOf(gradeStr));
        }

        // get(0) needs a non-empty correct-answer list. If the plain options are missing, the
        // composite list is rewritten in place through the iterator.
        if (evaluateType == RBReviewType.SingleChoiceQuestion.getType()) {
            String answer = qstDetailLevel2.getQst_detail().getCorrectAnswer().get(0);
            List<String> options = qstDetailLevel2.getQst_detail().getPlainAnswerOptions();
            // 纯文本选项为空时，使用复合选项并去除富文本
            if (options == null || options.isEmpty()) {
                options = qstDetailLevel2.getQst_detail().getCompositeAnswerOptions();
                if (options != null) {
                    ListIterator<String> iterator = options.listIterator();
                    while (iterator.hasNext()) {
                        iterator.set(HtmlUtil.removeRichText(iterator.next()));
                    }
                }
            }
            float fullScore = qstDetailLevel2.getScore();
            long qid = qstDetailLevel2.getQid();
             // Both branches use the same path from paperId and qid, and store it so onResult can
             // play it back.
             this.path = Constant.getTestPaperDataPaperRecordResPath(paperId, qid, false);
            singEngine.setRecordFilePath(path);
            if (options != null) {
                singEngine.startSingleChoiceReview(answer, options, fullScore);
            } else {
                ToastUtil.showLongTip("数据错误");
            }
        } else {
            // Other evaluation types pass every correct answer, the per-answer extras and the
            // unkey list, with the type and full score.
            List<String> answers = qstDetailLevel2.getQst_detail().getCorrectAnswer();
            List<CorrectAnswerExtra> words = qstDetailLevel2.getQst_detail().getCorrectAnswerExtra();
            List<String> unKeyWords = qstDetailLevel2.getQst_detail().getUnkey();
            float fullScore = qstDetailLevel2.getScore();
            long qid = qstDetailLevel2.getQid();
            this.path = Constant.getTestPaperDataPaperRecordResPath(paperId, qid, false);
            singEngine.setRecordFilePath(path);
            singEngine.startReview(evaluateType, answers, words, fullScore, unKeyWords);
        }

        // The listener is attached after the review starts. From then on, getListener() == this is
        // how other methods know this view owns the session.
        singEngine.setOnResultListener(this);

    }

    /**
     * Checks the engine as a whole, not just this view. Recording is tested before evaluation, so
     * at most one non-cancelable dialog appears, and true blocks the caller.
     */
    private boolean checkIsRecordingOrTesting() {
        if (SingEngineUtils.getInstance().isRecording()) {
            TipsDialog tipsDialog = new TipsDialog(getContext());
            tipsDialog.setTips("正在录音中，请先结束录音。");
            tipsDialog.setPositive("确定");
            tipsDialog.setNegativeVisibility(GONE);
            tipsDialog.setCancelable(false);
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
            return true;
        }
        if (SingEngineUtils.getInstance().isTesting()) {
            TipsDialog tipsDialog = new TipsDialog(getContext());
            tipsDialog.setTips("正在语音评测中，请稍后。");
            tipsDialog.setPositive("确定");
            tipsDialog.setNegativeVisibility(GONE);
            tipsDialog.setCancelable(false);
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
            return true;
        }
        return false;
    }

    public void stopRecord() {
        // Every subscribed view gets the stop events, and this guard lets only the view owning the
        // session touch the engine and its own UI.
        if (singEngine.getListener() != this) {
            return;
        }
        if (singEngine.isRecording()) {
            singEngine.stopRecord();
        }

        if(binding!=null) {
            binding.buttonRecordCenter.setSelected(false);
            binding.recordText.setText(getContext().getString(R.string.restart_record));
            // Loading stays visible until a result arrives. cancelRecord hides it instead.
            binding.loading.setVisibility(VISIBLE);
            EventBus.getDefault().post(new ScrollStateChangeEvent(false));
            binding.recordProgressBar.cancel();
        }
    }

    /**
     * Unlike stopRecord, this has no ownership check, so it cancels the engine whatever listener
     * is set.
     */
    public void cancelRecord() {
        singEngine.cancelRecord();
        if(binding!=null) {
            binding.buttonRecordCenter.setSelected(false);
            binding.recordText.setText(getContext().getString(R.string.restart_record));
            binding.loading.setVisibility(GONE);
            EventBus.getDefault().post(new ScrollStateChangeEvent(false));
            binding.recordProgressBar.cancel();
        }
    }


    /**
     * An empty resource hides the whole view. If reading the duration fails, the error is logged
     * and playTime keeps its last value, -1 at first.
     */
    public void setVoiceRes(String res) {

        if (TextUtils.isEmpty(res)) {
            setVisibility(GONE);
            return;
        }
        voiceRes = res;
        try {
            playTime = mp.getDuration(voiceRes);
        }catch (Exception e){
            Logger.e(e,"setVoiceRes getDuration");
        }

        binding.viewPlayer.setVisibility(VISIBLE);
        binding.loading.setVisibility(INVISIBLE);
        binding.playerProgressBar.clear();
    }

    public void setRecordTime(int time) {
        // Seconds become milliseconds, e.g. 30 gives 30000.
        recordTime = time * 1000;
    }


    /**
     * Any playback start stops an active recording. The ring pauses only where the flag differs,
     * and playVoice sets flag before posting, so the view that posted keeps its ring running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voicePlay(VoicePlayEvent event) {
        if (singEngine.isRecording()) {
            stopRecord();
        }
        if (flag != event.getFlag()) {
            binding.playerProgressBar.pause();
        }
    }

    /**
     * Starting a video pauses this view's audio, if playing, and ends a recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlay(VideoPlayEvent event) {
        if (STATE==PLAYING) {
            STATE =PAUSE;
            MediaPlayerManger.STATE=MediaPlayerManger.PAUSE;
            pauseVoice();
        }
        if (singEngine.isRecording()) {
            stopRecord();
        }
    }

    /**
     * stopRecord still checks ownership, so only the owning view reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopRecord(StopRecordEvent event) {
        if (singEngine.isRecording()) {
            stopRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelRecord(CancelRecordEvent event) {
        if (singEngine.isRecording()) {
            cancelRecord();
        }
    }

    /**
     * Only PLAYING moves to PAUSE, which marks the audio that startPlay may resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlay(StopPlayEvent event){
        if (STATE ==PLAYING) {
            STATE =PAUSE;
            MediaPlayerManger.STATE=MediaPlayerManger.PAUSE;
            pauseVoice();
        }
    }

    /**
     * Only views paused by events resume. A view the user stopped is in STOP and stays silent.
     * playVoice issues a fresh play with a new flag and restarts the ring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlay(StartPlayEvent event){
        if (STATE ==PAUSE) {
            playVoice();
        }
    }

    public void pauseVoice(){
        mp.pause();
        binding.playerProgressBar.pause();
    }

    /**
     * An empty voiceRes means nothing to play, so no flag, event or state change happens.
     */
    public void playVoice(){
        if (TextUtils.isEmpty(voiceRes)){
            return;
        }
        // Current time in milliseconds, cut to int. Two plays in the same millisecond would share
        // a flag.
        flag = Long.valueOf(System.currentTimeMillis()).intValue();
        mp.play(voiceRes, false,flag);
        EventBus.getDefault().post(new VoicePlayEvent(flag));
        STATE =PLAYING;

        // The ring length is playTime, which is -1 if the duration was never read.
        binding.playerProgressBar.startProgress(playTime, 360, 0);
        binding.playerProgressBar.setAnimaListener(new TimingCircleProgressBar.AnimaListener() {
            @Override
            public void start() {

            }

            @Override
            public void resume() {

            }


            @Override
            public void update(int num) {
                if(binding==null){
                    return;
                }
                // Elapsed playback is shown the same way, e.g. playTime 8000 with num 90 gives
                // 2000 ms.
                int time = (int) (playTime * (num / 360F));
                String N = MachineHelper.getInstance().isDictionaryPen() ? "我的录音\n%s" : "我的录音  %s";
                String string = String.format(N, MyUtils.calculateTime(time));
                binding.playerText.setText(string);
            }

            @Override
            public void end() {
                binding.playerText.setText("我的录音");

            }

            @Override
            public void pause() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * A tag equal to flag is this view's own audio and is ignored. Any other tag clears this
     * view's play button and ring.
     */
    @Override
    public void onMediaPlayPrepared(int tag, MediaPlayer mp) {
        if (flag == tag) {
            return;
        }
        binding.buttonPlayerCenter.setSelected(false);
        binding.playerProgressBar.cancel();
    }

    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer mp) {

    }

    @Override
    public void onMediaPlayError(String s) {
        ToastUtil.showShortTip(s);
    }

    /**
     * Paired with onDetachedFromWindow, so a reattached view receives events again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the engine listener only if it is this view, so a later result can't reach a
        // detached view.
        if (singEngine.getListener() == this) {
            singEngine.removeListener();
        }
    }

    @Override
    public void onRecoedBegin() {

    }

    @Override
    public void onPlayCompeleted() {

    }

    /**
     * UI work goes to the main handler. It cancels the ring, runs stopRecord while this view is
     * still the listener, makes path playable through setVoiceRes, then notifies the listener. A
     * failed result only shows a tip.
     */
    @Override
    public void onResult(JSONObject result) {
        Log.d("TAG", "onResult: ");
        if (RecordResultUtil.isSuccess(result)) {
            BaseApplication.getInstance().getMainHandler().post(() -> {
                if (binding != null) {
                    binding.recordProgressBar.cancel();
                }
                Logger.i("qid: " + qstDetailLevel2.getQid() + " score: " + RecordResultUtil.getOverAll(result));
                stopRecord();
                setVoiceRes(path);
                if (onResultListener != null) {
                    onResultListener.onResult(path, result);
                }

            });
        } else {
            ToastUtil.showTip("评测结果异常，请检测网络或稍后重试", 1);
        }
    }

    /**
     * Runs on the view's own queue. It resets the record button and label and posts
     * RecordStateEvent(false), but leaves the loading indicator as it was.
     */
    @Override
    public void onEnd(ResultBody rb) {
        if (binding != null) {
            binding.getRoot().post(() -> {

                if (binding == null) {
                    return;
                }
                binding.buttonRecordCenter.setSelected(false);
                binding.recordText.setText(getContext().getString(R.string.restart_record));
                EventBus.getDefault().post(new RecordStateEvent(false));
                binding.recordProgressBar.cancel();

            });
        }

    }

    /**
     * Whether canceled or not, only the record ring is cancelled, and only while binding exists.
     */
    @Override
    public void onRecordStop(boolean isCanceled) {
        if (binding != null) {
            binding.getRoot().post(() -> {
                if (binding == null) {
                    return;
                }
                binding.recordProgressBar.cancel();
            });
        }
    }

    /**
     * Called on the main thread after a successful evaluation, with the recording file path and
     * the engine's raw JSON result.
     */
    public interface OnResultListener{
        void onResult(String path, JSONObject result);
    }


    /**
     * Read in startRecord and onResult, so it must be set before the first recording.
     */
    public void setQstDetailLevel2(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    /**
     * Only one listener is kept, and a new call replaces it.
     */
    public void setOnRecordListener(OnResultListener listener) {
        onResultListener = listener;
    }
}
