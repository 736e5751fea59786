/*
 * Shows one lecture's practice questions in a question WebView, times how long the learner spends
 * on them, and grades them when they are submitted. Questions come from the exercise intent extra,
 * from a cached JSON file dated today, or from a network request. Each source ends in analyseData,
 * which fills mExampleBeans and mQuestions side by side and hands the questions to the WebView.
 * The text of mRefer acts as the mode: "提交" while answering and "重新做题" while results are shown.
 * Time builds up in mUseTime across pauses, and onDestroy reports it through submitStat.
 */
package com.dralatro.microcoursevideo.activity;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.utils.TimeUtil;
import com.dralatro.baselibrary.utils.FileUtil;
import com.dralatro.common.external.WebViewCallback;
import com.dralatro.common.model.Question;
import com.dralatro.common.util.AndroidBug5497Workaround;
import com.dralatro.common.util.MediaPlayUtils;
import com.dralatro.common.view.MyQuestionWebView;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.activity.TrueBaseActivity;
import com.dralatro.general.util.ToastUtil;
import com.dralatro.microcoursevideo.R;
import com.dralatro.microcoursevideo.bean.ExampleBean;
import com.dralatro.microcoursevideo.bean.GradeBean;
import com.dralatro.microcoursevideo.bean.LectureVideoBean;
import com.dralatro.microcoursevideo.bean.MasterStarBean;
import com.dralatro.microcoursevideo.bean.SubjectBean;
import com.dralatro.microcoursevideo.dialog.ExerciseResultDialog;
import com.dralatro.microcoursevideo.dialog.MyTipDialog;
import com.dralatro.microcoursevideo.event.ExerciseEnvent;
import com.dralatro.microcoursevideo.util.MicroCourseNetUtils;
import com.dralatro.microcoursevideo.util.Utils;
import com.dralatro.microcoursevideo.view.RefreshTipView;
import com.dralatro.tiku.function.ToastManager;
import com.dralatro.uqt.UploadTools;
import com.dralatro.uqt.bean.TinyQuestionInfo;
import com.dralatro.view.ScaleOnTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the title, writing-paper and submit clicks itself, and registers as the audio player's
 * listener, whose callbacks here do nothing.
 */
public class ActivityExercise extends TrueBaseActivity implements View.OnClickListener, MediaPlayUtils.OnMediaPlayListener {

    private static final String TAG = "ActivityExercise";
    public static final String KEY_LECTURE_INFO = "lectureInfo";
    public static final String KEY_LECTURE_EXERCISE = "exercise";
    /**
     * Audio cache directory, computed on the first playAucio call and reused after that.
     */
    String localBasePath;

    /**
     * Set only when no usable exercise extra was parsed; points at the per-book, per-point cached
     * JSON.
     */
    String mExercisePath = null;

    private LectureVideoBean mLectureVideoBean;
    /**
     * One bean per loaded question, added in the same loop step as its JSON in mQuestions, so an
     * index in one list is used as an index in the other.
     */
    private ArrayList<ExampleBean> mExampleBeans = new ArrayList<>();
    private RefreshTipView mRefreshTipView;

    Button mWritingPaper;
    TextView mRefer;
    private ExerciseResultDialog mExerciseResultDialog;
    /**
     * Whole-number score from 0 to 100, set by calculateCorrectPercent before the result dialog
     * reads it.
     */
    private int mCorrectPercent;

    /**
     * Start of the current timing segment in epoch milliseconds; it is reset on resume, on load,
     * on redo and on answering again.
     */
    private long mStartTime = 0;
    /**
     * Milliseconds added up from finished segments; this value is reported as the duration.
     */
    private long mUseTime = 0;
    /**
     * 3,600,000 ms, the limit above which the result dialog shows a fixed text in place of a
     * formatted time.
     */
    private static final long ONE_HOUR_MILLISECONDS = 1000 * 60 * 60;

