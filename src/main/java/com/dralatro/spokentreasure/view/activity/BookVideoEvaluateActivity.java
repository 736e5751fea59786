/*
 * Runs the dubbing screen for one picture-book video: it fetches the video's caption sentences (or
 * a saved dubbing record), downloads or reuses a cached video file, and plays it. The user then
 * records each sentence for scoring, and submitting uploads the recordings to OSS before posting
 * the scores to the server. A submitted dubbing is replayed by muting the video inside each
 * sentence and playing the user's recording at the matching offset. The field pattern selects the
 * mode, and every callback branches on it. MainHandler messages drive the polling loops: download
 * and upload progress, playback position checks and the per-sentence progress ring.
 */
package com.dralatro.spokentreasure.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.aisoundtest.msg.EvaluateSuccessMsg;
import com.dralatro.baselibrary.utils.ScreenUtils;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.eventbus.KeyDownEvent;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseActivity;
import com.dralatro.spokentreasure.bean.BookBean;
import com.dralatro.spokentreasure.bean.CacheMappingBean;
import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.EvaluateResultNetBean;
import com.dralatro.spokentreasure.bean.HomeworkNoviceBean;
import com.dralatro.spokentreasure.bean.PassVideoBean;
import com.dralatro.spokentreasure.bean.PassVideoSentenceBean;
import com.dralatro.spokentreasure.bean.ThumbnailBean;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.configure.Urls;
import com.dralatro.spokentreasure.manager.ActivityManager;
import com.dralatro.spokentreasure.manager.OssManager;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.UploadResponse;
import com.dralatro.spokentreasure.retrofit.service.BookVideoEvaluateService;
import com.dralatro.spokentreasure.retrofit.service.VideoEvaluateService;
import com.dralatro.spokentreasure.util.CommonUtil;
import com.dralatro.spokentreasure.util.DownloadFileCallback;
import com.dralatro.spokentreasure.util.DownloadFileThreadUtil;
import com.dralatro.spokentreasure.util.FilePathUtil;
import com.dralatro.spokentreasure.util.FileUtil;
import com.dralatro.spokentreasure.util.LogUtil;
import com.dralatro.spokentreasure.util.RCaster;
import com.dralatro.spokentreasure.util.RecordFilesUtil;
import com.dralatro.spokentreasure.util.SPUtil;
import com.dralatro.spokentreasure.util.SpokenHomeworkHelper;
import com.dralatro.spokentreasure.util.StarUtil;
import com.dralatro.spokentreasure.util.ToastUtil;
import com.dralatro.spokentreasure.util.VoiceAssistantUtil;
import com.dralatro.spokentreasure.view.adapter.VideoPlaySentenceAdapter;
import com.dralatro.spokentreasure.view.dialog.EvaluateResultDialog;
import com.dralatro.spokentreasure.view.dialog.ProgressDialog;
import com.dralatro.spokentreasure.view.dialog.TipDialog;
import com.dralatro.spokentreasure.view.fragment.MessageFragment;
import com.dralatro.spokentreasure.view.fragment.VideoEvaluateGeneralCommentsFragment;
import com.dralatro.spokentreasure.view.fragment.VideoEvaluateResultDetailFragment;
import com.dralatro.spokentreasure.view.widget.SpokenEvaluateController;
import com.dralatro.spokentreasure.view.widget.TkAliVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 绘本配音界面。<br/>
 * 1.支持播放/暂停<br/>
 * 2.全屏/半屏模式切换<br/>
 * 3.支持逐句评测<br/>
 */
public class BookVideoEvaluateActivity extends BaseActivity {

    private String TAG = BookVideoEvaluateActivity.class.getName();

    //bundle传参
    private Long bookId;// >0
    /**
     * Filled from the intent, or from pass on the homework path, and used as the key into
     * dubbingList before the views are built.
     */
    private Long videoId;// >0
    private int dubbingType;// 上传配音类型
    /**
     * Maps a video id to the id of a dubbing already saved for it; a hit in initView switches the
     * screen to released-history mode.
     */
    private HashMap<Long,Long> dubbingList;//历史记录与视频Id映射列表
    /**
     * A non-zero value sends loadData and refresh through getUpload, which loads the saved dubbing
     * instead of blank sentences.
     */
    private long dubbingId;//配音id >0，有id取出记录，0则不显示
    private int publishedStatus = Constant.PERSONAL_VIDEO_UNPUBLISHED.getIndex();
    /**
     * Forwarded unchanged to getUpload together with dubbingId and dubbingType.
     */
    private int vid;
    private boolean isFromHomework;//是否由作业详情而来

    /**
     * Describes the video being dubbed (ids, title, counts, download URL, local file path);
     * getUpload replaces it with a copy built from the dubbing detail.
     */
    private PassVideoBean pass;//视频

    private TkAliVideoPlayer videoPlayer = null;

    /**
     * Plays the user's own sentence recordings; playCacheRecord, playUserRecord and getDubbingTime
     * all reuse this one instance, so each resets it before loading a new source.
     */
    private MediaPlayer recordPlayer;

    /**
     * Queues every timed message of the screen; exit() clears all of its messages before the
     * players are released.
     */
    private MainHandler mainHandler;

    /**
     * Main endpoint for sentences, dubbing details, upload and release; listenService below only
     * receives a second copy of each upload.
     */
    private BookVideoEvaluateService service;

    private VideoEvaluateService listenService;

    /**
     * Created on first use and reused; each show sets the sentence result to display.
     */
    private EvaluateResultDialog mEvaluateResultDialog;

    private SpokenEvaluateController spokenEvaluateController;

    private VideoPlaySentenceAdapter sentenceAdapter;

    /**
     * Caption sentences with begin and end times in the video player's time base; index i lines up
     * with index i of evaluateResults.
     */
    private List<PassVideoSentenceBean> videoSentences = new ArrayList<>();

    /**
     * One entry per caption sentence holding text, recording path, OSS key, MD5, scores, evaluated
     * flag and progress-ring value.
     */
    private List<EvaluateResultBean> evaluateResults = new ArrayList<>();

    private FragmentManager fManager;

    //返回给上一界面的结果代码 0：未提交，1：提交
    private int resultCode = 0;

    /**
     * Per-sentence results of the last saved dubbing, parsed from the detail content in getUpload
     * and replaced after each successful upload.
     */
    private EvaluateResultNetBean evaluateResultNetBean;
    //远程通讯时标题下方的网络提示信息
    MessageFragment messageFragment;

    //第一次评测是否为历史结果
    private int isHistory = Constant.DUBBING_HISTORY_NO.getIndex();

    //模式：配音/评测/配音完成
    private int pattern = Constant.DUBBING_EVALUATING_NO.getIndex();

    /**
     * The what codes that MainHandler switches on; each must be distinct. The derived ones follow
     * from the base: MSG_SET_SUBMIT_BTN is the base plus 0xD, MSG_SET_VIDEO_DESCRIBE plus 0xE,
     * MSG_STOP_VIDEO plus 0xF, which stays one below MSG_DOWNLOAD_RECORD_PROGRESS at plus 0x10.
     */
    private static final int MSG_DOWNLOAD_VIDEO_PROGRESS = 0x1001;
    private static final int MSG_DOWNLOAD_PROGRESS = 0x1002;
    private static final int MSG_UPLOAD_PROGRESS = 0x1003;
    private static final int MSG_VIDEO_DETAIL = 0x1033;
    private static final int MSG_EVALUATE = 0x1033 + 1;
    private static final int MSG_REPORT = 0x1033 + 2;
    private static final int MSG_UPDATE_GRADE = 0x1033 + 4;
    private static final int MSG_UPDATE_RECORD_PROGRESS = 0x1033 + 5;
    private static final int MSG_AUTO_SWITCHING = 0x1033 + 6;
    private static final int MSG_DOWNLOAD_RECORD_PROGRESS = 0x1033 + 0x10;
    private static final int MSG_HIDE_RECORD_TOAST = 0x1033 + 0x11;
    private static final int MSG_SET_SUBMIT_BTN = 0x1033 + 0xD;
    private static final int MSG_SET_VIDEO_DESCRIBE = MSG_SET_SUBMIT_BTN + 1;
    private static final int MSG_STOP_VIDEO = MSG_SET_VIDEO_DESCRIBE + 1;

    /**
     * Set after onPause and cleared in onResume; the player's onPlay callback and the
     * download-complete branch read it so playback does not start while the screen is in the
     * background.
     */
    private boolean onPause = false;
    /**
     * When true, findAndPlayNextNeedEvaluate takes the sentence at curSentenceIdx even if it is
     * already evaluated, then clears the flag.
     */
    private boolean againFindFristFlag = false;

    /**
     * Assigned only on the small-size flavor; showEvaluating and the upload success handler use it
     * only under that flavor.
     */
    ViewGroup header;
    /**
     * Header inflated by showEvaluating; kept so the next call can remove it before adding a fresh
     * one, and read by MSG_SET_SUBMIT_BTN to enable its submit button.
     */
    View evalHeader;

    ViewGroup head;
    ViewGroup mVideoRootView;
    /**
     * Height of the video area saved on entering fullscreen and written back on leaving it.
     */
    private int mVideoHeight;

    /**
     * Speed used when playing the original audio of a sentence; recording and playback of
     * recordings use 1.0 instead.
     */
    private float playSpeed = 1.0F;

    /**
     * Volume choice of the last playCurSentence call; onSeekComplete applies it after the seek
     * lands.
     */
    private boolean openVideoVolume = true;

    /**
     * Index shared by evaluateResults, videoSentences, the adapter highlight and the evaluate
     * controller; setSentenceEvaluateInfo and findCurSentence keep the begin and end times below
     * in step with it.
     */
    private int curSentenceIdx = 0;

    private int curSentenceBeginTime;

    private int curSentenceEndTime;

    /**
     * Chooses the tick interval of MSG_UPDATE_RECORD_PROGRESS: true ticks over the sentence
     * length, false adds 2000 ms for recording or playback of a recording.
     */
    boolean isPlayAcoustic = true;

    private DownloadFileThreadUtil downloadFileThread;
    /**
     * One callback per recording download started by downLoadRecordFiles; the list is cleared and
     * refilled on each new batch.
     */
    private List<DownloadFileCallback> recordCallbackList;
    /**
     * Video download percent from 0 to 100; 100 means the local file is ready to play.
     */
    private double videoProgress;
    /**
     * Shared between the recordings download percent and the OSS upload percent;
     * MSG_DOWNLOAD_PROGRESS and MSG_UPLOAD_PROGRESS each read it in their own phase.
     */
    private double ossProgress;

    /**
     * Created on first use; dismissed on any upload or release outcome.
     */
    private ProgressDialog uploadDialog;

    //播放控制区
    private RelativeLayout videoPlayerSurfaceBtnsRoot;
    private ViewGroup videoPlayerTimeBarRoot;
    private ImageView videoPlayerBtnPlay;
    private ImageView videoPlayerBtnPause;
    private ImageView videoPlayerFullscreen;

    //评测区
    @BindView(R.id.video_evaluate_sentence_list)
    RecyclerView videoEvaluateSentenceList;
    /**
     * While this panel is visible, evaluate results are ignored, startRecord skips the video
     * segment, checkHistoryRecord returns false, and back press hides it first.
     */
    @BindView(R.id.word_root)
    View wordRoot;

    /**
     * Hosts the result-detail fragment; back press hides it before any other handling.
     */
    @BindView(R.id.text_evaluate_detail_root)
    FrameLayout textEvaluateDetailRoot;
    @BindView(R.id.score_info_root)
    ViewGroup scoreInfoRoot;
    @BindView(R.id.video_info_title)
    TextView videoInfoTitle;

    @BindView(R.id.video_info_number)
    TextView videoInfoNumber;

    /**
     * Container that showWholeScore fills with the general-comments fragment.
     */
    @BindView(R.id.video_evaluate_whole_root)
    View videoEvaluateWholeRoot;

    private VideoEvaluateGeneralCommentsFragment videoEvaluateGeneralCommentsFragment;

    /**
     * showWholeScore removes this fragment together with the other one before adding a new one.
     */
    private VideoEvaluateGeneralCommentsFragment videoEvaluateGeneralCommentsWorksFragment;

    @BindView(R.id.video_info_difficulty_star)
    View videoInfoDifficultyStar;

    private VideoEvaluateResultDetailFragment videoEvaluateResultDetailFragment;

    private TipDialog backDialog;

    @BindView(R.id.video_player_subtitle_cn)
    TextView videoPlayerSubtitleCn;
    @BindView(R.id.video_player_subtitle_en)
    TextView videoPlayerSubtitleEn;
    @BindView(R.id.video_info_difficulty)
    TextView videoInfoDifficulty;
    @BindView(R.id.video_info_score)
    TextView videoInfoScore;

