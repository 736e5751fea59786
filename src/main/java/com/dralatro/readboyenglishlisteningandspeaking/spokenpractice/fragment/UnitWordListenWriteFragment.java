/*
 * Shows the unit word list for a dictation exercise, lets the user pick words and add their own,
 * then hands the chosen words off to start dictation. On first setup, init fetches details for the
 * passed-in words on a worker thread. Each usable record goes into mData, which is then sorted
 * into the caller's order, and updateView builds the two grids from it. Later view rebuilds reuse
 * mData without fetching again. Navigation and the start of dictation are never done directly:
 * they are posted as EventBus messages tagged for SpeakPracticeActivity or
 * WordListenWriteActivity.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitWordListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.ListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.SpeakPracticeActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordListenWriteActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.ListenWriteWordSelectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.HandWriteEngineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单元生词听写，察看单元生词，可输入自己的生词用于听写
 */
public class UnitWordListenWriteFragment extends BaseFragment<FragmentUnitWordListenWriteBinding> {

    /**
     * Shared view model, taken from the application singleton when the fragment is built; it is
     * read only in mode 1, to stamp the selected book and unit ids onto fetched records.
     */
    private final SpeakPracticeViewModel vm = SettingsApp.getInstance().mSpeakPracticeVM;

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking" +
            ".spokenpractice.fragment.UnitWordListenWriteFragment";

    /**
     * Words requested from the server; their list order is also the display order that sortData
     * restores.
     */
    private List<String> mWords;

    private ListenWriteWordSelectAdapter mUnitWordAdapter, mUserWordAdapter;

    /**
     * Records fetched for mWords; it is created empty in init before the fetch starts and filled
     * on the main thread in the response handler.
     */
    private List<WordCompat> mData;

    /**
     * isFirstLoad decides whether init fetches or just redraws; isSelectAll is a one-shot request
     * that is cleared once it has been applied.
     */
    private boolean isFirstLoad, isSelectAll, isAllowAddWord, isAllowSelectWord;

    private int mMode;

    private static final int SPAN = 3;

    private static final String ARG_WORDS = "words";
    private static final String ARG_MODE = "mode";
    private static final String ARG_SELECT_ALL = "selectAll";
    private static final String ARG_ALLOW_ADD = "allowAddWord";
    private static final String ARG_ALLOW_SELECT = "allowSelectWord";

    /**
     * Written from the thread-pool task that starts the request and read on the main thread in
     * onDestroyView, hence volatile.
     */
    private volatile Subscription mWordsSubscription;

    /**
     * Used when the system recreates the fragment; the settings then come back from the arguments
     * in onCreate.
     */
    public UnitWordListenWriteFragment() {
        isFirstLoad = true;
    }

    /**
     * Fields are also set directly here, so a fragment made with this constructor but without
     * arguments still has its settings.
     */
    public UnitWordListenWriteFragment(List<String> words, int mode, boolean selectAll, boolean allowAddWord, boolean allowSelectWord) {
        mWords = words;
        mMode = mode;
        isSelectAll = selectAll;
        isFirstLoad = true;
        isAllowAddWord = allowAddWord;
        isAllowSelectWord = allowSelectWord;
    }

