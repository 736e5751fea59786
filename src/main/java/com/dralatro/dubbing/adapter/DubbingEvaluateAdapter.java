/*
 * Drives a list of dubbing sentences in which one row at a time can be selected and expanded into
 * play, record and replay controls. A row tap stores its position in selection, cancels any
 * activity, and refreshes the list; rebinding that row runs setSelectView and starts original
 * playback. Original playback is carried out by the activity through EventBus messages, recording
 * and scoring go through the SingEngineUtils singleton, and replay of the user's voice goes
 * through RBPlayerUtil. selectStatus and selectBinding are shared by every listener, callback and
 * timer. Each score is written into the item, then the voice file is uploaded and homework
 * progress and submit readiness are reported.
 */
package com.dralatro.dubbing.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dubbing.DubbingEvaluateActivity;
import com.dralatro.dubbing.bean.DubbingDialogueCompat;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.adapter.BaseBindingAdapter;
import com.dralatro.general.adapter.BindingViewHolder;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.utils.FileUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.AdaptEvaluateSentenceItemBinding;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Tracks a single selected row: selection is its adapter position, selectBinding its bound views,
 * and selectStatus says which of the four states that row is in.
 */
public class DubbingEvaluateAdapter extends BaseBindingAdapter {

    public static final String TAG = DubbingEvaluateAdapter.class.getName();

    /**
     * Used to inflate rows, resolve colors and strings, request the microphone permission, and
     * check that the activity is resumed before replaying.
     */
    private FragmentActivity context;

    /**
     * Held by reference; scoring writes score, voice path, voice URL and duration straight into
     * these items.
     */
    private List<DubbingDialogueCompat> data;

    /**
     * Decides which controls setSelectView shows for the selected row.
     */
    private int mode = DubbingEvaluateActivity.MODE_NORMAL;

    /**
     * -1 means no row is selected; otherwise it is compared with the position stored in each row's
     * tag.
     */
    private int selection = -1;

    private boolean enable = true;

    /**
     * Becomes 2 only through setHomeworkInfo; at 2, every saved score also posts homework
     * progress.
     */
    private int invokeMode = 0;
    private String homeworkId;
    private String resourceId;

    /**
     * Shared engine; each recording installs a new result listener, and cancelRecord and
     * stopPlayMine clear it.
     */
    private SingEngineUtils mEngine = SingEngineUtils.getInstance();

    /**
     * Set when the selected row is bound and cleared on deselection; animations and async
     * callbacks write through it.
     */
    private AdaptEvaluateSentenceItemBinding selectBinding;

    /**
     * The stop methods reset this only when it equals their own state, so stopping one activity
     * does not clear another.
     */
    private int selectStatus = STATUS_NONE;
    public static final int STATUS_NONE = 0;
    public static final int STATUS_VIDEO_PLAYING = 1;
    public static final int STATUS_RECORDING = 2;
    public static final int STATUS_MY_PLAYING = 3;

    /**
     * Every progress animation adds its timer here; cancelTimers cancels and empties the whole
     * list.
     */
    private List<CountDownTimer> mTimer = new ArrayList<>();
    /**
     * Set when the engine reports that recording began; used to work out how long the user spoke.
     */
    private long startRecordTime;

    public DubbingEvaluateAdapter(FragmentActivity context, List<DubbingDialogueCompat> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapt_evaluate_sentence_item, parent, false);