    @BindView(R.id.video_info)
    View videoInfo;

    @BindView(R.id.video_info_root)
    ViewGroup videoInfoRoot;

    @BindView(R.id.message_root)
    View messageRoot;

    @BindView(R.id.video_evaluate_back)
    ImageView videoEvaluateBack;
    /**
     * Its label doubles as mode state: onViewClicked compares it with the label set on entering
     * dubbing to choose between submitting and starting over.
     */
    TextView playEvaluationBtn;

    @BindView(R.id.video_evaluate_btns_root)
    ViewGroup videoEvaluateBtnsRoot;

    @BindView(R.id.video_player_video_root)
    ViewGroup videoPlayerVideoRoot;

    /**
     * Registered in initView and unregistered in exit; reports mobile data and, on the small-size
     * flavor, loss of connection.
     */
    private NetworkReceiver broadcast;

    /**
     * Built on the first focus request and reused for later ones.
     */
    private AudioFocusRequest mAudioRequest;

    /**
     * Visible while the whole-score panel is shown; play, pause and seek handlers use it to decide
     * which mode a single-sentence replay falls back to.
     */
    @BindView(R.id.video_evaluate_whole)
    ViewGroup ideoEvaluateWhole;

    /**
     * Database row linking a video id to its local mp4 path and MD5; null after the download
     * completes means no row exists yet, so one is saved.
     */
    private CacheMappingBean cacheMapping;

    RCaster rCaster;

    /**
     * On target devices, startRecord uses it to switch off the voice assistant before the first
     * recording.
     */
    private VoiceAssistantUtil voiceAssutil;

    /**
     * 获取内容布局
     *
     * @return int
     */
    @Override
    protected int getContentResId() {
        return R.layout.activity_video_evaluate;
    }

    /**
     * 是否使用eventBus
     *
     * @return boolean
     */
    @Override
    protected boolean needEventBus() {
        // Returning true subscribes this screen to the event bus, which is how onMessageEvent
        // receives media key events.
        return true;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // Order matters: the handler, services and intent values must be set before the init calls
        // below, which build the player, adapter and controller that later callbacks use.
        fManager = getSupportFragmentManager();
        recordPlayer = new MediaPlayer();
        mainHandler = new MainHandler(this);
        service = getService(BookVideoEvaluateService.class);
        // Second service on a different base URL; upload() posts the same payload to it and only
        // logs the reply.
        listenService = RetrofitManager.getInstance().getEbagService(Urls.LISTEN_BASE, VideoEvaluateService.class, this);
        Intent intent = getIntent();
        isHistory = intent.getIntExtra("isHistory", Constant.DUBBING_HISTORY_NO.getIndex());
        dubbingType = intent.getIntExtra("dubbingType", Constant.UPLOAD_DUBBING_TYPE_BOOK.getIndex());
        videoId = intent.getLongExtra("videoId", 0);
        dubbingList = (HashMap<Long, Long>) intent.getSerializableExtra("dubbinglist");
        dubbingId = intent.getLongExtra("dubbingId", 0);
        publishedStatus = intent.getIntExtra("publishedStatus", Constant.PERSONAL_VIDEO_UNPUBLISHED.getIndex());
        vid = intent.getIntExtra("vid", 0);
        // Initial mode; every player callback and click handler branches on this value.
        pattern = getIntent().getIntExtra("pattern", Constant.DUBBING_EVALUATING_NO.getIndex());
        // Homework path: the courseware data is round-tripped through Gson JSON into a
        // HomeworkNoviceBean, converted to a PassVideoBean, and the upload type is forced to the
        // novice type.
        if ((isFromHomework = intent.getBooleanExtra("isFromHomework", false))) {
            Gson gson = new Gson();
            pass = SpokenHomeworkHelper.toPassVideoBean((HomeworkNoviceBean) gson.fromJson(gson.toJson(HomeWorkHelper.f_data.getF_courseware_data()), new TypeToken<HomeworkNoviceBean>() {
            }.getType()));
            bookId = pass.getBookId();//书籍id
            videoId = pass.getVideoId();
            dubbingType = Constant.UPLOAD_DUBBING_TYPE_NOVICE.getIndex();
            HomeWorkHelper.loadingComplete(this);
        } else {
            // Book path: point picks the video among the book's children; if no book extra exists,
            // the "pass" extra supplies the video directly and the type becomes novice.
            BookBean bookBean = intent.getParcelableExtra("book");
            int point = intent.getIntExtra("point", 0);
            if (null != bookBean) {
                bookId = bookBean.getBookId();//书籍id
                pass = bookBean.getChildren().get(point);//视频
            } else {
                pass = intent.getParcelableExtra("pass");
                bookId = pass.getBookId();//书籍id
                dubbingType = Constant.UPLOAD_DUBBING_TYPE_NOVICE.getIndex();
            }
        }
        // A saved dubbing for this video switches to released-history mode; an explicit dubbingId
        // extra takes priority over the mapped id.
        if (dubbingList != null && dubbingList.get(videoId) != null) {
            isHistory = Constant.DUBBING_HISTORY_RELEASE.getIndex();
            if (dubbingId == 0) {
                dubbingId = dubbingList.get(videoId);
            }
        }

        // These player controls are looked up here rather than bound, and all share one click
        // listener set in initPlayerAreaView.
        videoPlayerSurfaceBtnsRoot =  (RelativeLayout) findViewById(R.id.video_player_surface_btns_root);
        videoPlayerTimeBarRoot = (ViewGroup) findViewById(R.id.video_player_time_bar_root);
        videoPlayerBtnPlay = (ImageView) findViewById(R.id.video_player_btn_play);
        videoPlayerBtnPause = (ImageView) findViewById(R.id.video_player_btn_pause);
        videoPlayerFullscreen = (ImageView) findViewById(R.id.video_player_fullscreen);

        mVideoRootView = (ViewGroup) findViewById(R.id.video_player_video_root);
        head = (ViewGroup)findViewById(R.id.video_evaluate_head);
        // The extra header only exists on the small-size flavor; header stays null otherwise.
        if (FlavorParams.isSmallSize()) {
            header = (ViewGroup) findViewById(R.id.header);
        }

        playEvaluationBtn = (TextView) findViewById(R.id.play_evaluation_btn);
        videoEvaluateBack = (ImageView) findViewById(R.id.video_evaluate_back);
        recordCallbackList = new ArrayList<>();
        // initTkVideoPlayer also creates the sentence adapter, and initEvaluateController creates
        // the controller that onResume and setEvaluateResults call, so both must run before any
        // data arrives.
        initTkVideoPlayer();
        initPlayerAreaView();
        initEvaluateController();
        initMessageRoot();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast = new NetworkReceiver();
        // Paired with unregisterReceiver in exit(); the broadcast field is nulled there so a
        // second exit does not unregister twice.
        registerReceiver(broadcast, filter);

        CommonUtil.setViewZoom(playEvaluationBtn, videoEvaluateBack, videoEvaluateBack);
    }

    @Override
    protected void onPause() {
        // pause() runs before super.onPause, then the flag is set so later onPlay callbacks pause
        // the video again.
        pause();
        super.onPause();
        onPause = true;
    }

