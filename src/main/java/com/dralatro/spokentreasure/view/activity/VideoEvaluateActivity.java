/*
 * Runs one dubbing screen for a video. It loads either the plain video details (a new dubbing) or
 * an existing dubbing's details, downloads and caches the video file and any recorded sentence
 * audio, and lets the user watch, record each dialog sentence for a score, review scores and
 * submit. A single `pattern` field selects the mode, and the player callbacks, click handlers and
 * MainHandler all branch on it. Periodic work runs as self-rescheduling handler messages every
 * 50–200 ms, which are removed on pause, on sentence change and on exit. Submission calls
 * copyRecordFileToCache, then upload, which uploads the files, polls their progress and finally
 * posts the scores; homework launches also send an answer to the homework service.
 */
package com.dralatro.spokentreasure.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.text.method.ScrollingMovementMethod;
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
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.utils.MD5Util;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.spokentreasure.R;
import com.dralatro.spokentreasure.base.BaseActivity;
import com.dralatro.spokentreasure.bean.CacheMappingBean;
import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.bean.EvaluateResultBean;
import com.dralatro.spokentreasure.bean.EvaluateResultNetBean;
import com.dralatro.spokentreasure.bean.HomeworkVideoBean;
import com.dralatro.spokentreasure.bean.VideoDetailsBean;
import com.dralatro.spokentreasure.configure.Constant;
import com.dralatro.spokentreasure.configure.Urls;
import com.dralatro.spokentreasure.manager.ActivityManager;
import com.dralatro.spokentreasure.manager.OssManager;
import com.dralatro.spokentreasure.manager.UserInfoManager;
import com.dralatro.spokentreasure.retrofit.ResponseObserver;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.UploadResponse;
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
import com.dralatro.spokentreasure.view.fragment.VideoEvaluatingFragment;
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

public class VideoEvaluateActivity extends BaseActivity {

    private String TAG = VideoEvaluateActivity.class.getName();

    private TkAliVideoPlayer videoPlayer;
    private MainHandler mainHandler;

    private MediaPlayer recordPlayer;
    private VideoPlaySentenceAdapter sentenceAdapter;

    /**
     * Maps a video id to the user's dubbing id for that video. When the current video is present,
     * initView treats the visit as released history and takes the dubbing id from it if the intent
     * gave none.
     */
    private HashMap<Long, Long> dubbingList;
    /**
     * Starts as not-history. Any other value makes setEvaluateResults rebuild scores and recording
     * paths from the server content instead of creating blank sentences, and lets
     * checkAndPlayRecord play history recordings.
     */
    private int isHistory = Constant.DUBBING_HISTORY_NO.getIndex();
    /**
     * Current screen mode, compared with the DUBBING_EVALUATING_* constants throughout. NO is
     * plain watching, YES is the sentence-by-sentence recording pass, AFTER replays a finished
     * dubbing with the user's audio over the muted video, and AFTER_SINGLE replays one clicked
     * sentence. Play and pause clicks turn AFTER_SINGLE back into AFTER or NO, depending on which
     * panel is visible.
     */
    private int pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
    /**
     * Value that finish() turns into the activity result. 0 sets no result, 1 echoes the caller's
     * index and column extras and is set after a successful release, and 2 and 3 return empty
     * intents.
     */
    private int resultCode = 0;
    private int dubbingType = Constant.UPLOAD_DUBBING_TYPE_INDIVIDUAL.getIndex();
    private long videoId;
    /**
     * Role id of the user's last upload, set once the upload is posted. 0 means no role has been
     * uploaded, in which case setNeedEvaluate clears the earlier scores of the chosen role.
     */
    private int roleId = 0;
    /**
     * Role dubbed by the other participant, taken from the dubbing details. When it is 0,
     * setEvaluateResults reads the participant's content by dialog index instead of by its own
     * counter.
     */
    private int otherRoleId = 0;
    /**
     * Id of the dubbing being shown. 0 means a new dubbing, which changes what is loaded (video
     * details only), how readiness is measured (video only) and the submission target.
     */
    private long dubbingId = 0;
    /**
     * Owner uid of the loaded dubbing. It is compared with the signed-in uid to decide whether a
     * new submission replaces the user's own work or joins someone else's.
     */
    private int dubbingUid = 0;
    private String avatarUri;
    private int publishedStatus = Constant.PERSONAL_VIDEO_UNPUBLISHED.getIndex();
    private int requestGender = Constant.GENDER_UNKNOWN.getIndex();

    /**
     * Details of an existing dubbing from getUpload. It stays null for a new dubbing, and
     * showWholeScore and the upload message choose their paths from that.
     */
    private DubbingVideoDetailBean dubbingVideoDetail;
    private VideoDetailsBean videoDetails;
    /**
     * Parsed per-sentence results of the loaded dubbing. After an upload is posted they are
     * replaced by the freshly built results.
     */
    private EvaluateResultNetBean evaluateResultNetBean;
    /**
     * Parsed per-sentence results of the other participant, or null when there is none.
     */
    private EvaluateResultNetBean otherEvaluateResultNetBean;


    /**
     * One entry per dialog line, in dialog order. The adapter, the controller and every index
     * lookup share this list instance, so it is cleared and refilled rather than replaced.
     */
    private List<EvaluateResultBean> evaluateResults = new ArrayList<>();
    /**
     * Sentences that are scored and submitted. By default this is the same list object as
     * evaluateResults; setNeedEvaluate can make it a role-filtered copy.
     */
    private List<EvaluateResultBean> needEvaluateResults;

    /**
     * Index into the video's role list of the role the user dubs. -1 means all roles, and the
     * upload sends role id 0 both for -1 and for index 2.
     */
    private int roleIdx = -1;

    /**
     * True between onPause and onResume. While it is set, the player's onPlay callback pauses
     * again at once and MSG_DOWNLOAD_PROGRESS does not auto-play.
     */
    private boolean onPause = false;

    /**
     * Lets MSG_DOWNLOAD_PROGRESS hand the local file to the player and start it only the first
     * time readiness reaches 100.
     */
    private boolean downloadFlag = true;
    /**
     * When set, findAndPlayNextNeedEvaluate takes the first sentence from the current index even
     * if it is scored, and setEvaluateResults unmarks the loaded own sentences. The search clears
     * it once it picks a sentence.
     */
    private boolean againFindFristFlag = false;
    /**
     * Database row that links a video id to its cached mp4 path and checksum. It is reused only
     * while both the checksum and the path still match.
     */
    private CacheMappingBean cacheMapping;
    /**
     * Percentage from 0 to 100 shared by two jobs. It tracks the download of recorded sentence
     * audio and, later, the upload of new recordings that MSG_UPLOAD_PROGRESS waits on.
     */
    private double ossHistoryProgress;
    /**
     * Video download percentage from 0 to 100. Most user actions are refused with a wait toast
     * until it reaches 100.
     */
    private double videoDataProgress;
    /**
     * Local file the player opens. It is set either from a valid cache row or from the download
     * target.
     */
    private String localVideoPath;
    private String localBgSoundPath;
    private DownloadFileThreadUtil downloadVideoThread;
    /**
     * One callback per recorded-audio download, in the order of the URL array. Progress is summed
     * over them, and exit stops them.
     */
    private List<DownloadFileCallback> recordCallbackList;

    /**
     * Created on first use and reused afterwards; the upload, release and OSS callbacks dismiss
     * it.
     */
    private ProgressDialog uploadDialog;
    /**
     * 标识从作业来
     */
    private boolean isFromHomework;
    /**
     * 标识一共多少个作业答案要上传
     */
    private int flag;

    /**
     * Speed used when sentences are played for recording. Replays that go with the user's own
     * recording use 1.0 instead.
     */
    private float playSpeed = 1.0f;
    /**
     * Decides whether onSeekComplete unmutes or mutes the video. playCurSentence sets it false
     * when the sentence plays under the user's voice.
     */
    private boolean openVideoVolume = true;
    private boolean isClickEvalBtn = false;
    private int isRecord = 0;

    /**
     * Index of the active sentence in evaluateResults. The next two fields hold its start and end
     * in player milliseconds, and setSentenceEvaluateInfo and findCurSentence keep all three in
     * step.
     */
    private int curSentenceIdx = 0;
    private int curSentenceBeginTime;
    private int curSentenceEndTime;
    /**
     * Index of the subtitle on screen. Starting at -1 makes the first setCurSubtitle call always
     * post an update.
     */
    private int curSubtitleIdx = -1;

    /**
     * True while a sentence's original audio is what plays. The record-progress tick then uses the
     * plain sentence length, and otherwise adds 2 seconds.
     */
    boolean isPlayAcoustic = true;

    private SpokenEvaluateController spokenEvaluateController;
    private EvaluateResultDialog mEvaluateResultDialog;

    private VoiceAssistantUtil voiceAssutil;
    private View.OnClickListener mOnClickListener;
    /**
     * Built once by requestAudioFocus and reused for every later focus request.
     */
    private AudioFocusRequest mAudioRequest;
    private TipDialog backDialog;
    /**
     * Height of the video area, saved on entering full screen and restored on leaving it.
     */
    private int mVideoHeight;


    /**
     * Registered in initView, then unregistered and nulled in exit, so a second exit does not
     * unregister it twice.
     */
    private NetworkReceiver broadcast;
    /**
     * Created lazily by showResultDetail and dropped by showWholeScore, so the next detail view is
     * rebuilt from the current results.
     */
    private VideoEvaluateResultDetailFragment videoEvaluateResultDetailFragment;

    private VideoEvaluateService service;
    /**
     * Second service instance aimed at the listen base URL. Every submission is also sent to it,
     * and its reply is only logged.
     */
    private VideoEvaluateService listenService;

    /**
     * Sentence whose recording is loaded in recordPlayer. playUserRecord is called every 50 ms, so
     * it reloads only when this changes or when resetRecord is set.
     */
    private int mRecordIdx = -1;
    /**
     * Forces the next playUserRecord to reload and seek even for the same sentence. It is set
     * after a seek in replay mode and after the detail view used the shared player.
     */
    private boolean resetRecord = false;
    RCaster rCaster;

    /**
     * Message codes for MainHandler; only their distinctness matters. Several of them drive
     * self-rescheduling loops that must be removed whenever the mode changes.
     */
    private static final int MSG_UPLOAD_PROGRESS = 0x1001;
    private static final int MSG_DOWNLOAD_PROGRESS = 0x1002;
    private static final int MSG_SET_VIDEO_DESCRIBE = 0x1003;
    private static final int MSG_VIDEO_DETAIL = 0x1033;
    private static final int MSG_EVALUATE = 0x1034;
    private static final int MSG_REPORT = 0x1035;
    private static final int MSG_SUBTITLE = 0x1036;
    private static final int MSG_UPDATE_GRADE = 0x1037;
    private static final int MSG_UPDATE_RECORD_PROGRESS = 0x1038;
    private static final int MSG_AUTO_SWITCHING = 0x1039;
    private static final int MSG_DOWNLOAD_RECORD_PROGRESS = 0x1043;
    private static final int MSG_DOWNLOAD_VIDEO_PROGRESS = 0x1044;
    private static final int MSG_HIDE_RECORD_TOAST = 0x1042;
    private static final int MSG_STOP_VIDEO = 0x1041;
    private static final int MSG_SET_SUBMIT_BTN = 0x1040;

    @BindView(R.id.video_evaluate_whole_root)
    View videoEvaluateWholeRoot;
    @BindView(R.id.video_evaluate_btns_root)
    ViewGroup videoEvaluateBtnsRoot;

    @BindView(R.id.video_evaluate_sentence_list)
    RecyclerView videoEvaluateSentenceList;
    @BindView(R.id.text_evaluate_detail_root)
    FrameLayout textEvaluateDetailRoot;

    @BindView(R.id.video_info_root)
    ViewGroup videoInfoRoot;
    @BindView(R.id.video_info)
    View videoInfo;
    @BindView(R.id.video_info_number)
    TextView videoInfoNumber;
    @BindView(R.id.video_info_score)
    TextView videoInfoScore;
    @BindView(R.id.video_info_title)
    TextView videoInfoTitle;
    @BindView(R.id.video_info_difficulty_star)
    View videoInfoDifficultyStar;
    @BindView(R.id.video_info_difficulty)
    TextView videoInfoDifficulty;
    @BindView(R.id.word_root)
    View wordRoot;
    @BindView(R.id.score_info_root)
    ViewGroup scoreInfoRoot;
    /**
     * Container of the whole-score fragment. Its visibility tells the play, pause and seek
     * handlers that the finished-work panel is showing.
     */
    @BindView(R.id.video_evaluate_whole)
    ViewGroup ideoEvaluateWhole;
    /**
     * Main action button. Its label decides what onViewClicked does: '提交' submits, and any other
     * label starts a new recording pass.
     */
    TextView playEvaluationBtn;

    ImageView videoPlayerBtnPlay;
    ImageView videoPlayerBtnPause;
    ImageView videoPlayerFullscreen;
    RelativeLayout videoPlayerSurfaceBtnsRoot;
    @BindView(R.id.video_player_video_root)
    ViewGroup videoPlayerVideoRoot;
    ViewGroup videoPlayerTimeBarRoot;

    @BindView(R.id.video_player_subtitle_cn)
    TextView videoPlayerSubtitleCn;
    @BindView(R.id.video_player_subtitle_en)
    TextView videoPlayerSubtitleEn;
    @BindView(R.id.message_root)
    View messageRoot;

    ImageView videoEvaluateBack;
    ViewGroup head;
    /**
     * Looked up only on the small-size flavor. Only the branches guarded by
     * FlavorParams.isSmallSize use it.
     */
    ViewGroup header;
    ViewGroup mVideoRootView;


    private VideoEvaluateGeneralCommentsFragment videoEvaluateGeneralCommentsWorksFragment;
    VideoEvaluateGeneralCommentsFragment videoEvaluateGeneralCommentsFragment;
    private FragmentManager fManager;
    /**
     * Loading and error panel. onResume retries loading while it shows an error.
     */
    MessageFragment messageFragment;
    VideoEvaluatingFragment videoEvaluatingFragment;

    @Override
    protected int getContentResId() {
        return R.layout.activity_video_evaluate;
    }