    /**
     * True from a successful load until refer(); onPause adds the elapsed segment only while this
     * is set.
     */
    private boolean mIsDoingExercise = false;
    private int mCurrPageIndex;

    FrameLayout webviewContainer = null;
    MyQuestionWebView myQuestionWebView = null;
    /**
     * Question JSON objects given to the WebView; each object's int "id", as a string, is the key
     * for every WebView query.
     */
    JSONArray mQuestions = new JSONArray();

    public String mExerciseStr;

    /**
     * Statistics session from Utils.newStat, created only once questions are loaded and later
     * passed to Utils.submitStat.
     */
    private HashMap<String, Object> properties;

    MyTipDialog mMyTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On the small-size flavor the window goes full screen, with the flag added before
        // super.onCreate builds the window.
        if (FlavorParams.isSmallSize()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        AndroidBug5497Workaround.assistActivity(this);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the button label so a recreated activity can tell whether results were being
        // shown.
        outState.putString("mRefer", mRefer.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String str = savedInstanceState.getString("mRefer", "");
        // Only the results mode is restored: the WebView shows answers again and the label goes
        // back to redo. Otherwise the freshly initialised state stands.
        if (str.equals("重新做题")) {
            mRefer.setText("重新做题");
            myQuestionWebView.showResult(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.activity_special_exercise_title) {
            finish();
        } else if (viewId == R.id.activity_special_exercise_writing_paper) {
        } else if (viewId == R.id.activity_special_exercise_refer) {
            // Stops any question audio before either submitting or starting again.
            MediaPlayUtils.getInstance().stop();
            if (mRefer.getText().toString().equals("提交")) {
                // With nothing loaded, the submit button does nothing.
                if (mQuestions.length() == 0) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                StringBuilder builder2 = new StringBuilder();

                // Collects 1-based positions of unanswered questions and of self-rated questions
                // that have no rating. For example, if questions 1 and 3 are unanswered, builder
                // becomes "1、3、". The trailing "、" is then removed and the text is wrapped as
                // "第1、3题…".
                for (int i = 0; i < mQuestions.length(); i++) {
                    JSONObject item = mQuestions.optJSONObject(i);
                    String id = String.valueOf(item.optInt("id", 0));
                    boolean isSelfRatingType = myQuestionWebView.isSelfRatingType(id);
                    Log.v(TAG, "ActivityExercise__id = " + id + "__isSelfRatingType = " + isSelfRatingType);
                    if (!myQuestionWebView.isQstItemAnswered(id)) {
                        builder.append(i + 1).append("、");
                    }
                    if (isSelfRatingType && !myQuestionWebView.isQstItemSelfRated(id)) {
                        builder2.append(i + 1).append("、");
                    }
                }
                // The unanswered warning takes priority, and only one dialog is shown; confirming
                // it calls refer() anyway.
                if (builder.length() != 0) {
                    String notice = builder.delete(builder.length() - 1, builder.length()).insert(0, "第").append("题还没有作答，是否确定提交?").toString();
                    showReferTipDialog(notice);
                    return;
                }
                if (builder2.length() != 0) {
                    String notice = builder2.delete(builder2.length() - 1, builder2.length()).insert(0, "第").append("题还没有自我评分，是否确定提交?").toString();
                    showReferTipDialog(notice);
                    return;
                }
                refer();

            } else {
                // Any label other than submit means results are showing. This restarts timing and
                // hides the answers so the learner can try again.
                mRefer.setText("提交");
                mStartTime = getTimeInMillis();
                myQuestionWebView.showResult(false, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        View decorView = window.getDecorView();
        //布局稳定、内容延伸到状态栏下方、沉浸模式、浅色状态栏
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        // Starts a fresh segment on every resume, so time spent paused is not counted.
        mStartTime = getTimeInMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adds the segment only during an active attempt. For example, start 10,000 and pause at
        // 70,000 add 60,000 ms.
        if (mIsDoingExercise) {
            mUseTime += (getTimeInMillis() - mStartTime);
        }
        Utils.hideSoftInput(ActivityExercise.this);
        MediaPlayUtils.getInstance().stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The tag is set only by refer(), so leaving without submitting reports a duration of 0.
        if (mRefer.getTag() == null) {
            mUseTime = 0;
        }
        submitStat();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The WebView is torn down as soon as finish is called, so nothing after this point may
        // use myQuestionWebView.
        if(myQuestionWebView!=null){
            destroyWebView(myQuestionWebView);
        }
    }

    /**
     * Views must exist first because analyseData uses mRefreshTipView and myQuestionWebView.
     * getIntentInfo must run before the cache path is built from mLectureVideoBean.
     */
    private void init() {
        initViews();
        getIntentInfo();
        mExerciseStr = getIntent().getStringExtra(KEY_LECTURE_EXERCISE);
        try {
            // A non-empty, parseable exercise extra skips the cache and the network; a parse
            // failure falls through to them.
            if(!TextUtils.isEmpty(mExerciseStr)){
                JSONObject jsonObject = new JSONObject(mExerciseStr);
                analyseData(jsonObject);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, bookId 12 and pointId 345 give the storage root followed by
        // "12/example/345.json".
        mExercisePath = Utils.getPackResStorage(ActivityExercise.this) + "" + mLectureVideoBean.getBookId() + "/example/" + mLectureVideoBean.getPointId() + ".json";
        File file = new File(mExercisePath);
        if (file.exists()) {
            JSONObject exercise = Utils.getJSONObjectFromPath(mExercisePath);
            if (exercise == null) {
                getLectureVideoExamples();
                return;
            }
            // The cache counts only if its "hqbupdatetime" falls on the same formatted date as
            // now; a missing field reads as 0 and almost always forces a refetch.
            long updateTime = exercise.optLong("hqbupdatetime", 0);
            long currTime = getTimeInMillis();
            String date = Utils.stampToDate(updateTime);
            String currDate = Utils.stampToDate(currTime);
            if (currDate.equals(date)) {
                analyseData(exercise);
            } else {
                getLectureVideoExamples();
            }
        } else {
            getLectureVideoExamples();
        }

    }

    private void initViews() {
        // The WebView is created before the container is looked up and is added only if it exists.
        initWebView();
        webviewContainer = (FrameLayout) findViewById(R.id.webview_container);

        if(myQuestionWebView!=null){
            webviewContainer.addView(myQuestionWebView);
        }

        mWritingPaper = (Button) findViewById(R.id.activity_special_exercise_writing_paper);
        mRefer = (TextView) findViewById(R.id.activity_special_exercise_refer);
        mRefer.setOnTouchListener(new ScaleOnTouchListener());

        mRefreshTipView = (RefreshTipView) findViewById(R.id.activity_special_exercise_refresh_tip);
        // The retry tip starts hidden; tapping its refresh control shows progress and requests the
        // questions again.
        mRefreshTipView.dismiss();
        mRefreshTipView.getToRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshTipView.showProgress();
                getLectureVideoExamples();
            }
        });
        mCurrPageIndex = 0;
    }


    private void showExerciseResultDialog() {


        // The writing-paper button is disabled while the result dialog is up; both dialog buttons
        // enable it again.
        mWritingPaper.setEnabled(false);
        if (mExerciseResultDialog == null) {
            // The dialog is built once and reused. Pressing back on it closes the whole activity,
            // not just the dialog.
            mExerciseResultDialog = new ExerciseResultDialog(this) {
                @Override
                public void onBackPressed() {
                    super.onBackPressed();
                    ActivityExercise.this.finish();
                }
            };
            mExerciseResultDialog.setCanceledOnTouchOutside(false);
            mExerciseResultDialog.setOnBtnClickListener(new ExerciseResultDialog.OnBtnClickListener() {

                @Override
                public void onExerciseAgain() {
                    mExerciseResultDialog.dismiss();
                    // Answering again restarts timing and hides the answers, the same as the redo
                    // branch in onClick.
                    mStartTime = getTimeInMillis();
                    mRefer.setText("提交");
                    myQuestionWebView.showResult(false, false);
                    mWritingPaper.setEnabled(true);
                }

                @Override
                public void onCheckAnalysis() {
                    mExerciseResultDialog.dismiss();
                    mRefer.setText("重新做题");
                    myQuestionWebView.showResult(true, true);
                    mWritingPaper.setEnabled(true);
                }
            });
        }
        // An event is posted each time results are shown. Grade and subject keep their defaults
        // when the lecture has no grade or subject bean.
        ExerciseEnvent exerciseEnvent = new ExerciseEnvent();
        exerciseEnvent.sid = mLectureVideoBean.getSid();
        exerciseEnvent.correctPercent = mCorrectPercent;
        exerciseEnvent.name = mLectureVideoBean.getName();
        GradeBean gradeBean = mLectureVideoBean.getGradeBean();
        if (gradeBean != null) {
            exerciseEnvent.grade = gradeBean.getId();
        }
        SubjectBean subjectBean = mLectureVideoBean.getSubjectBean();
        if (subjectBean != null) {
            exerciseEnvent.subject = subjectBean.getId();
        }
        exerciseEnvent.semester = mLectureVideoBean.getSemster();
        EventBus.getDefault().post(exerciseEnvent);
        Log.v("hqb", "hqb__exerciseEnvent__send");
        mExerciseResultDialog.show();
        // setInfo runs after show and formats the total time through getUseTimeFromMilliseconds.
        mExerciseResultDialog.setInfo(mCorrectPercent, getUseTimeFromMilliseconds(mUseTime));
    }

    private void calculateCorrectPercent() {
        int correctCount = 0;

            // Each question the WebView marks wrong is recorded through saveWrongRecord, using its
            // index to find the matching ExampleBean.
            for (int i = 0; i < mQuestions.length(); i++) {
                JSONObject item = mQuestions.optJSONObject(i);
                String id = String.valueOf(item.optInt("id", 0));

                boolean itemRight = myQuestionWebView.isQstItemRight(id);
                if (itemRight) {
                    correctCount++;
                } else {
                    Question.Item qstItem = myQuestionWebView.getQuestionItem(id);
                    saveWrongRecord(i, qstItem);
                }
            }



        // Integer division truncates, so 2 right out of 3 gives 200 / 3 = 66. It relies on refer()
        // being reached only when mQuestions is not empty.
        mCorrectPercent = correctCount * 100 / mQuestions.length();

    }

    /**
     * Reads the star count from the result dialog, so it must run after showExerciseResultDialog
     * has created that dialog.
     */
    private void saveMasterInfo() {
        if (mLectureVideoBean.getBookId() > 0) {
            MasterStarBean bean = new MasterStarBean();
            bean.setPointId(mLectureVideoBean.getPointId());
            bean.setStarNumber(mExerciseResultDialog.getStarNumber());
        }
    }

    public void sound() {
        // A one-stream SoundPool plays the report sound once it has loaded. The finally block
        // schedules release after 3.2 s even when the asset fails to open.
        final SoundPool sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            AssetFileDescriptor fd = getAssets().openFd("report_sound.mp3");
            final int id = sp.load(fd, 1);
            fd.close();
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    sp.play(id, 1, 1, 0, 0, 1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sp.release();
                }
            }, 3200);//3.2秒后释放SoundPool
        }

    }

    /**
     * The order matters. The score is computed before the dialog shows it, and the last segment is
     * added to mUseTime before the dialog formats it. saveMasterInfo needs the dialog to exist.
     */
    public void refer() {

        sound();
        calculateCorrectPercent();
        mUseTime += (getTimeInMillis() - mStartTime);
        showExerciseResultDialog();
        mIsDoingExercise = false;
        saveMasterInfo();
        // The tag marks a completed submission for onDestroy.
        mRefer.setTag("");
    }

    private void showReferTipDialog(String notice) {
        // The tip dialog is created once; the notice text is set after each show through
        // setDialog.
        if (mMyTipDialog == null) {
            mMyTipDialog = new MyTipDialog(this);
            mMyTipDialog.setOnBtnClickListener(new MyTipDialog.OnBtnClickListener() {
                @Override
                public void onConfirmDeal() {
                    mMyTipDialog.dismiss();
                    refer();
                }

                @Override
                public void onCancelDeal() {
                    mMyTipDialog.dismiss();
                }
            });
        }
        mMyTipDialog.show();
        mMyTipDialog.setDialog(true, "温馨提示", notice, "确定", "取消");
    }

    private void getIntentInfo() {
        // A missing or unparseable extra leaves a default LectureVideoBean, whose ids are then
        // used as they are.
        String lectureInfo = getIntent().getStringExtra(KEY_LECTURE_INFO);
        mLectureVideoBean = new LectureVideoBean();
        if (!TextUtils.isEmpty(lectureInfo)) {
            try {
                JSONObject obj = new JSONObject(lectureInfo);
                mLectureVideoBean.setInfo(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void getLectureVideoExamples() {
        // On success the body is parsed and analysed, and parse errors are only printed. On
        // failure a toast and the retry tip are shown.
        MicroCourseNetUtils.getLectureVideoExamples(mLectureVideoBean.getPointId() + "", new MicroCourseNetUtils.NetListener() {
            @Override
            public void onFailure(MicroCourseNetUtils.ApiType apiType) {
                showOneLineTip("获取练习题失败，请检查你的网络");
                mRefreshTipView.showTip();
            }

            @Override
            public void onSuccess(MicroCourseNetUtils.ApiType apiType, String str) {
                try {
                    JSONObject object = new JSONObject(str);
                    analyseData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void analyseData(JSONObject object) {
        mRefreshTipView.dismiss();
        // The bean list is rebuilt from scratch on every call.
        mExampleBeans.clear();
        JSONArray datas = object.optJSONArray("data");
        if (datas == null || datas.length() <= 0) {
        } else {
            for (int i = 0; i < datas.length(); i++) {
                JSONObject data = datas.optJSONObject(i);
                // Null entries are skipped for both lists, which keeps their indexes aligned.
                if (data == null) {
                    continue;
                }
                ExampleBean bean = new ExampleBean();
                bean.setInfo(data);
                mExampleBeans.add(bean);
                JSONObject jsonObject = data.optJSONObject("question");


                try {
                    // Adds hasVideo (1 when the example has a video id) and isCollect (1 when
                    // already collected under type 5) to the question JSON so the WebView can
                    // render those buttons.
                    jsonObject.put("hasVideo", !TextUtils.isEmpty(bean.getVideoBean().getVid()) ? 1 : 0);
                    jsonObject.put("isCollect", UploadTools.isQuestionAdded(ActivityExercise.this, jsonObject.optInt("id", 0), 5) ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mQuestions.put(jsonObject);
            }

            myQuestionWebView.setContent(mQuestions);

        }
        // refreshView starts timing and a statistics session only when at least one bean was
        // loaded.
        refreshView();
    }

    public void destroyWebView(WebView webView) {
        // Disables scripts and clears its data, then detaches the WebView from its parent before
        // destroy.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.clearHistory();
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }


    public void initWebView() {
        if(myQuestionWebView ==null){
            myQuestionWebView = new MyQuestionWebView(this);
            myQuestionWebView.setVerticalScrollBarEnabled(false);
            myQuestionWebView.setBackgroundColor(0);
            myQuestionWebView.setNetBasePath("http://res.example")
                    .setLocalBasePath("")
                    .setSubject(-1)
                    .setShowQstTitleName(true)
                    .setShowExampleIcon(false)
                    .showAccessoryContent(false)
                    .showAccessoryOptions(true)
                    .showSolutionAccessoryContent(false)
                    .setShowCtBtn("视频解析")
                    .setCallback(new WebViewCallback() {
                        @Override
                        public void onCtBtnClick(String idAndTpye) {
                            // The callback string has the form "id-action", for example
                            // "123-ctbtn". It must split into exactly two parts. The first part is
                            // matched against question ids, and the matching index picks the
                            // ExampleBean; the loop stops at the first match.
                            String[] split = idAndTpye.trim().split("-");
                            Log.v("hqb", "hqb__onCtBtnClick____setCallback");
                            if(split.length!=2){
                                return;
                            }
                            Log.v("hqb", "hqb__onCtBtnClick____setCallback__idAndTpye[0] = "+split[0]);
                            for(int i = 0; i<mQuestions.length(); i++){
                                JSONObject item = mQuestions.optJSONObject(i);
                                int id = item.optInt("id", 0);
                                Log.v("hqb", "hqb__onCtBtnClick____setCallback__id = "+id + "__idAndTpye[1] = "+split[1]);
                                if(split[0].equals(id+"")) {
                                    if(split[1].equals("ctbtn")) {
                                        goToVideoAnalyse(i);
                                    }else if(split[1].equals("collectbtn")){
                                        goToCollect(i, split[0]);
                                    }else if(split[1].equals("voicebtn")){
                                        playVoice(split[0]);
                                    }
                                    break;
                                }
                            }
                        }
                    });
        }

    }

    public void playAucio(String url) {
        try {
            MediaPlayUtils.getInstance().stop();
            // The base path is built from the cache directory plus "EnglishWordView" on the first
            // call and reused afterwards.
            if (TextUtils.isEmpty(localBasePath)) {
                File cacheDir = this.getCacheDir();
                String localBasePaths = "";
                if (cacheDir != null) {
                    localBasePaths = cacheDir.getAbsolutePath();
                    localBasePath = localBasePaths;
                }
                localBasePath = FileUtil.endWithFileSeparator(localBasePath) + "EnglishWordView";
            }
            // The shared player is configured again on every call, with this activity as listener,
            // downloading enabled and the "fayin" tag.
            MediaPlayUtils.getInstance().setOnMediaPlayListener(this)
                    .setBasePath(localBasePath)
                    .setBaseUrl("https://res.example")
                    .setIsDownLoad(true)
                    .setPlayTag("fayin");
            MediaPlayUtils.getInstance().play(url);
            Log.v("hqb", "hqb__onCtBtnClick__playVoice__play audio");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks every accessory of the question and calls playAucio for each non-empty speech URL.
     * Each call stops the previous playback first.
     */
    private void playVoice(String id) {
        Log.v("hqb", "hqb__onCtBtnClick__playVoice__id = "+id);
        if(myQuestionWebView!=null&&myQuestionWebView.getQuestion()!=null) {
            Question.Item qstItem = myQuestionWebView.getQuestion().getQstItem(id);
            Log.v("hqb", "hqb__onCtBtnClick__playVoice__qstItem = "+qstItem);
            if(qstItem!=null){
                ArrayList<Question.Item.Accessory> accessories = qstItem.getAccessories();
                if(accessories!=null&&accessories.size()>0){
                    for(Question.Item.Accessory accessory : accessories){
                        ArrayList<String> speechs = accessory.getSpeechs();
                        if(speechs!=null&&speechs.size()>0){
                            for(String url : speechs){
                                if(!TextUtils.isEmpty(url)){
                                    playAucio(url);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayFinish() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onSecurityException() {

    }

    @Override
    public void onLoadError(String s) {

    }

    /**
     * Toggles collection under type 5. A collected question is deleted, and any other is uploaded;
     * the item's collect flag is updated to match.
     */
    private void goToCollect(int position, String qstId) {
        ExampleBean exampleBean = mExampleBeans.get(position);
        Question.Item qstItem = myQuestionWebView.getQuestionItem(qstId);
        int qid = Integer.parseInt(qstItem.getId());
        if (UploadTools.isQuestionAdded(this, qid, 5)) {
            UploadTools.deleteItemAction(this, 1, 5, qid);
            qstItem.setCollect(false);
        } else {
            TinyQuestionInfo questionInfo = new TinyQuestionInfo(qid, qstItem.getType(), qstItem.getRole()
                    , exampleBean.getQuestion(), 5, exampleBean.getGradeBean().getId(), 0
                    , exampleBean.getSubjectBean().getId(), 0, "");
            UploadTools.uploadCollection(this, questionInfo, false);
            qstItem.setCollect(true);
        }
    }

    private void goToVideoAnalyse(int position) {
        // Ignores positions outside the bean list.
        if(position>=0&&position<mExampleBeans.size()){
            ExampleBean exampleBean = mExampleBeans.get(position);
            goToExcampleVideo(this, exampleBean);
        }
    }

    public void goToExcampleVideo(Activity cx, ExampleBean exampleBean) {
        String videoId = exampleBean.getVideoBean().getVid();

        // An example without a video id only shows a toast.
        if (TextUtils.isEmpty(videoId)) {
            ToastManager.showOneLineTip(cx, "没有精讲视频...");
            return;
        }

        VideoActivity.start(cx, videoId, exampleBean.getName(), "","",-1,false);
    }

    private void refreshView() {
        // With no questions loaded, nothing is timed and no statistics session starts.
        if (mExampleBeans == null || mExampleBeans.size() == 0) {
        } else {
            mStartTime = getTimeInMillis();
            mUseTime = 0;
            mIsDoingExercise = true;

            newStat();
        }
    }

    private void showOneLineTip(final String s) {
        // Posts the toast to the UI thread whichever thread calls this, as the network callback
        // does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ActivityExercise.this, s);
            }
        });
    }

    private void saveWrongRecord(int position, Question.Item item) {
        ExampleBean exampleBean = mExampleBeans.get(position);
        // The item id must be numeric; otherwise parseInt throws. The upload matches
        // goToCollect's, except that the last argument is true.
        int qid = Integer.parseInt(item.getId());
        TinyQuestionInfo wrongQuestionInfo = new TinyQuestionInfo(qid, item.getType(),item.getRole()
                , exampleBean.getQuestion()
                , 5, exampleBean.getGradeBean().getId(), 0, exampleBean.getSubjectBean().getId(), 0, "");
                UploadTools.uploadCollection(this, wrongQuestionInfo, true);

    }

    /**
     * Reports the example ids, the lecture point id and mUseTime, together with the session
     * created by newStat.
     */
    private void submitStat() {

        JSONArray qidList = new JSONArray();
        for (ExampleBean exampleBean : this.mExampleBeans) {
            qidList.put(exampleBean.getId());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", Utils.getStartTime(this.properties));
            jsonObject.put("courseSid", mLectureVideoBean.getPointId());
            jsonObject.put("duration", mUseTime);
            jsonObject.put("qidList", qidList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.submitStat(this.properties, jsonObject, "pageDur");
    }

    private void newStat() {
        if (this.mExampleBeans == null || mExampleBeans.size() == 0) {
            return;
        }
        // A session is opened only when questions exist, so properties stays null otherwise.
        this.properties = Utils.newStat("exercise");
    }

    /**
     * Current time as epoch milliseconds.
     */
    public static long getTimeInMillis() {
        Date date = new Date();
        return date.getTime();
    }

    public static String getUseTimeFromMilliseconds(long useTime) {
        // Below one hour, for example 90,000 ms, the time is formatted by TimeUtil; an hour or
        // more gives a fixed text.
        if (useTime < ONE_HOUR_MILLISECONDS) {
            return TimeUtil.formatTime(useTime);
        } else {
            return "超过1小时";
        }
    }
}
