/*
 * Shows one word at a time from a list passed in by the launching screen, lets the learner record
 * and score their pronunciation of it, and moves between words with previous and next buttons.
 * Each word's EnglishWordView is built in changeWord, and once its lookup finishes,
 * onWordSearchOver restores any stored result. SingEngineUtils drives recording and scoring and
 * reports back through onResult, which fills the evaluation panel. In homework mode every
 * recording is uploaded and the scores are submitted as one answer before a result screen opens.
 * In the word-remember flow each new result is uploaded right away, and each request is retried up
 * to MAX_UPLOAD_TIMES.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.data.WordEvaluateInfo;
import com.dralatro.dialog.LoadingWaitDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.room.wordbook.EnglishWordEvaluateHelper;
import com.dralatro.general.room.wordremember.WordRememberProgressData;
import com.dralatro.general.room.wordremember.WordRememberProgressHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.HomeWorkWordDataBean;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.miediaplayer.FileUtils;
import com.dralatro.miediaplayer.MediaPlayUtils;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.PhConverter;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestResourceApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.PronounceCorrectWindow;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean.WordRememberRecordBean;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicParams;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.WordBookNetUtils;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.view.EnglishWordView;
import com.dralatro.readboyenglishlisteningandspeaking.wordremember.fragment.WordMasterFragment;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.ScaleOnTouchListener;
import com.dralatro.wordremember.util.WordRememberNetUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 单词详情界面
 */

