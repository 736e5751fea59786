/*
 * Drives a list of practice sentences in which one focused row can play its reference audio,
 * record and score the learner's reading, and play the recording back. The bind step, the click
 * handlers and the engine and player callbacks all share one adapter-wide status, the focused
 * index, the binding that shows the current animation and a list of timeout tasks. Any new
 * playback or recording is preceded by cancelPlayAndRecord and cancelAnimating. The practice mode
 * chains the steps: rebinding an idle focused row can start reference playback or recording by
 * itself. A finished recording is parsed into scores and its audio file uploaded, then the result
 * goes to the upload route chosen by the invoke type.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.baselibrary.widget.GetTouchTextListener;
import com.dralatro.baselibrary.widget.TouchTextHandler;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.ExerciseResultCallBack;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.bookspeak.ScoreWord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.room.readexpansion.ArticleStudyRecord;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ItemSpeakSentenceBinding;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.SpeakRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.eventbus.UpdateRecord;
import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit.ReadExpansionApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SentenceSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead.UploadArticleRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.DseUnitSegmentChildrenData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse.SentencesNewCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestExtracurricularReadApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestResourceApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.ExerciseRecordResult;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.ItemStatus;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.PracticeMode;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Items are SentenceCompat objects and each row is an ItemSpeakSentenceBinding. Only the row at
 * mFocusIndex shows the play, record and my-voice controls and reacts to the practice mode.
 */
public class SpeakSentenceAdapter extends BaseBindingAdapter {

    public static final String TAG = SpeakSentenceAdapter.class.getName();

    /**
     * Host callbacks. onItemRecordComplete comes from handleSpeakResult on the main handler.
     * onItemRowPlayComplete comes from onRawPlayFinish, onItemMyPlayComplete from the end of
     * my-voice playback, and onItemClick from a row tap.
     */
    public interface ItemEventListener {
        void onItemRecordComplete(int position);
        void onItemRowPlayComplete(int position);
        void onItemMyPlayComplete(int position);
        void onItemClick(int position);
    }

    private Context mContext;
    private List<SentenceCompat> mData;

    /**
     * Set through setHomeworkResId. uploadHomeworkRecord calls equals on the resource id and
     * returns unless it matches HomeWorkHelper.ebag_resId, so both ids must be set before a
     * homework-mode result is uploaded.
     */
    private String mHomeworkId;
    private String mHomeworkResId;

    /**
     * Selects the upload route in uploadRecordResult: 1 and 9 unit sentence records, 4
     * extracurricular reading, 7 reading training, 2, 5 and 10 homework, 8 the second sentence
     * record type. Value 7 also strips the role name from the end of the text instead of the
     * start. Values 1 and 9 additionally write downloaded audio paths to the local database.
     */
    private volatile int mInvokeType;

    /**
     * Guards mTimingStopTasks in addStopTask and cancelStopTasks, so adding and cancelling
     * timeouts cannot interleave.
     */
    private final Object mTaskLock = new Object();
    /**
     * Index of the expanded row, or -1 when the user collapsed it. The mode chains advance it by
     * incrementing. Once it passes the last index, no row matches during binding and the chain
     * stops.
     */
    private volatile int mFocusIndex = -1;
    /**
     * A single status for the whole adapter, because only the focused row plays or records.
     * Callbacks compare it before continuing a chain, so resetting it to NONE stops any pending
     * continuation.
     */
    private volatile ItemStatus mStatus = ItemStatus.NONE;
    private volatile PracticeMode mPracticeMode = PracticeMode.NONE;
    /**
     * Position whose recording most recently began, set in onRecoedBegin. The record button and
     * the timeout stop a recording only when it belongs to this position.
     */
    private volatile int isSpeakIndex = -1;
    private volatile boolean isShowTrans = false;
    private ItemEventListener mItemEventListener;
    /**
     * cancelAnimating resets the icons and progress rings on this binding. onRawPlayFinish clicks
     * its record button to chain into recording.
     */
    private ItemSpeakSentenceBinding mAnimatingBinding = null;//记录当前正在动画中的 Binding
    /**
     * Shared engine instance. Each operation installs its own listener with setOnResultListener,
     * so only the most recently installed listener receives callbacks.
     */
    private SingEngineUtils mEngine = SingEngineUtils.getInstance();
    /**
     * Type 2 entries are recording timeouts. onBindViewHolder reads their tag, type and timing to
     * resume the progress ring after a rebind.
     */
    private final List<TimingStopTask> mTimingStopTasks = new ArrayList<>();//超时自动退出的任务

    /**
     * Base for the reading-training duration (now minus this). It stays 0 when the constructor
     * without a start time is used.
     */
    private long startTime;

    /**
     * Normalises the spaces in every eng_text before the first bind, then focuses row 0.
     */
    public SpeakSentenceAdapter(Context context, List<SentenceCompat> list, PracticeMode practiceMode, int invokeMode) {
        super();
        mContext = context;
        mData = list;
        mPracticeMode = practiceMode;
        mInvokeType = invokeMode;
        decorateData();
        init();
    }

    /**
     * Same as the other constructor, and also records the start time used later by
     * uploadReadingTrainingRecord.
     */
    public SpeakSentenceAdapter(Context context, List<SentenceCompat> list, PracticeMode practiceMode, int invokeMode, long starTime) {
        super();
        mContext = context;
        mData = list;
        mPracticeMode = practiceMode;
        mInvokeType = invokeMode;
        this.startTime = starTime;
        decorateData();
        init();
    }

    /**
     * The first sentence starts out focused, so the first bind of row 0 can auto-start the chosen
     * mode.
     */
    private void init() {
        mFocusIndex = 0;
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row view itself.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_speak_sentence, parent, false);
        return new BindingViewHolder(ItemSpeakSentenceBinding.bind(itemView));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always wraps an ItemSpeakSentenceBinding.
        ItemSpeakSentenceBinding binding = (ItemSpeakSentenceBinding) holder.binding;
        // initEvent and the row click listener read the position back from this tag, so the tag
        // must be set before initEvent runs.
        binding.getRoot().setTag(position);

        SentenceCompat item = mData.get(position);

        Logger.i(TAG + "onBindViewHolder: "+item.eng_text);

        // Listeners are re-registered on every bind, so each one captures the current position and
        // item of a recycled view.
        initEvent(binding);

        setupEngTextView(binding, item);

        if (isShowTrans) {
            binding.tvSentenceTextCn.setText(item.createChineseShowSpan());
            binding.tvSentenceTextCn.setVisibility(View.VISIBLE);
        } else {
            binding.tvSentenceTextCn.setVisibility(View.GONE);
        }

