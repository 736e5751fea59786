/*
 * Runs a word speaking-practice session, either for a chosen textbook unit or for a homework
 * assignment (mode 2), and holds the word list and the fragments that show it. initView chooses
 * where the words come from. getWordsInfo then loads the word details. After that, a video lookup
 * per word and a merge of saved scores (from the server or the local database) run in parallel.
 * handleAction opens the first screen only after both have finished. From then on, fragments drive
 * the session by posting EventMessage objects tagged with TAG to handleMain, which swaps
 * fragments, controls the loading dialog, and submits or shows results.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.activity.BaseExerciseResultActivity;
import com.dralatro.general.activity.ReviewResultActivity;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.DataStatisticsApi;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.general.utils.UploadFileQueue;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.homework.retrofit.bean.coursewaredata.WordsCoursewareData;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityWordSpeakBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitRawWordAppraiseFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitRawWordFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment.UnitWordPreFragment;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result.UnitWordRecordResult;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.ModuleControlHelper;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WordSpeakActivity extends BaseActivity<ActivityWordSpeakBinding> {

    public static final String TAG = WordSpeakActivity.class.getName();
    /**
     * Event codes carried in EventMessage.code for messages tagged with TAG, and handleMain
     * switches on them. INTO_APPRAISE_VIEW is also compared with mAction to decide whether loading
     * opens straight at the results.
     */
    public static final int INTO_PRE_VIEW = 1;
    public static final int INTO_SPEAK_VIEW = 2;
    public static final int INTO_APPRAISE_VIEW = 3;
    public static final int SPEAK_AGAIN = 4;
    public static final int SHOW_LOADING_DIALOG = 5;
    public static final int UPDATE_LOADING_DIALOG = 6;
    public static final int CLOSE_LOADING_DIALOG = 7;
    /**
     * Negative codes: BACK_VIEW behaves like the back key, and FINISH_ACTIVITY closes the activity
     * at once.
     */
    public static final int BACK_VIEW = -1;
    public static final int FINISH_ACTIVITY = -2;
    /**
     * 2 means homework mode, where words come from the courseware and results are submitted. Any
     * other value, 1 by default, is unit practice with words taken from the intent.
     */
    private int mInvokeMode;
    /**
     * Counts the screens entered. onBackPressed and the result callbacks decrement it and finish
     * the activity when it falls below 1, while INTO_SPEAK_VIEW increments it.
     */
    private int mIndex = 1;

    /**
     * Words to practise, in the order given by the caller or the courseware. They are joined into
     * the word-info request.
     */
    private List<String> mWords;
    /**
     * One entry per word returned by the server. It is filled on an io thread and then updated by
     * the video and record tasks before any fragment receives it.
     */
    private List<WordCompat> mData;
    /**
     * Number of video lookups that have finished, whether they succeeded or failed. Compared with
     * mData.size() to tell when all lookups are done.
     */
    private volatile int mVidLoadCount;
    /**
     * Selects the screen that opens after loading. INTO_APPRAISE_VIEW goes straight to the
     * results; any other value (1 by default) opens the preview fragment.
     */
    private int mAction = 1;
    /**
     * Set once the server or local record merge has finished. Together with mVidLoadCount it gates
     * handleAction.
     */
    private volatile boolean isSynComplete = false;
    private LoadingDialog mDialog;
    /**
     * Result display that was deferred because the fragment manager had already saved its state.
     * onStart runs it and clears it.
     */
    private Runnable mPendingResult;
    /**
     * Sort and speak settings passed to the fragments. Homework mode overwrites word_sort and
     * speak_type on this object with the courseware values.
     */
    private SynWordSettingParams mSettings
            = AppSharedPreferencesHelper.getSynUnitSettingParams();

    /**
     * Shared view model holding the selected book and unit. It is read for ids, names and the
     * syncSid request parameter.
     */
    private SpeakPracticeViewModel vm
            = SettingsApp.getInstance().mSpeakPracticeVM;

    /**
     * Starts the activity without an action, so mAction stays 1 and the preview screen opens.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch it.
     */
    public static void start(Context context, ArrayList<String> words, int mode) {
        Intent intent = new Intent(context, WordSpeakActivity.class);
        intent.putExtra("words", words);
        intent.putExtra("mode", mode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, plus an action that sets mAction, for example INTO_APPRAISE_VIEW to
     * open the results directly after loading.
     */
    public static void start(Context context, ArrayList<String> words, int mode, int action) {
        Intent intent = new Intent(context, WordSpeakActivity.class);
        intent.putExtra("words", words);
        intent.putExtra("mode", mode);
        intent.putExtra("action", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true because handleMain is an EventBus subscriber and receives events only while
     * this activity is registered.
     */
    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected ActivityWordSpeakBinding bindingInflater(LayoutInflater inflater) {
        return ActivityWordSpeakBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // Keeps the screen on while the user listens and records.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both extras default to 1, so a missing mode means unit practice and a missing action
        // means the preview screen.
        mInvokeMode = getIntent().getIntExtra("mode", 1);
        mAction = getIntent().getIntExtra("action", 1);
        // In homework mode the word list and the sort and speak settings come from the stored
        // courseware. Without that data there is nothing to practise, so the activity shows a
        // toast and closes.
        if (mInvokeMode == 2) {
            WordsCoursewareData data = (WordsCoursewareData) HomeWorkHelper.getCoursewareData(WordsCoursewareData.class);

            if (data == null) {
                ToastUtil.showShortTip("获取作业数据失败");
                finish();
                return;
            }

            mWords = data.detail_data;
            mSettings.word_sort = data.word_sort;
            mSettings.speak_type = data.speak_type;
            // A non-empty stored answer means this homework was already done, so the saved result
            // is shown instead of loading the words.
            if (TextUtil.isNotEmpty(HomeWorkHelper.answer)) {
                showAnswerView();
            } else {
                getWordsInfo(false);
            }
        } else {
            // In unit practice the words come from the intent, and the request also sends the
            // selected unit's syncSid.
            mWords = getIntent().getStringArrayListExtra("words");
            getWordsInfo(true);
        }
    }

    /**
     * Requests details for every word in one call, then builds mData and starts the video and
     * record tasks. isSyncUnit adds the unit's syncSid to the request and refreshes the unit's
     * cached word list. The loading dialog stays up until handleAction closes it, or until a
     * failure closes it and finishes the activity.
     */
    private void getWordsInfo(boolean isSyncUnit) {
        showLoadingDialog();
        Map<String, Object> signature
                = SpeakRetrofit.getTiKuApiSignature();

        // Joins the words with commas and no trailing comma, so ["apple", "book"] becomes
        // "apple,book".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mWords.size(); i++) {
            builder.append(mWords.get(i));
            if (i != mWords.size() - 1) {
                builder.append(",");
            }
        }
        signature.put("words", builder.toString());
        // syncSid is sent only in unit mode, and only when a unit is selected.
        if (isSyncUnit && vm.selectUnit.getValue() != null) {
            signature.put("syncSid", vm.selectUnit.getValue().getSynId());
        }
        // Subscribing and observing both use the io scheduler, so these callbacks run off the main
        // thread and all dialog and finish work is posted to the main handler.
        SpeakRetrofit.getInstance()
                .createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e("获取单词数据异常", e);
                        ToastUtil.showShortTip("获取单词数据异常");
                        // Closing the dialog and finishing must run on the main thread because
                        // this callback runs on an io thread.
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            closeLoadingDialog();
                            finish();
                        });
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> listBackData) {
                        // A non-1 ok flag, null data or an empty list all count as failure.
                        // Because of this check, mData always has at least one word once the video
                        // and record tasks start.
                        if (listBackData.getOk() != 1 || listBackData.getData() == null
                                || listBackData.getData().size() <= 0) {
                            ToastUtil.showShortTip(String.format("获取单词数据失败：%s！"
                                    , listBackData.getMsg()));
                            BaseApplication.getInstance().getMainHandler().post(() -> {
                                closeLoadingDialog();
                                finish();
                            });
                            return;
                        }

                        mData = new ArrayList<>();
                        for (UnitWordSpeakRecord record : listBackData.getData()) {
                            // Records without a word_key fall back to the word itself, so the key
                            // matching in the record sync always has a value to compare.
                            if (TextUtil.isEmpty(record.word_key)) {
                                record.word_key = record.word;
                            }
                            record.user_id = UserInfoHelper.getInstance().getUserId();
                            // Book and unit ids stay "0" unless the view model holds a selected
                            // book or unit.
                            record.book_id = "0";
                            record.unit_id = "0";
                            if (vm.selectBook.getValue() != null) {
                                record.book_id = vm.selectBook.getValue().id;
                            }
                            if (vm.selectUnit.getValue() != null) {
                                record.unit_id = String.valueOf(vm.selectUnit.getValue().id);
                            }
                            // The server returns relative paths, so the resource host prefix is
                            // added to every non-empty sound and phonetic path.
                            if (TextUtil.isNotEmpty(record.us_word_sound)) {
                                record.us_word_sound = "https://res.example" + record.us_word_sound;
                            }
                            if (TextUtil.isNotEmpty(record.uk_word_sound)) {
                                record.uk_word_sound = "https://res.example" + record.uk_word_sound;
                            }
                            if (TextUtil.isNotEmpty(record.phonetic_spelling)) {
                                record.phonetic_spelling = "https://res.example" + record.phonetic_spelling;
                            }
                            mData.add(new WordCompat(record));
                        }
                        // Sorting happens before the tasks below start, so the video task, the
                        // record merge and the first fragment all work on the final order.
                        sortData();

                        // 获取视频地址
                        BaseApplication.THREAD_POOL.execute(() -> {
                            // The counter is reset before any request is sent, so vidInfoLoadOnce
                            // counts this batch from zero. Each getWordVideo call reports back
                            // once, on success or on error.
                            mVidLoadCount = 0;
                            for (WordCompat word : mData) {
                                getWordVideo(word);
                            }
                        });

                        // 同步服务器记录
                        BaseApplication.THREAD_POOL.execute(() -> {
                            // Homework records come from the homework progress API. Unit records
                            // come from the speak-record API, with a local fallback. Both paths
                            // end in onSynRecordComplete.
                            if (mInvokeMode == 2) {
                                synHomeworkWordRecord();
                            } else {
                                synUnitWordRecord();
                            }
                        });

                        // 刷新本地缓存
                        if (isSyncUnit && vm.selectUnit.getValue() != null) {
                            // Stores the server's word list and a new update time on the cached
                            // unit entry. Nothing is written when the unit has no cached entry
                            // yet.
                            List<LocalUnitInfo> list = SpeakRecordHelper
                                    .queryUnitInfo(String.valueOf(vm.selectUnit.getValue().id));
                            if (list != null && !list.isEmpty()) {
                                LocalUnitInfo unitInfo = list.get(0);
                                List<String> words = new ArrayList<>();
                                for (WordCompat data : mData) {
                                    words.add(data.word);
                                }
                                unitInfo.words = words;
                                unitInfo.update_time = System.currentTimeMillis();
                                SpeakRecordHelper.insertUnitInfo(unitInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 排序列表，顺序、乱序
     */
    private void sortData() {
        if (mData == null || mData.size() < 1) {
            return;
        }
        // word_sort 1 shuffles in three passes, each swapping every position j with a random
        // position n. For example, with 3 words one pass might swap 0 with 2, leave 1 in place,
        // then swap 2 with 0. The other branch leaves mData in the order the server returned.
        if (mSettings.word_sort == 1) {
            // Seeded with the current time so each session gets a different order.
            Random random = new Random(System.currentTimeMillis());
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < mData.size(); j++) {
                    int n = Math.abs(random.nextInt()) % mData.size();
                    WordCompat data = mData.get(n);
                    mData.set(n, mData.get(j));
                    mData.set(j, data);
                }
            }
        } else {
            Collections.sort(mWords, (o1, o2) -> mWords.indexOf(o1) - mWords.indexOf(o2));
        }
    }

    /**
     * Asks for the video of one word and copies its vid onto the WordCompat only when the reply
     * names the same word. Every outcome, including errors and empty replies, counts towards
     * mVidLoadCount, so loading cannot stall on one missing video.
     */
    private void getWordVideo(WordCompat word) {
        Map<String, Object> signature
                = SpeakRetrofit.getTiKuApiSignature();
        signature.put("word", word.word);
        SpeakRetrofit.getInstance()
                .createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordVideo(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        vidInfoLoadOnce();
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> listBackData) {
                        if (listBackData.getOk() == 1 && listBackData.getData() != null
                                && listBackData.getData().size() > 0) {
                            // Only the first returned record is checked.
                            UnitWordSpeakRecord data = listBackData.getData().get(0);
                            if (TextUtil.isNotEmpty(data.vid)
                                    && word.word.equals(data.word)) {
                                word.vid = data.vid;
                            }
                        }
                        vidInfoLoadOnce();
                    }
                });
    }

    /**
     * Called once per finished video lookup. It is synchronized with onSynRecordComplete so the
     * counter update and both checks happen together, and whichever of the two finishes last posts
     * handleAction. Example with 3 words: if the sync completes after two lookups, it sees 2 < 3
     * and waits; the third lookup brings the count to 3 with the sync done, and posts.
     */
    private synchronized void vidInfoLoadOnce() {
        mVidLoadCount++;
        if (mVidLoadCount >= mData.size() && isSynComplete) {
            BaseApplication.getInstance().getMainHandler().post(this::handleAction);
        }
    }

    /**
     * Fetches the saved progress of the homework. For the entry matching
     * HomeWorkHelper.ebag_resId, it replaces each mData word with the saved WordCompat of the same
     * trimmed word, so earlier scores show up. Success, empty replies and errors all end in
     * onSynRecordComplete.
     */
    private void synHomeworkWordRecord() {
        MyRetrofit.getInstance()
                .createRequest(RequestHomework.class)
                .getHomeWorkProgress2(HomeWorkHelper.ebag_homeworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<ProgressList2>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "同步作业记录失败！ ");
                        e.printStackTrace();
                        onSynRecordComplete();
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> listBackData) {
                        Logger.i(TAG + "onNext: " + listBackData.getErrmsg());

                        // 同步服务器记录数据
                        if (listBackData.getErrno() == 0 && listBackData.getData() != null) {
                            ProgressList2 data = listBackData.getData();
                            if (data.getProgress_list() != null && !data.getProgress_list().isEmpty()) {
                                for (ProgressList2.Progress progress : data.getProgress_list()) {
                                    if (progress.getResource_id().equals(HomeWorkHelper.ebag_resId)) {
                                        // detail_data_str holds a JSON array of WordCompat. Gson
                                        // decodes it through a TypeToken because the target is a
                                        // generic list.
                                        Type type = new TypeToken<List<WordCompat>>() {
                                        }.getType();
                                        List<WordCompat> list = new Gson()
                                                .fromJson(progress.getDetail_data_str(), type);
                                        for (int i = 0; i < mData.size(); i++) {
                                            WordCompat data1 = mData.get(i);
                                            for (WordCompat d : list) {
                                                if (data1.word.trim().equals(d.word.trim())) {
                                                    // Local file paths in the saved data are cleared,
                                                    // and only server URLs are kept. Relative sound
                                                    // paths get the resource host prefix; paths that
                                                    // already start with http are left unchanged.
                                                    d.my_voice_path = "";
                                                    d.uk_word_sound_path = "";
                                                    d.us_word_sound_path = "";
                                                    if (TextUtil.isNotEmpty(d.uk_word_sound)
                                                            && !d.uk_word_sound.startsWith("http")) {
                                                        d.uk_word_sound = "https://res.example" + d.uk_word_sound;
                                                    }
                                                    if (TextUtil.isNotEmpty(d.us_word_sound)
                                                            && !d.us_word_sound.startsWith("http")) {
                                                        d.us_word_sound = "https://res.example" + d.us_word_sound;
                                                    }
                                                    // The saved entry replaces the loaded one at the
                                                    // same index, so mData keeps its sorted order. The
                                                    // break stops at the first saved match.
                                                    mData.set(i, d);
                                                    break;
                                                }
                                            }
                                        }
                                        // Only the first progress entry with the matching resource
                                        // id is used.
                                        break;
                                    }
                                }
                            }
                        }
                        onSynRecordComplete();
                    }
                });
    }

    /**
     * Fetches the user's records for the selected unit (page 1, at most 150) and copies the scores
     * onto words with the same word_key. Updated words are also written to the local database. An
     * error or a non-zero errno falls back to synLocalWordRecord.
     */
    private void synUnitWordRecord() {
        Map<String, Object> signature = SpeakRetrofit.getSpeakRecordApiSignature();
        // Unit mode reads the selected book and unit here without a null check, so both must be
        // selected.
        signature.put("book_id", vm.selectBook.getValue().id);
        signature.put("unit_id", vm.selectUnit.getValue().id);
        signature.put("page", 1);
        signature.put("page_size", 150);
        SpeakRetrofit.getInstance()
                .createRequest(RequestSpeakRecordApi.class)
                .getWordsSpeakRecord(signature)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<RequestResult<UnitWordRecordResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "synWordRecord onError: ");
                        e.printStackTrace();
                        ToastUtil.showShortTip("同步服务器记录异常");
                        // A request failure falls back to local history so the session can still
                        // start.
                        synLocalWordRecord();
                    }

                    @Override
                    public void onNext(RequestResult<UnitWordRecordResult> word) {
                        Logger.i(TAG + "synWordRecord onNext: " + word.errmsg);
                        List<UnitWordSpeakRecord> updateList = new ArrayList<>();
                        if (word.errno == 0) {
                            if (word.data.word_exercise_list != null
                                    && !word.data.word_exercise_list.isEmpty()) {
                                for (UnitWordSpeakRecord record : word.data.word_exercise_list) {
                                    for (WordCompat data : mData) {
                                        // Records with a negative score are skipped. For each
                                        // record, only the first mData word with the same key
                                        // takes its values.
                                        if (data.word_key.equals(record.word_key)
                                                && record.score >= 0) {
                                            // 更新服务器历史评测数据
                                            data.score = record.score;
                                            data.fluency_score = record.fluency_score;
                                            data.complete_score = record.complete_score;
                                            data.accuracy_score = record.accuracy_score;
                                            data.my_voice_path = record.my_voice_path;
                                            data.my_voice_url = record.my_voice_url;
                                            data.phonetic_score = record.phonetic_score;
                                            // record_result is kept as mJSONObjectStr.
                                            // jumpWordResultView reads phoneme data from it, and
                                            // handleAction treats an empty value as a missing
                                            // score.
                                            data.mJSONObjectStr = record.record_result;
                                            updateList.add(data.toUnitWordSpeakRecord());
                                            break;
                                        }
                                    }
                                }
                            }
                            // 更新本地评测记录
                            if (updateList.size() > 0) {
                                // Written in one batch so the local records match the server
                                // values just applied.
                                SpeakRecordHelper.insertWordRecordBatch(updateList);
                            }
                            // Only the success path completes here; the failure paths complete
                            // through synLocalWordRecord.
                            onSynRecordComplete();
                        } else {
                            ToastUtil.showShortTip("同步服务器记录失败，"
                                    + word.errmsg);
                            synLocalWordRecord();
                        }
                    }
                });
    }

    /**
     * Fallback that copies scores from the local records of the selected unit, matched by
     * word_key. In homework mode, or with no unit selected, it copies nothing. It always ends with
     * onSynRecordComplete so loading can finish.
     */
    private void synLocalWordRecord() {
        if (mInvokeMode == 1
                && vm.selectUnit.getValue() != null) {
            long unitId = vm.selectUnit.getValue().id;
            String userId = UserInfoHelper.getInstance().getUserId();
            List<UnitWordSpeakRecord> list
                    = SpeakRecordHelper.queryAllUnitWordRecord(userId, String.valueOf(unitId));
            if (list != null && list.size() > 0) {
                for (UnitWordSpeakRecord record : list) {
                    for (WordCompat data : mData) {
                        // There is no break here, so every mData entry with the same key is
                        // updated, and a later record overwrites an earlier one.
                        if (data.word_key.equals(record.word_key)) {
                            // 使用本地历史评测数据
                            data.score = record.score;
                            data.fluency_score = record.fluency_score;
                            data.complete_score = record.complete_score;
                            data.accuracy_score = record.accuracy_score;
                            data.my_voice_path = record.my_voice_path;
                            data.my_voice_url = record.my_voice_url;
                            data.phonetic_score = record.phonetic_score;
                        }
                    }
                }
            }
        }
        onSynRecordComplete();
    }

    /**
     * Marks the record merge as done. If every video lookup has already reported, this call is the
     * last one and posts handleAction.
     */
    private synchronized void onSynRecordComplete() {
        isSynComplete = true;
        if (mVidLoadCount >= mData.size()) {
            BaseApplication.getInstance().getMainHandler().post(this::handleAction);
        }
    }

    /**
     * Closes the loading dialog and opens the first screen. It returns early when binding is null,
     * because the fragment container id comes from binding.
     */
    private void handleAction() {
        if (binding == null) {
            return;
        }
        closeLoadingDialog();
        // When opening straight at the results, any word without record data sets scoreMissing.
        // That value is passed as badNetworkState, which selects the in-activity appraise fragment
        // when the module check passes.
        if (mAction == INTO_APPRAISE_VIEW) {
            boolean scoreMissing = false;
            for (WordCompat wordCompat : mData) {
                if (TextUtil.isEmpty(wordCompat.mJSONObjectStr)) {
                    scoreMissing = true;
                    break;
                }
            }
            jumpWordResultView(mData, 0, true, scoreMissing);
        } else {
            // The preview fragment is added to the back stack. It is the screen that mIndex's
            // starting value of 1 stands for.
            getSupportFragmentManager()
                    .beginTransaction()
                    .addToBackStack(null)
                    .add(binding.fcvContainer.getId(),
                            UnitWordPreFragment.newInstance(mData, mInvokeMode))
                    .commit();
        }
    }

    /**
     * Rebuilds the finished homework from the stored submission and shows its result with
     * isLastHistory true, which skips the phoneme upload. Each result string is a WordCompat in
     * JSON, the same form that submitWordHomeworkAnswer writes. Nothing is shown when there are no
     * results.
     */
    private void showAnswerView() {
        SubmitAnswer submitAnswer = HomeWorkHelper.getSubmitAnswer();
        if (submitAnswer.result != null
                && submitAnswer.result.size() > 0) {
            List<WordCompat> wordCompats = new ArrayList<>();
            for (GeneralHomeWorkResult result : submitAnswer.result) {
                WordCompat word = new Gson().fromJson(result.getResult(), WordCompat.class);
                // Local paths are dropped so only server URLs are used, and relative sound paths
                // get the resource host prefix.
                word.my_voice_path = null;
                word.uk_word_sound_path = null;
                word.us_word_sound_path = null;
                if (TextUtil.isNotEmpty(word.uk_word_sound)
                        && !word.uk_word_sound.startsWith("http")) {
                    word.uk_word_sound = "https://res.example" + word.uk_word_sound;
                }
                if (TextUtil.isNotEmpty(word.us_word_sound)
                        && !word.us_word_sound.startsWith("http")) {
                    word.us_word_sound = "https://res.example" + word.us_word_sound;
                }
                wordCompats.add(word);
            }
            if (wordCompats.size() > 0) {
                jumpWordResultView(wordCompats, submitAnswer.timeConsumingTotal, true, false);
            }
        }
    }

    /**
     * Submits homework answers. If any word has a local recording but no URL, meaning its upload
     * did not finish, the recordings are uploaded again first. Empty or null lists are ignored.
     */
    private  void submitHomework(List<WordCompat> wordCompats, long timeConsuming,
                                      boolean isLastHistory, boolean badNetworkState) {
        if (wordCompats == null || wordCompats.size() < 1) {
            return;
        }
        boolean existVmFile = false;
        for (WordCompat response : wordCompats) {
            // 检查录音文件音频是否上传失败
            if (TextUtil.isNotEmpty(response.my_voice_path)
                    && TextUtil.isEmpty(response.my_voice_url)) {
                existVmFile = true;
                break;
            }
        }
        if (existVmFile) {
            resubmitVoiceFiles(wordCompats, timeConsuming,
                    isLastHistory, badNetworkState);
        } else {
            submitWordHomeworkAnswer(wordCompats, timeConsuming,
                    isLastHistory, badNetworkState);
        }
    }

    /**
     * Queues one upload per recording that is missing its URL, using the word as the task id, with
     * 2 retries each. onComplete copies the URL back to the first word with that id. onAllComplete
     * switches to the main thread and submits; if binding is gone by then, it only dismisses the
     * dialog.
     */
    private void resubmitVoiceFiles(List<WordCompat> wordCompats, long timeConsuming,
                                         boolean isLastHistory, boolean badNetworkState) {
        UploadFileQueue queue = new UploadFileQueue();
        List<UploadFileQueue.TaskInfo> list = new ArrayList<>();
        for (int i = 0; i < wordCompats.size(); i++) {
            WordCompat response = wordCompats.get(i);
            if (TextUtil.isEmpty(response.my_voice_url)
                    && TextUtil.isNotEmpty(response.my_voice_path)) {
                UploadFileQueue.TaskInfo task = new UploadFileQueue
                        .TaskInfo(response.word,
                        new File(response.my_voice_path));
                task.setRetryCount(2);
                list.add(task);
            }
        }

        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        mDialog.setTitle("正在重新上传音频文件，请稍后");
        mDialog.show();

        queue.setListener(new UploadFileQueue.onUploadStateListener() {
            @Override
            public void onComplete(UploadFileQueue.TaskInfo taskInfo) {
                // Failed tasks leave my_voice_url empty, but the answer is still submitted once
                // all tasks end.
                if (taskInfo.getState() != UploadFileQueue.TaskInfo.COMPLETE) {
                    return;
                }
                for (WordCompat response : wordCompats) {
                    if (response.word.equals(taskInfo.getId())) {
                        response.my_voice_url = taskInfo.getUrl();
                        break;
                    }
                }
            }

            @Override
            public void onStartUploading(UploadFileQueue.TaskInfo taskInfo) {

            }

            @Override
            public void onAllComplete() {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        return;
                    }
                    mDialog.setTitle("正在提交作业，请稍后");
                    submitWordHomeworkAnswer(wordCompats, timeConsuming,
                            isLastHistory, badNetworkState);
                });
            }
        });

        // Tasks are added last, after the listener and the dialog are in place.
        queue.addTaskList(list);
    }

    /**
     * Builds one result per word and uploads the whole answer. Each word's question score is 1000
     * and its score is score * 10, and totalScore is the integer average of those values. Example:
     * scores 85, 90 and 70 give 850 + 900 + 700 = 2450, and 2450 / 3 = 816.
     */
    private void submitWordHomeworkAnswer(List<WordCompat> wordCompats, long timeConsuming,
                                               boolean isLastHistory, boolean badNetworkState) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        mDialog.setTitle("正在提交作业，请稍后");
        mDialog.show();

        SubmitAnswer submitAnswer = new SubmitAnswer();
        int totalScore = 0;
        for (int i = 0; i < wordCompats.size(); i++) {
            WordCompat response = wordCompats.get(i);
            GeneralHomeWorkResult result = new GeneralHomeWorkResult();
            // Result ids are the 1-based positions in the list.
            result.setId(i + 1);
            result.setQuestionScores(1000);
            result.setScore(response.score * 10);
            totalScore += response.score * 10;
            // The full WordCompat is stored as JSON, and showAnswerView decodes it back later.
            result.setResult(new Gson().toJson(response));
            result.setStudy(2);
            result.setCorrect(0);
            result.setTimeConsuming(timeConsuming);
            submitAnswer.result.add(result);
        }

        // Integer division truncates. The list is never empty here, because submitHomework returns
        // on an empty list and is the only route to this method.
        submitAnswer.totalScore = totalScore / wordCompats.size();
        submitAnswer.timeConsumingTotal = timeConsuming;

        HomeWorkHelper.upLoadFinishedAnswer(this, submitAnswer,
                0, timeConsuming, new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onSuccess(boolean isSeedBack) {
                        // When isSeedBack is true, the activity goes back through onBackPressed
                        // instead of showing results.
                        if (isSeedBack) {
                            onBackPressed();
                            return;
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        // Skips all UI work if the activity was destroyed or is no longer created
                        // when the upload returns.
                        if (binding == null || !getLifecycle().getCurrentState()
                                .isAtLeast(Lifecycle.State.CREATED)) {
                            return;
                        }
                        Runnable showResult = () -> {
                            // 移除打分界面
                            getSupportFragmentManager().popBackStack();
                            // 跳转结果界面
                            jumpWordResultView(wordCompats, timeConsuming,
                                    isLastHistory, badNetworkState);
                        };
                        // Popping throws once the state is saved (the app went to the background
                        // during the upload), so the result then waits for onStart.
                        if (getSupportFragmentManager().isStateSaved()) {
                            mPendingResult = showResult;
                        } else {
                            showResult.run();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        ToastUtil.showShortTip("作业课件提交失败");
                    }
                });
    }

    /**
     * Shows the results for a word list. It builds ReviewResult entries and a phoneme array from
     * each word's record JSON, and averages the scores. For a new homework submission it also
     * uploads phoneme statistics. Then, depending on a module check, it opens either the review
     * activity or the exercise result activity. Both result callbacks step mIndex back and finish
     * when it drops below 1, unless the user asks to retry or to view the analysis.
     */
    private void jumpWordResultView(List<WordCompat> wordCompats, long timeConsuming,
                                    boolean isLastHistory, boolean badNetworkState) {
        boolean isFromHomework = mInvokeMode == 2;
        ReviewResultActivity.ReviewResult[] results
                = new ReviewResultActivity.ReviewResult[wordCompats.size()];
        // 音素统计数据
        String[] phonemes = new String[wordCompats.size()];
        for (int i = 0; i < wordCompats.size(); i++) {
            results[i] = new ReviewResultActivity.ReviewResult(wordCompats.get(i));
            try {
                // Takes the first element of the record JSON array. Missing or malformed data
                // leaves that slot null.
                phonemes[i] = new JSONArray(wordCompats.get(i).mJSONObjectStr).getString(0);
            } catch (Exception e) {
            }
        }
        // Plain average of the word scores: for example, 80 and 60 give 70, which is uploaded as
        // 10 * 70 = 700.
        float total = 0;
        for (WordCompat compat : wordCompats) {
            total += compat.score;
        }
        total = total / wordCompats.size();

        // Runs only for a new homework submission; replaying a stored result (isLastHistory) does
        // not upload again.
        if (!isLastHistory && isFromHomework) {
            // 统计音素数据
            DataStatisticsApi.uploadPhonemeByHomework(4,
                    HomeWorkHelper.ebag_homeworkId, HomeWorkHelper.ebag_resId,
                    (int) (10 * total), phonemes);
        }

        if (ModuleControlHelper.canUseFunction(10, 2)) {
            // Without record data, the in-activity appraise fragment is shown instead of the
            // review activity.
            if (badNetworkState) {
                // 直接跳转评测结果界面
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(binding.fcvContainer.getId(),
                                UnitRawWordAppraiseFragment
                                        .newInstance(wordCompats, mSettings))
                        .commit();
            } else {
                ReviewResultActivity.start(this, 2,
                        isFromHomework, (ActivityResultCallback<ActivityResult>) result -> {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                if (data == null) {
                                    return;
                                }
                                // On retry, every score is reset to -1 and the recordings are
                                // cleared. SPEAK_AGAIN is then posted through EventBus, so
                                // handleMain opens the speaking fragment with the same list.
                                if ("one_more_time".equals(data.getStringExtra("result_message"))) {
                                    EventMessage message = new EventMessage(TAG);
                                    wordCompats.forEach(wordCompat -> {
                                        wordCompat.score = -1;
                                        wordCompat.accuracy_score = -1;
                                        wordCompat.complete_score = -1;
                                        wordCompat.fluency_score = -1;
                                        wordCompat.my_voice_url = null;
                                        wordCompat.my_voice_path = null;
                                        wordCompat.phonetic_score = null;
                                    });
                                    message.code = SPEAK_AGAIN;
                                    message.data = wordCompats;
                                    EventBus.getDefault().post(message);
                                } else {
                                    // Any other OK result steps back one screen and finishes the
                                    // activity when no screen is left.
                                    mIndex--;
                                    if (mIndex < 1) {
                                        finish();
                                    }
                                }
                            }
                        }, results);
            }
        } else {
            BaseExerciseResultActivity.Builder builder
                    = (BaseExerciseResultActivity.Builder) ((BaseExerciseResultActivity.Builder) new BaseExerciseResultActivity.Builder()
                    .setModule_2(10)
                    .setShowRevisionWrongBtn_2(false)
                    .setBtnBackText("练习结果")
                    .setTotalScore(100)
                    .setUserScore(total))
                    .setIsHomeWork(isFromHomework);
            // Homework uses the courseware name and the answer time; unit practice uses the
            // selected unit's name.
            if (mInvokeMode == 2) {
                builder.setAnswerTime(timeConsuming);
                builder.setExerciseName(((WordsCoursewareData) HomeWorkHelper
                        .getCoursewareData(WordsCoursewareData.class)).name);
            } else {
                builder.setExerciseName(SettingsApp.getInstance()
                        .mSpeakPracticeVM.selectUnit.getValue().name);
            }
            builder.start(this, result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // This reply opens the appraise fragment, replacing the current one on the
                        // back stack.
                        if ("View Analysis button clicked"
                                .equals(data.getStringExtra("result_message"))) {
                            // 直接跳转评测结果界面
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .addToBackStack(null)
                                    .replace(binding.fcvContainer.getId(),
                                            UnitRawWordAppraiseFragment
                                                    .newInstance(wordCompats, mSettings))
                                    .commit();
                        } else {
                            mIndex--;
                            if (mIndex < 1) {
                                finish();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the result display that submitWordHomeworkAnswer deferred. The field is cleared before
     * running so the runnable executes at most once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Logger.d(TAG + "onStart: ");
        if (mPendingResult != null) {
            Runnable showResult = mPendingResult;
            mPendingResult = null;
            showResult.run();
        }
    }

    /**
     * Receives EventMessages on the main thread and ignores any not tagged with TAG. Fragments use
     * it to move between screens, control the loading dialog and hand over results.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMain(EventMessage eventMessage) {
        if (!TAG.equals(eventMessage.tag)) {
            return;
        }
        switch (eventMessage.code) {
            case FINISH_ACTIVITY:
                finish();
                break;
            case BACK_VIEW:
                onBackPressed();
                break;
            case SPEAK_AGAIN:
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                UnitRawWordFragment.newInstance((List<WordCompat>) eventMessage.data,
                                        mSettings, mInvokeMode)
                        ).commit();
                break;
            case SHOW_LOADING_DIALOG:
                showLoadingDialog();
                break;
            case CLOSE_LOADING_DIALOG:
                closeLoadingDialog();
                break;
            case UPDATE_LOADING_DIALOG:
                // Progress updates are ignored if no dialog has been created yet.
                if (mDialog != null) {
                    mDialog.show();
                    mDialog.upDateProcess((int) eventMessage.data);
                }
                break;
            case INTO_SPEAK_VIEW:
                // In homework mode the current screen is popped and mIndex decremented before the
                // speaking fragment is added, so the count's net change is zero. In unit mode the
                // count grows by one.
                if (mInvokeMode == 2) {
                    getSupportFragmentManager().popBackStack();
                    mIndex--;
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(binding.fcvContainer.getId(),
                                UnitRawWordFragment.newInstance((List<WordCompat>) eventMessage.data,
                                        mSettings, mInvokeMode)
                        ).commit();
                mIndex++;
                break;
            case INTO_APPRAISE_VIEW:
                // Expects the keys words, time (a long) and oldDataVersion (a boolean, where a
                // missing value means false). oldDataVersion becomes badNetworkState.
                Map<String, Object> map = (Map<String, Object>) eventMessage.data;
                boolean scoreMissing = map.get("oldDataVersion") == null ?
                        false : (boolean) map.get("oldDataVersion");
                // Homework answers are submitted first and the results are shown after the upload.
                // Unit practice pops the speaking screen and shows the results at once, with time
                // 0.
                if (mInvokeMode == 2) {
                    submitHomework((List<WordCompat>) map.get("words"),
                            (long) map.get("time"), false, scoreMissing);
                } else {
                    // 非作业模式直接跳转结果界面
                    getSupportFragmentManager().popBackStack();
                    jumpWordResultView((List<WordCompat>) map.get("words"),
                            0, false, scoreMissing);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the dialog on first use, shows it and resets its progress to -1.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        mDialog.show();
        mDialog.upDateProcess(-1);
    }

    private void closeLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * mIndex is decremented before the check. With only the preview screen open (mIndex 1), a back
     * press makes it 0 and finishes the activity; deeper screens pop the fragment back stack
     * instead.
     */
    @Override
    public void onBackPressed() {
        if (--mIndex < 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
