/*
 * Shows the dictionary entry for one word passed in as an argument and runs a record-and-score
 * pronunciation exercise under it. The record button calls startRecord, which builds a unique file
 * path and asks the engine from SingEngineUtils.getInstance() to review the word. The engine then
 * reports back through onRecoedBegin, onResult, onEnd and onPlayCompeleted, each of which posts
 * its view changes to the UI thread. onResult draws the score with analyseEvaluateResult and
 * stores it with EnglishWordEvaluateHelper, and onWordSearchOver reloads the stored result for the
 * word once the word view has finished its lookup. mRecordPath, mPlayAudioPath and
 * mEnglishWordInfo carry state between these callbacks, so the fragment registers itself as the
 * engine's result listener again before each recording or playback.
 */
package com.dralatro.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dralatro.R;
import com.dralatro.data.WordEvaluateInfo;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.room.wordbook.EnglishWordEvaluateHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.homework.bean.EnglishWordInfo;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.PhConverter;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.PronounceCorrectWindow;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.vip.VipInfoHelper;
import com.dralatro.utils.ToastUtil;
import com.dralatro.utils.Utils;
import com.dralatro.view.EnglishWordView;
import com.dralatro.view.ScaleOnTouchListener;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own listener for the engine callbacks, its button clicks and the word view's
 * events, so all of them share the fields below.
 */
public class GetWordDetailInfoFragment extends RxFragment implements View.OnClickListener, SingEngineUtils.MyResultListener, EnglishWordView.ViewInteractListener, EnglishWordView.OnViewListener {
    Activity mActivity;
    View mRootView;
    TextView mTopBack;
    RelativeLayout mCollection;
    ImageView mCollectionImg;
    ProgressBar mCollectionLoading;
    TextView mCollectionTv;
    RelativeLayout mWordRoot;
    EnglishWordView mEnglishWordView;
    EnglishWordInfo mEnglishWordInfo;

    RelativeLayout mBgWordScore;
    LinearLayout mBottomLayout;

    LinearLayout mEvaluateLayout;
    TextView mEvaluateScore;
    TextView mEvaluateRecordBtnTip;
    TextView mScorePhonetic;
    LottieAnimationView mBtnPhoneticCorrect;
    TextView mScoreTip;

    ImageButton mBtnRecordStart;
    ImageButton mBtnRecordStop;
    LottieAnimationView mBtnRecordStopAnim;
    LottieAnimationView mBtnMyVoiceStopAnim;
    ImageButton mBtnMyVoicePlayNon;
    ImageButton mBtnMyVoicePlay;

    TextView mVip2;

    /**
     * Path of the recording whose score is shown. It is set only when an evaluation succeeds, so
     * the play button replays the last scored take and never one still being recorded.
     */
    String mPlayAudioPath;
    RelativeLayout mRoot;

    String mWord;
    /**
     * Path of the current or latest recording. startRecord, the correction window callback and a
     * restored stored result all overwrite it, and onResult saves whatever it holds at that
     * moment.
     */
    String mRecordPath;
    String mRecordDir;

    /**
     * Built lazily on the first focus request and then reused for every later request.
     */
    private AudioFocusRequest mAudioRequest;

    /**
     * The word goes under the "word" key, which onCreate reads back; an instance made without this
     * factory has no arguments, so mWord and mEnglishWordInfo stay null.
     */
    public static GetWordDetailInfoFragment getInstance(String word) {
        GetWordDetailInfoFragment fragment = new GetWordDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("word", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned instance is discarded, so the call runs only for its side effect of
        // obtaining the shared engine before any recording starts.
        SingEngineUtils.getInstance();
        mActivity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives an empty word rather than null.
            mWord = bundle.getString("word", "");
            mEnglishWordInfo = new EnglishWordInfo();
            mEnglishWordInfo.setWord(mWord);
        }

        // Recordings go in a "wordbookrecord" subfolder of the cache directory; mkdirs also
        // creates missing parents, and its boolean result is ignored.
        mRecordDir = Utils.getCacheDir(mActivity);
        mRecordDir += File.separator + "wordbookrecord";
        File recordDir = new File(mRecordDir);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_get_word_detail_info, container, false);
        mRoot = mRootView.findViewById(R.id.root);