public class WordDetailInfoActivity extends TrueBaseActivity implements View.OnClickListener
        , SingEngineUtils.MyResultListener, EnglishWordView.ViewInteractListener, EnglishWordView.OnViewListener,
        MediaPlayUtils.OnMediaPlayListener {
    /**
     * Retry cap for the word-remember uploads. It is checked against each word's own counters for
     * audio uploads and result uploads, and changeWord and onResult set both counters back to
     * zero.
     */
    public final int MAX_UPLOAD_TIMES = 3;
    static final String PARAM_STAGE = "stage";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_POSITION = "position";
    public static final String PARAM_ADDTOHISTORY = "isaddtohistory";
    public static final String PARAM_SHOW_HISTIORY_EVALUATE_RESULST = "showhistoryevaluateresult";
    public static final String PARAM_WORD_FORM_HOMEWORK = "from_homework";
    public static final String PARAM_JSON = "json";
    public static final String PARAM_MODULEID = "moduleid";
    public static final String PARAM_WORD_TYPE = "wordtype";
    static final String PARAM_MODULE_NAME = "module_name";
    static final String PARAM_FROM = "from";
    public static final String PARAM_SPEAK_TYPE = "speak_type";

    public static final String FROM_WORD_BOOK = "from_word_book";
    public static final String FROM_WORD_REMEMBER_HOMEWORK = "from_word_remember_homework";//单词记忆作业
    public static final String FROM_WORD_REMEMBER = "from_word_remember";//单词记忆

    /**
     * Shared by every screen method and indexed by mWordPosition. The upload and submit steps also
     * use each entry's upload status and remote URL as state: 0 is reset or not started, 1 is in
     * flight, 2 is failed and 3 is uploaded.
     */
    ArrayList<EnglishWordInfo> mEnglishWordInfos = new ArrayList<>();
    public int mWordPosition = 0;
    /**
     * When false, onWordSearchOver skips the local history lookup, so a word opens without its
     * earlier score.
     */
    boolean mIsShowHistoryEvaluateResult = true;
    boolean mIsFromHomework = false;//外部传入
    public String mHomeworkName = "";
    boolean mIsAddToHistory = false;
    /**
     * Together these two fields measure time on screen across pauses. onResume sets mStartTime,
     * onPause adds the elapsed span to mStudyTime, and submit adds the span still running to get
     * mAllStudyTime.
     */
    long mStartTime = 0L;
    long mStudyTime = 0L;
    EnglishWordInfo mEnglishWordInfo;
    public int speak_type= -1;

    public String mModuleId = "";
    public String mModuleName = "";
    int mStage = 0;
    public String mWordType = "";
    public String mFrom;

    RelativeLayout mRoot;
    LinearLayout mBottomLayout;
    LinearLayout mEvaluateLayout;
    FrameLayout mBtnPreWord;
    FrameLayout mBtnNextWord;
    EnglishWordView mEnglishWordView;

    RelativeLayout mCollection;
    ImageView mCollectionImg;
    ProgressBar mCollectionLoading;
    TextView mCollectionTv;
    TextView mWordProgress;

    ImageButton mBtnRecordStart;
    ImageButton mBtnRecordStop;
    LottieAnimationView mBtnRecordStopAnim;
    ImageButton mBtnMyVoicePlayNon;
    ImageButton mBtnMyVoicePlay;
    LottieAnimationView mBtnMyVoiceStopAnim;
    TextView mScoreTip;
    TextView mEvaluateRecordBtnTip;
    TextView mEvaluateScore;
    RelativeLayout mBgWordScore;
    TextView mScorePhonetic;
    ImageView mBtnSubmit;

    RelativeLayout mWordRoot;
    long mLastClickTime = 0L;
    /**
     * Path of the recording in progress or just scored. It is passed into each result so the audio
     * can be replayed and uploaded later.
     */
    String mRecordPath;
    String mRecordDir;
    /**
     * Local file the "my voice" button plays back. changeWord takes it from the word's stored
     * record path, and the local analysis step replaces it with the new recording.
     */
    String mPlayAudioPath;
    /**
     * Cache folder for remote playback in playOnlineSound. It is built the first time it is needed
     * and then reused.
     */
    String localBasePath;
    private AudioFocusRequest mAudioRequest;
    LoadingWaitDialog mLoadingWaitDialog;
    long mAllStudyTime = 0L;

    FragmentContainerView mFragmentContainer;

    TextView mVip2;

    PronounceCorrectWindow mWindow;
    LottieAnimationView mBtnPhoneticCorrect;
    
    LoadingWaitDialog mUploadDialog;
    /**
     * Handles to the latest word-remember audio upload and result upload. onResult cancels both,
     * so a new recording stops the retries still running for the one before it.
     */
    Subscription mSubscription;
    Call mUploadWordRememberResultCall;

    /**
     * Opens the screen on the word at pos. History results are shown and homework mode is off,
     * because the intent carries no extras for them.
     */
    public static void start(Context context, ArrayList<EnglishWordInfo> data, int pos, boolean isAddToHistory) {
        Intent intent = new Intent(context, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, data);
        intent.putExtra(PARAM_POSITION, pos);
        intent.putExtra(PARAM_ADDTOHISTORY, isAddToHistory);
        context.startActivity(intent);
    }

    /**
     * Same as the basic launcher, but the caller chooses whether stored evaluation results are
     * restored for each word.
     */
    public static void start(Context context, ArrayList<EnglishWordInfo> data, int pos, boolean isAddToHistory, boolean isShowHistoryEvaluateResult) {
        Intent intent = new Intent(context, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, data);
        intent.putExtra(PARAM_POSITION, pos);
        intent.putExtra(PARAM_ADDTOHISTORY, isAddToHistory);
        intent.putExtra(PARAM_SHOW_HISTIORY_EVALUATE_RESULST, isShowHistoryEvaluateResult);
        context.startActivity(intent);
    }

    /**
     * Launcher for homework use. With isFromHomework true, the next button waits for a score and
     * the submit button appears on the last word.
     */
    public static void start(Context context,ArrayList<EnglishWordInfo> data, int pos, boolean isAddToHistory
            , boolean isShowHistoryEvaluateResult, boolean isFromHomework) {
        Intent intent = new Intent(context, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, data);
        intent.putExtra(PARAM_POSITION, pos);
        intent.putExtra(PARAM_ADDTOHISTORY, isAddToHistory);
        intent.putExtra(PARAM_SHOW_HISTIORY_EVALUATE_RESULST, isShowHistoryEvaluateResult);
        intent.putExtra(PARAM_WORD_FORM_HOMEWORK, isFromHomework);
        context.startActivity(intent);
    }

    /**
     * Accepts plain word strings and wraps each one in an EnglishWordInfo that carries only the
     * word. The details are then loaded by EnglishWordView when it shows that word.
     */
    public static void start(Context context,int pos, ArrayList<String> data
            , boolean isAddToHistory, boolean isShowHistoryEvaluateResult, boolean isFromHomework) {
        ArrayList<EnglishWordInfo> englishWordInfos = new ArrayList<>();
        for (String s : data) {
            EnglishWordInfo englishWordInfo = new EnglishWordInfo();
            englishWordInfo.setWord(s);
            englishWordInfos.add(englishWordInfo);
        }
        Intent intent = new Intent(context, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, englishWordInfos);
        intent.putExtra(PARAM_POSITION, pos);
        intent.putExtra(PARAM_ADDTOHISTORY, isAddToHistory);
        intent.putExtra(PARAM_SHOW_HISTIORY_EVALUATE_RESULST, isShowHistoryEvaluateResult);
        intent.putExtra(PARAM_WORD_FORM_HOMEWORK, isFromHomework);
        context.startActivity(intent);
    }

    /**
     * Launcher for the word-book and word-remember flows. Module id, word type and module name go
     * into the intent only when they are non-empty, so onCreate reads null for any left out. The
     * changeWord progress bookmark needs both module id and word type.
     */
    public static void start(Context context, ArrayList<EnglishWordInfo> data, int pos
            , boolean isAddToHistory, String moduleId, String wordType, String moduleName, int stage, String from) {
        Intent intent = new Intent(context, WordDetailInfoActivity.class);
        intent.putParcelableArrayListExtra(PARAM_DATA, data);
        intent.putExtra(PARAM_POSITION, pos);
        intent.putExtra(PARAM_ADDTOHISTORY, isAddToHistory);
        if (!TextUtils.isEmpty(moduleId)) {
            intent.putExtra(PARAM_MODULEID, moduleId);
        }
        if (!TextUtils.isEmpty(wordType)) {
            intent.putExtra(PARAM_WORD_TYPE, wordType);
        }
        if (!TextUtils.isEmpty(moduleName)) {
            intent.putExtra(PARAM_MODULE_NAME, moduleName);
        }
        intent.putExtra(PARAM_STAGE, stage);
        intent.putExtra(PARAM_FROM, from);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added before super.onCreate and setContentView, so the window is
        // already fullscreen when the layout is inflated.
        if (FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_detail_info);
        mRoot = findViewById(R.id.root);
        Intent intent = getIntent();
        mEnglishWordInfos = intent.getParcelableArrayListExtra(PARAM_DATA);
        mWordPosition = intent.getIntExtra(PARAM_POSITION, 0);
        mIsAddToHistory = intent.getBooleanExtra(PARAM_ADDTOHISTORY, false);
        mIsShowHistoryEvaluateResult = intent.getBooleanExtra(PARAM_SHOW_HISTIORY_EVALUATE_RESULST, true);
        mModuleId = intent.getStringExtra(PARAM_MODULEID);
        mWordType = intent.getStringExtra(PARAM_WORD_TYPE);
        mModuleName = intent.getStringExtra(PARAM_MODULE_NAME);
        mStage = intent.getIntExtra(PARAM_STAGE, 0);
        mFrom = intent.getStringExtra(PARAM_FROM);
        // The homework name is later shown as the exercise name on the basic result screen. A
        // missing extra becomes an empty string, so it is never null.
        mHomeworkName = intent.getStringExtra("homework_name");
        speak_type = intent.getIntExtra(PARAM_SPEAK_TYPE,-1);
        if (TextUtil.isEmpty(mHomeworkName)) {
            mHomeworkName = "";
        }
        Log.v("hqb","hqb__WordDetailInfoActivity__onCreate__mHomeworkName = "+mHomeworkName);
        // In the word-remember flow, every word that already has a record in the shared
        // WordMasterFragment list gets show type 1. Later, playback, scores and the correction
        // window read that server record instead of the local result. Words are matched by exact
        // word text, and the inner loop stops at the first match.
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals(FROM_WORD_REMEMBER) && WordMasterFragment.mWordRememberRecordBean != null
                && WordMasterFragment.mWordRememberRecordBean.data != null
                && WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list != null
                && WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list.size() > 0
                && mEnglishWordInfos != null && mEnglishWordInfos.size() > 0) {
            for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
                for (WordRememberRecordBean.WordRememberRecord wordRememberRecord:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                    if (englishWordInfo.getWord().equals(wordRememberRecord.word)) {
                        englishWordInfo.setShowType(1);
                        break;
                    }
                }
            }
        }
        mIsFromHomework = intent.getBooleanExtra(PARAM_WORD_FORM_HOMEWORK, false);
        // A JSON homework payload, when present and holding at least one word, replaces the list
        // from the intent with fresh entries built from its word strings. If parsing fails, the
        // exception is only printed and the intent list is kept.
        String json = intent.getStringExtra(PARAM_JSON);
        if (!TextUtil.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                HomeWorkWordDataBean dataBean = gson.fromJson(json, HomeWorkWordDataBean.class);
                if (dataBean != null && dataBean.detail_data != null && dataBean.detail_data.size() > 0) {
                    mEnglishWordInfos = new ArrayList<>();
                    for (String word : dataBean.detail_data) {
                        EnglishWordInfo englishWordInfo = new EnglishWordInfo();
                        englishWordInfo.setWord(word);
                        mEnglishWordInfos.add(englishWordInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no words there is nothing to show, so the screen shows a data error toast and
        // closes before any view is looked up.
        if (mEnglishWordInfos == null || mEnglishWordInfos.isEmpty()) {
            ToastUtil.showToast(this, "数据异常");
            finish();
            return;
        }

        if (mEnglishWordInfos != null && mEnglishWordInfos.size() > 0) {
            mEnglishWordInfo = mEnglishWordInfos.get(mWordPosition);
        }
        mCollection = findViewById(R.id.collection);
        mCollectionImg =  findViewById(R.id.collection_img);
        mCollectionLoading =  findViewById(R.id.collection_loading);
        mCollectionTv = findViewById(R.id.collection_tv);
        mWordProgress = findViewById(R.id.word_progress);
        mWordRoot = findViewById(R.id.word_root);

        // Recordings go into a wordbookrecord folder under the app cache, which is created if it
        // is missing. startRecord builds its file names inside this folder.
        mRecordDir = Utils.getCacheDir(this);
        mRecordDir += File.separator + "wordbookrecord";
        if (!new File(mRecordDir).exists()) {
            new File(mRecordDir).mkdirs();
        }
        mBgWordScore = findViewById(R.id.bg_word_score);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mEvaluateLayout = findViewById(R.id.evaluate_layout);
        mEvaluateScore = findViewById(R.id.evaluate_score);
        mScorePhonetic = findViewById(R.id.score_phonetic);
        mScoreTip = findViewById(R.id.score_tip);
        mBtnRecordStart = findViewById(R.id.btn_record_start);
        mBtnRecordStart.setOnTouchListener(new ScaleOnTouchListener());
        mBtnRecordStop = findViewById(R.id.btn_record_stop);
        mBtnRecordStop.setOnTouchListener(new ScaleOnTouchListener());
        mBtnRecordStopAnim = findViewById(R.id.btn_record_stop_anim);
        mEvaluateRecordBtnTip = findViewById(R.id.evaluate_record_btn_tip);
        mBtnMyVoiceStopAnim = findViewById(R.id.btn_my_voice_stop);
        mBtnMyVoicePlayNon = findViewById(R.id.btn_my_voice_play_non);
        mBtnMyVoicePlay = findViewById(R.id.btn_my_voice_play);
        mBtnMyVoicePlay.setOnTouchListener(new ScaleOnTouchListener());
        findViewById(R.id.top_back).setOnTouchListener(new ScaleOnTouchListener());
        mBtnPreWord = findViewById(R.id.btn_pre_word);
        mBtnPreWord.setOnTouchListener(new ScaleOnTouchListener());
        mBtnNextWord = findViewById(R.id.btn_next_word);
        mBtnNextWord.setOnTouchListener(new ScaleOnTouchListener());
        mBtnSubmit = findViewById(R.id.btn_hw_submit);
        mBtnSubmit.setOnTouchListener(new ScaleOnTouchListener());
        mFragmentContainer = findViewById(R.id.activity_fragment_container);
        Logger.v("hqb__WordDetailInfoActivity__onCreate__mFragmentContainer = "+mFragmentContainer);

        mVip2 = findViewById(R.id.vip2);
        mVip2.setOnTouchListener(new ScaleOnTouchListener());

        mBtnPhoneticCorrect = findViewById(R.id.btn_phonetic_correct);
        mBtnPhoneticCorrect.setOnTouchListener(new ScaleOnTouchListener());


        // Order matters here: button visibility needs mWordPosition and the list, and changeWord
        // builds the first word view and needs every view field found above.
        setBtnPreNextStatus();
        changeWord();

    }

    /**
     * The collection control appears only after something has set a tag on it and the current word
     * has a non-blank explanation. Hiding always hides the collection and the bottom bar together.
     */
    public void showTopAndBottom(boolean show) {
        if (show) {
            if (mCollection.getTag() != null) {
                mCollection.setVisibility(View.VISIBLE);
                if (mEnglishWordInfo == null) {
                    mCollection.setVisibility(View.GONE);
                } else {
                    String explain = mEnglishWordInfo.getExplain();
                    if (mEnglishWordInfo != null && !TextUtils.isEmpty(explain)
                            && !TextUtils.isEmpty(explain.trim()) && mCollection != null) {
                        mCollection.setVisibility(View.VISIBLE);
                    } else {
                        mCollection.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            mCollection.setVisibility(View.GONE);
        }
        mBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private synchronized void cancelRecord() {
        SingEngineUtils.getInstance().cancelRecord();
    }

    private void cancelPlayAndRecord() {
        cancelRecord();
        stopPlayRecord();
    }

    /**
     * Each attempt writes to a new file named from the current time plus a random number from 0 to
     * 99999, with the extension of the engine's audio type. Older recordings are therefore never
     * overwritten. The word view is paused and any playback or recording is cancelled first, so
     * only one audio source runs. The result comes back through onResult.
     */
    public void startRecord() {
        mEnglishWordView.onPause();
        cancelPlayAndRecord();
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        int textHashCode = (int) (Math.random() * 100000);
        mRecordPath = mRecordDir + "/" + System.currentTimeMillis() + "-" + textHashCode + "." + RBSingEngine.getAudioType().getValue();
        singEngineUtils.setRecordFilePath(mRecordPath);
        singEngineUtils.setOnResultListener(this);
        singEngineUtils.startWordReview(mEnglishWordInfo.getWord(), 100);
    }

    private void stopRecord() {
        SingEngineUtils.getInstance().stopRecord();
    }

    /**
     * Playback is ignored while recording. Words marked with show type 1 play the server-side
     * voice URL from the word-remember record, if one exists. Other words play the local file,
     * after the record buttons are reset and other audio is stopped. If the path is empty or the
     * file is gone, a file-not-found toast is shown.
     */
    public void playMyVoice(String path) {
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        if (singEngineUtils.isRecording()) {
            return;
        }
        if (mEnglishWordInfo.getShowType() != 0) {
            WordRememberRecordBean.WordRememberRecord wordRememberRecord = null;
            for (WordRememberRecordBean.WordRememberRecord record:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                if (mEnglishWordInfo.getWord().equals(record.word)) {
                    wordRememberRecord = record;
                    break;
                }
            }
            if (wordRememberRecord != null) {
                String url = wordRememberRecord.my_voice_url;
                if (!TextUtils.isEmpty(url)) {
                    playOnlineSound(url);
                }
            }
            return;
        }
        // Audio focus is requested only above API level 26. It happens before the file checks, so
        // focus is taken even when the file turns out to be missing.
        if (Build.VERSION.SDK_INT > 26) {
            requestAudioFocus();
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this,"文件不存在");
            return;
        }
        if(!new File(path).exists()) {
            ToastUtil.showToast(this,"文件不存在");
            return;
        }

        updateRecordFinishViews();
        mEnglishWordView.onPause();
        cancelPlayAndRecord();
        singEngineUtils.setOnResultListener(this);
        mBtnMyVoiceStopAnim.setVisibility(View.VISIBLE);
        mBtnMyVoiceStopAnim.playAnimation();
        singEngineUtils.playRecord(path);
    }

    public void playOnlineSound(String audioUrl) {

        Logger.v("hqb__WordDetailInfoActivity__playOnlineSound__soundUrl = "+audioUrl);

        if (!TextUtils.isEmpty(audioUrl)) {
            try {
                MediaPlayUtils.getInstance().stop();
                if (TextUtils.isEmpty(localBasePath)) {
                    File file = getCacheDir();
                    if (file != null) {
                        localBasePath = file.getAbsolutePath();
                    }
                    localBasePath = FileUtils.endWithFileSeparator(localBasePath) + "word_remember";
                }
                String baseurl = "https://res.example";
                if (audioUrl.startsWith("http") || audioUrl.startsWith("https")) {
                    String httpheader = "";
                    if (audioUrl.startsWith("https")) {
                        httpheader = "https://";
                    } else  if (audioUrl.startsWith("http")) {
                        httpheader = "http://";
                    }
                    audioUrl = audioUrl.substring(httpheader.length());
                    baseurl = httpheader;
                    int pos = audioUrl.indexOf("/");
                    // If no slash follows the host, the base is only the scheme and the host text
                    // is left as the path.
                    if (pos >= 0) {
                        baseurl = httpheader+audioUrl.substring(0,pos);
                        audioUrl = audioUrl.substring(pos);
                    }
                }
                Logger.v("hqb__WordDetailInfoActivity__playOnlineSound__baseurl = "+baseurl+"__soundUrl = "+audioUrl);
                MediaPlayUtils.getInstance().setOnMediaPlayListener(this).setBasePath(localBasePath).setBaseUrl(baseurl).setIsDownLoad(true);
                MediaPlayUtils.getInstance().play(audioUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops both the engine's playback of a local recording and MediaPlayUtils' remote playback,
     * and hides the playing animation. This covers whichever source was active.
     */
    public void stopPlayRecord() {
        mBtnMyVoiceStopAnim.setVisibility(View.GONE);
        mBtnMyVoiceStopAnim.cancelAnimation();
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        singEngineUtils.stopPlayRecord();
        MediaPlayUtils.getInstance().stop();
    }

    /**
     * Previous is hidden on the first word and next on the last. In homework mode, next stays
     * hidden until the current word has a stored result. The submit button appears only when the
     * last word has one. When the word has no result, submit keeps whatever visibility it had.
     */
    public void setBtnPreNextStatus() {
        mBtnPreWord.setVisibility(mWordPosition>0?View.VISIBLE:View.GONE);
        mBtnNextWord.setVisibility(mWordPosition<mEnglishWordInfos.size()-1?View.VISIBLE:View.GONE);
        if (mIsFromHomework) {
            if (TextUtil.isEmpty(mEnglishWordInfos.get(mWordPosition).getEvaluateResult())) {
                mBtnNextWord.setVisibility(View.GONE);
            } else {
                if (mWordPosition >= mEnglishWordInfos.size() - 1) {
                    mBtnSubmit.setVisibility(View.VISIBLE);
                } else {
                    mBtnSubmit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Enables the playable "my voice" button when there is something to play, and shows the
     * disabled one otherwise. For show type 1 words that means a server voice URL, or the local
     * file when the word has no server record. For all other words it means the local file still
     * exists.
     */
    public void setBtnPlayMyVocieStatus( String mPlayAudioPath) {
        if (mEnglishWordInfo.getShowType() != 0) {
            WordRememberRecordBean.WordRememberRecord wordRememberRecord = null;
            for (WordRememberRecordBean.WordRememberRecord record:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                if (mEnglishWordInfo.getWord().equals(record.word)) {
                    wordRememberRecord = record;
                    break;
                }
            }
            if (wordRememberRecord != null) {
                if (!TextUtils.isEmpty(wordRememberRecord.my_voice_url)) {
                    mBtnMyVoicePlayNon.setVisibility(View.GONE);
                    mBtnMyVoicePlay.setVisibility(View.VISIBLE);
                } else {
                    mBtnMyVoicePlayNon.setVisibility(View.VISIBLE);
                    mBtnMyVoicePlay.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(mPlayAudioPath) && new File(mPlayAudioPath).exists()) {
                    mBtnMyVoicePlayNon.setVisibility(View.GONE);
                    mBtnMyVoicePlay.setVisibility(View.VISIBLE);
                } else {
                    mBtnMyVoicePlayNon.setVisibility(View.VISIBLE);
                    mBtnMyVoicePlay.setVisibility(View.GONE);
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(mPlayAudioPath) && new File(mPlayAudioPath).exists()) {
            mBtnMyVoicePlayNon.setVisibility(View.GONE);
            mBtnMyVoicePlay.setVisibility(View.VISIBLE);
        } else {
            mBtnMyVoicePlayNon.setVisibility(View.VISIBLE);
            mBtnMyVoicePlay.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the screen for the word at mWordPosition. It hides the correction and membership
     * prompts and the progress text, stops audio, and throws away the old word view. Both upload
     * counters start again at zero, so each visit gets a new set of retries. The progress text,
     * for example 3/10 on the third of ten words, is only shown again when the new view calls
     * onWordSearchOver.
     */
    public void changeWord() {
        mBtnPhoneticCorrect.setVisibility(View.GONE);
        mVip2.setVisibility(View.GONE);
        if (mEnglishWordView != null) {
            mEnglishWordView.onPause();
        }
        if (null != mWordProgress) {
            mWordProgress.setVisibility(View.GONE);
            mWordProgress.setText((mWordPosition+1)+"/"+mEnglishWordInfos.size());
        }
        showTopAndBottom(false);
        cancelPlayAndRecord();
        updateRecordFinishViews();
        mWordRoot.removeAllViews();
        mEnglishWordInfo = mEnglishWordInfos.get(mWordPosition);
        mEnglishWordInfo.setUploadAudioTimes(0);
        mEnglishWordInfo.setUploadResultTimes(0);
        mPlayAudioPath = mEnglishWordInfo.getRecordPath();

        setBtnPlayMyVocieStatus(mPlayAudioPath);
        mEnglishWordView = new EnglishWordView(this, mEnglishWordInfo);
        mEnglishWordView.setCollectionWidget(mCollection, mCollectionImg, mCollectionLoading, mCollectionTv);
        mEnglishWordView.setViewInteractListener(this);
        mEnglishWordView.setOnViewListener(this);
        mEnglishWordView.setIsAddToHistory(mIsAddToHistory);
        mEnglishWordView.setSpeakType(speak_type);
        mWordRoot.addView(mEnglishWordView);
        // When both a module id and a word type are known, the current word is saved as the
        // module's last-read word. The word type picks the field: not_master or master. Any other
        // type saves the record without changing either field.
        if (!TextUtils.isEmpty(mModuleId) && !TextUtils.isEmpty(mWordType)) {
            WordRememberProgressData wordRememberProgressData = WordRememberProgressHelper.getInstance().queryWordRememberProgress(mModuleId);
            if (wordRememberProgressData == null) {
                wordRememberProgressData = new WordRememberProgressData();
            }
            wordRememberProgressData.moduleId = mModuleId;
            if (mWordType.equals("not_master")) {
                wordRememberProgressData.last_notmaster_read_word = mEnglishWordInfo.getWord();
            } else if  (mWordType.equals("master")) {
                wordRememberProgressData.last_master_read_word = mEnglishWordInfo.getWord();
            }
            WordRememberProgressHelper.getInstance().insertWordRememberProgress(wordRememberProgressData);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last handled tap are dropped. Using the absolute difference
        // means a clock moved backwards also counts as recent.
        if (Math.abs(System.currentTimeMillis() - mLastClickTime) <= 500) {
            return;
        }
        mLastClickTime = System.currentTimeMillis();
        int id = view.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.btn_record_start) {
            // Recording needs the word to have data, and it starts only after the microphone
            // permission is granted. If it is refused, an explanation dialog is shown instead.
            if (mEnglishWordView.isDataEmpty()) {
                ToastUtil.showToast(this, "该单词不存在数据，不能评测");
                return;
            }
            PermissionUtils.requestRecordPermission(this, new PermissionUtils.OnRequestResultListener() {
                @Override
                public void onResult(boolean allGranted, List<String> queryList, List<String> deniedList) {
                    if (allGranted) {
                        startRecord();
                    } else {
                        PermissionUtils.createTipsDialog(WordDetailInfoActivity.this
                                , "麦克风授权告知", "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
                    }
                }
            });
        } else if (id == R.id.btn_record_stop) {
            stopRecord();
        } else if (id == R.id.btn_my_voice_play) {
            // The same button toggles playback. A visible playing animation means audio is
            // running, so the tap stops it.
            if (mBtnMyVoiceStopAnim.getVisibility() == View.VISIBLE) {
                stopPlayRecord();
            } else {
                playMyVoice(mPlayAudioPath);
            }
        } else if (id == R.id.btn_pre_word) {
            // Moving to another word needs a network. In every flow except word-remember, the
            // current word's recording is uploaded without submitting before the index changes.
            // That is how a homework word's audio gets uploaded before the final submit.
            if (!NetWorkUtil.isNetworkAvailable()) {
                com.dralatro.general.utils.ToastUtil.showShortTip("未连接网络，请连接网络后再试");
                return;
            }
            if (TextUtils.isEmpty(mFrom) || !mFrom.equals(FROM_WORD_REMEMBER)) {
                uploadAudioToService(mEnglishWordInfo, false);
            }
            mWordPosition--;
            setBtnPreNextStatus();
            changeWord();
        } else if (id == R.id.btn_next_word) {
            if (!NetWorkUtil.isNetworkAvailable()) {
                com.dralatro.general.utils.ToastUtil.showShortTip("未连接网络，请连接网络后再试");
                return;
            }
            if (TextUtils.isEmpty(mFrom) || !mFrom.equals(FROM_WORD_REMEMBER)) {
                uploadAudioToService(mEnglishWordInfo, false);
            }
            mWordPosition++;
            setBtnPreNextStatus();
            changeWord();
        } else if (id == R.id.btn_hw_submit) {
            if (!NetWorkUtil.isNetworkAvailable()) {
                com.dralatro.general.utils.ToastUtil.showShortTip("未连接网络，请连接网络后再试");
                return;
            }
            // Submit checks the network first, then uploadAllAudio uploads any recordings still
            // missing and calls submit once every upload has succeeded.
            uploadAllAudio();
        } else if (id == R.id.vip2) {
            VipInfoHelper.getInstance().showJumpVipDialog(WordDetailInfoActivity.this,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
        } else if (id == R.id.btn_phonetic_correct) {
            // The correction window is gated by ModuleControlHelper when the screen was opened
            // from the word book or word-remember flows. With no source, or any other source,
            // access stays false and the membership dialog appears.
            boolean canUseFunction = false;
            if (!TextUtils.isEmpty(mFrom)) {
                if (mFrom.equals(FROM_WORD_BOOK)) {
                    canUseFunction = ModuleControlHelper.canUseFunction(14, 4);
                } else if (mFrom.equals(FROM_WORD_REMEMBER) || mFrom.equals(FROM_WORD_REMEMBER_HOMEWORK)) {
                    canUseFunction = ModuleControlHelper.canUseFunction(14, 4);
                }
            }
            if (!canUseFunction) {
                VipInfoHelper.getInstance().showJumpVipDialog(WordDetailInfoActivity.this,
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                return;
            }
            int width = DensityUtil.dpToPx(8);

            // Show type 1 words open the window with the server record's score and phonetic
            // scores. Other words open it with their stored local result JSON. That JSON is null
            // if parsing fails. Sound paths from the word become full URLs by adding the fixed
            // resource base, and the last flag tells the window whether this is the last word.
            if (mEnglishWordInfo.getShowType() != 0) {
                WordRememberRecordBean.WordRememberRecord wordRememberRecord = null;
                for (WordRememberRecordBean.WordRememberRecord record:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                    if (mEnglishWordInfo.getWord().equals(record.word)) {
                        wordRememberRecord = record;
                        break;
                    }
                }
                String uk_voice_url = "";
                String us_voice_url = "";
                if (!TextUtils.isEmpty(mEnglishWordInfo.getUs_word_sound())) {
                    us_voice_url = "https://res.example"+ mEnglishWordInfo.getUs_word_sound();
                }
                if (!TextUtils.isEmpty(mEnglishWordInfo.getUk_word_sound())) {
                    uk_voice_url = "https://res.example"+mEnglishWordInfo.getUk_word_sound();
                }
                mWindow = new PronounceCorrectWindow(WordDetailInfoActivity.this,
                        mEnglishWordInfo.getWord(), wordRememberRecord.score, wordRememberRecord.phonetic_score
                        , uk_voice_url, us_voice_url, mWordPosition >= mEnglishWordInfos.size() - 1);
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(mEnglishWordInfo.getEvaluateResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String uk_voice_url = "";
                String us_voice_url = "";
                if (!TextUtils.isEmpty(mEnglishWordInfo.getUs_word_sound())) {
                    us_voice_url = "https://res.example"+ mEnglishWordInfo.getUs_word_sound();
                }
                if (!TextUtils.isEmpty(mEnglishWordInfo.getUk_word_sound())) {
                    uk_voice_url = "https://res.example"+mEnglishWordInfo.getUk_word_sound();
                }
                mWindow = new PronounceCorrectWindow(WordDetailInfoActivity.this
                        , jsonObject, uk_voice_url, us_voice_url, mWordPosition >= mEnglishWordInfos.size() - 1);
            }
            // The window leaves 8 dp on each side of the root, and its height is the smaller of
            // the root height and 553 dp. For example, a 1200 px root at density 2 gives 1200 − 32
            // = 1168 px wide. Recording and playback stop before it appears.
            mWindow.setWidth(mRoot.getWidth() - 2*width);
            mWindow.setHeight(Math.min(mRoot.getHeight(), DensityUtil.dpToPx(553)));
            cancelRecordAndStopPlayRecord();
            mWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);

            // The window's next action closes it and then clicks the next button, so the network
            // check and the upload run as for a normal tap. On the last word it only shows a
            // toast.
            mWindow.setNextAction(new PronounceCorrectWindow.NextAction() {
                @Override
                public boolean onNextClick() {
                    mWindow.dismiss();
                    if (mWordPosition >= mEnglishWordInfos.size()-1) {
                        ToastUtil.showToast(WordDetailInfoActivity.this,"已经是最后一个单词了");
                    } else {
                        mBtnNextWord.performClick();
                    }
                    return true;
                }
            });
            // A recording made inside the window goes through the normal onResult path. Its file
            // replaces mRecordPath first, so the stored result points at that file.
            mWindow.setUpdateListener((voiceJson, voiceFile) -> {
                mRecordPath = voiceFile;
                onResult(voiceJson);
                Log.v("hqb","hqb__WordDetailInfoActivity__onClick__voiceFile = "+voiceFile);
                return true;
            });

            // The activity window is dimmed to 70% alpha while the popup is open, and the dismiss
            // listener puts it back to full alpha.
            mWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            });

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.7f;
            getWindow().setAttributes(layoutParams);

        }
    }

    /**
     * Uploads one word's recording file and saves the returned file URL on the word. Words that
     * already have a URL, or whose status is 1 or 3, are skipped, so the same file is never sent
     * twice at once. Status moves to 1 before the request, then to 3 on success or 2 on failure.
     * With isSubmit set, whichever upload finishes last reads all statuses and either submits or
     * shows the submit-failure toast.
     */
    public void uploadAudioToService(EnglishWordInfo englishWordInfo, boolean isSubmit) {
        Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__word = "+englishWordInfo.getWord()+"__isSubmit = "+isSubmit);
        if (!TextUtil.isEmpty(englishWordInfo.getUploadRecordPath())
                || (englishWordInfo.getUploadStatus() != 0 && englishWordInfo.getUploadStatus() != 2)) {
            return;
        }
        String recordPath = englishWordInfo.getRecordPath();
        if (TextUtil.isEmpty(recordPath)) {
            markUploadMissing(englishWordInfo, isSubmit);
            return;
        }
        File file = new File(recordPath);
        if (!file.exists()) {
            markUploadMissing(englishWordInfo, isSubmit);
            return;
        }
        englishWordInfo.setUploadStatus(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Observable<RequestResult<Map<String, Object>>> observable = SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestResourceApi.class)
                .uploadReciteFile(body, SpeakRetrofit.getSpeakRecordApiSignature());
        // Both subscribe and observe run on the io scheduler, so the callbacks run off the main
        // thread. Every UI change below is wrapped in runOnUiThread for that reason.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__onError");
                        englishWordInfo.setUploadRecordPath("");
                        englishWordInfo.setUploadStatus(2);
                        if (isSubmit && isAllAudioUploadFinish()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(WordDetailInfoActivity.this, "提交失败，请检查你的网络后再提交");
                                    if (mLoadingWaitDialog != null) {
                                        mLoadingWaitDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(RequestResult<Map<String, Object>> mapRequestResult) {
                        Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__onNext");
                        // Success needs errno 0 and a non-null file_url in the data map. Anything
                        // else counts as failed, and the remote URL is cleared.
                        if (mapRequestResult.data != null && mapRequestResult.errno == 0 && mapRequestResult.data.get("file_url") != null) {
                            String url = (String) mapRequestResult.data.get("file_url");
                            Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__onNext__file_url1 = "+url);
                            englishWordInfo.setUploadRecordPath(url);
                            englishWordInfo.setUploadStatus(3);
                            if (isSubmit && isAllAudioUploadFinish()) {
                                if (isAllAudioUploadSuccess()) {
                                    submit();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(WordDetailInfoActivity.this, "提交失败，请检查你的网络后再提交");
                                            if (mLoadingWaitDialog != null) {
                                                mLoadingWaitDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            if (mapRequestResult != null) {
                                Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__onNext__errno = "+mapRequestResult.getErrno()+"__err = "+mapRequestResult.errmsg);
                            } else {
                                Logger.v("hqb__WordDetailInfoActivity__uploadAudioToService__onNext__backData null");
                            }
                            englishWordInfo.setUploadRecordPath("");
                            englishWordInfo.setUploadStatus(2);
                            if (isSubmit && isAllAudioUploadFinish()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(WordDetailInfoActivity.this, "提交失败，请检查你的网络后再提交");
                                        if (mLoadingWaitDialog != null) {
                                            mLoadingWaitDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Marks a word whose recording cannot be uploaded as failed. During a submit, reports the
     * failure when every word has finished.
     */
    private void markUploadMissing(EnglishWordInfo englishWordInfo, boolean isSubmit) {
        // Status 2 counts as finished for isAllAudioUploadFinish, so a word with no usable
        // recording does not block the submit check. It does make isAllAudioUploadSuccess false.
        englishWordInfo.setUploadStatus(2);
        if (isSubmit && isAllAudioUploadFinish()) {
            runOnUiThread(() -> {
                ToastUtil.showToast(WordDetailInfoActivity.this, "提交失败，请检查你的网络后再提交");
                if (mLoadingWaitDialog != null) {
                    mLoadingWaitDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns false while any word is still at status 0 or 1. For example, statuses 3, 2, 3 count
     * as finished, even though the submit will fail.
     */
    public boolean isAllAudioUploadFinish() {
        for (EnglishWordInfo englishWordInfo:mEnglishWordInfos) {
            if (englishWordInfo.getUploadStatus() == 0 || englishWordInfo.getUploadStatus() == 1) {
                Logger.v("hqb__WordDetailInfoActivity__isAllAudioUploadFinish  false");
                return false;
            }
        }
        Logger.v("hqb__WordDetailInfoActivity__isAllAudioUploadFinish  true");
        return true;
    }

    /**
     * True only when every word is at status 3. One word at 2 is enough for the submit path to
     * show the failure toast.
     */
    public boolean isAllAudioUploadSuccess() {

        for (EnglishWordInfo englishWordInfo:mEnglishWordInfos) {
            if (englishWordInfo.getUploadStatus() != 3) {
                Logger.v("hqb__WordDetailInfoActivity__isAllAudioUploadSuccess  false");
                return false;
            }
        }
        Logger.v("hqb__WordDetailInfoActivity__isAllAudioUploadSuccess  true");
        return true;
    }

    /**
     * Shows the loading dialog, then resets and uploads each word that is not yet at status 3 or
     * has no remote URL. If every word was already uploaded, submit runs at once. Otherwise the
     * last upload callback decides whether to submit.
     */
    public void uploadAllAudio() {
        if (mLoadingWaitDialog == null) {
            mLoadingWaitDialog = new LoadingWaitDialog(this);
        }
        mLoadingWaitDialog.show();
        boolean isNeedUpload = false;
        for (EnglishWordInfo englishWordInfo:mEnglishWordInfos) {
            if (englishWordInfo.getUploadStatus() != 3 || TextUtil.isEmpty(englishWordInfo.getUploadRecordPath())) {
                isNeedUpload = true;
                englishWordInfo.setUploadStatus(0);
                uploadAudioToService(englishWordInfo, true);
            }
        }
        Logger.v("hqb__WordDetailInfoActivity__uploadAllAudio__isNeedUpload = "+isNeedUpload);
        if (!isNeedUpload) {
            submit();
        }
    }

    /**
     * Turns each word into a WordCompat snapshot and wraps it as one homework result: ids count
     * from 1, 1000 points per question, and the word score times ten. The total is the integer
     * mean of those values. For example, scores 85 and 70 give 850 + 700 = 1550, and 1550 / 2 =
     * 775. Study time is the time already counted plus the span since the last resume.
     */
    public void submit() {
        Logger.v("hqb__WordDetailInfoActivity__submit");
        ArrayList<WordCompat> wordCompats = new ArrayList<>();
        for (EnglishWordInfo englishWordInfo: mEnglishWordInfos) {
            WordCompat wordCompat = new WordCompat();
            wordCompat.word = englishWordInfo.getWord();
            wordCompat.score = englishWordInfo.getScore();
            wordCompat.accuracy_score = englishWordInfo.getAccuracy_score();
            wordCompat.fluency_score = englishWordInfo.getFluency_score();
            wordCompat.complete_score = englishWordInfo.getComplete_score();
            wordCompat.my_voice_url = englishWordInfo.getUploadRecordPath();
            wordCompat.mJSONObjectStr = englishWordInfo.getEvaluateResult();
            wordCompat.explain = englishWordInfo.getExplain();
            wordCompat.us_bs = englishWordInfo.getUs_bs();
            wordCompat.us_word_sound = englishWordInfo.getUs_word_sound();
            wordCompat.uk_bs = englishWordInfo.getUk_bs();
            wordCompat.uk_word_sound = englishWordInfo.getUk_word_sound();
            wordCompat.phonetic_score = englishWordInfo.getPhonetic_score();
            wordCompats.add(wordCompat);
        }
        if (wordCompats.size() < 1) {
            return;
        }
        Logger.v("hqb__WordDetailInfoActivity__submit1");
        mAllStudyTime = mStudyTime + Math.abs(System.currentTimeMillis() - mStartTime);
        SubmitAnswer answer = new SubmitAnswer();
        int totalScore = 0;
        for (int i = 0; i < wordCompats.size(); i++) {
            WordCompat wordCompat = wordCompats.get(i);
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            result.setId(i + 1);
            result.setQuestionScores(1000);
            result.setScore(wordCompat.score*10);
            totalScore += wordCompat.score*10;
            result.setResult(new Gson().toJson(wordCompat));
            result.setStudy(2);
            result.setCorrect(0);//不判断对错
            result.setTimeConsuming(mAllStudyTime);
            answer.result.add(result);
        }
        answer.totalScore = totalScore/wordCompats.size();
        answer.timeConsumingTotal = mAllStudyTime;

        // On failure, the server message is shown and the dialog closed. On success, a true flag
        // sends the screen back; otherwise the result screen is built with the averaged total.
        HomeWorkHelper.upLoadFinishedAnswer(this,
                answer, 0, mAllStudyTime, new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onFail(final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.v("hqb__WordDetailInfoActivity__onFail__errMsg = "+errMsg);
                                ToastUtil.showToast(WordDetailInfoActivity.this, errMsg);
                                if (mLoadingWaitDialog != null) {
                                    mLoadingWaitDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(boolean isSeedBack) {
                        if (isSeedBack) {
                            onBackPressed();
                            return;
                        }
                        Logger.v("hqb__WordDetailInfoActivity__onSuccess");
                        showResultView(answer.totalScore);
                    }
                });
    }

    /**
     * Runs on the UI thread because submit's success callback may arrive on a background thread.
     * Members allowed by ModuleControlHelper get a detailed review screen with one entry per word.
     * Everyone else gets a basic result screen out of 100 built from getAverageScore, and this
     * activity closes.
     */
    public void showResultView(int totalScore) {
        Logger.v("hqb__WordDetailInfoActivity__uploadAllAudio__showResultView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mLoadingWaitDialog) {
                    mLoadingWaitDialog.dismiss();
                }
                boolean canUseFunction = false;
                if (!TextUtils.isEmpty(mFrom)) {
                    if (mFrom.equals(FROM_WORD_BOOK)) {
                        canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                        Logger.d("hqb__WordDetailInfoActivity__uploadAllAudio__showResultView__WordBook__canUseFunction = "+canUseFunction);
                    } else if (mFrom.equals(FROM_WORD_REMEMBER) || mFrom.equals(FROM_WORD_REMEMBER_HOMEWORK)) {
                        canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                    }
                }
                Logger.d("hqb__WordDetailInfoActivity__uploadAllAudio__showResultView__canUseFunction = "+canUseFunction);
                ReviewResultActivity.ReviewResult[] reviewResults = new ReviewResultActivity.ReviewResult[mEnglishWordInfos.size()];
                String[] resultJsons = new String[mEnglishWordInfos.size()];
                EnglishWordInfo englishWordInfo;
                String audioUrl = "";
                for (int i = 0; i < mEnglishWordInfos.size(); i++) {
                    englishWordInfo = mEnglishWordInfos.get(i);

                    // The accent setting picks which sound goes to the review screen: American
                    // first unless the setting prefers British, then the other accent as a
                    // fallback. A sound counts only when both its phonetic text and its audio path
                    // are present.
                    if (!SaveConfig.getInstance(WordDetailInfoActivity.this).isAccentEn(speak_type)) {
                        // 美音优先
                        if (!TextUtils.isEmpty(englishWordInfo.getUs_bs()) && !TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                            audioUrl = englishWordInfo.getUs_word_sound();
                        } else  if (!TextUtils.isEmpty(englishWordInfo.getUk_bs()) && !TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                            audioUrl = englishWordInfo.getUk_word_sound();
                        }
                    } else {
                        if (!TextUtils.isEmpty(englishWordInfo.getUk_bs()) && !TextUtils.isEmpty(englishWordInfo.getUk_word_sound())) {
                            audioUrl = englishWordInfo.getUk_word_sound();
                        } else  if (!TextUtils.isEmpty(englishWordInfo.getUs_bs()) && !TextUtils.isEmpty(englishWordInfo.getUs_word_sound())) {
                            audioUrl = englishWordInfo.getUs_word_sound();
                        }
                    }
                    // A relative sound path gets the fixed resource base added in front. Paths
                    // that already start with it are left alone.
                    if (!TextUtils.isEmpty(audioUrl)) {
                        if (!audioUrl.startsWith("https://res.example")) {
                            audioUrl = "https://res.example"+audioUrl;
                        }
                    } else {
                        audioUrl = "";
                    }
                    ArrayList<String> audioUrls = new ArrayList<>();
                    audioUrls.add(audioUrl);
                    Log.d("hqb","hqb__testt__submit__audioUrl = "+audioUrl);
                    resultJsons[i] = englishWordInfo.getEvaluateResult();
                    ReviewResultActivity.ReviewResult reviewResult = new ReviewResultActivity.ReviewResult(englishWordInfo.getEvaluateResult()
                            , englishWordInfo.getWord(), audioUrls, englishWordInfo.getUploadRecordPath()
                            , 2);
                    reviewResults[i] = reviewResult;
                    Log.d("hqb","hqb__testt__submit__audioUrl__rawText = "+reviewResult.getRawText()+"__getAudioUrls = "+reviewResult.getAudioUrls()
                            +"__getUserUrl = "+reviewResult.getUserUrl()+"__getUploadRecordPath = "+reviewResult.getUserUrl());
                    Log.d("hqb","hqb__testt__reviewResult = "+reviewResult.getReviewResult());
                }

                // The phoneme statistics upload receives the same averaged total and each word's
                // raw result JSON, keyed by the current homework and resource ids.
                DataStatisticsApi.uploadPhonemeByHomework(5, HomeWorkHelper.ebag_homeworkId, HomeWorkHelper.ebag_resId, totalScore, resultJsons);
                if (canUseFunction) {
                    ReviewResultActivity.start(WordDetailInfoActivity.this
                            , 2, true
                            , (ActivityResult result) -> {
                                // A result code of −1 is Activity.RESULT_OK. The review screen
                                // returning the message back closes this activity as well.
                                if (result.getResultCode() == -1) {
                                    Intent data = result.getData();
                                    if (data != null) {
                                        String message = data.getStringExtra("result_message");
                                        if (message != null && message.equals("back")) {
                                            WordDetailInfoActivity.this.finish();
                                        }
                                    }
                                }
                            }, reviewResults);
                } else {
                    double averageScore = getAverageScore();
                    String score = com.dralatro.general.utils.Utils.numberToString(averageScore, 1);
                    // Drops a trailing .0 from the formatted average, so 80.0 shows as 80 and 56.7
                    // stays 56.7.
                    if (score.endsWith(".0")) {
                        score = score.substring(0, score.length() - 2);
                    }
                    new BaseExerciseResultActivity.Builder().setModule_2(14).setBtnBackText("练习结果")
                            .setExerciseName(mHomeworkName).setTotalScore(100).setUserScore(Float.valueOf(score)).setAnswerTime(mAllStudyTime)
                            .setIsHomeWork(true).start(WordDetailInfoActivity.this, (ActivityResult result) -> result.getResultCode());
                    finish();
                }
            }
        });
    }

    /**
     * Adds up the overall score of every word whose stored result is valid and divides by the full
     * word count. Unscored words therefore pull the mean down. For example, 80 and 90 out of three
     * words give 170 / 3 ≈ 56.67. Results that fail to parse are counted as zero.
     */
    public double getAverageScore() {
        double totalScore = 0.0;
        if (mEnglishWordInfos != null && mEnglishWordInfos.size() > 0) {
            for (EnglishWordInfo englishWordInfo : mEnglishWordInfos) {
                if (!TextUtil.isEmpty(englishWordInfo.getEvaluateResult())) {
                    try {
                        JSONObject jsonObject = new JSONObject(englishWordInfo.getEvaluateResult());
                        if (RecordResultUtil.isSuccess(jsonObject)) {
                            totalScore += RecordResultUtil.getOverAll(jsonObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            totalScore = totalScore*1.0/mEnglishWordInfos.size();
        }
        return totalScore;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
        // Immersive layout flags are applied again on every resume, since the system can clear
        // them while the activity is in the background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (mEnglishWordView != null) {
            mEnglishWordView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEnglishWordView != null) {
            mEnglishWordView.onPause();
        }
        // Adds the visible span to the study time. The correction popup is dismissed so it does
        // not stay over a paused activity.
        mStudyTime += Math.abs(System.currentTimeMillis() - mStartTime);
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    /**
     * Puts the record controls back to their idle state: start shown, stop and its animation
     * hidden, and the follow-read prompt restored.
     */
    public void updateRecordFinishViews() {
        mBtnRecordStart.setVisibility(View.VISIBLE);
        mBtnRecordStop.setVisibility(View.GONE);
        mBtnRecordStopAnim.setVisibility(View.GONE);
        mBtnRecordStopAnim.cancelAnimation();
        mEvaluateRecordBtnTip.setText("点击跟读");
    }

    /**
     * Fills the evaluation panel from a server word-remember record rather than from a local
     * engine result. It converts the record's phonetic scores into ScorePhonetic lists and saves
     * them with the score on the current word. A negative score only shows a toast. The detailed
     * score is hidden behind the membership check, the same as for local results.
     */
    private void analyseEvaluateResult(final WordRememberRecordBean.WordRememberRecord record) {
        Logger.v("hqb__WordDetailInfoActivity__analyseEvaluateResult__show_online");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordFinishViews();
                try {
                    int score = record.score;
                    if (score < 0) {
                        ToastUtil.showToast(WordDetailInfoActivity.this, "评测分数异常");
                        return;
                    }

                    List<List<ScorePhonetic>> phonetic_score = new ArrayList<>();
                    if (null != record.phonetic_score && record.phonetic_score.size()>0) {
                        for (ArrayList<WordRememberRecordBean.PhoneticScore> phoneticScores:record.phonetic_score) {
                            if (phoneticScores != null && phoneticScores.size()>0) {
                                List<ScorePhonetic> detailPhonetics = new ArrayList<>();
                                for (WordRememberRecordBean.PhoneticScore phoneticScore:phoneticScores) {
                                    ScorePhonetic scorePhonetic = new ScorePhonetic();
                                    scorePhonetic.phchar = phoneticScore.phchar;
                                    scorePhonetic.score = phoneticScore.score;
                                    detailPhonetics.add(scorePhonetic);
                                }
                                phonetic_score.add(detailPhonetics);
                            }
                        }
                        mEnglishWordInfo.setPhonetic_score(phonetic_score);
                    }

                    mEnglishWordInfo.setRecordPath(mRecordPath);
                    mEnglishWordInfo.setScore(score);
                    boolean canUseFunction = false;
                    if (!TextUtils.isEmpty(mFrom)) {
                        if (mFrom.equals(FROM_WORD_BOOK)) {
                            canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                            Log.v("hqb","hqb__WordDetailInfoActivity__analyseEvaluateResult__WordBook__WordRememberRecordBean__mFrom = "
                                    +mFrom+"__canUseFunction = "+canUseFunction);
                        } else if (mFrom.equals(FROM_WORD_REMEMBER) || mFrom.equals(FROM_WORD_REMEMBER_HOMEWORK)) {
                            canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                        }
                    }
                    Log.v("hqb","hqb__WordDetailInfoActivity__analyseEvaluateResult__WordRememberRecordBean__mFrom = "
                            +mFrom+"__canUseFunction = "+canUseFunction);
                    mEvaluateLayout.setVisibility(View.VISIBLE);
                    mVip2.setVisibility(canUseFunction?View.GONE:View.VISIBLE);

                    if (canUseFunction) {

                        // Three tiers of colours and messages: 80 and above is green, 60 to 79 is
                        // orange, below 60 is red. For example, a score of 72 shows orange, and
                        // because it is under 75 it also reveals the correction button when the
                        // word view has online pronunciation.
                        if (score >= 80) {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_2);
                            mScoreTip.setText("太棒了！你好厉害！");
                            mEvaluateScore.setTextColor(Color.parseColor("#00B55C"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#E4F4EB"));
                        } else if (score >= 60) {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_3);
                            mScoreTip.setText("还可以哦！继续加油！");
                            mEvaluateScore.setTextColor(Color.parseColor("#ff9900"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#FFF2DC"));
                        } else {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_4);
                            mScoreTip.setText("No！你要加油啦！");
                            mEvaluateScore.setTextColor(Color.parseColor("#EA4338"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#F9E7E5"));
                        }
                        mEvaluateScore.setText(String.valueOf(score));
                        mScorePhonetic.setText(Utils.getPhoneticScoreColorSpannable(phonetic_score));
                    } else {
                        mScorePhonetic.setText("??");
                        mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_1);
                        mScoreTip.setText("开通会员可查看解析");
                        mBottomLayout.setBackgroundColor(Color.parseColor("#F6F9FF"));
                        mEvaluateScore.setText("??");
                    }


                    if (mEnglishWordView.hasOnlineFayin()) {
                        mBtnPhoneticCorrect.setVisibility(score<75?View.VISIBLE:View.GONE);
                    } else {
                        mBtnPhoneticCorrect.setVisibility(View.GONE);
                    }

                    setBtnPreNextStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(WordDetailInfoActivity.this, "评测结果解析异常");
                }
            }
        });
    }

    /**
     * Fills the evaluation panel from a local engine result. A null or failed result hides the
     * panel and stops there. Otherwise the overall, fluency, integrity and pronunciation scores
     * and the per-phone scores are copied onto the current word, and the recording becomes the
     * playback file. The JSON is saved on the word last, and the homework next and submit buttons
     * depend on it.
     */
    private void analyseEvaluateResult(final JSONObject result) {
        Logger.v("hqb__WordDetailInfoActivity__analyseEvaluateResult__show_local");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordFinishViews();
                try {
                    if (result == null || !RecordResultUtil.isSuccess(result)) {
                        mBottomLayout.setBackgroundColor(Color.parseColor("#fcfcfc"));
                        mEvaluateLayout.setVisibility(View.GONE);
                        return;
                    }
                    int score = RecordResultUtil.getOverAll(result);
                    if (score < 0) {
                        ToastUtil.showToast(WordDetailInfoActivity.this, "评测分数异常");
                        return;
                    }
                    JSONArray detailsArray =  RecordResultUtil.getWordsDetail(result);
                    List<List<ScorePhonetic>> phonetic_score = new ArrayList<>();
                    JSONObject jsonObject = null;
                    if (null != detailsArray && detailsArray.length()>0) {
                        for (int i = 0; i < detailsArray.length(); i++) {
                            jsonObject = (JSONObject) detailsArray.get(i);
                            // Each entry in the word details array gives one list of phones. Each
                            // phone's char is mapped through PhConverter before display, and its
                            // integer score is kept.
                            if (null != jsonObject && jsonObject.getJSONArray("phone") != null) {
                                List<ScorePhonetic> detailPhonetics = new ArrayList<>();
                                for (int j = 0; j < jsonObject.getJSONArray("phone").length(); j++) {
                                    JSONObject object = (JSONObject) jsonObject.getJSONArray("phone").get(j);
                                    ScorePhonetic scorePhonetic = new ScorePhonetic();
                                    scorePhonetic.phchar = PhConverter.phTransform(object.getString("char"));
                                    scorePhonetic.score = object.getInt("score");
                                    detailPhonetics.add(scorePhonetic);
                                }
                                phonetic_score.add(detailPhonetics);
                            }
                        }
                        mEnglishWordInfo.setPhonetic_score(phonetic_score);
                    }
                    mEnglishWordInfo.setRecordPath(mRecordPath);
                    mEnglishWordInfo.setScore(score);
                    mEnglishWordInfo.setFluency_score((int) RecordResultUtil.getFluency(result));
                    mEnglishWordInfo.setComplete_score((int) RecordResultUtil.getIntegrity(result));
                    mEnglishWordInfo.setAccuracy_score((int) RecordResultUtil.getPron(result));
                    mPlayAudioPath = mRecordPath;
                    boolean canUseFunction = false;
                    if (!TextUtils.isEmpty(mFrom)) {
                        if (mFrom.equals(FROM_WORD_BOOK)) {
                            canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                            Log.v("hqb","hqb__WordDetailInfoActivity__analyseEvaluateResult__WordBook__JSONObject__mFrom = "
                                    +mFrom+"__canUseFunction = "+canUseFunction);
                        } else if (mFrom.equals(FROM_WORD_REMEMBER) || mFrom.equals(FROM_WORD_REMEMBER_HOMEWORK)) {
                            canUseFunction = ModuleControlHelper.canUseFunction(14, 2);
                        }
                    }
                    Log.v("hqb","hqb__WordDetailInfoActivity__analyseEvaluateResult__JSONObject__mFrom = "+mFrom+"__canUseFunction = "+canUseFunction);
                    mEvaluateLayout.setVisibility(View.VISIBLE);
                    mVip2.setVisibility(canUseFunction?View.GONE:View.VISIBLE);

                    if (canUseFunction) {
                        if (score >= 80) {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_2);
                            mScoreTip.setText("太棒了！你好厉害！");
                            mEvaluateScore.setTextColor(Color.parseColor("#00B55C"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#E4F4EB"));
                        } else if (score >= 60) {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_3);
                            mScoreTip.setText("还可以哦！继续加油！");
                            mEvaluateScore.setTextColor(Color.parseColor("#ff9900"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#FFF2DC"));
                        } else {
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_4);
                            mScoreTip.setText("No！你要加油啦！");
                            mEvaluateScore.setTextColor(Color.parseColor("#EA4338"));
                            mBottomLayout.setBackgroundColor(Color.parseColor("#F9E7E5"));
                        }

                        mEvaluateScore.setText(String.valueOf(score));
                        mScorePhonetic.setText(Utils.getPhoneticScoreColorSpannable(phonetic_score));
                    } else {
                        mScorePhonetic.setText("??");
                        mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_1);
                        mScoreTip.setText("开通会员可查看解析");
                        mBottomLayout.setBackgroundColor(Color.parseColor("#F6F9FF"));
                        mEvaluateScore.setText("??");
                    }

                    if (mEnglishWordView.hasOnlineFayin()) {
                        mBtnPhoneticCorrect.setVisibility(score<75?View.VISIBLE:View.GONE);
                    } else {
                        mBtnPhoneticCorrect.setVisibility(View.GONE);
                    }

                    // The playback buttons are refreshed only after mPlayAudioPath points at the
                    // new recording, so the play button is enabled for it.
                    setBtnPlayMyVocieStatus(mPlayAudioPath);
                    mEnglishWordInfo.setEvaluateResult(result.toString());

                    setBtnPreNextStatus();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(WordDetailInfoActivity.this, "评测结果解析异常");
                }
            }
        });
    }

    public void cancelRecordAndStopPlayRecord(){
        updateRecordFinishViews();
        cancelPlayAndRecord();
    }

    @Override
    public void onViewInteract() {
        cancelRecordAndStopPlayRecord();
    }

    @Override
    public void onRecoedBegin() {
        Logger.v("hqb","hqb__WordDetailInfoActivity__onBegin");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnRecordStart.setVisibility(View.GONE);
                mBtnRecordStop.setVisibility(View.VISIBLE);
                mBtnRecordStopAnim.setVisibility(View.VISIBLE);
                mBtnRecordStopAnim.playAnimation();
                mEvaluateRecordBtnTip.setText("停止录音");
            }
        });
    }

    @Override
    public void onResult(JSONObject result) {
        Logger.v("hqb__WordDetailInfoActivity__onResult__result = "+result.toString());
        mEnglishWordInfo.setShowType(0);
        mEnglishWordInfo.setUploadAudioTimes(0);
        mEnglishWordInfo.setUploadResultTimes(0);
        if (mEnglishWordInfo != null) {
            mEnglishWordInfo.setRecordPath(mRecordPath);
            Logger.v("hqb__WordDetailInfoActivity__onResult__setRecordPath_word = "+mEnglishWordInfo.getWord()+"__mRecordPath = "+mRecordPath);
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mUploadWordRememberResultCall != null && !mUploadWordRememberResultCall.isCanceled()) {
            mUploadWordRememberResultCall.cancel();
        }
        // The analysis is posted to the UI thread and runs later, while the upload reset below
        // happens at once on the calling thread.
        analyseEvaluateResult(result);
        mEnglishWordInfo.setUploadRecordPath("");
        mEnglishWordInfo.setUploadStatus(0);
        if (result != null) {
            try {
                WordEvaluateInfo evaluateInfo = new WordEvaluateInfo();
                evaluateInfo.setWord(mEnglishWordView.getWord());
                evaluateInfo.setEvaluateResult(result.toString());
                evaluateInfo.setAudioPath(mRecordPath);
                EnglishWordEvaluateHelper.getInstance().insertEvaluateResult(evaluateInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mFrom) && mFrom.equals(FROM_WORD_REMEMBER)) {
            uploadWordRememberAudioToService(mWordPosition);
        }
    }

    @Override
    public void onSecurityException() {

    }

    /**
     * Whatever the outcome, the end of the engine session puts the record buttons back to idle on
     * the UI thread.
     */
    @Override
    public void onEnd(ResultBody resultBody) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordFinishViews();
            }
        });
    }

    @Override
    public void onRecordStop(boolean isCancel) {

    }

    @Override
    public void onPlayCompeleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnMyVoiceStopAnim.setVisibility(View.GONE);
                mBtnMyVoiceStopAnim.cancelAnimation();
            }
        });
    }

    /**
     * Runs once the word view has loaded the word. If history restore is on and a stored result
     * exists, its JSON and audio path are loaded onto the word. The top and bottom bars and
     * progress text then appear, and the panel is analysed from the word's current result. With no
     * stored result that JSON is null, so the evaluation panel is hidden.
     */
    @Override
    public void onWordSearchOver() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String word = mEnglishWordView.getWord();
                WordEvaluateInfo wordEvaluateInfo = null;
                if (mIsShowHistoryEvaluateResult) {
                    wordEvaluateInfo = EnglishWordEvaluateHelper.getInstance().queryEvaluateResult(word);
                }
                Logger.v("hqb__WordDetailInfoActivity__onWordSearchOver__wordEvaluateInfo = "+wordEvaluateInfo);
                if (null != wordEvaluateInfo) {
                    mEnglishWordInfo.setEvaluateResult(wordEvaluateInfo.getEvaluateResult());
                    JSONObject resultJsonObject = null;
                    if (!TextUtils.isEmpty(mEnglishWordInfo.getEvaluateResult())) {
                        try {
                            resultJsonObject = new JSONObject(mEnglishWordInfo.getEvaluateResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mRecordPath = wordEvaluateInfo.getAudioPath();
                    // Show type 1 words prefer the matching server record. When no record matches,
                    // they use the local JSON like every other word.
                    if (mEnglishWordInfo.getShowType() != 0) {
                        WordRememberRecordBean.WordRememberRecord wordRememberRecord = null;
                        for (WordRememberRecordBean.WordRememberRecord record:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                            if (mEnglishWordInfo.getWord().equals(record.word)) {
                                wordRememberRecord = record;
                                break;
                            }
                        }
                        if (wordRememberRecord != null) {
                            analyseEvaluateResult(wordRememberRecord);
                        } else {
                            analyseEvaluateResult(resultJsonObject);
                        }
                    } else {
                        analyseEvaluateResult(resultJsonObject);
                    }
                }
                showTopAndBottom(true);

                if (null != mWordProgress) {
                    mWordProgress.setVisibility(View.VISIBLE);
                }

                JSONObject resultJsonObject = null;
                if (!TextUtils.isEmpty(mEnglishWordInfo.getEvaluateResult())) {
                    try {
                        resultJsonObject = new JSONObject(mEnglishWordInfo.getEvaluateResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mEnglishWordInfo.getShowType() != 0) {
                    WordRememberRecordBean.WordRememberRecord wordRememberRecord = null;
                    for (WordRememberRecordBean.WordRememberRecord record:WordMasterFragment.mWordRememberRecordBean.data.word_exercise_list) {
                        if (mEnglishWordInfo.getWord().equals(record.word)) {
                            wordRememberRecord = record;
                            break;
                        }
                    }
                    if (wordRememberRecord != null) {
                        analyseEvaluateResult(wordRememberRecord);
                    } else {
                        analyseEvaluateResult(resultJsonObject);
                    }
                } else {
                    analyseEvaluateResult(resultJsonObject);
                }
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Hardware media keys work only in one build flavor. The record key clicks whichever of
        // start or stop is visible, so one key both starts and stops recording, and the play key
        // passes through to the word view.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            Logger.v("hqb__WordDetailInfoActivity__onKeyUp__keyCode = "+keyCode);
            if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
                Logger.v("hqb__WordDetailInfoActivity__onKeyUp__KEYCODE_MEDIA_RECORD");
                if (mEnglishWordView != null && mEnglishWordView.isCanRecord()) {
                    if (mBtnRecordStart != null && mBtnRecordStart.getVisibility() == View.VISIBLE) {
                        mBtnRecordStart.performClick();
                    } else if (mBtnRecordStop != null && mBtnRecordStop.getVisibility() == View.VISIBLE) {
                        mBtnRecordStop.performClick();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                Logger.v("hqb__WordDetailInfoActivity__onKeyUp__KEYCODE_MEDIA_PLAY__mEnglishWordView = "+mEnglishWordView);
                if (mEnglishWordView != null) {
                    mEnglishWordView.playKeydown();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * The focus request is built once and reused on later calls, so the same listener object is
     * registered each time. Returns whether the system granted focus.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(
                Context.AUDIO_SERVICE);
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(
                            new AudioManager.OnAudioFocusChangeListener() {
                                @Override
                                public void onAudioFocusChange(int focusChange) {
                                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                                        if (mEnglishWordView != null) {

                                        }
                                    }
                                }
                            })
                    .build();
        }
        return audioManager.requestAudioFocus(mAudioRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * The MediaPlayUtils callbacks can come from other threads, so each one changes the playing
     * animation inside runOnUiThread. Start shows it; error, finish and load failure hide it.
     */
    @Override
    public void onPlayStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnMyVoiceStopAnim != null) {
                    mBtnMyVoiceStopAnim.setVisibility(View.VISIBLE);
                    mBtnMyVoiceStopAnim.playAnimation();
                }
            }
        });
    }

    @Override
    public void onPlayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnMyVoiceStopAnim != null) {
                    mBtnMyVoiceStopAnim.setVisibility(View.GONE);
                    mBtnMyVoiceStopAnim.cancelAnimation();
                }
            }
        });
    }

    @Override
    public void onPlayFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnMyVoiceStopAnim != null) {
                    mBtnMyVoiceStopAnim.setVisibility(View.GONE);
                    mBtnMyVoiceStopAnim.cancelAnimation();
                }
            }
        });
    }

    @Override
    public void onLoadError(String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBtnMyVoiceStopAnim != null) {
                    mBtnMyVoiceStopAnim.setVisibility(View.GONE);
                    mBtnMyVoiceStopAnim.cancelAnimation();
                }
            }
        });
    }

    /**
     * Gson target for the word-remember result upload reply. A reply counts as success only when
     * errno is 0.
     */
    public class UploadWordRememberResultBean {
        public int errno;
        public int status;

        public boolean isSuccess() {
            return errno == 0;
        }
    }

    /**
     * Posts one word's score, phonetic detail and uploaded voice URL to the word-remember add
     * endpoint as a multipart form with the public device and token fields. The counter goes up
     * before each request. Every failure, bad reply or parse error calls this method again, which
     * stops at the cap. After the call that reaches the cap fails, the sync-failure toast appears:
     * attempt 1 fails at count 1 and retries, attempt 2 at count 2 retries, and attempt 3 at count
     * 3 ends with the toast.
     */
    public void uploadWordRememberResultToService(String word_key, String word, String phonetic_score
            , String my_voice_url, int score, int exercise_mode, int stage, String unit, final int wordPosition) {
        PublicParams publicParams = WordBookNetUtils.getPublicParams();
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberResultToService__word_key = "+word_key
                +"\n__word = "+word+"\n__phonetic_score = "+phonetic_score+"\n__my_voice_url = "+my_voice_url
                + "\n__score = "+score+"\n__exercise_mode = "+exercise_mode+"\n__stage = "+stage+"\n__unit = "+unit
                + "\n__sn = "+publicParams.sn+"\n__t = "+publicParams.t+"\n__device_id = "+publicParams.device_id);
        EnglishWordInfo englishWordInfo = mEnglishWordInfos.get(wordPosition);
        if (englishWordInfo.getUploadResultTimes() >= MAX_UPLOAD_TIMES) {
            Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberResultToService__MAX_UPLOAD_TIMES__word = "+word);
            return;
        }
        String url = WordBookNetUtils.DOMAIN+"v1/word_exercise_std/add";
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("sn", publicParams.sn)
                .addFormDataPart("t", publicParams.t)
                .addFormDataPart("device_id", publicParams.device_id)
                .addFormDataPart("token", publicParams.token)
                .addFormDataPart("word_key", word_key)
                .addFormDataPart("word", word)
                .addFormDataPart("phonetic_score", phonetic_score)
                .addFormDataPart("my_voice_url", my_voice_url)
                .addFormDataPart("score", String.valueOf(score))
                .addFormDataPart("exercise_mode", String.valueOf(exercise_mode))
                .addFormDataPart("stage", String.valueOf(stage))
                .addFormDataPart("unit", unit)
                .build();
        Request request = new Request.Builder().url(url)
                .method("POST",requestBody)
                .build();
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberResultToService__url = "+url+"__word = "+word);
        // The field holds only the newest call, so a cancel from onResult reaches the attempt
        // currently running.
        mUploadWordRememberResultCall = WordRememberNetUtils.getOkHttpClient(null).newCall(request);
        englishWordInfo.setUploadResultTimes(englishWordInfo.getUploadResultTimes()+1);
        mUploadWordRememberResultCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberResultToService__onFailure__word = "+word);
                uploadWordRememberResultToService(word_key, word, phonetic_score
                        , my_voice_url, score, exercise_mode, stage, unit, wordPosition);
                if (englishWordInfo.getUploadResultTimes() >= MAX_UPLOAD_TIMES) {
                    dismissUploadDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = WordRememberNetUtils.getResponseBody(response);
                Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberResultToService__onResponse__result = "+result+"__word = "+word);
                try {
                    Gson gson = new Gson();
                    UploadWordRememberResultBean uploadWordRememberResultBean = gson.fromJson(result, UploadWordRememberResultBean.class);
                    if (uploadWordRememberResultBean != null && uploadWordRememberResultBean.isSuccess()) {
                        dismissUploadDialog();
                    } else {
                        uploadWordRememberResultToService(word_key, word, phonetic_score
                                , my_voice_url, score, exercise_mode, stage, unit, wordPosition);
                        if (englishWordInfo.getUploadResultTimes() >= MAX_UPLOAD_TIMES) {
                            dismissUploadDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadWordRememberResultToService(word_key, word, phonetic_score
                            , my_voice_url, score, exercise_mode, stage, unit, wordPosition);
                    if (englishWordInfo.getUploadResultTimes() >= MAX_UPLOAD_TIMES) {
                        dismissUploadDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The dialog is created only when none exists, so the content text of later calls is ignored
     * until dismissUploadDialog clears the instance.
     */
    public void showUploadDialog(String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(mUploadDialog == null){
                        mUploadDialog = new LoadingWaitDialog(WordDetailInfoActivity.this, content);
                    }
                    mUploadDialog.show();
                } catch (Exception e) {
                    Logger.e(e,"showUploadDialog");
                }
            }
        });
    }

    /**
     * Clearing the field after dismiss lets the next showUploadDialog build a new dialog with its
     * own text.
     */
    public void dismissUploadDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != mUploadDialog && mUploadDialog.isShowing()){
                    mUploadDialog.dismiss();
                    mUploadDialog = null;
                }
            }
        });
    }

    /**
     * Uploads a word-remember recording, then hands the file URL and the phone scores taken from
     * the stored result JSON to uploadWordRememberResultToService. Calls after the cap, or for a
     * word with no recording file, return at once. Each attempt adds one to the word's audio
     * counter before subscribing. Failures call this method again until the counter reaches
     * MAX_UPLOAD_TIMES, and then the sync-failure toast is shown.
     */
    public void uploadWordRememberAudioToService(final int wordPosition) {
        EnglishWordInfo englishWordInfo = mEnglishWordInfos.get(wordPosition);
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService_word = "+englishWordInfo.getWord());
        if (englishWordInfo.getUploadAudioTimes() >= MAX_UPLOAD_TIMES) {
            Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__upload reach max times");
            return;
        }
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__word = "+englishWordInfo.getWord()
                +"__englishWordInfo.getRecordPath() = "+englishWordInfo.getRecordPath()
                +"__englishWordInfo.getUploadStatus() = "+englishWordInfo.getUploadStatus()
                +"__uploadAudioTimes = "+englishWordInfo.getUploadAudioTimes());
        String recordPath = englishWordInfo.getRecordPath();
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__recordPath = "+recordPath);
        if (TextUtil.isEmpty(recordPath)) {
            return;
        }
        File file = new File(recordPath);
        if (!file.exists()) {
            Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__return file");
            return;
        }
        englishWordInfo.setUploadAudioTimes(englishWordInfo.getUploadAudioTimes()+1);
        englishWordInfo.setUploadStatus(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Observable<RequestResult<Map<String, Object>>> observable = SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestResourceApi.class)
                .uploadReciteFile(body, SpeakRetrofit.getSpeakRecordApiSignature());
        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService2_word = "+englishWordInfo.getWord());
        // The subscription is kept so that a new onResult can unsubscribe from this upload before
        // it finishes.
        mSubscription = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__onError__e = "+e.getMessage());
                        englishWordInfo.setUploadRecordPath("");
                        englishWordInfo.setUploadStatus(2);
                        if (englishWordInfo.getUploadAudioTimes() < MAX_UPLOAD_TIMES) {
                            uploadWordRememberAudioToService(wordPosition);
                        } else {
                            dismissUploadDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(RequestResult<Map<String, Object>> mapRequestResult) {
                        Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__onNext__word = "+englishWordInfo.getWord());
                        if (mapRequestResult.data != null && mapRequestResult.errno == 0 && mapRequestResult.data.get("file_url") != null) {
                            String url = (String) mapRequestResult.data.get("file_url");
                            Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__onNext__file_url1 = "+url+"__word = "+englishWordInfo.getWord());
                            englishWordInfo.setUploadRecordPath(url);
                            englishWordInfo.setUploadStatus(3);
                            // Reads result.details[].phone[] from the stored evaluation and builds
                            // a nested array with one list per detail entry. Each phone keeps
                            // ph2alpha and score, and its char is mapped through
                            // PhConverter.phRBTransform. The word goes in as both word key and
                            // word, with exercise mode 1, the launch stage and the module name as
                            // unit.
                            String resultJson = englishWordInfo.getEvaluateResult();
                            try {
                                JSONObject jsonObject = new JSONObject(resultJson);
                                jsonObject = jsonObject.optJSONObject("result");
                                int score = jsonObject.optInt("overall");
                                JSONArray details = jsonObject.optJSONArray("details");
                                JSONArray newDetails = new JSONArray();
                                for (int i = 0; i < details.length(); i++) {
                                    JSONObject subJson = details.optJSONObject(i);
                                    JSONArray details2 = subJson.optJSONArray("phone");
                                    JSONArray newDetails2 = new JSONArray();
                                    for (int d = 0; d < details2.length(); d++) {
                                        JSONObject subsubsubJson = details2.optJSONObject(d);
                                        JSONObject newsubsubsubJson = new JSONObject();
                                        newsubsubsubJson.put("ph2alpha",subsubsubJson.optString("ph2alpha"));
                                        newsubsubsubJson.put("phchar", PhConverter.phRBTransform(subsubsubJson.optString("char")));
                                        newsubsubsubJson.put("score",subsubsubJson.optInt("score"));
                                        newDetails2.put(newsubsubsubJson);
                                    }
                                    newDetails.put(newDetails2);
                                }
                                String phonetic_score = newDetails.toString();
                                uploadWordRememberResultToService(englishWordInfo.getWord(), englishWordInfo.getWord(), phonetic_score
                                        , url, score, 1, mStage
                                        , mModuleName, wordPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (englishWordInfo.getUploadAudioTimes() < MAX_UPLOAD_TIMES) {
                                    uploadWordRememberAudioToService(wordPosition);
                                } else {
                                    dismissUploadDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                                        }
                                    });
                                }
                            }
                        } else {
                            if (mapRequestResult != null) {
                                Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__onNext__errno = "+mapRequestResult.getErrno()+"__err = "+mapRequestResult.errmsg);
                            } else {
                                Logger.v("hqb__WordDetailInfoActivity__uploadWordRememberAudioToService__onNext__backData null");
                            }
                            if (englishWordInfo.getUploadAudioTimes() < MAX_UPLOAD_TIMES) {
                                uploadWordRememberAudioToService(wordPosition);
                            } else {
                                dismissUploadDialog();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(WordDetailInfoActivity.this, "数据同步失败，请检查你的网络并重新评测");
                                    }
                                });
                            }
                            englishWordInfo.setUploadRecordPath("");
                            englishWordInfo.setUploadStatus(2);
                        }
                    }
                });
    }
}