        return new BindingViewHolder(AdaptEvaluateSentenceItemBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        AdaptEvaluateSentenceItemBinding binding = (AdaptEvaluateSentenceItemBinding)holder.binding;
        DubbingDialogueCompat item = data.get(position);
        // The position is read back from this tag when the row is clicked and when async callbacks
        // check they still belong to the selected row.
        binding.getRoot().setTag(position);
        binding.getRoot().setForeground(null);

        // For example, the third of ten rows shows "3/10", and a sentence from 1500 ms to 4250 ms
        // shows "2.75s".
        binding.itemVideoPlayerSentenceNumber.setText(String.format("%d/%d", position + 1, getItemCount()));
        binding.itemVideoPlayerSentenceProgressTxt.setText(String.format("%.2fs", (item.endTime - item.beginTime) / 1000f));
        binding.itemVideoPlayerSentenceContent.setText(item.enTextTrim);

        // Listeners are set again on every bind because holders are recycled and each lambda
        // captures this binding and item.
        initEvents(binding, item);

        // Rebinding the selected row also simulates a tap on its original-audio button, which runs
        // that button's listener.
        if (selection == position) {
            setSelectView(binding, item);
            binding.itemVideoPlayer.evaluatePlayAcousticRoot.performClick();
        } else {
            // Recycled views may still carry selected styling, so unselected rows reset
            // background, text color and the controls panel.
            binding.getRoot().setBackgroundResource(R.drawable.fillet_bg_sentence_card);
            binding.itemVideoPlayerSentenceContent.setTextColor(context.getColor(R.color.video_player_sentence_none));
            binding.itemVideoPlayer.getRoot().setVisibility(View.GONE);

        }

        // The score label shows only when the item has a score and mode is not 1; if
        // canUseFunction(1, 2) is false, a fixed label in blue replaces the number.
        if (item.hasScore() && mode != 1) {
            if (ModuleControlHelper.canUseFunction(1, 2)) {
                binding.itemVideoPlayerScore.setText(String.format("%d分>", item.score));
                binding.itemVideoPlayerScore.setTextColor(Constant.getScoreColor(item.score));
            } else {
                binding.itemVideoPlayerScore.setText("已完成");
                binding.itemVideoPlayerScore.setTextColor(Color.BLUE);
            }
            binding.itemVideoPlayerScore.setVisibility(View.VISIBLE);
        } else {
            binding.itemVideoPlayerScore.setVisibility(View.GONE);
        }
    }

