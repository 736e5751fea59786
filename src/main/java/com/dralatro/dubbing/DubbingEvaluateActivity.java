/*
 * Runs a video dubbing practice screen: it loads a video's details and dialogue lines, reuses or
 * downloads the local video file, plays it, lets the user record and score each line, submits the
 * averaged scores, and then replays the user's recordings in step with the muted video. Details
 * come either from intent extras plus network requests or, in invoke mode 2, from HomeWorkHelper
 * statics. Either way they end in onVideoDetailLoadComplete, which fills the adapter, merges any
 * saved record through synRecordData and starts playVideo. mPracticeMode (normal, evaluate, mine)
 * decides what the start button, the player callbacks and the progress loop do. The adapter and
 * the 25 ms progress loop report back through EventBus messages tagged TAG, handled in
 * handleOnMain, and the volatile flags are shared between those handlers, the download threads and
 * the recording player's completion callback.
 */
package com.dralatro.dubbing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.icu.math.BigDecimal;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.dubbing.adapter.DubbingEvaluateAdapter;
import com.dralatro.dubbing.bean.DubbingDialogueCompat;
import com.dralatro.dubbing.bean.DubbingHomeworkAnswer;
import com.dralatro.dubbing.bean.DubbingPracticeContent;
import com.dralatro.dubbing.bean.DubbingPracticeRecord;
import com.dralatro.dubbing.bean.DubbingRecordCompat;
import com.dralatro.dubbing.bean.HotVideoDetailInfo;
import com.dralatro.dubbing.bean.SprogVideoDetailInfo;
import com.dralatro.dubbing.bean.VideoCaption;
import com.dralatro.dubbing.bean.VideoDialogue;
import com.dralatro.dubbing.bean.VideoFile;
import com.dralatro.dubbing.dialog.DubbingEvaluateResultDialog;
import com.dralatro.dubbing.fragment.HotVideoFragment;
import com.dralatro.dubbing.fragment.SprogVideoFragment;
import com.dralatro.dubbing.retrofit.DubbingApi;
import com.dralatro.dubbing.retrofit.result.DubbingPracticeRecordResult;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.retrofit.EngTest.Request_ResourceByPath;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.dubbing.DubbingVideoDownload;
import com.dralatro.general.room.helper.DubbingDBHelper;
import com.dralatro.general.utils.DateTimeUtil;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.FileUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UiUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.databinding.ActivityDubbingEvaluateBinding;
import com.dralatro.spokentreasure.util.EvaluatePraiseUtil;
import com.dralatro.spokentreasure.util.EvaluateStarUtil;
import com.dralatro.spokentreasure.view.fragment.MainVideoFragment;
import com.dralatro.spokentreasure.view.widget.TkAliVideoPlayer;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Layout access goes through the inherited binding field, and needEventBus returning true is what
 * lets handleOnMain receive the messages that this screen and its adapter post.
 */
public class DubbingEvaluateActivity extends BaseActivity<ActivityDubbingEvaluateBinding> {

    /**
     * Serves three roles: the log tag, the key for the isFastClick debounce shared by every button
     * here, and the EventMessage tag that handleOnMain requires before acting, so messages meant
     * for other screens are ignored.
     */
    public static final String TAG = DubbingEvaluateActivity.class.getCanonicalName();

    /**
     * Action codes carried in EventMessage.code under tag TAG; handleOnMain switches on them, so
     * each value must stay distinct across the whole set.
     */
    public static final int ACTION_UPDATE_DOWNLOAD_PROGRESS = 1;
    public static final int ACTION_FILE_DOWNLOAD_SUCCESS = 2;
    public static final int ACTION_FILE_DOWNLOAD_FAILURE = 3;
    public static final int ACTION_PLAY_ERROR = 4;
    public static final int ACTION_CHANGE_MODE = 5;
    public static final int ACTION_PLAY_ASSIGN_SENTENCE = 6;
    public static final int ACTION_EVALUATE_ASSIGN_SENTENCE = 7;
    public static final int ACTION_PLAY_MY_VOICE = 8;
    public static final int ACTION_UPDATE_PLAY_PROGRESS = 9;
    public static final int ACTION_STOP_PLAY = 16;
    public static final int ACTION_SHOW_DIALOGUE_EVALUATE_RESULT = 17;
    public static final int ACTION_CHANGE_SUBMIT_ENABLE = 18;