    /**
     * Stops video, recording playback and the evaluate controller, then cancels the time,
     * sentence-end and replay loops so none reschedules while the screen is hidden.
     */
    private void pause() {
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
        if (spokenEvaluateController != null) {
            spokenEvaluateController.onPause();
            spokenEvaluateController.stopPlayRecord();
        }
        if (mainHandler != null) {
            removeUpdateCurVideoTime();
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that failed earlier is retried on return; the flag is cleared so playback may
        // start again and the controller's callback is reattached.
        if (null != messageFragment && messageFragment.isError()) {
            refresh();
        }
        onPause = false;
        spokenEvaluateController.resetAstCallback();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back press resolves in priority order: detail panel, word panel, confirm-leave dialog
        // during unsubmitted dubbing, leave fullscreen (sentence list hidden), then finish.
        if (textEvaluateDetailRoot.getVisibility() == View.VISIBLE) {
            textEvaluateDetailRoot.setVisibility(View.GONE);
        } else if (wordRoot.getVisibility() == View.VISIBLE) {
            wordRoot.setVisibility(View.GONE);
        } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()
                && videoEvaluateSentenceList.getVisibility() == View.VISIBLE) {
            showBackDialog();
        } else if (videoEvaluateSentenceList.getVisibility() == View.GONE) {
            clickFullscreenBtn();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 按键事件操作等
     *
     * @param event KeyDownEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyDownEvent event) {
        // Media keys act on the current sentence row in dubbing mode (play presses its
        // original-audio button, record its record button); outside dubbing, play toggles video
        // playback and record does nothing.
        switch (event.getCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    VideoPlaySentenceAdapter.MyViewHolder viewHolder = getViewHolder(curSentenceIdx);
                    if (viewHolder != null) {
                        viewHolder.acoustic.performClick();
                    }
                } else {
                    if (videoPlayer != null && !videoPlayer.isPlaying()) {
                        clickPlayBtn();
                    } else {
                        clickPauseBtn();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    VideoPlaySentenceAdapter.MyViewHolder viewHolder = getViewHolder(curSentenceIdx);
                    if (viewHolder != null) {
                        viewHolder.record.performClick();
                    }
                }
                break;
        }
    }

    public VideoPlaySentenceAdapter.MyViewHolder getViewHolder(int curSentenceIdx) {
        // Returns null when the row at that position has no laid-out view holder, e.g. scrolled
        // off screen, so the key press is dropped.
        RecyclerView.ViewHolder viewHolder = videoEvaluateSentenceList.findViewHolderForAdapterPosition(curSentenceIdx);
        if (viewHolder instanceof VideoPlaySentenceAdapter.MyViewHolder) {
            return (VideoPlaySentenceAdapter.MyViewHolder) viewHolder;
        }
        return null;
    }

    private void clickFullscreenBtn() {
        // Sentence list visibility acts as the fullscreen flag. Entering saves the video height,
        // fills the parent, hides header and list, and forces landscape from portrait; leaving
        // restores height and views and forces portrait from landscape.
        boolean horizontalScreen = ScreenUtils.isHorizontalScreen(this);
        if (videoEvaluateSentenceList.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoRootView.getLayoutParams();
            mVideoHeight = params.height;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mVideoRootView.setLayoutParams(params);
            head.setVisibility(View.GONE);
            videoEvaluateSentenceList.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (FlavorParams.isSmallSize()) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
            }
            if (!horizontalScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoRootView.getLayoutParams();
            params.height = mVideoHeight;
            mVideoRootView.setLayoutParams(params);
            head.setVisibility(View.VISIBLE);
            videoEvaluateSentenceList.setVisibility(View.VISIBLE);
            // On the small-size flavor the fullscreen window flag is kept after leaving
            // fullscreen.
            if (!FlavorParams.isSmallSize()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (horizontalScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void showBackDialog() {
        // Built once and reused; the right button dismisses and finishes, dropping the unsubmitted
        // recordings.
        if (backDialog == null) {
            backDialog = new TipDialog(getContext(), R.style.dialog, "配音内容尚未提交，退出评测将丢失记录", "取消", "确定");
            backDialog.setCanceledOnTouchOutside(true);
            backDialog.setCustomListener(new TipDialog.CustomListener() {
                @Override
                public void clickLeftBtn() {
                    backDialog.dismiss();
                }

                @Override
                public void clickRightBtn() {
                    backDialog.dismiss();
                    finish();
                }
            });
        }
        backDialog.show();
    }

    /**
     * Small-size flavor only: replaces the header content with the dubbing header, hides the video
     * and info areas and scrolls to the top; its submit button repeats the submit branch of
     * onViewClicked.
     */
    private void showEvaluating() {
        if (evalHeader != null) {
            header.removeView(evalHeader);
        }
        evalHeader = LayoutInflater.from(this).inflate(R.layout.frag_video_evaluating,null);
        findViewById(R.id.video_eval_root).setBackgroundResource(R.mipmap.all_bg);
        header.addView(evalHeader);
        header.setVisibility(View.VISIBLE);
        videoPlayerVideoRoot.setVisibility(View.GONE);
        videoInfoRoot.setVisibility(View.GONE);
        ((NestedScrollView)findViewById(R.id.nested_scroll)).smoothScrollTo(0, 0);
        evalHeader.findViewById(R.id.video_evaluate_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        evalHeader.findViewById(R.id.play_evaluation_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                Log.d(TAG, "onViewClicked: submit_btn//////");
                copyRecordFileToCache();
                upload();
                // Count shown after submit: with completes 3 it shows 4; with completes 0 and
                // members 7 it shows 8. completes becomes old value plus one either way.
                int completes = pass.getCompletes();
                if (completes > 0) {
                    videoInfoNumber.setText((completes + 1) + "次");
                } else {
                    videoInfoNumber.setText((pass.getMembers() + 1) + "次");
                }
                pass.setCompletes(completes + 1);
            }
        });
        // Starts disabled in dubbing mode; MSG_SET_SUBMIT_BTN enables it once every sentence is
        // evaluated.
        if(pattern == Constant.DUBBING_EVALUATING_YES.getIndex()){
            evalHeader.findViewById(R.id.play_evaluation_btn).setEnabled(false);
        }
        videoEvaluateSentenceList.smoothScrollToPosition(0);
    }

    @Override
    public void finish() {
        // Result codes 1, 2 and 3 are passed back to the caller; code 1 also echoes the caller's
        // index and column extras when present. exit() releases everything before super.finish.
        if (resultCode == 1) {
            Intent intent = new Intent();
            Intent intent1 = getIntent();
            if (intent1.hasExtra("index")) {
                intent.putExtra("index", intent1.getIntExtra("index", 0));
                intent.putExtra("column", intent1.getIntExtra("column", 0));
            }
            setResult(1, intent);
        } else if (resultCode == 2) {
            setResult(2, new Intent());
        } else if (resultCode == 3) {
            setResult(3, new Intent());
        }
        exit();
        super.finish();
    }

    /**
     * Stops downloads, clears every pending handler message so no loop touches a released player,
     * stops the controller, then releases both players; fields are nulled so a later call skips
     * them.
     */
    private void exit() {
        stopDownloadVideoFile();
        stopDownloadRecords();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (spokenEvaluateController != null) {
            spokenEvaluateController.forceStopOralTest();
            spokenEvaluateController.stopPlayRecord();
        }
        if (recordPlayer != null) {
            recordPlayer.reset();
            recordPlayer.release();
            recordPlayer = null;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (broadcast != null) {
            unregisterReceiver(broadcast);
            broadcast = null;
        }
    }

    /**
     * A saved dubbing with a player shows the retry label at speed 1.0, hidden on the homework
     * path; otherwise the start-dubbing label is shown.
     */
    private void initStatus() {
        //有dubbingId则显示之前的评测结果 无则由用户开始评测
        LogUtil.d("cyc", "dubbingID" + dubbingId);
        playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        if (dubbingId != 0 && videoPlayer != null) {
            if(isFromHomework){
                playEvaluationBtn.setVisibility(View.GONE);
            } else {
                playEvaluationBtn.setVisibility(View.VISIBLE);
            }

            videoPlayer.setPlaySpeed(1.0f);
            playEvaluationBtn.setText("再来一次");
        } else {
            playEvaluationBtn.setText("开始配音");
        }
    }

    /**
     * Removes any earlier comment fragments in the same transaction, then builds a new one: from
     * the video id and upload time while no dubbing detail is loaded, or from the detail itself.
     */
    private void showWholeScore(long uploadTime) {
        FragmentTransaction transaction = fManager.beginTransaction();
        if (videoEvaluateGeneralCommentsWorksFragment != null) {
            transaction.remove(videoEvaluateGeneralCommentsWorksFragment);
            videoEvaluateGeneralCommentsWorksFragment = null;
        }
        if (videoEvaluateGeneralCommentsFragment != null) {
            transaction.remove(videoEvaluateGeneralCommentsFragment);
            videoEvaluateGeneralCommentsFragment = null;
        }
        if (dubbingVideoDetail == null) {
            videoEvaluateGeneralCommentsFragment =
                    new VideoEvaluateGeneralCommentsFragment(service, evaluateResults, pass.getVideoId(), 1, uploadTime);
        } else {
            videoEvaluateGeneralCommentsFragment =
                    new VideoEvaluateGeneralCommentsFragment(service, evaluateResults, dubbingVideoDetail, 1);
        }
        videoEvaluateGeneralCommentsFragment.setCustomListener(
                new VideoEvaluateGeneralCommentsFragment.CustomListener() {
                    @Override
                    public void showResultDetail() {
                        BookVideoEvaluateActivity.this.showResultDetail();
                    }

                    @Override
                    public void isGood(boolean isGood) {

                    }
                });
        transaction.add(R.id.video_evaluate_whole_root, videoEvaluateGeneralCommentsFragment);
        transaction.commit();
        videoInfo.setVisibility(View.GONE);
        ideoEvaluateWhole.setVisibility(View.VISIBLE);
        playEvaluationBtn.setText("再来一次");
        playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
    }

    /**
     * Pauses both players and adds the detail fragment once; its play callback plays that
     * sentence's recording and sets resetRecord so replay restarts from the current sentence.
     */
    private void showResultDetail() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (recordPlayer != null) {
            recordPlayer.pause();
        }
        if (videoEvaluateResultDetailFragment == null) {
            FragmentTransaction transaction = fManager.beginTransaction();
            videoEvaluateResultDetailFragment = new VideoEvaluateResultDetailFragment(evaluateResults, null);
            videoEvaluateResultDetailFragment.setCustomListener(
                    new VideoEvaluateResultDetailFragment.CustomListener() {
                        @Override
                        public void onPlay(int index) {
                            playCacheRecord(evaluateResults.get(index).getmFilePath());
                            resetRecord = true;
                        }
                    });
            transaction.add(R.id.text_evaluate_detail_root, videoEvaluateResultDetailFragment);
            transaction.commit();
        }
        textEvaluateDetailRoot.setVisibility(View.VISIBLE);
    }


    /**
     * After a submit the whole score is shown through the detail overload and the small score row
     * is hidden; otherwise the score row is shown. A score below 80 uses the fail colour and a
     * trailing marker, 80 or more the normal colour with an arrow icon.
     */
    private void showDubbingWorks() {
        //已经存在作品，展示的同时判断是不是配音模式，如果是配音模式则展示总评，点击会展示作品评测
        if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
            scoreInfoRoot.setVisibility(View.GONE);
            showEvaluateResultDialog(dubbingVideoDetail);
        } else {
            scoreInfoRoot.setVisibility(View.VISIBLE);
        }
        videoInfoDifficulty.setVisibility(View.GONE);
        if (dubbingVideoDetail.getScore() < 80) {
            videoInfoScore.setTextColor(getResources().getColor(R.color.video_player_sentence_score_fail));
            videoInfoScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            videoInfoScore.setText(dubbingVideoDetail.getScore() + "分>");
        } else {
            videoInfoScore.setTextColor(getResources().getColor(R.color.video_player_sentence_score));
            videoInfoScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getDrawable(R.drawable.score_arrow_small), null);
            videoInfoScore.setText(dubbingVideoDetail.getScore() + "分");
        }
        videoInfoScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole-score view needs the video file, so clicks are refused until the
                // download reaches 100.
                if (videoProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                    return;
                }
                showEvaluateResultDialog(dubbingVideoDetail);
            }
        });
    }

    /**
     * Returns false for an empty list, so submitting is not enabled before sentences load.
     */
    private boolean isAllEvaluate() {
        if (evaluateResults.size() < 1) {
            return false;
        }
        for (int i = 0; i < evaluateResults.size(); i++) {
            if (!evaluateResults.get(i).isEvaluated()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows completes when positive, else members; the star widget gets 3 and the video
     * difficulty.
     */
    private void initVideoInfo() {
        videoInfoTitle.setText(pass.getVideoTitle());

        videoInfoDifficulty.setText("L" + pass.getVideoDiff());
        if (pass.getCompletes() > 0) {
            videoInfoNumber.setText(pass.getCompletes() + "次");
        } else {
            videoInfoNumber.setText(pass.getMembers() + "次");
        }

        StarUtil.setStar(videoInfoDifficultyStar, 3, pass.getVideoDiff());
    }

    /**
     * Returns early on an empty path, a missing file, or (on API levels above 26) a refused audio
     * focus request; on completion the player is reset and row icons return to none.
     */
    private void playCacheRecord(String recordFilePath) {
        if (TextUtils.isEmpty(recordFilePath)) {
            return;
        }
        File file = new File(recordFilePath);
        if (!file.exists()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > 26) {
                if (!requestAudioFocus()) {
                    return;
                }
            }
            recordPlayer.reset();
            recordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            recordPlayer.setDataSource(recordFilePath);
            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    recordPlayer.reset();
                    notifyDataSetChangedSafely(4);
                }
            });
            recordPlayer.prepare();
            LogUtil.d(TAG, "playCacheRecord");
            recordPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses rather than resets, so the source stays loaded.
     */
    private void stopCacheRecord() {
        if (recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
    }

    /**
     * Each recording's current MD5 must match the MD5 stored by copyRecordFileToCache; one
     * mismatch aborts with a toast before anything is uploaded. On success the OSS upload starts
     * and MSG_UPLOAD_PROGRESS polls until it reaches 100, then posts the scores.
     */
    public void upload() {
        //获取评测结果
        EvaluateResultNetBean evaluateResultNetBean = new EvaluateResultNetBean(evaluateResults);
        evaluateResultNetBean.objToSql();
        String[] urls = new String[evaluateResultNetBean.getContent().size()];
        String[] filePaths = new String[evaluateResultNetBean.getContent().size()];
        for (int i = 0; i < evaluateResults.size(); i++) {
            String md5 = null;
            try {
                md5 = MD5Util.generateFileMD5(evaluateResults.get(i).getmFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (md5 == null || !md5.equals(evaluateResults.get(i).getMd5())) {
                ToastUtil.showToast(this, "文件错误，请重新录制");
                return;
            }
            urls[i] = evaluateResults.get(i).getmFileUrl();
            filePaths[i] = evaluateResults.get(i).getmFilePath();
        }

        ossUpload(urls, filePaths);

        showUploadDialog();
        mainHandler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);
    }

    /**
     * Dialog cannot be closed by touching outside; it closes on upload or release success or
     * failure.
     */
    public void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(getContext());
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
    }

    /**
     * Sums recording lengths by preparing each file in turn on recordPlayer, then converts to
     * whole seconds: 2300 and 1800 give 4100, returned as 4. Any file that fails to load makes the
     * result 0.
     */
    public int getDubbingTime() {
        int time = 0;
        for (EvaluateResultBean result : evaluateResults) {
            recordPlayer.reset();
            try {
                recordPlayer.setDataSource(result.getmFilePath());
                recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        recordPlayer.reset();
                    }
                });
                recordPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            time += recordPlayer.getDuration();
        }
        return time / 1000;
    }

    @OnClick({R.id.video_evaluate_back, R.id.play_evaluation_btn})
    public void onViewClicked(View view) {
        // Released history needs the video and the recordings, so each counts half: video 100 and
        // recordings 60 give 80, which still blocks the button.
        int videoProgress = (int) (isHistory == Constant.DUBBING_HISTORY_RELEASE.getIndex() ?
                this.videoProgress * 0.5 + ossProgress * 0.5 : this.videoProgress);
        switch (view.getId()) {
            case R.id.video_evaluate_back:
                onBackPressed();
                break;
            case R.id.play_evaluation_btn:
                if (videoProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                    return;
                }

                // The label set when dubbing begins marks the submit state; double taps within the
                // fast-click window are dropped.
                if (playEvaluationBtn.getText().equals("提交")) {

                    if (CommonUtil.isFastDoubleClick()) {
                        return;
                    }
                    Log.d(TAG, "onViewClicked: submit_btn//////");

                    copyRecordFileToCache();
                    upload();
                    int completes = pass.getCompletes();
                    if (completes > 0) {
                        videoInfoNumber.setText((completes + 1) + "次");
                    } else {
                        videoInfoNumber.setText((pass.getMembers() + 1) + "次");
                    }
                    pass.setCompletes(completes + 1);
                } else {
                    //清空以前评测的数据
                    for (EvaluateResultBean i : evaluateResults) {
                        // A score of -1 and evaluated false put every sentence back to not done,
                        // so isAllEvaluate stays false until each is recorded again.
                        i.setEntiretyScore(-1);
                        i.setEvaluated(false);
                    }
                    videoInfoRoot.setVisibility(View.GONE);
                    ideoEvaluateWhole.setVisibility(View.GONE);
                    videoInfo.setVisibility(View.VISIBLE);
                    videoEvaluateSentenceList.setVisibility(View.VISIBLE);
                    // Restarts from the first sentence in dubbing mode; the submit button stays
                    // disabled until MSG_SET_SUBMIT_BTN enables it.
                    curSentenceIdx = 0;
                    sentenceAdapter.setCurPosition(0);
                    sentenceAdapter.setData(evaluateResults);
                    notifyDataSetChangedSafely(2);
                    hidePlayAndPauseBtn();
                    pattern = Constant.DUBBING_EVALUATING_YES.getIndex();
                    playEvaluationBtn.setText("提交");
                    playEvaluationBtn.setEnabled(false);
                    playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL));
                    if (FlavorParams.isSmallSize()) {
                        showEvaluating();
                    }
                    if (videoPlayer != null && videoPlayer.isPlaying()) {
                        //播放中转为逐句评测，将整体评测隐藏
                        videoPlayer.onPause();
                        videoPlayer.reInitDisplay();
                    }
                    if (recordPlayer != null && recordPlayer.isPlaying()) {
                        recordPlayer.pause();
                    }
                    // Seeking is locked during dubbing and unlocked again by the upload success
                    // handler.
                    videoPlayer.setUserCanSeek(false);
                    findAndPlayNextNeedEvaluate();
                }
                break;
        }
    }

    /**
     * Applies the playSpeed field: to the whole video in watch mode, or by replaying the current
     * sentence in dubbing mode; other modes are unchanged.
     */
    public void setSpeed(int speed) {
        if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {
            videoPlayer.setPlaySpeed(playSpeed);
        } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
            playCurSentence(true, playSpeed);
        }

    }

    /**
     * Adds the loading message fragment; its refresh button reloads through refresh(). The empty
     * click listener makes the message area catch taps so they do not reach views beneath it.
     */
    public void initMessageRoot() {
        messageFragment = new MessageFragment(Constant.MESSAGE_LOADING.getIndex());
        messageFragment.setCustomListener(
                new MessageFragment.CustomListener() {
                    @Override
                    public void messageRefreshBtnClick() {
                        super.messageRefreshBtnClick();
                        refresh();
                    }
                });
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.add(R.id.message_root, messageFragment);
        transaction.show(messageFragment);
        transaction.commit();
        if (!FlavorParams.isSmallSize()) {
            messageRoot.setVisibility(View.VISIBLE);
        } else {
            messageRoot.setVisibility(View.GONE);
        }
        messageRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Same branch as loadData: a saved dubbing reloads its detail, otherwise the sentences are
     * fetched again.
     */
    private void refresh() {
        if (!FlavorParams.isSmallSize()) {
            messageFragment.showLoading();
        }
        if (dubbingId != 0) {
            getUpload(dubbingId, dubbingType, vid);
        } else {
            //未有配音记录
            scoreInfoRoot.setVisibility(View.GONE);
            videoInfoDifficulty.setVisibility(View.VISIBLE);
            getVideoSentenceBean(bookId, pass.getVideoId(), pass.getVid(), 0);
        }
    }

    /**
     * Adapter updates while RecyclerView computes a layout throw, so in that case the update is
     * posted to run after the layout pass.
     */
    public final void notifyDataSetChangedSafely(int status) {
        if (videoEvaluateSentenceList != null && videoEvaluateSentenceList.isComputingLayout()) {
            videoEvaluateSentenceList.post(new Runnable() {
                @Override
                public void run() {
                    notifyData(status);
                }
            });
        } else {
            notifyData(status);
        }
    }

    /**
     * Codes 0 to 3 set the row status (no record, has record, evaluating, finished); 4 to 7 set
     * the row icon (none, original audio, recording, playing a recording). Other values do
     * nothing.
     */
    public void notifyData(int status) {
        switch (status) {
            case 0:
                sentenceAdapter.setItemStatus(VideoPlaySentenceAdapter.ItemStatus.EVALUATE_NO_RECORD);
                break;
            case 1:
                sentenceAdapter.setItemStatus(VideoPlaySentenceAdapter.ItemStatus.EVALUATE_HAS_RECORD);
                break;
            case 2:
                sentenceAdapter.setItemStatus(VideoPlaySentenceAdapter.ItemStatus.EVALUATING);
                break;
            case 3:
                sentenceAdapter.setItemStatus(VideoPlaySentenceAdapter.ItemStatus.EVALUATE_FINISH);
                break;
            case 4:
                sentenceAdapter.setIconStatus(VideoPlaySentenceAdapter.IconStatus.NONE);
                break;
            case 5:
                sentenceAdapter.setIconStatus(VideoPlaySentenceAdapter.IconStatus.ACOUSTIC);
                break;
            case 6:
                sentenceAdapter.setIconStatus(VideoPlaySentenceAdapter.IconStatus.RECORD);
                break;
            case 7:
                sentenceAdapter.setIconStatus(VideoPlaySentenceAdapter.IconStatus.PLAY_RECORD);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // A saved dubbing loads through getUpload; otherwise the score row is hidden, difficulty
        // shown, and blank sentences are requested.
        if (dubbingId != 0) {
            Log.d(TAG, "loadData: 1//////");
            getUpload(dubbingId, dubbingType, vid);
        } else {
            Log.d(TAG, "loadData: 2///////");
            scoreInfoRoot.setVisibility(View.GONE);
            videoInfoDifficulty.setVisibility(View.VISIBLE);
            getVideoSentenceBean(bookId, pass.getVideoId(), pass.getVid(), 0);

            notifyDataSetChangedSafely(0);
        }


    }

    /**
     * Shows the cover with the video paused and its time bar hidden, then starts polling the
     * combined download progress after 100 ms.
     */
    public void loadAfterData() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.showTimeBar(false);
            videoPlayer.setCoveUrlAndTip(pass.getThumbnail());
        }
        mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
    }

    private void setEvaluateResults() {

        // Without history, each sentence gets a blank result with its length: begin 1200 and end
        // 3500 give 2300.
        evaluateResults.clear();
        if (isHistory == Constant.DUBBING_HISTORY_NO.getIndex()) {
            //非历史评测
            for (int i = 0; i < videoSentences.size(); i++) {
                int sentenceDuration =
                        videoSentences.get(i).getEndTime() - videoSentences.get(i).getBeginTime();
                EvaluateResultBean evaluateResultBean = new EvaluateResultBean()
                        .setIndex(i)
                        .setEngSentence(videoSentences.get(i).getEnTxt())
                        .setChiSentence(videoSentences.get(i).getCnTxt())
                        .setId(videoSentences.get(i).getCaptionId())
                        .setSentenceDuration(sentenceDuration);
                evaluateResults.add(evaluateResultBean);
            }
        } else {
            //历史评测

            String path = FilePathUtil.getBookVideo2CloudPath(bookId, pass.getVideoId());

            // With history, the list stays empty until both the saved results and the sentences
            // are present.
            if (evaluateResultNetBean == null || videoSentences.size() == 0) {
                return;
            }

            for (int i = 0; i < videoSentences.size(); i++) {
                String fileName = RecordFilesUtil.getRecordFileName(i);
                int sentenceDuration =
                        videoSentences.get(i).getEndTime() - videoSentences.get(i).getBeginTime();
                EvaluateResultBean evaluateResultBean = new EvaluateResultBean()
                        .setIndex(i)
                        .setChiSentence(videoSentences.get(i).getCnTxt())
                        .setEngSentence(videoSentences.get(i).getEnTxt())
                        .setSentenceDuration(sentenceDuration)
                        .setId(videoSentences.get(i).getCaptionId())
                        .setmFileUrl(path + File.separator + fileName, getContext());
                // Saved scores, MD5 and recording URL are copied when that saved entry was
                // evaluated or the dubbing is released; the MD5 is computed from the recording
                // when none was stored.
                if (evaluateResultNetBean.getContent().get(i).isEvaluated() || isHistory == Constant.DUBBING_HISTORY_RELEASE.getIndex()) {
                    evaluateResultBean.setEvaluateSuccessMsg(new EvaluateSuccessMsg(
                            evaluateResultNetBean.getContent().get(i).getScore(),
                            evaluateResultNetBean.getContent().get(i).getCompletion(),
                            evaluateResultNetBean.getContent().get(i).getAccuracy(),
                            evaluateResultNetBean.getContent().get(i).getFluency()
                    ));
                    evaluateResultBean.setMd5(evaluateResultNetBean.getContent().get(i).getMd5());

                    String url = evaluateResultNetBean.getContent().get(i).getPath();
                    evaluateResultBean.setmFileUrl(url, getContext());
                    evaluateResultBean.setmFilePath(FilePathUtil.getPathFromUrl(url, this));
                    if (TextUtils.isEmpty(evaluateResultBean.getMd5())) {
                        try {
                            evaluateResultBean.setMd5(MD5Util.generateFileMD5(FilePathUtil.getRecordDir(this) + File.separator + url));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The sentence is marked not evaluated after copying, so a new round must
                    // evaluate it again before submit is enabled.
                    evaluateResultBean.setEvaluated(false);
                }
                evaluateResults.add(evaluateResultBean);
            }
        }
        if (!evaluateResults.isEmpty()) {
            LogUtil.d("test", "Book:" + evaluateResults.get(0).getMd5());
        }

        // The adapter and controller receive the same list object, and old recordings are deleted
        // before the controller gets the new sentences.
        sentenceAdapter.setData(evaluateResults);
        spokenEvaluateController.deleteAllWavFile();
        spokenEvaluateController.setSentenceData((ArrayList<EvaluateResultBean>) evaluateResults);
        spokenEvaluateController.setCurrSentenceIndex(curSentenceIdx);
        if (curSentenceIdx < videoSentences.size()) {
            curSentenceBeginTime = videoSentences.get(curSentenceIdx).getBeginTime();
            curSentenceEndTime = videoSentences.get(curSentenceIdx).getEndTime();
        }

    }

    /**
     * Checks off the main thread whether the cached video can be reused: its MD5 must match the
     * stored one and, when an expected path exists, the path must match too. A valid cache with
     * stop false sets progress to 100; otherwise the file and row are deleted and a download
     * starts, as it also does on any error.
     */
    private void downLoadVideoFiles(boolean stop) {
        //从本地取cacheMapping表中存放的信息
        startAsync(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                videoProgress = 0;
                List<CacheMappingBean> cacheMappings = CacheMappingBean.find(CacheMappingBean.class,
                        "VIDEO_ID=?", pass.getVideoId() + "");
                if (cacheMappings != null & cacheMappings.size() > 0) {
                    cacheMapping = cacheMappings.get(0);
                }
                if (cacheMapping != null) {
                    boolean valid = true;
                    try {
                        valid = valid & (cacheMapping.getMp4Md5().equals(MD5Util.generateFileMD5(cacheMapping.getMp4Path())));
                        String path = getVideoPath();
                        valid = valid & (path == null | path == "" ? true : path.equals(cacheMapping.getMp4Path()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        valid = false;
                    }
                    if (valid && !stop) {
                        pass.setLocalFilePath(cacheMapping.getMp4Path());
                        videoProgress = 100;
                        emitter.onNext(false);
                        return;
                    } else {
                        //不存在或者需要更新，删除
                        FileUtil.deleteFile(cacheMapping.getMp4Path());
                        cacheMapping.delete();
                        cacheMapping = null;
                    }
                }
                emitter.onNext(true);
            }
        }), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isDownVideo) {
                if (isDownVideo)
                    downLoadVideoFiles();
            }

            @Override
            public void onError(Throwable e) {
                downLoadVideoFiles();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Saves a cache row with the downloaded file's path and MD5 off the main thread; the observer
     * ignores every outcome.
     */
    private void downLoadVideoFilesCache() {
        //将下载完成的视频信息存入cacheMapping表
        startAsync(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                cacheMapping = new CacheMappingBean();
                cacheMapping.setVideoId(pass.getVideoId());
                cacheMapping.setMp4Path(pass.getLocalFilePath());
                try {
                    cacheMapping.setMp4Md5(MD5Util.generateFileMD5(pass.getLocalFilePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cacheMapping.save();
            }
        }), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A running download is stopped first so two threads never write the same file; the local path
     * comes from the URL, and polling starts right after the thread.
     */
    private void downLoadVideoFiles() {
        if (downloadFileThread != null && downloadFileThread.isDownloading()) {
            downloadFileThread.stopThread(true);
            downloadFileThread = null;
        }
        String url = pass.getPathOriginal();
        try {
            String localPath = FilePathUtil.getVideoCacheFilePath(url, this);
            pass.setLocalFilePath(localPath);
            downloadFileThread = new DownloadFileThreadUtil(url, localPath);
            downloadFileThread.startThread();
            getDownloadVideoProgress();
        } catch (Exception e) {
            videoPlayer.setTipError();
            LogUtil.d(TAG, "try down err = " + e);
        }
    }

    /**
     * Cancels downloads from an earlier batch, then queues one request per URL on a client with 15
     * s connect and read timeouts, writing to the matching local path.
     */
    private void downLoadRecordFiles(String[] url, String[] localPath) {
        ossProgress = 0;
        int size = recordCallbackList.size();
        for (int i = 0; i < size; i++) {
            DownloadFileCallback downloadFileCallback = recordCallbackList.get(i);
            if (downloadFileCallback != null && downloadFileCallback.isDownloading()) {
                downloadFileCallback.stopThread(true);
                recordCallbackList.set(i, null);
            }
        }
        recordCallbackList.clear();
        int length = url.length;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        Call call;
        for (int i = 0; i < length; i++) {
            Request request = new Request.Builder().url(url[i]).build();
            call = okHttpClient.newCall(request);
            DownloadFileCallback downloadFileCallback = new DownloadFileCallback(localPath[i]);
            call.enqueue(downloadFileCallback);
            recordCallbackList.add(downloadFileCallback);
        }
        getDownloadRecordProgress();
    }

    private void stopDownloadVideoFile() {
        if (downloadFileThread != null) {
            downloadFileThread.stopThread(false);
        }
    }

    private void stopDownloadRecords() {
        for (DownloadFileCallback downloadFileCallback : recordCallbackList) {
            downloadFileCallback.stopThread(false);
        }
    }

    /**
     * Polls every 100 ms until the percent reaches 100; on error the combined progress poll is
     * cancelled and the player shows its error tip.
     */
    private void getDownloadVideoProgress() {
        int p = 0;
        if (downloadFileThread != null) {
            p = downloadFileThread.getDownloadPercent();
            if (downloadFileThread.isError()) {
                mainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                videoPlayer.setTipError();
                LogUtil.d(TAG, "down error");
            }
        }
        if (p < 100) {
            mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_VIDEO_PROGRESS, 100);
        }
        videoProgress = p;
    }

    /**
     * Averages all recording downloads: with three at 100, 50 and 0 the sum 150 is below 300, so
     * it polls again in 200 ms and sets ossProgress to 50. An error stops the sum early and
     * cancels the combined poll.
     */
    private void getDownloadRecordProgress() {
        if (recordCallbackList.size() == 0) {
            return;
        }
        int p = 0;
        int size = recordCallbackList.size();
        for (int i = 0; i < size; i++) {
            DownloadFileCallback downloadFileCallback = recordCallbackList.get(i);
            p += downloadFileCallback.getDownloadPercent();
            if (downloadFileCallback.isError()) {
                mainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                videoPlayer.setTipError();
                LogUtil.d(TAG, "down record error");
                break;
            }
        }
        if (p < 100 * (size)) {
            mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_RECORD_PROGRESS, 200);
        }
        ossProgress = p / size;
    }

    /**
     * Each local path is the record directory followed by the path part of the recording URL; a
     * URL that fails to parse leaves that local path null.
     */
    private void downLoadDubbingData() {
        String url[] = new String[evaluateResultNetBean.getContent().size()];
        String localUrl[] = new String[evaluateResultNetBean.getContent().size()];
        for (int i = 0; i < evaluateResultNetBean.getContent().size(); i++) {
            url[i] = evaluateResultNetBean.getContent().get(i).getPath();
            try {
                URI uri = new URI(url[i]);
                String fileMd5Name = uri.getPath();
                localUrl[i] = FilePathUtil.getRecordDir(this) + fileMd5Name;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        downLoadRecordFiles(url, localUrl);
    }

    /**
     * The player's refresh button restarts the combined poll, downloads the recordings again for a
     * saved dubbing, and forces a fresh video download by passing true.
     */
    private void initTkVideoPlayer() {
        videoPlayer = new TkAliVideoPlayer(this, videoPlayerVideoRoot);
        videoPlayer.setPlayerCallback(mkTkPlayerCallback())
                .setPlaySpeed(playSpeed);
        videoPlayer.setCustomListener(new TkAliVideoPlayer.CustomListener() {

            @Override
            public void OnRefreshClick() {
                mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
                if (dubbingId != 0) {
                    downLoadDubbingData();
                }
                downLoadVideoFiles(true);
            }
        });
        initEvaluateView();
    }

    /**
     * scrollToPosition is overridden to put the row at the top; any scroll cancels a pending
     * auto-switch so it does not override the user.
     */
    private void initEvaluateView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void scrollToPosition(int position) {
                super.scrollToPositionWithOffset(position, 0);
            }
        };
        videoEvaluateSentenceList.setLayoutManager(layoutManager);
        if (sentenceAdapter == null) {
            sentenceAdapter = new VideoPlaySentenceAdapter(this);
        }
        videoEvaluateSentenceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
            }
        });

        sentenceAdapter.setOnAdapterListener(new VideoPlaySentenceAdapter.OnAdapterListener() {
            @Override
            public void onSentenceClick(int point) {
                isPlayAcoustic = true;
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                changeToSentence(point);
                // In after-submit mode, or when pattern equals the history-none value, tapping a
                // sentence enters single-sentence replay with the video sound on.
                if(pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()
                        || pattern == Constant.DUBBING_HISTORY_NO.getIndex()){
                    pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                    videoPlayer.openMediaVolume();
                }
            }

            @Override
            public void onScoreClick(int point) {
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                clickCurSentenceScore(point);
            }

            // Plays the user's recording for the row through the controller with the video muted.
            @Override
            public void onPlayClick(int point) {
                isPlayAcoustic = false;
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                if(pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()
                        || pattern == Constant.DUBBING_HISTORY_NO.getIndex()){
                    pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                }
                videoPlayer.closeMediaVolume();
                spokenEvaluateController.playRecord();
            }

            @Override
            public void onRecordClick(int point) {
                isPlayAcoustic = false;
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                spokenEvaluateController.startRecord();
            }

            @Override
            public void onAcousticClick(int point) {
                isPlayAcoustic = true;
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                changeToSentence(point);
                if(pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()
                        || pattern == Constant.DUBBING_HISTORY_NO.getIndex()){
                    pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                    videoPlayer.openMediaVolume();
                }
            }

            @Override
            public void onWordClick(String des) {
            }

            // Stops evaluation, the sentence-end and replay loops, and both players without
            // changing the mode.
            @Override
            public void onStopClick(int point) {
                spokenEvaluateController.forceStopOralTest();
                removeEvaluateVideoUpdate();
                removeEvaluateReport();
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }
                if (recordPlayer != null && recordPlayer.isPlaying()) {
                    recordPlayer.pause();
                }
            }
        });
        videoEvaluateSentenceList.setAdapter(sentenceAdapter);
    }

    /**
     * Shows the result dialog for a sentence already evaluated or carrying an MD5 from a saved
     * dubbing.
     */
    private void clickCurSentenceScore(int clickIndex) {
        if (evaluateResults.get(clickIndex).isEvaluated() || !TextUtils.isEmpty(evaluateResults.get(clickIndex).getMd5())) {
            showEvaluateResultDialog(evaluateResults.get(clickIndex));
        }
    }

    private void showEvaluateResultDialog(EvaluateResultBean spokenResult) {
        if (mEvaluateResultDialog == null) {
            mEvaluateResultDialog = new EvaluateResultDialog(this, R.style.dialog);
            mEvaluateResultDialog.setCanceledOnTouchOutside(true);
        }
        mEvaluateResultDialog.setSpokenResult(spokenResult);
        mEvaluateResultDialog.show();
    }

    /**
     * Despite the name no dialog is shown: the whole score is displayed, the mode switches to
     * after-submit, and the video plays from the start with no highlighted row.
     */
    private void showEvaluateResultDialog(DubbingVideoDetailBean dubbingVideoDetail) {
        showWholeScore(dubbingVideoDetail.getUploadTime());
        pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
        if (videoPlayer != null) {
            videoPlayer.reInitDisplay();
            videoPlayer.play();
        }
        sentenceAdapter.setCurPosition(-1);
        notifyDataSetChangedSafely(1);
    }

    /**
     * Cancels every loop and playback, moves to the sentence, then seeks to its start with sound;
     * the progress tick is only queued, so the reset below runs before the first tick.
     */
    private void changeToSentence(int point) {

        if (mainHandler != null) {
            removeUpdateCurVideoTime();
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
        }
        if (recordPlayer.isPlaying()) {
            recordPlayer.stop();
        }
        spokenEvaluateController.stopPlayRecord();
        spokenEvaluateController.forceStopOralTest();
        mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
        mainHandler.removeMessages(MSG_STOP_VIDEO);
        removeEvaluateVideoUpdate();
        setSentenceEvaluateInfo(point);
        openVideoVolume = true;
        if (videoPlayer != null) {
            videoPlayer.setPlaySpeed(playSpeed);
            int time = mkCurSentenceFirstFrameTime() < 0 ? 0 : mkCurSentenceFirstFrameTime();
            videoPlayer.seekToPlay(time);
            mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
        }
        evaluateResults.get(curSentenceIdx).setProgress(0);
    }

    /**
     * Plays the first unevaluated sentence at or after the current one; when all are done it does
     * nothing.
     */
    private void findAndPlayNextNeedEvaluate() {
        int sentenceSize = evaluateResults.size();
        for (int i = curSentenceIdx; i < sentenceSize; i++) {
            if (!evaluateResults.get(i).isEvaluated() || againFindFristFlag) {
                setSentenceEvaluateInfo(i);
                playCurSentence(true, playSpeed);
                againFindFristFlag = false;
                return;
            }
        }
    }

    /**
     * Out-of-range indexes are ignored, leaving the current sentence and times unchanged.
     */
    private void setSentenceEvaluateInfo(int point) {
        if (point >= videoSentences.size() || point < 0) {
            return;
        }
        curSentenceIdx = point;
        PassVideoSentenceBean passVideoSentenceBean = videoSentences.get(point);
        curSentenceBeginTime = passVideoSentenceBean.getBeginTime();
        curSentenceEndTime = passVideoSentenceBean.getEndTime();
        sentenceAdapter.changeItemView(curSentenceIdx);
        videoEvaluateSentenceList.scrollToPosition(curSentenceIdx);
        updateSentenceScore(curSentenceIdx);
        spokenEvaluateController.setCurrSentenceIndex(curSentenceIdx);
    }

    private void updateSentenceScore(int point) {
        if (point < 0 || point >= evaluateResults.size()) {
            return;
        }
        if (evaluateResults.get(point).isEvaluated()) {
            sentenceAdapter.changeItemView(point);
        }
    }

    /**
     * Same bounds rule as updateSentenceScore, but asks the adapter for the score change instead
     * of redrawing the row.
     */
    private void updateSentenceScoreAnim(int point) {
        if (point < 0 || point >= evaluateResults.size()) {
            return;
        }
        if (evaluateResults.get(point).isEvaluated()) {
            sentenceAdapter.changeItemScore(point);
        }
    }

    private void updateAllSentenceScoreView() {
        for (int i = 0; i < evaluateResults.size(); i++) {
            if (evaluateResults.get(i).isEvaluated()) {
                sentenceAdapter.changeItemView(i);
            }
        }
        // Row 0 is redrawn as well, whether or not it is evaluated.
        sentenceAdapter.changeItemView(0);
    }

    private int mkCurSentenceEndFrameTime() {
        return curSentenceEndTime;
    }

    private int mkCurSentenceFirstFrameTime() {
        return curSentenceBeginTime;
    }

    /**
     * True while the position has not passed the sentence end: with end 3500, 3480 is true and
     * 3520 is false, which makes MSG_EVALUATE pause the video. An out-of-range index or no player
     * gives false.
     */
    private boolean isBeforeCurSentence() {
        if (curSentenceIdx < videoSentences.size() && videoPlayer != null) {
            return !(videoPlayer.getCurPosition() > mkCurSentenceEndFrameTime());
        } else {
            return false;
        }
    }

    private TkAliVideoPlayer.TkPlayerCallback mkTkPlayerCallback() {
        return new TkAliVideoPlayer.TkPlayerCallback() {
            // Set between the user's seek start and stop; onSeekComplete uses it to resume
            // playback after a drag.
            boolean isTracking = false;
            @Override
            public void onFirstFrameShowed() {
                showPlayCtrlRootView();
            }

            @Override
            public void onUserStartTracking() {
                // A drag clears the highlight, drops single-sentence replay back to the
                // whole-score or watch mode, and cancels all three position loops.
                isTracking = true;
                sentenceAdapter.setCurPosition(-1);
                sentenceAdapter.notifyDataSetChanged();
                if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()){
                    if (ideoEvaluateWhole.getVisibility() == View.VISIBLE){
                        pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
                    }else if(videoInfo.getVisibility() == View.VISIBLE){
                        pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
                    }
                }
                removeUpdateCurVideoTime();
                removeEvaluateReport();
                removeEvaluateVideoUpdate();
            }

            @Override
            public void onUserStopTracking() {
                isTracking = false;
            }

            @Override
            public void onSeekComplete(int currentPosition) {
                // In after-submit mode the recording must restart at the new position, so playback
                // stops, resetRecord is set and the video is muted.
                if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
                    resetRecord = true;
                    if (recordPlayer != null && recordPlayer.isPlaying()) {
                        recordPlayer.pause();
                    }
                    videoPlayer.closeMediaVolume();
                }
                // After a drag or a seek on a paused player, playback resumes with the chosen
                // volume; onPlay then starts the loop for the mode.
                if (isTracking||!videoPlayer.isPlaying()) {
                    if (openVideoVolume) {
                        videoPlayer.openMediaVolume();
                    } else {
                        videoPlayer.closeMediaVolume();
                    }
                    videoPlayer.play();
                } else {
                    // For a seek while playing, the loop for the mode is restarted here, since
                    // onPlay does not fire again.
                    if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {
                        sendUpdateCurVideoTime();
                    } else if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
                        //设置开启后台录制
                        sendEvaluateReport();
                    } else if(pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
                        removeEvaluateReport();
                    } else {
                        if (openVideoVolume) {
                            videoPlayer.openMediaVolume();
                        } else {
                            videoPlayer.closeMediaVolume();
                        }
                        sendEvaluateVideoUpdate();
                    }
                }
            }

            @Override
            public void onPlay() {
                LogUtil.d(TAG, "onPlay:" + "pattern:" + pattern);
                // A play arriving after the screen went to the background is undone at once.
                if (onPause) {
                    videoPlayer.onPause();
                    return;
                }
                // Each mode starts its own loop: watch updates time, dubbing watches the sentence
                // end, after-submit mutes and replays recordings, single replay watches the
                // sentence end.
                if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {
                    videoPlayer.openMediaVolume();
                    sendUpdateCurVideoTime();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    sendEvaluateVideoUpdate();
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
                    videoPlayer.closeMediaVolume();
                    //设置开启后台录制
                    removeUpdateCurVideoTime();
                    sendEvaluateReport();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()){
                    videoPlayer.showTimeBar(true);
                    removeEvaluateReport();
                    sendEvaluateVideoUpdate();
                }
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    showPauseBtn();
                }
            }

            @Override
            public void onPause() {
                // Outside dubbing mode the play button returns; all three loops are cancelled in
                // every mode.
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    showPlayBtn();
                }
                removeUpdateCurVideoTime();
                removeEvaluateVideoUpdate();
                removeEvaluateReport();
                if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {
                    showPlayBtn();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    //无需进行处理
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
                    videoPlayer.showTimeBar(true);
                    showPlayBtn();
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
                    showPlayBtn();
                    videoPlayer.showTimeBar(true);
                }
            }

            @Override
            public void onPlayComplete() {
                // Row icons are cleared unless a recording is in progress.
                if (spokenEvaluateController.getmIsRecording() != Constant.EVALUATE_STATUS_RECORD.getIndex()) {
                    notifyDataSetChangedSafely(4);
                }
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    removeEvaluateReport();
                    removeUpdateCurVideoTime();
                    reInitDisplay();
                    showPlayBtn();
                    videoPlayer.showTimeBar(true);
                }
            }

        };
    }

    private void reInitDisplay() {
        if (videoPlayer != null) {
            videoPlayer.reInitDisplay();
        }
    }

    /**
     * With openVolume the original audio is played: progress resets, the icon shows original audio
     * and the tick starts. Without it the caller sets the icon. Seeks to the sentence start,
     * clamped to 0.
     */
    private void playCurSentence(boolean openVolume, float playSpeed) {
        int time = 0;
        mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
        if (openVolume) {
            evaluateResults.get(curSentenceIdx).setProgress(0);
            notifyDataSetChangedSafely(5);
            mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
        }
        removeEvaluateVideoUpdate();
        openVideoVolume = openVolume;
        if (videoPlayer != null) {
            videoPlayer.setPlaySpeed(playSpeed);
            time = mkCurSentenceFirstFrameTime() >= 0 ? mkCurSentenceFirstFrameTime() : time;
            videoPlayer.seekToPlay(time);
        }
    }

    private View.OnClickListener mOnClickListener;

    /*设置屏幕点击*/
    private void initPlayerAreaView() {
        mOnClickListener = mkOnClickListener();

        // Every control shares one listener that switches on the view id.
        videoPlayerSurfaceBtnsRoot.setOnClickListener(mOnClickListener);
        videoPlayerTimeBarRoot.setOnClickListener(mOnClickListener);
        videoPlayerBtnPlay.setOnClickListener(mOnClickListener);
        videoPlayerBtnPause.setOnClickListener(mOnClickListener);
        videoPlayerFullscreen.setOnClickListener(mOnClickListener);
    }

    private void showPlayCtrlRootView() {
        CommonUtil.setViewVisible(videoPlayerSurfaceBtnsRoot);
    }

    private void showPlayBtn() {
        CommonUtil.setViewVisible(videoPlayerBtnPlay);
        CommonUtil.setViewGone(videoPlayerBtnPause);
    }

    private void showPauseBtn() {
        CommonUtil.setViewVisible(videoPlayerBtnPause);
        CommonUtil.setViewGone(videoPlayerBtnPlay);
    }

    private void hidePlayAndPauseBtn() {
        CommonUtil.setViewGone(videoPlayerBtnPlay, videoPlayerBtnPause);
    }

    private void showePlayOrPauseBtn() {
        if (videoPlayer.isPaused()) {
            showPlayBtn();
        } else {
            showPauseBtn();
        }
    }

    /**
     * In dubbing mode a tap toggles the time bar; otherwise, while the play button is hidden, the
     * pause button and time bar are toggled together.
     */
    private void clickPlayCtrlRootVg() {
        if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                videoPlayer.showTimeBar(!videoPlayer.isShowTimeBar());
        } else {
            if (!CommonUtil.isViewVisible(videoPlayerBtnPlay)) {
                if (CommonUtil.isViewVisible(videoPlayerBtnPause)) {
                    CommonUtil.setViewGone(videoPlayerBtnPause);
                    videoPlayer.showTimeBar(false);
                } else {
                    CommonUtil.setViewVisible(videoPlayerBtnPause);
                    videoPlayer.showTimeBar(true);
                }
            }
        }
    }

    /**
     * Single replay falls back to whole-score or watch mode; outside after-submit the time loop
     * replaces the sentence loops. The highlight is cleared.
     */
    private void clickPlayBtn() {
        if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex() ) {
            if (ideoEvaluateWhole.getVisibility() == View.VISIBLE){
                pattern =  Constant.DUBBING_EVALUATING_AFTER.getIndex();
            }else if(videoInfo.getVisibility() == View.VISIBLE){
                pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
            }
        }
        if(pattern != Constant.DUBBING_EVALUATING_AFTER.getIndex()){
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
            sendUpdateCurVideoTime();
        }
        videoPlayer.play();
        sentenceAdapter.setCurPosition(-1);
        sentenceAdapter.notifyDataSetChanged();
    }

    /**
     * A paused recording stays loaded in after-submit mode; MSG_VIDEO_DETAIL stops rescheduling
     * when the player is not playing, so the time update sent here runs once.
     */
    private void clickPauseBtn() {
        videoPlayer.pause();

        if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
            if (ideoEvaluateWhole.getVisibility() == View.VISIBLE){
                pattern =  Constant.DUBBING_EVALUATING_AFTER.getIndex();
            }else if(videoInfo.getVisibility() == View.VISIBLE){
                pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
            }
        }
        if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
            if (recordPlayer.isPlaying()) {
                recordPlayer.pause();
            }
        }
        sentenceAdapter.setCurPosition(-1);
        sentenceAdapter.notifyDataSetChanged();
        if(pattern != Constant.DUBBING_EVALUATING_AFTER.getIndex()){
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
            sendUpdateCurVideoTime();
        }
    }

    private View.OnClickListener mkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.video_player_surface_btns_root:
                        clickPlayCtrlRootVg();
                        break;
                    case R.id.video_player_btn_play:
                        clickPlayBtn();
                        break;
                    case R.id.video_player_btn_pause:
                        clickPauseBtn();
                        break;
                    case R.id.video_player_fullscreen:
                        clickFullscreenBtn();
                        break;
                    case R.id.video_player_time_bar_root:
                        videoPlayer.showTimeBar(true);
                        break;
                }
            }
        };
    }

    /**
     * Old recordings are deleted before the listeners are attached.
     */
    private void initEvaluateController() {

        voiceAssutil = new VoiceAssistantUtil(this);
        spokenEvaluateController = new SpokenEvaluateController(this, videoEvaluateBtnsRoot, false);
        spokenEvaluateController.deleteAllWavFile();
        spokenEvaluateController.setOnBtnClickListener(mkEvaluateCtrlOnBtnClickListener());
        spokenEvaluateController.setOnEvaluateOverListener(mkEvaluateOverListener());
    }

    private SpokenEvaluateController.OnBtnClickListener mkEvaluateCtrlOnBtnClickListener() {
        return new SpokenEvaluateController.OnBtnClickListener() {
            // True when the word panel is hidden, a saved dubbing is loaded, and this sentence is
            // marked evaluated.
            @Override
            public boolean checkHistoryRecord(int sentenceIndex) {
                return wordRoot.getVisibility() == View.GONE
                        && isHistory != Constant.DUBBING_HISTORY_NO.getIndex()
                        && evaluateResults.get(sentenceIndex).isEvaluated();
            }

            @Override
            public void stopPlayRecord() {
            }

            // Plays the cached recording unless the controller already plays it, with the
            // sentence's video muted at speed 1.0; the progress ring uses the slower interval
            // because isPlayAcoustic is false.
            @Override
            public void playRecord(boolean isPlayRecord) {
                isPlayAcoustic = false;
                mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
                if (!isPlayRecord) {
                    playCacheRecord(evaluateResults.get(curSentenceIdx).getmFilePath());
                }
                playCurSentence(false, 1.0f);
                evaluateResults.get(curSentenceIdx).setProgress(0);
                notifyDataSetChangedSafely(7);
                mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
            }

            @Override
            public void playAcoustic() {
                isPlayAcoustic = true;
                stopCacheRecord();
                playCurSentence(true, playSpeed);
            }

            @Override
            public void startRecord(boolean isPlayRecord) {
                isPlayAcoustic = false;
                // On target devices, the first recording saves the voice assistant state and sets
                // it to 0.
                if ( voiceAssutil.isFirstRecord  && voiceAssutil.isTargetDevice()) {
                    voiceAssutil.isFirstRecord =false;
                    voiceAssutil.originalState = voiceAssutil.getVoiceAssiatnceState();
                    Log.i(TAG,"startRecord: -------- +++ aiAssistWakeupMode ="+ voiceAssutil.originalState);
                    voiceAssutil.setVoiceAssisitantState(0);
                }
                if (wordRoot.getVisibility() == View.GONE) {
                    stopCacheRecord();
                    // A recording already playing stops the sentence loop, video and tick;
                    // otherwise the muted segment plays and the ring runs for the length plus 2000
                    // ms, e.g. 3000 gives 50 ms ticks and 5000 ms in all, then recording stops.
                    if (isPlayRecord) {
                        mainHandler.removeMessages(MSG_EVALUATE);
                        videoPlayer.onPause();
                        mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
                    } else {
                        playCurSentence(false, 1.0f);
                        evaluateResults.get(curSentenceIdx).setProgress(0);
                        notifyDataSetChangedSafely(6);
                        mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
                    }
                }
            }

            @Override
            public void onSpeakOver() {

            }
        };
    }

    private SpokenEvaluateController.OnEvaluateOverListener mkEvaluateOverListener() {
        return new SpokenEvaluateController.OnEvaluateOverListener() {
            @Override
            public void onEvaluateSuccess(EvaluateResultBean evaluateResultBean) {
                // Results arriving while the word panel is open are ignored, as are indexes
                // outside the list.
                if (wordRoot.getVisibility() == View.GONE) {
                    int evaluateIndex = evaluateResultBean.getIndex();
                    if (evaluateIndex < evaluateResults.size() && evaluateResults.size() > 0) {
                        evaluateResults.get(evaluateIndex).setEvaluateSuccessMsg(evaluateResultBean.getEvaluateSuccessMsg());
                        updateSentenceScoreAnim(evaluateIndex);
                        if (isAllEvaluate()) {
                            mainHandler.sendEmptyMessage(MSG_SET_SUBMIT_BTN);
                        }
                        if (evaluateIndex == curSentenceIdx) {
                            // For the current sentence, a score of 60 or more moves to the next
                            // after 1500 ms unless it is the last; a negative score replays the
                            // original.
                            if (evaluateResultBean.getEntiretyScore() >= 60) {
                                if (evaluateIndex < evaluateResults.size() - 1) {
                                    mainHandler.sendEmptyMessageDelayed(MSG_AUTO_SWITCHING, 1500);
                                } else {
                                    if (!isAllEvaluate())
                                        ToastUtil.showToast(getContext(), "请完成前面的所有");
                                }
                            } else if (evaluateResultBean.getEntiretyScore() < 0) {
                                playCurSentence(true, playSpeed);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEvaluateWait() {

            }

            @Override
            public void onEvaluateError() {
                LogUtil.d(TAG, "onEvaluateError: ------------ ");
            }
        };
    }

    /**
     * Clears the folder that held the first result's recording, then copies each fresh recording
     * to recordKey plus its file name, storing that key as the upload URL and its MD5 for
     * upload()'s check.
     */
    public void copyRecordFileToCache() {
        String recordKey = FilePathUtil.getBookVideo2CloudPath(bookId, pass.getVideoId());
        FileUtil.createFolder(FilePathUtil.getRecordDir(this) + File.separator + recordKey);
        if (evaluateResults.size() > 0 && !TextUtils.isEmpty(evaluateResults.get(0).getmFilePath())) {
            String recordFieldPath = evaluateResults.get(0).getmFilePath();
            FileUtil.deleteFile(recordFieldPath.substring(0, recordFieldPath.lastIndexOf("/")));
        }

        for (int i = 0; i < evaluateResults.size(); i++) {
            //获取音频本地地址
            String recordPath = RecordFilesUtil.getRecordFilePath(this, i);
            //获取单句音频文件名
            String fileName = RecordFilesUtil.getRecordFileName(i);
            //获取本地句子音频缓存地址
            String cachePath = FilePathUtil.getRecordDir(this) + File.separator + recordKey + File.separator + fileName;
            if (TextUtils.isEmpty(recordPath) || TextUtils.isEmpty(fileName)) {
                continue;
            }
            evaluateResults.get(i).setmFileUrl(recordKey + File.separator + fileName, getContext());

            try {
                evaluateResults.get(i).setMd5(MD5Util.generateFileMD5(recordPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileUtil.copyFile(recordPath, cachePath);
        }
    }


    /**
     * During replay: inside the current sentence, the recording plays from the offset (position
     * 1700 with begin 1200 gives 500) and the video is muted; between sentences the video sound
     * returns.
     */
    private void checkAndPlayRecord() {
        int currTime = videoPlayer.getCurPosition();
        if (currTime >= curSentenceBeginTime && currTime < curSentenceEndTime) {
            int diff = currTime - curSentenceBeginTime;
            playUserRecord(diff, curSentenceIdx);
            videoPlayer.closeMediaVolume();
        } else if (!findCurSentence(currTime)) {
            videoPlayer.openMediaVolume();
        }
    }

    /**
     * Index of the recording last started by playUserRecord; it stops the 50 ms replay loop from
     * restarting the same file on each tick.
     */
    private int mRecordIdx = -1;//已播放录音的位置
    /**
     * When true, playUserRecord starts the recording again even for the same sentence; set after a
     * seek or a detail-panel play.
     */
    private boolean resetRecord = false;

    private void playUserRecord(int diff, int sentenceIdx) {
        if (Build.VERSION.SDK_INT > 26) {
            if (!requestAudioFocus()) {
                return;//请求失败
            }
        }
        // Returns when the sentence repeats or is out of range, unless resetRecord asks for a
        // restart.
        if (mRecordIdx == sentenceIdx || sentenceIdx < 0 || sentenceIdx >= evaluateResults.size()) {
            if (!resetRecord) {
                return;
            }
        }

        resetRecord = false;
        mRecordIdx = curSentenceIdx;

        String recordPath = evaluateResults.get(mRecordIdx).getmFilePath();
        LogUtil.d(TAG, "recordPath = " + recordPath);
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }

        File file = new File(recordPath);
        if (!file.exists()) {
            return;
        }

        try {

            recordPlayer.reset();
            recordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            recordPlayer.setDataSource(recordPath);
            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    recordPlayer.reset();
                    notifyDataSetChangedSafely(4);
                }
            });
            recordPlayer.prepare();
            recordPlayer.start();
            // The seek to the offset runs after start, so a recording joined mid-sentence lines up
            // with the video.
            if (diff > 0) {
                recordPlayer.seekTo(diff);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan over half-open ranges; with [0,1000) and [1500,3000), time 1200 matches none and
     * returns false. A match updates the index and times but plays nothing.
     */
    private boolean findCurSentence(int currTime) {
        if (videoSentences.size() <= 0) {
            return false;
        }

        int i;
        int beginTime = 0;
        int endTime = 0;
        int idx = 0;
        for (i = 0; i < videoSentences.size(); i++) {
            beginTime = videoSentences.get(i).getBeginTime();
            endTime = videoSentences.get(i).getEndTime();

            idx = i;
            if (currTime >= beginTime && currTime < endTime) {
                break;
            }
        }

        if (i == videoSentences.size()) {
            return false;
        }

        if (curSentenceIdx != idx) {
            curSentenceIdx = idx;
            curSentenceBeginTime = videoSentences.get(curSentenceIdx).getBeginTime();
            curSentenceEndTime = videoSentences.get(curSentenceIdx).getEndTime();
        }

        return true;
    }

    /**
     * Returns true when focus is granted; the listener ignores later focus changes.
     */
    private boolean requestAudioFocus() {
        boolean result = true;
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            // do nothing
                        }
                    })
                    .build();
        }
        int ret = audioManager.requestAudioFocus(mAudioRequest);
        if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            result = false;
        }
        return result;
    }

    /**
     * Removing before sending keeps one pending message per loop, so repeat calls never run
     * parallel loops.
     */
    private void sendUpdateCurVideoTime() {
        mainHandler.removeMessages(MSG_VIDEO_DETAIL);
        mainHandler.sendEmptyMessageDelayed(MSG_VIDEO_DETAIL, 50);
    }

    private void removeUpdateCurVideoTime() {
        mainHandler.removeMessages(MSG_VIDEO_DETAIL);
    }

    private void sendEvaluateVideoUpdateDelay() {
        mainHandler.removeMessages(MSG_EVALUATE);
        mainHandler.sendEmptyMessageDelayed(MSG_EVALUATE, 50);
    }

    private void sendEvaluateVideoUpdate() {
        mainHandler.removeMessages(MSG_EVALUATE);
        mainHandler.sendEmptyMessage(MSG_EVALUATE);
    }

    private void removeEvaluateVideoUpdate() {
        mainHandler.removeMessages(MSG_EVALUATE);
    }

    private void sendEvaluateReport() {
        mainHandler.removeMessages(MSG_REPORT);
        mainHandler.sendEmptyMessage(MSG_REPORT);
    }

    private void sendEvaluateReportDelay() {
        mainHandler.removeMessages(MSG_REPORT);
        mainHandler.sendEmptyMessageDelayed(MSG_REPORT, 50);
    }

    private void removeEvaluateReport() {
        mainHandler.removeMessages(MSG_REPORT);
    }

    private void updateVideoProgressAndTime() {
        videoPlayer.updateProgressAndTime();
    }

    /**
     * On success, sentences are replaced, results rebuilt, the message area hidden, video info
     * shown and a cache check started. Errors show the message area with an error.
     */
    public void getVideoSentenceBean(long bookId, long videoId, int vid, int update) {
        startAsync(service.getVideoSentenceBean(bookId, videoId, vid, update),
                new ResponseObserver<BaseResponse<List<PassVideoSentenceBean>>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (FlavorParams.isSmallSize() && messageRoot != null) {
                            messageRoot.setVisibility(View.VISIBLE);
                        }
                        if (messageFragment == null) {
                            return;
                        }
                        messageFragment.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<List<PassVideoSentenceBean>> bean) {
                        videoSentences.clear();
                        videoSentences.addAll(bean.getData());
                        setEvaluateResults();
                        messageFragment.hideAll();
                        messageRoot.setVisibility(View.GONE);
                        mainHandler.sendEmptyMessage(MSG_SET_VIDEO_DESCRIBE);
                        downLoadVideoFiles(false);
                    }
                });
    }

    /**
     * Count of homework file uploads still pending; each reply decrements it, and reaching 0
     * triggers the next step.
     */
    int flag = 0;

    public void upload(long videoId, String content, int dubbingType, long bookId, int roleId, long dubbingId, int dubbingUid,
                       int score, int fluency, int accuracy, int completion, int time,
                       int challengeResult, int requestGender) {
        startAsync(service.upload(videoId, content, dubbingType, bookId, roleId, dubbingId, dubbingUid, score, fluency, accuracy, completion, time, challengeResult, requestGender),
                new ResponseObserver<UploadResponse>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploadDialog.dismiss();
                        ToastUtil.showToast(getContext(), "请检查网络后重试");
                    }

                    @Override
                    public void onNext(UploadResponse bean) {
                        // A successful upload switches to after-submit mode, shows the whole
                        // score, then replays from the start with seeking on at speed 1.0; result
                        // code 1 reports the submit to the caller.
                        BookVideoEvaluateActivity.this.dubbingId = bean.getDubbingId();

                        //切换至提交后模式
                        pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();

                        showWholeScore(System.currentTimeMillis());
                        if (FlavorParams.isSmallSize()) {
                            findViewById(R.id.video_eval_root).setBackgroundColor(0xFFFFFFFF);
                            header.setVisibility(View.GONE);
                            videoInfoRoot.setVisibility(View.VISIBLE);
                            videoPlayerVideoRoot.setVisibility(View.VISIBLE);
                            ((NestedScrollView)findViewById(R.id.nested_scroll)).smoothScrollTo(0, 0);
                        }
                        if(!isFromHomework) playEvaluationBtn.setText("再来一次");
                        else playEvaluationBtn.setVisibility(View.GONE);
                        uploadDialog.dismiss();
                        videoPlayer.reInitDisplay();
                        videoPlayer.setUserCanSeek(true);
                        videoPlayer.setPlaySpeed(1.0f);
                        videoPlayer.play();
                        showePlayOrPauseBtn();
                        resultCode = 1;
                        videoEvaluateSentenceList.smoothScrollToPosition(0);
                        sentenceAdapter.setCurPosition(-1);
                        videoInfoRoot.setVisibility(View.VISIBLE);
                        Log.i(TAG, "upload onNext: ");
                        notifyDataSetChangedSafely(3);
                    }
                });
        startAsync(listenService.uploadListen(videoId, content, dubbingType, bookId, roleId, dubbingId, dubbingUid, score, fluency, accuracy, completion, time, challengeResult, requestGender),
                new ResponseObserver<UploadResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "Throwable:" + e);
                    }

                    @Override
                    public void onNext(UploadResponse bean) {
                        Log.d(TAG, "UploadResponse:" + bean);
                    }
                });

        // Homework uploads each existing recording, saving the returned URL on success;
        // upLoadFinishedAnswer runs once every reply, success or failure, is in.
        if(isFromHomework) {
            flag = 0;
            //提交作业
            for (EvaluateResultBean evaluateResultBean : evaluateResults) {
                File file = new File(evaluateResultBean.getmFilePath());
                if (file.exists()) {
                    flag++;
                    HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "packInfoByBid onFailure: " + e.getMessage());
                            flag--;
                            if (flag <= 0) {
                                upLoadFinishedAnswer(evaluateResults);
                            }
                        }

                        @Override
                        public void onNext(BackData<FileUrl> backData) {
                            flag--;
                            if (backData.getErrno() == 0) {
                                evaluateResultBean.setUpLoadUrl(backData.getData().getFile_url());
                                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx: " + evaluateResultBean.getUpLoadUrl());
                            }
                            if (flag <= 0) {
                                upLoadFinishedAnswer(evaluateResults);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 修改作业状态
     */
    public void upLoadFinishedAnswer(List<EvaluateResultBean> list) {
        // Elapsed time is measured from homeworkStartTime. Local paths not starting with http are
        // uploaded first; when none need it, the answer is submitted at once.
        final GeneralHomeWorkAnswer answer = SpokenHomeworkHelper.toHomeworkAnswer(list);
        answer.setTimeConsumingTotal(System.currentTimeMillis() - homeworkStartTime);
        if (answer != null && answer.getResult() != null && answer.getResult().size() > 0) {
            flag = 0;
            int count = 0;
            for (GeneralHomeWorkResult result : answer.getResult()) {
                if (!TextUtils.isEmpty(result.getPath()) && !result.getPath().startsWith("http")) {
                    Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:upLoadFinishedAnswer " + result.getPath());
                    File file = new File(result.getPath());
                    if (file.exists()) {
                        count++;
                        flag++;
                        HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "packInfoByBid onFailure: " + e.getMessage());
                                flag--;
                                if (flag <= 0) {
                                    uploadHomework(answer);
                                }
                            }

                            @Override
                            public void onNext(BackData<FileUrl> backData) {
                                flag--;
                                if (backData.getErrno() == 0) {
                                    result.setPath(backData.getData().getFile_url());
                                    Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx: " + result.getPath());
                                }
                                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:flag " + flag);
                                if (flag <= 0) {
                                    Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:upLoadFinishedAnswer " + result.getPath());
                                    uploadHomework(answer);
                                }
                            }
                        });
                    }
                }
            }

            if (count == 0) {
                Log.e(TAG, "is All upload");
                uploadHomework(answer);
            }
        }
    }

    /**
     * Submits the finished answer and shows a short success or failure tip.
     */
    private void uploadHomework(GeneralHomeWorkAnswer answer) {
        HomeWorkHelper.upLoadFinishedAnswer(this, answer, 0, answer.getTimeConsumingTotal(), new HomeWorkHelper.UploadListener() {
            @Override
            public void onSuccess(boolean isSeedBack) {
                Logger.i(TAG + " submitHomework 提交作业成功");
                com.dralatro.general.utils.ToastUtil.showShortTip("提交作业成功");
            }

            @Override
            public void onFail(String errMsg) {
                Logger.e(TAG + " submitHomework " + errMsg);
                com.dralatro.general.utils.ToastUtil.showShortTip("提交作业失败");
            }
        });
    }

    /**
     * Releases the saved dubbing; success sets result code 1 so the caller refreshes.
     */
    public void release(long dubbingId, int dubbingType) {
        showUploadDialog();
        startAsync(service.release(dubbingId, dubbingType),
                new ResponseObserver<BaseResponse>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploadDialog.dismiss();
                        ToastUtil.showToast(getContext(), "请检查网络后重试");
                    }

                    @Override
                    public void onNext(BaseResponse bean) {
                        uploadDialog.dismiss();
                        ToastUtil.showToast(getContext(), "发布成功");
                        resultCode = 1;
                    }
                });
    }

    /**
     * Null until getUpload succeeds; showWholeScore and showDubbingWorks read it.
     */
    private DubbingVideoDetailBean dubbingVideoDetail;

    /**
     * No data means the record was deleted, so a toast shows and the screen closes. The first
     * thumbnail's path is kept and the list cleared before the detail is copied to a new
     * PassVideoBean through JSON; saved results are parsed, the video is checked and recordings
     * are downloaded.
     */
    public void getUpload(long dubbingId, int dubbingType, int vid) {
        startAsync(service.getUpload(dubbingId, dubbingType, vid),
                new ResponseObserver<BaseResponse<DubbingVideoDetailBean>>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (FlavorParams.isSmallSize() && messageRoot != null) {
                            messageRoot.setVisibility(View.VISIBLE);
                        }
                        Log.d(TAG, "onError: getUpload//////" + e.getMessage());
                        if (messageFragment == null) {
                            return;
                        }
                        messageFragment.showError();
                    }

                    @Override
                    public void onNext(BaseResponse<DubbingVideoDetailBean> bean) {
                        dubbingVideoDetail = bean.getData();
                        if (dubbingVideoDetail == null) {
                            ToastUtil.showToast(BookVideoEvaluateActivity.this
                                    , getString(R.string.app_toast_record_deleted));
                            finish();
                            return;
                        }
                        bookId = dubbingVideoDetail.getBookId();
                        ThumbnailBean thumbnailBean = dubbingVideoDetail.getThumbnail().get(0);
                        dubbingVideoDetail.setThumbnail(null);

                        Gson gson = new Gson();
                        pass = gson.fromJson(gson.toJson(dubbingVideoDetail), PassVideoBean.class);
                        LogUtil.d(TAG, "pass=" + pass);
                        pass.setThumbnail(thumbnailBean.getImagePath());
                        videoSentences.clear();
                        videoSentences.addAll(dubbingVideoDetail.getCaptions());
                        evaluateResultNetBean = new EvaluateResultNetBean();
                        evaluateResultNetBean.setContentStr(dubbingVideoDetail.getContent());
                        evaluateResultNetBean.sqlToObj();
                        setEvaluateResults();
                        mainHandler.sendEmptyMessage(MSG_SET_VIDEO_DESCRIBE);
                        showDubbingWorks();
                        downLoadVideoFiles(false);
                        downLoadDubbingData();
                    }
                });
    }

    /**
     * Progress callbacks write ossProgress, which MSG_UPLOAD_PROGRESS polls; any emitted
     * OssException or error stops the poll, closes the dialog and asks the user to retry.
     */
    public void ossUpload(String[] urls, String[] filePaths) {
        ossProgress = 0;
        OssManager ossManager = new OssManager(getContext());
        ossManager.setOssCallback(new OssManager.OssCallback() {
            @Override
            public void progress(double progress) {
                ossProgress = progress;
            }
        });
        startAsync(ossManager.uploadMore(urls, filePaths),
                new Observer<OssManager.OssException>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OssManager.OssException e) {
                        mainHandler.removeMessages(MSG_UPLOAD_PROGRESS);
                        uploadDialog.dismiss();
                        ToastUtil.showToast(getContext(), "请检查网络后重试");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainHandler.removeMessages(MSG_UPLOAD_PROGRESS);
                        uploadDialog.dismiss();
                        ToastUtil.showToast(getContext(), "请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Local cache path of the video; an empty string when pass or its URL is missing, and the raw
     * URL if building the path throws.
     */
    public String getVideoPath() {
        String url = "";
        if (pass != null) {
            url = pass.getPathOriginal();
        }
        if (url != null && url != "") {
            try {
                url = FilePathUtil.getVideoCacheFilePath(url, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * Holds the screen weakly so delayed messages do not keep it alive; messages arriving after it
     * is collected are dropped.
     */
    private static class MainHandler extends Handler {
        private WeakReference<BookVideoEvaluateActivity> mWeakRef;
        MainHandler(BookVideoEvaluateActivity activity ){
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakRef != null && mWeakRef.get() != null && msg != null) {
                BookVideoEvaluateActivity activity = mWeakRef.get();
                switch (msg.what) {
                    case MSG_DOWNLOAD_RECORD_PROGRESS:
                        activity.getDownloadRecordProgress();
                        break;
                    case MSG_DOWNLOAD_VIDEO_PROGRESS:
                        activity.getDownloadVideoProgress();
                        break;
                    // Runs every 50 ms while the sentence is still playing; past its end the video
                    // pauses, so a segment stops at its end.
                    case MSG_EVALUATE:
                        activity.updateVideoProgressAndTime();
                        if (activity.isBeforeCurSentence() && activity.videoPlayer.isPlaying()) {
                            activity.sendEvaluateVideoUpdateDelay();
                        } else {
                            activity.videoPlayer.pause();
                        }
                        break;
                    // Marks the current row disabled, then plays the next unevaluated sentence
                    // from the current one.
                    case MSG_AUTO_SWITCHING:
                        for (int i = activity.curSentenceIdx; i < activity.evaluateResults.size(); i++) {
                            if (!activity.evaluateResults.get(i).isEvaluated()) {
                                activity.sentenceAdapter.disableItem(activity.curSentenceIdx);
                                activity.setSentenceEvaluateInfo(i);
                                activity.playCurSentence(true, activity.playSpeed);
                                break;
                            }
                        }
                        break;
                    case MSG_VIDEO_DETAIL:
                        activity.updateVideoProgressAndTime();
                        if (activity.videoPlayer.isPlaying()){
                            activity.sendUpdateCurVideoTime();
                        }
                        break;
                    // Reschedules itself every 50 ms with no stop condition; only
                    // removeEvaluateReport ends this loop.
                    case MSG_REPORT:
                        activity.updateVideoProgressAndTime();
                        activity.checkAndPlayRecord();
                        activity.sendEvaluateReportDelay();
                        break;
                    case MSG_SET_SUBMIT_BTN:
                        if (!activity.playEvaluationBtn.isEnabled()) {
                            activity.playEvaluationBtn.setEnabled(true);
                        }
                        if (FlavorParams.isSmallSize() && activity.evalHeader != null
                                && !activity.evalHeader.findViewById(R.id.play_evaluation_btn).isEnabled()) {
                            activity.evalHeader.findViewById(R.id.play_evaluation_btn).setEnabled(true);
                            ((TextView)activity.evalHeader.findViewById(R.id.play_evaluation_btn)).setTypeface(
                                    Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
                        }
                        break;
                    case MSG_STOP_VIDEO:
                        if (activity.videoPlayer.isPlaying()) {
                            activity.videoPlayer.pause();
                        }
                        break;
                    // Each tick adds one step; at 100 recording stops and icons clear. Original
                    // audio ticks over the sentence length, e.g. 3000 gives 30 ms per step.
                    case MSG_UPDATE_RECORD_PROGRESS:
                        EvaluateResultBean result = activity.evaluateResults.get(activity.curSentenceIdx);
                        result.setProgress(result.getProgress() + 1);
                        activity.sentenceAdapter.notifyItemChanged(activity.curSentenceIdx, "");
                        if (result.getProgress() < 100) {
                            if (!activity.isPlayAcoustic) {
                                activity.mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_RECORD_PROGRESS,
                                        (activity.mkCurSentenceEndFrameTime() -
                                                activity.mkCurSentenceFirstFrameTime()+2000) / 100);
                            }else {
                                activity.mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_RECORD_PROGRESS,
                                        (activity.mkCurSentenceEndFrameTime() -
                                                activity.mkCurSentenceFirstFrameTime()) / 100);
                            }
                        } else {
                            activity.spokenEvaluateController.stopRecord();
                            activity.notifyDataSetChangedSafely(4);
                        }
                        break;
                    case MSG_UPDATE_GRADE:
                        activity.updateAllSentenceScoreView();
                        break;
                    case MSG_UPLOAD_PROGRESS:

                        // At 100 percent the results are posted with the total recording time;
                        // role, dubbing and user fields are sent as 0.
                        if (activity.ossProgress >= 100) {
                            EvaluateResultNetBean evaluateResultNetBean = new EvaluateResultNetBean(activity.evaluateResults);
                            evaluateResultNetBean.objToSql();

                            activity.upload(activity.pass.getVideoId(), evaluateResultNetBean.getContentStr(), activity.dubbingType, activity.bookId, 0, 0, 0,
                                    evaluateResultNetBean.getScore(), evaluateResultNetBean.getFluency(), evaluateResultNetBean.getAccuracy(),
                                    evaluateResultNetBean.getCompletion(), activity.getDubbingTime(), 0, 0);
                            activity.evaluateResultNetBean = evaluateResultNetBean;
                        } else {
                            activity.mainHandler.sendEmptyMessageDelayed(MSG_UPLOAD_PROGRESS, 100);
                        }
                        break;
                    case MSG_DOWNLOAD_PROGRESS:
                        // Same weighting as onViewClicked: released history counts video and
                        // recordings half each. At 100 the file is loaded and played if this
                        // screen is in front and not paused, and a new cache row is saved when
                        // none exists.
                        int progress = (int) (activity.isHistory == Constant.DUBBING_HISTORY_RELEASE.getIndex() ?
                                activity.videoProgress * 0.5 + activity.ossProgress * 0.5 : activity.videoProgress);
                        if (activity.videoPlayer != null) {
                            activity.videoPlayer.setTipProgress(progress);
                        }

                        if (progress >= 100) {
                            if (activity.videoPlayer != null) {
                                activity.videoPlayer.setVideoPath(activity.pass.getLocalFilePath());
                                activity.reInitDisplay();
                                activity.videoPlayer.setCoveAndTipGone();
                                if (ActivityManager.getInstance().currentActivity() == activity && !activity.onPause) {
                                    activity.clickPlayBtn();
                                } else {
                                    activity.videoPlayer.showTimeBar(true);
                                    activity.showPlayBtn();
                                }
                            }
                            if (null == activity.cacheMapping) {
                                activity.downLoadVideoFilesCache();
                            }
                        } else {
                            activity.mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
                        }
                        break;
                    // Shows video info, starts the download poll, sets the button label, and hides
                    // the message area.
                    case MSG_SET_VIDEO_DESCRIBE:
                        activity.initVideoInfo();
                        activity.loadAfterData();
                        activity.initStatus();
                        if (activity.messageFragment != null) {
                            activity.messageFragment.hideAll();
                        }
                        activity.messageRoot.setVisibility(View.GONE);
                        break;
                    case MSG_HIDE_RECORD_TOAST:
                        // Records that the recording tip has been shown, then redraws the current
                        // row.
                        SPUtil.putSharedPreference(activity, "kou_yu_bao", "record_toast", new Boolean(true));
                        activity.sentenceAdapter.changeItemView(activity.curSentenceIdx);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Warns when on mobile data; on the small-size flavor a lost connection shows the message
     * area, and the error only when nothing is playing.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                if (NetWorkUtil.isMobileNet()) {
                    Log.d(TAG, "onReceive: CONNECTIVITY_CHANGE//////");
                    ToastUtil.showToast(context, getString(R.string.app_toast_mobile_net));
                }
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                if (FlavorParams.isSmallSize()) {
                    if (messageRoot != null) {
                        messageRoot.setVisibility(View.VISIBLE);
                    }
                    if (messageFragment == null) {
                        return;
                    }
                    if (videoPlayer != null && videoPlayer.isPlaying()) {
                        return;
                    }
                    if (recordPlayer != null && recordPlayer.isPlaying()) {
                        return;
                    }
                    messageFragment.showError();
                }
            }
        }
    }

}