    public static UnitWordListenWriteFragment newInstance(List<String> words, int mode, boolean selectAll, boolean allowAddWord, boolean allowSelectWord) {
        UnitWordListenWriteFragment fragment = new UnitWordListenWriteFragment(words, mode,
                selectAll, allowAddWord, allowSelectWord);
        // The settings are also kept in the arguments bundle so a recreated fragment gets them
        // back.
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because Bundle only stores that type; a null list
        // stays null.
        args.putStringArrayList(ARG_WORDS, words == null ? null : new ArrayList<>(words));
        args.putInt(ARG_MODE, mode);
        args.putBoolean(ARG_SELECT_ALL, selectAll);
        args.putBoolean(ARG_ALLOW_ADD, allowAddWord);
        args.putBoolean(ARG_ALLOW_SELECT, allowSelectWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentUnitWordListenWriteBinding bindingInflater(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup container) {
        return FragmentUnitWordListenWriteBinding.inflate(inflater);
    }

    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Checking for ARG_MODE means that a missing or foreign bundle leaves the values set by
        // the constructor untouched.
        if (args != null && args.containsKey(ARG_MODE)) {
            mWords = args.getStringArrayList(ARG_WORDS);
            mMode = args.getInt(ARG_MODE);
            isSelectAll = args.getBoolean(ARG_SELECT_ALL);
            isAllowAddWord = args.getBoolean(ARG_ALLOW_ADD);
            isAllowSelectWord = args.getBoolean(ARG_ALLOW_SELECT);
        }
    }

    @Override
    public void onDestroyView() {
        // Copying the volatile field to a local means the check and the unsubscribe act on the
        // same subscription.
        Subscription s = mWordsSubscription;
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
            // A request cut off before it finished leaves mData incomplete, so the next init must
            // fetch again instead of redrawing from it; a request that had already finished keeps
            // isFirstLoad false.
            isFirstLoad = true;
        }
        super.onDestroyView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void init(@NonNull LayoutInflater inflater, @Nullable View v, @Nullable Bundle savedInstanceState) {
        // Without a network the root view is hidden and isFirstLoad stays unchanged, so a later
        // init can still start the fetch.
        if (!SettingsApp.getInstance().isNetworkAvailable()) {
            binding.getRoot().setVisibility(View.GONE);
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            mData = new ArrayList<>();
            // getWordsInfo only builds and subscribes the request here; its result is delivered on
            // the main thread through observeOn.
            SettingsApp.THREAD_POOL.execute(() -> getWordsInfo(mWords));
        } else {
            // The view was rebuilt after the data had already loaded, so the grids are drawn again
            // from the mData kept in memory.
            updateView();
        }
    }

    /**
     * 更新ui显示
     */
    private void updateView() {
        // Decides further down whether the handwriting dictation button is shown at all.
        boolean isAvailable = HandWriteEngineHelper.isAnyHandWriteAvailable(requireContext());
        List<CheckWrapper<String>> wordData = getTotalListData();
        binding.tvWordTotal.setText(String.format("单元生词：%d个", wordData.size()));
        // An empty list asks SpeakPracticeActivity to go back and show the message instead of
        // drawing an empty grid.
        if (wordData == null || wordData.size() < 1) {
            EventMessage msg = new EventMessage(SpeakPracticeActivity.TAG);
            msg.code = SpeakPracticeActivity.BACK_VIEW;
            msg.text = "暂无可用单词数据！";
            EventBus.getDefault().post(msg);
        } else {
            if (isAllowAddWord) {
                binding.rvUserWordList.setVisibility(View.VISIBLE);
                binding.llInputArea.setVisibility(View.VISIBLE);
                binding.tvUserTitle.setVisibility(View.VISIBLE);
            } else {
                binding.rvUserWordList.setVisibility(View.GONE);
                binding.llInputArea.setVisibility(View.GONE);
                binding.tvUserTitle.setVisibility(View.GONE);
            }
            // The adapters are created anew on every call, so on a redraw the user-added word grid
            // starts empty again.
            mUnitWordAdapter = new ListenWriteWordSelectAdapter(requireContext(), wordData, isAllowSelectWord);
            //自定义录入生词列表
            mUserWordAdapter = new ListenWriteWordSelectAdapter(requireContext(), new ArrayList<>(), isAllowSelectWord);
            if (isSelectAll) {
                // Cleared before use so that a later redraw does not select every word again over
                // the user's own choice.
                isSelectAll = false;
                mUnitWordAdapter.selectAll();
            }
            // Runs after any selectAll so the tag shows the adapter's current state.
            setCheckAllTag();
            binding.rvUnitWordList.setAdapter(mUnitWordAdapter);
            binding.rvUserWordList.setAdapter(mUserWordAdapter);
            binding.rvUnitWordList.setLayoutManager(new GridLayoutManager(requireContext(), SPAN, RecyclerView.VERTICAL, false));
            binding.rvUserWordList.setLayoutManager(new GridLayoutManager(requireContext(), SPAN, RecyclerView.VERTICAL, false));
            binding.rvUnitWordList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every item gets 2.5 dp above and below on small-size flavours and 12.5 dp
                    // otherwise, converted to pixels on each layout pass.
                    float margin = FlavorParams.isSmallSize() ? 2.5f : 12.5f;
                    outRect.top = DensityUtil.dpToPx(requireContext(), margin);
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), margin);
                }
            });
            binding.rvUserWordList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    float margin = FlavorParams.isSmallSize() ? 2.5f : 12.5f;
                    outRect.top = DensityUtil.dpToPx(requireContext(), margin);
                    outRect.bottom = DensityUtil.dpToPx(requireContext(), margin);

                }
            });
            // Tapping a unit word changes its checked state inside the adapter, so the select-all
            // tag is refreshed after each tap.
            mUnitWordAdapter.setClickListener(wordCheckWrapper -> {
                setCheckAllTag();
            });
            // In the user grid, a tap removes the word instead of toggling it.
            mUserWordAdapter.setClickListener(wordCheckWrapper -> {
                mUserWordAdapter.removeItem(wordCheckWrapper);
            });
            binding.tvBack.setOnClickListener(v -> {
                EventMessage msg = new EventMessage(WordListenWriteActivity.TAG);
                msg.code = WordListenWriteActivity.BACK_VIEW;
                EventBus.getDefault().post(msg);
            });
            if (isAllowSelectWord) {
                binding.btnAllCheck.setVisibility(View.VISIBLE);
                // The button works as a toggle: if every word is already selected it clears them
                // all, and otherwise it selects them all.
                binding.btnAllCheck.setOnClickListener(v -> {
                    if (mUnitWordAdapter != null) {
                        if (mUnitWordAdapter.isSelectAll()) {
                            mUnitWordAdapter.unselectAll();
                        } else {
                            mUnitWordAdapter.selectAll();
                        }
                        setCheckAllTag();
                    }
                });
            } else {
                binding.btnAllCheck.setVisibility(View.GONE);
            }
            binding.btnClearWordInput.setOnClickListener(v -> {
                binding.etWordInput.setText("");
            });
            binding.btnAddWordInput.setOnClickListener(v -> {
                if (!SettingsApp.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip(getString(R.string.no_net_fail));
                    return;
                }
                // The field is cleared before the empty check, so input made only of spaces is
                // thrown away without a lookup.
                String word = binding.etWordInput.getText().toString().trim();
                binding.etWordInput.setText("");
                if (TextUtil.isEmpty(word)) {
                    return;
                }
                // The lookup is started on the thread pool; its result is handled on the main
                // thread by getUserWordInfo's subscriber.
                SettingsApp.THREAD_POOL.execute(() -> getUserWordInfo(word));
            });
            binding.btnHandListenWrite.setVisibility(isAvailable ? View.VISIBLE : View.GONE);
            binding.btnHandListenWrite.setOnClickListener(v -> {
                if (!SettingsApp.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip(getString(R.string.no_net_fail));
                    return;
                }
                ArrayList<String> words = getSelectedWords();
                if (words.isEmpty()) {
                    ToastUtil.showShortTip("请选择需要听写的单词！");
                    return;
                }
                // The handwriting button passes 10001 as the write type, and the keyboard button
                // below passes 10002.
                startListenWrite(10001, words);
            });
            binding.btnInputListenWrite.setOnClickListener(v -> {
                if (!SettingsApp.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip(getString(R.string.no_net_fail));
                    return;
                }
                ArrayList<String> words = getSelectedWords();
                if (words.size() > 0) {
                    startListenWrite(10002, words);
                } else {
                    ToastUtil.showShortTip("请选择需要听写的单词！");
                }
            });
            // Focus and the Done IME action are set after a 100 ms delay on the input field's own
            // queue.
            binding.etWordInput.postDelayed(() -> {
                binding.etWordInput.requestFocus();
                binding.etWordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }, 100);
        }
    }

    /**
     * 获取手动输入 和 自选已确认的选中单词集
     *
     * @return 选中的单词集合
     */
    private ArrayList<String> getSelectedWords() {
        // Checked unit words come first and user-added words follow, in adapter order. Duplicates
        // are not removed, so a word in both grids appears twice.
        ArrayList<String> words = new ArrayList<>();
        if (mUnitWordAdapter != null) {
            if (mUnitWordAdapter.getCheckWord() != null) {
                words.addAll(mUnitWordAdapter.getCheckWord());
            }
        }
        if (mUserWordAdapter != null) {
            if (mUserWordAdapter.getWords() != null) {
                words.addAll(mUserWordAdapter.getWords());
            }
        }
        return words;
    }

    /**
     * 开始使用手写/键盘输入方式听写
     *
     * @param writeType 手写 或 键盘输入
     * @param words     选中待听写的单词
     */
    private void startListenWrite(int writeType, ArrayList<String> words) {
        // The intent is not started here; it travels in the message's data field to whatever
        // handles WordListenWriteActivity.BEGIN_LISTEN_WRITE. It carries the write type, mMode and
        // the word list under the keys type, mode and data.
        Intent intent = new Intent(requireContext(), ListenWriteActivity.class);
        intent.putExtra("type", writeType);
        intent.putExtra("mode", mMode);
        intent.putStringArrayListExtra("data", words);
        EventMessage msg = new EventMessage(WordListenWriteActivity.TAG);
        msg.code = WordListenWriteActivity.BEGIN_LISTEN_WRITE;
        msg.data = intent;
        EventBus.getDefault().post(msg);
    }

    /**
     * 设置全选状态标签的显示
     */
    private void setCheckAllTag() {
        // With no adapter yet, the tag falls back to the unchecked ring.
        if (mUnitWordAdapter != null) {
            binding.tagAllCheck.setBackgroundResource(mUnitWordAdapter.isSelectAll() ?
                    R.mipmap.check : R.drawable.thumb_blue_ring);
        } else {
            binding.tagAllCheck.setBackgroundResource(R.drawable.thumb_blue_ring);
        }
    }

    /**
     * 初始化列表RecyclerView数据
     *
     * @return Wrapper 列表集合
     */
    private List<CheckWrapper<String>> getTotalListData() {
        // Only words that have text and at least one pronunciation clip are kept. For example, a
        // record with word "apple" and only a US sound is listed, while one with neither UK nor US
        // sound is dropped.
        List<CheckWrapper<String>> list = new ArrayList<>();
        for (WordCompat word : mData) {
            if (TextUtil.isNotEmpty(word.word) && (TextUtil.isNotEmpty(word.uk_word_sound) ||
                    TextUtil.isNotEmpty(word.us_word_sound))) {
                list.add(new CheckWrapper<>(word.word));
            }
        }
        return list;
    }

    /**
     * 获取单词的内容信息
     *
     * @param words 进行听写的单词
     */
    @SuppressLint("CheckResult")
    private void getWordsInfo(List<String> words) {
        // A null or empty list makes no request, so mData stays empty and updateView is never
        // reached from this path.
        if (words == null || words.size() < 1) {
            return;
        }
        Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
        // Joins the words with commas and no trailing separator: ["apple", "pear"] becomes
        // "apple,pear".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append(words.get(i));
            if (i != (words.size() - 1)) {
                sb.append(",");
            }
        }
        params.put("words", sb.toString());
        // Stored so that onDestroyView can cancel a request that is still running while the view
        // goes away.
        mWordsSubscription = SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A request failure asks SpeakPracticeActivity to go back, showing the
                        // error text.
                        EventMessage msg = new EventMessage(SpeakPracticeActivity.TAG);
                        msg.code = SpeakPracticeActivity.BACK_VIEW;
                        msg.text = "获取单词数据异常！";
                        EventBus.getDefault().post(msg);
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> back) {
                        // Records are handled only when the server reports ok == 1 and returns at
                        // least one record; otherwise only a toast with the server message is
                        // shown and the view is not built.
                        if (back.getOk() == 1 && back.getData() != null &&
                                back.getData().size() > 0) {
                            for (UnitWordSpeakRecord word : back.getData()) {
                                if (TextUtil.isNotEmpty(word.word)) {
                                    // Records without a word_key fall back to the word itself as
                                    // their key.
                                    if (TextUtil.isEmpty(word.word_key)) {
                                        word.word_key = word.word;
                                    }
                                    word.user_id = UserInfoHelper.getInstance().getUserId();
                                    // Book and unit ids default to "0" and are replaced only in
                                    // mode 1 when the view model holds a selection; the unit id is
                                    // turned into a string first.
                                    word.book_id = "0";
                                    word.unit_id = "0";
                                    if (mMode == 1) {
                                        if (vm.selectBook.getValue() != null) {
                                            word.book_id = vm.selectBook.getValue().id;
                                        }
                                        if (vm.selectUnit.getValue() != null) {
                                            word.unit_id = String.valueOf(vm.selectUnit.getValue().id);
                                        }
                                    }
                                    mData.add(new WordCompat(word));
                                }
                            }
                            // Sorting must come before updateView because getTotalListData keeps
                            // the order of mData.
                            sortData();
                            updateView();
                        } else {
                            ToastUtil.showShortTip(String.format("获取单词数据失败：%s！", back.getMsg()));
                        }
                    }
                });
    }

    /**
     * 按照传入单词的顺序对获取到的单词重新排序。
     */
    @SuppressLint("CheckResult")
    private void sortData() {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // Each record is ordered by the position of its word in mWords. A returned word not found
        // there gets index -1 and sorts ahead of all matched words. Because Collections.sort is
        // stable, records with the same index keep the order they arrived in.
        Collections.sort(mData, Comparator.comparing(s -> mWords.indexOf(s.word)));
    }

    /**
     * 根据输入的单词信息获取单词其他信息
     *
     * @param word 听写单词
     */
    @SuppressLint("CheckResult")
    private void getUserWordInfo(String word) {
        // Empty input is reported as an unknown word instead of being sent to the server.
        if (TextUtil.isEmpty(word)) {
            ToastUtil.showShortTip("暂未收录该单词！");
            return;
        }
        Map<String, Object> params = SpeakRetrofit.getTiKuApiSignature();
        params.put("words", word);
        // The server is asked to match regardless of case, so the stored form is the one the
        // server returns in w.word and not the typed text.
        params.put("ignoreCase", 1);//忽略大小写查询
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("暂未收录该单词！");
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> back) {
                        if (back.getOk() == 1 && back.getData() != null &&
                                back.getData().size() > 0) {
                            // Only the first returned record is used, even when the server sends
                            // more than one.
                            UnitWordSpeakRecord w = back.getData().get(0);
                            // A word that has no text, or has neither a US nor a UK sound, is
                            // rejected in the same way as a word the server does not know, because
                            // it could not be played for dictation.
                            if (TextUtil.isEmpty(w.word) || ((TextUtil.isEmpty(w.us_word_sound)) &&
                                    (TextUtil.isEmpty(w.uk_word_sound)))) {
                                ToastUtil.showShortTip("暂未收录该单词！");
                            } else {
                                if (mUserWordAdapter != null) {
                                    // The added word is marked as checked at once; if the view has
                                    // not been built yet and the adapter is still null, the result
                                    // is dropped without any message.
                                    mUserWordAdapter.addItem(new CheckWrapper<>(true, w.word));
                                }
                            }
                        } else {
                            ToastUtil.showShortTip("暂未收录该单词！");
                        }
                    }
                });
    }
}