    /**
     * Video category; it picks the detail request, whether dialogues or captions fill the list,
     * the compat item type (3 or 4) and the dubbing_type sent on submit (2 or 4).
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_SPROG = 2;

    /**
     * Practice modes held in mPracticeMode: normal plays the source video, evaluate lets the user
     * record lines and turns the start button into submit, and mine replays the user's recordings
     * over the muted video.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_EVALUATE = 2;
    public static final int MODE_MINE = 3;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context. No mode extra is put here,
     * so initView falls back to MODE_NORMAL, and no invokeMode extra either, so the data comes
     * from the vid and video_id extras.
     */
    public static void start(Context context, String vid, String id, int type) {
        Intent intent = new Intent(context, DubbingEvaluateActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("video_id", id);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the other start but with an explicit mode; passing MODE_MINE makes the screen switch
     * to the recording replay as soon as both the details and a saved record are present.
     */
    public static void start(Context context, String vid, String id, int type, int mode) {
        Intent intent = new Intent(context, DubbingEvaluateActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("video_id", id);
        intent.putExtra("type", type);
        intent.putExtra("mode", mode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * mVid keys the detail request and the local download record; mVideoId keys the practice
     * record fetch and upload and stays null in invoke mode 2.
     */
    private String                      mVid;
    private String                      mVideoId;
    private HotVideoDetailInfo          mHotVideoDetail;
    private SprogVideoDetailInfo        mSprogVideoDetail;
    private int                         mVideoType;
    private DubbingEvaluateAdapter       mAdapter;
    private LinearLayoutManager         mLayoutManager;
    private float                       playSpeed = 1.0f;
    private TkAliVideoPlayer            mPlayer;
    /**
     * Line currently being played on its own; onSeekComplete and onPlay use its span for the
     * adapter animation, and checkOneDialoguePlayComplete pauses at its endTime.
     */
    private DubbingDialogueCompat        mPlayingDialogue;
    private DubbingEvaluateResultDialog mEvaluateDialog;
    /**
     * 0 unless the launching intent carries an invokeMode extra; 2 selects the path that reads
     * details, answers and progress from HomeWorkHelper and submits through it.
     */
    private int                         mInvokeMode = 0;
    private String                      mHomeworkId;
    private String                      mResourceId;
    /**
     * Latest aggregated score record, filled by getPracticeRecord, a submit or showHomeworkAnswer;
     * it is null until then, and updateScoreDetailAreaView dereferences it, so switchMineMode must
     * only run once it is set.
     */
    private DubbingRecordCompat          mRecord;
    /**
     * Tracks whether landscape was requested, so clickFullscrrenBtn asks for an orientation change
     * only when it differs from the current request.
     */
    private boolean                     isHorizontal = false;
    private volatile int                mPracticeMode = MODE_NORMAL;
    /**
     * When true the progress loop pauses the video at the end of mPlayingDialogue instead of
     * letting it run on.
     */
    private boolean                     isPlayOneDialogue = false;
    /**
     * Set while a detail request or a video download is running; the start button ignores taps
     * meanwhile, so evaluation cannot begin before the video is ready.
     */
    private boolean                     isLoadingVideo = false;
    /**
     * Auto replay state for mine mode: mAutoIndex is the adapter index of the next line whose
     * recording should play, isMinePlaying keeps the progress loop from starting the same
     * recording twice, and isAutoPlayMine enables the whole sequence.
     */
    private volatile boolean            isAutoPlayMine = false;
    private volatile int                mAutoIndex = 0;
    private volatile boolean            isMinePlaying = false;
    /**
     * Remembered mute state, so onSeekComplete and onPlay can reapply it after the player starts
     * again.
     */
    private volatile boolean            isSilent = false;
    /**
     * Player height saved just before going fullscreen and restored when leaving it; it only holds
     * a real value after the first fullscreen toggle.
     */
    private int                         mDefaultPlayerHeight;
    /**
     * Video path whose playback was deferred because the screen was below STARTED; onStart takes
     * it and clears it.
     */
    private String                      mPendingVideoPath;

    @Override
    protected ActivityDubbingEvaluateBinding bindingInflater(LayoutInflater inflater) {
        return ActivityDubbingEvaluateBinding.inflate(inflater);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Order matters: the extras and the adapter come first because the invoke mode 2 branch hands
     * homework ids to the adapter, the vid check must precede player setup, and loadData runs last
     * because its results are written into the adapter and the binding.
     */
    @Override
    protected void initView() {
        mVideoType = getIntent().getIntExtra("type", 0);
        mInvokeMode = getIntent().getIntExtra("invokeMode", 0);
        mPracticeMode = getIntent().getIntExtra("mode", MODE_NORMAL);
        mAdapter = new DubbingEvaluateAdapter(this, new ArrayList<>());
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        createFileDir();

        // Here the details are already held by HomeWorkHelper as courseware data, so mVid is taken
        // from the parsed object and no detail request is made later.
        if (mInvokeMode == 2) {
            mHomeworkId = HomeWorkHelper.ebag_homeworkId;
            mResourceId = HomeWorkHelper.ebag_resId;
            mAdapter.setHomeworkInfo(mHomeworkId, mResourceId);
            if (mVideoType == TYPE_HOT) {
                mHotVideoDetail = HomeWorkHelper.getCoursewareData(HotVideoDetailInfo.class);
                mVid = String.valueOf(mHotVideoDetail.vid);
            }
            if (mVideoType == TYPE_SPROG) {
                mSprogVideoDetail = HomeWorkHelper.getCoursewareData(SprogVideoDetailInfo.class);
                mVid = String.valueOf(mSprogVideoDetail.vid);
            }
        } else {
            mVid = getIntent().getStringExtra("vid");
            mVideoId = getIntent().getStringExtra("video_id");
        }

        // Without a vid nothing can be loaded, so the screen closes before the player exists; the
        // methods that touch mPlayer check it for null partly for this reason.
        if (TextUtil.isEmpty(mVid)) {
            ToastUtil.showShortTip("vid不能为空");
            finish();
            return ;
        }
        //初始化view和播放器

        initVideoPlayer();

        initPlayerAreaView();

        binding.dialogueList.setAdapter(mAdapter);
        binding.dialogueList.setLayoutManager(mLayoutManager);
        // Adds a 12 dp gap below every dialogue row.
        binding.dialogueList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(12.0f);
            }
        });
        initEvent();

        loadData();
    }

    private void initEvent() {
        // Both buttons share the TAG debounce key, so a tap on one shortly after any other tap on
        // this screen is dropped.
        binding.btnBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return ;
            }
            finish();
        });
        // The same button submits while evaluating and otherwise starts a new evaluation; taps
        // while the video is still loading are ignored.
        binding.btnStart.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG) || isLoadingVideo) {
                return ;
            }
            if (mPracticeMode == MODE_EVALUATE) {
                submit();
            } else {
                switchEvaluateMode();
            }
        });
        // Only opens the score replay from normal mode and only after a record exists, since
        // switchMineMode reads mRecord.
        binding.btnShowScoreDetail.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return ;
            }
            if (mPracticeMode == MODE_NORMAL && mRecord != null) {
                switchMineMode();
            }
        });
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        // The callback must be attached here, before loadData can start playback, because the
        // progress loop and the play and pause buttons depend on onPlay and onSeekComplete.
        mPlayer = new TkAliVideoPlayer(this, binding.playerArea);
        mPlayer.setPlayerCallback(createPlayerCallback())
                .setPlaySpeed(playSpeed);
        mPlayer.setCustomListener(new TkAliVideoPlayer.CustomListener() {
            @Override
            public void OnRefreshClick() {
                Log.d(TAG, "OnRefreshClick: ");
            }
        });
    }

    /**
     * 初始化播放控制面板状态
     */
    private void initPlayerAreaView() {
        // One listener serves all the player control views and dispatches on the clicked view id.
        View.OnClickListener listener = createPlayerClickListener();
        binding.videoPlayerVideoRoot.videoPlayerSurfaceBtnsRoot.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.videoPlayerTimeBarRoot.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.videoPlayerBtnPlay.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.videoPlayerBtnPause.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.videoPlayerFullscreen.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.videoEvaluateBack.setOnClickListener(listener);
        binding.videoPlayerVideoRoot.startEvaluationBtn.setOnClickListener(listener);
    }

    /**
     * Falls back to a placeholder title, L0 and no stars when the details for the current type are
     * missing; for example, difficulty 3 shows L3 and three lit stars.
     */
    private void updateInfoAreaView() {
        if (binding == null) {
            return ;
        }
        binding.videoInfoArea.setVisibility(View.VISIBLE);
        binding.videoScoreDetailArea.setVisibility(View.GONE);

        if (mVideoType == TYPE_HOT && mHotVideoDetail != null) {
            binding.videoInfoTitle.setText(mHotVideoDetail.name);
            binding.videoInfoLevel.setText(String.format("L%d", mHotVideoDetail.difficulty_level));
            setInfoDiffStars(mHotVideoDetail.difficulty_level);
        } else if (mVideoType == TYPE_SPROG && mSprogVideoDetail != null) {
            binding.videoInfoTitle.setText(mSprogVideoDetail.video_title);
            binding.videoInfoLevel.setText(String.format("L%d", mSprogVideoDetail.video_diff));
            setInfoDiffStars(mSprogVideoDetail.video_diff);
        } else {
            binding.videoInfoTitle.setText("视频标题");
            binding.videoInfoLevel.setText("L0");
            setInfoDiffStars(0);
        }
    }

    /**
     * Needs a non-null mRecord. The score shows with one decimal while the color, praise and tip
     * use the truncated int, so 87.6 is treated as 87; the three star rows come from accuracy,
     * fluency and completion through getScoreStarsNum.
     */
    private void updateScoreDetailAreaView() {
        binding.videoInfoArea.setVisibility(View.GONE);
        binding.videoScoreDetailArea.setVisibility(View.VISIBLE);

        binding.generalCommentsWholeScore.setText(String.format("%.1f分", mRecord.score));
        binding.generalCommentsWholeScore.setTextColor(Constant.getScoreColor((int)mRecord.score));

        binding.uploadTime.setText(String.format("上传于%s", DateTimeUtil.formatSimpleDate(DateTimeUtil.parseDateISO8601(mRecord.updated_at))));

        EvaluatePraiseUtil.setPraise(binding.generalCommentsWholePraise, (int) mRecord.score);
        EvaluatePraiseUtil.setTip(binding.generalCommentsWholeTip, (int) mRecord.score);

        EvaluateStarUtil starUtil = new EvaluateStarUtil(binding.generalCommentsWholeStarRoot.publicLayoutEvaluateStarRoot);
        starUtil.setStars(getScoreStarsNum(mRecord.accuracy), getScoreStarsNum(mRecord.fluency), getScoreStarsNum(mRecord.completion));
    }

    /**
     * Invoke mode 2 already has its details, so the list is filled first and only then are the
     * submitted answers or the saved progress merged, since both look items up in the adapter.
     * Otherwise the detail request and the record request run in parallel and may finish in either
     * order, which is why both end in synRecordData and a mine mode check.
     */
    private void loadData() {

        if (mInvokeMode == 2) {
            if (TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
                onVideoDetailLoadComplete(true);
                showHomeworkAnswer();
            } else {
                onVideoDetailLoadComplete(true);
                //同步作业进度记录
                getHomeworkRecord();
            }
        } else {
            if (mVideoType == TYPE_HOT) {
                getHotVideoDetail(mVid);
            } else if (mVideoType == TYPE_SPROG) {
                getSpringVideoDetail(mVid);
            } else {
                ToastUtil.showShortTip("视频分类信息错误");
                finish();
            }
            //从服务器同步练习的记录
            getPracticeRecord();
        }
    }

    /**
     * Lights the first num of the five stars; 0, negatives and anything above 5 leave all of them
     * dark.
     */
    private void setInfoDiffStars(int num) {
        if (binding == null) {
            return ;
        }
        switch (num) {
            case 1 -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
            case 2 -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
            case 3 -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
            case 4 -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
            case 5 -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_light);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_light);
            }
            default -> {
                binding.videoInfoStarsArea.star0.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star1.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star2.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star3.setBackgroundResource(R.drawable.evaluate_result_star_dark);
                binding.videoInfoStarsArea.star4.setBackgroundResource(R.drawable.evaluate_result_star_dark);
            }
        }
    }

    /**
     * The player's callbacks drive the button state, the progress loop and the adapter's play
     * animation.
     */
    private TkAliVideoPlayer.TkPlayerCallback createPlayerCallback() {
        return new TkAliVideoPlayer.TkPlayerCallback() {

            boolean isTracking = false;

            @Override
            public void onFirstFrameShowed() {
                Log.d(TAG, "onFirstFrameShowed: ");
            }

            @Override
            public void onUserStartTracking() {
                Log.d(TAG, "onUserStartTracking: ");
                isTracking = true;
            }

            @Override
            public void onUserStopTracking() {
                Log.d(TAG, "onUserStopTracking: ");
                isTracking = false;
            }

            // Seeks are how single-line playback and mine mode replays begin. After a seek the
            // mute state is reapplied; if the player is already playing, the loop and pause button
            // are refreshed here, otherwise play is called. The animation lasts the line's span,
            // so a line from 1000 to 2300 animates for 1300.
            @Override
            public void onSeekComplete(int position) {
                Log.d(TAG, "onSeekComplete: position=" + position);
                enableVideoVolume(!isSilent);
                if (mPlayer.isPlaying()) {
                    updatePlayerProgress();
                    showPauseBtn();
                } else {
                    mPlayer.play();
                }

                if (mAdapter != null && mPlayingDialogue != null) {
                    mAdapter.startVideoPlayAnimation(mPlayingDialogue.endTime - mPlayingDialogue.beginTime);
                }

            }

            @Override
            public void onPlay() {
                Log.d(TAG, "onPlay: ");
                // Starts the progress loop; updatePlayerProgress then re-posts itself every 25 ms
                // until the player stops playing.
                updatePlayerProgress();
                showPauseBtn();
                enableVideoVolume(!isSilent);
                if (mAdapter != null && mPlayingDialogue != null) {
                    mAdapter.startVideoPlayAnimation(mPlayingDialogue.endTime - mPlayingDialogue.beginTime);
                }
            }

            @Override
            public void onPause() {
                Log.d(TAG, "onPause: ");
                showPlayBtn();
            }

            // Resets the state so the next play in mine mode starts from the first line and no
            // single-line stop is pending.
            @Override
            public void onPlayComplete() {
                Log.d(TAG, "onPlayComplete: ");
                mAutoIndex = 0;
                isAutoPlayMine = false;
                isPlayOneDialogue = false;
                isMinePlaying = false;
                showPlayBtn();
            }
        };
    }

    private View.OnClickListener createPlayerClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced with the same TAG key as the other buttons.
                if (BaseApplication.getInstance().isFastClick(TAG)) {
                    return ;
                }
                int id = v.getId();
                // Entering evaluation from the player overlay also hides the player and shows the
                // head area.
                if (id == R.id.start_evaluation_btn) {
                    switchEvaluateMode();
                    binding.videoPlayerVideoRoot.getRoot().setVisibility(View.GONE);
                    binding.videoHeadArea.setVisibility(View.VISIBLE);
                } else if (id == R.id.video_player_surface_btns_root) {
                    clickPlayerRoot();
                } else if (id == R.id.video_player_btn_play) {
                    // Clearing the adapter selection returns to whole-video playback rather than a
                    // single line.
                    if (mAdapter != null) {
                        mAdapter.select(-1);
                    }
                    startVideoPlay();
                } else if (id == R.id.video_player_btn_pause) {
                    pauseVideoPlay();
                } else if (id == R.id.video_player_fullscreen) {
                    clickFullscrrenBtn();
                } else if (id == R.id.video_evaluate_back) {
                    onBackPressed();
                } else if (id == R.id.video_player_time_bar_root) {

                }
            }
        };
    }

    /**
     * Toggles the time bar and shows whichever of play or pause matches the player's current
     * state.
     */
    private void clickPlayerRoot() {
        if (binding == null || mPlayer == null) {
            return ;
        }
        mPlayer.showTimeBar(!mPlayer.isShowTimeBar());
        if (mPlayer.isPlaying()) {
            binding.videoPlayerVideoRoot.videoPlayerBtnPause.setVisibility(View.VISIBLE);
            binding.videoPlayerVideoRoot.videoPlayerBtnPlay.setVisibility(View.GONE);
        } else {
            binding.videoPlayerVideoRoot.videoPlayerBtnPause.setVisibility(View.GONE);
            binding.videoPlayerVideoRoot.videoPlayerBtnPlay.setVisibility(View.VISIBLE);
        }
    }

    private void startVideoPlay() {
        if (binding == null || mPlayer == null) {
            return ;
        }
        // Clears single-line mode so the loop no longer pauses at a line end.
        isPlayOneDialogue = false;
        if (mAdapter != null) {
            mAdapter.select(-1);
        }
        if (mPracticeMode == MODE_MINE) {
            prepareMineVideoPlay();
        } else {
            mPlayer.play();
        }
    }

    /**
     * Keeps the recordings in step when mine mode playback resumes. At the end of the video or
     * with an out-of-range index it restarts from 0 by seeking, and onSeekComplete then plays. If
     * the pending line has already begun, it seeks back to its start; with index 2 beginning at
     * 5000 and the player at 6200, it seeks to 5000. Otherwise it simply plays, and
     * updatePlayerProgress restores sound before the next line.
     */
    private void prepareMineVideoPlay() {
        if (mPracticeMode == MODE_MINE) {
            isAutoPlayMine = true;
            isMinePlaying = false;
            if (mPlayer == null || mAdapter == null) {
                return ;
            }
            int curProgress = mPlayer.getCurPosition();
            // Mutes the player directly, without changing isSilent.
            mPlayer.closeMediaVolume();
            if (curProgress >= mPlayer.getDuration() || mAutoIndex < 0 || mAutoIndex >= mAdapter.getItemCount()) {
                mAutoIndex = 0;
                setPlayerProgress(0);
                return ;
            }
            DubbingDialogueCompat nearest = mAdapter.getData().get(mAutoIndex);
            if (nearest.beginTime < curProgress) {
                //调整播放基础
                setPlayerProgress((int) nearest.beginTime);
                return ;
            }
            mPlayer.play();
        }
    }

    /**
     * Also stops the user's recording, so audio and video halt together, and drops single-line
     * mode.
     */
    private void pauseVideoPlay() {
        if (binding == null || mPlayer == null) {
            return ;
        }
        isPlayOneDialogue = false;
        stopPlayMine();
        mPlayer.pause();
    }

    /**
     * The dialogue list's visibility stands for the fullscreen state, the same test onBackPressed
     * uses. Entering saves the current height, stretches the player, hides the list and head area
     * and requests landscape; leaving restores the saved height and portrait. On small screens the
     * start evaluation button is hidden in fullscreen and only shown again when
     * isForbidVideoEvaluate is false.
     */
    private void clickFullscrrenBtn() {
        ViewGroup.LayoutParams params = binding.videoPlayerVideoRoot.getRoot().getLayoutParams();
        if (binding.dialogueList.getVisibility() == View.VISIBLE) {
            //当前未全屏
            mDefaultPlayerHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.videoPlayerVideoRoot.getRoot().setLayoutParams(params);
            binding.videoHeadArea.setVisibility(View.GONE);
            binding.dialogueList.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (FlavorParams.isSmallSize()) {
                binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.GONE);
            }
            if (!isHorizontal) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isHorizontal = true;
            }
        } else {
            //当前已全屏
            params.height = mDefaultPlayerHeight;
            binding.videoPlayerVideoRoot.getRoot().setLayoutParams(params);
            binding.videoHeadArea.setVisibility(FlavorParams.isSmallSize() ? View.GONE : View.VISIBLE);
            binding.dialogueList.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (FlavorParams.isSmallSize()) {
                binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(isForbidVideoEvaluate ? View.GONE : View.VISIBLE);
            }
            if (isHorizontal) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isHorizontal = false;
            }
        }
    }

    /**
     * isLoadingVideo is cleared on every outcome; errno 0 means success, and the result is handled
     * on the main thread.
     */
    private void getHotVideoDetail(String vid) {

        isLoadingVideo = true;
        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getHotVideoDetail(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<HotVideoDetailInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getHotVideoDetail onError: ", e);
                        isLoadingVideo = false;
                    }

                    @Override
                    public void onNext(BackData<HotVideoDetailInfo> hotVideoDetailInfoBackData) {
                        Log.d(TAG, "getHotVideoDetail onNext: " + hotVideoDetailInfoBackData.getErrmsg());
                        isLoadingVideo = false;
                        // Success stores the details and runs the shared completion path, which
                        // also starts the video; any other errno only shows a toast.
                        if (hotVideoDetailInfoBackData.getErrno() == 0) {
                            mHotVideoDetail = hotVideoDetailInfoBackData.getData();
                            onVideoDetailLoadComplete(true);
                        } else {
                            ToastUtil.showShortTip("请求视频详情失败，" + hotVideoDetailInfoBackData.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Mirrors getHotVideoDetail for the other category.
     */
    private void getSpringVideoDetail(String vid) {

        isLoadingVideo = true;

        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getSprogVideoDetail(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<SprogVideoDetailInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getHotVideoDetail onError: ", e);
                        isLoadingVideo = false;
                    }

                    @Override
                    public void onNext(BackData<SprogVideoDetailInfo> sprogVideoDetailInfoBackData) {
                        Log.d(TAG, "getHotVideoDetail onNext: " + sprogVideoDetailInfoBackData.getErrmsg());
                        isLoadingVideo = false;
                        if (sprogVideoDetailInfoBackData.getErrno() == 0) {
                            mSprogVideoDetail = sprogVideoDetailInfoBackData.getData();
                            onVideoDetailLoadComplete(true);
                        } else {
                            ToastUtil.showShortTip("请求视频详情失败，" + sprogVideoDetailInfoBackData.getErrmsg());
                        }
                    }
                });
    }

    /**
     * requestVideo decides whether the video plays once it is found or downloaded. The mine mode
     * switch here covers the case where the saved record arrived before the details.
     */
    private void onVideoDetailLoadComplete(boolean requestVideo) {
        if (mVideoType == TYPE_HOT) {
            onHotDetailLoadComplete(requestVideo);
        }
        if (mVideoType == TYPE_SPROG) {
            onSprogDetailLoadComplete(requestVideo);
        }
        if (mPracticeMode == MODE_MINE && mRecord != null) {
            //播放模式下切换到我的录音
            switchMineMode();
        }
    }

    /**
     * The list must be filled before synRecordData, which writes saved scores into the adapter
     * items.
     */
    private void onHotDetailLoadComplete(boolean requestVideo) {
        //设置对齐文本，并开始视频下载
        setListData(translateDialogues(mHotVideoDetail.dialog_list));

        synRecordData();

        //更新视频区
        updateInfoAreaView();

        //开始下载video
        if (mHotVideoDetail.files == null || mHotVideoDetail.files.isEmpty()) {
            ToastUtil.showShortTip("视频文件为空");
            return ;
        }

        // The first type 5 file with a name wins at once; otherwise the first type 4 file is kept
        // as a fallback. For [4 a, 5 with an empty name, 5 b] it picks b; for [4 a, 5 with an
        // empty name] it picks a.
        VideoFile videoFile = null;
        for (VideoFile file : mHotVideoDetail.files) {
            if (file.file_type == 5 && TextUtil.isNotEmpty(file.file_name)) {
                videoFile = file;
                break;
            }
            if (file.file_type == 4 && videoFile == null) {
                videoFile = file;
            }
        }
        if (videoFile == null) {
            ToastUtil.showShortTip("视频文件为空");
            return ;
        }
        // A stored record whose file still exists and is non-empty skips the download.
        DubbingVideoDownload query = DubbingDBHelper.queryVideoDownloadRecord(mVid, videoFile.file_type);
        if (query != null && BaseApplication.getInstance().isFileExistsNotEmpty(query.filepath)) {
            //文件已存在，可以直接播放
            if (requestVideo) {
                playVideo(query.filepath);
            }
            return ;
        }
        // Downloads are saved as the vid plus .mp4 under the dubbing video directory, so a later
        // download of the same vid overwrites the file.
        String full_path = BaseApplication.DUBBING_VIDEO_SAVE_PATH + File.separator + mHotVideoDetail.vid + ".mp4";
        DubbingVideoDownload download = new DubbingVideoDownload();
        download.vid = mVid;
        download.fileType = videoFile.file_type;
        download.fileName = videoFile.file_name;
        download.fileSize = videoFile.file_size;
        download.timeLength = videoFile.time_length;
        download.downloadTime = System.currentTimeMillis();
        download.filepath = full_path;
        isLoadingVideo = true;
        // The callback runs on an io thread after the file is flushed, so playback is moved to the
        // UI thread, and the record is inserted only after a complete write; a failed download
        // leaves no record.
        downloadVoiceFile(videoFile.file_name, full_path, s -> {
            isLoadingVideo = false;
            if (requestVideo) {
                //设置视频地址并播放
                runOnUiThread(() -> playVideo(s));
            }
            //记录文件下载信息
            DubbingDBHelper.insertVideoDownloadRecord(download);
        });
    }

    private void onSprogDetailLoadComplete(boolean requestVideo) {

        //设置对齐文本
        setListData(translateCaptions(mSprogVideoDetail.captions));

        synRecordData();

        //更新视频区
        updateInfoAreaView();

        //开始下载video
        if (TextUtil.isNotEmpty(mSprogVideoDetail.path_original)) {
            // This category always uses file type 5 for both the cache lookup and the stored
            // record, and path_original is the download path.
            DubbingVideoDownload query = DubbingDBHelper.queryVideoDownloadRecord(mVid, 5);
            if (query != null && BaseApplication.getInstance().isFileExistsNotEmpty(query.filepath)) {
                //文件已存在，可以直接播放
                if (requestVideo) {
                    playVideo(query.filepath);
                }
                return ;
            }
            String full_path = BaseApplication.DUBBING_VIDEO_SAVE_PATH + File.separator + mSprogVideoDetail.vid + ".mp4";

            DubbingVideoDownload download = new DubbingVideoDownload();
            download.vid = mVid;
            download.fileType = 5;
            download.fileName = mSprogVideoDetail.path_original;
            download.timeLength = mSprogVideoDetail.video_duration;
            download.downloadTime = System.currentTimeMillis();
            download.filepath = full_path;

            isLoadingVideo = true;
            downloadVoiceFile(mSprogVideoDetail.path_original, full_path, s -> {
                isLoadingVideo = false;
                if (requestVideo) {
                    //设置视频地址并播放
                    runOnUiThread(() -> playVideo(s));
                }
                //记录文件下载信息
                DubbingDBHelper.insertVideoDownloadRecord(download);
            });
        } else {
            ToastUtil.showShortTip("视频文件为空");
        }
    }

    //播放视频，此方法可能在子线程调用
    private void playVideo(String path) {
        if (binding == null) {
            return ;
        }
        // Posting to the root view puts the work on the main thread. Below STARTED the path is
        // kept and played from onStart, so a download that finishes in the background waits.
        binding.getRoot().post(() -> {
            // The state is tested when the posted task runs rather than when playVideo was called,
            // so a screen stopped in between still defers playback.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                mPendingVideoPath = path;
                return ;
            }
            mPlayer.setVideoPath(path);
            mPlayer.reInitDisplay();
            mPlayer.showTimeBar(true);
            mPlayer.play();
            mPlayer.setCoveAndTipGone();
        });
    }

    /**
     * Both subscribeOn and observeOn use io threads, so the whole response body is read into
     * memory and written off the main thread, and action runs on that io thread. FileOutputStream
     * truncates an existing file. action is only reached after a successful write and flush;
     * errors clear isLoadingVideo and post a toast to the UI thread.
     */
    private void downloadVoiceFile(final String res_path, final String full_path, Consumer<String> action) {

        MyRetrofit
                .getInstance()
                .createRequest(Request_ResourceByPath.class)
                .getNetResource(res_path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "requestResourceByPth: onError: ", e);
                        isLoadingVideo = false;
                        runOnUiThread(() -> ToastUtil.showShortTip("视频下载失败"));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "onNext: ");
                        OutputStream outputStream = null;
                        try {
                            File f = new File(full_path);
                            if (!f.getParentFile().exists()) {
                                f.getParentFile().mkdirs();
                            }
                            if (!f.exists()) {
                                f.createNewFile();
                            }
                            outputStream = new FileOutputStream(f);
                            outputStream.write(responseBody.bytes());
                            outputStream.flush();
                            if (action != null) {
                                action.accept(full_path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoadingVideo = false;
                            runOnUiThread(() -> ToastUtil.showShortTip("视频下载失败"));
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Wraps each dialogue for the adapter, stamping type 3 for hot videos and 4 otherwise; null or
     * empty input gives an empty list, which then empties the adapter.
     */
    private List<DubbingDialogueCompat> translateDialogues(List<VideoDialogue> dialogues) {
        List<DubbingDialogueCompat> compats = new ArrayList<>();
        if (dialogues == null || dialogues.isEmpty()) {
            return compats;
        }
        for (VideoDialogue dialogue : dialogues) {
            DubbingDialogueCompat compat = new DubbingDialogueCompat(dialogue);
            compat.type = mVideoType == TYPE_HOT ? 3 : 4;
            compats.add(compat);
        }
        return compats;
    }

    /**
     * Same conversion for captions; since only the sprog path calls it, the items get type 4.
     */
    private List<DubbingDialogueCompat> translateCaptions(List<VideoCaption> captions) {
        List<DubbingDialogueCompat> compats = new ArrayList<>();
        if (captions == null || captions.isEmpty()) {
            return compats;
        }
        for (VideoCaption dialogue : captions) {
            DubbingDialogueCompat compat = new DubbingDialogueCompat(dialogue);
            compat.type = mVideoType == TYPE_HOT ? 3 : 4;
            compats.add(compat);
        }
        return compats;
    }

    /**
     * Replaces the adapter's whole data set; skipped once the binding is gone.
     */
    private void setListData(List<DubbingDialogueCompat> dialogues) {
        if (binding == null || mAdapter == null) {
            return ;
        }
        mAdapter.setData(dialogues);
    }

    /**
     * Seeks with seekToPlay; onSeekComplete then starts or continues playback.
     */
    private void setPlayerProgress(int progress) {
        if (binding == null || mPlayer == null) {
            return ;
        }
        mPlayer.seekToPlay(progress);
    }

    private void showPlayBtn() {
        if (binding == null) {
            return ;
        }
        binding.videoPlayerVideoRoot.videoPlayerBtnPlay.setVisibility(View.VISIBLE);
        binding.videoPlayerVideoRoot.videoPlayerBtnPause.setVisibility(View.GONE);
    }

    private void showPauseBtn() {
        if (binding == null) {
            return ;
        }
        binding.videoPlayerVideoRoot.videoPlayerBtnPlay.setVisibility(View.GONE);
        binding.videoPlayerVideoRoot.videoPlayerBtnPause.setVisibility(View.VISIBLE);
    }

    /**
     * The loop body, run every 25 ms while the video plays. It refreshes the time bar, then either
     * drives the mine mode replay or pauses at the end of a single line. Returning early when the
     * player is not playing is what ends the loop; onPlay or onSeekComplete starts it again.
     */
    private void updatePlayerProgress() {

        if (mPlayer == null) {
            return ;
        }
        mPlayer.updateProgressAndTime();

        if (!mPlayer.isPlaying()) {
            Logger.i("视频未播放，不执行更新......");
            return ;
        }
        int curProgress = mPlayer.getCurPosition();

        if (mPracticeMode == MODE_MINE) {
            Logger.i("视频更新，当前模式为我的......");
            // Each line has three phases, measured against a window ending at the later of endTime
            // and beginTime plus the recording length. For a line from 4000 to 6000 with a 2500
            // recording the window ends at 6500: before 4000 the video has sound, from 4000 to
            // 5999 it is muted and the recording starts once, from 6000 to 6500 the video pauses
            // until the recording ends, and after 6500 the index moves on.
            if (isAutoPlayMine && mAdapter != null &&mAutoIndex < mAdapter.getItemCount()) {
                //视频更新，当前模式为我的自动连续播放
                Logger.i("视频更新，当前模式为我的自动连续播放......");
                //当前模式-我的，状态-视频处于播放状态
                //需要进行自动播放我的录音
                DubbingDialogueCompat next = mAdapter.getData().get(mAutoIndex);
                if (curProgress < next.beginTime) {
                    //如果距下一句还比较远，则直接播放视频
                    Logger.i("视频更新，还未到达台词播放处......");
                    enableVideoVolume(true);
                } else if (next.beginTime <= curProgress && Math.max(next.endTime, next.beginTime + next.userVoiceTime) >= curProgress) {
                    //视频播放至台词区间
                    enableVideoVolume(false);
                    // The isMinePlaying guard keeps each pass of the loop from starting the
                    // recording again.
                    if (curProgress < next.endTime) {
                        //未录音完成
                        if (!isMinePlaying) {
                            //播放我的录音
                            Logger.i("视频更新，到达台词播放时间段，播放我的录音......");
                            isMinePlaying = true;
                            startPlayMine(mAutoIndex);
                        }
                    } else {
                        //台词段视频已结束，暂停等待我的录音播放结束
                        Logger.i("视频更新，视频播放完成，等待我的录音结束......");
                        // The video waits here; playMine's completion listener resumes it once the
                        // recording finishes.
                        mPlayer.pause();
                    }

                } else {
                    // Reached once the window has passed, so the next line is tracked and sound
                    // returns for the gap.
                    Logger.i("视频更新，当前台词播放完成，准备播放下一个......");
                    mAutoIndex++;
                    enableVideoVolume(true);
                }
            } else {
                // Mine mode outside auto replay, or past the last line, behaves like single-line
                // playback.
                checkOneDialoguePlayComplete();
            }

        } else {
            checkOneDialoguePlayComplete();
        }

        // The next tick goes through EventBus to handleOnMain, which calls back into this method
        // on the main thread.
        BaseApplication.getInstance().getMainHandler().postDelayed(() -> {
            EventMessage message = new EventMessage(TAG);
            message.code = ACTION_UPDATE_PLAY_PROGRESS;
            EventBus.getDefault().post(message);
        }, 25);
    }

    // 检测是否播放完台词
    private void checkOneDialoguePlayComplete() {
        if (mPlayer == null) {
            return ;
        }
        if (isPlayOneDialogue && mPlayingDialogue != null) {
            int curProgress = mPlayer.getCurPosition();
            if (curProgress >= mPlayingDialogue.endTime) {
                mPlayer.pause();
            }
        }
    }

    /**
     * A new dialog is created each time; it is dismissed by the DisMissDialog event that
     * cancelLoadingDialog posts, so no reference is kept.
     */
    private void showLoadingDialog(String msg) {
        LoadingDialog dialog = new LoadingDialog(this);
        if (TextUtil.isNotEmpty(msg)){
            dialog.setTitle(msg);
        }
        dialog.show();
    }

    private void cancelLoadingDialog() {
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
    }

    /**
     * Set once homework has been submitted or its answer is shown; it keeps the start evaluation
     * button hidden when a small screen leaves fullscreen.
     */
    private boolean isForbidVideoEvaluate = false;

    /**
     * Invoke mode 2 submits through HomeWorkHelper; every other mode uploads a practice record.
     */
    private void submit() {
        if (mInvokeMode == 2) {
            submitHomework();
        } else {
            submitPracticeRecord();
        }
    }

    /**
     * Builds the new mRecord before uploading so onSubmitSuccess and the result screen can read
     * it. Each line is reported with a question score of 1000 and its own score times 10; the
     * total is the sum times 10 over the count, truncated. For scores 80 and 91 that is 1710 / 2 =
     * 855, while mRecord.score becomes 85.5. The empty-list guard keeps the divisions safe from a
     * zero count.
     */
    private void submitHomework() {
        if (mAdapter == null || mAdapter.getItemCount() < 1) {
            return ;
        }
        showLoadingDialog("正在提交");
        mRecord = new DubbingRecordCompat();
        // dubbing_type is 2 for hot videos and 4 otherwise, the same rule submitPracticeRecord
        // uses.
        mRecord.dubbing_type = mVideoType == TYPE_HOT ? 2 : 4;
        mRecord.content = new ArrayList<>();
        List<DubbingDialogueCompat> list = mAdapter.getData();
        SubmitAnswer submitAnswer = new SubmitAnswer();
        for (int i = 0; i < list.size(); i++) {
            DubbingDialogueCompat item = list.get(i);
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            result.setId(item.id);
            result.setQuestionScores(1000.0f);
            result.setScore(item.score * 10);
            // Each line's answer JSON comes from toHomeworkAnswer; showHomeworkAnswer later parses
            // this same field back into a DubbingHomeworkAnswer.
            result.setResult(new Gson().toJson(item.toHomeworkAnswer()));
            result.setStudy(2);
            result.setCorrect(0);
            result.setTimeConsuming(item.userVoiceTime);
            result.setPath(item.userVoiceUrl);
            submitAnswer.result.add(result);
            mRecord.score += item.score;
            mRecord.fluency += item.fluency;
            mRecord.accuracy += item.accuracy;
            mRecord.completion += item.completion;
            mRecord.time += item.userVoiceTime;
            mRecord.content.add(item.toPracticeContent());
        }
        submitAnswer.totalScore = (int)(mRecord.score * 10 / list.size());
        submitAnswer.timeConsumingTotal = mRecord.time;
        mRecord.score /= list.size();
        mRecord.fluency /= list.size();
        mRecord.accuracy /= list.size();
        mRecord.completion /= list.size();
        // When onSuccess receives true the screen just closes; otherwise evaluation stays disabled
        // and the result flow with the mine mode replay follows.
        HomeWorkHelper.upLoadFinishedAnswer(this, submitAnswer, 0, submitAnswer.timeConsumingTotal, new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String msg) {
                Logger.e(TAG + " submitHomework " + msg);
                ToastUtil.showShortTip("提交作业失败");
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(boolean isStartEvaluatInterface) {
                if (isStartEvaluatInterface) {
                    Logger.i(TAG + " submitHomework 作业打回重做");
                    finish();
                } else {
                    Logger.i(TAG + " submitHomework 提交作业成功");
                    ToastUtil.showShortTip("提交作业成功");
                    isForbidVideoEvaluate = true;
                    onSubmitSuccess(true);
                    cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * The sums are ints divided by the item count with integer division, so scores 80 and 91
     * average to 85, not 85.5. mRecord changes only when the server answers errno 0, and the
     * loading dialog is dismissed on every outcome.
     */
    private void submitPracticeRecord() {
        if (mAdapter == null || mAdapter.getItemCount() < 1) {
            return ;
        }
        showLoadingDialog("正在提交");

        int size = mAdapter.getItemCount();
        int score = 0;
        int fluency = 0;
        int accuracy = 0;
        int completion = 0;
        long time = 0;
        List<DubbingPracticeContent> content = new ArrayList<>();
        for (DubbingDialogueCompat data : mAdapter.getData()) {
            score += data.score;
            fluency += data.fluency;
            accuracy += data.accuracy;
            completion += data.completion;
            time += data.userVoiceTime;
            content.add(data.toPracticeContent());
        }
        DubbingPracticeRecord record = new DubbingPracticeRecord();
        record.F_dubbing_type = mVideoType == TYPE_HOT ? 2 : 4;
        record.F_video_id = mVideoId;
        record.F_score = score / size;
        record.F_fluency = fluency / size;
        record.F_accuracy = accuracy / size;
        record.F_completion = completion / size;
        record.F_time = time;
        record.F_content = content;
        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .uploadDubbingRecord(record.getUploadMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "上传异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("上传异常");
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(BackData backData) {
                        Logger.i("submitPracticeRecord " + backData.getErrmsg());
                        if (backData.getErrno() == 0) {
                            // On success the record is published to the video lists before the
                            // result flow runs.
                            mRecord = new DubbingRecordCompat(record);
                            updateVideoListScore();
                            onSubmitSuccess(false);
                        } else {
                            ToastUtil.showShortTip("提交失败，" + backData.getErrmsg());
                        }
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * When canUseFunction(1, 2) is false the result screen opens with the answer time and nothing
     * else changes here; otherwise the screen enters mine mode. On small screens the player is
     * then shown and its button relabelled, and hidden in invoke mode 2.
     */
    private void onSubmitSuccess(boolean isHomework) {
        ToastUtil.showShortTip("提交成功");
        if (!ModuleControlHelper.canUseFunction(1, 2)) {
            //非会员
            jumpNormalResultView(true, isHomework);
            return ;
        } else {
            switchMineMode();

            if (!ModuleControlHelper.canUseFunction(1, 2)) {
                //非会员
                if ((mVideoType == TYPE_HOT && mHotVideoDetail != null) || (mVideoType == TYPE_SPROG && mSprogVideoDetail != null)) {
                    jumpNormalResultView(false, mInvokeMode == 2);
                }
            }
        }
        if (binding != null) {
            if (FlavorParams.isSmallSize()) {
                binding.videoHeadArea.setVisibility(View.GONE);
                binding.videoPlayerVideoRoot.getRoot().setVisibility(View.VISIBLE);
                binding.videoPlayerVideoRoot.startEvaluationBtn.setText("再来一次");
                if (mInvokeMode == 2) {
                    binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.GONE);
                } else {
                    binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the shared result screen with a total of 100 and the record's score. The casts let the
     * chain continue with Builder methods after setters that return a wider type. When the
     * callback gets RESULT_OK with the analysis message, it rebuilds the list from the details,
     * merging the record and replaying the video, then enters mine mode; any other message with
     * RESULT_OK finishes this screen, and other results leave it as it is.
     */
    private void jumpNormalResultView(boolean isUpdateRank, boolean isHomework) {
        BaseExerciseResultActivity.Builder builder = (BaseExerciseResultActivity.Builder) ((BaseExerciseResultActivity.Builder) new BaseExerciseResultActivity.Builder()
                .setModule_2(1)
                .setShowRevisionWrongBtn_2(false)
                .setBtnBackText("练习结果")
                .setTotalScore(100.0f)
                .setUserScore((float)mRecord.score))
                .setIsHomeWork(isHomework);
        if (isUpdateRank) {
            builder.setAnswerTime(mRecord.time);
        }
        // Any type other than hot reads the sprog details.
        if (mVideoType == TYPE_HOT) {
            builder.setExerciseName(mHotVideoDetail.name);
        } else {
            builder.setExerciseName(mSprogVideoDetail.video_title);
        }
        Logger.i(TAG + "非会员，跳转拦截界面");
        builder.start(this, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String message = data.getStringExtra("result_message");
                    if ("View Analysis button clicked".equals(message)) {
                        onVideoDetailLoadComplete(true);
                        switchMineMode();
                        if (binding != null) {
                            if (FlavorParams.isSmallSize()) {
                                binding.videoHeadArea.setVisibility(View.GONE);
                                binding.videoPlayerVideoRoot.getRoot().setVisibility(View.VISIBLE);
                                binding.videoPlayerVideoRoot.startEvaluationBtn.setText("再来一次");
                                if (mInvokeMode == 2) {
                                    binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.GONE);
                                } else {
                                    binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Sends code 1 with mRecord to three list screens by their tags so they can refresh this
     * video's score; only the practice upload path calls it.
     */
    private void updateVideoListScore() {
        EventMessage e1 = new EventMessage(MainVideoFragment.TAG);
        EventMessage e2 = new EventMessage(HotVideoFragment.TAG);
        EventMessage e3 = new EventMessage(SprogVideoFragment.TAG);

        e1.code = 1;
        e2.code = 1;
        e3.code = 1;

        e1.data = mRecord;
        e2.data = mRecord;
        e3.data = mRecord;

        EventBus.getDefault().post(e1);
        EventBus.getDefault().post(e2);
        EventBus.getDefault().post(e3);
    }

    /**
     * Mutes the source, wipes old scores and selects the first line; submit stays disabled until
     * an ACTION_CHANGE_SUBMIT_ENABLE message carries true.
     */
    private void switchEvaluateMode() {
        if (binding == null) {
            return ;
        }
        enableVideoVolume(false);
        mPracticeMode = MODE_EVALUATE;
        if (mAdapter != null) {
            mAdapter.clearScore();
            mAdapter.select(0);
            mAdapter.setMode(mPracticeMode);
        }

        binding.videoInfoArea.setVisibility(View.GONE);
        binding.videoScoreDetailArea.setVisibility(View.GONE);
        binding.btnStart.setText("提交");
        binding.btnStart.setEnabled(false);
    }

    /**
     * Requires a non-null mRecord. It resets the auto replay to the first line, mutes and seeks to
     * 0, so onSeekComplete starts the video muted and updatePlayerProgress turns the sound on
     * until the first line begins.
     */
    private void switchMineMode() {
        Log.d(TAG, "switchMineMode: 切换我的录音模式");
        if (binding == null) {
            return ;
        }
        binding.btnStart.setText("再来一次");
        binding.videoPlayerVideoRoot.startEvaluationBtn.setText("再来一次");

        mPracticeMode = MODE_MINE;
        isAutoPlayMine = true;
        isMinePlaying = false;
        mAutoIndex = 0;
        mLayoutManager.scrollToPosition(0);

        // In invoke mode 2 the bottom start button is hidden.
        if (mInvokeMode == 2) {
            binding.btnStart.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.select(-1);
            mAdapter.setMode(mPracticeMode);
        }
        updateScoreDetailAreaView();

        if (FlavorParams.isSmallSize()) {
            //小屏滚动列表到顶部
            NestedScrollView scrollView = UiUtil.findViewByType(binding.getRoot(), NestedScrollView.class);
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }

        enableVideoVolume(false);
        setPlayerProgress(0);
    }

    /**
     * Only the first entry of dubbing_list is used as the record. A record found here is merged
     * into the list if it is already filled; if the details come later, their completion path
     * merges it.
     */
    private void getPracticeRecord() {
        MyRetrofit.getInstance().createRequest(DubbingApi.class)
                .getDubbingRecord(mVideoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<DubbingPracticeRecordResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "getPracticeRecord 同步练习记录异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("同步练习记录异常");
                    }

                    @Override
                    public void onNext(BackData<DubbingPracticeRecordResult> backData) {
                        Logger.i("getPracticeRecord " + backData.getErrmsg());
                        if (backData.getErrno() == 0) {
                            // A missing or empty list leaves mRecord unchanged.
                            if (backData.getData() != null && backData.getData().dubbing_list != null && !backData.getData().dubbing_list.isEmpty()) {
                                //有数据，解析、更新dialog、并切换mode
                                mRecord = backData.getData().dubbing_list.get(0);
                                synRecordData();
                                if (mPracticeMode == MODE_MINE && mRecord != null) {
                                    //播放模式下切换到我的录音
                                    switchMineMode();
                                }
                            }
                        } else {
                            ToastUtil.showShortTip("同步练习记录失败，" + backData.getErrmsg());
                        }
                    }
                });
    }

    /**
     * Observed on an io thread, so onNext parses off the main thread and posts the list update to
     * the main handler. It takes the first progress entry whose resource id equals mResourceId,
     * parses its detail string as a list of items and swaps each adapter item for the parsed one
     * with the same id; items without a match stay.
     */
    private void getHomeworkRecord() {
        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .getHomeWorkProgress2(mHomeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressList2>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, TAG + " getHomeworkRecord 请求作业进度异常");
                        e.printStackTrace();
                        ToastUtil.showShortTip("请求作业进度异常");
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> backData) {
                        Logger.i(TAG + " getHomeworkRecord " + backData.getErrmsg());
                        if (backData.getErrno() == 0) {
                            if (backData.getData() != null) {
                                ProgressList2 progressList2 = backData.getData();
                                if (progressList2.getProgress_list() == null || progressList2.getProgress_list().isEmpty()) {
                                    return ;
                                }
                                //解析数据进行更新
                                for (ProgressList2.Progress progress : progressList2.getProgress_list()) {
                                    if (progress.getResource_id().equals(mResourceId)) {
                                        Type type = new TypeToken<List<DubbingDialogueCompat>>(){}.getType();
                                        List<DubbingDialogueCompat> compats = new Gson().fromJson(progress.getDetail_data_str(), type);
                                        List<DubbingDialogueCompat> runList = mAdapter.getData();
                                        for (int j = 0; j < runList.size(); j++) {
                                            DubbingDialogueCompat target = runList.get(j);
                                            for (DubbingDialogueCompat cp : compats) {
                                                if (target.id == cp.id) {
                                                    runList.set(j, cp);
                                                    break;
                                                }
                                            }
                                        }
                                        // setListData hands the adapter back the same list object
                                        // after its items were swapped.
                                        BaseApplication.getInstance().getMainHandler().post(() -> setListData(runList));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds a record from the submitted answer: each non-empty result is parsed and its scores
     * are copied into the adapter item with the same id. The averages divide by the adapter's item
     * count, not by the number matched, so three lines with answers 90 and 75 give 55.0. The score
     * is then cut to one decimal with ROUND_DOWN, so 85.37 becomes 85.3.
     */
    private void showHomeworkAnswer() {
        isForbidVideoEvaluate = true;
        binding.videoPlayerVideoRoot.startEvaluationBtn.setVisibility(View.GONE);
        SubmitAnswer submitAnswer = HomeWorkHelper.getSubmitAnswer();
        // With no results or an empty list nothing happens, and mRecord keeps its previous value.
        if (submitAnswer.result != null && !submitAnswer.result.isEmpty() && mAdapter.getItemCount() > 0) {
            Type type = new TypeToken<DubbingHomeworkAnswer>(){}.getType();
            Gson gson = new Gson();
            mRecord = new DubbingRecordCompat();
            mRecord.content = new ArrayList<>();
            for (int i = 0; i < submitAnswer.result.size(); i++) {
                GeneralHomeWorkResult result = submitAnswer.result.get(i);
                if (TextUtil.isEmpty(result.getResult())) {
                    continue;
                }
                DubbingHomeworkAnswer answer = gson.fromJson(result.getResult(), type);
                List<DubbingDialogueCompat> adapterList = mAdapter.getData();
                for (int j = 0; j < adapterList.size(); j++) {
                    DubbingDialogueCompat compat = adapterList.get(j);
                    if (answer.id == compat.id) {
                        compat.score = answer.mEvaluateSuccessMsg.mEntiretyScore;
                        compat.fluency = answer.mEvaluateSuccessMsg.mFluency;
                        compat.accuracy = answer.mEvaluateSuccessMsg.mPron;
                        compat.completion = answer.mEvaluateSuccessMsg.mIntegrity;
                        compat.userVoiceTime = answer.mSentenceDuration;
                        compat.userVoiceUrl = answer.upLoadUrl;
                        mRecord.score += compat.score;
                        mRecord.fluency += compat.fluency;
                        mRecord.accuracy += compat.accuracy;
                        mRecord.completion += compat.completion;
                        mRecord.time += compat.userVoiceTime;
                        mRecord.content.add(compat.toPracticeContent());
                        break;
                    }
                }
            }
            mRecord.score = new BigDecimal(mRecord.score / mAdapter.getItemCount())
                    .setScale(1, BigDecimal.ROUND_DOWN)
                    .doubleValue();
            mRecord.fluency /= mAdapter.getItemCount();
            mRecord.accuracy /= mAdapter.getItemCount();
            mRecord.completion /= mAdapter.getItemCount();
            // The upload time shown in the score area comes from the homework data when it has a
            // creation time.
            if (TextUtil.isNotEmpty(HomeWorkHelper.f_data.F_create_datetime)) {
                mRecord.updated_at = HomeWorkHelper.f_data.F_create_datetime;
            }

            // The replay starts first; for the canUseFunction(1, 2) false case the result screen
            // then opens over it.
            switchMineMode();

            if (!ModuleControlHelper.canUseFunction(1, 2)) {
                //非会员
                if ((mVideoType == TYPE_HOT && mHotVideoDetail != null) || (mVideoType == TYPE_SPROG && mSprogVideoDetail != null)) {
                    jumpNormalResultView(false, mInvokeMode == 2);
                }
            }
        }
    }

    //同步记录至ui
    private void synRecordData() {
        if (binding == null) {
            return ;
        }
        if (this.mRecord == null || mRecord.content == null || mRecord.content.isEmpty()) {
            return ;
        }
        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
            return ;
        }
        for (DubbingPracticeContent content : mRecord.content) {
            for (DubbingDialogueCompat compat : mAdapter.getData()) {
                if (content.F_id == compat.id) {
                    compat.score = content.F_score;
                    compat.fluency = content.F_fluency;
                    compat.accuracy = content.F_accuracy;
                    compat.completion = content.F_completion;
                    compat.userVoiceUrl = content.F_path;
                    compat.userVoiceTime = content.F_time;
                }
            }
        }
        if (FlavorParams.isSmallSize()) {
            binding.videoPlayerVideoRoot.startEvaluationBtn.setText("再来一次");
        } else {
            //大屏参数适配
            binding.btnStart.setText("再来一次");
        }
        binding.lastScore.setText(String.format("%.1f分>", mRecord.score));
        binding.lastScore.setTextColor(Constant.getScoreColor((int) mRecord.score));
        binding.btnShowScoreDetail.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One dialog is created lazily and reused, with setData for later lines.
     */
    private void showDialogueEvaluateResultDialog(DubbingDialogueCompat data) {
        if (data == null) {
            return ;
        }
        if (mEvaluateDialog == null) {
            mEvaluateDialog = new DubbingEvaluateResultDialog(this, data);
        } else {
            mEvaluateDialog.setData(data);
        }
        mEvaluateDialog.show();
    }

    /**
     * Plays a line's recording from its local file, or first downloads it to a per-user path named
     * by the item id. After a download it plays only if mAutoIndex still equals index, so a late
     * file for a line the video has passed is kept but not played. index must be a valid adapter
     * position.
     */
    private void startPlayMine(final int index) {
        if (mAdapter == null || mAdapter.getItemCount() < 1) {
            return ;
        }
        final DubbingDialogueCompat item = mAdapter.getData().get(index);
        if (TextUtil.isNotEmpty(item.userVoicePath) && BaseApplication.getInstance().isFileExistsNotEmpty(item.userVoicePath)) {
            playMine(item);
        } else {
            String filepath = BaseApplication.UNIT_MY_SOUND_SAVE_PATH + "dubbing" + File.separator + UserInfoHelper.getInstance().getUserId() + File.separator + item.id + ".wav";
            FileUtil.downloadFile(item.userVoiceUrl, filepath, new Consumer<String>() {
                @Override
                public void accept(String filePath) {
                    item.userVoicePath = filePath;
                    if (mAutoIndex == index) {
                        playMine(item);
                    }
                }
            });
        }
    }

    /**
     * The shared player's completion listener is replaced on every call. Completion is handled on
     * the main thread: the index moves past the line just heard, sound returns after the last
     * line, and a video paused past the line's end is resumed, for example with an end of 6000 and
     * the player at 6010.
     */
    private void playMine(final DubbingDialogueCompat item) {
        RBPlayerUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "startPlayMy onPlayCompeleted: ");
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    isMinePlaying = false;
                    if (mPracticeMode == MODE_MINE && mPlayer != null && isAutoPlayMine && mAdapter != null && mAdapter.getItemCount() > mAutoIndex) {
                        //进行自动连续播放台词录音，需要判断当前播放到的位置，是否需要继续播放视频
                        int curProgress = mPlayer.getCurPosition();
                        DubbingDialogueCompat next = mAdapter.getData().get(mAutoIndex);
                        mAutoIndex++;
                        if (mAutoIndex >= mAdapter.getItemCount()) {
                            enableVideoVolume(true);
                        }
                        if (next.endTime < curProgress) {
                            //视频已经继续播放
                            mPlayer.play();
                        }
                    }
                });
            }
        });
        RBPlayerUtil.getInstance().startPlay(item.userVoicePath);
        isMinePlaying = true;
    }

    /**
     * Keeps isSilent in sync with the player volume so the player callbacks can restore it.
     */
    private void enableVideoVolume(boolean enable) {
        isSilent = !enable;
        if (mPlayer != null) {
            if (isSilent) {
                mPlayer.closeMediaVolume();
            } else {
                mPlayer.openMediaVolume();
            }
        }
    }

    private void stopPlayMine() {
        RBPlayerUtil.getInstance().stopPlay();
    }

    /**
     * Creates a .nomedia file in the video directory, which tells Android media scanners to skip
     * these files; errors are only printed.
     */
    private void createFileDir() {
        try {
            File file = new File(BaseApplication.DUBBING_VIDEO_SAVE_PATH + File.separator + ".nomedia");
            if (!file.getParentFile().exists()) {
                file.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The pending path is cleared before playVideo, which defers it again if needed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mPendingVideoPath != null) {
            String path = mPendingVideoPath;
            mPendingVideoPath = null;
            playVideo(path);
        }
    }

    /**
     * Stops the adapter animations, the adapter's playback and recording, and the video before the
     * screen leaves view.
     */
    @Override
    protected void onStop() {
        if (mAdapter != null) {
            mAdapter.cancelSelectAnimation();
            mAdapter.cancelPlayAndRecord();
        }
        if (mPlayer != null) {
            mPlayer.pause();
        }
        super.onStop();
    }

    /**
     * The callback is cleared before release so no player events reach a destroyed screen; the
     * shared recording player's focus play flag is turned off.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.setPlayerCallback(null);
            mPlayer.release();
        }
        RBPlayerUtil.getInstance().setFocusPlay(false);
        super.onDestroy();
    }

    /**
     * Back first leaves fullscreen, then asks for confirmation while evaluating, and only
     * otherwise closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.dialogueList.getVisibility() == View.GONE) {
            clickFullscrrenBtn();
            return ;
        }

        if (mPracticeMode == MODE_EVALUATE) {
            showEnsureQuitDialog();
            return ;
        }
        super.onBackPressed();
    }

    /**
     * Pauses the video and cancels adapter playback and recording before asking; the positive
     * button only dismisses, and the negative one finishes the screen.
     */
    private void showEnsureQuitDialog() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        if (mAdapter != null) {
            mAdapter.cancelPlayAndRecord();
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("练习还没提交，退出将不会保存进度");
        dialog.setPosition("取消");
        dialog.setNegative("退出");
        dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClicked() {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread for messages tagged TAG. em.data must be a DubbingDialogueCompat for
     * the sentence and result actions and a Boolean for ACTION_CHANGE_SUBMIT_ENABLE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOnMain(EventMessage em) {
        if (TAG.equals(em.tag)) {
            if (binding == null) {
                return ;
            }
            switch (em.code) {
                case ACTION_EVALUATE_ASSIGN_SENTENCE:
                // Plays one line muted: auto replay is turned off so the progress loop only checks
                // the line end, and the seek to beginTime starts playback through onSeekComplete.
                case ACTION_PLAY_MY_VOICE: {
                    isPlayOneDialogue = true;
                    isMinePlaying = true;
                    isAutoPlayMine = false;
                    enableVideoVolume(false);
                    mPlayingDialogue = (DubbingDialogueCompat) em.data;
                    if (mPlayer != null) {
                        mPlayer.closeMediaVolume();
                    }
                    setPlayerProgress((int) mPlayingDialogue.beginTime);
                    break;
                }
                // Same single-line playback, but with sound.
                case ACTION_PLAY_ASSIGN_SENTENCE: {
                    isPlayOneDialogue = true;
                    enableVideoVolume(true);
                    mPlayingDialogue = (DubbingDialogueCompat) em.data;
                    setPlayerProgress((int) mPlayingDialogue.beginTime);
                    break;
                }
                case ACTION_SHOW_DIALOGUE_EVALUATE_RESULT: {
                    showDialogueEvaluateResultDialog((DubbingDialogueCompat) em.data);
                    break;
                }
                case ACTION_UPDATE_PLAY_PROGRESS: {
                    updatePlayerProgress();
                    break;
                }
                case ACTION_STOP_PLAY: {
                    pauseVideoPlay();
                    break;
                }
                case ACTION_CHANGE_SUBMIT_ENABLE: {
                    binding.btnStart.setEnabled((Boolean) em.data);
                    break;
                }
                default:break;
            }
        }
    }

    /**
     * Maps a score to a star count: 100 and above gives 6, 80 to 99 gives 5, 60 to 79 gives 4, 40
     * to 59 gives 3, 20 to 39 gives 2, 1 to 19 gives 1, and 0 or less gives 0; for example, 59
     * yields 3.
     */
    private int getScoreStarsNum(int score) {
        int starteNum = 5;
        if (score >= 100) {
            starteNum = 6;
        } else if (score >= 80 || score >= 80) {
            starteNum = 5;
        } else if (score >= 60) {
            starteNum = 4;
        } else if (score >= 40) {
            starteNum = 3;
        } else if (score >= 20) {
            starteNum = 2;
        } else if (score > 0) {
            starteNum = 1;
        } else {
            starteNum = 0;
        }
        return starteNum;
    }
}
