/*
 * Plays one micro-course video in a custom Aliyun VOD player view, wiring top, bottom, settings
 * and end views into the player's UIManager before calling onInit. When launched with the
 * get_lecture extra true, it first shows a preprocess page, requests exercise data for the point
 * id, reveals the setting, exercise and note buttons from the response and then starts playback
 * from the stored resume point; otherwise it plays from the start. A progress record keyed by vid
 * and type "wkt" is read before playing and written on every pause and on completion. Completion
 * also posts a VideoEvent and restarts the video. While the activity is paused, a handler message
 * loop rechecks the player each second and pauses it again if it reports Started.
 */
package com.dralatro.microcoursevideo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.google.gson.Gson;
import com.dralatro.aliPlayer.MyAliPlayerView;
import com.dralatro.aliPlayer.UIManager;
import com.dralatro.aliyunplayerlib.utils.SharedPreferencesConfigUtil;
import com.dralatro.aliyunplayerlib.view.PlayerEndViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerGestureGuideViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerSettingViewDefault;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressHelper;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.bean.ExerciseBean;
import com.dralatro.microcoursevideo.dialog.LectureNoteDialog;
import com.dralatro.microcoursevideo.event.VideoEvent;
import com.dralatro.microcoursevideo.util.MicroCourseNetUtils;
import com.dralatro.microcoursevideo.util.Utils;
import com.dralatro.microcoursevideo.view.PlayerBottomView;
import com.dralatro.microcoursevideo.view.PlayerTopView;

import org.greenrobot.eventbus.EventBus;