    /**
     * Reads the launch extras and sets up the players, services, views and connectivity receiver.
     * It loads no data itself.
     */
    @Override
    public void initView() {
        fManager = getSupportFragmentManager();
        recordPlayer = new MediaPlayer();
        mainHandler = new MainHandler(this);
        service = getService(VideoEvaluateService.class);
        // Second service against the listen base URL; upload(...) sends every submission here as
        // well.
        listenService = RetrofitManager.getInstance().getEbagService(Urls.LISTEN_BASE, VideoEvaluateService.class, this);

        Intent intent = getIntent();
        dubbingList = (HashMap<Long, Long>) intent.getSerializableExtra("dubbinglist");
        isHistory = intent.getIntExtra("isHistory", Constant.DUBBING_HISTORY_NO.getIndex());
        videoId = intent.getLongExtra("videoId", 0L);
        dubbingId = intent.getLongExtra("dubbingId", 0L);
        dubbingType = intent.getIntExtra("dubbingType", Constant.UPLOAD_DUBBING_TYPE_INDIVIDUAL.getIndex());
        publishedStatus = intent.getIntExtra("publishedStatus", Constant.PERSONAL_VIDEO_UNPUBLISHED.getIndex());
        pattern = getIntent().getIntExtra("pattern", Constant.DUBBING_EVALUATING_NO.getIndex());
        isFromHomework = intent.getBooleanExtra("isFromHomework", false);
        // For homework launches the video id comes from the current courseware data, replacing the
        // intent's value. The Gson round trip converts that generic object into a
        // HomeworkVideoBean.
        if (isFromHomework) {
            Gson gson = new Gson();
            HomeworkVideoBean mHomeworkVideoBean = gson.fromJson(gson.toJson(HomeWorkHelper.f_data.getF_courseware_data())
                    , new TypeToken<HomeworkVideoBean>() {
                    }.getType());
            videoId = mHomeworkVideoBean.getVideoId();
            //数据加载完毕
            HomeWorkHelper.loadingComplete(this);
        }
        recordCallbackList = new ArrayList<>();

        // An existing dubbing for this video turns the screen into released history. A dubbingId
        // given explicitly in the intent still takes precedence.
        if (dubbingList != null && dubbingList.get(videoId) != null) {
            isHistory = Constant.DUBBING_HISTORY_RELEASE.getIndex();
            if (dubbingId == 0L) {
                dubbingId = dubbingList.get(videoId);
            }
        }

        videoPlayerSurfaceBtnsRoot = findViewById(R.id.video_player_surface_btns_root);
        videoPlayerTimeBarRoot = findViewById(R.id.video_player_time_bar_root);
        videoPlayerBtnPlay = findViewById(R.id.video_player_btn_play);
        videoPlayerBtnPause = findViewById(R.id.video_player_btn_pause);
        videoPlayerFullscreen = findViewById(R.id.video_player_fullscreen);
        mVideoRootView = findViewById(R.id.video_player_video_root);
        head = findViewById(R.id.video_evaluate_head);
        // The header container exists only in the small-size layout, so header stays null on other
        // layouts.
        if (FlavorParams.isSmallSize()) {
            header = findViewById(R.id.header);
        }
        playEvaluationBtn = findViewById(R.id.play_evaluation_btn);
        videoEvaluateBack = findViewById(R.id.video_evaluate_back);

        // initTkVideoPlayer also builds the sentence list and its adapter through
        // initEvaluateView, and later callbacks depend on that adapter.
        initTkVideoPlayer();
        initPlayerAreaView();
        initEvaluateController();
        initMessageRoot();

        // Unregistered in exit(). The receiver only shows a toast when the device switches to
        // mobile data.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcast = new NetworkReceiver();
        registerReceiver(broadcast, filter);

        CommonUtil.setViewZoom(videoEvaluateBack);
    }

