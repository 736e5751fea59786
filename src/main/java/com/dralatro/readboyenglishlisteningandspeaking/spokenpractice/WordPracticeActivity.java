/*
 * Runs word listening and speaking practice. initView takes the words from the homework courseware
 * (mode 2) or from the Intent and finishes at once when the list is empty. If a homework answer is
 * stored, it shows those results; otherwise getWordsInfo fetches word details, filters and
 * prepares them, and onWordInfoLoadComplete orders them with sortData. It then adds the
 * funny-answer fragment for homework or the pre-practice fragment otherwise. Fragments then post
 * TAG-tagged EventMessages to switch to the collide, funny-answer or result views, while mIndex
 * tracks how many steps back remain. In GDY mode (6) the checked words are posted as a
 * WordRememberStudyResultEvent and the activity finishes.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.event.WordRememberStudyResultEvent;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.homework.retrofit.bean.coursewaredata.WordsCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordPracticeBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.FunnyAnswerQuestion;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordCollideFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordFunnyAnswerFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticePreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPracticeResultFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WordPracticeActivity extends BaseActivity<ActivityWordPracticeBinding> {
    public static final String TAG = WordPracticeActivity.class.getName();

    public static final int INTO_UNIT_WORD_COLLIDE_VIEW = 10001;
    public static final int INTO_UNIT_WORD_FUNNY_ANSWER_VIEW = 10002;
    public static final int INTO_UNIT_WORD_PRACTICE_RESULT_VIEW = 10003;
    public static final int TYPE_FUNNY_ANSWER = 10001;
    public static final int TYPE_WORD_COLLIDE = 10002;
    public static final int BACK_VIEW = -2;

    /**
     * 单词练听说 入口方法
     * @param context
     * @param words 单词列表
     */
    public static void start(Context context, ArrayList<String> words) {
        // Uses mode 3.
        start(context, words, 3);
    }

    /**
     * 单词练听说 入口方法
     * @param context
     * @param words 单词列表
     */
    public static void start(Context context, ArrayList<String> words, int mode) {
        Intent intent = new Intent(context, WordPracticeActivity.class);
        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("words", words);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private List<String> mWords;
    private List<WordCompat> mData;
    private int mInvokeMode;    //1:课本学习、2:作业、6:GDY
    private SynWordSettingParams mSettings;
    private LoadingDialog mLoadDialog;
    /**
     * Starts at 1 and rises by 1 each time the collide or funny-answer view replaces the current
     * fragment. Example: after INTO_UNIT_WORD_COLLIDE_VIEW it is 2, the first back press pops to 1
     * and the second reaches 0 and finishes.
     */
    private int mIndex = 1;
    private SpeakPracticeViewModel vm;
    /**
     * Collects checked words in modes 1 and 6; only mode 6 posts them, through backGDY, which then
     * clears the list.
     */
    private ArrayList<String> mGDYWords = new ArrayList<>();

    public WordPracticeActivity() {
        mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
        // The shared view model supplies the selected book and unit, which are read only in mode
        // 1.
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
    }

    @Override
    protected ActivityWordPracticeBinding bindingInflater(LayoutInflater inflater) {
        return ActivityWordPracticeBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mInvokeMode = getIntent().getIntExtra("mode", 3);
        if (mInvokeMode == 2) {
            WordsCoursewareData cd = (WordsCoursewareData) HomeWorkHelper.getCoursewareData(WordsCoursewareData.class);
            mWords = cd.detail_data;
            mSettings.speak_type = cd.speak_type;
            mSettings.word_sort = cd.word_sort;
        } else {
            mWords = getIntent().getStringArrayListExtra("words");
        }
        if (mWords == null || mWords.size() < 1) { //单词列表为空
            ToastUtil.showShortTip("单词列表为空！");
            finish();
            return;
        }

        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
        }
        if (mInvokeMode == 2 && TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
            showAnswerView();
        } else {
            // The request is built on the pool thread; the subscription itself runs on the io
            // scheduler and delivers results on the main thread.
            SettingsApp.THREAD_POOL.execute(() -> getWordsInfo(mWords));
        }

    }

    /**
     * Each stored result is JSON for CheckWrapper<FunnyAnswerQuestion>; only the checked flag and
     * the nested word text are kept for the result fragment.
     */
    private void showAnswerView() {
        SubmitAnswer answer = HomeWorkHelper.getSubmitAnswer();
        if (answer.result != null && answer.result.size() > 0) {
            List<CheckWrapper<String>> data = new ArrayList<>();
            Type type = new TypeToken<CheckWrapper<FunnyAnswerQuestion>>() {}.getType();
            for (GeneralHomeWorkResult r : answer.result) { //CheckWrapper<String>
                CheckWrapper<FunnyAnswerQuestion> cw = new Gson().fromJson(r.getResult(), type);
                data.add(new CheckWrapper<>(cw.isChecked, cw.obj.word.word));
            }
            if (data.size() > 0) {
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(binding.fcvContainer.getId(), UnitWordPracticeResultFragment.newInstance(data))
                        .commit();
            }
        }
    }

    /**
     * Joins the words with commas. Example: ["apple", "pear"] gives "apple,pear", with no trailing
     * comma.
     */
    private void getWordsInfo(List<String> words) {
        Map<String,Object> map = SpeakRetrofit.getTiKuApiSignature();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append(words.get(i));
            if (i != words.size() - 1) {
                sb.append(",");
            }
        }
        map.put("words", sb.toString());
        // Textbook mode also sends the selected unit id as syncSid when a unit is selected.
        if (mInvokeMode == 1 && vm.selectUnit.getValue() != null) {
            map.put("syncSid", vm.selectUnit.getValue().getId());
        }
        SpeakRetrofit.getInstance()
                .createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "获取单词数据失败");
                        ToastUtil.showShortTip("加载单词数据失败！");
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> data) {
                        // Records are used only when ok is 1 and the list is non-empty; otherwise
                        // the server message is shown. Both paths end in onWordInfoLoadComplete,
                        // which finishes the activity if nothing usable remains.
                        if (data.getOk() == 1 && data.getData() != null && data.getData().size() > 0) {
                            mData = new ArrayList<>();
                            for (UnitWordSpeakRecord item : data.getData()) {
                                // Drops records with no word, or with neither UK nor US sound.
                                if (TextUtil.isEmpty(item.word) || (TextUtil.isEmpty(item.uk_word_sound) && TextUtil.isEmpty(item.us_word_sound))) {
                                    continue;
                                }
                                // word_key falls back to the word itself when missing.
                                if (TextUtil.isEmpty(item.word_key)) {
                                    item.word_key = item.word;
                                }
                                item.user_id = UserInfoHelper.getInstance().getUserId();
                                // Book and unit ids default to "0" and are replaced only in mode 1
                                // when a book or unit is selected.
                                item.book_id = "0";
                                item.unit_id = "0";
                                // Sound values arrive as relative paths and are prefixed with a
                                // fixed resource host; empty ones are left empty.
                                if (TextUtil.isNotEmpty(item.us_word_sound)) {
                                    item.us_word_sound = "https://res.example" + item.us_word_sound;
                                }
                                if (TextUtil.isNotEmpty(item.uk_word_sound)) {
                                    item.uk_word_sound = "https://res.example" + item.uk_word_sound;
                                }
                                if (mInvokeMode == 1) {
                                    if (vm.selectBook.getValue() != null) {
                                        item.book_id = vm.selectBook.getValue().id;
                                    }
                                    if (vm.selectUnit.getValue() != null) {
                                        item.unit_id = String.valueOf(vm.selectUnit.getValue().id);
                                    }
                                }
                                mData.add(new WordCompat(item));
                            }
                        } else {
                            ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", data.getMsg()));
                        }
                        onWordInfoLoadComplete();
                    }
                });
    }

    private void onWordInfoLoadComplete() {
        if (mLoadDialog != null) {
            mLoadDialog.cancel();
        }
        // No usable words (including a failed response) closes the screen.
        if (mData == null || mData.size() < 1) {
            finish();
            return;
        }
        // Homework re-reads the courseware sort and voice settings before sorting. detail_type
        // maps in pairs to the fragment type: -216 or -207 give 1, -217 or -208 give 2, -218 or
        // -209 give 3, -219 or -210 give 4, and any other value gives 0.
        if (mInvokeMode == 2) { //作业
            WordsCoursewareData cd = (WordsCoursewareData) HomeWorkHelper.getCoursewareData(WordsCoursewareData.class);
            mSettings.word_sort = cd.word_sort;
            mSettings.speak_type = cd.speak_type;
            sortData();
            int type;
            switch (cd.detail_type) {
                case -216:
                case -207:
                    type = 1;
                    break;
                case -217:
                case -208:
                    type = 2;
                    break;
                case -218:
                case -209:
                    type = 3;
                    break;
                case -219:
                case -210:
                    type = 4;
                    break;
                default:
                    type = 0;
                    break;
            }
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UnitWordFunnyAnswerFragment.newInstance(mData, mSettings, mInvokeMode, type))
                    .commit();
        } else {
            sortData();
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(), UnitWordPracticePreFragment.newInstance(mData))
                    .commit();
        }
    }

    private void sortData() {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // word_sort 1 shuffles with three passes, each swapping every position j with a random
        // position p, seeded by the current time.
        if (mSettings.word_sort == 1) {
            int random = 3;
            Random r = new Random(System.currentTimeMillis());
            for (int i = 0; i < random; i++) {
                for (int j = 0; j < mData.size(); j++) {
                    int p = Math.abs(r.nextInt()) % mData.size();
                    WordCompat word = mData.get(j);
                    mData.set(j, mData.get(p));
                    mData.set(p, word);
                }
            }
        } else {
            // Any other word_sort restores the requested order by each word's index in mWords. A
            // word absent from mWords gets -1 and moves to the front. Example: mWords ["b","a"]
            // turns [a,b] into [b,a].
            Collections.sort(mData, Comparator.comparing(o -> mWords.indexOf(o.word)));
        }
    }

    @Override
    public void onBackPressed() {
        mIndex--;
        if (mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage em) {
        // Messages posted for other screens on the shared bus are ignored.
        if (!TAG.equals(em.tag))
            return;

        switch (em.code) {
            case BACK_VIEW: //返回
                if (TextUtil.isNotEmpty(em.text)) {
                    ToastUtil.showShortTip(em.text);
                }
                onBackPressed();
                break;
            case INTO_UNIT_WORD_COLLIDE_VIEW: //巩固练习-单词趣撞
                // A new list is passed, so the fragment gets its own list rather than mData
                // itself.
                ArrayList<WordCompat> data = new ArrayList<>(mData);
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), UnitWordCollideFragment.newInstance(data, mInvokeMode))
                        .commit();
                mIndex++;
                break;
            case INTO_UNIT_WORD_FUNNY_ANSWER_VIEW: //巩固练习-单词趣答
                getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(), UnitWordFunnyAnswerFragment.newInstance(new ArrayList<>(mData), mInvokeMode, 0))
                        .commit();
                mIndex++;
                break;
            case INTO_UNIT_WORD_PRACTICE_RESULT_VIEW: //趣答结果页
                // The sender must put a List<CheckWrapper<String>> in em.data; the cast is
                // unchecked.
                List<CheckWrapper<String>> datas = (List<CheckWrapper<String>>) em.data;
                handleToUnitWordPracticeResultView(datas);
                break;
        }
    }

    /**
     * Mode 6 reports the checked words and closes without a result page. Mode 1 records checked
     * words and still shows the results; other modes just show them.
     */
    private void handleToUnitWordPracticeResultView(List<CheckWrapper<String>> datas) {
        if (mInvokeMode == 6) {
            for (CheckWrapper<String> word : datas) {
                if (word.isChecked) {
                    mGDYWords.add(word.obj);
                }
            }
            backGDY();
        } else {
            if (mInvokeMode == 1) { //课本学习
                for (CheckWrapper<String> data : datas) {
                    if (data.isChecked) {
                        mGDYWords.add(data.obj);
                    }
                }
            }
            toUnitWordPracticeResult(datas);
        }
    }

    private void toUnitWordPracticeResult(List<CheckWrapper<String>> datas) {
        // Pops the current practice entry first, so back from the results does not return to the
        // finished practice. mIndex is left unchanged here.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(binding.fcvContainer.getId(), UnitWordPracticeResultFragment.newInstance(datas))
                .commit();
    }

    /**
     * The from, moduleId and wordType extras are read from the launching Intent; start never sets
     * them, so they are null unless another caller supplies them.
     */
    private void backGDY() {
        WordRememberStudyResultEvent event = new WordRememberStudyResultEvent();
        event.from = getIntent().getStringExtra("from");
        event.moduleId = getIntent().getStringExtra("moduleId");
        event.wordType = getIntent().getStringExtra("wordType");
        event.masterWords = new ArrayList<>(mGDYWords);
        EventBus.getDefault().post(event);
        // Cleared after the event gets its own copy, so the posted list keeps the words.
        mGDYWords.clear();
        finish();
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