        //顶部标题栏
        mCollection = mRootView.findViewById(R.id.collection);
        mCollectionImg = mRootView.findViewById(R.id.collection_img);
        mCollectionLoading = mRootView.findViewById(R.id.collection_loading);
        mCollectionTv = mRootView.findViewById(R.id.collection_tv);
        mWordRoot = mRootView.findViewById(R.id.word_root);
        mTopBack = mRootView.findViewById(R.id.top_back);
        mTopBack.setOnTouchListener(new ScaleOnTouchListener());
        mTopBack.setOnClickListener(this);
        //底部发音评测
        mBgWordScore = mRootView.findViewById(R.id.bg_word_score);
        mBottomLayout = mRootView.findViewById(R.id.bottom_layout);
        mEvaluateLayout = mRootView.findViewById(R.id.evaluate_layout);
        mEvaluateScore = mRootView.findViewById(R.id.evaluate_score);
        mScorePhonetic = mRootView.findViewById(R.id.score_phonetic);
        mScoreTip = mRootView.findViewById(R.id.score_tip);
        mBtnRecordStart = mRootView.findViewById(R.id.btn_record_start);
        mBtnRecordStart.setOnTouchListener(new ScaleOnTouchListener());
        mBtnRecordStart.setOnClickListener(this);
        mBtnRecordStop = mRootView.findViewById(R.id.btn_record_stop);
        mBtnRecordStop.setOnTouchListener(new ScaleOnTouchListener());
        mBtnRecordStop.setOnClickListener(this);
        mBtnRecordStopAnim = mRootView.findViewById(R.id.btn_record_stop_anim);
        mEvaluateRecordBtnTip = mRootView.findViewById(R.id.evaluate_record_btn_tip);
        mBtnMyVoiceStopAnim = mRootView.findViewById(R.id.btn_my_voice_stop);

        mBtnMyVoicePlayNon = mRootView.findViewById(R.id.btn_my_voice_play_non);
        mBtnMyVoicePlay = mRootView.findViewById(R.id.btn_my_voice_play);
        mBtnMyVoicePlay.setOnTouchListener(new ScaleOnTouchListener());
        mBtnMyVoicePlay.setOnClickListener(this);
        mVip2 = mRootView.findViewById(R.id.vip2);
        mVip2.setOnTouchListener(new ScaleOnTouchListener());
        mVip2.setOnClickListener(this);
        mBtnPhoneticCorrect = mRootView.findViewById(R.id.btn_phonetic_correct);
        mBtnPhoneticCorrect.setOnTouchListener(new ScaleOnTouchListener());
        mBtnPhoneticCorrect.setOnClickListener(this);
        //中部词条解释
        mEnglishWordView = new EnglishWordView(mActivity, mEnglishWordInfo);
        mEnglishWordView.setCollectionWidget(mCollection, mCollectionImg, mCollectionLoading, mCollectionTv);
        mEnglishWordView.setViewInteractListener(this);
        mEnglishWordView.setOnViewListener(this);
        mEnglishWordView.setIsAddToHistory(false);
        mWordRoot.addView(mEnglishWordView);