public class VideoActivity extends TrueBaseActivity implements View.OnClickListener, MyAliPlayerView.OnPreprocessBtnListener {
    public static final String PARAM_VID = "vid";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_LECTURE = "lecture";
    public static final String PARAM_INFO = "info";
    public static final String PARAM_POINTID = "pointid";
    public static final String PARAM_GET_LECTURE = "get_lecture";
    /**
     * Message code for the pause check loop: onPause sends it once, and the handler re-sends it
     * every 1000 ms until the player reaches Paused, Stopped or Error.
     */
    final int MSG_SECOND = 4096;
    /**
     * Point id from the intent, 0 when the extra is absent; sent as a decimal string to the
     * exercise request.
     */
    int mPointId;
    /**
     * Only read in initPlayerView, where true hides the exercise and note buttons.
     */
    boolean mIsExample = false;
    /**
     * Defaults to true; false skips the preprocess page and the exercise request and plays from
     * position 0.
     */
    boolean mIsGetLecture = true;
    String mVid = "";
    String mTitle = "";
    /**
     * Lecture note text; when null or empty the note button stays hidden, otherwise it is shown
     * and passed to LectureNoteDialog.
     */
    String mLecture;
    String mVideoInfo;
    Handler mHandler;
    /**
     * True from onPause until onResume; the handler loop and its delayed re-pause do work only
     * while it is true.
     */
    boolean mIsPause = false;
    LectureNoteDialog mLectureNoteDialog;
    /**
     * Raw exercise response JSON, forwarded unchanged to ActivityExercise; stays empty until the
     * request succeeds.
     */
    public String mExerciseStr = "";
    private MyAliPlayerView mAliPlayerView;
    private Button mLectureNote;
    private Button mExercise;
    private PlayerTopView mPlayerTopView;
    private PlayerBottomView mPlayerBottomView;
    private PlayerEndViewDefault mPlayerCompleteView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // On small-size flavors the fullscreen flag is added before super.onCreate, so it applies
        // from the first frame.
        if (FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        Utils.fullSc(this);
        setContentView(R.layout.activity_video_microcourse);

        // Created in onCreate, so messages run on the main thread. Returning false lets the
        // Handler's own handleMessage also run after this callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_SECOND && mAliPlayerView != null && mIsPause) {
                    Log.v("hqb", "hqb__VideoActivity__onCreate__handleMessage__MSG_SECOND__state = " + mAliPlayerView
                            .getPlayerState() + "__play seconds = " + mAliPlayerView.getPlayTimeSec());
                    final IAliyunVodPlayer.PlayerState playerState = mAliPlayerView.getPlayerState();
                    // If the player reports Started although the activity is paused, it is resumed
                    // and paused again 200 ms later. The delayed runnable rechecks mIsPause, so an
                    // onResume in between cancels the re-pause.
                    if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                        mAliPlayerView.onResume();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsPause && mAliPlayerView != null) {
                                    mAliPlayerView.onPause();
                                }
                            }
                        }, 200);
                    }
                    // The state is read again after the possible onResume; the loop keeps going
                    // each second until the player settles in Paused, Stopped or Error.
                    if (mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Paused
                            && mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Stopped
                            && mAliPlayerView.getPlayerState() != IAliyunVodPlayer.PlayerState.Error) {
                        sendMessage(MSG_SECOND, 1000);
                    }
                }
                return false;
            }
        });

        Intent intent = getIntent();
        mVid = intent.getStringExtra(PARAM_VID);
        mTitle = intent.getStringExtra(PARAM_TITLE);
        mLecture = intent.getStringExtra(PARAM_LECTURE);
        mVideoInfo = intent.getStringExtra(PARAM_INFO);
        mPointId = intent.getIntExtra(PARAM_POINTID, 0);
        mIsGetLecture = intent.getBooleanExtra(PARAM_GET_LECTURE, true);
        mAliPlayerView = findViewById(R.id.ali_player_view);

        Log.v("hqb", "hqb__VideoActivity__mAliPlayerView = " + mAliPlayerView);

        // Must run before preproccess or playVideo, because it calls onInit and attaches the views
        // and listeners that those paths rely on.
        initPlayerView();
        if (mIsGetLecture) {
            preproccess();
        } else {
            playVideo(0);
        }
    }

    /**
     * Builds the intent with all six extras; getLectureVideoExamples is stored under
     * PARAM_GET_LECTURE and decides whether onCreate shows the preprocess page.
     */
    public static void start(Context context, String vid, String title, String lecture, String videoInfo, int pointid, boolean getLectureVideoExamples) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(PARAM_VID, vid);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_LECTURE, lecture);
        intent.putExtra(PARAM_INFO, videoInfo);
        intent.putExtra(PARAM_POINTID, pointid);
        intent.putExtra(PARAM_GET_LECTURE, getLectureVideoExamples);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the handler is null. Messages still pending when finish clears the handler
     * are dropped.
     */
    public void sendMessage(int what, int delay) {
        if (mHandler != null) {
            Message message = new Message();
            message.what = what;
            mHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Returns the stored record for mVid and type "wkt", or a new empty record when mVid is null
     * or nothing is stored, so callers can fill it in and insert it without null checks.
     */
    private MicroCourseVideoProgressData getMicroCourseVideoProgressData() {
        if (mVid == null) {
            return new MicroCourseVideoProgressData();
        }
        MicroCourseVideoProgressData microCourseVideoProgressData = MicroCourseVideoProgressHelper.getInstance()
                .getMicroCourseVideoProgressData(mVid, "wkt");
        if (microCourseVideoProgressData == null) {
            microCourseVideoProgressData = new MicroCourseVideoProgressData();
        }
        return microCourseVideoProgressData;
    }

    private void initPlayerView() {
        mAliPlayerView.setKeepScreenOn(true);
        // 允许在当前Activity中滑动改变声音亮度
        mAliPlayerView.enableGesture(getWindow());
        // The play domain depends only on whether the device model name contains "Dream".
        mAliPlayerView.setPlayDomain(Build.MODEL.contains("Dream") ? "dream-wkt-vod" : "wkt-vod");
        // 设置预处理额外按钮监听器
        mAliPlayerView.setOnPreprocessBtnListener(this);

        // 获取UI管理工具类
        UIManager uiManager = mAliPlayerView.getUIManager();
        // 如果是第一次进入播放器、则显示手势指引View页（可选）
        if (SharedPreferencesConfigUtil.getIsFirstTime(this)) {
            // 设置手势指引控件
            uiManager.setGestureGuideView(new PlayerGestureGuideViewDefault(this));
            SharedPreferencesConfigUtil.setIsFirstTime(this, false);
        }

        // 播放器顶部View，进行相关控件的初始化
        mPlayerTopView = new PlayerTopView(this);
        uiManager.setTopView(mPlayerTopView);  // 设置顶部View

        // 设置上方设置按钮
        uiManager.setSettingBtn(mPlayerTopView.getSettingView());
        mPlayerTopView.getBackView().setOnClickListener(this);
        mPlayerTopView.getBtnExercise().setOnClickListener(this);
        mPlayerTopView.getBtnNote().setOnClickListener(this);
        mPlayerTopView.getFullscreenView().setOnClickListener(this);
        mPlayerTopView.setTitle(mTitle);
        // The setting, exercise and note buttons start hidden. Only the exercise request callback
        // makes them visible, so on the path without lecture data they stay hidden.
        mPlayerTopView.getSettingView().setVisibility(View.GONE);
        mPlayerTopView.getBtnExercise().setVisibility(View.GONE);
        mPlayerTopView.getBtnNote().setVisibility(View.GONE);

        if (mIsExample) {
            mPlayerTopView.getBtnExercise().setVisibility(View.GONE);
            mPlayerTopView.getBtnNote().setVisibility(View.GONE);
        }

        // 播放器底部View，进行相关控件的初始化
        mPlayerBottomView = new PlayerBottomView(this);
        uiManager.setBottomView(mPlayerBottomView);// 设置底部View
        // 设置进度条
        uiManager.setSeekBar(mPlayerBottomView.getmSeekBarView());
        // 设置中心播放/暂停按钮
        uiManager.setPlayPauseBtn(mPlayerBottomView.getmPlayPauseView());
        // 设置中心播放/暂停按钮的图片Id
        uiManager.setPlayBgSelectorId(mPlayerBottomView.getPlayBgId());
        uiManager.setPauseBgSelectorId(mPlayerBottomView.getPauseBgId());
        // 设置底部当前播放时间View
        uiManager.setCurrentView(mPlayerBottomView.getmCurrentView());
        // 设置底部总播放时间View
        uiManager.setDurationView(mPlayerBottomView.getdurTime());

        // 设置播放速度View
        PlayerSettingViewDefault psvd = new PlayerSettingViewDefault(this);
        uiManager.setSettingView(psvd); // 必须设置视图
        uiManager.setSpeedView_0_5(psvd.getSpeedView_0_5());    // 设置可选项，可不设置
        uiManager.setSpeedView_0_7_5(psvd.getSpeedView_0_7_5());    // 设置可选项、可不设置
        uiManager.setSpeedView_1_0(psvd.getSpeedView_1_0());    // 设置可选项、可不设置
        uiManager.setSpeedView_1_2_5(psvd.getSpeedView_1_2_5());    // 设置可选项、可不设置
        uiManager.setSpeedView_1_5(psvd.getSpeedView_1_5());    // 设置可选项、可不设置

        // 隐藏循环View
        psvd.hideLoopViews();

        // 设置屏幕裁剪View
        uiManager.setScaleViewFitWithCropping(psvd.getScaleViewFitWithCropping());  // 屏幕视频裁剪填充
        uiManager.setScaleViewFitWithAspectRatio(psvd.getScaleViewFitWithAspectRatio());    // 屏幕视频等比例填充

        // 设置播放结束View，进行相关控件的初始化
        mPlayerCompleteView = new PlayerEndViewDefault(this);
        uiManager.setEndView(mPlayerCompleteView);  // 设置播放结束View
        mPlayerCompleteView.getCloseView().setOnClickListener(this);    // 设置关闭按钮事件
        mPlayerCompleteView.getReplayView().setOnClickListener(this);   // 设置重新播放事件

        // 初始化播放器
        mAliPlayerView.onInit();

        mLectureNote = mPlayerTopView.getBtnNote();
        mExercise = mPlayerTopView.getBtnExercise();

        // On completion the record's position is reset, the completion count is updated, listeners
        // get a VideoEvent carrying the vid, and the video replays from the start.
        mAliPlayerView.setOnPlayCompleteListener(new MyAliPlayerView.OnPlayCompleteListener() {
            @Override
            public void onPlayCompleteListener() {
                MicroCourseVideoProgressData microCourseVideoProgressData = getMicroCourseVideoProgressData();
                microCourseVideoProgressData.setVid(mVid);
                microCourseVideoProgressData.setVideoType("wkt");
                // A stored position of 0 means the next launch starts at the beginning, because
                // playVideo turns 0 into a negative seek position.
                microCourseVideoProgressData.setDuration(0);
                microCourseVideoProgressData.setVideo_title(mTitle);
                if (mPlayerBottomView != null && mPlayerBottomView.getmSeekBarView() != null) {
                    int max = mPlayerBottomView.getmSeekBarView().getMax();
                    // A seek bar max of 0 means the length is not known yet, so the previously
                    // stored video_duration is kept.
                    if (max != 0) {
                        microCourseVideoProgressData.setVideo_duration(max);
                    }
                }
                microCourseVideoProgressData.setComplete_times(microCourseVideoProgressData.addCompleteTimes());
                MicroCourseVideoProgressHelper.getInstance().insertMicroCourseVideoProgressData(microCourseVideoProgressData);

                VideoEvent videoEvent = new VideoEvent();
                videoEvent.vid = mVid;
                EventBus.getDefault().post(videoEvent);

                playVideo(0);
            }
        });
    }

    /**
     * Shows the preprocess view and starts the request. The listener set here replaces the
     * activity itself, which initPlayerView registered, so the continue button on the error page
     * retries the request.
     */
    private void preproccess() {
        // 设置预处理控件
        mAliPlayerView.setPreprocess();
        // 请求课练和讲义
        getLectureVideoExamples();
        // 获取预处理页面的事件
        mAliPlayerView.setOnPreprocessBtnListener(new MyAliPlayerView.OnPreprocessBtnListener() {
            @Override
            public void onPreContinueBtnClick() {
                // 重新设置控件并发送请求
                mAliPlayerView.setPreprocess();
                getLectureVideoExamples();
            }
        });
    }

    private void getLectureVideoExamples() {
        // View changes are posted with runOnUiThread, so the callbacks may run on any thread.
        MicroCourseNetUtils.getLectureVideoExamples(mPointId + "", new MicroCourseNetUtils.NetListener() {
            @Override
            public void onSuccess(MicroCourseNetUtils.ApiType apiType, String response) {
                try {
                    mExerciseStr = response;
                    // A parse failure is caught below. In both branches the settings button is
                    // shown and the note button follows mLecture; only the exercise button depends
                    // on the parsed result.
                    final ExerciseBean exerciseBean = new Gson().fromJson(response, ExerciseBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gson returns null for empty input, which is handled the same as a
                            // response without exercises.
                            if (exerciseBean == null || !exerciseBean.isHasExercise()) {
                                mPlayerTopView.getSettingView().setVisibility(View.VISIBLE);
                                mPlayerTopView.getBtnExercise().setVisibility(View.GONE);
                            } else {
                                mPlayerTopView.getSettingView().setVisibility(View.VISIBLE);
                                mPlayerTopView.getBtnExercise().setVisibility(View.VISIBLE);
                            }
                            mPlayerTopView.getBtnNote().setVisibility(TextUtils.isEmpty(mLecture) ? View.GONE : View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerTopView.getSettingView().setVisibility(View.VISIBLE);
                            mPlayerTopView.getBtnExercise().setVisibility(View.GONE);
                            mPlayerTopView.getBtnNote().setVisibility(TextUtils.isEmpty(mLecture) ? View.GONE : View.VISIBLE);
                        }
                    });
                }

                // Whether parsing succeeded or failed, the resume point is read from the stored
                // record. A missing record gives 0 and negative values are clamped to 0.
                MicroCourseVideoProgressData microCourseVideoProgressData = MicroCourseVideoProgressHelper.getInstance().getMicroCourseVideoProgressData(mVid, "wkt");

                long duration = 0;

                if (microCourseVideoProgressData != null) {
                    duration = microCourseVideoProgressData.getDuration();
                }

                if (duration < 0) {
                    duration = 0;
                }

                playVideo(duration);
            }

            @Override
            public void onFailure(MicroCourseNetUtils.ApiType apiType) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure nothing is played; the error page appears, and its continue
                        // button runs the request again through the listener from preproccess.
                        mAliPlayerView.setPreprocessError();
                    }
                });
            }
        });
    }

    /**
     * Rewinds 9999 from the saved position before resuming, in the same units as
     * getCurrentPosition. For example, a stored 60000 seeks to 50001, while a stored 5000 gives
     * -4999 and plays from the start.
     */
    private void playVideo(long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.v("hqb", "hqb__VideoActivity__playVideo__mVid = " + mVid);
                // 续播时回退一段时间
                long seekPosition = duration - 9999L;
                // Checked inside the runnable because it can run after onDestroy has set the view
                // to null.
                if (mAliPlayerView == null) {
                    Log.i("hqb", "run: mAliPlayerView is null");
                    return;
                }
                if (seekPosition <= 0) {
                    mAliPlayerView.playWithVid(mVid);
                } else {
                    mAliPlayerView.playWithVid(mVid, seekPosition);
                }
            }
        });
    }

    /**
     * 按钮点击监听
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.video_player_back) {
            finish();

        } else if (i == R.id.activity_player_lecture_note) {
            // A second tap while the dialog is open is ignored, so the player is not paused again.
            if (mLectureNoteDialog != null && mLectureNoteDialog.isShowing()) {
                return;
            }
            showLectureNoteDialog();

        } else if (i == R.id.activity_player_exercise) {
            // The exercise screen gets the video info extra and the raw exercise JSON, which is
            // empty if the request has not succeeded.
            Intent intent = new Intent(VideoActivity.this, ActivityExercise.class);
            intent.putExtra("lectureInfo", mVideoInfo);
            intent.putExtra("exercise", mExerciseStr);
            startActivity(intent);
        }
    }

    /**
     * Empty because preproccess installs its own listener. On the path without lecture data the
     * continue button has no effect.
     */
    @Override
    public void onPreContinueBtnClick() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is applied again whenever the window regains focus, for example after a
        // dialog closes.
        Utils.fullSc(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag makes the next loop tick stop and blocks any pending re-pause
        // runnable.
        mIsPause = false;
        Utils.fullSc(this);
        if (mAliPlayerView != null) {
            mAliPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
        if (mAliPlayerView != null) {
            Log.v("hqb", "hqb__VideoActivity__onPause__state = " + mAliPlayerView.getPlayerState() + "__play seconds = " + mAliPlayerView.getPlayTimeSec());
            // Starts the pause check loop one second from now, after the player has been paused
            // below.
            sendMessage(MSG_SECOND, 1000);
            mAliPlayerView.onPause();

            Log.v("hqb", "hqb__VideoActivity__onPause__max = " + mPlayerBottomView.getmSeekBarView().getMax());

            // The current position, once past 0, is saved on every pause. playVideo later uses it,
            // minus the rewind, as the resume point.
            if (!TextUtil.isEmpty(mVid)) {
                MicroCourseVideoProgressData microCourseVideoProgressData = getMicroCourseVideoProgressData();
                microCourseVideoProgressData.setVid(mVid);
                microCourseVideoProgressData.setVideoType("wkt");
                // A position of 0 is not written, so a position saved earlier is kept.
                if (mAliPlayerView.getCurrentPosition() > 0) {
                    microCourseVideoProgressData.setDuration(mAliPlayerView.getCurrentPosition());
                }
                microCourseVideoProgressData.setVideo_title(mTitle);
                if (mPlayerBottomView != null && mPlayerBottomView.getmSeekBarView() != null) {
                    int max = mPlayerBottomView.getmSeekBarView().getMax();
                    if (max != 0) {
                        microCourseVideoProgressData.setVideo_duration(max);
                    }
                }
                MicroCourseVideoProgressHelper.getInstance().insertMicroCourseVideoProgressData(microCourseVideoProgressData);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            // Drops pending check messages and re-pause runnables posted before this point.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 销毁播放器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliPlayerView != null) {
            mAliPlayerView.onDestroy();
            // Nulled so the handler, playVideo and the dialog's dismiss listener skip the
            // destroyed player.
            mAliPlayerView = null;
        }
    }

    /**
     * The dialog is created once and reused; dismissing it resumes the player. The content is set
     * after show, and the player is paused while the dialog is open.
     */
    private void showLectureNoteDialog() {
        if (mLectureNoteDialog == null) {
            mLectureNoteDialog = new LectureNoteDialog(this);
            mLectureNoteDialog.setCanceledOnTouchOutside(true);
            mLectureNoteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mAliPlayerView != null) {
                        mAliPlayerView.onResume();
                    }
                }
            });
        }
        mLectureNoteDialog.show();
        mLectureNoteDialog.setLectureNoteContent(mLecture, 3);
        if (mAliPlayerView != null) {
            mAliPlayerView.onPause();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only on the "dralatro" flavor, the media-play key toggles play/pause by clicking the
        // on-screen button, and only when the player is Prepared, Paused or Started.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME) && keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            Log.v("hqb", "hqb__VideoActivity__onKeyUp__KEYCODE_MEDIA_PLAY");
            if (mAliPlayerView != null && (mAliPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared
                    || mAliPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused || mAliPlayerView.getPlayerState() == IAliyunVodPlayer.PlayerState.Started)) {
                if (mPlayerBottomView != null && mPlayerBottomView.getmPlayPauseView() != null) {
                    mPlayerBottomView.getmPlayPauseView().performClick();
                }
            }
        }
        // The parent onKeyUp is always called, so the key is still handled as usual after the
        // toggle.
        return super.onKeyUp(keyCode, event);
    }
}