        // The focused row becomes the animating binding. Later status-driven icon changes and the
        // record-button chain act on it.
        if (mFocusIndex == position) {
            mAnimatingBinding = binding;
            // A scored row shows the score ring when module function 2 is allowed for this invoke
            // type. Otherwise it shows the analyse button, whose click posts an event for the
            // activity.
            if (item.hasScore()) {
                if (ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
                    binding.btnAnalyze.setVisibility(View.INVISIBLE);
                    appraise(binding, item);
                } else {
                    binding.llAppraiseArea.setVisibility(View.GONE);
                    binding.btnAnalyze.setVisibility(View.VISIBLE);
                }
            } else {
                binding.llAppraiseArea.setVisibility(View.GONE);
                binding.btnAnalyze.setVisibility(View.INVISIBLE);
            }
            // The my-voice button appears when a recording exists either locally or as a remote
            // url; a remote-only recording is downloaded on click.
            if (TextUtil.isNotEmpty(item.getMy_sound_path()) || TextUtil.isNotEmpty(item.getMy_sound_url())) {
                binding.flMyVoice.setVisibility(View.VISIBLE);
            } else {
                binding.flMyVoice.setVisibility(View.GONE);
            }

            binding.getRoot().setBackground(mContext.getDrawable(R.drawable.bg_sentence_select));

            binding.rlSpeakBtn.setVisibility(View.VISIBLE);

            // Icons are restored from mStatus because rebinding can happen while audio is still
            // playing.
            if (mStatus == ItemStatus.PLAYING_RAW_VOICE) {
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.playing_small);
            } else {
                binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice);
                binding.tcpPlayRowTime.setVisibility(View.GONE);
            }

            // Recording and analysing both keep the ring visible so it survives a rebind.
            if (mStatus == ItemStatus.RECORDING_VOICE || mStatus == ItemStatus.ANALYSING_VOICE) {
                binding.ibRecordVoice.setBackgroundResource(R.mipmap.playing);

                binding.tcpRecordTime.setVisibility(View.VISIBLE);
                // Defaults of 1000/1000 draw a full ring. With a matching type 2 task, the ring
                // resumes at the elapsed time; for example, a 5000 ms task started 2000 ms ago
                // gives startProgress(5000, 2000, 360, 0).
                long max = 1000;
                long progress = 1000;
                if (mTimingStopTasks != null && mTimingStopTasks.size() > 0) {
                    for (TimingStopTask task : mTimingStopTasks) {
                        if (position == task.getTag() && 2 == task.getType()) {
                            max = task.getTaskTime();
                            progress = task.getStartedTime();
                            break;
                        }
                    }
                }
                mAnimatingBinding.tcpRecordTime.startProgress(max, progress, 360, 0);
            } else {
                binding.ibRecordVoice.setBackgroundResource(R.mipmap.record_voice);
                binding.tcpRecordTime.setVisibility(View.GONE);
                binding.tcpRecordTime.cancel();
            }

            if (mStatus == ItemStatus.PLAYING_MY_VOICE) {
                binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.playing_small);
                // Same resume logic as for recording, looking up a type 3 task for the same
                // position.
                long max = 1000;
                long progress = 1000;
                if (mTimingStopTasks != null && mTimingStopTasks.size() > 0) {
                    for (TimingStopTask task : mTimingStopTasks) {
                        if (position == task.getTag() && 3 == task.getType()) {
                            max = task.getTaskTime();
                            progress = task.getStartedTime();
                            break;
                        }
                    }
                }
                mAnimatingBinding.tcpPlayMyTime.startProgress(max, progress, 360, 0);
            } else {
                binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice);
                binding.tcpPlayMyTime.setVisibility(View.GONE);
            }

            // Mode-driven auto start. When idle, AUTO, ONLY_ROW and ROW_RECORD begin reference
            // playback on the focused row, so advancing mFocusIndex and rebinding moves the chain
            // to the next sentence.
            if (mPracticeMode == PracticeMode.AUTO || mPracticeMode == PracticeMode.ONLY_ROW) {
                if (mStatus == ItemStatus.NONE) {
                    doRowClick(binding, position);
                }
            } else if (mPracticeMode == PracticeMode.ROW_RECORD) {
                if (mStatus == ItemStatus.NONE) {
                    doRowClick(binding, position);
                }
            } else if (mPracticeMode == PracticeMode.ONLY_RECORD) {
                // ONLY_RECORD starts recording right away unless a recording or analysis is
                // already running. Empty English text never records.
                if (TextUtil.isNotEmpty(item.getEng_text()) && (mStatus != ItemStatus.RECORDING_VOICE && mStatus != ItemStatus.ANALYSING_VOICE)) {
                    cancelPlayAndRecord();
                    cancelAnimating();
                    String text = binding.tvSentenceTextEng.getText().toString().trim();
                    String speakContent;
                    // Version 1 data keeps the role name separately, so its eng_text is read as it
                    // stands.
                    if (item.data_version == 1) {
                        speakContent = item.eng_text;
                    } else {
                        // A leading role name of length n is cut off, or a trailing one when the
                        // invoke type is 7. For example, with n = 4 and a 10-character text, type
                        // 7 keeps characters 0 to 5 and the other types keep characters 4 onward,
                        // both trimmed.
                        int length = TextUtil.getNameLength(text);
                        speakContent = (length>0) ? ((mInvokeType == 7) ? text.substring(0, (text.length() - length)).trim() : text.substring(length).trim()) : text;
                        // If cutting the name leaves nothing, the raw eng_text is scored instead
                        // of an empty string.
                        speakContent = (length > 0 && TextUtil.isEmpty(speakContent)) ? item.eng_text : speakContent;
                    }
                    startRecord(binding, position, speakContent);
                }
            }
        } else {
            // Unfocused rows hide every control and the selection background.
            binding.llAppraiseArea.setVisibility(View.GONE);
            binding.rlSpeakBtn.setVisibility(View.GONE);
            binding.btnAnalyze.setVisibility(View.INVISIBLE);

            binding.getRoot().setBackground(null);
        }
        // Word lookup by touch is enabled only on the focused row.
        setTouchTextListener(binding, position);
    }

    /**
     * TouchTextHandler reports the touched word, which opens the word lookup screen. Other rows
     * get a null listener so a recycled view keeps no handler from its earlier focus.
     */
    private void setTouchTextListener(final ItemSpeakSentenceBinding binding, int position) {
        if (mFocusIndex == position) {
            binding.tvSentenceTextEng.setOnTouchListener(
                    new TouchTextHandler(new GetTouchTextListener() {
                        @Override
                        public void onWordClicked(String word) {
                            BaseApplication.getInstance().jumpToSearchWord(mContext, word);
                        }
                    }));
        } else {
            binding.tvSentenceTextEng.setOnTouchListener(null);
        }
    }

    /**
     * Position and item are read from the root tag set in onBindViewHolder and captured by every
     * listener below.
     */
    private void initEvent(final ItemSpeakSentenceBinding binding) {
        final int position = (int) binding.getRoot().getTag();
        final SentenceCompat item = mData.get(position);

        binding.ibPlayRowVoice.setOnClickListener(v -> {
            // Debouncing is keyed on TAG, so quick taps on any button of any row count against the
            // same window.
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            doRowClick(binding, position);
        });

        binding.ibRecordVoice.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            if (TextUtil.isNotEmpty(item.getEng_text())) {
                // While recording or analysing, the button only stops a recording on this same
                // row; during analysis a tap is ignored.
                if (mStatus == ItemStatus.RECORDING_VOICE || mStatus == ItemStatus.ANALYSING_VOICE) {
                    if (mStatus == ItemStatus.RECORDING_VOICE && isSpeakIndex == position) {
                        // The timeout is cancelled before stopRecord so it cannot fire a second
                        // stop for the same take.
                        cancelStopTasks();
                        stopRecord();
                    }
                } else {
                    // Otherwise any playback or earlier recording is cut off first, and the text
                    // to score is derived the same way as in the ONLY_RECORD auto start.
                    cancelPlayAndRecord();
                    cancelAnimating();
                    String text = binding.tvSentenceTextEng.getText().toString().trim();
                    String speakContent;
                    if (item.data_version == 1) {
                        speakContent = item.eng_text;
                    } else {
                        int length = TextUtil.getNameLength(text);
                        speakContent = (length>0) ? ((mInvokeType == 7) ? text.substring(0, (text.length() - length)).trim() : text.substring(length).trim()) : text;
                        speakContent = (length > 0 && TextUtil.isEmpty(speakContent)) ? item.eng_text : speakContent;
                    }
                    startRecord(binding, position, speakContent);
                }
            }
        });

        binding.ibPlayMyVoice.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // The status is set before a possible download, because downloadMyVoice plays only
            // while the status is still PLAYING_MY_VOICE and the row is still focused.
            if (mStatus != ItemStatus.PLAYING_MY_VOICE) {
                setStatus(ItemStatus.PLAYING_MY_VOICE);
                if (TextUtil.isNotEmpty(item.getMy_sound_path())
                        && SoundManager.isFileExistsNotEmpty(item.getMy_sound_path())) {
                    // 本地已有录音文件则直接播放，否则先下载
                    playMyVoice(binding, position);
                } else {
                    downloadMyVoice(binding, position);
                }
            } else {
                // A second tap during my-voice playback stops it.
                cancelPlayAndRecord();
                cancelAnimating();
            }
        });

        binding.btnAnalyze.setOnClickListener(view -> {
            if(BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            // Only a scored sentence without access to module function 2 reacts; it posts an event
            // carrying the activity's TAG and SHOW_VIP_DIALOG code.
            if(item.hasScore()){
                if(!ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)){
                    EventMessage eventMessage = new EventMessage(SentenceSpeakActivity.TAG);
                    eventMessage.code = SentenceSpeakActivity.SHOW_VIP_DIALOG;
                    EventBus.getDefault().post(eventMessage);
                }
            }
        });

        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }

            // Tapping the focused row collapses it (-1); tapping any other row focuses that one.
            if (mFocusIndex == (int) v.getTag()) {
                mFocusIndex = -1;
            } else {
                mFocusIndex = (int) v.getTag();
            }
            boolean isRecording = false;
            // While the engine records, its listener is replaced by one that only refreshes on
            // stop, so the pending score of that take is not processed here and the refresh waits
            // for onRecordStop.
            if (mEngine.isRecording()) {
                isRecording = true;
                mEngine.setOnResultListener(new SingEngineUtils.MyResultListener() {
                    @Override
                    public void onRecoedBegin() {

                    }

                    @Override
                    public void onResult(JSONObject o) {

                    }

                    @Override
                    public void onEnd(ResultBody resultBody) {

                    }

                    @Override
                    public void onRecordStop(boolean isCancel) {
                        Logger.i("测评引擎停止，进行更新");
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onPlayCompeleted() {

                    }
                });
            }

            cancelAnimating();
            cancelPlayAndRecord();
            // Without a running recording, the list refreshes at once.
            if (!isRecording) {
                notifyDataSetChanged();
            }
            // The host receives the position captured at bind time.
            mItemEventListener.onItemClick(position);
        });
    }

    /**
     * For a scored sentence without function 2, the text gets a completion icon. Building from
     * toString drops the spans of createEnglishShowSpan, then two spaces are appended and the last
     * one is replaced by an 18 dp image. For example, "Hi" becomes "Hi  " with the icon on range 3
     * to 4.
     */
    private void setupEngTextView(final ItemSpeakSentenceBinding binding, SentenceCompat item) {
        if (item.hasScore() && !ModuleControlHelper.canUseFunction(ModuleControlHelper.getModuleIdByInvokeMode(mInvokeType), 2)) {
            Drawable icon_completed = mContext.getResources().getDrawable(R.mipmap.icon_sentence_complete, null);
            icon_completed.setBounds(0, 0,
                    DensityUtil.dpToPx(18), DensityUtil.dpToPx(18));

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.createEnglishShowSpan().toString());
            spannableStringBuilder.append("  ");
            int roleNameLength = -1;
            // The bold range is the role_eng length for version 1 data, or the name length found
            // in the text otherwise; 0 or less means no bold.
            if(item.data_version == 1){
                if(TextUtil.isNotEmpty(item.role_eng)){
                    roleNameLength = item.role_eng.length();
                }
            }else {
                roleNameLength = TextUtil.getNameLength(spannableStringBuilder.toString());
            }
            if (roleNameLength > 0) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                        0, roleNameLength,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.setSpan(new ImageSpan(icon_completed, ImageSpan.ALIGN_CENTER),
                    spannableStringBuilder.length()-1, spannableStringBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvSentenceTextEng.setText(spannableStringBuilder);
        } else {
            binding.tvSentenceTextEng.setText(item.createEnglishShowSpan());
        }
    }

    /**
     * The task is added and posted on the main handler with its own duration as the delay, under
     * the lock so cancelStopTasks sees either both steps or neither.
     */
    private void addStopTask(TimingStopTask task) {
        if (task == null) {
            return;
        }
        synchronized (mTaskLock) {
            mTimingStopTasks.add(task);
            SettingsApp.getInstance().getMainHandler().postDelayed(task, task.getDelayTime());
        }
    }

    /**
     * setRunnable(false) also disarms a task whose run is already queued, and removeCallbacks
     * drops pending ones; the list is then emptied.
     */
    private void cancelStopTasks() {
        if (mTimingStopTasks == null) {
            return;
        }
        synchronized (mTaskLock) {
            for (TimingStopTask task : mTimingStopTasks) {
                task.setRunnable(false);
                SettingsApp.getInstance().getMainHandler().removeCallbacks(task);
            }
            mTimingStopTasks.clear();
        }
    }

    /**
     * The status goes to NONE first so that in-flight callbacks checking it do not continue a
     * chain. The steps then stop the engine recording and playback, timeouts and the reference
     * player. Views are untouched, so callers pair this with cancelAnimating. Exceptions are
     * printed and swallowed.
     */
    public void cancelPlayAndRecord() {
        try {
            setStatus(ItemStatus.NONE);
            mEngine.cancelRecord();
            mEngine.stopPlayRecord();
            cancelStopTasks();
            RBPlayerUtil.getInstance().stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the local learner recording through the engine. A missing or empty file resets
     * everything and shows a toast instead.
     */
    private void playMyVoice(final ItemSpeakSentenceBinding binding, final int index) {
        final SentenceCompat item = mData.get(index);
        if (!SoundManager.isFileExistsNotEmpty(item.my_sound_path)) {
            ToastUtil.showShortTip("音频文件缺失");
            cancelPlayAndRecord();
            cancelAnimating();
            setStatus(ItemStatus.NONE);
            return;
        }
        mEngine.setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {}

            @Override
            public void onResult(JSONObject o) {}

            @Override
            public void onEnd(ResultBody resultBody) {}

            @Override
            public void onRecordStop(boolean isCancel) {}

            @Override
            public void onPlayCompeleted() {
                // Completion work runs on the main handler. In AUTO mode it advances the focus,
                // and notifyDataChange rebinds so the next row starts its reference audio.
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        return;
                    }
                    cancelPlayAndRecord();
                    cancelAnimating();
                    if (mPracticeMode == PracticeMode.AUTO) {
                        mFocusIndex++;
                    }
                    if (mItemEventListener != null) {
                        mItemEventListener.onItemMyPlayComplete(index);
                    }
                    notifyDataChange();
                });
            }
        });

        // Icon change, animating binding and playback start are posted to the main handler, so
        // this method can be called from the io thread after a download.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            binding.ibPlayMyVoice.setBackgroundResource(R.mipmap.playing_small);
            mAnimatingBinding = binding;
            mEngine.playRecord(item.my_sound_path);
        });
    }

    /**
     * Ring colour by overall score: 80 and above green, 60 to 79 yellow, below 60 red; for
     * example, 75 gets the yellow ring and the normal colour.
     */
    private void appraise(ItemSpeakSentenceBinding binding, SentenceCompat sentence) {
        if (sentence.score >= 80) {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_green);
            binding.tvSentenceScore.setTextColor(Constant.COLOR_GREAT);
        } else if (sentence.score >= 60) {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_yellow);
            binding.tvSentenceScore.setTextColor(Constant.COLOR_NORMAL);
        } else {
            binding.tvSentenceScore.setBackgroundResource(R.drawable.ring_red);
            binding.tvSentenceScore.setTextColor(Constant.COLOR_BAD);
        }
        binding.tvCompleteAgree.setText(String.valueOf(sentence.complete_score));
        binding.tvAccuracyAgree.setText(String.valueOf(sentence.accuracy_score));
        binding.tvFluencyAgree.setText(String.valueOf(sentence.fluency_score));
        binding.tvSentenceScore.setText(String.valueOf(sentence.score));
        binding.llAppraiseArea.setVisibility(View.VISIBLE);
    }

    /**
     * A sentence can have several reference clips, played in order from rowPlayIndex. The path
     * list must be at least as long as the url list, otherwise nothing plays.
     */
    private void playRawVoice(final ItemSpeakSentenceBinding binding, final int index, int rowPlayIndex) {
        final SentenceCompat item = mData.get(index);
        if (item.eng_sound_url == null || item.eng_sound_url.size() < 1 ||
                item.eng_sound_path == null || item.eng_sound_path.size() < item.eng_sound_url.size()) {
            return;
        }

        setStatus(ItemStatus.PLAYING_RAW_VOICE);

        // An empty or missing local path for this clip sends it to downloadRowVoice on the thread
        // pool, which calls back here once the file is written.
        String soundPath = item.eng_sound_path.get(rowPlayIndex);
        if (TextUtil.isNotEmpty(soundPath) && SoundManager.isFileExistsNotEmpty(soundPath)) {
            // Playback starts on prepare only if the row is still focused and still in
            // PLAYING_RAW_VOICE, so a cancel between startPlay and prepare keeps it silent.
            RBPlayerUtil.getInstance().setOnPreparedListener((MediaPlayer mp) -> {
                        if (mFocusIndex == index && mStatus == ItemStatus.PLAYING_RAW_VOICE) {
                            mAnimatingBinding = binding;
                            binding.ibPlayRowVoice.setBackgroundResource(R.mipmap.playing_small);
                            mp.start();
                        }
                    });

            RBPlayerUtil.getInstance().setOnCompletionListener(mediaPlayer ->
                    SettingsApp.THREAD_POOL.execute(() -> {
                        // After each clip, the next one plays while status and focus are
                        // unchanged. For example, with 3 urls, clip 2 completes with 2 < 2 false
                        // and finishes the row on the main handler.
                        if (mFocusIndex == index) {
                            if (mStatus == ItemStatus.PLAYING_RAW_VOICE &&
                                    rowPlayIndex < item.eng_sound_url.size() - 1) {
                                playRawVoice(binding, index, rowPlayIndex + 1);
                            } else {
                                SettingsApp.getInstance().getMainHandler().post(this::onRawPlayFinish);
                            }
                        }
                    }));

            RBPlayerUtil.getInstance().setOnErrorListener((mediaPlayer, i, i1) -> {
                cancelPlayAndRecord();
                cancelAnimating();
                return false;
            });

            RBPlayerUtil.getInstance().startPlay(soundPath);
        } else {
            SettingsApp.THREAD_POOL.execute(() -> downloadRowVoice(binding, index, rowPlayIndex));
        }
    }

    /**
     * Ends reference playback. ONLY_ROW advances to the next row and rebinds, which starts its
     * audio. AUTO and ROW_RECORD click the record button of the animating binding, so recording
     * follows on the same row.
     */
    private void onRawPlayFinish() {
        cancelPlayAndRecord();
        cancelAnimating();
        if (mPracticeMode == PracticeMode.ONLY_ROW) {
            mFocusIndex++;
            notifyDataChange();
        } else if (mPracticeMode == PracticeMode.AUTO || mPracticeMode == PracticeMode.ROW_RECORD) {
            mAnimatingBinding.ibRecordVoice.performClick();//直接点击录音按钮
        }
        if (mItemEventListener != null) {
            // In ONLY_ROW this is the row that just finished, because the focus was already
            // incremented.
            mItemEventListener.onItemRowPlayComplete(mFocusIndex - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Counts sentences that have a score.
     */
    public int getFinishedItemCount() {
        int count = 0;
        for (SentenceCompat item : mData) {
            if (item.hasScore()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect the rows.
     */
    public List<SentenceCompat> getData() {
        return mData;
    }

    /**
     * A null list is ignored. A new list is normalised, playback is stopped and every row rebinds.
     */
    public void setData(List<SentenceCompat> data) {
        if (data == null) {
            return;
        }
        mData = data;
        decorateData();
        notifyDataChange();
    }

    /**
     * Rewrites eng_text in place on the caller's objects, replacing special space characters; a
     * null or empty list is skipped.
     */
    private void decorateData() {
        if (mData == null || mData.size() < 1) {
            return;
        }
        String text;
        for (SentenceCompat bean : mData) {
            text = bean.eng_text;
            text = TextUtil.replaceSpecialSpaces(text);
            bean.eng_text = text;
        }
    }

    private void downloadRowVoice(final ItemSpeakSentenceBinding binding, final int index, final int rawPlayIndex) {
        final SentenceCompat item = mData.get(index);
        if (item.eng_sound_url == null || item.eng_sound_url.size() < 1 ||
                item.eng_sound_path == null || item.eng_sound_path.size() < item.eng_sound_url.size()) {
            return;
        }
        String url = item.eng_sound_url.get(rawPlayIndex);
        // The file name comes from the current time, so each download writes a new file.
        String filePath = SettingsApp.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH + File.separator + System.currentTimeMillis() + ".mp3";

        File soundFile = new File(filePath);
        if (soundFile.exists() && soundFile.length() > 0) {
            item.eng_sound_path.set(rawPlayIndex, filePath);
            playRawVoice(binding, index, rawPlayIndex);
            return;
        }

        // Both subscribe and observe use io, so every callback below runs off the main thread;
        // errors are only logged.
        SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestResourceByPth: onError: ");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        OutputStream outputStream = null;
                        try {
                            File soundFile = new File(filePath);
                            if (!soundFile.getParentFile().exists()) {
                                soundFile.getParentFile().mkdirs();
                            }
                            if (!soundFile.exists()) {
                                soundFile.createNewFile();
                            }
                            outputStream = new FileOutputStream(soundFile);
                            // The whole response body is read into memory and written in one call.
                            outputStream.write(responseBody.bytes());
                            outputStream.flush();
                            item.eng_sound_path.set(rawPlayIndex, filePath);
                            // Playback resumes only if the user has not cancelled or moved focus
                            // during the download. Invoke types 1 and 9 also persist the new local
                            // path in the unit sentence table.
                            SettingsApp.THREAD_POOL.execute(() -> {
                                if (mStatus == ItemStatus.PLAYING_RAW_VOICE && mFocusIndex == index) {
                                    playRawVoice(binding, index, rawPlayIndex);
                                }

                                if (mInvokeType == 1 || mInvokeType == 9) {
                                    SpeakRecordHelper.insertUnitSentence(item.toUntiSentence());
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (null != outputStream) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void downloadMyVoice(final ItemSpeakSentenceBinding binding, final int index) {
        final SentenceCompat item = mData.get(index);
        if (TextUtil.isEmpty(item.my_sound_url)) {
            return;
        }

        String url = item.my_sound_url;
        // The name is the MD5 of the url plus the engine's audio extension, so the same url always
        // maps to the same file.
        String filePath = SettingsApp.UNIT_MY_SOUND_SAVE_PATH + File.separator + MD5Utils.getMD5(url) + "." + RBSingEngine.getAudioType().getValue();

        SpeakRetrofit.getInstance().createRequest(Constant.TIKU_HOST, Request_ResourceByPath.class)
                .getNetResource(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestResourceByPth: onError: ");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        OutputStream outputStream = null;
                        try {
                            File soundFile = new File(filePath);
                            if (!soundFile.getParentFile().exists()) {
                                soundFile.getParentFile().mkdirs();
                            }
                            if (!soundFile.exists()) {
                                soundFile.createNewFile();
                            }
                            outputStream = new FileOutputStream(soundFile);
                            outputStream.write(responseBody.bytes());
                            outputStream.flush();
                            item.my_sound_path = filePath;
                            // This runs on an io thread; playMyVoice posts its view work to the
                            // main handler.
                            if (mStatus == ItemStatus.PLAYING_MY_VOICE && mFocusIndex == index) {
                                playMyVoice(binding, index);
                            }
                            if (mInvokeType == 1 || mInvokeType == 9) {
                                SpeakRecordHelper.insertUnitSentence(item.toUntiSentence());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (null != outputStream) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The context must be a FragmentActivity for the permission request. Denial shows an
     * explanation dialog and nothing is recorded.
     */
    private synchronized void startRecord(final ItemSpeakSentenceBinding binding, final int position, String speakContent) {
        PermissionUtils.requestRecordPermission((FragmentActivity) mContext, (allGranted, grantedList, deniedList) -> {
            if(allGranted){
                trueStartRecord(binding, position,speakContent);
            }else {
                PermissionUtils.createTipsDialog((FragmentActivity) mContext, "麦克风授权告知", "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
            }
        });
    }


    /**
     * Does nothing while the engine is recording or testing, and refuses without network with a
     * toast.
     */
    private synchronized void trueStartRecord(final ItemSpeakSentenceBinding binding, final int position, String speakContent) {
        Logger.i("测评文本："+speakContent);
        if (mEngine.isRecording() || mEngine.isTesting()) {
            return;
        }

        if (!SettingsApp.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip(mContext.getString(R.string.no_net_fail));
            return;
        }
        // Each take gets a new file named by the current time; saveSpeakRecord later stores this
        // path on the sentence.
        String filePath = SettingsApp.UNIT_MY_SOUND_SAVE_PATH + File.separator
                + System.currentTimeMillis() + "." + RBSingEngine.getAudioType().getValue();
        mEngine.setRecordFilePath(filePath);
        mEngine.setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {
                // 录音开始回调
                Logger.i("onBegin: 评测开始");
                setStatus(ItemStatus.RECORDING_VOICE);
                isSpeakIndex = position;
                Runnable task = () -> {
                    if (mStatus == ItemStatus.RECORDING_VOICE && isSpeakIndex == position) {
                        stopRecord();
                    }
                };
                //获取录音最大时间
                long maxTime = Math.max(Math.min(TextUtil.splitEngSentence(speakContent).length, 180) * 1000, 2500);
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    binding.ibRecordVoice.setBackgroundResource(R.mipmap.playing);
                    binding.tcpRecordTime.setVisibility(View.VISIBLE);
                    binding.tcpRecordTime.startProgress(maxTime, 360, 0);
                    mAnimatingBinding = binding;
                });
                // Type 2 with the row position lets a rebind find this timeout and resume the
                // ring. It stops only if this row is still recording when it fires.
                addStopTask(new TimingStopTask(position, 2, maxTime, task));
            }

            @Override
            public void onResult(JSONObject o) {
                // 测评结果回调
                Logger.i(TAG + "onResult: " + o);
                // Analysing blocks new recordings until handleSpeakResult resets the status.
                setStatus(ItemStatus.ANALYSING_VOICE);
                cancelStopTasks();

                handleSpeakResult(position, filePath, o);
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                Logger.i("onEnd: 评测结束，" + resultBody);
                // Engine end resets status, timeouts and icons.
                setStatus(ItemStatus.NONE);
                cancelStopTasks();
                cancelAnimating();
            }

            @Override
            public void onRecordStop(boolean isCancel) {
                // 测评停止后回调
                Logger.i("onRecordStop：测评引擎停止录制和测评");
            }

            @Override
            public void onPlayCompeleted() {

            }

        });
        // Invoke type 1 remembers the row and its text in preferences before recording.
        if (mInvokeType == 1) {
            AppSharedPreferencesHelper.saveUnitSentenceSpeakPosInfo(position, mData.get(position).eng_text);
        }
        // A stored grade greater than 0 is passed to the engine; -1 means none stored.
        int grade = AppSharedPreferencesHelper.getInt("speak_select_book_grade", -1);
        if (grade > 0) {
            mEngine.setGrade(String.valueOf(grade));
        }
        mEngine.startParagraphReview(speakContent, 100);
    }

    /**
     * Ignored while the engine is testing. With network the engine stops and scores, leading to
     * onResult; without network the take is cancelled with a toast.
     */
    private synchronized void stopRecord() {
        if (mEngine.isTesting()) {
            return;
        }
        setStatus(ItemStatus.NONE);
        if (SettingsApp.getInstance().isNetworkAvailable()) {
            mEngine.stopRecord();
        } else {
            mEngine.cancelRecord();
            ToastUtil.showShortTip(mContext.getString(R.string.no_net_fail));
        }
    }

    /**
     * A stale position (list replaced while scoring) just resets the status.
     */
    private void handleSpeakResult(int position, String filePath, JSONObject result) {
        if (position >= getItemCount() || mData.get(position) == null) {
            setStatus(ItemStatus.NONE);
            return;
        }
        SentenceCompat sentence = mData.get(position);
        try {
            // Only a successful result with a non-empty reference text is saved; a failure shows
            // the engine's error message.
            if (RecordResultUtil.isSuccess(result)) {
                String speakText = RecordResultUtil.getRefText(result);
                if (TextUtil.isEmpty(speakText) || !speakText.equals(RecordResultUtil.getRefText(result))) {
                    cancelAnimating();
                    setStatus(ItemStatus.NONE);
                    ToastUtil.showShortTip("数据异常！");
                    return;
                }
                saveSpeakRecord(sentence, filePath, result);
            } else {
                ToastUtil.showShortTip("测评失败：" + RecordResultUtil.getError(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cancelAnimating();
            cancelStopTasks();
            setStatus(ItemStatus.NONE);

            SettingsApp.getInstance().getMainHandler().post(() -> {
                // AUTO plays back the new take, whose path saveSpeakRecord just set. Its
                // completion then advances the focus. ROW_RECORD and ONLY_RECORD advance right
                // away.
                if (mPracticeMode == PracticeMode.AUTO) {
                    if (TextUtil.isNotEmpty(sentence.getMy_sound_path())
                            && SoundManager.isFileExistsNotEmpty(sentence.getMy_sound_path())) {
                        setStatus(ItemStatus.PLAYING_MY_VOICE);
                        playMyVoice(mAnimatingBinding, position);
                    }
                } else if (mPracticeMode == PracticeMode.ROW_RECORD || mPracticeMode == PracticeMode.ONLY_RECORD) {
                    mFocusIndex++;
                    cancelPlayAndRecord();
                }
                if (mItemEventListener != null) {
                    mItemEventListener.onItemRecordComplete(position);
                }
                // The rebind lets the newly focused row auto-start according to the mode.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Copies engine scores onto the sentence and starts uploading. A negative overall score is
     * rejected with a toast and leaves the sentence unchanged.
     */
    private void saveSpeakRecord(final SentenceCompat sentence, String filePath,
                                 JSONObject result) {
        try {
            if (RecordResultUtil.getOverAll(result) < 0) {

                SettingsApp.getInstance().getMainHandler().post(() -> {
                    cancelAnimating();
                    setStatus(ItemStatus.NONE);
                    ToastUtil.showShortTip("得分异常！");
                });
                return;
            }
            // Sub-scores are cast to int and clamped at 0; for example, a fluency of -1 is stored
            // as 0.
            int fluency = (int) RecordResultUtil.getFluency(result);
            int completeness = (int) RecordResultUtil.getIntegrity(result);
            int accuracy = (int) RecordResultUtil.getPron(result);

            sentence.setScore(RecordResultUtil.getOverAll(result));
            sentence.setFluency_score(fluency < 0 ? 0 : fluency);
            sentence.setAccuracy_score(accuracy < 0 ? 0 : accuracy);
            sentence.setComplete_score(completeness < 0 ? 0 : completeness);

            List<ScoreWord> scoreWords = new ArrayList<>();
            JSONArray array = RecordResultUtil.getWordsDetail(result);
            JSONObject scoreObj;
            for (int i = 0; i < array.length(); i++) {
                scoreObj = array.getJSONObject(i);
                // 含 snt_details 时逐个取其中的子项
                if (scoreObj.has("snt_details")) {
                    for (int j = 0; j < scoreObj.getJSONArray("snt_details").length(); j++) {
                        JSONObject jsonObject = scoreObj.getJSONArray("snt_details").getJSONObject(j);
                        ScoreWord scoreWord = new ScoreWord();
                        scoreWord.word = jsonObject.getString("char");
                        scoreWord.score = jsonObject.getInt("score");
                        scoreWord.dp_type = jsonObject.optInt("dp_type", 0);
                        scoreWords.add(scoreWord);
                    }
                } else {
                    ScoreWord scoreWord = new ScoreWord();
                    scoreWord.word = scoreObj.getString("char");
                    scoreWord.score = scoreObj.getInt("score");
                    scoreWord.dp_type = scoreObj.optInt("dp_type", 0);
                    scoreWords.add(scoreWord);
                }
            }

            sentence.setScore_word(scoreWords);
            sentence.setMy_sound_path(filePath);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(result);
            // The raw result is stored as a one-element JSON array string.
            sentence.setmJSONObjectStr(jsonArray.toString());

            if (SoundManager.isFileExistsNotEmpty(filePath)) {
                // 录音文件上传
                uploadVoiceFile(sentence);
            } else {
                // With no usable audio file, the result is uploaded without a sound url.
                uploadRecordResult(sentence);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("测评结果解析异常！");
        }
    }

    /**
     * Uploads a unit sentence record with the API signature. On errno 0, the returned exercise_id
     * is stored on the selected unit in the practice view model.
     */
    private void uploadRecord(UnitSentenceSpeakRecord record) {
        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadSentenceSpeakRecord(record.toUploadMap(), SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<ExerciseRecordResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: 上传练习记录失败！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RequestResult<ExerciseRecordResult> result) {
                        Logger.i(TAG + "onNext: 上传练习记录返回结果：" + result.errmsg);
                        if (result.errno == 0) {
                            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().
                                    exercise_id = result.data.exercise_id;
                        }
                    }
                });
    }

    private void uploadRecord2(UnitSentenceSpeakRecord record) {
        Map<String, Object> map = record.toUploadMap();
        // Same as uploadRecord but marks the record with data_type 1.
        map.put("data_type", 1);
        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadSentenceSpeakRecord(map, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<ExerciseRecordResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: 上传练习记录失败！");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RequestResult<ExerciseRecordResult> result) {
                        Logger.i(TAG + "onNext: 上传练习记录返回结果：" + result.errmsg);
                        if (result.errno == 0) {
                            SettingsApp.getInstance().mSpeakPracticeVM.selectUnit.getValue().
                                    exercise_id = result.data.exercise_id;
                        }
                    }
                });
    }

    /**
     * Serialises every sentence of the list, not just the scored one, with read_type 2.
     */
    private void uploadExtracurricularReadRecord() {
        UploadArticleRecord uploadArticleRecord = new UploadArticleRecord(mData);
        Gson gson = GsonInstance.getInstance().getGson();
        String record = gson.toJson(uploadArticleRecord);
        Logger.i(TAG + "uploadAnswer: record  " + record);
        Map<String, Object> map = new HashMap<>();
        map.put("read_type", 2);
        map.put("record", record);
        MyRetrofit.getInstance().createRequest(RequestExtracurricularReadApi.class)
                .uploadRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ExerciseResultCallBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showLongTip("上传结果错误," + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<ExerciseResultCallBack> callBackBackData) {
                        if (callBackBackData.getErrno() == 0) {
                            Logger.i(TAG + "onNext: uploadAnswer success");
                            //更新Article记录
                            Article article = SettingsApp.getInstance()
                                    .mSpeakPracticeVM.selectArticle.getValue();
                            // On success the selected article gets a single-sentence record with
                            // the exercise id. postValue is used because this callback runs on an
                            // io thread.
                            if (article != null) {
                                article.setSingleSentence(
                                        uploadArticleRecord.toRecord(2
                                                , callBackBackData.getData().getExercise_id()));
                                //更新视图
                                SettingsApp.getInstance()
                                        .mSpeakPracticeVM.selectArticle.postValue(article);
                            }
                        } else {
                            ToastUtil.showLongTip("上传结果失败," + callBackBackData.getErrmsg());
                            Logger.i(TAG + "onNext: upLoadRecord  " + callBackBackData.getErrno()
                                    + "  " + callBackBackData.getData());
                        }
                    }
                });
    }

    /**
     * Uploads homework progress only for the matching resource id and only when at least one
     * sentence is scored.
     */
    private void uploadHomeworkRecord() {
        if(!mHomeworkResId.equals(HomeWorkHelper.ebag_resId)){
            return;
        }
        if (getItemCount() > 0) {
            List<SentenceCompat> data = new ArrayList<>();
            for (SentenceCompat item : mData) {
                if (item.hasScore()) {
                    data.add(item);
                }
            }
            if (!data.isEmpty()) {
                Map<String, Object> map = new HashMap<>();
                map.put("homework_id", mHomeworkId);
                map.put("resource_id", mHomeworkResId);
                // Progress is scored over total; for example, 3 of 12 gives 0.25.
                float progress = (float) data.size() / (float) getItemCount();
                map.put("progress", progress);

                // For these homework types, scores are copied onto the courseware children whose
                // id matches, and the full child list is sent. Other types send only the scored
                // sentences.
                if (HomeWorkHelper.type == -227
                        || HomeWorkHelper.type == -231
                        || HomeWorkHelper.type == -240
                        || HomeWorkHelper.type == -241) {
                    SentencesNewCoursewareData coursewareData =
                            (SentencesNewCoursewareData) HomeWorkHelper
                                    .getCoursewareData(SentencesNewCoursewareData.class);
                    for (DseUnitSegmentChildrenData dseItem : coursewareData.detail_data.children_data) {
                        for (SentenceCompat item : data) {
                            if (String.valueOf(dseItem.id).equals(item.id)) {
                                dseItem.score = item.score;
                                dseItem.fluency_score = item.fluency_score;
                                dseItem.accuracy_score = item.accuracy_score;
                                dseItem.complete_score = item.complete_score;
                                dseItem.score_word = item.score_word;
                                dseItem.mJSONObjectStr = item.mJSONObjectStr;
                                dseItem.my_sound_url = item.my_sound_url;
                                break;
                            }
                        }
                    }
                    map.put("detail_data", new Gson().toJson(coursewareData.detail_data.children_data));
                } else {
                    map.put("detail_data", new Gson().toJson(data));
                }

                MyRetrofit.getInstance().createRequest(RequestHomework.class)
                        .upLoadHomeWorkProgress(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<BackData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e, "uploadHomeworkRecord onError: ", e);
                            }

                            @Override
                            public void onNext(BackData responseData) {
                                Logger.i(TAG + "uploadHomeworkRecord onNext: " + responseData.getErrmsg());
                            }

                        });
            }
        }
    }

    /**
     * Toggles translations and rebinds without stopping the current playback.
     */
    public void isShowTrans(boolean show) {
        isShowTrans = show;
        notifyDataSetChanged();
    }

    /**
     * Setting the same mode does nothing. A new mode stops playback and rebinds, so the focused
     * row auto-starts under that mode.
     */
    public void setPracticeMode(PracticeMode practiceMode) {
        if (mPracticeMode == practiceMode) {
            return;
        }
        mPracticeMode = practiceMode;
        notifyDataChange();
    }

    /**
     * Posted to the main handler so it can be called from any thread. It resets only the icons and
     * rings of the animating binding, not the status.
     */
    public void cancelAnimating() {
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (mAnimatingBinding != null) {
                mAnimatingBinding.tcpPlayRowTime.setVisibility(View.GONE);
                mAnimatingBinding.tcpRecordTime.setVisibility(View.GONE);
                mAnimatingBinding.tcpPlayMyTime.setVisibility(View.GONE);
                mAnimatingBinding.ibPlayRowVoice.setBackgroundResource(R.mipmap.row_voice);
                mAnimatingBinding.ibRecordVoice.setBackgroundResource(R.mipmap.record_voice);
                mAnimatingBinding.ibPlayMyVoice.setBackgroundResource(R.mipmap.my_voice);
            }
        });
    }

    public void setOnSentenceRecordCompleteListener(ItemEventListener listener) {
        mItemEventListener = listener;
    }

    /**
     * Stopping first leaves the status at NONE, which lets the focused row's auto start run during
     * the rebind.
     */
    public void notifyDataChange() {
        cancelPlayAndRecord();
        notifyDataSetChanged();
    }

    /**
     * Moves focus to the given row and restarts the mode there.
     */
    public void continuePractice(int position) {
        mFocusIndex = position;
        notifyDataChange();
    }

    /**
     * Synchronized on the adapter, as are the record start and stop methods.
     */
    private synchronized void setStatus(ItemStatus status) {
        mStatus = status;
    }

    public void uploadRecordResult(SentenceCompat sentence) {
        // Types 1, 9 and 8 also insert the record into the local database before uploading it.
        if (mInvokeType == 1 || mInvokeType == 9) {
            SpeakRecordHelper.insertSentenceRecord(sentence.toSentenceSpeakRecord());
            uploadRecord(sentence.toSentenceSpeakRecord());
        } else if (mInvokeType == 4) {
            uploadExtracurricularReadRecord();
        } else if (mInvokeType == 7) {
            uploadReadingTrainingRecord(sentence);
        } else if (mInvokeType == 2
                || mInvokeType == 5
                || mInvokeType == 10) {
            uploadHomeworkRecord();
        } else if (mInvokeType == 8) {
            SpeakRecordHelper.insertSentence2Record(sentence.toSentence2SpeakRecord());
            uploadRecord2(sentence.toSentenceSpeakRecord());
        }
    }

    private void uploadReadingTrainingRecord(SentenceCompat s) {
        long overTime = System.currentTimeMillis();
        Gson gson = new Gson();
        long useTime = overTime - startTime;
        // Loads the stored study record for the current user and the sentence's phase id parsed as
        // a long, and rebuilds its phase from the detail JSON.
        ArticleStudyRecord record = ArticleStudyRecordHelper.getInstance().get(UserInfoHelper.getInstance().getUserId(), Long.parseLong(s.phase_id));
        SpeakRecord speakRecord = gson.fromJson(record.detail, SpeakRecord.class);
        PhaseCompat phaseCompat = speakRecord.getSentence().getPhaseCompat();
        float totalScore = 0;
        float okSentenceNum = 0;
        float totalAccuracy = 0;
        float totalIntegrity = 0;
        float totalFluency = 0;
        boolean isOver = false;
        for (SentenceCompat sentenceCompat : phaseCompat.getSentences()) {
            // The sentence with the same id takes the new scores, paths and urls.
            if (sentenceCompat.id.equals(s.id)) {
                sentenceCompat.mJSONObjectStr = s.mJSONObjectStr;
                sentenceCompat.my_sound_path = s.my_sound_path;
                sentenceCompat.my_sound_url = s.my_sound_url;
                sentenceCompat.score_word = s.score_word;
                sentenceCompat.eng_sound_path = s.eng_sound_path;
                sentenceCompat.accuracy_score = s.accuracy_score;
                sentenceCompat.complete_score = s.complete_score;
                sentenceCompat.fluency_score = s.fluency_score;
                sentenceCompat.score = s.score;
            }
            if (sentenceCompat.score >= 0) {
                // 已评分的句子计数并累加各项分数
                isOver = true;
                okSentenceNum++;
                totalScore += sentenceCompat.score;
                totalAccuracy += sentenceCompat.accuracy_score;
                totalIntegrity += sentenceCompat.complete_score;
                totalFluency += sentenceCompat.fluency_score;
            }
        }
        // Phase scores are averages over sentences scoring 0 or more, truncated to int; for
        // example, scores 80, 90 and -1 give 170 / 2 = 85. With none scored, the phase score is
        // -1.
        if (isOver) {
            phaseCompat.score = (int) (totalScore / okSentenceNum);
            phaseCompat.accuracy_score = (int) (totalAccuracy / okSentenceNum);
            phaseCompat.complete_score = (int) (totalIntegrity / okSentenceNum);
            phaseCompat.fluency_score = (int) (totalFluency / okSentenceNum);
        } else {
            phaseCompat.score = -1;
            phaseCompat.accuracy_score = 0;
            phaseCompat.complete_score = 0;
            phaseCompat.fluency_score = 0;
        }
        SpeakRecordDetail speakRecordDetail = new SpeakRecordDetail();
        // Duration is the time from the start time passed at construction until now.
        speakRecordDetail.setDuration(useTime);
        speakRecordDetail.setPhaseCompat(phaseCompat);
        speakRecord.setSentence(speakRecordDetail);
        record.detail = gson.toJson(speakRecord);
        Map<String, Object> map = SpeakRetrofit.getSpeakRecordApiSignature();
        map.put("type", phaseCompat.type);
        map.put("topic", record.topic);
        map.put("article_id", phaseCompat.id);
        map.put("duration", useTime);
        map.put("detail_data", record.detail);
        // Saved locally and announced through UpdateRecord before the upload, so listeners update
        // even if the upload fails.
        ArticleStudyRecordHelper.getInstance().insert(record);
        EventBus.getDefault().post(new UpdateRecord(new ArticleRecord(record)));
        SpeakRetrofit.getInstance().createRequest(ReadExpansionApi.class)
                .uploadRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传做题记录错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData backData) {
                        if (backData.getErrno() != 0) {
                            Logger.i(TAG + "uploadRecord onNext: " + backData.getErrno() + "  " + backData.getErrmsg());
                            ToastUtil.showShortTip("上传做题记录失败," + backData.getErrmsg());
                        }
                    }
                });
    }

    public void setHomeworkResId(String homeworkId, String resId) {
        mHomeworkId = homeworkId;
        mHomeworkResId = resId;
    }


    /**
     * On success the returned file_url is stored and the result is uploaded. If the upload fails,
     * the result is stored and uploaded without a sound url. If file_url is missing, no result
     * upload follows.
     */
    private void uploadVoiceFile(final SentenceCompat item) {
        // Uploads the learner recording as a multipart part named "file" with the API signature.
        Logger.i(TAG + "uploadVoiceFile：" + item.eng_text);
        // A missing or empty file returns before any upload, including the result upload.
        if (!SoundManager.isFileExistsNotEmpty(item.my_sound_path)) {
            Logger.e("uploadVoiceFile数据异常，文件为空！");
            return;
        }

        File file = new File(item.my_sound_path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestResourceApi.class)
                .uploadReciteFile(body, SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "uploadVoiceFile: 上传语音文件失败！");
                        uploadRecordResult(item);
                    }

                    @Override
                    public void onNext(RequestResult<Map<String, Object>> result) {
                        Logger.i(TAG + "VoiceUploadTask: 上传成功返回结果：" + result);
                        if (result.errno == 0 && (result.data != null) && (result.data.get("file_url") != null)) {
                            item.my_sound_url = (String) result.data.get("file_url");
                            uploadRecordResult(item);
                        }
                    }
                });
    }

    /**
     * Timeout task whose tag is the row position and whose type marks its purpose. Start and end
     * times are fixed at construction, so the getters can report elapsed and total time to a later
     * rebind.
     */
    class TimingStopTask implements Runnable {
        private int mTag;
        private int mType;
        private long mStartTime;
        private long mEndTime;
        private Runnable mTask;
        private boolean mRunnable = true;

        public TimingStopTask(int tag, int type, long delay, Runnable task) {
            mStartTime = System.currentTimeMillis();
            mEndTime = delay + mStartTime;
            mTag = tag;
            mType = type;
            mTask = task;
        }

        public int getType() {
            return mType;
        }

        /**
         * Remaining time, never below 0.
         */
        public long getLastTime() {
            return Math.max(0, mEndTime - System.currentTimeMillis());
        }

        public long getTaskTime() {
            return mEndTime - mStartTime;
        }

        /**
         * Elapsed time capped at the total; for example, a 3000 ms task read after 4000 ms gives
         * 3000.
         */
        public long getStartedTime() {
            return Math.min(mEndTime - mStartTime, System.currentTimeMillis() - mStartTime);
        }

        public int getTag() {
            return mTag;
        }

        /**
         * Runs its body at most once; cancelStopTasks clears the same flag to disarm it.
         */
        @Override
        public void run() {
            if (mTask != null && mRunnable) {
                mTask.run();
                mRunnable = false;
            }
        }

        /**
         * Equals getTaskTime; addStopTask uses it as the postDelayed delay.
         */
        public long getDelayTime() {
            return mEndTime - mStartTime;
        }

        public void setRunnable(boolean runnable) {
            mRunnable = runnable;
        }
    }

    /**
     * Starts reference playback from the first clip after stopping everything else.
     */
    private void doRowClick(ItemSpeakSentenceBinding binding, final int index) {
        cancelPlayAndRecord();
        cancelAnimating();
        if (mStatus != ItemStatus.PLAYING_RAW_VOICE) {
            final SentenceCompat item = mData.get(index);
            // A missing or short path list is rebuilt with one empty slot per url. The status is
            // set before downloading clip 0 so the post-download check lets playback start.
            if (item.eng_sound_path == null ||
                    item.eng_sound_path.size() < item.eng_sound_url.size()) {
                item.eng_sound_path = new ArrayList<>();
                for (int i = 0; i < item.eng_sound_url.size(); i++) {
                    item.eng_sound_path.add("");
                }
                setStatus(ItemStatus.PLAYING_RAW_VOICE);
                downloadRowVoice(binding, index, 0);
            } else {
                // With a full path list, playRawVoice downloads any single clip whose path is
                // empty or missing.
                playRawVoice(binding, index, 0);
            }
        }
    }
}