        return mRootView;
    }

    /**
     * On show, the collection bar comes back only if its tag is non-null, so it stays hidden until
     * something has tagged it; on hide, both the bar and the bottom panel are always hidden.
     */
    public void showTopAndBottom(boolean isShow) {
        if (isShow) {
            if (mCollection.getTag() != null) {
                mCollection.setVisibility(View.VISIBLE);
            }
        } else {
            mCollection.setVisibility(View.GONE);
        }
        mBottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Synchronized on the fragment instance, so two cancel calls made from different threads
     * cannot overlap.
     */
    private synchronized void cancelRecord() {
        SingEngineUtils.getInstance().cancelRecord();
    }

    /**
     * Cancelling the recording and then stopping playback means no earlier recording or playback
     * is still running when a new one starts.
     */
    private void cancelPlayAndRecord() {
        cancelRecord();
        stopPlayRecord();
    }

    /**
     * Pauses the word view's own audio first, so its sound cannot go into the microphone or clash
     * with the engine.
     */
    public void startRecord() {
        mEnglishWordView.onPause();
        cancelPlayAndRecord();
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        // The name has the form <millis>-<0..99999>.<audio type>; the random suffix keeps two
        // recordings started in the same millisecond from sharing a file.
        mRecordPath = mRecordDir + "/" + System.currentTimeMillis() + "-" +((int) (Math.random() * 100000)) + "." + RBSingEngine.getAudioType().getValue();
        Log.v("dev","dev__GetWordDetailInfoFragment__startRecord__mRecordPath = " + mRecordPath);
        singEngineUtils.setRecordFilePath(mRecordPath);
        // The listener is set again on every call because the engine instance is shared and
        // another screen may have replaced it.
        singEngineUtils.setOnResultListener(this);
        singEngineUtils.startWordReview(mEnglishWordInfo.getWord(), 100);
    }

    private void stopRecord() {
        Log.v("dev","dev__GetWordDetailInfoFragment__stopRecord");
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        singEngineUtils.stopRecord();
    }

    public void playMyVoice(String filePath) {
        // AudioFocusRequest exists only from API 26; the test is strictly greater than 26, so API
        // 26 itself skips the request, and the returned grant result is ignored.
        if (Build.VERSION.SDK_INT > 26) {
            requestAudioFocus();
        }
        // An empty path or a deleted file shows a toast and changes no view state.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.showToast(mActivity, "文件不存在");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showToast(mActivity, "文件不存在");
            return;
        }
        // Puts the record controls back to idle before playback, because starting playback also
        // cancels any recording in progress.
        updateRecordFinishViews();
        mEnglishWordView.onPause();
        cancelPlayAndRecord();
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        singEngineUtils.setOnResultListener(this);
        // The visibility of this animation doubles as the "is playing" flag that onClick checks to
        // choose between stop and play.
        mBtnMyVoiceStopAnim.setVisibility(View.VISIBLE);
        mBtnMyVoiceStopAnim.playAnimation();
        singEngineUtils.playRecord(filePath);
    }

    public void stopPlayRecord() {
        mBtnMyVoiceStopAnim.setVisibility(View.GONE);
        mBtnMyVoiceStopAnim.cancelAnimation();
        SingEngineUtils singEngineUtils = SingEngineUtils.getInstance();
        singEngineUtils.stopPlayRecord();
    }

    /**
     * Returns the record controls to idle: start button shown, stop button and its animation
     * hidden, tip text reset.
     */
    public void updateRecordFinishViews() {
        mBtnRecordStart.setVisibility(View.VISIBLE);
        mBtnRecordStop.setVisibility(View.GONE);
        mBtnRecordStopAnim.setVisibility(View.GONE);
        mBtnRecordStopAnim.cancelAnimation();
        mEvaluateRecordBtnTip.setText("点击跟读");
    }

    /**
     * Shows the disabled play button when the path is empty or the file no longer exists on disk,
     * and the working one otherwise.
     */
    public void setBtnPlayMyVocieStatus(String audioPath) {
        if (TextUtils.isEmpty(audioPath) || !new File(audioPath).exists()) {
            mBtnMyVoicePlayNon.setVisibility(View.VISIBLE);
            mBtnMyVoicePlay.setVisibility(View.GONE);
        } else {
            mBtnMyVoicePlayNon.setVisibility(View.GONE);
            mBtnMyVoicePlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing once the fragment has no activity; otherwise all parsing and view updates run
     * inside a UI-thread runnable, because engine callbacks call this directly.
     */
    private void analyseEvaluateResult(final JSONObject result) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRecordFinishViews();
                try {
                    if (result != null && RecordResultUtil.isSuccess(result)) {
                        // A negative overall score counts as an error: a toast is shown and the
                        // method returns after only resetting the record buttons.
                        int score = RecordResultUtil.getOverAll(result);
                        if (score < 0) {
                            ToastUtil.showToast(mActivity, "评测分数异常");
                            return;
                        }
                        JSONArray wordArr = RecordResultUtil.getWordsDetail(result);
                        // Builds one list of phoneme and score pairs per word in the result, which
                        // Utils turns into coloured phonetic text.
                        List<List<ScorePhonetic>> phonetics = new ArrayList<>();
                        if (wordArr != null && wordArr.length() > 0) {
                            for (int i = 0; i < wordArr.length(); i++) {
                                JSONObject word = wordArr.getJSONObject(i);
                                // org.json's getJSONArray throws when "phone" is absent instead of
                                // returning null, so such a word ends in the catch below rather
                                // than being skipped.
                                if (word != null && word.getJSONArray("phone") != null) {
                                    List<ScorePhonetic> wordPhonetics = new ArrayList<>();
                                    for (int j = 0; j < word.getJSONArray("phone").length(); j++) {
                                        JSONObject phoneticItem = word.getJSONArray("phone").getJSONObject(j);
                                        ScorePhonetic scorePhonetic = new ScorePhonetic();
                                        scorePhonetic.phchar = PhConverter.phTransform(phoneticItem.getString("char"));
                                        scorePhonetic.score = phoneticItem.getInt("score");
                                        wordPhonetics.add(scorePhonetic);
                                    }
                                    phonetics.add(wordPhonetics);
                                }
                            }
                        }

                        // Only a successful evaluation turns the recording into the playable one
                        // and stores it on the shared word info.
                        mEnglishWordInfo.setRecordPath(mRecordPath);
                        mPlayAudioPath = mRecordPath;
                        // The same canUseFunction(14, 2) check gates the correction window in
                        // onClick; when it is false, the score and phonetics are replaced with
                        // "??" and the upgrade button is shown.
                        boolean functionControl = ModuleControlHelper.canUseFunction(14, 2);
                        Log.v("dev","dev__GetWordDetailInfoFragment__analyseEvaluateResult__JSONObject__canUseFunction = " + functionControl);
                        mEvaluateLayout.setVisibility(View.VISIBLE);
                        mVip2.setVisibility(functionControl ? View.GONE : View.VISIBLE);//无权限时不显示解析
                        if (functionControl) {
                            // Score bands: 80 and above uses the green style, 60 to 79 the orange
                            // one and below 60 the red one; for example, 72 fails the first test
                            // and passes the second.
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
                            mScorePhonetic.setText(Utils.getPhoneticScoreColorSpannable(phonetics));
                        } else {
                            mScorePhonetic.setText("??");
                            mBgWordScore.setBackgroundResource(R.drawable.bg_word_score_1);
                            mScoreTip.setText("开通会员可查看解析");
                            mBottomLayout.setBackgroundColor(Color.parseColor("#F6F9FF"));
                            mEvaluateScore.setText("??");
                        }
                        Log.v("dev","dev__test---hasOnlineFayin--score = " + score);
                        // The correction button appears only when the word view has online audio
                        // and the score is below 75, so 74 shows it and 75 hides it; this happens
                        // even without the permission, in which case a click shows the upgrade
                        // dialog.
                        if (mEnglishWordView.hasOnlineFayin()) {
                            mBtnPhoneticCorrect.setVisibility(score < 75 ? View.VISIBLE : View.GONE);
                        } else {
                            mBtnPhoneticCorrect.setVisibility(View.GONE);
                        }

                        setBtnPlayMyVocieStatus(mPlayAudioPath);

                        // The raw result is kept as a string so that the correction window can
                        // parse it again later.
                        mEnglishWordInfo.setEvaluateResult(result.toString());
                    } else {
                        // A null or failed result hides the score panel and resets the background,
                        // so no earlier score stays on screen.
                        mBottomLayout.setBackgroundColor(Color.parseColor("#fcfcfc"));
                        mEvaluateLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parse error stops the update part way through, so views already changed
                    // in this run keep their new state.
                    e.printStackTrace();
                    ToastUtil.showToast(mActivity, "评测结果解析异常");
                }
            }
        });
    }

    /**
     * Public reset that cancels the recording and playback and puts the record controls back to
     * idle.
     */
    public void cancelRecordAndStopPlayRecord() {
        updateRecordFinishViews();
        cancelPlayAndRecord();
    }

    /**
     * Kept in a field so that onPause can dismiss the window if it is still open.
     */
    PronounceCorrectWindow window;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        } else if (id == R.id.btn_record_start) {
            // Refuses to evaluate when the word view has no entry data for the word.
            if (mEnglishWordView.isDataEmpty()) {
                ToastUtil.showToast(mActivity, "该单词不存在数据，不能评测");
                return;
            }
            startRecord();
        } else if (id == R.id.btn_record_stop) {
            stopRecord();
        } else if (id == R.id.btn_my_voice_play) {
            // A visible stop animation means playback is running, so the same button acts as a
            // stop toggle.
            if (mBtnMyVoiceStopAnim.getVisibility() == View.VISIBLE) {
                stopPlayRecord();
            } else {
                playMyVoice(mPlayAudioPath);
            }
        } else if (id == R.id.vip2) {
            VipInfoHelper.getInstance().showJumpVipDialog(mActivity, dialogInterface -> {});
        } else if (id == R.id.btn_phonetic_correct) {
            boolean canUse = ModuleControlHelper.canUseFunction(14, 2) ;//是否可以跳过绿钻弹窗
            if (!canUse) {
                VipInfoHelper.getInstance().showJumpVipDialog(mActivity, dialogInterface -> {});
                return;
            }
            int margin = DensityUtil.dpToPx(8);
            JSONObject obj = null;
            try {
                // If the stored result is null or does not parse, obj stays null and the window is
                // created with null.
                obj = new JSONObject(mEnglishWordInfo.getEvaluateResult());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Width is the root width minus 8 dp on each side; showAsDropDown offsets the window
            // down by its own height from the root anchor.
            window = new PronounceCorrectWindow(mActivity, obj, "https://content.example" + mEnglishWordInfo.getUk_word_sound(), "https://content.example" + mEnglishWordInfo.getUs_word_sound(), true);
            //左右留出间距
            window.setWidth(mRoot.getWidth() - margin * 2);
            window.setHeight(DensityUtil.dpToPx(553));
            //使它在父窗口下方
            window.showAsDropDown(mRoot, margin, window.getHeight());
            //下一步时关闭窗口
            window.setNextAction(() -> {
                window.dismiss();
                return true;
            });
            //录音结束回调
            window.setUpdateListener((result, voiceFile) -> {
                mRecordPath = voiceFile;
                onResult(result);
                Log.v("dev","dev__GetWordDetailInfoFragment__onClick__voiceFile = " + voiceFile);
                return true;
            });
            //窗口关闭时恢复背景
            window.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            });
            //设置阴影
            WindowManager.LayoutParams p = mActivity.getWindow().getAttributes();
            p.alpha = .7f;
            mActivity.getWindow().setAttributes(p);
        }
    }

    @Override
    public void onRecoedBegin() {
        Log.v("dev", "dev__GetWordDetailInfoFragment__onBegin");
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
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
    }

    @Override
    public void onRecordStop(boolean isCancel) {
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        Log.v("dev","dev__GetWordDetailInfoFragment__onResult__jsonObject = " + jsonObject);
        analyseEvaluateResult(jsonObject);
        if (jsonObject != null) {
            try {
                WordEvaluateInfo info = new WordEvaluateInfo();
                info.setWord(mEnglishWordView.getWord());
                info.setEvaluateResult(jsonObject.toString());
                info.setAudioPath(mRecordPath);
                EnglishWordEvaluateHelper.getInstance().insertEvaluateResult(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEnd(ResultBody resultBody) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRecordFinishViews();
                }
            });
        }
    }

    @Override
    public void onPlayCompeleted() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBtnMyVoiceStopAnim.setVisibility(View.GONE);
                    mBtnMyVoiceStopAnim.cancelAnimation();
                }
            });
        }
    }

    @Override
    public void onViewInteract() {
        cancelRecordAndStopPlayRecord();
    }

    @Override
    public void onWordSearchOver() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String word = mEnglishWordView.getWord();
                    WordEvaluateInfo wordEvaluateInfo = EnglishWordEvaluateHelper.getInstance().queryEvaluateResult(word);
                    Log.v("dev","dev__GetWordDetailInfoFragment__onWordSearchOver__wordEvaluateInfo = " + wordEvaluateInfo);
                    if (wordEvaluateInfo != null) {
                        JSONObject jsonObject = null;
                        mEnglishWordInfo.setEvaluateResult(wordEvaluateInfo.getEvaluateResult());
                        // An empty stored result leaves jsonObject null, so analyseEvaluateResult
                        // hides the score panel.
                        if (!TextUtils.isEmpty(mEnglishWordInfo.getEvaluateResult())) {
                            try {
                                jsonObject = new JSONObject(mEnglishWordInfo.getEvaluateResult());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Set before analysing so that the success branch turns the stored audio
                        // into the playable recording.
                        mRecordPath = wordEvaluateInfo.getAudioPath();
                        analyseEvaluateResult(jsonObject);
                    }
                    showTopAndBottom(true);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEnglishWordView != null) {
            mEnglishWordView.onPause();
        }
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEnglishWordView != null) {
            mEnglishWordView.onResume();
        }
    }

    /**
     * Same effect as cancelRecordAndStopPlayRecord, but cancels the audio before resetting the
     * controls.
     */
    public void pausePlayAndRecord() {
        cancelPlayAndRecord();
        updateRecordFinishViews();
    }

    /**
     * Maps a hardware key to whichever record button is visible; performClick sends it through
     * onClick, so the empty-data check still applies.
     */
    public void recordKeydown() {
        if (mEnglishWordView != null && mEnglishWordView.isCanRecord()) {
            if (mBtnRecordStart != null && mBtnRecordStart.getVisibility() == View.VISIBLE) {
                mBtnRecordStart.performClick();
            } else if (mBtnRecordStop != null && mBtnRecordStop.getVisibility() == View.VISIBLE) {
                mBtnRecordStop.performClick();
            }
        }
    }

    public void playKeydown() {
        if (mEnglishWordView != null) {
            mEnglishWordView.playKeydown();
        }
    }

    /**
     * Gets the AudioManager from the application context; the request holds full-gain focus with a
     * listener that ignores focus changes, and the method returns true only if focus was granted.
     */
    private boolean requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                            // 焦点变化时不做处理
                        }
                    }).build();
        }

        int result = mAudioManager.requestAudioFocus(mAudioRequest);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