    private void initEvents(AdaptEvaluateSentenceItemBinding binding, DubbingDialogueCompat item) {
        // Flow: skip fast repeat clicks, stop everything, then either deselect the tapped row or
        // select it. A new selection starts own-voice replay in MODE_MINE and original playback
        // otherwise. The refresh then rebinds every row so the new selection expands.
        binding.getRoot().setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            cancelPlayAndRecord();
            int position = (int) v.getTag();
            if (position == selection) {
                selection = -1;
                selectBinding = null;
            } else {
                selection = (int) v.getTag();
                if (mode == DubbingEvaluateActivity.MODE_MINE) {
                    startPlayMine(binding, item);
                } else {
                    startPlayVideo(binding, item);
                }
            }
            notifyDataSetChanged();
        });

        // Acts as a toggle: stops original playback if it is running, otherwise cancels everything
        // else and starts it.
        binding.itemVideoPlayer.evaluatePlayAcousticRoot.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (selectStatus == STATUS_VIDEO_PLAYING) {
                stopPlayVideo();
            } else {
                cancelPlayAndRecord();
                startPlayVideo(binding, item);
            }
        });

        // The record toggle runs only after the permission callback grants it; a denial shows an
        // explanatory dialog instead.
        binding.itemVideoPlayer.startRecordRoot.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            PermissionUtils.requestRecordPermission(context, (granted, permissions, rejected) -> {
                if (granted) {
                    if (selectStatus == STATUS_RECORDING) {
                        stopRecord();
                    } else {
                        cancelPlayAndRecord();
                        startRecord(binding, item);
                    }
                } else {
                    PermissionUtils.createTipsDialog(context,
                            "麦克风授权告知",
                            "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
                }
            });
        });

        // Both branches cancel first; only the second starts replay, so a tap during replay just
        // stops it.
        binding.itemVideoPlayer.evaluatePlayRecordRoot.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (selectStatus == STATUS_MY_PLAYING) {
                cancelPlayAndRecord();
            } else {
                cancelPlayAndRecord();
                startPlayMine(binding, item);
            }
        });

        // Ignored when the item has no score. Without canUseFunction(1, 2) this opens the VIP
        // dialog; otherwise it posts the item to the activity with code 17.
        binding.itemVideoPlayerScore.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            if (item == null || !item.hasScore()) {
                return;
            }
            if (!ModuleControlHelper.canUseFunction(1, 2)) {
                VipInfoHelper.getInstance().showJumpVipDialog(context, null);
            } else {
                EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
                message.code = 17;
                message.data = item;
                EventBus.getDefault().post(message);
            }
        });
    }

    /**
     * In MODE_EVALUATE the original and record buttons show, and the replay button shows only if
     * isShowMine is set and a URL or local path exists. MODE_MINE shows original and replay but
     * not record. Any other mode hides the controls panel.
     */
    private void setSelectView(AdaptEvaluateSentenceItemBinding binding, DubbingDialogueCompat item) {
        binding.getRoot().setBackgroundResource(R.drawable.fillet_bg_sentence_card_selected);
        binding.itemVideoPlayerSentenceContent.setTextColor(context.getColor(R.color.video_player_sentence));
        if (mode == DubbingEvaluateActivity.MODE_EVALUATE) {
            binding.itemVideoPlayer.getRoot().setVisibility(View.VISIBLE);
            binding.itemVideoPlayer.evaluatePlayAcousticRoot.setVisibility(View.VISIBLE);
            binding.itemVideoPlayer.startRecordRoot.setVisibility(View.VISIBLE);

            if (item.isShowMine && (TextUtil.isNotEmpty(item.userVoiceUrl) || TextUtil.isNotEmpty(item.userVoicePath))) {
                binding.itemVideoPlayer.evaluatePlayRecordRoot.setVisibility(View.VISIBLE);
            } else {
                binding.itemVideoPlayer.evaluatePlayRecordRoot.setVisibility(View.GONE);
            }
        } else if (mode == DubbingEvaluateActivity.MODE_MINE) {
            binding.itemVideoPlayer.getRoot().setVisibility(View.VISIBLE);
            binding.itemVideoPlayer.evaluatePlayAcousticRoot.setVisibility(View.VISIBLE);
            binding.itemVideoPlayer.startRecordRoot.setVisibility(View.GONE);
            binding.itemVideoPlayer.evaluatePlayRecordRoot.setVisibility(View.VISIBLE);

        } else {
            binding.itemVideoPlayer.getRoot().setVisibility(View.GONE);
        }

        // Async callbacks compare this stamp as well as the position tag, so the same position
        // selected again later does not count as the earlier selection.
        binding.getRoot().setTag(R.id.view_select_time, System.currentTimeMillis());

        selectBinding = binding;
    }

    public List<DubbingDialogueCompat> getData() {
        return data;
    }

    /**
     * Replaces the list, then stops all activity and rebinds; selection keeps its old position.
     */
    public void setData(List<DubbingDialogueCompat> data) {
        this.data = data;
        notifyAndCancelPlaying();
    }

    /**
     * Entering MODE_EVALUATE clears isShowMine on every item, which hides replay buttons until a
     * new score sets it again.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == DubbingEvaluateActivity.MODE_EVALUATE && getItemCount() > 0) {
            for (DubbingDialogueCompat dubbing : data) {
                dubbing.isShowMine = false;
            }
        }
        notifyAndCancelPlaying();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Accepts -1 to clear the selection. Rebinding the chosen row runs setSelectView and starts
     * original playback.
     */
    public void select(int selection) {
        this.selection = selection;

        notifyAndCancelPlaying();
    }

    public void notifyAndCancelPlaying() {
        cancelPlayAndRecord();
        notifyDataSetChanged();
    }

    /**
     * Cancels recording, then stops original playback, then stops own replay.
     */
    public void cancelPlayAndRecord() {
        cancelRecord();
        stopPlayVideo();
        stopPlayMine();
    }

    /**
     * The activity performs the playback when it receives this message; the adapter only records
     * the state.
     */
    private void startPlayVideo(AdaptEvaluateSentenceItemBinding binding, DubbingDialogueCompat item) {
        EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
        message.code = DubbingEvaluateActivity.ACTION_PLAY_ASSIGN_SENTENCE;
        message.data = item;
        EventBus.getDefault().post(message);
        selectStatus = STATUS_VIDEO_PLAYING;
    }

    /**
     * The stop message is posted even when nothing is playing; the state resets only if it was
     * original playback.
     */
    private void stopPlayVideo() {
        EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
        message.code = DubbingEvaluateActivity.ACTION_STOP_PLAY;
        EventBus.getDefault().post(message);
        if (selectStatus == STATUS_VIDEO_PLAYING) {
            selectStatus = STATUS_NONE;
        }
        cancelSelectAnimation();
    }

    /**
     * A non-empty local file is preferred. Otherwise the URL is downloaded, and the result plays
     * only if the same row is still selected with the same stamp. With neither, a toast appears.
     */
    private void startPlayMine(AdaptEvaluateSentenceItemBinding binding, DubbingDialogueCompat item) {
        if (TextUtil.isNotEmpty(item.userVoicePath) && BaseApplication.getInstance().isFileExistsNotEmpty(item.userVoicePath)) {
            playMine(item);
        } else {
            if (TextUtil.isNotEmpty(item.userVoiceUrl)) {
                // For item id 42 the file becomes <sound dir>/dubbing/<user id>/42.wav.
                String saveFileName = BaseApplication.UNIT_MY_SOUND_SAVE_PATH + "dubbing" + File.separator + UserInfoHelper.getInstance().getUserId() + File.separator + item.id + ".wav";
                FileUtil.downloadFile(item.userVoiceUrl, saveFileName, new Consumer<String>() {
                    @Override
                    public void accept(String savePath) {
                        // The downloaded path is stored even when the row is no longer selected,
                        // so a later replay uses the local file.
                        item.userVoicePath = savePath;
                        if (selectBinding != null &&
                                selectBinding.getRoot().getTag() == binding.getRoot().getTag() &&
                                selectBinding.getRoot().getTag(R.id.view_select_time) == binding.getRoot().getTag(R.id.view_select_time)) {
                            playMine(item);
                        }
                    }
                });
            } else {
                ToastUtil.showShortTip("用户音频缺失");
            }
        }
    }

    /**
     * Does nothing, including leaving the state unchanged, unless the activity is resumed. The
     * player starts once prepared, the activity is told with ACTION_PLAY_MY_VOICE, and the
     * progress bar is sized by userVoiceTime.
     */
    private void playMine(DubbingDialogueCompat item) {
        if (context != null && context.getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
            RBPlayerUtil.getInstance().setFocusPlay(true);
            RBPlayerUtil.getInstance().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            RBPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "startPlayMy onPlayCompeleted: ");
                    // The view reset is posted to the main handler while the state field is set
                    // directly.
                    BaseApplication.getInstance().getMainHandler().post(() -> cancelSelectAnimation());
                    selectStatus = STATUS_NONE;
                }
            });
            RBPlayerUtil.getInstance().startPlay(item.userVoicePath);

            EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
            message.code = DubbingEvaluateActivity.ACTION_PLAY_MY_VOICE;
            message.data = item;
            EventBus.getDefault().post(message);

            startMineTimerAndAnimation(item.userVoiceTime);

            selectStatus = STATUS_MY_PLAYING;
        }
    }

    /**
     * Goes through the engine, clearing its listener and calling stopPlayRecord; the state resets
     * only if it was own replay.
     */
    private void stopPlayMine() {
        if (mEngine != null) {
            mEngine.setOnResultListener(null);
            mEngine.stopPlayRecord();
        }
        if (selectStatus == STATUS_MY_PLAYING) {
            selectStatus = STATUS_NONE;
        }
    }

    /**
     * Needs the network; without it a toast appears and nothing is recorded. Audio is saved as
     * <sound dir>/dubbing/<user id>/<item id>.mp3. The engine listener is installed before review
     * starts, and the activity is told with ACTION_EVALUATE_ASSIGN_SENTENCE.
     */
    private void startRecord(AdaptEvaluateSentenceItemBinding binding, DubbingDialogueCompat item) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            ToastUtil.showShortTip(context.getString(R.string.no_net_fail));
            return;
        }
        String saveFileName = BaseApplication.UNIT_MY_SOUND_SAVE_PATH + "dubbing" + File.separator + UserInfoHelper.getInstance().getUserId() + File.separator + item.id + ".mp3";
        mEngine.setRecordFilePath(saveFileName);
        mEngine.setOnResultListener(new SingEngineUtils.MyResultListener() {

            @Override
            public void onRecoedBegin() {
                Log.d(TAG, "startRecord onBegin: ");
                // Acts only if this row is still the selected one with the same selection stamp,
                // so a recording left behind does not touch another row.
                if (selectBinding != null &&
                        binding.getRoot().getTag() == selectBinding.getRoot().getTag() &&
                        binding.getRoot().getTag(R.id.view_select_time) == selectBinding.getRoot().getTag(R.id.view_select_time)) {
                    selectStatus = STATUS_RECORDING;
                    startRecordTime = System.currentTimeMillis();
                    // Time limit is 1.2 times the sentence length plus one second, so a 2000 ms
                    // sentence allows 3400 ms. When it runs out the timer calls stopRecord.
                    BaseApplication.getInstance().getMainHandler().post(() -> startRecordTimerAndAnimation((long)((item.endTime - item.beginTime) * 1.2 + 1000)));
                }
            }

            @Override
            public void onResult(JSONObject obj) {
                Log.d(TAG, "startRecord onResult: " + obj);
                if (selectBinding != null &&
                        binding.getRoot().getTag() == selectBinding.getRoot().getTag() &&
                        binding.getRoot().getTag(R.id.view_select_time) == selectBinding.getRoot().getTag(R.id.view_select_time)) {
                    // Same selection check as onRecoedBegin before the score is stored.
                    handleSpeakResult(item, saveFileName, obj);
                }
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                Log.d(TAG, "startRecord onEnd: " + resultBody);
                if (selectBinding != null &&
                        binding.getRoot().getTag() == selectBinding.getRoot().getTag() &&
                        binding.getRoot().getTag(R.id.view_select_time) == selectBinding.getRoot().getTag(R.id.view_select_time)) {
                    // The view reset goes through the main handler; the state returns to NONE
                    // here.
                    BaseApplication.getInstance().getMainHandler().post(() -> cancelSelectAnimation());
                    selectStatus = STATUS_NONE;
                }
            }

            @Override
            public void onPlayCompeleted() {
                Log.d(TAG, "startRecord onPlayCompeleted: ");
            }

            @Override
            public void onRecordStop(boolean b) {
                Log.d(TAG, "startRecord onRecordStop: ");
            }
        });

        mEngine.startParagraphReview(item.enTextTrim, 100);

        EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
        message.code = DubbingEvaluateActivity.ACTION_EVALUATE_ASSIGN_SENTENCE;
        message.data = item;
        EventBus.getDefault().post(message);
    }

    /**
     * The listener is cleared before cancelling, so nothing the engine reports after this reaches
     * the adapter.
     */
    private void cancelRecord() {
        if (mEngine != null) {
            mEngine.setOnResultListener(null);
            mEngine.cancelRecord();
        }
        if (selectStatus == STATUS_RECORDING) {
            selectStatus = STATUS_NONE;
        }
    }

    /**
     * Unlike cancelRecord, keeps the listener and leaves the state alone; onEnd or
     * saveEvaluateRecord set it back to NONE.
     */
    private void stopRecord() {
        if (mEngine != null && mEngine.isRecording()) {
            mEngine.stopRecord();
        }
    }

    /**
     * A failed result only shows the engine's error text; nothing is stored.
     */
    private void handleSpeakResult(DubbingDialogueCompat item, String saveFileName, JSONObject obj) {
        if (RecordResultUtil.isSuccess(obj)) {
            saveEvaluateRecord(item, saveFileName, obj);
        } else {
            ToastUtil.showShortTip("测评失败：" + RecordResultUtil.getError(obj));
        }
    }

    /**
     * A negative overall score shows a toast and returns early. Sub-scores are cut to int and
     * negatives become 0. Voice time is now minus startRecordTime, so a start at 10000 and a save
     * at 13500 gives 3500 ms. A non-empty file is uploaded before reporting; otherwise reporting
     * happens at once.
     */
    private void saveEvaluateRecord(DubbingDialogueCompat item, String saveFileName, JSONObject obj) {
        try {
            if (RecordResultUtil.getOverAll(obj) < 0) {
                ToastUtil.showShortTip("得分异常！");
                return;
            }
            int fluency = (int)RecordResultUtil.getFluency(obj);
            int integrity = (int)RecordResultUtil.getIntegrity(obj);
            int accuracy = (int)RecordResultUtil.getPron(obj);

            item.setUserVoiceTime(System.currentTimeMillis() - startRecordTime);
            // getOverAll is read again here rather than cached.
            item.setScore(RecordResultUtil.getOverAll(obj));
            item.setFluency(fluency < 0 ? 0 : fluency);
            item.setAccuracy(accuracy < 0 ? 0 : accuracy);
            item.setCompletion(integrity < 0 ? 0 : integrity);
            item.setUserVoicePath(saveFileName);
            item.setmJSONObject(obj);

            if (BaseApplication.getInstance().isFileExistsNotEmpty(saveFileName)) {
                uploadVoiceFile(item);
            } else {
                uploadRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("测评结果解析异常！");
        } finally {
            // finally runs even after the negative-score return or an exception: it sets
            // isShowMine, resets the state, shows the score and replay button on the selected row,
            // then starts replay.
            BaseApplication.getInstance().getMainHandler().post(() -> {
                item.isShowMine = true;
                selectStatus = STATUS_NONE;
                selectBinding.itemVideoPlayerScore.setVisibility(View.VISIBLE);
                selectBinding.itemVideoPlayer.evaluatePlayRecordRoot.setVisibility(View.VISIBLE);
                if (!ModuleControlHelper.canUseFunction(1, 2)) {
                    selectBinding.itemVideoPlayerScore.setText("已完成");
                    selectBinding.itemVideoPlayerScore.setTextColor(Color.BLUE);
                } else {
                    selectBinding.itemVideoPlayerScore.setText(String.format("%d分>", item.score));
                    selectBinding.itemVideoPlayerScore.setTextColor(Constant.getScoreColor(item.score));
                }

                startPlayMine(selectBinding, item);
            });
        }
    }

    /**
     * A new queue is made for each upload. The URL is stored only when the task state is COMPLETE,
     * but uploadRecord runs in every case.
     */
    private void uploadVoiceFile(DubbingDialogueCompat item) {
        UploadFileQueue queue = new UploadFileQueue();
        queue.setListener(new UploadFileQueue.onUploadStateListener() {
            @Override
            public void onStartUploading(UploadFileQueue.TaskInfo task) {
            }

            @Override
            public void onComplete(UploadFileQueue.TaskInfo task) {
                if (task.getState() == UploadFileQueue.TaskInfo.COMPLETE) {
                    item.userVoiceUrl = task.getUrl();
                }
                uploadRecord();
            }

            @Override
            public void onAllComplete() {
            }
        });

        queue.addTask(new UploadFileQueue.TaskInfo(String.valueOf(item.id), item.userVoicePath));
    }

    /**
     * In homework mode every saved score posts progress. Once every item is scored, the activity
     * gets ACTION_CHANGE_SUBMIT_ENABLE with true.
     */
    private void uploadRecord() {
        if (invokeMode == 2) {
            saveHomeworkProgress();
        }
        if (isFinishAll()) {
            EventMessage message = new EventMessage(DubbingEvaluateActivity.TAG);
            message.code = DubbingEvaluateActivity.ACTION_CHANGE_SUBMIT_ENABLE;
            message.data = true;
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Progress is scored items over all items, so 3 of 4 gives 0.75. detail_data holds only the
     * scored items as Gson JSON. Both subscription and observation run on the io scheduler, and
     * the outcome is only logged.
     */
    private void saveHomeworkProgress() {
        if (getItemCount() < 1) {
            return;
        }

        List<DubbingDialogueCompat> list = new ArrayList<>();
        for (DubbingDialogueCompat compat : data) {
            if (compat.hasScore()) {
                list.add(compat);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("homework_id", homeworkId);
        map.put("resource_id", resourceId);
        map.put("progress", (float) list.size() / getItemCount());
        map.put("detail_data", new Gson().toJson(list));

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
                        Logger.e(e, "saveHomeworkProgress 保存异常");
                    }

                    @Override
                    public void onNext(BackData backData) {
                        Logger.i("saveHomeworkProgress " + backData.getErrmsg());
                    }
                });
    }

    // 开始语音播放动画
    private void startVideoTimerAndAnimation(long duration) {
        // Reached only through startVideoPlayAnimation in this code. Clears any earlier bars and
        // timers before showing the original-audio bar.
        if (selectBinding == null) {
            return;
        }
        cancelSelectAnimation();
        selectBinding.itemVideoPlayer.acousticProgressBars.setMax((int)100);
        selectBinding.itemVideoPlayer.evaluatePlayAcoustic.setBackgroundResource(R.drawable.evaluate_btns_playing);
        selectBinding.itemVideoPlayer.acousticProgressBars.setVisibility(View.VISIBLE);

        // Ticks every 25 ms; progress is 100 times the remaining time over the duration, so the
        // bar drains from 100 to 0. For 4000 ms with 1000 ms left it shows 25. Multiplying first
        // in long keeps small fractions from truncating to 0.
        CountDownTimer timer = new CountDownTimer(duration, 25) {
            public void onTick(long millisUntilFinished) {
                selectBinding.itemVideoPlayer.acousticProgressBars.setProgress((int)((100 * millisUntilFinished) / duration));
            }

            public void onFinish() {
                cancelSelectAnimation();
                selectStatus = STATUS_NONE;
            }
        };
        timer.start();
        mTimer.add(timer);
    }

    // 开始录音测评动画
    public void startRecordTimerAndAnimation(long duration) {
        // Returns at once with no selected row; otherwise its bar drains the same way as the
        // original-audio bar.
        if (selectBinding == null) {
            return;
        }
        cancelSelectAnimation();
        selectBinding.itemVideoPlayer.evaluateProgressBars.setMax((int)100);
        selectBinding.itemVideoPlayer.ivEvaluateStartRecordAnim.setBackgroundResource(R.drawable.evaluate_btns_playing);
        selectBinding.itemVideoPlayer.evaluateProgressBars.setVisibility(View.VISIBLE);

        CountDownTimer timer = new CountDownTimer(duration, 25) {
            public void onTick(long millisUntilFinished) {
                Logger.d(String.format("startRecordTimerAndAnimation onTick last %dms", millisUntilFinished));
                if (selectBinding != null) {
                    selectBinding.itemVideoPlayer.evaluateProgressBars.setProgress((int)((100 * millisUntilFinished) / duration));
                }
            }

            public void onFinish() {
                // The end of the timer is what stops a recording the user did not stop.
                stopRecord();
            }
        };
        timer.start();
        mTimer.add(timer);
    }

    // 播放录音动画
    public void startMineTimerAndAnimation(long duration) {
        // The playing icon is set even when the duration is zero or less; in that case no bar or
        // timer starts, and the player's completion listener resets the state.
        if (selectBinding == null) {
            return;
        }
        cancelSelectAnimation();

        selectBinding.itemVideoPlayer.evaluatePlayRecord.setBackgroundResource(R.drawable.evaluate_btns_playing);
        if (duration <= 0) {
            return;
        }
        selectBinding.itemVideoPlayer.playRecordProgressBars.setMax((int)100);
        selectBinding.itemVideoPlayer.playRecordProgressBars.setVisibility(View.VISIBLE);

        CountDownTimer timer = new CountDownTimer(duration, 25) {
            public void onTick(long millisUntilFinished) {
                selectBinding.itemVideoPlayer.playRecordProgressBars.setProgress((int)((100 * millisUntilFinished) / duration));
            }

            public void onFinish() {
                cancelSelectAnimation();
                selectStatus = STATUS_NONE;
            }
        };
        timer.start();
        mTimer.add(timer);
    }

    // 播放视频音频动画，只有在播放状态才允许播放动画
    public void startVideoPlayAnimation(long duration) {
        // A call that arrives after original playback was stopped or replaced draws nothing.
        if (selectStatus == STATUS_VIDEO_PLAYING) {
            cancelSelectAnimation();
            startVideoTimerAndAnimation(duration);
        }
    }

    /**
     * Resets all three bars and icons on the selected row, then cancels every timer, whichever
     * animation started it.
     */
    public void cancelSelectAnimation() {
        if (selectBinding != null) {
            selectBinding.itemVideoPlayer.acousticProgressBars.setVisibility(View.GONE);
            selectBinding.itemVideoPlayer.evaluateProgressBars.setVisibility(View.GONE);
            selectBinding.itemVideoPlayer.playRecordProgressBars.setVisibility(View.GONE);
            selectBinding.itemVideoPlayer.evaluatePlayAcoustic.setBackgroundResource(R.drawable.evaluate_btns_play_audio);
            selectBinding.itemVideoPlayer.evaluatePlayRecord.setBackgroundResource(R.drawable.evaluate_btns_play_record);
            selectBinding.itemVideoPlayer.ivEvaluateStartRecordAnim.setBackgroundResource(R.drawable.evaluate_btns_start_record);
        }
        cancelTimers();
    }

    public void cancelTimers() {
        if (mTimer != null && !mTimer.isEmpty()) {
            for (CountDownTimer timer : mTimer) {
                timer.cancel();
            }
            mTimer.clear();
        }
    }

    public int getStatus() {
        return selectStatus;
    }

    /**
     * An empty list counts as not finished; it is finished only if each item has a score.
     */
    public boolean isFinishAll() {
        if (getItemCount() < 1) {
            return false;
        }

        boolean isFinish = true;
        for (DubbingDialogueCompat compat : data) {
            if (!compat.hasScore()) {
                isFinish = false;
                break;
            }
        }

        return isFinish;
    }

    /**
     * Sets each score to -1 and rebinds; voice paths, URLs and isShowMine stay as they are.
     */
    public void clearScore() {
        if (getItemCount() < 1) {
            return;
        }

        for (DubbingDialogueCompat compat : data) {
            compat.score = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Switches on homework mode, so later scores also post progress with these ids.
     */
    public void setHomeworkInfo(String homeworkId, String resourceId) {
        this.homeworkId = homeworkId;
        this.resourceId = resourceId;
        this.invokeMode = 2;
    }
}
