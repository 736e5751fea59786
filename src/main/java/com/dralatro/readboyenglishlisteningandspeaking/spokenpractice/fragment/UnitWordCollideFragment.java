/*
 * Runs a word-matching game: a unit's words are split into pages of ten, and each page pairs a
 * shuffled column of words with a separately shuffled column of explanations. Startup first asks
 * the server for an unfinished record when the network is up, and otherwise goes to initData,
 * which looks for a local record and builds fresh pages. Each match arrives as a WORD_COLLIDING
 * EventBus message, which shows a tip and plays a sound. When the sound ends, the code moves to
 * the next page once every item is cleared and submits progress. When the last page is fully
 * answered, a local record is saved and uploaded. pageDetailData, currentPage, recordId and
 * mAdapter are shared between the main thread and pool threads, and initView must be posted before
 * resetView so the adapter exists.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.retrofit.EnglishListening.MyRetrofit;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordCollideBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.helper.MediaPlayerUtil;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.WordCollideAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecord;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordCollideRecordDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.WordCollideRecordPageDetail;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnitWordCollideFragment extends BaseFragment<FragmentUnitWordCollideBinding> {

    /**
     * Serves as the EventBus tag that handleEventOnMain filters on, and as the text of the result
     * event so the receiver can tell which game sent it.
     */
    public static final String TAG = UnitWordCollideFragment.class.getName();

    /**
     * Event code for one match attempt; the message's data must be a Boolean that says whether the
     * match was right.
     */
    public static final int WORD_COLLIDING = 10001;

    /**
     * 每页10个单词
     */
    public static final int PAGE_SIZE = 10;
    /**
     * The full word list. Its size is the denominator for both progress and score, and its first
     * element supplies the book and unit ids sent to the server.
     */
    private List<WordCompat> mData;

    /**
     * 调用模式：
     * 1 时候为单元单词详情练习，会读取和保存记录
     * 2 时候为单元练习，不提交记录
     */
    private int mInvokeMode;

    private final Random mRandom = new Random(System.currentTimeMillis());
    private int mRandomFactor = 3;

    /**
     * Shared view model whose selected unit and book are used to look up the local record and are
     * stored with the saved record.
     */
    private final SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;

    /**
     * Holds -1 until a record id comes from the server fetch or a submit response. Once known, it
     * is sent as "id" and used for local lookups.
     */
    private long recordId = -1;
    /**
     * 是否重新做题
      */
    boolean isRestart = false;

    /**
     * Taken when initData starts and saved as the record's start_time.
     */
    private long mStartGameTIme;
    /**
     * Holds one entry per page, in page order. It is replaced whole on a restore or a rebuild and
     * serialized as word_detail on every submit.
     */
    private ArrayList<WordCollideRecordPageDetail> pageDetailData = new ArrayList<>();
    /**
     * 当前答题页
     */
    int currentPage = -1;
    /**
     * Created inside the main-thread post in initView and null before that, which is why the sound
     * callbacks and event handler check it.
     */
    WordCollideAdapter mAdapter;

    /**
     * Used by the system when it rebuilds the fragment; onCreate takes the words and mode back
     * from the arguments.
     */
    public UnitWordCollideFragment() {
    }

    /**
     * Keeps the caller's list reference directly. newInstance also stores a copy in the arguments
     * for when the system rebuilds the fragment.
     */
    public UnitWordCollideFragment(List<WordCompat> data, int invokeMode) {
        mData = data;
        mInvokeMode = invokeMode;
    }

    /**
     * The data list is copied into an ArrayList for the Bundle, so passing null throws here.
     * invokeMode 1 keeps records and mode 2 only displays.
     */
    public static UnitWordCollideFragment newInstance(List<WordCompat> data, int invokeMode) {
        UnitWordCollideFragment fragment = new UnitWordCollideFragment(data, invokeMode);
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", new ArrayList<>(data));
        args.putInt("invokeMode", invokeMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only true after the no-argument constructor ran, so words passed straight to the
        // constructor are not overwritten.
        if (mData == null && getArguments() != null) {
            mData = getArguments().getParcelableArrayList("data");
            mInvokeMode = getArguments().getInt("invokeMode");
        }
    }

    @Override
    public void init(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        // With no words there is nothing to page, so the activity is told to go back and the
        // fragment stops here.
        if (mData == null || mData.size() < 1) {
            SettingsApp.THREAD_POOL.execute(() -> {
                EventMessage m = new EventMessage(SpeakPracticeActivity.TAG);
                m.code = SpeakPracticeActivity.BACK_VIEW;
                m.text = "单词数据为空！";
                EventBus.getDefault().post(m);
            });
            return;
        }
        handlePracticeProgress();
    }

    private void handlePracticeProgress() {
        // Without a network the server lookup is skipped, and initData falls back to a local
        // record or a fresh start.
        if (!NetWorkUtil.isNetworkAvailable()) {
            initData();
            return;
        }

        if (mData == null || mData.size() == 0) {
            initData();
            return;
        }
        // Fetches the unit's last server record by the first word's book and unit ids; results are
        // delivered on the main thread.
        MyRetrofit.getInstance()
                .createRequest(RequestRecordApi.class)
                .getWordCollisionRecord(Long.parseLong(mData.get(0).book_id), Long.parseLong(mData.get(0).unit_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<FunnyAnswerRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "handlePracticeProgress onError: " + e.getMessage());
                        // 出错就重做
                        // 防止fragment生命周期导致的调用无界面
                        if (getActivity() != null && binding != null) {
                            // Any failure falls back to initData, which does its work on a pool
                            // thread anyway; the activity and binding check avoids running after
                            // the view is gone.
                            getActivity().runOnUiThread(() -> initData());
                        }
                    }

                    @Override
                    public void onNext(BackData<FunnyAnswerRecord> backData) {
                        if (backData.getData() == null) {
                            Logger.i("handlePracticeProgress: backData is empty");
                            // 防止fragment生命周期导致的调用无界面
                            if (getActivity() != null && binding != null) {
                                getActivity().runOnUiThread(() -> initData());
                            }
                            return;
                        }

                        Gson gson = GsonInstance.getInstance().getGson();
                        // 1. 服务器没有返回数据时需要重新做题
                        // 2. finished是1表示是已经完成了的记录，finished是0表示还没完成
                        // 3. 解析服务器返回来的 word_detail 结构体
                        FunnyAnswerRecord data = backData.getData();
                        // A finished server record is not resumed. initData may still find a
                        // finished local record and offer the restudy dialog.
                        if (data.getFinished() == 1) {
                            // 已经完成了这一单元的详情页面练习，需要重新做题
                            // 防止fragment生命周期导致的调用无界面
                            if (getActivity() != null && binding != null) {
                                getActivity().runOnUiThread(() -> initData());
                            }
                            return;
                        }

                        // word_detail is a JSON string holding the last page and all page details.
                        // Restoring from it skips the local database entirely.
                        WordCollideRecordDetail wordCollideRecordDetail = gson.fromJson(data.getWord_detail(), WordCollideRecordDetail.class);
                        recordId = data.getId();
                        currentPage = wordCollideRecordDetail.getLastPage();
                        pageDetailData = wordCollideRecordDetail.getData();
                        // Both calls post to the main handler in this order, so the adapter exists
                        // before resetView fills it.
                        initView();
                        resetView(currentPage);
                    }
                });

    }

    /**
     * 从本地数据库获取已有的记录，如果没有记录就是0进度
     */
    final void initData() {
        // Runs on a pool thread so the database query and page building stay off the main thread;
        // the view work is posted back later.
        BaseApplication.THREAD_POOL.execute(() -> {
            mStartGameTIme = System.currentTimeMillis();
            try {
                UnitWordPracticeRecord unitWordPracticeRecord = null;
                // Local records are only read in record-keeping mode and never after the user
                // chose to restart.
                if (mInvokeMode == 1 && !isRestart) {
                    if (vm.selectUnit.getValue() != null) {
                        List<UnitWordPracticeRecord> records;
                        String unitId = String.valueOf(vm.selectUnit.getValue().id);
                        // A known server id gives a direct lookup. Otherwise the record is found
                        // by user and selected unit.
                        if (recordId != -1) {
                            records = SpeakRecordHelper.queryUnitWordPracticeRecord(recordId);
                        } else {
                            records = SpeakRecordHelper.queryUnitWordPracticeRecord(UserInfoHelper.getInstance().getUserId(), unitId);
                        }
                        if (records != null && !records.isEmpty()) {
                            for (UnitWordPracticeRecord record : records) {
                                // Type 2 marks this game's records, which saveRecord also writes,
                                // so other practice types in the same unit are ignored.
                                if (record.type == 2) {
                                    unitWordPracticeRecord = record;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (unitWordPracticeRecord != null) {
                    try {
                        WordCollideRecordDetail wordCollideRecordDetail =
                                GsonInstance.getInstance().getGson().fromJson(unitWordPracticeRecord.getDetail(),
                                        WordCollideRecordDetail.class);
                        pageDetailData = wordCollideRecordDetail.getData();
                        currentPage = wordCollideRecordDetail.getLastPage();
                        // 如果最后一页已经全部选完
                        if (wordCollideRecordDetail.getLastPage() == wordCollideRecordDetail.getData().size() - 1) {
                            WordCollideRecordPageDetail pageDetail =
                                    wordCollideRecordDetail.getData().get(wordCollideRecordDetail.getData().size() - 1);
                            if (pageDetail.getWords().size() == pageDetail.getSelectedWords().size()) {
                                showRestudyDialog();
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(e, "获取上次答题记录失败！1" + e.getMessage());
                    }
                }
            } catch (Exception e) {
                Logger.e(e, "获取上次答题记录失败！2" + e.getMessage());
            }

            // 用于本地数据的重置，从头开始
            pageDetailData = new ArrayList<>();
            int size = mData.size();
            int scale = PAGE_SIZE;
            //以10个为一组
            int total = size;
            // 分组
            List<ArrayList<WordCompat>> ll = new ArrayList<>();
            // Groups words into pages of PAGE_SIZE. For example, 23 words give ranges 0–10, 10–20
            // and 20–23, so there are three pages and the last has 3 words.
            for (int i = 0; i < total; i = i + scale) {
                int end = Math.min(i + scale, total);
                // subList is only a view of mData, so it is copied to give each page its own list.
                List<WordCompat> subList = mData.subList(i, end);
                ll.add(new ArrayList<>(subList));
            }
            for (int i = 0; i < ll.size(); i++) {
                WordCollideRecordPageDetail pageDetail = initOnePageDetailData(i, ll.get(i));
                pageDetailData.add(pageDetail);
            }
            currentPage = 0;
            initView();
            resetView(currentPage);
        });
    }

    private void initView() {
        BaseApplication.getInstance().getMainHandler().post(() -> {
            mAdapter = new WordCollideAdapter(requireContext(), null);
            binding.rvCollideItems.setAdapter(mAdapter);
            binding.rvCollideItems.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
            // Progress is a whole-number percent of all words. For example, with 23 words, page 1
            // and 4 selections, it is (10 + 4) * 100 / 23 = 60.
            binding.pbCollideProgress.setProgress((currentPage * PAGE_SIZE + pageDetailData.get(currentPage).getSelectedWords().size()) * 100 / mData.size());

            // The back button hands control to WordPracticeActivity instead of closing the
            // fragment itself.
            binding.tvBack.setOnClickListener(v -> {
                EventMessage m = new EventMessage(WordPracticeActivity.TAG);
                m.code = WordPracticeActivity.BACK_VIEW;
                EventBus.getDefault().post(m);
            });
        });
    }

    /**
     * The page index is captured when the call is made, not when the post runs, and the post is
     * queued behind initView's post on the same handler.
     */
    private void resetView(int currentPage) {
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (mAdapter != null) {
                mAdapter.setData(currentPage, pageDetailData.get(currentPage));
            }
        });
    }

    /**
     * 初始化一个页面的数据：并且随机将左右两边的词条位置随机化
     *
     * @param data 不超过 PAGE_SIZE 个单词。
     */
    private WordCollideRecordPageDetail initOnePageDetailData(int currentPage, ArrayList<WordCompat> data) {
        // Null or empty input returns a page with none of its fields set.
        WordCollideRecordPageDetail pd = new WordCollideRecordPageDetail();
        if (data != null && !data.isEmpty()) {
            ArrayList<WordCollideRecordPageDetail.Word> words = new ArrayList<>();
            ArrayList<WordCollideRecordPageDetail.Word> options = new ArrayList<>();
            HashMap<String, Integer> map = new HashMap<>();
            ArrayList<WordCollideRecordPageDetail.SelectedWord> selectedWords = new ArrayList<>();
            // The two copies are shuffled separately, so the left and right columns come out in
            // different orders but hold the same words. Each left word therefore has exactly one
            // option with the same word.
            List<WordCompat> list = new ArrayList<>(data);
            List<WordCompat> copyData = new ArrayList<>(data);
            try {
                Collections.shuffle(list);
                Collections.shuffle(copyData);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("随机化异常：" + e.getMessage());
            }
            int size = data.size();
            for (int i = 0; i < size; i++) {
                WordCompat wordCompat = list.get(i);
                // 左侧用单词做 Word model
                words.add(new WordCollideRecordPageDetail.Word(wordCompat.word, wordCompat.word));
                WordCompat optionWord = copyData.get(i);
                // 这里要显示的是查词意思，即解释
                String optionExplain;
                // The section-specific explanation is used when it is present; otherwise the
                // general explanation is used, passed through emptyIfNull.
                if (TextUtil.isNotEmpty(optionWord.syncSectionExplain)) {
                    optionExplain = optionWord.syncSectionExplain;
                } else {
                    optionExplain = TextUtil.emptyIfNull(optionWord.explain);
                }
                options.add(new WordCollideRecordPageDetail.Word(optionWord.word, optionExplain));
                map.put(optionWord.word, i);
            }
            pd.setPage(currentPage);
            pd.setWords(words);
            pd.setOptions(options);
            // Each page starts with no selections. Progress, scoring and the finished checks all
            // count this list.
            pd.setSelectedWords(selectedWords);
        }
        return pd;
    }

    /**
     * 播放一个音效
     *
     * @param soundId -
     */
    private synchronized void playRawSound(int soundId) {
        // Playback runs on a pool thread. Listeners on the shared player are cleared and re-added
        // each time so that only this play's callbacks react.
        SettingsApp.THREAD_POOL.execute(() -> {
            MediaPlayerUtil instance = MediaPlayerUtil.getInstance();
            instance.clearListener();
            instance.addListener(new MediaPlayerUtil.MPListener() {
                @Override
                public void onPrepareListener(MediaPlayer mp) {
                    mp.start();
                }

                @Override
                public void onCompleteListener(MediaPlayer mp) {
                    // The tip stays visible until the sound ends. If every item is now cleared,
                    // the code advances and then submits on a pool thread; otherwise it submits
                    // the current page's progress.
                    SettingsApp.getInstance().getMainHandler().post(() -> {
                        if (binding != null) {
                            binding.ivCollideTip.setVisibility(View.GONE);
                        }
                        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                            return;
                        }
                        if (mAdapter.getItemCount() <= mAdapter.getClearCount()) {
                            // 进入下一页
                            SettingsApp.THREAD_POOL.execute(() -> {
                                // handleResult increments currentPage before the submit. After the
                                // last page the index is one past the end, and processSubmit
                                // clamps it back.
                                handleResult();
                                processSubmit(currentPage);
                            });
                        } else {
                            // 将用户选项上传服务器
                            processSubmit(currentPage);
                        }
                    });
                }

                @Override
                public void onErrorListener(MediaPlayer mp, int what, int extra) {
                    // The error path also hides the tip and advances when all items are cleared,
                    // but it submits nothing.
                    SettingsApp.getInstance().getMainHandler().post(() -> {
                        if (binding != null) {
                            binding.ivCollideTip.setVisibility(View.GONE);
                        }
                        if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                            return;
                        }
                        if (mAdapter.getItemCount() <= mAdapter.getClearCount()) {
                            handleResult();
                        }
                    });
                }
            });
            instance.playRaw(soundId);
        });
    }

    /**
     * 提交答题进度，answerSheet存储的是每一页的答题信息和得分
     */
    final void processSubmit(int currentPage) {
        // Mode 2 neither submits nor saves, so saveRecord is only reached in record-keeping mode.
        if (mInvokeMode == 2) {
            // 单元练习只显示不记录
            return;
        }

        // Keeps lastPage within range. For example, with 3 pages, the index 3 passed in after the
        // final page becomes 2.
        if (currentPage > pageDetailData.size() - 1) {
            currentPage = pageDetailData.size() - 1;
        }

        HashMap<String, Object> answerSheet = new HashMap<>();
        if (recordId != -1) {
            answerSheet.put("id", recordId);
        }
        answerSheet.put("book_id", mData.get(0).book_id);
        // section_id is filled from the first word's unit_id.
        answerSheet.put("section_id", mData.get(0).unit_id);
        WordCollideRecordDetail wordCollideRecordDetail = new WordCollideRecordDetail();
        wordCollideRecordDetail.setLastPage(currentPage);
        wordCollideRecordDetail.setData(pageDetailData);
        String wordDetail = new GsonInstance().getGson().toJson(wordCollideRecordDetail);
        answerSheet.put("word_detail", wordDetail);

        // 计算正确率并提交服务器
        boolean hasAllFinished = false;
        float correctAnswer = 0;
        // The finished flag depends only on the last page, while correct answers are counted
        // across all pages.
        for (WordCollideRecordPageDetail page : pageDetailData) {
            if (pageDetailData.indexOf(page) == pageDetailData.size() - 1) {
                // 只判断最后一页是不是全部都选了
                if (page.getSelectedWords().size() >= page.getWords().size()) {
                    hasAllFinished = true;
                }
            }
            List<WordCollideRecordPageDetail.SelectedWord> selectedWords = page.getSelectedWords();
            for (WordCollideRecordPageDetail.SelectedWord sw : selectedWords) {
                if (sw.isCorrect()) {
                    correctAnswer++;
                }
            }
        }
        // The score is a percent of all words. For example, 18 correct out of 23 gives 18 / 23 *
        // 100 ≈ 78.26.
        float score = correctAnswer / (float) mData.size() * 100;
        answerSheet.put("score", score);
        answerSheet.put("set_finished", hasAllFinished ? 1 : 0);
        // 提交到服务器
        MyRetrofit.getInstance()
                .createRequest(RequestRecordApi.class)
                .submitWordCollisionRecord(answerSheet)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BackData<FunnyAnswerRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "submitWordCollideRecord onError " + e.getMessage());
                    }

                    @Override
                    public void onNext(BackData<FunnyAnswerRecord> backData) {
                        Logger.i(TAG, "submitWordCollideRecord onNext: " + backData.getErrmsg());
                        if (backData.getData() != null) {
                            recordId = backData.getData().getId();
                        }
                    }
                });
        // Once the last page is fully answered, the same serialized detail is also saved locally
        // and uploaded.
        if (hasAllFinished) {
            // 完成所有题目
            saveRecord(wordDetail);
        }
    }

    /**
     * 存储到本地并上传到服务器
     */
    private void saveRecord(String wordDetail) {
        // Uses the same lookup as initData so that an existing type-2 row for this unit is reused
        // instead of a new one being created.
        UnitWordPracticeRecord unitWordPracticeRecord = null;
        if (mInvokeMode == 1) {
            if (vm.selectUnit.getValue() != null) {
                List<UnitWordPracticeRecord> records;
                String unitId = String.valueOf(vm.selectUnit.getValue().id);
                if (recordId != -1) {
                    records = SpeakRecordHelper.queryUnitWordPracticeRecord(recordId);
                } else {
                    records = SpeakRecordHelper.queryUnitWordPracticeRecord(UserInfoHelper.getInstance().getUserId(), unitId);
                }
                if (records != null && !records.isEmpty()) {
                    for (UnitWordPracticeRecord record : records) {
                        if (record.type == 2) {
                            unitWordPracticeRecord = record;
                            break;
                        }
                    }
                }
            }
        }
        if (unitWordPracticeRecord == null) {
            unitWordPracticeRecord = new UnitWordPracticeRecord();
        }
        // The id is overwritten with recordId cast to int, which is -1 when no server id is known
        // yet.
        unitWordPracticeRecord.id = (int) recordId;
        unitWordPracticeRecord.user_id = UserInfoHelper.getInstance().getUserId();
        // Ids default to "0" and are replaced from the view model's selected book and unit when
        // those are set.
        unitWordPracticeRecord.book_id = "0";
        unitWordPracticeRecord.unit_id = "0";
        if (mInvokeMode == 1) {
            if (vm.selectBook.getValue() != null) {
                unitWordPracticeRecord.book_id = vm.selectBook.getValue().id;
            }
            if (vm.selectUnit.getValue() != null) {
                unitWordPracticeRecord.unit_id = String.valueOf(vm.selectUnit.getValue().id);
            }
        }
        unitWordPracticeRecord.start_time = mStartGameTIme;
        unitWordPracticeRecord.end_time = System.currentTimeMillis();
        unitWordPracticeRecord.type = 2;
        unitWordPracticeRecord.total = mData.size();
        unitWordPracticeRecord.right = countRightWords();
        unitWordPracticeRecord.detail = wordDetail;

        // isFinish is set only when half the adapter's item count equals getFirstCollideSize;
        // otherwise it keeps the value the reused or new record already had.
        if (mAdapter.getItemCount() / 2 == mAdapter.getFirstCollideSize()) {
            unitWordPracticeRecord.isFinish = true;
        }

        // 存储到本地数据库，这里只是简单存储
        SpeakRecordHelper.insertUnitWordPracticeRecord(unitWordPracticeRecord);
        // 通知服务器单词练习的记录
        uploadPracticeRecord(unitWordPracticeRecord);
    }

    /**
     * Counts correct selections across every page, the same tally processSubmit uses for the
     * score.
     */
    private int countRightWords() {
        int right = 0;
        for (WordCollideRecordPageDetail page : pageDetailData) {
            for (WordCollideRecordPageDetail.SelectedWord sw : page.getSelectedWords()) {
                if (sw.isCorrect()) {
                    right++;
                }
            }
        }
        return right;
    }

    /**
     * Moves to the next page, or shows results when the index passes the last page. currentPage is
     * left one past the end in that case.
     */
    final void handleResult() {
        // 进入下一页，全部页面完成后显示结果
        currentPage++;
        if (currentPage > pageDetailData.size() - 1) {
            toResultView();
        } else {
            resetView(currentPage);
        }
    }

    /**
     * Reads the j-th selection for every word on each page, so each page needs at least as many
     * selections as words. Each selection's index looks up the word text on the left column.
     */
    final void toResultView() {
        // 收集所有的结果，包含正确和错误，都需要通知出去
        List<CheckWrapper<String>> checkWrappers = new ArrayList<>();
        for (int i = 0; i < pageDetailData.size(); i++) {
            WordCollideRecordPageDetail wordCollideRecordPageDetail = pageDetailData.get(i);
            for (int j = 0; j < wordCollideRecordPageDetail.getWords().size(); j++) {
                WordCollideRecordPageDetail.SelectedWord selectedWord = wordCollideRecordPageDetail.getSelectedWords().get(j);
                boolean isRight = selectedWord.isCorrect();
                String word = wordCollideRecordPageDetail.getWords().get(selectedWord.getIndex()).getWord();
                CheckWrapper<String> checkWrapper = new CheckWrapper<>(isRight, word);
                checkWrappers.add(checkWrapper);
            }
        }
        EventMessage m = new EventMessage(WordPracticeActivity.TAG);
        m.code = WordPracticeActivity.INTO_UNIT_WORD_PRACTICE_RESULT_VIEW;
        m.text = TAG;
        m.data = checkWrappers;
        EventBus.getDefault().post(m);
    }

    /**
     * 用户答题记录，上传服务器。
     */
    private void uploadPracticeRecord(UnitWordPracticeRecord unitWordPracticeRecord) {
        // Sends the record's map with a signature to the speak-record host; the result is only
        // logged.
        SpeakRetrofit.getInstance()
                .createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadWordGamePracticeRecord(unitWordPracticeRecord.toMap(), SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "onError: ");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RequestResult backData) {
                        Logger.i("onNext: result msg：" + backData.errmsg);
                    }
                });
    }

    @Override
    public FragmentUnitWordCollideBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitWordCollideBinding.inflate(inflater);
    }

    /**
     * Runs on the main thread and reacts only to messages tagged with this fragment's TAG.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventOnMain(EventMessage e) {
        // 接收用户选中消息
        if (!TAG.equals(e.tag)) {
            return;
        }
        switch (e.code) {
            case WORD_COLLIDING:
                if (binding == null || mAdapter == null) {
                    return;
                }
                // data is cast and unboxed, so a missing or non-Boolean value fails here.
                boolean right = (boolean) e.data;
                if (right) {
                    binding.ivCollideTip.setBackgroundResource(R.mipmap.bg_word_collide_tip_right);
                    if (mAdapter.getItemCount() > 0) {
                        // 更新进度条
                        binding.pbCollideProgress.setProgress((currentPage * PAGE_SIZE + pageDetailData.get(currentPage).getSelectedWords().size()) * 100 / mData.size());
                    }
                } else {
                    binding.ivCollideTip.setBackgroundResource(R.mipmap.bg_word_collide_tip_error);
                }
                // The tip stays visible until the sound's completion or error callback hides it.
                binding.ivCollideTip.setVisibility(View.VISIBLE);
                int soundId = right ? R.raw.listen_write_word_right : R.raw.listen_write_word_error;
                playRawSound(soundId);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * The dialog is built on the main thread and cannot be cancelled, so the user must choose.
     * When it comes from initData, pageDetailData still holds the restored finished record.
     */
    private void showRestudyDialog() {
        BaseApplication.getInstance().getMainHandler().post(() -> {
            ConfirmDialog dialog = new ConfirmDialog(requireContext());
            dialog.setContent("重新答题将会清除你的分数，确定要重新开始吗？");
            dialog.setPosition("重新开始");
            dialog.setNegative("仅查看");
            dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
                @Override
                public void onPositiveClicked() {
                    // 重新学习
                    isRestart = true;
                    initData();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeClicked() {
                    // 不重新学习，直接查看结果
                    if (binding != null) {
                        // Viewing only posts the results from the restored pages, without
                        // rebuilding or submitting.
                        toResultView();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        });
    }

}
