/*
 * Runs one practice session for a single phonetic symbol across seven pages: page 0 is the symbol
 * itself, pages 1 to 5 are its example words, and page 6 is a sentence. Word data comes from the
 * local cache when it is still valid, or else from the network. Each recording goes to the speech
 * engine, which returns a score in a callback; that callback hands off to the main-thread handler,
 * which updates the cards and uploads the audio. The uploaded audio and the score are then stored
 * as one PhoneticBean per page. Submitting sends the stored beans, plus a scored homework answer
 * in homework mode, and opens the completion screen once the needed uploads are done.
 */
package com.dralatro.phoneticlearning.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.PermissionUtils;
import com.dralatro.general.manger.SnackBarPopWinManager;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.room.phonetic.PhoneticAvgScoreBeanHelper;
import com.dralatro.general.room.phonetic.PhoneticBean;
import com.dralatro.general.room.phonetic.PhoneticBeanHelper;
import com.dralatro.general.room.phonetic.PhoneticWordBean;
import com.dralatro.general.room.phonetic.PhoneticWordBeanHelper;
import com.dralatro.general.utils.Config;
import com.dralatro.general.utils.FastClickCheckUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.SaveConfig;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.widget.TimingCircleProgressBar;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.phoneticlearning.R;
import com.dralatro.phoneticlearning.adapter.ViewPagerCardAdapter;
import com.dralatro.phoneticlearning.bean.OralResultBean;
import com.dralatro.phoneticlearning.bean.OralResultDetailBean;
import com.dralatro.phoneticlearning.bean.OralResultPhoneBean;
import com.dralatro.phoneticlearning.bean.RecordBean;
import com.dralatro.phoneticlearning.bean.ResponseData;
import com.dralatro.phoneticlearning.bean.SpeakTypeBean;
import com.dralatro.phoneticlearning.retrofit.MyDataApi;
import com.dralatro.phoneticlearning.retrofit.MyDataRetrofit;
import com.dralatro.phoneticlearning.retrofit.PwordApi;
import com.dralatro.phoneticlearning.retrofit.WordRetrofit;
import com.dralatro.phoneticlearning.utils.Sound;
import com.dralatro.phoneticlearning.utils.Utils;
import com.dralatro.phoneticlearning.view.CardTransformer;
import com.dralatro.phoneticlearning.view.NoTouchViewPager;
import com.dralatro.rbvoicereview.RBSingEngine;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PractiseActivity extends BaseActivity {
    /**
     * Debounce window in milliseconds, shared by startOral, stopOral and onKeyUp through
     * lastKeyDownTime, so a key press and a tap close together count only once.
     */
    private static final long KEY_DOWN_TIME_INTERVAL = 800;
    /**
     * The two message codes are distinct single bits (65536 and 131072), so they cannot clash with
     * each other.
     */
    public static final int MSG_ORAL_SUCCESS = 1 << 16;
    public static final int MSG_IS_COMPLETE = 1 << 17;

    NoTouchViewPager mViewCard;
    List<PhoneticWordBean> wordBean;
    TextView tv_record;
    TextView tv_stop_oral;
    TextView tv_my_play;
    Sound sound;
    String keyWord;
    List<PhoneticBean> beans;
    TextView tv_submit;
    ArrayList<GeneralHomeWorkResult> result;
    ViewPagerCardAdapter adapter;
    TimingCircleProgressBar tv_my_play_time;
    RecordBean recordBean;
    ImageView tv_voice;
    ConstraintLayout cl_voice;
    ConstraintLayout cl_my_record;
    TextView tv_sign;
    AnimationDrawable animationDrawable;
    boolean isEn;
    long startTime;
    long submitTime;
    int score;
    AlertDialog scoreDialog;
    RelativeLayout rl_loading;
    String homeworkId;
    LottieAnimationView lav_record;
    SingEngineUtils engineUtils;
    /**
     * Index of the shown page as tracked by nextView and lastView. It is kept separate from
     * mViewCard's own current item, and only those two methods keep the two in step.
     */
    int position;
    RelativeLayout iv_last;
    RelativeLayout iv_next;
    /**
     * Time of the last accepted record, stop or media-key action. Zero lets the next check pass
     * whatever the clock reads.
     */
    private long lastKeyDownTime = 0;
    String TAG = "jng_PractiseActivity";
    /**
     * Holds the latest engine result per reference text. Results are replaced rather than
     * appended, so re-recording a page leaves a single entry for it.
     */
    List<RecordBean> recordBeanList = new ArrayList<>();
    /**
     * Set on the first recording attempt and never cleared by a finished recording. Once it is
     * set, leaving the screen by the back button or back key shows the confirm dialog.
     */
    boolean isStartRecord = false;

    /**
     * Built on the main thread during construction, so both messages are handled there, even when
     * they are sent from engine callbacks.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ORAL_SUCCESS) {
                // Uploads the audio just recorded for the current page. The stored PhoneticBean
                // for that page is only written once the upload returns.
                getFileUrl();
                // Page 6 is the sentence. Scoring it is what reveals the submit button, while
                // pages 0 to 5 only update their card score.
                if (mViewCard.getCurrentItem() == 6) {
                    adapter.setSenScore(mViewCard.getCurrentItem(), recordBean.getResult());
                    tv_submit.setVisibility(View.VISIBLE);
                } else {
                    Log.d(TAG, "run: 2222 " + mViewCard.getCurrentItem() + "   " + recordBean.getResult());
                    tv_sign.setVisibility(View.GONE);
                    adapter.setWordScore(mViewCard.getCurrentItem(), recordBean.getResult());
                }
                cl_my_record.setVisibility(View.VISIBLE);
                // The next arrow appears only after a result exists, and never on the last page.
                // Together with the next-arrow handler, this makes the user record each page
                // before moving on.
                if (position != adapter.getCount() - 1) {
                    iv_next.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == MSG_IS_COMPLETE) {
                Log.d(TAG, "toSubmit 444");
                // Runs from toSubmit's message, after toSubmit has loaded beans, so the homework
                // score is built from the stored records.
                upLoadHomeWork();
            }
        }
    };
    boolean isClickMyVoice = false;
    boolean isDialogShow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise);
        // Start of the session. upLoadHomeWork subtracts it from the submit time to report the
        // total time spent.
        startTime = System.currentTimeMillis();
        Config.IS_FROM_HOMEWORK = getIntent().getBooleanExtra("isFromHomework", false);
        homeworkId = getIntent().getStringExtra("homeworkId");
        isEn = SaveConfig.getInstance(this).isAccentEn();
        try {
            Config.VERSION_CODE = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
            Config.APPLICATION_ID = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
            if (Config.IS_FROM_HOMEWORK) {
                //作业模式下使用作业课件数据中的音标口音
                SpeakTypeBean coursewareData = HomeWorkHelper.getCoursewareData(SpeakTypeBean.class);
                // A speak_type of 0 selects the English accent. Any other value selects the other
                // accent.
                isEn = coursewareData.getSpeak_type() == 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        keyWord = getIntent().getStringExtra("word");
        if (TextUtil.emptyIfNull(keyWord).equals("")) {
            ToastUtil.showShortTip("音标数据为空");
            finish();
        }

        Log.w(TAG, "setOnClickListener keyWord: " + keyWord + "   isEn: " + isEn + "  startTime: " + startTime
                + "  \n " + Config.IS_FROM_HOMEWORK + "   homeworkId: " + homeworkId + "  resId: " + getIntent().getStringExtra("resId"));
        animationDrawable = new AnimationDrawable();
        // Clears records stored earlier for this symbol, so toSubmit and the back-button count see
        // only this session's recordings.
        PhoneticBeanHelper.getInstance().deleteWord(keyWord);
        engineUtils = SingEngineUtils.getInstance();
        sound = Sound.getIntance();
        rl_loading = findViewById(R.id.rl_loading);
        getWordInfo();
    }

    private void getWordInfo() {
        wordBean = PhoneticWordBeanHelper.getInstance().getAll(keyWord);
        Log.w(TAG, "getWordInfo: 000" + wordBean.size());

        // The cache is used only when it holds exactly five words, matches the configured word
        // list, and the daily first-learn check returns false. Otherwise the words are fetched
        // again.
        if (wordBean != null && wordBean.size() == 5) {
            boolean isChange = dataHasChange();
            if (isChange) {
                // Stale words are removed before the refetch, so insertAll below does not mix old
                // and new rows.
                PhoneticWordBeanHelper.getInstance().deleteAll(keyWord);
            }
            if (!isChange && !Utils.isTodayFirstLearn(this, "getWord")) {
                sortWords(wordBean, keyWord);
                initView();
                setOnListener();
                return;
            }
        }
        Log.w(TAG, "getWordInfo: 111 ");
        // The request parameter is the comma-separated word list configured for this symbol. The
        // same list later drives dataHasChange and sortWords.
        WordRetrofit.getInstance(this).createRequest(PwordApi.class).getWordInfo(Config.word_map.get(keyWord))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<List<PhoneticWordBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError: " + e.getMessage());
                        e.printStackTrace();
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("获取单词数据失败");
                    }

                    @Override
                    public void onNext(ResponseData<List<PhoneticWordBean>> result) {
                        if (result.getOk() == 1 && result.getData() != null && result.getData().size() > 0) {
                            wordBean = result.getData();
                            for (PhoneticWordBean bean : wordBean) {
                                // Tags each word with the symbol before caching it, because the
                                // cache is queried by keyWord.
                                bean.setKeyWord(keyWord);
                            }

                            sortWords(wordBean, keyWord);
                            PhoneticWordBeanHelper.getInstance().insertAll(wordBean);

                            // The views and listeners are set up only after wordBean is filled,
                            // because the adapter and getFilePath index into it.
                            initView();
                            setOnListener();
                        } else {
                            ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", result.getMsg()));
                        }
                    }
                });
    }

    /**
     * Reports a change when the cached count differs from the configured list or when any cached
     * word is missing from it. For example, five cached words against a list of six gives true at
     * once.
     */
    private boolean dataHasChange() {
        String word_map = Config.word_map.get(keyWord);
        String[] split = word_map.split(",");
        if (split.length == wordBean.size()) {
            for (int i = 0; i < wordBean.size(); i++) {
                String word = wordBean.get(i).getWord();
                boolean isContainWord = false;
                for (String spWord : split) {
                    if ((spWord).equals(word)) {
                        isContainWord = true;
                        break;
                    }
                }
                if (!isContainWord) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Orders words by their position in the configured comma list, and words not in that list go
     * last. For example, with the list "cat,bag,hat" and the words [hat, dog, cat], the keys are
     * 2, MAX_VALUE and 0, which gives [cat, hat, dog].
     */
    private void sortWords(List<PhoneticWordBean> wordBean, String keyWord) {
        String word_map = Config.word_map.get(keyWord);
        String[] split = word_map.split(",");
        Map<String, Integer> indexMap = new HashMap<>();
        for (int i = 0; i < split.length; i++) {
            indexMap.put(split[i], i);
        }

        wordBean.sort((a, b) -> {
            Integer index1 = indexMap.get(a.getWord());
            Integer index2 = indexMap.get(b.getWord());
            index1 = index1 == null ? Integer.MAX_VALUE : index1;
            index2 = index2 == null ? Integer.MAX_VALUE : index2;
            return Integer.compare(index1, index2);
        });
    }

    /**
     * Moves one page forward. The last arrow becomes visible once past page 0, the next arrow
     * hides on the final page, and the new page's reference audio then plays.
     */
    private void nextView() {
        stopSound();
        if (adapter != null) {
            position++;
            if (position < adapter.getCount()) {
                iv_last.setVisibility(View.VISIBLE);
                mViewCard.setCurrentItem(position);
            }
            if (position == adapter.getCount() - 1) {
                iv_next.setVisibility(View.GONE);
            }
        }
        playWord();
    }

    private void lastView() {
        stopSound();
        // Decrementing before the check keeps position in step with the pager. Reaching 0 hides
        // the back arrow, so position does not fall below 0 through the UI.
        position--;
        if (position >= 0) {
            iv_next.setVisibility(View.VISIBLE);
            mViewCard.setCurrentItem(position);
        }
        if (position == 0) {
            iv_last.setVisibility(View.GONE);
        }
        playWord();
    }

    /**
     * Ignores a call made within 800 ms of the last accepted action. The media-key path resets
     * lastKeyDownTime to 0 first, so that its own timestamp does not block this call.
     */
    private void startOral() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastKeyDownTime < KEY_DOWN_TIME_INTERVAL) {
            return;
        }
        lastKeyDownTime = currentTime;
        isStartRecord = true;
        lav_record.setVisibility(View.VISIBLE);
        int currentItem = mViewCard.getCurrentItem();
        // The file path depends on the page, so each page's recording overwrites only its own
        // file. tv_my_play and getFileUrl read the same path later.
        File file = getFilePath(currentItem);
        engineUtils.setRecordFilePath(file.getPath());
        engineUtils.setOnResultListener(new SingEngineUtils.MyResultListener() {

            @Override
            public void onRecoedBegin() {
                Log.w(TAG, "onBegin: ");
            }

            @Override
            public void onRecordStop(boolean isSuccess) {
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                if (tv_record != null) {
                    // The engine callback may arrive off the UI thread, so the button reset is
                    // posted to the view.
                    tv_record.post(new Runnable() {
                        @Override
                        public void run() {
                            lav_record.setVisibility(View.GONE);
                            tv_record.clearAnimation();
                            tv_record.setBackgroundResource(R.drawable.icon_sound_recording);
                            tv_stop_oral.setText("点击跟读");
                        }
                    });
                }
                Gson gson = GsonInstance.getInstance().getGson();
                // The engine's JSON is parsed into a RecordBean. A null result means nothing was
                // scored, so no message is sent and the page stays without a score.
                RecordBean fromJson = gson.fromJson(jsonObject.toString(), RecordBean.class);
                Log.w(TAG, "onResult: " + fromJson);
                if (fromJson != null) {
                    recordBean = fromJson;
                    // Drops any earlier result with the same reference text before adding the new
                    // one, which leaves one result per page text.
                    recordBeanList.removeIf(i -> i.getRefText().equals(recordBean.getRefText()));
                    recordBeanList.add(recordBean);
                    handler.sendEmptyMessage(MSG_ORAL_SUCCESS);
                } else {
                    ToastUtil.showShortTip("评测出错，请检查网络后重试！");
                }
            }

            @Override
            public void onPlayCompeleted() {

            }

            @Override
            public void onEnd(ResultBody errMsg) {
            }
        });
        // Chooses the kind of evaluation by page: the configured sentence on page 6, the symbol in
        // its engine form on page 0, and the word at index currentItem minus 1 on pages 1 to 5.
        if (currentItem == 6) {
            engineUtils.startSentReview(Config.sen_map.get(keyWord), 100);
        } else if (currentItem == 0) {
            engineUtils.startPhoneticReview(Config.phTransOverturnForm(keyWord), 100);
        } else {
            engineUtils.startWordReview(wordBean.get(currentItem - 1).getWord(), 100);
        }
    }

    private void getFileUrl() {
        Log.v(TAG, "handleMessage: 1111");
        int viewIndex = mViewCard.getCurrentItem();
        File file = getFilePath(viewIndex);
        // Sends the recorded file as a multipart form part named "file".
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("file", file.getName(), fileBody).setType(MultipartBody.FORM).build();

        MyDataRetrofit.getInstance(this).createRequest(MyDataApi.class).upLoadFile(multipartBody.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<FileUrl>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed upload stores nothing for this page, so toSubmit will not find a
                    // result for it; the user is told, so the page can be read again.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortTip("录音上传失败，请检查网络后重新跟读！");
                    }

                    @Override
                    public void onNext(BackData<FileUrl> fileUrlBackData) {
                        Log.w(TAG, "onNext: " + fileUrlBackData.getData().getFile_url());

                        //返回结果
                        OralResultBean resultbean = recordBean.getResult();
                        // 整词得分 overall
                        // 流利度得分 fluency 中的 overall
                        // 完整度得分 integrity
                        List<PhoneticBean.SenDetail> senDetailList = new ArrayList<>();
                        List<OralResultDetailBean> details = resultbean.getDetails();
                        Log.w(TAG, "onNext: 1111  " + viewIndex);
                        PhoneticBean afterRecord;
                        // The sentence record keeps per-word scores, fluency and integrity. Word
                        // and symbol records keep per-phone scores, and fluency and integrity are
                        // stored as 0.
                        if (viewIndex == 6) {
                            for (OralResultDetailBean detailBean : details) {
                                senDetailList.add(new PhoneticBean.SenDetail(Config.phTransform(detailBean.getChar()), null, detailBean.getScore()));
                            }

                            String url = "voice" + Config.sen_sound_map.get(keyWord) + ".mp3";
                            afterRecord = new PhoneticBean(keyWord, recordBean.getRefText(), resultbean.getOverall(), resultbean.getPron(), resultbean.getFluency().getOverall(),
                                    resultbean.getIntegrity(), url, fileUrlBackData.getData().getFile_url(), senDetailList);
                        } else {
                            List<OralResultDetailBean> details1 = resultbean.getDetails();
                            // Uses the phone-level scores of the first detail when it has them.
                            // Otherwise it stores each detail's own character and score, with an
                            // empty letter mapping.
                            if (resultbean.getDetails().size() > 0 && details1.get(0).getPhone() != null) {
                                List<OralResultPhoneBean> phone = details1.get(0).getPhone();
                                for (OralResultPhoneBean phoneBean : phone) {
                                    senDetailList.add(new PhoneticBean.SenDetail(Config.phTransform(phoneBean.getChar()), phoneBean.getPh2alpha(), phoneBean.getScore()));
                                }
                            } else {
                                if (resultbean.getDetails().get(0) != null) {
                                    for (OralResultDetailBean detailBean : Objects.requireNonNull(resultbean.getDetails())) {
                                        senDetailList.add(new PhoneticBean.SenDetail(Config.phTransform(detailBean.getChar()), "", detailBean.getScore()));
                                    }
                                }
                            }

                            // Page 0 stores a local symbol sound name. Word pages store the word's
                            // sound path joined to a fixed host.
                            String replace = viewIndex == 0 ? "yb_" + Config.sen_sound_map.get(keyWord) + ".mp3"
                                    : "https://res.example" + wordBean.get(viewIndex - 1).getUk_word_sound();
                            afterRecord = new PhoneticBean(keyWord, recordBean.getRefText(), resultbean.getOverall(), resultbean.getPron(), 0, 0,
                                    replace, fileUrlBackData.getData().getFile_url(), senDetailList);
                        }

                        // One stored bean per scored recording. The count of these beans decides
                        // which exit dialog appears, and toSubmit uploads them.
                        PhoneticBeanHelper.getInstance().insert(afterRecord);
                    }
                });
    }

    /**
     * Stops the engine, which then delivers its result through onResult. The 800 ms debounce is
     * shared with startOral, so a stop right after a start is ignored.
     */
    private void stopOral() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastKeyDownTime < KEY_DOWN_TIME_INTERVAL) {
            return;
        }
        lastKeyDownTime = currentTime;
        engineUtils.stopRecord();
        if (tv_record != null) {
            lav_record.setVisibility(View.GONE);
            tv_record.clearAnimation();
            tv_record.setBackgroundResource(R.drawable.icon_sound_recording);
        }
        tv_stop_oral.setText("点击跟读");
    }

    /**
     * Unlike stopOral, this cancels the recording without waiting for a result, and it skips the
     * debounce. The page navigation handlers use it so that a stray result does not land on the
     * page being left.
     */
    private void cancelOral() {
        engineUtils.cancelRecord();
        if (tv_record != null) {
            lav_record.setVisibility(View.GONE);
            tv_record.clearAnimation();
            tv_record.setBackgroundResource(R.drawable.icon_sound_recording);
        }
        tv_stop_oral.setText("点击跟读");
        isStartRecord = false;
    }

    private void playWord() {
        if (mViewCard.getCurrentItem() == 0) {
            if (adapter != null) {
                // Clearing the pause flag lets the adapter's playback for page 0 proceed.
                // stopSound sets the flag again.
                Config.IS_SOUND_PAUSE = false;
                adapter.play_0_asm();
            }
        } else if (mViewCard.getCurrentItem() == 6) {
            adapter.play_6_sen();
        } else {
            adapter.play_word(wordBean.get(mViewCard.getCurrentItem() - 1).getUk_word_sound());
        }
        setAni();
        // These listeners are set again on the shared Sound instance on every call, so they
        // replace earlier ones.
        sound.setOnPreparedListener(() -> {
            //判断是不是第一页
            if (mViewCard.getCurrentItem() == 0 && !isClickMyVoice) {
                setAni();
            }
        });
        sound.setOnCompletionListener(sound -> {
            Log.d(TAG, "playWord: setOnCompletionListener  ");
            if (animationDrawable != null) {
                animationDrawable.stop();
                if (null != tv_voice) {
                    tv_voice.clearAnimation();
                    tv_voice.setBackgroundResource(R.drawable.icon_voice);
                }
            }
            if (tv_my_play != null) {
                tv_my_play_time.clear();
                tv_my_play.setBackgroundResource(R.drawable.icon_my);
            }
        });
    }

    /**
     * 语音动画
     */
    private void setAni() {
        tv_voice.setBackgroundResource(R.drawable.btn_voice_play);
        // btn_voice_play is used as a frame animation. The cast assumes that drawable is an
        // AnimationDrawable.
        animationDrawable = (AnimationDrawable) tv_voice.getBackground();
        animationDrawable.start();
    }

    private void stopSound() {
        Log.e(TAG, "stopSound: " + tv_my_play_time);
        if (tv_my_play_time != null) {
            tv_my_play_time.clear();
            tv_my_play.setBackgroundResource(R.drawable.icon_my);
        }
        Config.IS_SOUND_PAUSE = true;
        // Pausing and stopping happen only while audio plays, and the icons reset either way.
        if (sound.isPlaying()) {
            sound.pause();
            sound.stop();
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            if (null != tv_voice) {
                tv_voice.clearAnimation();
                tv_voice.setBackgroundResource(R.drawable.icon_voice);
            }
        }
    }

    /**
     * Type 1 is an unfinished session, where confirming closes the dialog and practice goes on.
     * Any other type is a finished but unsubmitted session, where confirming submits.
     */
    private void showScoreDialog(int type) {
        scoreDialog = new android.app.AlertDialog.Builder(this).create();
        scoreDialog.setCancelable(true);
        scoreDialog.show();
        Window window = scoreDialog.getWindow();
        WindowManager.LayoutParams attrs3 = scoreDialog.getWindow().getAttributes();
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        if (FlavorParams.isSmallSize()) {
            // The dialog is half the screen height on small-size builds and 30 percent elsewhere.
            // For example, a 1080-pixel-high screen gives 540 or 324 pixels.
            attrs3.height = (int) (heightPixels * 0.5);
        } else {
            attrs3.height = (int) (heightPixels * 0.3);
        }
        scoreDialog.getWindow().setAttributes(attrs3);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_p_tip, null);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        if (type == 1) {
            tv_tip.setText("你还没有完成哦，确定退出吗？");
            tv_cancel.setText("退出");
            tv_confirm.setText("继续");
        } else {
            tv_tip.setText("你还没有提交哦，确定退出吗？");
            tv_cancel.setText("退出");
            tv_confirm.setText("确定提交");
        }
        tv_cancel.setOnClickListener(v -> {
            if (UserInfoHelper.getInstance().isUserLogin()) {
                // Exiting without submitting removes this user's average score for the symbol.
                // This is done only when a user is logged in.
                PhoneticAvgScoreBeanHelper.getInstance().deleteWord(keyWord, UserInfoHelper.getInstance().getUserId());
            }
            finish();
        });
        tv_confirm.setOnClickListener(v -> {
            //防止快速点击
            if (FastClickCheckUtil.isFastClick()) return;
            if (type == 1) {
                scoreDialog.dismiss();
            } else {
                toSubmit();
            }
        });
        window.setContentView(view);
        // onKeyDown reads this flag so that a second back key press closes the dialog instead of
        // opening another one.
        isDialogShow = true;
        scoreDialog.setOnDismissListener(dialog -> {
            this.isDialogShow = false;
        });
    }

    /**
     * Loads every stored bean for the symbol and turns each detail list into a JSON string for the
     * request. upLoad then sends them.
     */
    private void toSubmit() {
        uploadNum = 0;
        SnackBarPopWinManager.getInstance().getSnackbarWorkHandler().post(() -> {
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            // The dialog is shown on the snackbar worker handler. goComplete and the upload
            // callbacks close it through the EventBus DisMissDialog event.
            dialog.upDateProcess(-1);
        });
        beans = PhoneticBeanHelper.getInstance().getAll(keyWord);
        for (PhoneticBean bean : beans) {
            bean.setSenDetail(GsonInstance.getInstance().getGson().toJson(bean.getSenDetailList()));
        }
        Log.d(TAG, "toSubmit 000");
        // In homework mode, completion needs both uploads, so the homework flag starts false. The
        // message defers upLoadHomeWork until after this method returns. Outside homework mode,
        // that flag is set true at once.
        if (Config.IS_FROM_HOMEWORK) {
            isUploadHomework = false;
            handler.sendEmptyMessage(MSG_IS_COMPLETE);
        } else {
            isUploadHomework = true;
        }
        Log.d(TAG, "toSubmit 555");
        upLoad();
    }

    /**
     * Counts calls to goComplete within one submission, and toSubmit resets it.
     */
    int uploadNum;
    boolean isUploadData;
    boolean isUploadHomework;

    /**
     * Opens the completion screen only when both upload flags are true. When a flag is still
     * false, the call is counted, and on the second such call the user is told the upload failed
     * and the screen closes.
     */
    private void goComplete() {
        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
        uploadNum++;
        Log.d(TAG, "goComplete  uploadNum: " + uploadNum);
        if (!isUploadData || !isUploadHomework) {
            if (uploadNum == 2) {
                ToastUtil.showShortTip("上传失败！");
                finish();
            }
            return;
        }
        Intent intent1 = new Intent();
        intent1.setClass(this, CompleteActivity.class);
        int parentIndex = getIntent().getIntExtra("parentIndex", 0);
        int childIndex = getIntent().getIntExtra("childIndex", 0);
        int type = getIntent().getIntExtra("type", 1);

        //使用默认索引进入时，按音标在 ybArray 或 csArray 中的位置确定索引
        if (parentIndex == 0 && childIndex == 0 && type == 1) {
            try {
                int[] resultArray = findKeyword(Config.ybArray, keyWord);
                if (resultArray == null) {
                    resultArray = findKeyword(Config.csArray, keyWord);
                    if (resultArray != null) {
                        type = 2;
                        parentIndex = resultArray[0];
                        childIndex = resultArray[1];
                    }
                } else {
                    parentIndex = resultArray[0];
                    childIndex = resultArray[1];
                }
            } catch (Exception e) {
                // A failed lookup keeps the default indices and still opens the completion screen.
                Logger.e(e, "goComplete");
            }
        }

        intent1.putExtra("parentIndex", parentIndex);
        intent1.putExtra("childIndex", childIndex);
        intent1.putExtra("type", type);
        intent1.putExtra("isFromHomework", Config.IS_FROM_HOMEWORK);
        intent1.putExtra("word", keyWord);
        startActivity(intent1);
        finish();
    }

    /**
     * 在二维字符串数组中查找指定关键字的位置
     *
     * @param array   二维字符串数组
     * @param keyWord 要查找的关键字
     * @return 如果找到，返回一个包含父数组索引和子数组索引的int数组；否则返回null
     */
    private static int[] findKeyword(String[][] array, String keyWord) {
        // Returns the first case-insensitive match, scanning row by row. Null rows and null
        // elements are skipped, and a missing keyword gives null.
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.length; i++) {
            String[] subArray = array[i];
            if (subArray != null) {
                for (int j = 0; j < subArray.length; j++) {
                    String element = subArray[j];
                    if (element != null && keyWord.equalsIgnoreCase(element)) {
                        return new int[]{i, j};
                    }
                }
            }
        }
        return null;
    }

    private void upLoad() {
        HashMap<String, String> map = new HashMap<>();
        // All stored beans are sent as one JSON list under the phonetic_list field.
        map.put("phonetic_list", GsonInstance.getInstance().getGson().toJson(beans));
        MyDataRetrofit.getInstance(this).createRequest(MyDataApi.class).upLoadPhoneticExercise(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {
                        isUploadData = true;
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                    }

                    @Override
                    public void onError(Throwable e) {
                        isUploadData = false;
                        EventBus.getDefault().post(new LoadingDialog.DisMissDialog());
                        ToastUtil.showShortTip("上传失败");
                        // A failed request closes the screen, so goComplete is not reached on this
                        // path.
                        finish();
                    }

                    @Override
                    public void onNext(BackData backData) {
                        isUploadData = true;
                        if (backData.getErrno() == 0) {
                            // In homework mode, completion is left to the homework upload's
                            // callback, because that is when both flags can be true.
                            if (!Config.IS_FROM_HOMEWORK) {
                                goComplete();
                            }
                        } else {
                            ToastUtil.showShortTip(String.format("上传失败：%s！", backData.getMsg()));
                            finish();
                        }
                    }
                });
    }

    private void upLoadHomeWork() {
        submitTime = System.currentTimeMillis();
        score = 0;
        for (PhoneticBean bean : beans) {
            // Attaches the engine result whose reference text matches the bean's text, wrapped as
            // a one-element JSON list.
            for (RecordBean recordBean : recordBeanList) {
                if (bean.getText().equals(recordBean.getRefText())) {
                    List<RecordBean> list = new ArrayList<>();
                    list.add(recordBean);
                    bean.setmJSONObjectStr(new Gson().toJson(list));
                    break;
                }
            }
            score += bean.getOverall();
        }
        //算总分：各题得分之和乘以10，再除以题目数
        score = score * 10 / beans.size();

        result = new ArrayList<>();
        Log.d(TAG, "toSubmit 111");
        for (int i = 0; i < beans.size(); i++) {
            PhoneticBean bean = beans.get(i);
            GeneralHomeWorkResult r = new GeneralHomeWorkResult();
            r.setId(i + 1);
            r.setParentId(0);
            // Study is 2 for a scored item and 1 for an item whose overall score is 0.
            r.setStudy(bean.getOverall() > 0 ? 2 : 1);
            r.setResult(GsonInstance.getInstance().getGson().toJson(bean));
            // Each item is scaled by 10. For example, an overall score of 8 is stored as 80.
            r.setScore(bean.getOverall() * 10);
            r.setCorrect(0);
            r.setTimeConsuming(Utils.getPathMusicTime(bean.getMyAudio()));
            r.setQuestionScores(1000);
            result.add(r);
        }
        GeneralHomeWorkAnswer workAnswer = new GeneralHomeWorkAnswer();
        workAnswer.setTotalScore(score);
        workAnswer.setTimeConsumingTotal(submitTime - startTime);
        workAnswer.setResult(result);
        HomeWorkHelper.upLoadFinishedAnswer(this, workAnswer, 0, workAnswer.getTimeConsumingTotal(), new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String errMsg) {
                isUploadHomework = false;
            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                // When the helper reports a send-back, the screen goes back instead of opening the
                // completion screen.
                if (isSeedBack) {
                    onBackPressed();
                } else {
                    isUploadHomework = true;
                    goComplete();
                }
            }
        });
    }

    private void setOnListener() {
        iv_last.setOnClickListener(view -> {
            //防止快速点击
            if (FastClickCheckUtil.isFastClick()) {
                return;
            }
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                return;
            }
            // The button label doubles as the recording state. Any label other than the idle one
            // means a recording is running, so it is cancelled before the page changes.
            if (!tv_stop_oral.getText().equals("点击跟读")) {
                cancelOral();
            }
            tv_my_play_time.pause();
            cl_my_record.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.VISIBLE);
            lastView();
            tv_my_play_time.clear();
        });
        iv_next.setOnClickListener(view -> {
            //防止快速点击
            if (FastClickCheckUtil.isFastClick()) {
                return;
            }
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                return;
            }
            if (!tv_stop_oral.getText().equals("点击跟读")) {
                cancelOral();
            }
            nextView();
            tv_my_play_time.pause();
            // The record controls and the next arrow are hidden on a page that has no visible
            // result yet. handleMessage shows them again after scoring.
            if (!adapter.isResultVisible(mViewCard.getCurrentItem())) {
                cl_my_record.setVisibility(View.INVISIBLE);
                iv_next.setVisibility(View.INVISIBLE);
            }
            tv_my_play_time.clear();
        });

        tv_voice.setOnClickListener(view -> {
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                return;
            }
            if (mViewCard.getCurrentItem() == 0) {
                // Page 0 widens the fast-double-click window to 1000 ms for this check, and it is
                // set back to 500 ms right after.
                Utils.clickTimeSpace = 1000;
            }
            if (Utils.isFastDoubleClick()) {
                return;
            }
            Utils.clickTimeSpace = 500;
            tv_my_play_time.pause();
            isClickMyVoice = false;
            if (!tv_stop_oral.getText().equals("点击跟读")) {
                stopOral();
            }
            playWord();
        });

        tv_record.setOnClickListener(v -> {
            if (!NetWorkUtil.isNetworkAvailable()) {
                ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                return;
            }

            // Recording starts only once microphone permission is granted, and the stop path also
            // runs inside this callback.
            PermissionUtils.requestRecordPermission(this, new PermissionUtils.OnRequestResultListener() {
                @Override
                public void onResult(boolean allGranted, List<String> queryList, List<String> deniedList) {
                    if (allGranted) {
                        stopSound();
                        Animation animation = AnimationUtils.loadAnimation(PractiseActivity.this, R.anim.scale_sound);
                        if (tv_stop_oral.getText().equals("点击跟读")) {
                            tv_record.setBackgroundResource(R.drawable.icon_pause);
                            tv_record.startAnimation(animation);
                            startOral();
                            tv_stop_oral.setText("点击结束");
                        } else {
                            stopOral();
                        }
                    } else {
                        PermissionUtils.createTipsDialog(PractiseActivity.this, "麦克风授权告知",
                                "小郎英语听说需要访问您的麦克风权限进行录音测评,请先打开录音权限。");
                    }
                }
            });
        });

        tv_my_play.setOnClickListener(view -> {
            // Playback of the user's own recording is ignored while the engine is recording, and
            // also when no file exists yet for this page.
            if (!Utils.isFastDoubleClick() && !engineUtils.isRecording()) {
                isClickMyVoice = true;
                stopSound();
                File playFile = getFilePath(mViewCard.getCurrentItem());
                if (playFile.exists()) {
                    sound.setDataSource22(playFile.getPath());
                    sound.start();
                    // The progress bar length comes from the WAV file's duration.
                    tv_my_play_time.startProgress(sound.getWavFileDuration(playFile.getPath()));
                    tv_my_play.setBackgroundResource(R.drawable.icon_my_pause);
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(view -> {
            //防止快速点击
            if (FastClickCheckUtil.isFastClick()) {
                return;
            }
            stopSound();
            stopOral();
            if (isStartRecord) {
                int size = PhoneticBeanHelper.getInstance().getAll(keyWord).size();
                // Fewer than seven stored records means some page is unscored, so the dialog
                // offers to continue. Otherwise it offers to submit.
                showScoreDialog(size < 7 ? 1 : 2);
            } else {
                finish();
            }
        });

        tv_submit.setOnClickListener(view -> {
            //防止快速点击
            if (FastClickCheckUtil.isFastClick()) return;
            toSubmit();
        });
    }

    //监听物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, and only after recording has started. Otherwise
        // the key passes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isStartRecord) {
            if (!isDialogShow) {
                stopSound();
                stopOral();
                int size = PhoneticBeanHelper.getInstance().getAll(keyWord).size();
                showScoreDialog(size < 7 ? 1 : 2);
            } else {
                // A back press while the dialog is open only resets the flag and consumes the key.
                isDialogShow = false;
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        rl_loading.setVisibility(View.GONE);
        cl_voice = findViewById(R.id.cl_voice);
        cl_my_record = findViewById(R.id.cl_my_record);
        tv_sign = findViewById(R.id.tv_sign);
        iv_last = findViewById(R.id.iv_last);
        iv_next = findViewById(R.id.iv_next);
        tv_voice = findViewById(R.id.tv_voice);
        tv_record = findViewById(R.id.tv_record);
        tv_my_play = findViewById(R.id.tv_my_play);
        tv_stop_oral = findViewById(R.id.tv_stop_oral);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setVisibility(View.GONE);
        tv_my_play_time = findViewById(R.id.tv_my_play_time);
        lav_record = findViewById(R.id.lav_record);
        tv_record.setVisibility(View.VISIBLE);
        mViewCard = findViewById(R.id.vp_card);
        adapter = new ViewPagerCardAdapter(this, keyWord, wordBean, sound, isEn);
        mViewCard.setAdapter(adapter);
        // Keeping all seven pages alive lets the adapter update scores on pages that are not
        // shown.
        mViewCard.setOffscreenPageLimit(7);
        mViewCard.setClipChildren(false);
        mViewCard.setPageTransformer(true, new CardTransformer());
        // Consuming every touch blocks swiping, so pages change only through nextView and
        // lastView.
        mViewCard.setOnTouchListener((v, event) -> true);
        playWord();
    }

    private File getFilePath(int viewIndex) {
        // Colons are removed from the symbol for the folder name. For example, the keyword "i:"
        // gives the folder "i", the sentence file "i/i_sen.<type>" and the symbol file
        // "i/i.<type>".
        String replace = keyWord.replaceAll(":", "");
        File file;
        if (viewIndex == 6) {
            file = new File(getCacheDir().toString() + "/" + replace
                    + "/" + replace + "_sen"
                    + "." + RBSingEngine.getAudioType().getValue());
        } else if (viewIndex == 0) {
            file = new File(getCacheDir().toString() + "/" + replace
                    + "/" + replace
                    + "." + RBSingEngine.getAudioType().getValue());
        } else {
            file = new File(getCacheDir().toString() + "/" + replace
                    + "/" + wordBean.get(viewIndex - 1).getWord()
                    + "." + RBSingEngine.getAudioType().getValue());
        }
        return file;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSound();
        // tv_stop_oral is null until initView runs, which may be after the network fetch. The
        // check guards a pause that comes before that.
        if (tv_stop_oral != null && !tv_stop_oral.getText().equals("点击跟读")) {
            stopOral();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onExit();
        }
        if (scoreDialog != null) {
            scoreDialog.dismiss();
        }
        // Clears the static Sound.sound reference held by the Sound class.
        Sound.sound = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        long currentTime = System.currentTimeMillis();
        // Events within 800 ms of the last accepted action pass straight to the default handling.
        if (currentTime - lastKeyDownTime < KEY_DOWN_TIME_INTERVAL) {
            return super.onKeyUp(keyCode, event);
        }
        lastKeyDownTime = currentTime;

        // The media-key controls apply only to the build flavor with this name.
        if ("dralatro".equals(FlavorParams.KFlavor.NAME)) {
            // 126：媒体播放键，播放原音
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                    return super.onKeyUp(keyCode, event);
                }
                if (mViewCard.getCurrentItem() == 0) {
                    Utils.clickTimeSpace = 1000;
                }
                // The window is set to 500 ms right after, so the 1000 ms value for page 0 is not
                // kept on this path.
                Utils.clickTimeSpace = 500;
                tv_my_play_time.pause();
                isClickMyVoice = false;
                if (!tv_stop_oral.getText().equals("点击跟读")) {
                    // Resetting to 0 lets stopOral pass its own debounce check, which would
                    // otherwise see the timestamp just recorded above.
                    lastKeyDownTime = 0;
                    stopOral();
                }
                playWord();
            }
            // 130：媒体录音键，开始或结束跟读
            if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.showShortTip("网络问题有误，请检查网络后重试！");
                    return super.onKeyUp(keyCode, event);
                }
                stopSound();
                // Mirrors the record button without the permission request. It resets the debounce
                // so that startOral or stopOral accept this key press.
                lastKeyDownTime = 0;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_sound);
                if (tv_stop_oral.getText().equals("点击跟读")) {
                    tv_record.setBackgroundResource(R.drawable.icon_pause);
                    tv_record.startAnimation(animation);
                    startOral();
                    tv_stop_oral.setText("点击结束");
                } else {
                    stopOral();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