    /**
     * Returns the laid-out holder for a list row, or null when that row is not on screen. The
     * key-event handler skips sentences that return null.
     */
    public VideoPlaySentenceAdapter.MyViewHolder getViewHolder(int position) {
        RecyclerView.ViewHolder viewHolder = videoEvaluateSentenceList.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoPlaySentenceAdapter.MyViewHolder) {
            return (VideoPlaySentenceAdapter.MyViewHolder) viewHolder;
        }
        return null;
    }

    /**
     * Handles hardware media keys. Outside the recording pass the play key toggles video playback;
     * during the pass it presses the current row's original-audio button. The record key presses
     * the row's record button, and only during the pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyDownEvent event) {
        switch (event.getCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    if (videoPlayer != null && !videoPlayer.isPlaying()) {
                        clickPlayBtn();
                    } else {
                        clickPauseBtn();
                    }
                } else {
                    VideoPlaySentenceAdapter.MyViewHolder holder = getViewHolder(curSentenceIdx);
                    if (holder != null) {
                        holder.acoustic.performClick();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    VideoPlaySentenceAdapter.MyViewHolder holder = getViewHolder(curSentenceIdx);
                    if (holder != null) {
                        holder.record.performClick();
                    }
                }
                break;

        }
    }

    /**
     * @return 2: wifi, 1: mobile, 3: bluetooth, 4: ethernet, 0: none
     */
    public int getNetworkConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            int mobile = ConnectivityManager.TYPE_MOBILE;
            int wifi = ConnectivityManager.TYPE_WIFI;
            int bluetooth = ConnectivityManager.TYPE_BLUETOOTH;
            int ethernet = ConnectivityManager.TYPE_ETHERNET;

            // A type with no network info counts as disconnected, and no ConnectivityManager at
            // all gives 0.
            NetworkInfo.State mobileState = manager.getNetworkInfo(mobile) != null ? manager.getNetworkInfo(mobile).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State wifiState = manager.getNetworkInfo(wifi) != null ? manager.getNetworkInfo(wifi).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State bluetoothState = manager.getNetworkInfo(bluetooth) != null ? manager.getNetworkInfo(bluetooth).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State ethernetState = manager.getNetworkInfo(ethernet) != null ? manager.getNetworkInfo(ethernet).getState() : NetworkInfo.State.DISCONNECTED;

            // Types are checked in a fixed priority (Wi-Fi, mobile, Bluetooth, Ethernet), and
            // CONNECTING counts as connected. A device on both Wi-Fi and mobile therefore reports
            // 2.
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                return 2;
            } else if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                return 1;
            } else if (bluetoothState == NetworkInfo.State.CONNECTED || bluetoothState == NetworkInfo.State.CONNECTING) {
                return 3;
            } else if (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING) {
                return 4;
            }
        }
        return 0;
    }


    /**
     * Stops playback and the tick loops before the system pause. It then raises onPause, so a late
     * onPlay callback from the player pauses again.
     */
    @Override
    protected void onPause() {
        pause();
        super.onPause();
        onPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageFragment != null) {
            if (messageFragment.isError()) {
                refresh();
            }
        }
        onPause = false;
        if (null != spokenEvaluateController) {
            spokenEvaluateController.resetAstCallback();
        }
    }

    /**
     * Halts the video, the recording player and the controller. It also removes the three playback
     * tick loops so that none of them runs against a paused player.
     */
    private void pause() {
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }

        if (null != recordPlayer && recordPlayer.isPlaying())
            recordPlayer.pause();
        if (null != spokenEvaluateController) {
            spokenEvaluateController.onPause();
            spokenEvaluateController.stopPlayRecord();
        }

        if (mainHandler != null) {
            removeUpdateCurVideoTime();
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
        }
    }

    /**
     * Back closes one layer at a time: first the detail panel (also pausing the recording), then
     * the word panel, then a confirm dialog during the recording pass, then full screen, and only
     * after that the activity.
     */
    @Override
    public void onBackPressed() {
        if (textEvaluateDetailRoot.getVisibility() == View.VISIBLE) {
            textEvaluateDetailRoot.setVisibility(View.GONE);
            if (recordPlayer != null && recordPlayer.isPlaying()) {
                recordPlayer.pause();
            }
        } else if (wordRoot.getVisibility() == View.VISIBLE) {
            wordRoot.setVisibility(View.GONE);
        } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex() && videoEvaluateSentenceList.getVisibility() == View.VISIBLE) {
            showBackDialog();
        } else if (videoEvaluateSentenceList.getVisibility() == View.GONE) {
            clickFullscrrenBtn();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Built once and reused. Confirming finishes the activity, and the unsubmitted recordings are
     * lost.
     */
    private void showBackDialog() {
        if (null == backDialog) {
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
     * Turns resultCode into setResult before exit releases the players, downloads and receiver. A
     * resultCode of 0 leaves the result unset.
     */
    @Override
    public void finish() {
        if (resultCode == 1) {
            Intent intent = new Intent();
            Intent oldIntent = getIntent();
            if (oldIntent.hasExtra("index")) {
                intent.putExtra("index", oldIntent.getIntExtra("index", 0));
                intent.putExtra("column", oldIntent.getIntExtra("column", 0));
            }
            setResult(1, intent);
        } else if (resultCode == 2) {
            setResult(2, new Intent());
        } else if (resultCode == 3) {
            setResult(3, new Intent());
        }
        Log.d(TAG, "finish: //////" + resultCode);
        exit();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removes every pending handler message before the players are released, so no tick loop
     * touches a released player. The fields are then nulled so later null checks skip them.
     */
    private void exit() {
        stopDownloadVideoFile();
        stopDownloadRecords();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (null != spokenEvaluateController) {
            spokenEvaluateController.forceStopOralTest();
            spokenEvaluateController.stopPlayRecord();
        }
        if (null != recordPlayer) {
            recordPlayer.reset();
            recordPlayer.release();
            recordPlayer = null;
        }
        if (null != videoPlayer) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (null != broadcast) {
            unregisterReceiver(broadcast);
            broadcast = null;
        }
    }

    private void stopDownloadRecords() {
        for (DownloadFileCallback callback : recordCallbackList) {
            callback.stopThread(false);
        }
    }

    private void stopDownloadVideoFile() {
        if (downloadVideoThread != null) {
            downloadVideoThread.stopThread(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * For an existing dubbing it resets the speed to 1.0 and labels the button '再来一次', hiding it
     * for homework; a new dubbing gets '开始配音'. Both labels start recording in onViewClicked,
     * because only '提交' submits.
     */
    private void initStatus() {
        if (dubbingId != 0L && videoPlayer != null) {
            videoPlayer.setPlaySpeed(1.0f);
            if (!isFromHomework) {
                playEvaluationBtn.setVisibility(View.VISIBLE);
            } else {
                playEvaluationBtn.setVisibility(View.GONE);
            }
            playEvaluationBtn.setText("再来一次");
            playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            playEvaluationBtn.setText("开始配音");
            playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    /**
     * Replaces the whole-score fragment with a new one and removes the detail fragment, so
     * showResultDetail rebuilds it. A new dubbing (no dubbingVideoDetail) is built from
     * needEvaluateResults and the given upload time; an existing one uses evaluateResults and its
     * details. The info panel then gives way to the score panel.
     */
    private void showWholeScore(long uploadTime) {
        FragmentTransaction fTransaction = fManager.beginTransaction();
        if (videoEvaluateGeneralCommentsFragment != null) {
            fTransaction.remove(videoEvaluateGeneralCommentsFragment);
        }
        if (videoEvaluateResultDetailFragment != null) {
            fTransaction.remove(videoEvaluateResultDetailFragment);
            videoEvaluateResultDetailFragment = null;
        }

        if (dubbingVideoDetail == null) {
            Log.d(TAG, "showWholeScore: needEvaluateResults//////" + needEvaluateResults.size());
            videoEvaluateGeneralCommentsFragment = new VideoEvaluateGeneralCommentsFragment(service, needEvaluateResults, videoId, 2, uploadTime);
        } else {
            videoEvaluateGeneralCommentsFragment = new VideoEvaluateGeneralCommentsFragment(service, evaluateResults, dubbingVideoDetail, 2);
        }

        videoEvaluateGeneralCommentsFragment.setCustomListener(new VideoEvaluateGeneralCommentsFragment.CustomListener() {
            @Override
            public void showResultDetail() {
                VideoEvaluateActivity.this.showResultDetail();
            }

            @Override
            public void isGood(boolean isGood) {
            }
        });
        fTransaction.add(R.id.video_evaluate_whole_root, videoEvaluateGeneralCommentsFragment);
        if (videoEvaluateGeneralCommentsWorksFragment != null) {
            fTransaction.remove(videoEvaluateGeneralCommentsWorksFragment);
        }
        fTransaction.commit();
        videoInfo.setVisibility(View.GONE);
        ideoEvaluateWhole.setVisibility(View.VISIBLE);
        playEvaluationBtn.setText("再来一次");
        playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Used only on the small-size layout. It swaps a fresh evaluating header into header, removing
     * the previous one, hides the video and info areas, and scrolls both the page and the list to
     * the top.
     */
    private void showEvaluating() {
        View view = LayoutInflater.from(VideoEvaluateActivity.this).inflate(R.layout.frag_video_evaluating, null);
        if (evalHeader != null) {
            header.removeView(evalHeader);
        }
        evalHeader = view;
        View viewById = findViewById(R.id.video_eval_root);
        viewById.setBackgroundResource(R.mipmap.all_bg);
        header.addView(view);
        header.setVisibility(View.VISIBLE);
        videoPlayerVideoRoot.setVisibility(View.GONE);
        videoInfoRoot.setVisibility(View.GONE);
        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);
        nestedScrollView.smoothScrollTo(0, 0);
        view.findViewById(R.id.video_evaluate_back).setOnClickListener((View v) -> {
            onBackPressed();
        });
        // This header's own submit button repeats the main submit path. It stays disabled during
        // the recording pass until MSG_SET_SUBMIT_BTN enables it.
        view.findViewById(R.id.play_evaluation_btn).setOnClickListener((View v) -> {
            if (CommonUtil.isFastDoubleClick()) return;
            copyRecordFileToCache();
            upload();
            // The displayed count adds one to completes, or to members when completes is 0, and
            // completes is stored plus one. For example, completes 0 and members 7 shows 8 and
            // stores 1.
            int completes = videoDetails.getCompletes();
            if (completes > 0) {
                videoInfoNumber.setText(completes + 1 + "次");
            } else {
                videoInfoNumber.setText(videoDetails.getMembers() + 1 + "次");
            }
            completes++;
            videoDetails.setCompletes(completes);
        });

        if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {
            view.findViewById(R.id.play_evaluation_btn).setEnabled(false);
        }
        videoEvaluateSentenceList.smoothScrollToPosition(0);
    }


    /**
     * In AFTER mode it opens the whole-score view directly and hides the small score line;
     * otherwise it shows the score line.
     */
    private void showDubbingWorks() {
        if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
            scoreInfoRoot.setVisibility(View.GONE);
            showEvaluateResultDialog(dubbingVideoDetail);
        } else {
            scoreInfoRoot.setVisibility(View.VISIBLE);
        }
        videoInfoDifficulty.setVisibility(View.GONE);
        // Scores below 80 use the fail colour with a text arrow; 80 and above use the normal
        // colour with an arrow drawable. For example, 79 shows '79分>'.
        if (dubbingVideoDetail.getScore() < 80) {
            videoInfoScore.setTextColor(getResources().getColor(R.color.video_player_sentence_score_fail));
            videoInfoScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            videoInfoScore.setText(dubbingVideoDetail.getScore() + "分>");
        } else {
            videoInfoScore.setTextColor(getResources().getColor(R.color.video_player_sentence_score));
            videoInfoScore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.drawable.score_arrow_small), null);
            videoInfoScore.setText(dubbingVideoDetail.getScore() + "分");
        }
        // Tapping the score waits for the video download, because the whole-score view starts
        // playback.
        videoInfoScore.setOnClickListener((View v) -> {
            if (videoDataProgress < 100) {
                ToastUtil.showToast(getContext(), "等待视频加载");
            } else {
                showEvaluateResultDialog(dubbingVideoDetail);
            }
        });
    }

    /**
     * Header inflated by showEvaluating. It is kept so the next call can remove it and
     * MSG_SET_SUBMIT_BTN can enable its button.
     */
    View evalHeader;

    /**
     * Pauses both players and shows the per-sentence detail panel. The fragment is created only
     * once per showWholeScore cycle.
     */
    private void showResultDetail() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
        if (videoEvaluateResultDetailFragment == null) {
            FragmentTransaction fTransaction = fManager.beginTransaction();
            videoEvaluateResultDetailFragment =new VideoEvaluateResultDetailFragment(evaluateResults, videoDetails.getRoleList());

            // With a chosen role and a loaded dubbing, the fragment shows that role and an owner.
            // The owner is the participant when the signed-in user owns the dubbing and a
            // participant exists; otherwise it is the dubbing owner. Grades index gradeStr from 1,
            // so grade 1 reads entry 0.
            if (roleIdx != -1 && dubbingVideoDetail != null) {
                videoEvaluateResultDetailFragment.setRoleId(videoDetails.getRoleList().get(roleIdx).getRoleId());
                if (dubbingVideoDetail.getUid() == UserInfoManager.getUserBaseInfo(getContext()).uid
                        && dubbingVideoDetail.getParticipantUid() != 0) {//配音名字显示逻辑
                    videoEvaluateResultDetailFragment.setOwnername(dubbingVideoDetail.getParticipantNickname(),
                            dubbingVideoDetail.getParticipantAvatarUri(),
                            UserInfoManager.gradeStr[dubbingVideoDetail.getParticipantGrade() - 1]);
                } else {
                    videoEvaluateResultDetailFragment.setOwnername(dubbingVideoDetail.getNickname(),
                            dubbingVideoDetail.getAvatarUri(),
                            UserInfoManager.gradeStr[dubbingVideoDetail.getGrade() - 1]);
                }
            } else {
                videoEvaluateResultDetailFragment.setRoleId(-1);
            }

            videoEvaluateResultDetailFragment.setCustomListener(new VideoEvaluateResultDetailFragment.CustomListener() {
                @Override
                public void onPlay(int index) {
                    // Replays through the shared recordPlayer. Setting resetRecord makes the next
                    // playback tick reload the sentence it needs.
                    playCacheRecord(evaluateResults.get(index).getmFilePath());
                    resetRecord = true;
                }
            });

            fTransaction.add(R.id.text_evaluate_detail_root, videoEvaluateResultDetailFragment);
            fTransaction.commit();
        }
        textEvaluateDetailRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the recording pass. It hides the whole-score panel, shows the info and list, switches
     * pattern to YES, pauses any playback, blocks user seeking and plays the first unscored
     * sentence from curSentenceIdx.
     */
    private void allRole() {
        ideoEvaluateWhole.setVisibility(View.GONE);
        videoInfo.setVisibility(View.VISIBLE);
        videoEvaluateSentenceList.setVisibility(View.VISIBLE);

        pattern = Constant.DUBBING_EVALUATING_YES.getIndex();
        hidePlayAndPauseBtn();
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.onPause();
            videoPlayer.reInitDisplay();
        }
        if (recordPlayer != null && recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
        videoPlayer.setUserCanSeek(false);
        findAndPlayNextNeedEvaluate();
        // While the stored flag is still false, the record hint is marked as seen 3 seconds later.
        Boolean isShowToast = (Boolean) SPUtil.getSharedPreference(VideoEvaluateActivity.this, "kou_yu_bao", "record_toast", false);
        if (!isShowToast) {
            mainHandler.sendEmptyMessageDelayed(MSG_HIDE_RECORD_TOAST, 3 * 1000);
        }
    }

    /**
     * An empty list counts as fully scored.
     */
    private boolean isAllEvaluate() {
        for (int i = 0; i < needEvaluateResults.size(); i++) {
            if (!needEvaluateResults.get(i).isEvaluated()) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no chosen role, the submit list is evaluateResults itself. Otherwise it holds only that
     * role's sentences, in order. If no role was uploaded before (roleId 0), those sentences are
     * unmarked and their checksums cleared, so they must be recorded again.
     */
    private void setNeedEvaluate() {
        if (roleIdx == -1) {
            needEvaluateResults = evaluateResults;
        } else {
            needEvaluateResults = new ArrayList<>();
            for (int i = 0; i < evaluateResults.size(); i++) {
                if (evaluateResults.get(i).getRoleId() == videoDetails.getRoleList().get(roleIdx).getRoleId()) {
                    if (roleId == 0) {
                        evaluateResults.get(i).setEvaluated(false);
                        evaluateResults.get(i).setMd5(null);
                    }
                    needEvaluateResults.add(evaluateResults.get(i));
                }
            }

        }
    }

    /**
     * Fills in the title, the difficulty ('L' plus the level, and stars out of 5) and a play
     * count. The count shows completes, or members when completes is 0.
     */
    private void initVideoInfo() {
        videoInfoTitle.setText(videoDetails.getName());
        videoInfoTitle.setMovementMethod(ScrollingMovementMethod.getInstance());
        videoInfoDifficulty.setText("L" + videoDetails.getDifficultyLevel());
        StarUtil.setStar(videoInfoDifficultyStar, 5, videoDetails.getDifficultyLevel());
        //number
        if (videoDetails.getCompletes() > 0) {
            videoInfoNumber.setText(videoDetails.getCompletes() + "次");
        } else {
            videoInfoNumber.setText(videoDetails.getMembers() + "次");
        }
    }
    //--------------Video_info----------------


    /**
     * 上传各种信息到服务器
     */
    public void upload() {
        // Builds the content from the sentences to submit, then checks each recording against the
        // checksum that copyRecordFileToCache stored. Any unreadable or changed file stops the
        // submission with a toast before anything is sent.
        EvaluateResultNetBean evaluateResultNetBean = new EvaluateResultNetBean(needEvaluateResults);
        evaluateResultNetBean.objToSql();
        String[] ossPaths = new String[evaluateResultNetBean.getContent().size()];
        String[] filePaths = new String[evaluateResultNetBean.getContent().size()];
        for (int i = 0; i < needEvaluateResults.size(); i++) {
            String md5 = null;
            try {
                md5 = MD5Util.generateFileMD5(needEvaluateResults.get(i).getmFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (md5 == null || !md5.equals(needEvaluateResults.get(i).getMd5())) {
                ToastUtil.showToast(this, "文件错误,请重新录制");
                return;
            }

            ossPaths[i] = needEvaluateResults.get(i).getmFileUrl();
            filePaths[i] = needEvaluateResults.get(i).getmFilePath();
        }

        // Starts the file upload, then polls MSG_UPLOAD_PROGRESS, which posts the scores once the
        // shared progress reaches 100.
        ossUpload(ossPaths, filePaths);
        showUploadDialog();
        mainHandler.sendEmptyMessage(MSG_UPLOAD_PROGRESS);

    }

    public void showUploadDialog() {
        if (null == uploadDialog) {
            uploadDialog = new ProgressDialog(getContext());
            uploadDialog.setCanceledOnTouchOutside(false);
        }
        uploadDialog.show();
    }

    /**
     * Returns the total recorded length in whole seconds. Each file is prepared in recordPlayer,
     * its duration in ms is summed, and the sum is divided once; for example, 2300 and 1800 ms
     * give 4. A file that fails to prepare makes the result 0. recordPlayer ends up holding the
     * last file, which interrupts any playback.
     */
    public int getDubbingTime() {
        int dubbingTime = 0;
        for (EvaluateResultBean evaluateResultBean : needEvaluateResults) {
            recordPlayer.reset();
            try {
                recordPlayer.setDataSource(evaluateResultBean.getmFilePath());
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
            dubbingTime += recordPlayer.getDuration();
        }
        dubbingTime /= 1000;
        return dubbingTime;
    }

    /**
     * Returns the gender of the other role when the video has at least two roles: role 0's gender
     * when the user dubs role 1, and role 1's when the user dubs role 0. Any other index, or no
     * role, gives 0.
     */
    public int getRequestGender() {
        int gender = 0;
        if (roleIdx != -1 && videoDetails.getRoleList().size() >= 2) {
            int otherIdx = roleIdx;
            if (otherIdx == 1) {
                gender = videoDetails.getRoleList().get(0).getGender();
            } else if (otherIdx == 0) {
                gender = videoDetails.getRoleList().get(1).getGender();
            }
        }
        return gender;
    }

    /**
     * Plays an existing recording file from its start. Above SDK level O nothing plays unless
     * audio focus is granted. On completion the player resets and the row icons are cleared.
     */
    private void playCacheRecord(String recordFilePath) {
        if (!TextUtils.isEmpty(recordFilePath) && new File(recordFilePath).exists()) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    if (!requestAudioFocus()) return;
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
                recordPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopCacheRecord() {
        if (recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
    }

    /**
     * Rebuilds evaluateResults from the dialog list. A new dubbing gets blank entries; a history
     * dubbing also gets the scores, checksums and file locations from the loaded content.
     */
    private void setEvaluateResults() {
        evaluateResults.clear();
        if (isHistory == Constant.DUBBING_HISTORY_NO.getIndex()) {
            //noCommit
            LogUtil.d(TAG, "ishistory" + Constant.DUBBING_HISTORY_NO);
            if (videoDetails != null && videoDetails.getDialogList() != null) {
                for (int i = 0; i < videoDetails.getDialogList().size(); i++) {
                    int videoTime = videoDetails.getDialogList().get(i).getTimeEnd() - videoDetails.getDialogList().get(i).getTimeBegin();
                    EvaluateResultBean evaluateResultBean = new EvaluateResultBean().setIndex(i)
                            .setEngSentence(videoDetails.getDialogList().get(i).getContentEn())
                            .setChiSentence(videoDetails.getDialogList().get(i).getContentCn())
                            .setId(videoDetails.getDialogList().get(i).getDialogId())
                            .setSentenceDuration(videoTime)
                            .setRoleId(videoDetails.getDialogList().get(i).getRoleId());
                    evaluateResults.add(evaluateResultBean);
                }
            }
        } else {
            // Default location each sentence's file would take: the video's cloud folder plus the
            // per-index record name. Loaded content overrides it.
            String videoPath = FilePathUtil.getVideo2CloudPath(videoDetails.getVideoId());

            if (evaluateResultNetBean == null || videoDetails == null) {
                return;
            } else {
                int j = 0;
                int n = 0;
                for (int i = 0; i < videoDetails.getDialogList().size(); i++) {
                    String md5Name = RecordFilesUtil.getRecordFileName(i);
                    int videoTime = videoDetails.getDialogList().get(i).getTimeEnd() - videoDetails.getDialogList().get(i).getTimeBegin();
                    EvaluateResultBean evaluateSentence = new EvaluateResultBean()
                            .setIndex(i)
                            .setChiSentence(videoDetails.getDialogList().get(i).getContentCn())
                            .setEngSentence(videoDetails.getDialogList().get(i).getContentEn())
                            .setSentenceDuration(videoTime)
                            .setId(videoDetails.getDialogList().get(i).getDialogId())
                            .setmFileUrl(videoPath + File.separator + md5Name, getContext())
                            .setRoleId(videoDetails.getDialogList().get(i).getRoleId());
                    if (j < evaluateResultNetBean.getContent().size()
                            && evaluateResultNetBean.getContent().get(j).isEvaluated()) {
                        evaluateSentence.setEvaluateSuccessMsg(new EvaluateSuccessMsg(evaluateResultNetBean.getContent().get(j).getScore(),
                                evaluateResultNetBean.getContent().get(j).getCompletion(),
                                evaluateResultNetBean.getContent().get(j).getAccuracy(),
                                evaluateResultNetBean.getContent().get(j).getFluency()));
                        evaluateSentence.setMd5(evaluateResultNetBean.getContent().get(j).getMd5());
                        evaluateSentence.setmFileUrl(evaluateResultNetBean.getContent().get(j).getPath(), getContext());
                        evaluateSentence.setmFilePath(FilePathUtil.getPathFromUrl(evaluateSentence.getmFileUrl(), this));
                        LogUtil.d("cyc", "mFilePath:" + evaluateResultNetBean.getContent().get(j).getPath());
                        j++;
                        // For the dubbing's owner, and for forced restarts, these sentences are
                        // unmarked so the recording pass asks for them again; the old scores and
                        // files are kept.
                        if (dubbingUid == Integer.parseInt(AppSharedPreferencesHelper.getUid()) || againFindFristFlag) {
                            evaluateSentence.setEvaluated(false);
                        }
                    } else if (otherEvaluateResultNetBean != null && otherEvaluateResultNetBean.getContent() != null
                            && otherEvaluateResultNetBean.getContent().size() > 0
                            && (otherRoleId == 0 || videoDetails.getDialogList().get(i).getRoleId() == otherRoleId)
                            && otherEvaluateResultNetBean.getContent().get(0).isEvaluated()) {
                        // With no participant role id, participant entries are matched by the
                        // dialog index i. Otherwise n counts them in order among that role's
                        // lines.
                        if (otherRoleId == 0) {
                            evaluateSentence.setEvaluateSuccessMsg(new EvaluateSuccessMsg(otherEvaluateResultNetBean.getContent().get(i).getScore(),
                                    otherEvaluateResultNetBean.getContent().get(i).getCompletion(),
                                    otherEvaluateResultNetBean.getContent().get(i).getAccuracy(),
                                    otherEvaluateResultNetBean.getContent().get(i).getFluency()));
                            evaluateSentence.setMd5(otherEvaluateResultNetBean.getContent().get(i).getMd5());
                            evaluateSentence.setmFileUrl(otherEvaluateResultNetBean.getContent().get(i).getPath(), getContext());
                            evaluateSentence.setmFilePath(FilePathUtil.getPathFromUrl(evaluateSentence.getmFileUrl(), this));
                            LogUtil.d("cyc", "mFilePath:" + otherEvaluateResultNetBean.getContent().get(i).getPath());
                        } else {
                            evaluateSentence.setEvaluateSuccessMsg(new EvaluateSuccessMsg(otherEvaluateResultNetBean.getContent().get(n).getScore(),
                                    otherEvaluateResultNetBean.getContent().get(n).getCompletion(),
                                    otherEvaluateResultNetBean.getContent().get(n).getAccuracy(),
                                    otherEvaluateResultNetBean.getContent().get(n).getFluency()));
                            evaluateSentence.setMd5(otherEvaluateResultNetBean.getContent().get(n).getMd5());
                            evaluateSentence.setmFileUrl(otherEvaluateResultNetBean.getContent().get(n).getPath(), getContext());
                            evaluateSentence.setmFilePath(FilePathUtil.getPathFromUrl(evaluateSentence.getmFileUrl(), this));
                            LogUtil.d("cyc", "mFilePath:" + otherEvaluateResultNetBean.getContent().get(n).getPath());
                            n++;
                        }
                    }
                    evaluateResults.add(evaluateSentence);
                }
            }
        }
        // Afterwards the submit list aliases the full list, and the adapter and controller receive
        // it. Leftover wav files are removed, and the current sentence bounds and subtitle are
        // refreshed; setCurSubtitle(1) shows the first line that ends after 1 ms.
        needEvaluateResults = evaluateResults;
        sentenceAdapter.setData(evaluateResults);
        spokenEvaluateController.deleteAllWavFile();
        spokenEvaluateController.setSentenceData((ArrayList<EvaluateResultBean>) evaluateResults);
        spokenEvaluateController.setCurrSentenceIndex(curSentenceIdx);
        curSentenceBeginTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeBegin();
        curSentenceEndTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeEnd();
        setCurSubtitle(1);
    }


    /**
     * Required readiness is the video download alone for a new dubbing, and otherwise the average
     * of the video and recording downloads. For example, 100 and 60 give 80, so the click is
     * refused.
     */
    @OnClick({R.id.video_evaluate_back, R.id.play_evaluation_btn})
    public void onViewClicked(View view) {
        double progress;
        if (dubbingId == 0L) {
            progress = videoDataProgress;
        } else {
            progress = videoDataProgress * 0.5 + ossHistoryProgress * 0.5;
        }
        switch (view.getId()) {
            case R.id.video_evaluate_back:
                onBackPressed();
                break;
            case R.id.play_evaluation_btn:
                if (progress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                } else {
                    if (view.getId() == R.id.play_evaluation_btn) {
                        // '提交' submits. Any other label resets every score to -1 and unscored,
                        // rewinds to sentence 0 and starts a recording pass. The button then reads
                        // '提交' and stays disabled until every sentence is scored.
                        if (playEvaluationBtn.getText().equals("提交")) {
                            if (CommonUtil.isFastDoubleClick()) return;
                            copyRecordFileToCache();
                            upload();
                            int completes = videoDetails.getCompletes();
                            if (completes > 0) {
                                videoInfoNumber.setText(completes + 1 + "次");
                            } else {
                                videoInfoNumber.setText(videoDetails.getMembers() + 1 + "次");
                            }
                            completes++;
                            videoDetails.setCompletes(completes);
                        } else {//再来一次
                            for (int i = 0; i < evaluateResults.size(); i++) {
                                evaluateResults.get(i).setEntiretyScore(-1);
                                evaluateResults.get(i).setEvaluated(false);
                            }
                            videoInfoRoot.setVisibility(View.GONE);
                            curSentenceIdx = 0;
                            sentenceAdapter.setData(evaluateResults);
                            sentenceAdapter.setCurPosition(0);
                            notifyDataSetChangedSafely(2);
                            allRole();
                            if (FlavorParams.isSmallSize()) {//小横版
                                showEvaluating();
                            }
                            playEvaluationBtn.setText("提交");
                            playEvaluationBtn.setEnabled(false);
                            playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }

                }
                break;
        }
    }

    /**
     * Adds the loading panel, whose refresh button reruns refresh(). It is visible at once on the
     * large layout but invisible on small size until an error. The empty click listener makes the
     * panel consume taps.
     */
    public void initMessageRoot() {
        messageFragment = new MessageFragment(Constant.MESSAGE_LOADING.getIndex());
        messageFragment.setCustomListener(new MessageFragment.CustomListener() {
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
        if (!FlavorParams.isSmallSize()) {//大横版
            messageRoot.setVisibility(View.VISIBLE);
        } else {
            messageRoot.setVisibility(View.INVISIBLE);
        }
        messageRoot.setOnClickListener((View v) -> {
        });
    }

    /**
     * Reloads either the plain video details or the dubbing details. On the large layout the
     * loading state is shown first.
     */
    private void refresh() {
        if (!FlavorParams.isSmallSize()) {//大横版
            messageFragment.showLoading();
        }
        if (dubbingId == 0L) {
            getVideoDetails(videoId);
            scoreInfoRoot.setVisibility(View.GONE);
            videoInfoDifficulty.setVisibility(View.VISIBLE);
        } else {
            getUpload(dubbingId, dubbingType, 0);
        }
    }

    /**
     * Same branching as refresh. For a new dubbing it also resets the rows to the no-record state.
     */
    @Override
    public void loadData() {
        if (dubbingId == 0L) {
            getVideoDetails(videoId);
            scoreInfoRoot.setVisibility(View.GONE);
            videoInfoDifficulty.setVisibility(View.VISIBLE);
            notifyDataSetChangedSafely(0);
        } else {
            getUpload(dubbingId, dubbingType, 0);
        }
    }

    /**
     * Pauses the player and shows the last thumbnail as its cover. It then starts the combined
     * readiness polling that eventually opens the video.
     */
    public void loadAfterData() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.showTimeBar(false);
            videoPlayer.setCoveUrlAndTip(videoDetails.getThumbnail().get(videoDetails.getThumbnail().size() - 1).getImagePath());
        }
        mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
    }

    /**
     * Decides off the main flow whether a cached mp4 can be reused. A cache row counts only if the
     * stored checksum still matches the file and the file lies at the path that the current video
     * URL maps to; an empty expected path passes this check.
     */
    private void downLoadVideoData(boolean isOnClickRefresh) {
        startAsync(Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                videoDataProgress = 0;
                List<CacheMappingBean> videoCacheMapping = CacheMappingBean.find(CacheMappingBean.class, "VIDEO_ID=?", videoDetails.getVideoId() + "");
                boolean result = videoCacheMapping != null & videoCacheMapping.size() > 0;
                if (result) {
                    cacheMapping = videoCacheMapping.get(0);
                }
                if (cacheMapping != null) {
                    LogUtil.d(TAG, "-------------cacheMapping !=null-------");
                    boolean isMapping = false;
                    try {
                        boolean md5Equals = cacheMapping.getMp4Md5().equals(MD5Util.generateFileMD5(cacheMapping.getMp4Path()));
                        String videoPath = getVideoPath();
                        boolean samePath = videoPath != null && videoPath != "" ? videoPath.equals(cacheMapping.getMp4Path()) : true;
                        isMapping = md5Equals && samePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A valid row sets progress to 100 and emits false. A stale row, or a forced
                    // refresh, deletes both files and the row and emits true, which starts a
                    // download. An error also starts a download.
                    if (!isMapping || isOnClickRefresh) {
                        FileUtil.deleteFile(cacheMapping.getMp4Path());
                        FileUtil.deleteFile(cacheMapping.getMp3Path());
                        cacheMapping.delete();
                        cacheMapping = null;
                    } else {
                        localVideoPath = cacheMapping.getMp4Path();
                        videoDataProgress = 100;
                        emitter.onNext(false);
                        return;
                    }
                }
                emitter.onNext(true);
            }
        }), new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean isNext) {
                if (isNext) {
                    downLoadVideoData();
                }
            }

            @Override
            public void onError(Throwable e) {
                downLoadVideoData();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Saves a cache row for the downloaded video with its checksum. A failure to compute the
     * checksum or to save the row is not reported.
     */
    private void downLoadVideoDataCache() {
        startAsync(Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                cacheMapping = new CacheMappingBean();
                cacheMapping.setVideoId(videoId);
                cacheMapping.setMp4Path(localVideoPath);
                try {
                    String md5 = MD5Util.generateFileMD5(localVideoPath);
                    LogUtil.d(TAG, "save videoId = " + videoId + ", path = " + localVideoPath + ", md5 = " + md5);
                    cacheMapping.setMp4Md5(md5);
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
            public void onNext(Boolean isNext) {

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
     * Prefers the subtitled file and falls back to the plain one. The local target path is derived
     * from the chosen URL and becomes localVideoPath.
     */
    private void downLoadVideoData() {
        String[] paths = new String[2];
        String[] ossPaths = new String[2];
        ossPaths[0] = videoDetails.getSubtitleFilePath() == null ? videoDetails.getNoSubtitleFilePath() : videoDetails.getSubtitleFilePath();
        try {
            paths[0] = FilePathUtil.getVideoCacheFilePath(ossPaths[0], this);
            localVideoPath = paths[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "download localVideoPath:" + localVideoPath);
        downloadVideoFiles(ossPaths[0], paths[0]);
    }

    /**
     * Cancels a download that is still running before starting the new one, so only one video
     * download writes at a time. It then starts the 100 ms percentage polling.
     */
    private void downloadVideoFiles(String ossPath, String filePath) {
        if (downloadVideoThread != null && downloadVideoThread.isDownloading()) {
            downloadVideoThread.stopThread(true);
            downloadVideoThread = null;
        }
        downloadVideoThread = new DownloadFileThreadUtil(ossPath, filePath);
        downloadVideoThread.startThread();

        getDownloadVideoProgress();//use handler
    }

    /**
     * Publishes the thread's percentage to videoDataProgress and polls again every 100 ms while it
     * is below 100. On error it stops the combined readiness loop and shows the player's error
     * tip; the player's refresh button restarts everything from there.
     */
    private void getDownloadVideoProgress() {
        int downloadPercent = 0;
        if (downloadVideoThread != null) {
            downloadPercent = downloadVideoThread.getDownloadPercent();
            if (downloadVideoThread.isError()) {
                mainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                if (null != videoPlayer) videoPlayer.setTipError();
                LogUtil.d(TAG, "down error");
            }
        }
        if (downloadPercent < 100) {
            mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_VIDEO_PROGRESS, 100);
        }
        videoDataProgress = downloadPercent;
    }

    /**
     * Builds the URL list of the user's recordings followed by the participant's. Each URL maps to
     * the record directory plus the URL's path, so a path /a/b.mp3 is saved to the record
     * directory followed by /a/b.mp3. A URL that fails to parse leaves its local path null.
     */
    private void downLoadDubbingData() {
        String[] paths = null;
        String[] ossPaths = null;
        if (otherEvaluateResultNetBean == null) {
            ossPaths = new String[evaluateResultNetBean.getContent().size()];
            paths = new String[evaluateResultNetBean.getContent().size()];
            for (int i = 0; i < evaluateResultNetBean.getContent().size(); i++) {
                ossPaths[i] = evaluateResultNetBean.getContent().get(i).getPath();
                try {
                    String substring = new URI(ossPaths[i]).getPath();
                    paths[i] = FilePathUtil.getRecordDir(this) + substring;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (otherEvaluateResultNetBean.getContent() != null) {
                ossPaths = new String[evaluateResultNetBean.getContent().size() + otherEvaluateResultNetBean.getContent().size()];
                paths = new String[evaluateResultNetBean.getContent().size() + otherEvaluateResultNetBean.getContent().size()];
                for (int i = 0; i < evaluateResultNetBean.getContent().size(); i++) {
                    ossPaths[i] = evaluateResultNetBean.getContent().get(i).getPath();
                    try {
                        String substring = new URI(ossPaths[i]).getPath();
                        paths[i] = FilePathUtil.getRecordDir(this) + substring;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < otherEvaluateResultNetBean.getContent().size(); i++) {
                    ossPaths[evaluateResultNetBean.getContent().size() + i] = otherEvaluateResultNetBean.getContent().get(i).getPath();
                    try {
                        String path = otherEvaluateResultNetBean.getContent().get(i).getPath();
                        String substring = new URI(path).getPath();
                        paths[evaluateResultNetBean.getContent().size() + i] = FilePathUtil.getRecordDir(this) + substring;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        downLoadRecordFiles(ossPaths, paths);
    }

    /**
     * Stops earlier record downloads that are still running. It then enqueues one request per URL
     * on a new client with 15 s connect and read timeouts, each written by its own callback. With
     * no URLs, the progress poll returns at once and ossHistoryProgress stays 0.
     */
    private void downLoadRecordFiles(String[] ossPaths, String[] paths) {
        ossHistoryProgress = 0;

        for (int i = 0, size = recordCallbackList.size(); i < size; i++) {
            DownloadFileCallback downloadCallback = recordCallbackList.get(i);
            if (null == downloadCallback) continue;
            if (downloadCallback.isDownloading()) {
                downloadCallback.stopThread(true);
                recordCallbackList.set(i, null);
            }
        }
        recordCallbackList.clear();

        int len = ossPaths.length;
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        Call call = null;
        for (int i = 0; i < len; i++) {
            call = mOkHttpClient.newCall(new Request.Builder()
                    .url(ossPaths[i])
                    .build());
            DownloadFileCallback downloadCallback = new DownloadFileCallback(paths[i]);
            call.enqueue(downloadCallback);
            recordCallbackList.add(downloadCallback);
        }

        getDownloadRecordProgress();//use handler
    }

    /**
     * Sums the callbacks' percentages and polls every 200 ms until the sum reaches 100 per file;
     * the reported value is the integer average. For example, 100, 50 and 20 give 170 of 300, so
     * polling continues and progress is 56. The first failed download stops the combined readiness
     * loop and shows the error tip.
     */
    private void getDownloadRecordProgress() {
        if (recordCallbackList.size() == 0) return;
        int index = 0;
        int len = recordCallbackList.size();
        DownloadFileCallback downloadCallback;
        int downloadPercent = 0;
        while (index < len) {
            downloadCallback = recordCallbackList.get(index);
            downloadPercent += downloadCallback.getDownloadPercent();
            if (downloadCallback.isError()) {
                mainHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                if (null != videoPlayer) videoPlayer.setTipError();
                LogUtil.d(TAG, "down record error");
                break;
            }
            index++;
        }
        if (downloadPercent < 100 * len) {
            mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_RECORD_PROGRESS, 200);
        }
        ossHistoryProgress = downloadPercent / len;
    }

    /**
     * Creates the player in the video container with the callback and the current speed. Its
     * refresh button restarts the readiness polling, downloads the recordings again for a dubbing,
     * and downloads the video again while ignoring the cache.
     */
    private void initTkVideoPlayer() {
        videoPlayer = new TkAliVideoPlayer(this, videoPlayerVideoRoot);
        videoPlayer
        .setPlayerCallback(mkTkPlayerCallback())
        .setPlaySpeed(playSpeed);
        videoPlayer.setCustomListener(new TkAliVideoPlayer.CustomListener() {
            @Override
            public void OnRefreshClick() {
                mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
                if (dubbingId != 0L) {
                    downLoadDubbingData();
                }
                downLoadVideoData(true);
            }
        });
        initEvaluateView();
    }

    private void initEvaluateView() {
        // scrollToPosition is redirected to scrollToPositionWithOffset(position, 0), so the active
        // sentence lands at the top instead of merely becoming visible.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public void scrollToPosition(int position) {
                super.scrollToPositionWithOffset(position, 0);
            }
        };
        videoEvaluateSentenceList.setLayoutManager(manager);
        if (null == sentenceAdapter) {
            sentenceAdapter = new VideoPlaySentenceAdapter(this);
        }

        // Any scroll of the list cancels a pending automatic move to the next sentence.
        videoEvaluateSentenceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
            }
        });

        videoEvaluateSentenceList.setAdapter(sentenceAdapter);

        sentenceAdapter.setOnAdapterListener(new VideoPlaySentenceAdapter.OnAdapterListener() {

            // Plays the clicked sentence once the video is ready. When pattern equals
            // DUBBING_EVALUATING_AFTER or DUBBING_HISTORY_NO, it switches to single-sentence
            // replay with the video's sound on.
            @Override
            public void onSentenceClick(int position) {//item+acoustic
                isPlayAcoustic = true;
                if (videoDataProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                } else {
                    mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                    changeToSentence(position);
                    if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex() || pattern == Constant.DUBBING_HISTORY_NO.getIndex()) {
                        pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                        videoPlayer.openMediaVolume();
                    }
                }
            }

            @Override
            public void onScoreClick(int position) {
                mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                clickCurSentenceScore(position);
            }

            @Override
            public void onWordClick(String engSent) {
            }

            // Plays the user's recording of the current sentence with the video muted, once the
            // video is ready.
            @Override
            public void onPlayClick(int position) {
                isPlayAcoustic = false;
                if (videoDataProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                } else {
                    mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                    if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex() || pattern == Constant.DUBBING_HISTORY_NO.getIndex()) {
                        pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.closeMediaVolume();
                    }
                    spokenEvaluateController.playRecord();
                }

            }

            @Override
            public void onRecordClick(int position) {
                isPlayAcoustic = false;
                if (videoDataProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                } else {
                    mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                    spokenEvaluateController.startRecord();
                }
            }

            @Override
            public void onAcousticClick(int position) {
                isPlayAcoustic = true;
                if (videoDataProgress < 100) {
                    ToastUtil.showToast(getContext(), "等待视频加载");
                } else {
                    mainHandler.removeMessages(MSG_AUTO_SWITCHING);
                    changeToSentence(position);
                    if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex() || pattern == Constant.DUBBING_HISTORY_NO.getIndex()) {
                        pattern = Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex();
                        videoPlayer.openMediaVolume();
                    }
                }

            }

            // Stops scoring, removes the sentence and replay loops, and pauses both players.
            @Override
            public void onStopClick(int position) {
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
    }

    /**
     * Opens the score dialog only for a sentence that is scored or carries a checksum from loaded
     * content.
     */
    private void clickCurSentenceScore(int index) {
        if (evaluateResults.get(index).isEvaluated() || !TextUtils.isEmpty(evaluateResults.get(index).getMd5())) {
            showEvaluateResultDialog(evaluateResults.get(index));
        }
    }

    /**
     * The dialog is created once and refilled for each sentence.
     */
    private void showEvaluateResultDialog(EvaluateResultBean mEvaluateResultBean) {

        if (null == mEvaluateResultDialog) {
            mEvaluateResultDialog = new EvaluateResultDialog(this, R.style.dialog);
            mEvaluateResultDialog.setCanceledOnTouchOutside(true);
        }
        mEvaluateResultDialog.setSpokenResult(mEvaluateResultBean);
        mEvaluateResultDialog.show();
    }

    /**
     * Shows the whole-score view for a loaded dubbing, then re-initialises the display and plays
     * in AFTER mode with no row highlighted.
     */
    private void showEvaluateResultDialog(DubbingVideoDetailBean mEvaluateResultBean) {
        showWholeScore(mEvaluateResultBean.getUploadTime());
        pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
        if (videoPlayer != null) {
            videoPlayer.reInitDisplay();
            videoPlayer.play();
        }
        sentenceAdapter.setCurPosition(-1);
        notifyDataSetChangedSafely(1);
    }

    /**
     * Stops recording playback, scoring and every tick loop before switching, so no tick from the
     * earlier sentence acts on the new one. It then seeks to the new sentence's start (0 if that
     * is negative) with sound on and restarts its progress bar.
     */
    private void changeToSentence(int id) {
        if (mainHandler != null) {
            removeUpdateCurVideoTime();
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
        }
        spokenEvaluateController.stopPlayRecord();
        spokenEvaluateController.forceStopOralTest();
        mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
        mainHandler.removeMessages(MSG_STOP_VIDEO);
        removeEvaluateVideoUpdate();
        setSentenceEvaluateInfo(id);
        openVideoVolume = true;
        if (videoPlayer != null) {
            videoPlayer.setPlaySpeed(playSpeed);
            videoPlayer.seekToPlay(fetchCurSentenceFirstFrameTime() < 0 ? 0 : fetchCurSentenceFirstFrameTime());
            mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
        }

        evaluateResults.get(curSentenceIdx).setProgress(0);
    }

    /**
     * Ignores indexes outside the dialog list. Otherwise it updates the index, its time bounds,
     * the highlighted row, the scroll position and the controller's index together.
     */
    private void setSentenceEvaluateInfo(int id) {
        if (id < videoDetails.getDialogList().size() && id >= 0) {
            curSentenceIdx = id;
            curSentenceBeginTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeBegin();
            curSentenceEndTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeEnd();
            sentenceAdapter.changeItemView(curSentenceIdx);
            videoEvaluateSentenceList.scrollToPosition(curSentenceIdx);
            updateSentenceScore(curSentenceIdx);
            spokenEvaluateController.setCurrSentenceIndex(curSentenceIdx);
        }
    }

    /**
     * The search starts at curSentenceIdx rather than 0, so sentences already passed are not
     * revisited. If every remaining sentence is scored, nothing plays.
     */
    private void findAndPlayNextNeedEvaluate() {//Play
        for (int i = curSentenceIdx; i < evaluateResults.size(); i++) {
            if (!evaluateResults.get(i).isEvaluated() || againFindFristFlag) {
                setSentenceEvaluateInfo(i);
                playCurSentence(true, playSpeed);
                againFindFristFlag = false;
                break;
            }
        }
    }

    /**
     * Refreshes only a row that holds a score; out-of-range indexes are ignored.
     */
    private void updateSentenceScore(int id) {
        if (id >= 0 && id < evaluateResults.size()) {
            if (evaluateResults.get(id).isEvaluated()) {
                sentenceAdapter.changeItemView(id);
            }
        }
    }

    private void updateSentenceScoreAnim(int id) {
        if (id >= 0 && id < evaluateResults.size()) {
            if (evaluateResults.get(id).isEvaluated()) {
                sentenceAdapter.changeItemScore(id);
            }
        }
    }

    /**
     * The final call refreshes row 0 as well, whether or not it is scored.
     */
    private void updateAllSentenceScoreView() {
        for (int i = 0; i < evaluateResults.size(); i++) {
            if (evaluateResults.get(i).isEvaluated()) {
                sentenceAdapter.changeItemView(i);
            }
        }
        sentenceAdapter.changeItemView(0);
    }

    private int fetchCurSentenceEndFrameTime() {
        return curSentenceEndTime;
    }

    private int fetchCurSentenceFirstFrameTime() {
        return curSentenceBeginTime;
    }

    /**
     * True while the player has not passed the current sentence's end; false past the last
     * sentence or without a player. MSG_EVALUATE pauses the video once this turns false.
     */
    private boolean isBeforeCurSentence() {
        if (curSentenceIdx >= videoDetails.getDialogList().size()) {
            return false;
        }
        if (videoPlayer != null) {
            return videoPlayer.getCurPosition() <= fetchCurSentenceEndFrameTime();
        }
        return false;
    }

    private TkAliVideoPlayer.TkPlayerCallback mkTkPlayerCallback() {
        return new TkAliVideoPlayer.TkPlayerCallback() {

            // Set while the user drags the seek bar, so that onSeekComplete does not restart loops
            // during the drag.
            boolean isTracking = false;

            @Override
            public void onFirstFrameShowed() {
                LogUtil.d(TAG, "onFirstFrameShowed:");
                showPlayCtrlRootView();
            }

            // Dragging clears the highlighted row, turns single-sentence mode back into the
            // visible panel's mode, and stops all tick loops.
            @Override
            public void onUserStartTracking() {
                LogUtil.d(TAG, "onUserStartTracking:");
                isTracking = true;
                sentenceAdapter.setCurPosition(-1);
                sentenceAdapter.notifyDataSetChanged();

                if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
                    if (ideoEvaluateWhole.getVisibility() == View.VISIBLE) {
                        pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
                    } else if (videoInfo.getVisibility() == View.VISIBLE) {
                        pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
                    }
                }

                removeUpdateCurVideoTime();
                removeEvaluateReport();
                removeEvaluateVideoUpdate();
            }

            @Override
            public void onUserStopTracking() {
                LogUtil.d(TAG, "onUserStopTracking:");
                isTracking = false;
            }

            // In AFTER mode a seek forces the recording to reload at the new point and mutes the
            // video. If playback continues and no drag is active, it restarts the loop that fits
            // the mode; during the recording pass it applies openVideoVolume and starts the
            // sentence-end watch. Otherwise it applies the volume and resumes playing.
            @Override
            public void onSeekComplete(int progress) {
                LogUtil.d(TAG, "onSeekComplete:");
                if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {//Record
                    resetRecord = true;
                    if (recordPlayer != null && recordPlayer.isPlaying()) {
                        recordPlayer.pause();
                    }
                    videoPlayer.closeMediaVolume();
                }

                if (!isTracking && videoPlayer.isPlaying()) {
                    if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {//noDubbing
                        sendUpdateCurVideoTime();
                    } else if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {//Dubbing
                        sendEvaluateReport();
                    } else if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
                        removeEvaluateReport();
                    } else {
                        if (openVideoVolume) {
                            videoPlayer.openMediaVolume();
                        } else {
                            videoPlayer.closeMediaVolume();
                        }
                        sendEvaluateVideoUpdate();
                    }
                } else {
                    if (openVideoVolume) {
                        videoPlayer.openMediaVolume();
                    } else {
                        videoPlayer.closeMediaVolume();
                    }
                    videoPlayer.play();
                }
            }

            // A play that arrives while the activity is paused is undone at once. Otherwise each
            // mode starts its own loop: free-play time updates, the sentence-end watch, muted
            // replay with the user's recordings, or the single-sentence watch.
            @Override
            public void onPlay() {
                LogUtil.d(TAG, "onPlay:pattern:" + pattern);
                if (onPause == true) {
                    videoPlayer.onPause();
                    return;
                }
                if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {//nodub
                    videoPlayer.openMediaVolume();
                    sendUpdateCurVideoTime();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {//AllRole
                    sendEvaluateVideoUpdate();
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {//Dubbing
                    videoPlayer.closeMediaVolume();
                    removeUpdateCurVideoTime();
                    sendEvaluateReport();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {//Evaluating
                    videoPlayer.showTimeBar(true);
                    removeEvaluateReport();
                    sendEvaluateVideoUpdate();
                }
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    showPauseBtn();
                }
            }

            // Outside the recording pass it shows the play button; in every mode it stops all
            // three loops.
            @Override
            public void onPause() {
                LogUtil.d(TAG, "onPause:");
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    showPlayBtn();
                }
                removeUpdateCurVideoTime();
                removeEvaluateVideoUpdate();
                removeEvaluateReport();
                if (pattern == Constant.DUBBING_EVALUATING_NO.getIndex()) {//noDub
                    showPlayBtn();
                    videoPlayer.showTimeBar(true);
                } else if (pattern == Constant.DUBBING_EVALUATING_YES.getIndex()) {//allRole
                } else {
                    if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex()) {//Dub
                        showPlayBtn();
                        videoPlayer.showTimeBar(true);
                    } else if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {//Evaluating
                        showPlayBtn();
                        videoPlayer.showTimeBar(true);
                    }
                }
            }

            // Clears the row icons unless a recording is in progress. Outside the recording pass
            // it also resets the display, the subtitle and the controls to their starting state.
            @Override
            public void onPlayComplete() {
                LogUtil.d(TAG, "onPlayComplete:");
                if (spokenEvaluateController.getmIsRecording() != Constant.EVALUATE_STATUS_RECORD.getIndex()) {
                    notifyDataSetChangedSafely(4);
                }
                if (pattern != Constant.DUBBING_EVALUATING_YES.getIndex()) {
                    removeEvaluateReport();
                    removeUpdateCurVideoTime();
                    reInitDisplay();
                    showPlayBtn();
                    setCurSubtitle(1);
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
     * Replays the current sentence from its start. With onOff true the video's own sound is heard
     * and the progress bar restarts; with false the video is muted, as when the user's voice goes
     * with it. The actual start and the sentence-end watch follow in onSeekComplete.
     */
    private void playCurSentence(boolean onOff, float playSpeed) {
        mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
        if (onOff) {
            evaluateResults.get(curSentenceIdx).setProgress(0);
            notifyDataSetChangedSafely(5);
            mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
        }
        removeEvaluateVideoUpdate();
        openVideoVolume = onOff;
        if (videoPlayer != null) {
            videoPlayer.setPlaySpeed(playSpeed);
            videoPlayer.seekToPlay(fetchCurSentenceFirstFrameTime() >= 0 ? fetchCurSentenceFirstFrameTime() : 0);
        }
    }

    private void initPlayerAreaView() {
        mOnClickListener = mkOnClickListener();

        videoPlayerSurfaceBtnsRoot.setOnClickListener(mOnClickListener);
        videoPlayerTimeBarRoot.setOnClickListener(mOnClickListener);

        videoPlayerBtnPlay.setOnClickListener(mOnClickListener);
        videoPlayerBtnPause.setOnClickListener(mOnClickListener);
        videoPlayerFullscreen.setOnClickListener(mOnClickListener);
    }

    private void setCurSubtitle(int curPosition) {
        if (videoDetails.getDialogList().size() <= 0) return;

        // past the last sentence the last subtitle stays
        int newSubtitleIdx = videoDetails.getDialogList().size() - 1;
        for (int i = 0; i < videoDetails.getDialogList().size(); i++) {
            if (curPosition >= videoDetails.getDialogList().get(i).getTimeEnd()) {
                continue;
            } else {
                newSubtitleIdx = i;
                break;
            }
        }

        if (curSubtitleIdx != newSubtitleIdx) {
            curSubtitleIdx = newSubtitleIdx;
            sendUpdateCurSubtitle();
        }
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
     * During the recording pass a tap toggles the time bar. Otherwise, and only while the play
     * button is hidden, it toggles the pause button together with the time bar.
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
     * Full screen is inferred from the sentence list being hidden. Entering saves the video
     * height, stretches it to MATCH_PARENT (-1), hides the header and list, sets the window flag
     * and turns to landscape if needed. Leaving restores the saved height and layout and returns
     * to portrait when horizontal; the small-size layout keeps the full-screen flag.
     */
    private void clickFullscrrenBtn() {
        boolean screenOrientation = ScreenUtils.isHorizontalScreen(this);
        if (videoEvaluateSentenceList.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mVideoRootView.getLayoutParams();
            mVideoHeight = linearParams.height;
            linearParams.height = -1;
            mVideoRootView.setLayoutParams(linearParams);
            head.setVisibility(View.GONE);
            videoEvaluateSentenceList.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (FlavorParams.isSmallSize()) {
                //小横版全屏
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
            }
            if (!screenOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mVideoRootView.getLayoutParams();
            linearParams.height = mVideoHeight;
            mVideoRootView.setLayoutParams(linearParams);
            head.setVisibility(View.VISIBLE);
            videoEvaluateSentenceList.setVisibility(View.VISIBLE);
            if (!FlavorParams.isSmallSize()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 取消全屏
            }
            if (screenOrientation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Turns single-sentence mode back into the visible panel's mode. Except in AFTER mode, it
     * swaps in the free-play time loop before playing. It also clears the highlighted row.
     */
    private void clickPlayBtn() {
        if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
            if (ideoEvaluateWhole.getVisibility() == View.VISIBLE) {
                pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
            } else if (videoInfo.getVisibility() == View.VISIBLE) {
                pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
            }
        }
        if (pattern != Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
            sendUpdateCurVideoTime();
        }
        videoPlayer.play();
        sentenceAdapter.setCurPosition(-1);
        sentenceAdapter.notifyDataSetChanged();
    }

    /**
     * Pausing in AFTER mode also pauses the user's recording. Outside AFTER mode, the free-play
     * time loop replaces the other loops.
     */
    private void clickPauseBtn() {
        videoPlayer.pause();
        if (pattern == Constant.DUBBING_EVALUATING_AFTER_SINGLE.getIndex()) {
            if (ideoEvaluateWhole.getVisibility() == View.VISIBLE) {
                pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
            } else if (videoInfo.getVisibility() == View.VISIBLE) {
                pattern = Constant.DUBBING_EVALUATING_NO.getIndex();
            }
        }
        if (pattern == Constant.DUBBING_EVALUATING_AFTER.getIndex() && recordPlayer.isPlaying()) {
            recordPlayer.pause();
        }
        sentenceAdapter.setCurPosition(-1);
        sentenceAdapter.notifyDataSetChanged();
        if (pattern != Constant.DUBBING_EVALUATING_AFTER.getIndex()) {
            removeEvaluateVideoUpdate();
            removeEvaluateReport();
            sendUpdateCurVideoTime();
        }
    }

    /**
     * One listener serves every player overlay view. It does nothing once the player has been
     * released.
     */
    private View.OnClickListener mkOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoPlayer == null) {
                    return;
                }
                switch (view.getId()) {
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
                        clickFullscrrenBtn();
                        break;
                    case R.id.video_player_time_bar_root:
                        videoPlayer.showTimeBar(true);
                        break;
                }
            }
        };
    }

    /**
     * Builds the controller over the button area, removes leftover wav files, and wires up its
     * button and result listeners.
     */
    private void initEvaluateController() {
        voiceAssutil=new VoiceAssistantUtil(this);
        spokenEvaluateController = new SpokenEvaluateController(this, videoEvaluateBtnsRoot, false);
        spokenEvaluateController.deleteAllWavFile();
        spokenEvaluateController.setOnBtnClickListener(mkEvaluateCtrlOnBtnClickListener());
        spokenEvaluateController.setOnEvaluateOverListener(mkEvaluateOverListener());
    }

    private SpokenEvaluateController.OnBtnClickListener mkEvaluateCtrlOnBtnClickListener() {
        return new SpokenEvaluateController.OnBtnClickListener() {
            // On a target device, the first recording saves the voice assistant's state and turns
            // it off. Then, unless the word panel is open, it stops recording playback. A repeated
            // click pauses the video and the progress bar; a fresh recording replays the sentence
            // muted and restarts the bar.
            @Override
            public void startRecord(boolean onClickAgain) {
                isPlayAcoustic = false;
                if (voiceAssutil.isFirstRecord){
                    if (voiceAssutil.isTargetDevice()){
                        voiceAssutil.isFirstRecord = false;
                        voiceAssutil.originalState = voiceAssutil.getVoiceAssiatnceState();
                        Log.i(TAG, "startRecord: -------- +++ aiAssistWakeupMode ="+voiceAssutil.originalState);
                        voiceAssutil.setVoiceAssisitantState(0);
                    }
                }
                if (wordRoot.getVisibility() == View.GONE) {
                    stopCacheRecord();
                    if (onClickAgain) {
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

            // Plays the saved recording (unless it is already playing) together with a muted
            // replay of the sentence at speed 1.0, and restarts the progress bar.
            @Override
            public void playRecord(boolean isRecordPlaying) {
                isPlayAcoustic = false;
                mainHandler.removeMessages(MSG_UPDATE_RECORD_PROGRESS);
                if (!isRecordPlaying) {
                    playCacheRecord(evaluateResults.get(curSentenceIdx).getmFilePath());
                }
                playCurSentence(false, 1.0f);
                evaluateResults.get(curSentenceIdx).setProgress(0);
                notifyDataSetChangedSafely(7);
                mainHandler.sendEmptyMessage(MSG_UPDATE_RECORD_PROGRESS);
            }

            @Override
            public void stopPlayRecord() {
            }

            // Lets the controller treat a sentence as having a history recording only for a
            // history dubbing, with the word panel closed and the sentence scored.
            @Override
            public boolean checkHistoryRecord(int currSentenceIndex) {
                return (wordRoot.getVisibility() == View.GONE) && (isHistory != Constant.DUBBING_HISTORY_NO.getIndex()) && (evaluateResults.get(currSentenceIndex).isEvaluated());
            }

            @Override
            public void playAcoustic() {
                isPlayAcoustic = true;
                stopCacheRecord();
                playCurSentence(true, playSpeed);
            }

            @Override
            public void onSpeakOver() {
            }
        };
    }

    private SpokenEvaluateController.OnEvaluateOverListener mkEvaluateOverListener() {
        return new SpokenEvaluateController.OnEvaluateOverListener() {
            // Stores the score on the matching row and animates it; when all rows are scored, the
            // submit buttons are enabled. For the current sentence, 60 or more moves on after 1.5
            // s (on the last sentence it only shows a toast if others are unscored), a negative
            // score replays it, and 0 to 59 stays for another try.
            @Override
            public void onEvaluateSuccess(EvaluateResultBean evaluateResultBean) {
                if (wordRoot.getVisibility() == View.GONE) {
                    int index = evaluateResultBean.getIndex();
                    if (index < evaluateResults.size() && evaluateResults.size() > 0) {
                        evaluateResults.get(index).setEvaluateSuccessMsg(evaluateResultBean.getEvaluateSuccessMsg());
                        updateSentenceScoreAnim(index);
                        if (isAllEvaluate()) {
                            mainHandler.sendEmptyMessage(MSG_SET_SUBMIT_BTN);
                        }
                        if (index == curSentenceIdx) {
                            if (evaluateResultBean.getEntiretyScore() >= 60) {
                                if (index < evaluateResults.size() - 1) {
                                    mainHandler.sendEmptyMessageDelayed(MSG_AUTO_SWITCHING, 1500);
                                } else {
                                    if (!isAllEvaluate()) {
                                        ToastUtil.showToast(getContext(), "请完成前面的所有");
                                    }
                                }
                            } else if (evaluateResultBean.getEntiretyScore() < 0) {
                                playCurSentence(true, playSpeed);
                            }
                        }
                    }
                }

            }

            @Override
            public void onEvaluateError() {

            }

            @Override
            public void onEvaluateWait() {
                if (wordRoot.getVisibility() == View.VISIBLE) {

                }
            }
        };
    }

    //------------------Record------------------------------------
    public void copyRecordFileToCache() {
        // Copies each submitted sentence's recording into the video's cloud folder under the
        // record directory. It points the sentence's URL at the copy and stores the source's
        // checksum for upload() to verify. The directory holding the first sentence's current file
        // is deleted first.
        String dir = FilePathUtil.getVideo2CloudPath(videoDetails.getVideoId());
        FileUtil.createFolder(FilePathUtil.getRecordDir(this) + File.separator + dir);
        if (needEvaluateResults.size() > 0 && !TextUtils.isEmpty(needEvaluateResults.get(0).getmFilePath())) {
            String path = needEvaluateResults.get(0).getmFilePath();
            FileUtil.deleteFile(path.substring(0, path.lastIndexOf("/")));
        }

        for (int i = 0; i < needEvaluateResults.size(); i++) {
            String source = RecordFilesUtil.getRecordFilePath(this, needEvaluateResults.get(i).getIndex());
            String md5Name = RecordFilesUtil.getRecordFileName(needEvaluateResults.get(i).getIndex());
            String destination = FilePathUtil.getRecordDir(this) + File.separator + dir + File.separator + md5Name;
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(md5Name)) {
                needEvaluateResults.get(i).setmFileUrl(dir + File.separator + md5Name, getContext());
                try {
                    needEvaluateResults.get(i).setMd5(MD5Util.generateFileMD5(source));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FileUtil.copyFile(source, destination);
            }
        }

    }

    /**
     * Decides, for the current position, whether the user's recording plays over a muted video.
     * Inside the current sentence, a sentence of the chosen role always plays the recording, and
     * with no role on a new dubbing it plays too. On a released history dubbing it plays when
     * roleId is 0 or matches, when otherRoleId matches, or when participant content exists with
     * otherRoleId 0. Otherwise the video is unmuted.
     */
    private void checkAndPlayRecord() {//CheckRecord
        int time = videoPlayer.getCurPosition();
        if (time >= curSentenceBeginTime && time < curSentenceEndTime) {
            int seek = time - curSentenceBeginTime;
            if (roleIdx == -1 || videoDetails.getRoleList().get(roleIdx).getRoleId() != evaluateResults.get(curSentenceIdx).getRoleId()) {
                if (isHistory == Constant.DUBBING_HISTORY_NO.getIndex() && roleIdx == -1) {
                    playUserRecord(seek, curSentenceIdx);
                    videoPlayer.closeMediaVolume();
                } else {
                    if (isHistory == Constant.DUBBING_HISTORY_RELEASE.getIndex()) {
                        if (roleId == 0 || roleId == evaluateResults.get(curSentenceIdx).getRoleId()
                        || otherRoleId == evaluateResults.get(curSentenceIdx).getRoleId() || (otherEvaluateResultNetBean != null && otherRoleId == 0)) {
                            playUserRecord(seek, curSentenceIdx);
                            videoPlayer.closeMediaVolume();
                        } else {
                            videoPlayer.openMediaVolume();
                        }
                    } else {
                        videoPlayer.openMediaVolume();
                    }
                }

            } else {
                playUserRecord(seek, curSentenceIdx);
                videoPlayer.closeMediaVolume();
            }
        } else {
            // Outside the current sentence, the video plays its own sound only in a gap between
            // lines. Inside another line, the index moves and the next tick handles that line.
            if (!findCurSentence(time)) {
                videoPlayer.openMediaVolume();
            }
        }
    }

    /**
     * playRecord
     *
     * @param time  Position
     * @param index Item
     */
    private void playUserRecord(final int time, int index) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            if (!requestAudioFocus()) return;
        }
        // This runs every 50 ms, so it reloads only for a new sentence or after resetRecord. The
        // seek offsets the recording by how much of the sentence has already played; for example,
        // 800 ms into a sentence starts the file at 800 ms.
        if ((mRecordIdx != index && index >= 0 && index < evaluateResults.size()) || resetRecord == true) {
            resetRecord = false;
            mRecordIdx = index;
            String filePath = evaluateResults.get(index).getmFilePath();
            LogUtil.d(TAG, "playUserRecord:" + filePath);
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                try {
                    recordPlayer.reset();
                    recordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    recordPlayer.setDataSource(filePath);
                    recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            recordPlayer.reset();
                            notifyDataSetChangedSafely(4);
                        }
                    });
                    recordPlayer.prepare();
                    recordPlayer.start();
                    if (time > 0) {
                        recordPlayer.seekTo(time);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the position falls inside some line's [begin, end), and that line
     * becomes current. Gaps between lines and positions past the end return false and leave the
     * index unchanged.
     */
    private boolean findCurSentence(int curPosition) {
        if (videoDetails.getDialogList().size() <= 0) return false;

        int idx = 0;
        int i = 0;
        for (; i < videoDetails.getDialogList().size(); i++) {
            if (curPosition >= videoDetails.getDialogList().get(i).getTimeBegin() && curPosition < videoDetails.getDialogList().get(i).getTimeEnd()) {
                idx = i;
                break;
            }
        }
        if (i == videoDetails.getDialogList().size()) {
            return false;
        }

        if (curSentenceIdx != idx) {
            curSentenceIdx = idx;
            curSentenceBeginTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeBegin();
            curSentenceEndTime = videoDetails.getDialogList().get(curSentenceIdx).getTimeEnd();
        }
        return true;
    }

    /**
     * Builds a gain request once and reuses it, returning whether focus was granted. Focus changes
     * are ignored.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(AUDIO_SERVICE);
        if (null == mAudioRequest) {
            mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int i) {

                }
            })
            .build();
        }

        int result = audioManager.requestAudioFocus(mAudioRequest);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    //----------------------Handler--------------------------------------------------------------------------------------------------
    private void sendUpdateCurVideoTime() {
        // Each send removes any pending copy first, so only one loop per message code runs. The
        // subtitle is updated on every call.
        mainHandler.removeMessages(MSG_VIDEO_DETAIL);
        mainHandler.sendEmptyMessageDelayed(MSG_VIDEO_DETAIL, 50);
        setCurSubtitle(videoPlayer.getCurPosition());
    }

    private void removeUpdateCurVideoTime() {
        mainHandler.removeMessages(MSG_VIDEO_DETAIL);
    }

    /**
     * The delayed variants reschedule a running loop every 50 ms; the plain ones start it at once.
     */
    private void sendEvaluateVideoUpdateDelay() {//Evaluate
        mainHandler.removeMessages(MSG_EVALUATE);
        mainHandler.sendEmptyMessageDelayed(MSG_EVALUATE, 50);
        setCurSubtitle(videoPlayer.getCurPosition());
    }

    private void sendEvaluateVideoUpdate() {
        mainHandler.removeMessages(MSG_EVALUATE);
        mainHandler.sendEmptyMessage(MSG_EVALUATE);
        setCurSubtitle(videoPlayer.getCurPosition());
    }

    private void removeEvaluateVideoUpdate() {
        mainHandler.removeMessages(MSG_EVALUATE);
    }

    private void sendEvaluateReport() {
        mainHandler.removeMessages(MSG_REPORT);
        mainHandler.sendEmptyMessage(MSG_REPORT);
        setCurSubtitle(videoPlayer.getCurPosition());
    }

    private void sendEvaluateReportDelay() {
        mainHandler.removeMessages(MSG_REPORT);
        mainHandler.sendEmptyMessageDelayed(MSG_REPORT, 50);
        setCurSubtitle(videoPlayer.getCurPosition());
    }

    private void removeEvaluateReport() {
        mainHandler.removeMessages(MSG_REPORT);
    }

    private void sendUpdateCurSubtitle() {
        mainHandler.sendEmptyMessage(MSG_SUBTITLE);
    }

    private void updateVideoProgressAndTime() {
        videoPlayer.updateProgressAndTime();
    }


    //-------------RetrofitService---------------------------------------------------------------------------------------
    public void getVideoDetails(long videoId) {
        // On success it stores the details, queues the info panel update, builds blank sentences
        // and starts the video cache check. On failure it shows the error panel, making it visible
        // first on small size.
        startAsync(service.getVideoDetails(videoId), new ResponseObserver<BaseResponse<VideoDetailsBean>>(this) {
            @Override
            public void onNext(BaseResponse<VideoDetailsBean> videoDetailsBeanBaseResponse) {
                videoDetails = videoDetailsBeanBaseResponse.getData();
                mainHandler.sendEmptyMessage(MSG_SET_VIDEO_DESCRIBE);
                setEvaluateResults();
                downLoadVideoData(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //小横版全屏，显示提示界面
                if (FlavorParams.isSmallSize() && messageRoot != null) {
                    messageRoot.setVisibility(View.VISIBLE);
                }
                if (messageFragment == null) {
                    return;
                }
                messageFragment.showError();
            }
        });
    }

    /**
     * Sends the scores to the main service, and a copy to the listen service whose reply is only
     * logged. Success on the main service switches to AFTER mode with the new dubbing id, shows
     * the whole score with the current time, re-enables seeking at speed 1.0, restores the
     * small-size layout and plays the work.
     */
    public void upload(long videoId, String content, int dubbingType, long bookId, int roleId, long dubbingId,
                       int dubbingUid, int score, int fluency, int accuracy, int completion, int time, int challengeResult, int requestGender) {
        startAsync(service.upload(videoId, content, dubbingType, bookId, roleId, dubbingId,
                dubbingUid, score, fluency, accuracy, completion, time, challengeResult, requestGender), new ResponseObserver<UploadResponse>(this) {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                VideoEvaluateActivity.this.dubbingId = uploadResponse.getDubbingId();
                pattern = Constant.DUBBING_EVALUATING_AFTER.getIndex();
                showWholeScore(System.currentTimeMillis());
                videoPlayer.reInitDisplay();
                videoPlayer.setUserCanSeek(true);
                videoPlayer.setPlaySpeed(1.0f);
                //小横版 点击播测
                if (FlavorParams.isSmallSize()) {
                    findViewById(R.id.video_eval_root).setBackgroundColor(Color.WHITE);
                    header.setVisibility(View.GONE);
                    videoInfoRoot.setVisibility(View.VISIBLE);
                    videoPlayerVideoRoot.setVisibility(View.VISIBLE);
                    NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);
                    nestedScrollView.smoothScrollTo(0, 0);
                }
                if (!isFromHomework) {
                    playEvaluationBtn.setText("再来一次");
                } else {
                    playEvaluationBtn.setVisibility(View.GONE);
                }
                uploadDialog.dismiss();
                videoEvaluateSentenceList.smoothScrollToPosition(0);
                videoPlayer.play();
                showePlayOrPauseBtn();
                sentenceAdapter.setCurPosition(-1);
                videoInfoRoot.setVisibility(View.VISIBLE);
                notifyDataSetChangedSafely(3);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploadDialog.dismiss();
                ToastUtil.showToast(getContext(), "请检查网络后重试");
            }
        });
        startAsync(listenService.uploadListen(videoId, content, dubbingType, bookId, roleId, dubbingId,
                dubbingUid, score, fluency, accuracy, completion, time, challengeResult, requestGender), new ResponseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                Log.d(TAG, "UploadResponse:" + uploadResponse);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "Throwable:" + e);
            }
        });

        //从作业过来的再上传
        if (isFromHomework) {
            // flag counts pending homework file uploads. Each existing file adds one and each
            // reply subtracts one, and the answer is submitted when the count falls to 0 or below.
            flag = 0;
            for (EvaluateResultBean evaluateResultBean : needEvaluateResults) {
                File file = new File(evaluateResultBean.getmFilePath());
                if (file.exists()) {
                    flag = flag + 1;
                    HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "packInfoByBid onFailure: " + e.getMessage());
                            flag = flag - 1;
                            if (flag <= 0) {
                                upLoadFinishedAnswer(needEvaluateResults);
                            }
                        }

                        @Override
                        public void onNext(BackData<FileUrl> fileUrlBackData) {
                            flag = flag - 1;
                            // A reply with errno 0 stores the returned URL on the sentence; other
                            // replies still count as finished.
                            if (fileUrlBackData.getErrno() == 0) {
                                evaluateResultBean.setUpLoadUrl(fileUrlBackData.getData().getFile_url());

                                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx: " + evaluateResultBean.getUpLoadUrl());
                            }
                            Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:flag " + flag);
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
     * 上传作业服务器
     *
     * @param evaluateResultBeans
     */
    public void upLoadFinishedAnswer(List<EvaluateResultBean> evaluateResultBeans) {
        // Converts the sentences into a homework answer with the total elapsed time. It uploads
        // each result file that is still a local path (not starting with 'http') and exists,
        // replacing the path with the returned URL. With nothing to upload the answer is sent at
        // once; an answer with no results is never sent.
        GeneralHomeWorkAnswer generalHomeWorkAnswer = SpokenHomeworkHelper.toHomeworkAnswer(evaluateResultBeans);
        generalHomeWorkAnswer.setTimeConsumingTotal(System.currentTimeMillis() - homeworkStartTime);
        if (generalHomeWorkAnswer == null
                || generalHomeWorkAnswer.getResult() == null
                || generalHomeWorkAnswer.getResult().size() <= 0) {
            return;
        }

        boolean isUpFile = false;
        flag = 0;
        for (GeneralHomeWorkResult homeWorkResult : generalHomeWorkAnswer.getResult()) {
            if (TextUtils.isEmpty(homeWorkResult.getPath())) {
                continue;
            }
            if (!homeWorkResult.getPath().startsWith("http")) {
                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:upLoadFinishedAnswer " + homeWorkResult.getPath());
                File file = new File(homeWorkResult.getPath());
                if (file.exists()) {
                    isUpFile = true;
                    flag = flag + 1;
                    HomeWorkHelper.uploadFile(file, new Subscriber<BackData<FileUrl>>() {
                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "packInfoByBid onFailure: " + e.getMessage());
                            flag = flag - 1;
                            if (flag <= 0) {
                                uploadHomework(generalHomeWorkAnswer);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BackData<FileUrl> fileUrlBackData) {
                            flag = flag - 1;
                            if (fileUrlBackData.getErrno() == 0) {
                                homeWorkResult.setPath(fileUrlBackData.getData().getFile_url());

                                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx: " + homeWorkResult.getPath());
                            }
                            Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:flag " + flag);
                            if (flag <= 0) {
                                Log.d(TAG, "onResponsexxxxxxxxxxxxxxxxx:upLoadFinishedAnswer " + homeWorkResult.getPath());
                                uploadHomework(generalHomeWorkAnswer);
                            }
                        }
                    });
                }
            }
        }
        if (!isUpFile) {
            Log.e(TAG, "is All upload");
            uploadHomework(generalHomeWorkAnswer);
        }
    }

    /**
     * Submits the answer with the total time, and reports success or failure only through a toast.
     */
    private void uploadHomework(GeneralHomeWorkAnswer generalHomeWorkAnswer) {
        HomeWorkHelper.upLoadFinishedAnswer(this, generalHomeWorkAnswer, 0, generalHomeWorkAnswer.getTimeConsumingTotal(), new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String msg) {
                Logger.e(TAG + " submitHomework " + msg);
                com.dralatro.general.utils.ToastUtil.showShortTip("提交作业失败");
            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                Logger.i(TAG + " submitHomework 提交作业成功");
                com.dralatro.general.utils.ToastUtil.showShortTip("提交作业成功");
            }
        });
    }

    // RecyclerView must not be updated while it is computing a layout, so the update is posted then
    public final void notifyDataSetChangedSafely(final int flag) {
        if (videoEvaluateSentenceList != null && videoEvaluateSentenceList.isComputingLayout()) {
            videoEvaluateSentenceList.post(new Runnable() {
                @Override
                public void run() {
                    notifyData(flag);
                }
            });
        } else {
            notifyData(flag);
        }
    }

    /**
     * Codes 0–3 set the row state (no record, has record, evaluating, finished), codes 4–7 set the
     * icon (none, original audio, record, play record), and 8 marks audio as complete. Other codes
     * do nothing.
     */
    public void notifyData(int flag) {
        switch (flag) {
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
            case 8:
                sentenceAdapter.setAudioComplete(true);
                break;
        }
    }

    /**
     * Publishes the dubbing. Success sets resultCode 1, so finish() returns the caller's index and
     * column.
     */
    public void release(long dubbingId, int dubbingType) {
        showUploadDialog();
        startAsync(service.release(dubbingId, dubbingType), new ResponseObserver<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse responseBean) {
                uploadDialog.dismiss();
                ToastUtil.showToast(getContext(), "发布成功");
                resultCode = 1;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploadDialog.dismiss();
                ToastUtil.showToast(getContext(), "请检查网络后重试");
            }
        });
    }

    /**
     * Loads a dubbing. Null data means it was deleted, so the activity finishes. Otherwise it
     * copies the owner, participant role, gender and type, parses the user's content and any
     * participant's, builds the sentences, and starts the video and recording downloads.
     */
    public void getUpload(long dubbingId, int dubbingType, int vid) {
        startAsync(service.getUpload(dubbingId, dubbingType, vid), new ResponseObserver<BaseResponse<DubbingVideoDetailBean>>(this) {
            @Override
            public void onNext(BaseResponse<DubbingVideoDetailBean> dubbingVideoDetailBeanBaseResponse) {
                dubbingVideoDetail = dubbingVideoDetailBeanBaseResponse.getData();
                if (dubbingVideoDetail == null) {
                    ToastUtil.showToast(VideoEvaluateActivity.this,getString(R.string.app_toast_record_deleted));
                    finish();
                    return;
                }
                avatarUri = dubbingVideoDetail.getAvatarUri();
                otherRoleId = dubbingVideoDetail.getParticipantRoleId();
                dubbingUid = dubbingVideoDetail.getUid();
                requestGender = dubbingVideoDetail.getRequestGender();
                VideoEvaluateActivity.this.dubbingType = dubbingVideoDetail.getDubbingType();
                videoDetails = dubbingVideoDetail.getVideoDetail();
                videoDetails.setHasMultiRole(0);
                mainHandler.sendEmptyMessage(MSG_SET_VIDEO_DESCRIBE);
                evaluateResultNetBean = new EvaluateResultNetBean();
                evaluateResultNetBean.setContentStr(dubbingVideoDetail.getContent());
                evaluateResultNetBean.sqlToObj();
                if (dubbingVideoDetail.getParticipantUid() != 0) {
                    otherEvaluateResultNetBean = new EvaluateResultNetBean();
                    otherEvaluateResultNetBean.setContentStr(dubbingVideoDetail.getParticipantContent());
                    otherEvaluateResultNetBean.sqlToObj();
                }

                setEvaluateResults();
                showDubbingWorks();
                downLoadVideoData(false);
                downLoadDubbingData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                //小横版全屏，显示提示界面
                if (FlavorParams.isSmallSize() && messageRoot != null) {
                    messageRoot.setVisibility(View.VISIBLE);
                }
                if (messageFragment == null) {
                    return;
                }
                messageFragment.showError();
            }
        });
    }

    //------------------OSS-------------------------------------------------------
    public void ossUpload(String[] urls, String[] paths) {
        // Uploads the files to the given object paths and feeds ossHistoryProgress, which
        // MSG_UPLOAD_PROGRESS polls. Any emitted OssException or error closes the dialog and shows
        // a network toast.
        ossHistoryProgress = 0;
        OssManager ossManager = new OssManager(getContext());
        ossManager.setOssCallback(new OssManager.OssCallback() {
            @Override
            public void progress(double progress) {
                ossHistoryProgress = progress;
            }
        });

        startAsync(ossManager.uploadMore(urls, paths), new Observer<OssManager.OssException>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OssManager.OssException e) {
                uploadDialog.dismiss();
                ToastUtil.showToast(getContext(), "请检查网络后重试");
            }

            @Override
            public void onError(Throwable e) {
                uploadDialog.dismiss();
                ToastUtil.showToast(getContext(), "请检查网络后重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns the local cache path that the current video's URL maps to, preferring the subtitled
     * file, or empty text when no details are loaded. If the mapping throws, the URL itself is
     * returned.
     */
    public String getVideoPath() {
        String videoPath;
        if (videoDetails != null) {
            videoPath = videoDetails.getSubtitleFilePath() == null ? videoDetails.getNoSubtitleFilePath() : videoDetails.getSubtitleFilePath();
        } else {
            videoPath = "";
        }
        if (videoPath != null && videoPath != "") {
            try {
                videoPath = FilePathUtil.getVideoCacheFilePath(videoPath, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoPath;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive, and drops messages once
     * it is gone. It runs every loop and deferred UI step by message code.
     */
    private static class MainHandler extends Handler {
        private WeakReference<VideoEvaluateActivity> mWeakRef = null;

        MainHandler(VideoEvaluateActivity activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakRef == null || mWeakRef.get() == null || msg == null) {
                return;
            }
            VideoEvaluateActivity parent = mWeakRef.get();
            switch (msg.what) {
                case MSG_UPLOAD_PROGRESS:
                    // Waits in 100 ms steps for the file upload, then picks the target. Re-dubbing
                    // one's own work with no participant starts fresh (uid and id 0), and one's
                    // own work with a participant targets the participant's dubbing. Someone
                    // else's cooperation dubbing is joined, reusing the current results as the
                    // participant's when none were loaded. A new dubbing targets 0.
                    if (parent.ossHistoryProgress >= 100) {
                        EvaluateResultNetBean evaluateResultNetBean = new EvaluateResultNetBean(parent.needEvaluateResults);
                        evaluateResultNetBean.objToSql();
                        int dubbingUid = parent.dubbingUid;
                        long dubbingId = parent.dubbingId;

                        if (parent.dubbingVideoDetail != null) {
                            if (parent.dubbingUid == Integer.parseInt(AppSharedPreferencesHelper.getUid())) {
                                if (parent.dubbingVideoDetail.getParticipantUid() == 0) {
                                    dubbingUid = 0;
                                    dubbingId = 0L;
                                } else {
                                    dubbingUid = parent.dubbingVideoDetail.getParticipantUid();
                                    dubbingId = parent.dubbingVideoDetail.getParticipantDubbingId();
                                }
                            } else {
                                if (parent.dubbingVideoDetail.getDubbingType() == Constant.UPLOAD_DUBBING_TYPE_COOPERATION.getIndex()) {
                                    dubbingId = parent.dubbingVideoDetail.getDubbingId();
                                    if (parent.otherEvaluateResultNetBean == null) {
                                        parent.otherEvaluateResultNetBean = parent.evaluateResultNetBean;
                                        parent.otherRoleId = parent.roleId;
                                    }
                                }
                            }
                        } else {
                            dubbingUid = 0;
                            dubbingId = 0L;
                        }
                        // Role id 0 is sent for all roles (-1) and for index 2. The built results
                        // and the chosen role are kept for later re-dubbing.
                        parent.upload(parent.videoDetails.getVideoId(), evaluateResultNetBean.getContentStr(), parent.dubbingType, 0,
                                parent.roleIdx == 2 || parent.roleIdx == -1 ? 0 : parent.videoDetails.getRoleList().get(parent.roleIdx).getRoleId(),
                                dubbingId, dubbingUid, evaluateResultNetBean.getScore(), evaluateResultNetBean.getFluency(),
                                evaluateResultNetBean.getAccuracy(), evaluateResultNetBean.getCompletion(), parent.getDubbingTime(), 0, parent.getRequestGender());
                        parent.evaluateResultNetBean = evaluateResultNetBean;
                        if (parent.roleIdx != -1) {
                            parent.roleId = parent.videoDetails.getRoleList().get(parent.roleIdx).getRoleId();
                        }
                    } else {
                        parent.mainHandler.sendEmptyMessageDelayed(MSG_UPLOAD_PROGRESS, 100);
                    }
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    // Combined readiness: the video percentage alone for a new dubbing, otherwise
                    // the average of video and recordings. It is polled every 100 ms.
                    int ossProgress;
                    if (parent.dubbingId == 0) {
                        ossProgress = (int) (parent.videoDataProgress);
                    } else {
                        ossProgress = (int) (parent.videoDataProgress * 0.5 + parent.ossHistoryProgress * 0.5);
                    }
                    if (parent.videoPlayer != null) {
                        parent.videoPlayer.setTipProgress(ossProgress);
                    }
                    // At 100 the video is opened only once, guarded by downloadFlag, and plays
                    // only if this activity is on top and not paused. A new dubbing that has no
                    // cache row saves one.
                    if (ossProgress >= 100) {
                        if (null != parent.videoPlayer && parent.downloadFlag == true) {
                            parent.videoPlayer.setVideoPath(parent.localVideoPath);
                            Log.i("VideoEvaluateActivity"," video path  ==  " + parent.localVideoPath);
                            parent.reInitDisplay();
                            parent.videoPlayer.setCoveAndTipGone();
                            if (ActivityManager.getInstance().currentActivity() == parent && parent.onPause == false) {
                                parent.clickPlayBtn();
                            } else {
                                parent.videoPlayer.showTimeBar(true);
                                parent.showPlayBtn();
                            }
                        }
                        if (parent.cacheMapping == null && parent.dubbingId <= 0) {
                            parent.downLoadVideoDataCache();
                        }
                        parent.downloadFlag = false;
                    } else {
                        parent.mainHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_PROGRESS, 100);
                    }
                    break;
                case MSG_SET_VIDEO_DESCRIBE://名称,难度等级,播放次数,
                    parent.initVideoInfo();
                    parent.loadAfterData();
                    parent.initStatus();
                    if (parent.messageFragment != null) {
                        parent.messageFragment.hideAll();
                    }
                    // 小横版选择后隐藏提示界面
                    parent.messageRoot.setVisibility(View.GONE);
                    break;
                case MSG_DOWNLOAD_RECORD_PROGRESS:
                    parent.getDownloadRecordProgress();
                    break;
                case MSG_DOWNLOAD_VIDEO_PROGRESS:
                    parent.getDownloadVideoProgress();
                    break;
                case MSG_EVALUATE://for all role adjust subtitle
                    parent.updateVideoProgressAndTime();
                    // Keeps ticking every 50 ms until the position passes the sentence end, then
                    // pauses the video so only that sentence plays.
                    if (parent.isBeforeCurSentence() && parent.videoPlayer.isPlaying()) {
                        parent.sendEvaluateVideoUpdateDelay();
                    } else {
                        parent.videoPlayer.pause();
                    }
                    break;
                // Runs every 50 ms for as long as the replay lasts, switching between the user's
                // recordings and the video's own sound.
                case MSG_REPORT:
                    parent.updateVideoProgressAndTime();
                    parent.checkAndPlayRecord();
                    parent.sendEvaluateReportDelay();
                    break;
                case MSG_VIDEO_DETAIL:
                    parent.updateVideoProgressAndTime();
                    // Reschedules only while the video is playing, so a pause ends this loop.
                    if (parent.videoPlayer.isPlaying()) {
                        parent.sendUpdateCurVideoTime();
                    }
                    break;
                case MSG_SUBTITLE:
                    String subtitle = parent.videoDetails.getDialogList().get(parent.curSubtitleIdx).getContentEn();
                    // English subtitles longer than 60 characters break at the last space within
                    // the first 60, with that space starting the second line, or at character 60
                    // when there is no space. For example, a 70-character line whose last early
                    // space is at 52 splits into 52 and 18 characters.
                    if (subtitle.length() > 60) {
                        int spaceIdx = subtitle.substring(0, 60).lastIndexOf(" ");
                        if (spaceIdx > 0) {
                            subtitle = subtitle.substring(0, spaceIdx) + "\n" + subtitle.substring(spaceIdx);
                        } else {
                            subtitle = subtitle.substring(0, 60) + "\n" + subtitle.substring(60);
                        }
                    }
                    parent.videoPlayerSubtitleCn.setText(parent.videoDetails.getDialogList().get(parent.curSubtitleIdx).getContentCn());
                    parent.videoPlayerSubtitleEn.setText(subtitle);
                    break;
                case MSG_UPDATE_GRADE:
                    parent.updateAllSentenceScoreView();
                    break;
                case MSG_AUTO_SWITCHING:
                    // Moves to the next unscored sentence of the chosen role (or of any role when
                    // none is chosen), disabling the current row first. The search stops at the
                    // first match and does nothing if none remain.
                    for (int i = parent.curSentenceIdx; i < parent.evaluateResults.size(); i++) {
                        boolean noUserRole = parent.roleIdx != -1 && parent.videoDetails.getRoleList().get(parent.roleIdx).getRoleId() != parent.evaluateResults.get(i).getRoleId();
                        if (noUserRole) {
                            continue;
                        }
                        //has not evaluate
                        if (!parent.evaluateResults.get(i).isEvaluated()) {
                            //disable current one
                            parent.sentenceAdapter.disableItem(parent.curSentenceIdx);
                            //set evaluate info to the next
                            parent.setSentenceEvaluateInfo(i);
                            parent.playCurSentence(true, parent.playSpeed);
                            break;
                        }
                    }
                    break;
                case MSG_UPDATE_RECORD_PROGRESS:
                    EvaluateResultBean bean = parent.evaluateResults.get(parent.curSentenceIdx);
                    // Each tick adds 1, so 100 ticks cover the sentence: the delay is its length
                    // divided by 100, plus 2 s when the user's voice is involved. For example, a
                    // 3000 ms sentence ticks every 30 ms for the original and every 50 ms when
                    // recording. At 100, recording stops and the icons reset.
                    bean.setProgress(bean.getProgress() + 1);
                    parent.sentenceAdapter.notifyItemChanged(parent.curSentenceIdx, "");
                    LogUtil.e(parent.TAG, "句子卡片录音进度条更新:" + parent.evaluateResults.get(parent.curSentenceIdx).getProgress());
                    if (bean.getProgress() < 100) {
                        if (!parent.isPlayAcoustic) {
                            parent.mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_RECORD_PROGRESS, (parent.fetchCurSentenceEndFrameTime() - parent.fetchCurSentenceFirstFrameTime() + 2000) / 100);
                        } else {
                            parent.mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_RECORD_PROGRESS, (parent.fetchCurSentenceEndFrameTime() - parent.fetchCurSentenceFirstFrameTime()) / 100);
                        }
                    } else {
                        parent.spokenEvaluateController.stopRecord();
                        parent.notifyDataSetChangedSafely(4);
                    }
                    break;
                case MSG_SET_SUBMIT_BTN:
                    // Enables the main submit button and, on small size, the copy of it in the
                    // evaluating header.
                    if (!parent.playEvaluationBtn.isEnabled()) {
                        parent.playEvaluationBtn.setEnabled(true);
                        parent.playEvaluationBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        LogUtil.d("cyc", "isEnabled");
                    }
                    if (FlavorParams.isSmallSize() && parent.evalHeader != null) {
                        if (!parent.evalHeader.findViewById(R.id.play_evaluation_btn).isEnabled()) {
                            parent.evalHeader.findViewById(R.id.play_evaluation_btn).setEnabled(true);
                            ((TextView) (parent.evalHeader.findViewById(R.id.play_evaluation_btn))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    }
                    break;
                case MSG_HIDE_RECORD_TOAST: // 显示提示
                    // Once this is stored as true, allRole never schedules the hint again.
                    SPUtil.putSharedPreference(parent, "kou_yu_bao", "record_toast", new Boolean(true));
                    parent.sentenceAdapter.changeItemView(parent.curSentenceIdx);
                    break;
                case MSG_STOP_VIDEO:
                    if (parent.videoPlayer.isPlaying())
                        parent.videoPlayer.pause();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a toast when a connectivity change leaves the device on mobile data.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION,intent.getAction())){
                if (NetWorkUtil.isMobileNet()) {
                    Log.d(TAG, "onReceive: CONNECTIVITY_CHANGE//////");
                    ToastUtil.showToast(context, getString(R.string.app_toast_mobile_net));
                }
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.getActiveNetworkInfo();
        }
    }
}
