/*
 * A four-choice vocabulary quiz for a list of unit words: it may first resume saved progress, then
 * builds one question per word with three other words as wrong options, shows the questions one at
 * a time and uploads the answers. init picks the progress source by mode: homework progress from
 * the server, or practice progress from the server and the local record store. Both paths end in
 * initData or initRecordData, which fill mQuestions and then call updateView and initEvent. A tap
 * on an option grades the current question and plays a right or wrong sound; when that sound
 * completes, mCurrentIndex moves on, and after the last question finishSubmit sends the results to
 * the homework upload, the practice upload or straight to the result view. mQuestions,
 * mCurrentIndex, isChecking and recordId are read and written from the UI thread, RxJava io
 * callbacks and the thread pool.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.baselibrary.utils.Util;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.englishwidget.util.SoundManager;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordFunnyAnswerBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnitWordFunnyAnswerFragment extends BaseFragment<FragmentUnitWordFunnyAnswerBinding> {

    /**
     * Number of shuffle passes sortData runs over mData when the settings ask for random order.
     */
    private final int mRandomFactor = 3;
    /**
     * Words this game quizzes on, in the order the questions are built; each entry becomes exactly
     * one question.
     */
    protected List<WordCompat> mData;
    /**
     * Filler words from getInnerWordsInfo; they are only added to the option pool, and only when
     * mData has fewer than four words.
     */
    protected List<WordCompat> mExtraData;
    /**
     * One entry per quiz word; isChecked holds whether that word's latest answer was right, and it
     * feeds every score and upload.
     */
    protected List<CheckWrapper<FunnyAnswerQuestion>> mQuestions;
    protected LoadingDialog mLoadingDialog;
    /**
     * 0 makes initQuestions pick a random type from mQuestionTotalType for each question; any
     * other value is used as the type of every question.
     */
    protected int mRequestType;
    /**
     * Set true by an option tap and cleared only by updateView; while true, option and play taps
     * are ignored and word audio will not start.
     */
    protected volatile boolean isChecking;
    /**
     * Index into mQuestions of the question on screen; it is advanced in the raw-sound callbacks
     * of playRawSound, not in the tap handler.
     */
    protected volatile int mCurrentIndex;
    /**
     * Mode 2 is homework (server homework progress, homework uploads); mode 1 lets initQuestions
     * resume from the local record and reads the selected book and unit; mode 6 makes finishSubmit
     * open the result view with no final upload.
     */
    protected int mInvokeMode;
    /**
     * The four question types; a random one is drawn per question when mRequestType is 0.
     */
    protected final int[] mQuestionTotalType = {1, 2, 3, 4};
    /**
     * Set in init and used as the start time in both local records and both final uploads.
     */
    protected long mStartGameTIme;
    public static final String TAG = UnitWordFunnyAnswerFragment.class.getName();
    /**
     * Drives option picking, random question types and every shuffle in this class.
     */
    protected Random mRandom = new Random(System.currentTimeMillis());
    //内置单词，单元单词不足4个时用于补充选项
    private final String[] mInnerWord = {"activity", "bored", "decide", "dislike", "enjoyable", "enough", "few", "seem",
            "top", "wet", "wonder", "almost", "ever", "hardly", "least", "point", "result", "through", "both",
            "clearly"};
    /**
     * Only word_sort is read here, by sortData.
     */
    private SynWordSettingParams mSettings;
    /**
     * Shared view model; its selected book and unit supply ids for records and requests in mode 1.
     */
    private SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;
    /**
     * Set by the restudy dialog so a second pass through initQuestions skips the local record and
     * builds fresh questions.
     */
    boolean isRestart = false;
    /**
     * Server id of this unit's practice record, or -1 while none is known; once set, processSubmit
     * sends it as "id", and initQuestions and finishSubmit use it cast to int.
     */
    long recordId=-1L;


    /**
     * Uses the settings currently stored in shared preferences.
     */
    public static UnitWordFunnyAnswerFragment newInstance(List<WordCompat> words, int mode, int type) {
        return new UnitWordFunnyAnswerFragment(words, mode, type);
    }

    /**
     * Uses the given settings instead of the stored ones.
     */
    public static UnitWordFunnyAnswerFragment newInstance(List<WordCompat> words, SynWordSettingParams settings, int mode, int type) {
        return new UnitWordFunnyAnswerFragment(words, settings, mode, type);
    }

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the words, settings, mode
     * and type back from the arguments.
     */
    public UnitWordFunnyAnswerFragment() {
    }

    /**
     * mData holds the list returned by Util.deepCopy, and the same words, settings, mode and type
     * go into the arguments under the keys onCreate reads back.
     */
    public UnitWordFunnyAnswerFragment(List<WordCompat> words, int mode, int type) {
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
        mData = Util.deepCopy(words, new TypeToken<List<WordCompat>>() {
        }.getType());
        mInvokeMode = mode;
        mRequestType = type;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(mData));
        args.putParcelable("settings", mSettings);
        args.putInt("mode", mode);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * The preferences value read first is replaced by the settings argument, so the caller's
     * settings are the ones used and stored in the arguments.
     */
    public UnitWordFunnyAnswerFragment(List<WordCompat> words, SynWordSettingParams settings, int mode, int type) {
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
        mData = Util.deepCopy(words, new TypeToken<List<WordCompat>>() {
        }.getType());
        mInvokeMode = mode;
        mRequestType = type;
        mSettings = settings;
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(mData));
        args.putParcelable("settings", settings);
        args.putInt("mode", mode);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * mData is null only after the no-argument constructor, so this restores state after the
     * system rebuilds the fragment and leaves a freshly built instance unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
            mSettings = getArguments().getParcelable("settings");
            mInvokeMode = getArguments().getInt("mode");
            mRequestType = getArguments().getInt("type");
        }
    }


    /**
     * Stops the word audio and resets the play buttons, so nothing keeps sounding after the
     * fragment leaves the screen.
     */
    @Override
    public void onStop() {
        cancelAnimation();
        cancelPlay();
        super.onStop();
    }

    /**
     * With no word list, the activity is told through EventBus to go back, and no game state is
     * set up.
     */
    @Override
    public void init(LayoutInflater inflater, View view, Bundle saveInstance) {
        if (mData == null || mData.size() < 0) {
            SettingsApp.THREAD_POOL.execute(() -> {
                EventMessage eventMessage = new EventMessage(SpeakPracticeActivity.TAG);
                eventMessage.code = SpeakPracticeActivity.BACK_VIEW;
                eventMessage.text = "单词数据为空！";
                EventBus.getDefault().post(eventMessage);
            });
            return;
        }

        // Created only past the guard above, which is why later code checks mLoadingDialog for
        // null before using it.
        mLoadingDialog = new LoadingDialog(requireActivity());

        //开始游戏正确率上报的时间戳
        mStartGameTIme = System.currentTimeMillis();
        // Both branches end in initData or initRecordData, whether the progress request succeeds,
        // fails or returns nothing.
        if (mInvokeMode == 2) {
            handleHomeworkProgress();
        } else {
            handlePracticeProgress();
        }
    }

    /**
     * 根据提供的数据，
     * 如果单元单词不少于4个，直接进行游戏，
     * 否则，加载内置单词进行游戏
     */
    protected void initData() {
        if (mData.size() >= 4) {
            initGame();
        } else {
            getInnerWordsInfo();
        }
    }

    /**
     * 初始化游戏页面
     */
    private void initGame() {
        //有单词，并且不少于四个，可以进行游戏
        if (mData == null || mData.size() + (mExtraData == null ? 0 : mExtraData.size()) < 4) {
            ToastUtil.showShortTip("本单元单词数量太少，请学习其他单元吧！");
            return;
        }

        // initQuestions returns true only when the restudy dialog has taken over, so the first
        // question is drawn only on false.
        mCurrentIndex = 0;
        if (!initQuestions()) {
            updateView();
            initEvent();
        }
    }

    /**
     * Rebuilds mQuestions from a saved detail: each saved word that matches a word in mData,
     * ignoring case, becomes a question in saved order and keeps its saved answer; saved words
     * with no match are skipped. mCurrentIndex is set to the saved position just after lastWord,
     * counted in the saved list including skipped words. Returns true only when the restudy dialog
     * is shown.
     */
    private boolean initRecordData(FunnyAnswerRecordDetail detail) {
        List<WordCompat> temp = new ArrayList<>(mData);
        //初始化题目数据
        mQuestions = new ArrayList<>();
        //将单词取出转为键值对
        Map<String, WordCompat> map = new HashMap<>();
        for (WordCompat data : temp) {
            // Keyed by lower-case word; if mData holds the same word twice, the later entry wins.
            map.put(data.getWord().toLowerCase(), data);
        }
        //本次游戏的单词整合到单词表中
        int finishCount = 0;//完成的数量
        for (int i = 0; i < detail.getWords().size(); i++) {
            FunnyAnswerRecordDetail.Word word = detail.getWords().get(i);
            detail.getLastWord();
            if (detail.getLastWord().equalsIgnoreCase(word.getWord())) {
                mCurrentIndex = i + 1;
            }
            WordCompat wordCompat = map.get(word.getWord().toLowerCase());
            if (wordCompat == null) {
                continue;
            }
            // Removing the match makes each data word usable once, so a word saved twice yields
            // one question.
            map.remove(word.getWord().toLowerCase());
            FunnyAnswerQuestion question = new FunnyAnswerQuestion(word, wordCompat);
            CheckWrapper<FunnyAnswerQuestion> questionCheckWrapper = new CheckWrapper<>();
            // A result other than -1 counts as answered; the count decides whether the whole set
            // is done.
            if (word.getResult() != -1) {
                finishCount++;
            }
            // Correctness comes from the saved correct flag, not from comparing the saved choice
            // with the right option.
            questionCheckWrapper.isChecked = word.getCorrect() == 1;
            questionCheckWrapper.obj = question;
            mQuestions.add(questionCheckWrapper);
        }

        // Clamps a resume point past the end, e.g. lastWord is the fifth of five saved words, so
        // the index becomes 5 and is set back to 4; with no questions it becomes -1.
        if (mQuestions.size() <= mCurrentIndex) {
            mCurrentIndex = mQuestions.size() - 1;
        }
        //如果都做完了,则提示是否重头开始
        if (finishCount == mQuestions.size() && mInvokeMode != 2) {
            showRestudyDialog();
            return true;
        }
        // May run on an io thread after the fragment lost its view; false then means nothing is
        // drawn.
        if (getActivity() == null || binding == null) {
            return false;
        }

        // Views may only be touched on the main thread; an empty restored list falls back to
        // building fresh questions.
        getActivity().runOnUiThread(() -> {
            if (mQuestions.isEmpty()) {
                initData();
            } else {
                updateView();
                initEvent();
            }
        });
        return false;
    }

    /**
     * Without a network or with no words, a fresh game starts at once. Otherwise the server record
     * for the first word's book and unit is fetched; both ids are parsed as longs. The callbacks
     * run on an io thread, so every UI step goes through runOnUiThread.
     */
    protected void handlePracticeProgress() {
        if (!NetWorkUtil.isNetworkAvailable()) {
            initData();
            return;
        }
        if (mData == null || mData.size() == 0) {
            initData();
            return;
        }
        MyRetrofit.getInstance().createRequest(RequestRecordApi.class)
                .getFunnyAnswerRecord(Long.parseLong(mData.get(0).book_id), Long.parseLong(mData.get(0).unit_id))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<FunnyAnswerRecord>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"handlePracticeProgress onError: " + e.getMessage());
                        if (getActivity() == null || binding == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            initData();
                        });
                    }

                    @Override
                    public void onNext(BackData<FunnyAnswerRecord> backData) {
                        if (backData.getData() == null) {
                            Logger.i("handlePracticeProgress: backData is empty");
                            if (getActivity() == null || binding == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                initData();
                            });
                        } else {
                            Gson gson = GsonInstance.getInstance().getGson();
                            FunnyAnswerRecord data = backData.getData();
                            // A record marked finished is not resumed; a fresh game starts and
                            // recordId stays as it was, -1 if no id was set earlier, so the next
                            // upload is sent without an id.
                            if (data.getFinished() == 1){
                                //全部完成
                                if (getActivity() == null || binding == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(() -> {
                                    initData();
                                });
                                return;
                            }
                            // word_detail is itself a JSON string inside the record, so it is
                            // parsed a second time into the detail.
                            FunnyAnswerRecordDetail fromJson = gson.fromJson(data.getWord_detail(), FunnyAnswerRecordDetail.class);
                            // Stored before the rebuild so processSubmit updates this server
                            // record instead of sending a new one.
                            recordId = data.getId();
                            initRecordData(fromJson);
                        }
                    }
                });
    }

    /**
     * A non-empty HomeWorkHelper.answer skips the server lookup and starts fresh. Otherwise the
     * homework's progress list is fetched and the entry whose resource id equals
     * HomeWorkHelper.ebag_resId is restored. Any error, non-zero errno, empty list or missing
     * entry starts fresh instead.
     */
    protected void handleHomeworkProgress() {
        if (TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
            initData();
            return;
        }

        MyRetrofit.getInstance().createRequest(RequestHomework.class)
                .getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressList2>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e,"handleHomeworkProgress onError: " + e.getMessage());
                        if (getActivity() == null || binding == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            initData();
                        });
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> backData) {
                        if (backData.getErrno() != 0 || backData.getData() == null
                                || backData.getData().getProgress_list() == null
                                || backData.getData().getProgress_list().isEmpty()) {
                            Logger.i("handleHomeworkProgress: backData is empty");
                            if (getActivity() == null || binding == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                initData();
                            });
                            return;
                        }
                        boolean find = false;
                        for (ProgressList2.Progress progress : backData.getData().getProgress_list()) {
                            // detail_data_str holds a record whose word_detail holds the detail,
                            // the same two-level JSON that saveHomeworkProcess uploads.
                            if (progress.getResource_id().equals(HomeWorkHelper.ebag_resId)) {
                                Gson gson = GsonInstance.getInstance().getGson();
                                FunnyAnswerRecord data = gson.fromJson(progress.getDetail_data_str(), FunnyAnswerRecord.class);
                                FunnyAnswerRecordDetail fromJson = gson.fromJson(data.getWord_detail(), FunnyAnswerRecordDetail.class);
                                initRecordData(fromJson);
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            if (getActivity() == null || binding == null) {
                                return;
                            }
                            getActivity().runOnUiThread(() -> {
                                initData();
                            });
                        }
                    }
                });
    }

    /**
     * Shuffles mData if the settings ask for it, then tries to resume from the local record in
     * mode 1. Otherwise it builds a new question per word. Returns true only when a resumed record
     * showed the restudy dialog; fresh questions always return false.
     */
    protected boolean initQuestions() {
        sortData();
        //本次游戏选择的单词
        List<WordCompat> machinedData = new ArrayList<>(mData);
        //选项候选单词
        List<WordCompat> todoData = new ArrayList<>(mData);


        try {
            //如果是续做
            if (mInvokeMode == 1 && !isRestart
                    && vm.selectUnit.getValue() != null) {
                String unit_id = String.valueOf(vm.selectUnit.getValue().id);
                List<UnitWordPracticeRecord> historyList;
                // A known server id selects the local record by that id; otherwise the lookup is
                // by user and selected unit.
                if (recordId != -1L) {
                     historyList = SpeakRecordHelper.queryUnitWordPracticeRecord((int) recordId);
                } else {
                    historyList = SpeakRecordHelper.queryUnitWordPracticeRecord(UserInfoHelper.getInstance().getUserId(), unit_id);
                }
                UnitWordPracticeRecord history = null;
                //查看是否有相同题型的答题记录
                if (historyList != null && !historyList.isEmpty()) {
                    for (UnitWordPracticeRecord record : historyList) {
                        // Type 1 is the type processSubmit and finishSubmit write, so only this
                        // game's own records are resumed.
                        if (record.type == 1) {
                            history = record;
                            break;
                        }
                    }
                }
                if (history != null) {
                    try {
                        // A detail that fails to parse is logged, and fresh questions are built
                        // below.
                        return initRecordData(GsonInstance.getInstance().getGson().fromJson(history.getDetail(), FunnyAnswerRecordDetail.class));
                    } catch (Exception e) {
                        Logger.e(e, "获取上次答题记录失败！1 " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e, "获取上次答题记录失败！2 " + e.getMessage());
        }

        // With fewer than four words, the option pool needs filler words; without them the fetch
        // is started and its callback runs initGame again.
        if (machinedData.size() < 4) {
            //如果数据不足4个
            if (mExtraData == null || mExtraData.isEmpty()) {
                //未获取到额外数据，重新去获取
                getInnerWordsInfo();
                return false;
            }
            // Filler words are appended after mData, so indexes below mData.size() still point at
            // the quiz words.
            todoData.addAll(mExtraData);
        }

        //给选项打乱顺序,并记录正确答案ID
        //创建测试题目
        mQuestions = new ArrayList<>();
        // For word i, the set starts with i and takes random pool indexes until it holds four
        // distinct ones, so i is always among the options. The pool needs at least four entries or
        // this loop cannot finish; initGame checks that first. Example: 2 words plus 20 fillers
        // give a pool of 22, and question 0 might get {0, 15, 3, 21}.
        for (int i = 0; i < machinedData.size(); i++) {
            //抽取4个随机不重复的单词
            Set<Integer> core = new HashSet<>();
            ArrayList<FunnyAnswerRecordDetail.Option> options = new ArrayList<>();
            core.add(i);
            while (core.size() < 4){
                core.add(Math.abs(mRandom.nextInt()) % todoData.size());
            }
            // HashSet order is not random, so the indexes are shuffled before they become option
            // positions.
            ArrayList<Integer> temp = new ArrayList<>(core);
            //随机打乱排序，记录正确答案index
            random(temp);
            //获取当前单词数据
            WordCompat data = machinedData.get(i);
            //获取当前答题类型
            int type = mRequestType == 0 ?
                    mQuestionTotalType[Math.abs(mRandom.nextInt()) % mQuestionTotalType.length] :
                    mRequestType;
            //初始化题目
            FunnyAnswerQuestion funnyAnswerQuestion = new FunnyAnswerQuestion(type, data);
            //配置问题声音数据
            FunnyAnswerQuestion.setupQuestionVoice(funnyAnswerQuestion, data);
            // The right option is wherever i landed after the shuffle, e.g. [15, 0, 21, 3] gives
            // 1.
            funnyAnswerQuestion.rightOptionIndex = temp.indexOf(i);
            //配置题目类型，选项单词以及答案序号
            switch (type) {
                // For word-to-explanation and voice-to-explanation questions, the question text is
                // the word and each option shows a meaning, using syncSectionExplain when present
                // and explain otherwise.
                case FunnyAnswerQuestion.TYPE_WORD_TO_EXPLAIN:
                case FunnyAnswerQuestion.TYPE_VOICE_TO_EXPLAIN: {
                    //选项为中文释义
                    funnyAnswerQuestion.question = data.word;

                    for (int index = 0; index < temp.size(); index++) {
                        WordCompat optionData = todoData.get(temp.get(index));
                        String content = TextUtil.isNotEmpty(optionData.syncSectionExplain) ?
                                optionData.syncSectionExplain : TextUtil.emptyIfNull(optionData.explain);
                        options.add(new FunnyAnswerRecordDetail.Option(optionData.word, content));
                    }
                    funnyAnswerQuestion.options = options;
                    break;
                }
                // For explanation-to-word and voice-to-word questions, the question text is the
                // meaning and each option shows a word.
                case FunnyAnswerQuestion.TYPE_EXPLAIN_TO_WORD:
                case FunnyAnswerQuestion.TYPE_VOICE_TO_WORD: {
                    //选项为英文单词
                    funnyAnswerQuestion.question = TextUtil.isNotEmpty(data.syncSectionExplain)
                            ? data.syncSectionExplain : TextUtil.emptyIfNull(data.explain);
                    for (int index = 0; index < temp.size(); index++) {
                        WordCompat optionData = todoData.get(temp.get(index));
                        options.add(new FunnyAnswerRecordDetail.Option(optionData.word, optionData.word));
                    }
                    funnyAnswerQuestion.options = options;
                    break;
                }
                default: {
                    Logger.e("错误的题目类型");
                    break;
                }
            }
            mQuestions.add(new CheckWrapper<>(funnyAnswerQuestion));

        }

        return false;
    }


    //////////////////////////////////
    ///////////////游戏事件/////////////
    //////////////////////////////////
    protected void initEvent() {
        // Called once the questions exist; every handler reads mQuestions at mCurrentIndex, so it
        // must not run before they are built.
        if (binding == null) {
            return;
        }
        //播放单词音频(有声)
        binding.btnVoicePlay.setOnClickListener(v -> {
            if (isForbidClick()) {
                return;
            }

            FunnyAnswerQuestion data = mQuestions.get(mCurrentIndex).getObj();
            cancelAnimation();
            cancelPlay();
            if (TextUtil.isNotEmpty(data.soundPath) && SoundManager.isFileExistsNotEmpty(data.soundPath)) {
                //文件不为空且存在，直接播放
                playWordSound(mCurrentIndex);
            } else {
                //文件不存在，去下载
                downloadVoiceFile(mCurrentIndex);
            }

        });

        //播放单词音频（无声）
        binding.btnWordVoicePlay.setOnClickListener(v -> {
            if (isForbidClick()) {
                return;
            }

            FunnyAnswerQuestion data = mQuestions.get(mCurrentIndex).getObj();
            cancelAnimation();
            cancelPlay();
            if (TextUtil.isNotEmpty(data.soundPath) && SoundManager.isFileExistsNotEmpty(data.soundPath)) {
                //文件不为空且存在，直接播放
                playWordSound(mCurrentIndex);
            } else {
                //文件不存在，去下载
                downloadVoiceFile(mCurrentIndex);
            }

        });

        // Option positions 0 to 3 match the order of data.options and the values of
        // rightOptionIndex.
        binding.tvOption1.setOnClickListener(v -> {
            handleOptionClick(0, binding.tvOption1);
        });

        binding.tvOption2.setOnClickListener(v -> {
            handleOptionClick(1, binding.tvOption2);
        });

        binding.tvOption3.setOnClickListener(v -> {
            handleOptionClick(2, binding.tvOption3);
        });

        binding.tvOption4.setOnClickListener(v -> {
            handleOptionClick(3, binding.tvOption4);
        });

        binding.tvBack.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
            eventMessage.code = WordPracticeActivity.BACK_VIEW;  //-2表示退出
            EventBus.getDefault().post(eventMessage);
        });
    }

    /**
     * Locks further taps, grades the tap against rightOptionIndex, colours the chosen option green
     * or red and, on a wrong answer, also the right one. It then plays the result sound with
     * isToNext true, so the sound's end moves to the next question. After grading, exactly one of
     * the two uploads does work: homework progress in mode 2, the practice record otherwise.
     */
    protected void handleOptionClick(int selectOptionIndex, TextView tv) {
        if (isForbidClick()) {
            return;
        }
        // Set before the checks below, so it stays true until updateView clears it.
        isChecking = true;

        if (mCurrentIndex < 0 || mCurrentIndex >= mQuestions.size()) {
            Logger.e("handleOptionClick mCurrentIndex out of bounds");
            return;
        }

        CheckWrapper<FunnyAnswerQuestion> questionCheckWrapper = mQuestions.get(mCurrentIndex);
        FunnyAnswerQuestion data = questionCheckWrapper.getObj();
        if (data == null){
            Logger.e("handleOptionClick FunnyAnswerQuestion is null");
            return;
        }
        // Recording the choice marks the question as answered for processSubmit's finished count.
        data.selectOptionIndex = selectOptionIndex;
        if (data.rightOptionIndex == selectOptionIndex) {
            //选择的答案正确
            questionCheckWrapper.isChecked = true;
            updateViewAppearance(tv, R.drawable.bg_word_collide_right, "#00C665");
            playRawSound(R.raw.listen_write_word_right, true);
        } else {
            //选择的是错误的
            questionCheckWrapper.isChecked = false;
            updateViewAppearance(tv, R.drawable.bg_word_collide_error, "#FF4E44");
            showRightOption(data.rightOptionIndex);
            playRawSound(R.raw.listen_write_word_error, true);
        }



        //保存作业进度
        saveHomeworkProcess(mCurrentIndex, mQuestions);
        //上报服务器
        processSubmit(mCurrentIndex, mQuestions);

    }

    /**
     * Homework mode only. On the thread pool it uploads the whole answer list, with lastWord set
     * to the current word so handleHomeworkProgress can resume after it. Progress is (index + 1) /
     * size, e.g. the third of eight is 0.375. Each right word scores 1000 and the average uses
     * integer division: five right of eight gives 5000 / 8 = 625.
     */
    protected void saveHomeworkProcess(int currentIndex, List<CheckWrapper<FunnyAnswerQuestion>> temp) {
        if (mInvokeMode != 2) {
            return;
        }

        BaseApplication.THREAD_POOL.execute(() -> {
            FunnyAnswerQuestion data = temp.get(currentIndex).getObj();
            Map<String, Object> params = new HashMap<>();
            params.put("homework_id", HomeWorkHelper.ebag_homeworkId);
            params.put("resource_id", HomeWorkHelper.ebag_resId);
            params.put("progress", (float) (currentIndex + 1) / temp.size());
            ArrayList<FunnyAnswerRecordDetail.Word> words = new ArrayList<>();
            int allScore=0;
            for (int download_id = 0; download_id < temp.size(); download_id++) {
                CheckWrapper<FunnyAnswerQuestion> wrapper = temp.get(download_id);
                int score = wrapper.isChecked ? 1000 : 0;
                allScore+=score;
                words.add(new FunnyAnswerRecordDetail.Word(wrapper.obj));
            }
            FunnyAnswerRecordDetail detail=new FunnyAnswerRecordDetail();
            detail.setLastWord(data.word.word);
            detail.setWords(words);
            FunnyAnswerRecord record=new FunnyAnswerRecord(data);
            record.setScore(allScore/temp.size());
            record.setWord_detail(new Gson().toJson(detail));
            // detail_data nests the detail as a JSON string inside the record's JSON, the shape
            // handleHomeworkProgress reads back.
            params.put("detail_data", new Gson().toJson(record));
            MyRetrofit.getHomeworkInstance().createRequest(RequestHomework.class)
                    .upLoadHomeWorkProgress(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BackData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtil.showShortTip("提交课件异常！");
                        }

                        @Override
                        public void onNext(BackData backData) {
                            int errno = backData.getErrno();
                            if (errno != 0) {
                                ToastUtil.showShortTip(String.format("提交课件失败：%s！", TextUtil.emptyIfNull(backData.getErrmsg())));
                            }
                        }
                    });
        });
    }

    /**
     * The colour string must be a form Color.parseColor accepts, such as "#00C665".
     */
    protected void updateViewAppearance(TextView tv, int resId, String color) {
        tv.setBackgroundResource(resId);
        tv.setTextColor(Color.parseColor(color));
    }

    ////////////////////////////////////
    ///////////////数据绑定/////////////
    ////////////////////////////////////

    /**
     * 根据设置参数进行打乱单词顺序
     */
    protected void sortData() {
        // With word_sort 1, mData is shuffled in place mRandomFactor times; any other value keeps
        // the given order.
        if (mData == null || mData.isEmpty()) {
            return;
        }

        if (mSettings.word_sort == 1) {
            //打乱单词顺序
            for (int i = 0; i < mRandomFactor; i++) {
                random(mData);
            }
        }
    }

    /**
     * 展示正确选项
     */
    protected void showRightOption(int rightOptionIndex) {
        // Positions 0 to 3 match tvOption1 to tvOption4; any other value changes nothing.
        switch (rightOptionIndex) {
            case 0: {
                binding.tvOption1.setBackgroundResource(R.drawable.bg_word_collide_right);
                binding.tvOption1.setTextColor(Color.parseColor("#00C665"));
                break;
            }
            case 1: {
                binding.tvOption2.setBackgroundResource(R.drawable.bg_word_collide_right);
                binding.tvOption2.setTextColor(Color.parseColor("#00C665"));
                break;
            }
            case 2: {
                binding.tvOption3.setBackgroundResource(R.drawable.bg_word_collide_right);
                binding.tvOption3.setTextColor(Color.parseColor("#00C665"));
                break;
            }
            case 3: {
                binding.tvOption4.setBackgroundResource(R.drawable.bg_word_collide_right);
                binding.tvOption4.setTextColor(Color.parseColor("#00C665"));
                break;
            }
        }
    }

    /**
     * 判断当前是否禁止点击
     */
    protected boolean isForbidClick() {
        // True while an answer is being graded, on a too-fast repeat click, or when mCurrentIndex
        // is not a valid index into mQuestions.
        return isChecking || BaseApplication.getInstance().isFastClick(TAG)
                || mQuestions == null || mCurrentIndex < 0 || mCurrentIndex >= mQuestions.size();
    }

    /////////////////////////////////////////////
    /////////////////音频处理////////////////////
    ////////////////////////////////////////////
    private void playWordSound(final int index) {
        // Drops requests for a question that is no longer on screen, such as a download that
        // finished after the learner moved on. The listeners are set on the shared RBPlayerUtil
        // player and replace any earlier ones.
        if (index != mCurrentIndex) {
            return;
        }
        FunnyAnswerQuestion data = mQuestions.get(index).getObj();
        RBPlayerUtil.getInstance().setOnPreparedListener(mp -> {
            // Checked again when preparation ends, because the question may have been answered or
            // changed while the file was loading.
            if (isChecking || mCurrentIndex < 0 || mCurrentIndex >= mQuestions.size() || index != mCurrentIndex) {
                return;
            }
            mp.start();
            SettingsApp.getInstance().getMainHandler().post(() -> {
                if (binding == null) {
                    return;
                }
                try {
                    // Only the word-to-explanation layout and the two voice layouts have a stop
                    // animation; explanation-to-word questions show none.
                    if (data.type == FunnyAnswerQuestion.TYPE_WORD_TO_EXPLAIN) {
                        binding.btnWordVoicePlay.setVisibility(View.GONE);
                        binding.btnWordVoiceStop.setVisibility(View.VISIBLE);
                        binding.btnWordVoiceStop.playAnimation();
                    }
                    if (data.type == FunnyAnswerQuestion.TYPE_VOICE_TO_WORD || data.type == FunnyAnswerQuestion.TYPE_VOICE_TO_EXPLAIN) {
                        binding.btnVoicePlay.setVisibility(View.GONE);
                        binding.btnVoiceStop.setVisibility(View.VISIBLE);
                        binding.btnVoiceStop.playAnimation();
                    }
                } catch (Exception e) {
                    Logger.e(e, TAG);
                }
            });
        });
        // Completion and errors both return the buttons to their play state.
        RBPlayerUtil.getInstance().setOnCompletionListener(mp -> {
            cancelAnimation();
        });
        RBPlayerUtil.getInstance().setOnErrorListener((mp, what, extra) -> {
            cancelAnimation();
            return false;
        });
        if (!isChecking) {
            RBPlayerUtil.getInstance().startPlay(data.soundPath);
        }
    }

    protected void playRawSound(int resId, boolean isToNext) {
        MediaPlayerUtil util = MediaPlayerUtil.getInstance();
        util.clearListener();
        util.addListener(new MediaPlayerUtil.MPListener() {
            @Override
            public void onPrepareListener(MediaPlayer mp) {
                mp.start();
            }

            @Override
            public void onCompleteListener(MediaPlayer mp) {
                if (!isToNext) {
                    SettingsApp.getInstance().getMainHandler().post(() -> updateView());
                    return;
                }
                mCurrentIndex++;
                if (mCurrentIndex < mQuestions.size()) {
                    long delay;
                    if (mQuestions.get(mCurrentIndex - 1).isChecked) {
                        delay = 0L;
                    } else {
                        delay = 500L;
                    }
                    SettingsApp.getInstance().getMainHandler().postDelayed(() -> updateView(), delay);
                } else if (mQuestions.size() > 0) {
                    finishSubmit();
                }
            }

            @Override
            public void onErrorListener(MediaPlayer mp, int what, int extra) {
                if (!isToNext) {
                    SettingsApp.getInstance().getMainHandler().post(() -> updateView());
                    return;
                }
                mCurrentIndex++;
                if (mCurrentIndex < mQuestions.size()) {
                    SettingsApp.getInstance().getMainHandler().post(() -> updateView());
                } else if (mQuestions.size() > 0) {
                    finishSubmit();
                }
            }
        });
        util.playRaw(resId);
    }

    ////////////////////////////////////////////////
    /////////////////数据上报////////////////////////
    ////////////////////////////////////////////////

    /**
     * 过程上报
     *
     * @param questionCheckWrapperList 答题列表
     */
    protected void processSubmit(int currentIndex, List<CheckWrapper<FunnyAnswerQuestion>> questionCheckWrapperList) {
        // Skipped in homework mode, which uploads through saveHomeworkProcess instead. On the
        // thread pool it scores 100 per right answer, averaged with integer division (three right
        // of five gives 60), and marks the set finished once every question has a choice. It saves
        // a type 1 record locally, which initQuestions can resume, then sends it to the server.
        if (mInvokeMode == 2) {
            return;
        }

        BaseApplication.THREAD_POOL.execute(() -> {
            FunnyAnswerQuestion data = questionCheckWrapperList.get(currentIndex).getObj();
            ArrayList<FunnyAnswerRecordDetail.Word> words = new ArrayList<>();
            int totalScore=0;
            int finishCount=0;
            int rightCount=0;
            for (int index = 0; index < questionCheckWrapperList.size(); index++) {
                CheckWrapper<FunnyAnswerQuestion> wrapper = questionCheckWrapperList.get(index);
                if (wrapper.isChecked){
                    rightCount++;
                    totalScore+=100;
                }
                if (wrapper.obj.selectOptionIndex != -1){
                    finishCount++;
                }
                words.add(new FunnyAnswerRecordDetail.Word(wrapper.obj));
            }
            FunnyAnswerRecordDetail detail=new FunnyAnswerRecordDetail();
            detail.setLastWord(data.word.word);
            detail.setWords(words);
            FunnyAnswerRecord record=new FunnyAnswerRecord(data);
            record.setScore(totalScore/questionCheckWrapperList.size() );
            record.setWord_detail(new Gson().toJson(detail));
            record.setFinished(finishCount == questionCheckWrapperList.size() ? 1 : 0);
            HashMap<String, Object> params = new HashMap<>();
            // Sending the known id lets the server update this record; the id in the reply is
            // stored so later taps update the same record.
            if (recordId != -1L){
                params.put("id", recordId);
            }
            // Book and section ids come from the first word, so every word is taken to share one
            // book and unit.
            params.put("book_id",mData.get(0).book_id);
            params.put("section_id",mData.get(0).unit_id);
            params.put("word_detail",record.getWord_detail());
            params.put("score",record.getScore());
            params.put("set_finished",record.getFinished());
            SpeakRecordHelper.insertUnitWordPracticeRecord(record
                    .toUnitWordPracticeRecord(1,mStartGameTIme
                            ,System.currentTimeMillis(),questionCheckWrapperList.size(),rightCount));

            MyRetrofit.getInstance().createRequest(RequestRecordApi.class)
                    .submitFunnyAnswerRecord(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<BackData<FunnyAnswerRecord>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e,"submitFunnyAnswerRecord onError " + e.getMessage());
                        }

                        @Override
                        public void onNext(BackData<FunnyAnswerRecord> data) {
                            Logger.i(TAG,"submitFunnyAnswerRecord onNext: " + data.getErrmsg());
                            if (data.getData() != null){
                                recordId = data.getData().getId();
                            }
                        }
                    });
        });
    }

    /**
     * 结果上报
     */
    protected void finishSubmit() {
        // Builds the word list with right or wrong for the result view and a JSON array of the
        // same for the record detail. Book and unit ids stay "0" unless mode 1 has a selection.
        // Mode 6 opens the results directly, mode 2 uploads the homework, and any other mode
        // uploads the practice record.
        AtomicInteger right = new AtomicInteger();
        JSONArray array = new JSONArray();
        List<CheckWrapper<String>> data = new ArrayList<>();
        for (CheckWrapper<FunnyAnswerQuestion> wrapper : mQuestions) {
            data.add(new CheckWrapper<>(wrapper.isChecked, wrapper.obj.word.word));
            JSONObject object = new JSONObject();
            try {
                object.put("isRight", wrapper.isChecked);
                object.put("word", wrapper.obj.word.word);
                array.put(object);
            } catch (JSONException e) {
                Logger.e(e, TAG);
            }

            if (wrapper.isChecked) {
                right.getAndIncrement();
            }
        }
        UnitWordPracticeRecord record = new UnitWordPracticeRecord();
        record.user_id = UserInfoHelper.getInstance().getUserId();
        record.book_id = "0";
        record.unit_id = "0";
        // recordId is cast, so a record with no server id gets -1 here.
        record.id = (int)recordId;
        if (mInvokeMode == 1) {
            //获取当前选择的书籍
            if (vm.selectBook.getValue() != null) {
                record.book_id = vm.selectBook.getValue().id;
            }
            //获取当前选择的单元
            if (vm.selectUnit.getValue() != null) {
                record.unit_id = String.valueOf(vm.selectUnit.getValue().id);
            }
        }
        record.start_time = mStartGameTIme;
        record.end_time = System.currentTimeMillis();
        record.type = 1;
        record.total = mQuestions.size();
        record.right = right.get();
        record.isFinish = true;
        record.detail = array.toString();
        if (mInvokeMode == 6) {
            toResultView(data);
        } else {
            if (mInvokeMode == 2) {
                //作业模式
                submitHomework(mStartGameTIme, System.currentTimeMillis(), data);
            } else {
                //练习记录上报
                submitPractice(record, data);
            }
        }
    }

    /**
     * 练习记录上报
     */
    protected void submitPractice(UnitWordPracticeRecord record, List<CheckWrapper<String>> data) {
        // Dialog work is posted to the main thread, since this can be reached from a media or pool
        // thread.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding == null || mLoadingDialog == null) {
                return;
            }
            mLoadingDialog.setTitle("提交记录中...");
            mLoadingDialog.show();
        });

        // The reply body is only logged; success and failure both cancel the dialog and open the
        // results.
        SpeakRetrofit.getInstance()
                .createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadWordGamePracticeRecord(record.toMap(), SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult>() {
                    @Override
                    public void onCompleted() {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        if (binding == null) {
                            return;
                        }
                        // The result view opens from onCompleted, or from onError when the upload
                        // fails.
                        toResultView(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: " + e.getMessage());
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        if (binding == null) {
                            return;
                        }
                        toResultView(data);
                    }

                    @Override
                    public void onNext(RequestResult result) {
                        Logger.i("onNext: " + "result msg：" + result.errmsg);
                    }
                });
    }

    /**
     * 作业模式上传
     */
    private void submitHomework(long start_time, long end_time, List<CheckWrapper<String>> data) {
        // Each question scores 1000 or 0, and the total is the integer average, e.g. seven right
        // of ten gives 7000 / 10 = 700. Each result gets a 1-based id, the question wrapped as
        // JSON, and the whole session time as its time. The dialog cannot be cancelled, so it
        // stays up until a callback or the main thread handles it.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding == null || mLoadingDialog == null) {
                return;
            }
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setTitle("提交作业中...");
            mLoadingDialog.show();
        });

        SubmitAnswer submitAnswer = new SubmitAnswer();
        int score;
        int totalScore = 0;
        for (int i = 0; i < mQuestions.size(); i++) {
            CheckWrapper<FunnyAnswerQuestion> wrapper = mQuestions.get(i);
            score = wrapper.isChecked ? 1000 : 0;
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            result.setId(i + 1);
            result.setQuestionScores(1000.0f);
            result.setScore(score);
            totalScore += score;
            result.setResult(new Gson().toJson(wrapper));
            result.setStudy(2);
            result.setCorrect(0);
            result.setTimeConsuming(end_time - start_time);
            submitAnswer.result.add(result);
        }
        submitAnswer.totalScore = totalScore / mQuestions.size();
        submitAnswer.timeConsumingTotal = end_time - start_time;
        FragmentActivity activity = getActivity();
        // With no activity there is nothing to upload against, and the dialog shown above is left
        // as it is.
        if (activity == null) {
            return;
        }
        HomeWorkHelper.upLoadFinishedAnswer(activity, submitAnswer, 0, submitAnswer.timeConsumingTotal, new HomeWorkHelper.UploadListener() {
            @Override
            public void onFail(String msg) {
                Logger.e("提交单词答题作业失败：" + msg);
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.cancel();
                    }

                    if (binding == null) {
                        return;
                    }
                    showReloadDialog(start_time, end_time, data);
                });
            }

            @Override
            public void onSuccess(boolean isSeedBack) {
                // On success with isSeedBack true, the fragment goes back through the activity;
                // otherwise the dialog is closed and the results open.
                if (isSeedBack) {
                    requireActivity().onBackPressed();
                } else {
                    Logger.i("提交单词答题作业成功");
                    BaseApplication.getInstance().getMainHandler().post(() -> {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }

                        if (binding == null) {
                            return;
                        }
                        toResultView(data);
                    });
                }
            }
        });


    }

    //是否重试
    private void showReloadDialog(long startTime, long endTime, List<CheckWrapper<String>> data) {
        // Retry repeats the upload with the first start and end times and results, so the time
        // spent is not measured again; exit asks the activity to go back.
        ConfirmDialog confirmDialog = new ConfirmDialog(requireActivity());
        confirmDialog.setContent("提交作业失败，是否重试？");
        confirmDialog.setPosition("重试");
        confirmDialog.setNegative("退出");
        confirmDialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                confirmDialog.dismiss();
                submitHomework(startTime, endTime, data);
            }

            @Override
            public void onNegativeClicked() {
                confirmDialog.dismiss();
                EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
                eventMessage.code = WordPracticeActivity.BACK_VIEW;  //-2表示退出
                EventBus.getDefault().post(eventMessage);
            }
        });
        confirmDialog.show();
    }

    /////////////////////////////////////////////
    ////////////////数据获取与处理////////////////////
    /////////////////////////////////////////////
    protected void getInnerWordsInfo(boolean canShowLoading, Subscriber<BackData<List<UnitWordSpeakRecord>>> subscriber) {
        // Fetches word data for the 20 built-in words, sent as one comma-joined string
        // "activity,bored,…,clearly", with the selected unit id added in mode 1. A given
        // subscriber gets the raw reply; otherwise the default one below fills mExtraData and
        // starts the game.
        if (canShowLoading) {
            SettingsApp.getInstance().getMainHandler().post(() -> {
                if (binding == null || mLoadingDialog == null) {
                    return;
                }
                mLoadingDialog.setTitle("正在加载单词数据");
                mLoadingDialog.show();
            });
        }
        Map<String, Object> signature = SpeakRetrofit.getTiKuApiSignature();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < mInnerWord.length; i++) {
            words.append(mInnerWord[i]);
            if (i != mInnerWord.length - 1) {
                words.append(",");
            }
        }
        signature.put("words", words.toString());
        if (mInvokeMode == 1 && vm.selectUnit.getValue() != null) {
            signature.put("syncSid", vm.selectUnit.getValue().id);
        }

        Observable<BackData<List<UnitWordSpeakRecord>>> observable = SpeakRetrofit.getInstance()
                .createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(signature);
        if (subscriber != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "getInnerWordsInfo加载内置单词数据异常");
                            e.printStackTrace();
                            if (mLoadingDialog != null) {
                                mLoadingDialog.cancel();
                            }
                            EventMessage eventMessage = new EventMessage(SpeakPracticeActivity.TAG);
                            eventMessage.code = SpeakPracticeActivity.BACK_VIEW;
                            eventMessage.text = "获取单词数据异常！";
                            EventBus.getDefault().post(eventMessage);
                        }

                        @Override
                        public void onNext(BackData<List<UnitWordSpeakRecord>> result) {
                            Logger.i("getInnerWordsInfo加载内置单词数据：" + new Gson().toJson(result.getData()));
                            if (mLoadingDialog != null) {
                                mLoadingDialog.cancel();
                            }
                            // Only entries with a word are kept. If none are kept, mExtraData ends
                            // up empty, and initGame stops with its too-few-words toast instead of
                            // fetching again.
                            if (result.getOk() == 1 && result.getData() != null && result.getData().size() > 0) {
                                mExtraData = new ArrayList<>();
                                for (UnitWordSpeakRecord data : result.getData()) {
                                    if (TextUtil.isNotEmpty(data.word)) {
                                        // A missing word_key defaults to the word itself, and
                                        // user, book and unit ids are stamped as finishSubmit does
                                        // for records.
                                        if (TextUtil.isEmpty(data.word_key)) {
                                            data.word_key = data.word;
                                        }
                                        data.user_id = UserInfoHelper.getInstance().getUserId();
                                        data.book_id = "0";
                                        data.unit_id = "0";
                                        if (mInvokeMode == 1) {
                                            if (vm.selectBook.getValue() != null) {
                                                data.book_id = vm.selectBook.getValue().id;
                                            }
                                            if (vm.selectUnit.getValue() != null) {
                                                data.unit_id = String.valueOf(vm.selectUnit.getValue().id);
                                            }
                                        }
                                        mExtraData.add(new WordCompat(data));
                                    }
                                }
                                random(mExtraData);
                                // Posted to the main thread because initGame may draw the first
                                // question.
                                SettingsApp.getInstance().getMainHandler().post(() -> initGame());
                            } else {
                                // A reply that is not ok shows a toast and the game does not
                                // start; no BACK_VIEW is sent, unlike on a request error.
                                ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", result.getMsg()));
                            }
                        }
                    });
        }
    }

    protected void getInnerWordsInfo() {
        // Used by initData and initQuestions whenever filler words are needed.
        getInnerWordsInfo(true, null);
    }

    //下载音频文件
    private void downloadVoiceFile(final int index) {
        // Saves the question's audio under the MD5 of its URL plus ".mp3", so the same URL maps to
        // one file and the next click finds it through isFileExistsNotEmpty. The whole body is
        // read into memory and written on an io thread. soundPath is set only after the write,
        // then playback starts if the question is still current; failures are only logged.
        if (index != mCurrentIndex) {
            return;
        }
        FunnyAnswerQuestion data = mQuestions.get(index).getObj();
        final String path = data.soundUrl;
        final String savePath = SettingsApp.UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH + File.separator + MD5Utils.getMD5(data.soundUrl) + ".mp3";
        MyRetrofit.getInstance().createRequest(Request_ResourceByPath.class)
                .getNetResource(path)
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
                        OutputStream os = null;
                        try {
                            File file = new File(savePath);
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            os = new FileOutputStream(file);
                            os.write(responseBody.bytes());
                            os.flush();
                            data.soundPath = savePath;
                            playWordSound(index);
                        } catch (Exception e) {
                            Logger.e(e, TAG);
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    Logger.e(e, TAG);
                                }
                            }
                        }
                    }
                });
    }

    /////////////////////////////////////////////
    //////////////////UI事件////////////////////
    ////////////////////////////////////////////

    //停止音频播放
    private void cancelPlay() {
        // Stops both the word player and any recording playback.
        RBPlayerUtil.getInstance().stopPlay();
        SingEngineUtils.getInstance().stopPlayRecord();
    }

    //取消动画播放
    private void cancelAnimation() {
        // Posted to the main thread so media and io callbacks can call it; it shows both play
        // buttons again and hides and stops both animations.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (binding == null) {
                return;
            }
            try {
                binding.btnWordVoicePlay.setVisibility(View.VISIBLE);
                binding.btnVoicePlay.setVisibility(View.VISIBLE);

                binding.btnVoiceStop.setVisibility(View.GONE);
                binding.btnWordVoiceStop.setVisibility(View.GONE);

                binding.btnVoiceStop.cancelAnimation();
                binding.btnWordVoiceStop.cancelAnimation();
            } catch (Exception e) {
                Logger.e(e, TAG);
            }
        });
    }

    //更新游戏页面
    protected void updateView() {
        // Draws the question at mCurrentIndex and clears isChecking, which is what unlocks taps
        // after grading. All four options return to the normal look and colour, and the progress
        // reads, e.g., "3/10" at index 2 of 10. The question needs exactly four options, read by
        // position.
        if (binding == null) {
            return;
        }
        if (mQuestions == null || mQuestions.size() <= 0 || mQuestions.size() <= mCurrentIndex) {
            return;
        }

        //修改当前页面状态
        FunnyAnswerQuestion data = mQuestions.get(mCurrentIndex).obj;
        isChecking = false;
        cancelAnimation();

        binding.flTypeExplain.setVisibility(View.GONE);
        binding.flTypeVoice.setVisibility(View.GONE);
        binding.flTypeWordVoice.setVisibility(View.GONE);

        binding.tvOption1.setBackgroundResource(R.drawable.bg_word_collide_nor);
        binding.tvOption2.setBackgroundResource(R.drawable.bg_word_collide_nor);
        binding.tvOption3.setBackgroundResource(R.drawable.bg_word_collide_nor);
        binding.tvOption4.setBackgroundResource(R.drawable.bg_word_collide_nor);

        binding.tvOption1.setTextColor(requireContext().getColor(R.color.primaryTextColorBlack));
        binding.tvOption2.setTextColor(requireContext().getColor(R.color.primaryTextColorBlack));
        binding.tvOption3.setTextColor(requireContext().getColor(R.color.primaryTextColorBlack));
        binding.tvOption4.setTextColor(requireContext().getColor(R.color.primaryTextColorBlack));

        binding.tvProgress.setText(String.format("%d/%d", mCurrentIndex + 1, mQuestions.size()));

        // The word layout plays its audio by itself 150 ms after the view is drawn; the meaning
        // layout stays silent.
        if (data.type == FunnyAnswerQuestion.TYPE_WORD_TO_EXPLAIN) {
            //有单词无中文
            binding.flTypeWordVoice.setVisibility(View.VISIBLE);
            binding.tvWord.setText(data.question);
            binding.btnWordVoicePlay.postDelayed(() -> {
                if (binding != null) {
                    binding.btnWordVoicePlay.performClick();
                }
            }, 150);
        } else if (data.type == FunnyAnswerQuestion.TYPE_EXPLAIN_TO_WORD) {
            //有中文无单词
            binding.flTypeExplain.setVisibility(View.VISIBLE);
            binding.tvExplain.setText(data.question);
        } else {
            //用声音英文
            binding.flTypeVoice.setVisibility(View.VISIBLE);
            binding.btnVoicePlay.postDelayed(() -> {
                if (binding != null) {
                    binding.btnVoicePlay.performClick();
                }
            }, 150);
        }

        binding.tvOption1.setText(data.options.get(0).getContent());
        binding.tvOption2.setText(data.options.get(1).getContent());
        binding.tvOption3.setText(data.options.get(2).getContent());
        binding.tvOption4.setText(data.options.get(3).getContent());

    }

    //打乱顺序
    protected void random(List data) {
        // Swaps each position with a random one, in place, so the caller's list is changed; empty
        // or null lists stay as they are. Example with four items: i = 0 might swap with 2, then i
        // = 1 with 1, and so on.
        if (data == null || data.size() < 1) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            int index = Math.abs(mRandom.nextInt()) % data.size();
            Object obj = data.get(i);
            data.set(i, data.get(index));
            data.set(index, obj);
        }
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public FragmentUnitWordFunnyAnswerBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitWordFunnyAnswerBinding.inflate(inflater);
    }


    //重学提示
    private void showRestudyDialog() {
        // Runs on the UI thread, since it is reached from io callbacks; the dialog cannot be
        // cancelled. Restart sets isRestart and builds new questions; recordId is kept, so the new
        // attempt is uploaded to the same server record. View only opens the result view with the
        // restored answers.
        Activity activity = getActivity();
        if (activity == null){
            return;
        }
        activity.runOnUiThread(()->{
            ConfirmDialog confirmDialog = new ConfirmDialog(requireContext());
            confirmDialog.setContent("重新答题将会清除你的分数，确定要重新开始吗？");
            confirmDialog.setPosition("重新开始");
            confirmDialog.setNegative("仅查看");
            confirmDialog.setClickEvent(new ConfirmDialog.ClickEvent() {
                @Override
                public void onPositiveClicked() {
                    isRestart = true;
                    initData();
                    confirmDialog.dismiss();
                }

                @Override
                public void onNegativeClicked() {
                    if (binding != null) {
                        List<CheckWrapper<String>> result = new ArrayList<>();
                        mQuestions.forEach(one -> result.add(new CheckWrapper<>(one.isChecked,one.obj.word.word)));
                        toResultView(result);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        });
    }


    ////////////////////////////////////////////////
    ///////////////////页面跳转//////////////////////
    ////////////////////////////////////////////////
    //返回结果页面
    protected void toResultView(List<CheckWrapper<String>> data) {
        // Hands the right-or-wrong word list to WordPracticeActivity through EventBus, with TAG as
        // the text naming this game as the sender.
        EventMessage eventMessage = new EventMessage(WordPracticeActivity.TAG);
        eventMessage.data = data;
        eventMessage.code = WordPracticeActivity.INTO_UNIT_WORD_PRACTICE_RESULT_VIEW;
        eventMessage.text = TAG;
        EventBus.getDefault().post(eventMessage);
    }


}
