/*
 * A dictation screen that takes a list of words, loads their details and audio from a word-info
 * service, plays each word, and checks what the user types or hand-writes against it. initView
 * reads the intent and chooses keyboard or handwriting input, falling back to keyboard when no
 * handwriting engine can be prepared, then calls getWordsInfo. That callback fills mData, orders
 * it (in mode 2 it restores homework progress through synHomeworkRecord instead), and posts
 * onDataLoaded, which plays the first word. Each check stores the answer in mAnswers, marks the
 * wrapper, and plays a right or wrong sound. playRawSound's completion listener then advances
 * mCurrentIndex, and after the last word submit uploads either a practice record or a homework
 * result. isChecking is shared by the click handlers, playSound and the sound callbacks, and
 * blocks new input while feedback audio plays.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.dialog.ConfirmDialog;
import com.dralatro.englishwidget.data.net.retrofit.MyRetrofit;
import com.dralatro.englishwidget.data.net.retrofit.Request_ResourceByPath;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.activity.BaseActivity;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.dialog.LoadingDialog;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.retrofit.EnglishListening.RequestHomework;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.result.RequestResult;
import com.dralatro.general.room.bookspeak.UnitWordListenWriteRecord;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.KeyboardUtils;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.HomeWorkHelper;
import com.dralatro.homework.bean.GeneralHomeWorkResult;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.homework.retrofit.bean.SubmitAnswer;
import com.dralatro.readboyenglishlisteningandspeaking.R;
import com.dralatro.readboyenglishlisteningandspeaking.SettingsApp;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.ActivityListenWriteBinding;
import com.dralatro.readboyenglishlisteningandspeaking.helper.CheckWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.ListenWriteHandRecognizeAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestSpeakRecordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.RequestWordApi;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.widget.HandWriteEngineHelper;
import com.dralatro.readboyenglishlisteningandspeaking.viewmodel.SpeakPracticeViewModel;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description:听写页
 */
public class ListenWriteActivity extends BaseActivity<ActivityListenWriteBinding> {
    /**
     * Used as the prefix of log lines and as the key every click handler here passes to
     * isFastClick.
     */
    public static final String TAG = ListenWriteActivity.class.getName();
    /**
     * Read in getIntentData to choose a handwriting engine. start() never puts this extra, so
     * launches through start always get HANDWRITE_ENGINE_AUTO.
     */
    public static final String EXTRA_HANDWRITE_ENGINE_MODE = "extra_handwrite_engine_mode";

    /**
     * 手写输入
     */
    public static final int TYPE_HAND = 10001;
    /**
     * 键盘输入
     */
    public static final int TYPE_KB = 10002;

    /**
     * AUTO tries MyScript first and then AiWrite. The two explicit modes try only their own
     * engine.
     */
    public static final int HANDWRITE_ENGINE_AUTO = 0;
    public static final int HANDWRITE_ENGINE_MYSCRIPT = 1;
    /**
     * Also the initial value of mActiveHandWriteEngineMode, so clear and recognize go to the
     * AiWrite view unless MyScript was activated.
     */
    public static final int HANDWRITE_ENGINE_AIWRITE = 2;

    /**
     * 键盘输入还是手写输入
     */
    private int mType;
    /**
     * Read from the "mode" extra, which defaults to 3. Mode 1 takes book and unit ids from the
     * view model. Mode 2 is homework: voice and sort come from the intent, progress is synced and
     * saved, and the result goes to submitHomework. Mode 6 finishes without uploading. Every other
     * value uploads a practice record.
     */
    protected int mInvokeMode;
    /**
     * The raw word list from the intent. When the order is not random, sortData uses the position
     * of each word in this list as the sort key.
     */
    protected List<String> mWords;
    /**
     * One wrapper per word returned by the word service, and isChecked holds whether the last
     * answer was right. synHomeworkRecord may replace the whole list with a reordered one.
     */
    protected List<CheckWrapper<WordCompat>> mData;
    /**
     * Keyed by the correct word text, so when the same word appears twice both entries share one
     * answer and the later answer overwrites the earlier.
     */
    protected Map<String, String> mAnswers;
    /**
     * Index into mData of the word being dictated. It reaches mData.size() after the last answer,
     * which triggers submit. It is written from io-thread callbacks and read on the main thread,
     * hence volatile.
     */
    protected volatile int mCurrentIndex;
    /**
     * Set when an answer is checked and cleared when the feedback sound completes or fails. While
     * it is true, the play buttons, the candidate clicks and playSound do nothing.
     */
    protected volatile boolean isChecking = false;
    private ListenWriteHandRecognizeAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private long mStartTime;
    /**
     * Loaded from shared preferences when the activity is constructed. speak_type 1 prefers US
     * audio, and word_sort 1 means random order. In mode 2 both are overwritten from intent
     * extras.
     */
    private SynWordSettingParams mSettings = AppSharedPreferencesHelper.getSynUnitSettingParams();
    /**
     * Shared view model from the application singleton. Its selected book and unit are read only
     * in mode 1.
     */
    private SpeakPracticeViewModel vm;
    /**
     * The engine asked for through the intent. It may differ from the engine that actually ends up
     * active.
     */
    private int mRequestedHandWriteEngineMode;
    private int mActiveHandWriteEngineMode;

    /**
     * Convenience overloads that pass "0" as both book id and unit id.
     */
    public static void startWithHandMode(Context context, ArrayList<String> words) {
        startWithHandMode(context, words, "0", "0");
    }

    public static void startWithKBMode(Context context, ArrayList<String> words) {
        startWithKBMode(context, words, "0", "0");
    }

    public static void startWithHandMode(Context context, ArrayList<String> words, String bookId, String unitId) {
        start(context, TYPE_HAND, words, bookId, unitId);
    }

    public static void startWithKBMode(Context context, ArrayList<String> words, String bookId, String unitId) {
        start(context, TYPE_KB, words, bookId, unitId);
    }

    /**
     * Puts the "type", "bookId", "unitId" and "data" extras. No "mode" extra is set, so activities
     * started here run with mInvokeMode 3.
     */
    public static void start(Context context, int type, ArrayList<String> words, String bookId, String unitId) {
        Intent starter = new Intent(context, ListenWriteActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("bookId", bookId);
        starter.putExtra("unitId", unitId);
        starter.putStringArrayListExtra("data", words);
        context.startActivity(starter);
    }

    /**
     * Runs before onCreate, so mAnswers and the view model are already in place when initView
     * starts.
     */
    public ListenWriteActivity() {
        mAnswers = new HashMap<>();
        vm = SettingsApp.getInstance().mSpeakPracticeVM;
        mRequestedHandWriteEngineMode = HANDWRITE_ENGINE_AUTO;
        mActiveHandWriteEngineMode = HANDWRITE_ENGINE_AIWRITE;
    }

    @Override
    public ActivityListenWriteBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityListenWriteBinding.inflate(layoutInflater);
    }

    /**
     * 获取意图数据
     */
    protected void getIntentData() {
        // A missing "type" extra means keyboard input.
        mType = getIntent().getIntExtra("type", TYPE_KB);
        mRequestedHandWriteEngineMode = getIntent().getIntExtra(EXTRA_HANDWRITE_ENGINE_MODE, HANDWRITE_ENGINE_AUTO);
        // Drops to keyboard before any view is touched when the helper reports that no handwriting
        // engine exists on the device.
        if (mType == TYPE_HAND && !HandWriteEngineHelper.isAnyHandWriteAvailable(this)) {
            Logger.w(TAG + " getIntentData: handwrite is unavailable, fallback to keyboard mode");
            mType = TYPE_KB;
        }
        mInvokeMode = getIntent().getIntExtra("mode", 3);
        mWords = getIntent().getStringArrayListExtra("data");
        // Homework mode: voice and word order come from the intent and override the preference
        // values in the in-memory settings object.
        if (mInvokeMode == 2) {
            mSettings.speak_type = getIntent().getIntExtra("voice_type", 0);
            mSettings.word_sort = getIntent().getIntExtra("word_sort", 0);
        }
    }

    /**
     * An explicit engine mode that fails to activate switches to keyboard and shows a tip. AUTO
     * tries MyScript and then AiWrite, and only logs when both fail. Because this can change
     * mType, initView calls it before reading mType for orientation and layout.
     */
    private void prepareHandWriteEngineIfNeeded() {
        if (mType != TYPE_HAND) {
            return;
        }
        // Hides both handwriting views so that only the engine activated below ends up visible.
        resetHandWriteInputView();
        switch (mRequestedHandWriteEngineMode) {
            case HANDWRITE_ENGINE_MYSCRIPT:
                if (activateMyScriptHandWrite()) {
                    mActiveHandWriteEngineMode = HANDWRITE_ENGINE_MYSCRIPT;
                } else {
                    ToastUtil.showShortTip("MyScript 手写不可用，已切换到输入模式");
                    mType = TYPE_KB;
                }
                break;
            case HANDWRITE_ENGINE_AIWRITE:
                if (activateAiWriteHandWrite()) {
                    mActiveHandWriteEngineMode = HANDWRITE_ENGINE_AIWRITE;
                } else {
                    ToastUtil.showShortTip("当前设备不支持原生手写识别，已切换到输入模式");
                    mType = TYPE_KB;
                }
                break;
            case HANDWRITE_ENGINE_AUTO:
            default:
                if (activateMyScriptHandWrite()) {
                    mActiveHandWriteEngineMode = HANDWRITE_ENGINE_MYSCRIPT;
                } else if (activateAiWriteHandWrite()) {
                    mActiveHandWriteEngineMode = HANDWRITE_ENGINE_AIWRITE;
                } else {
                    Logger.w(TAG + " prepareHandWriteEngineIfNeeded: no available handwrite engine");
                    mType = TYPE_KB;
                }
                break;
        }
    }

    private void resetHandWriteInputView() {
        if (binding == null) {
            return;
        }
        binding.hwvHandWordInput.setVisibility(View.GONE);
        binding.mhwvHandWordInput.setVisibility(View.GONE);
    }

    /**
     * Shows the MyScript view and calls prepare(). If prepare fails, the view is hidden and
     * released again, so a half-initialised engine is not left behind. Returns false at once when
     * the helper reports MyScript unavailable.
     */
    private boolean activateMyScriptHandWrite() {
        if (!HandWriteEngineHelper.isMyScriptAvailable(this)) {
            return false;
        }
        binding.hwvHandWordInput.setVisibility(View.GONE);
        binding.mhwvHandWordInput.setVisibility(View.VISIBLE);
        boolean prepared = binding.mhwvHandWordInput.prepare();
        if (!prepared) {
            binding.mhwvHandWordInput.setVisibility(View.GONE);
            binding.mhwvHandWordInput.release();
        }
        return prepared;
    }

    /**
     * AiWrite has no prepare step here, so the availability check alone decides.
     */
    private boolean activateAiWriteHandWrite() {
        if (!HandWriteEngineHelper.isAiWriteAvailable(this)) {
            return false;
        }
        binding.mhwvHandWordInput.setVisibility(View.GONE);
        binding.hwvHandWordInput.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Clears whichever view matches the active mode. Any mode other than MYSCRIPT goes to the
     * AiWrite view.
     */
    private void clearActiveHandWriteInput() {
        if (binding == null) {
            return;
        }
        if (mActiveHandWriteEngineMode == HANDWRITE_ENGINE_MYSCRIPT) {
            binding.mhwvHandWordInput.clear();
        } else {
            binding.hwvHandWordInput.clear();
        }
    }

    /**
     * Returns the candidate words from the active engine. Returns an empty list when the binding
     * is already gone.
     */
    private List<String> recognizeActiveHandWriteInput() {
        if (binding == null) {
            return new ArrayList<>();
        }
        if (mActiveHandWriteEngineMode == HANDWRITE_ENGINE_MYSCRIPT) {
            return binding.mhwvHandWordInput.recognize();
        }
        return binding.hwvHandWordInput.recognize();
    }

    /**
     * Only the MyScript view is released. onDestroy calls this.
     */
    private void releaseHandWriteInput() {
        if (binding != null) {
            binding.mhwvHandWordInput.release();
        }
    }

    @Override
    public void initView() {
        // Keeps the screen on for the whole dictation session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters. The intent must be read before the engine is prepared, and engine
        // preparation may switch mType before anything below reads it.
        getIntentData();
        prepareHandWriteEngineIfNeeded();

        Logger.d(TAG + String.format("听写参数：type=%d,mode=%d,word=%s", mType, mInvokeMode, mWords));

        // A missing or empty word list closes the screen before the loading dialog or any request
        // starts.
        if (mWords == null || mWords.size() < 1) {
            ToastUtil.showShortTip("参数错误，打开失败！");
            this.finish();
            return;
        }

        if (mType == TYPE_HAND) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created before the request is sent, because getWordsInfo's callback appends to this
        // list.
        mData = new ArrayList<>();
        mLoadingDialog = new LoadingDialog(this);
        // Stays visible until onDataLoaded cancels it.
        mLoadingDialog.show();

        binding.flHandTypeView.setVisibility(mType == TYPE_HAND ? View.VISIBLE : View.GONE);
        binding.llKbTypeView.setVisibility(mType == TYPE_KB ? View.VISIBLE : View.GONE);
        binding.tvBack.setOnClickListener(v -> onBackPressed());

        if (mType == TYPE_HAND) {
            ViewGroup.LayoutParams params = binding.vTopSpace.getLayoutParams();
            // Handwriting mode uses half the top spacing that keyboard mode uses.
            params.height = getResources().getDimensionPixelSize(R.dimen.book_practice_top_space) / 2;
            binding.vTopSpace.setLayoutParams(params);


            mAdapter = new ListenWriteHandRecognizeAdapter(this, new ArrayList<>());
            // Clicking a candidate submits it as the answer. Both the correct word and the
            // candidate are passed through TextUtil.removeSpacesAndPunctuation and then compared
            // ignoring case. This matches the keyboard flow in kbCheckWordInput.
            mAdapter.setItemClickEvent(word -> {
                if (SettingsApp.getInstance().isFastClick(TAG) || isChecking) {
                    return;
                }
                if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
                    return;
                }
                if (TextUtil.isEmpty(word)) {
                    return;
                }
                // The candidate list and play buttons stay disabled until the feedback sound's
                // completion or error listener re-enables them.
                isChecking = true;
                binding.rvHandRecognizeResult.setEnabled(false);
                binding.btnKbWordPlay.setEnabled(false);
                binding.btnHandWordPlay.setEnabled(false);
                CheckWrapper<WordCompat> wrapper = mData.get(mCurrentIndex);
                // The answer is stored under the correct word, and submit looks it up by that
                // word.
                mAnswers.put(mData.get(mCurrentIndex).obj.word, word);

                if (TextUtil.removeSpacesAndPunctuation(
                        wrapper.obj.word).equalsIgnoreCase(
                        TextUtil.removeSpacesAndPunctuation(word))) {
                    binding.flListenWriteRightTip.setVisibility(View.VISIBLE);
                    binding.flListenWriteErrorTip.setVisibility(View.GONE);
                    wrapper.isChecked = true;

                    // isNext is true, so when this sound completes the next word is loaded.
                    playRawSound(R.raw.listen_right, true);
                } else {
                    binding.flListenWriteRightTip.setVisibility(View.GONE);
                    binding.flListenWriteErrorTip.setVisibility(View.VISIBLE);
                    binding.tvRightWordTip.setText("正确答案是：" + wrapper.obj.word);
                    wrapper.isChecked = false;

                    playRawSound(R.raw.listen_wrong, true);
                }
            });
            binding.rvHandRecognizeResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.rvHandRecognizeResult.setAdapter(mAdapter);

            // Adds a 4.5 dp left gap before each candidate in the horizontal list.
            binding.rvHandRecognizeResult.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.left = DensityUtil.dpToPx(4.5f);
                }
            });

            // Ignored while a check is in progress. Requires network even when the word's audio
            // file is already stored locally.
            binding.btnHandWordPlay.setOnClickListener(v -> {
                if (SettingsApp.getInstance().isFastClick(TAG) || isChecking) {
                    return;
                }
                if (!SettingsApp.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip(getString(R.string.no_net_fail));
                    return;
                }
                if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
                    return;
                }
                playWordPronounce(mData.get(mCurrentIndex).obj);
            });

            // Wipes the handwritten strokes and the candidate list. This is not blocked by
            // isChecking.
            binding.btnHandCleanWordInput.setOnClickListener(v -> {
                if (SettingsApp.getInstance().isFastClick(TAG)) {
                    return;
                }
                clearActiveHandWriteInput();
                mAdapter.setData(new ArrayList<>());
            });

            // Runs recognition and only shows the candidates. No answer is recorded until one
            // candidate is clicked.
            binding.btnHandCheckWordInput.setOnClickListener(v -> {
                if (SettingsApp.getInstance().isFastClick(TAG)) {
                    return;
                }
                if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
                    return;
                }
                List<String> results = recognizeActiveHandWriteInput();
                //去掉正确答案中的撇号后与识别结果对比，若匹配则换回正确答案，并放到识别结果列表第一位
                if (results != null && results.size() > 0) {
                    String currentAnswer;
                    int index = 0;
                    // The correct word is compared with each candidate after its apostrophes are
                    // removed, and a match is replaced by the word with its apostrophe. For
                    // example, with answer "don't", the candidate "dont" becomes "don't" and its
                    // position is remembered. If several candidates match, the last one wins.
                    for (int i = 0; i < results.size(); i++) {
                        currentAnswer = mData.get(mCurrentIndex).obj.word;
                        String AnswerWord = currentAnswer.replace("'","");
                        if (AnswerWord.equals(results.get(i))){
                            results.set(i, currentAnswer);
                            index = i;
                            Logger.i("AiWritecurrentWord == "+currentAnswer);
                        }
                        //手写引擎会把Annie识别成Amie
                        if (results.get(i).equals("Amie")){
                            results.set(i,"Annie");
                        }
                    }
                    // Swaps the matched candidate into the first slot. With no match, index stays
                    // 0 and the swap changes nothing.
                    String first = results.get(0);
                    results.set(0, results.get(index));
                    results.set(index, first);
                    // Each candidate is wrapped in a CheckWrapper because that is the item type
                    // the adapter expects.
                    mAdapter.setData(results.stream().map(CheckWrapper::new).collect(Collectors.toList()));
                }else {
                    // A null or empty recognition result shows a tip and leaves the candidate list
                    // as it was.
                    ToastUtil.showShortTip("没有识别结果，请重新输入！");
                }
            });
        } else {
            // Keyboard mode uses the full top spacing.
            ViewGroup.LayoutParams params = binding.vTopSpace.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.book_practice_top_space);
            binding.vTopSpace.setLayoutParams(params);

            binding.btnKbWordPlay.setOnClickListener(v -> {
                if (SettingsApp.getInstance().isFastClick(TAG) || isChecking) {
                    return;
                }
                if (!SettingsApp.getInstance().isNetworkAvailable()) {
                    ToastUtil.showShortTip(getString(R.string.no_net_fail));
                    return;
                }
                if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
                    return;
                }
                // Resets any running stop animation before the word plays again.
                cancelAnimation();
                playWordPronounce(mData.get(mCurrentIndex).obj);
            });

            binding.btnKbCheckWordInput.setOnClickListener(this::kbCheckWordInput);

            // Sets the soft keyboard's action to Done.
            binding.etKbWordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Focus and the keyboard are delayed 500 ms. The binding is checked because the
            // activity may have been destroyed during that delay.
            binding.etKbWordInput.postDelayed(() -> {
                if (binding == null) {
                    return;
                }
                binding.etKbWordInput.requestFocus();
                binding.etKbWordInput.setSelection(0);
                binding.etKbWordInput.showKeyboardWindow();
            }, 500);
        }

        // The buttons stay disabled until onDataLoaded. Without network the root view is hidden
        // and no word request is made.
        if (SettingsApp.getInstance().isNetworkAvailable()) {
            binding.btnKbWordPlay.setEnabled(false);
            binding.btnKbCheckWordInput.setEnabled(false);
            binding.btnHandWordPlay.setEnabled(false);
            binding.btnHandCheckWordInput.setEnabled(false);
            getWordsInfo(mWords);
        } else {
            binding.getRoot().setVisibility(View.GONE);
            ToastUtil.showShortTip(getString(R.string.no_net_fail));
        }
    }

    /**
     * Keyboard answer check. Empty input, after trimming, is ignored. The pressed button disables
     * itself, so a second press is blocked until the feedback sound completes. The comparison
     * rules are the same as for handwriting candidates.
     */
    protected void kbCheckWordInput(View v) {
        if (SettingsApp.getInstance().isFastClick(TAG)) {
            return;
        }
        if (mData == null || mCurrentIndex < 0 || mCurrentIndex >= mData.size()) {
            return;
        }
        String word = binding.etKbWordInput.getText().toString().trim();
        if (TextUtil.isEmpty(word)) {
            return;
        }
        isChecking = true;
        v.setEnabled(false);
        binding.btnKbWordPlay.setEnabled(false);
        binding.btnHandWordPlay.setEnabled(false);
        CheckWrapper<WordCompat> wrapper = mData.get(mCurrentIndex);
        // Stores the trimmed input under the correct word, overwriting any earlier answer for the
        // same word.
        mAnswers.put(mData.get(mCurrentIndex).obj.word, word);

        if (TextUtil.removeSpacesAndPunctuation(wrapper.obj.word).equalsIgnoreCase(TextUtil.removeSpacesAndPunctuation(word))) {
            binding.flListenWriteRightTip.setVisibility(View.VISIBLE);
            binding.flListenWriteErrorTip.setVisibility(View.GONE);
            wrapper.isChecked = true;
            playRawSound(R.raw.listen_right, true);
        } else {
            binding.flListenWriteRightTip.setVisibility(View.GONE);
            binding.flListenWriteErrorTip.setVisibility(View.VISIBLE);
            binding.tvRightWordTip.setText("正确答案是：" + wrapper.obj.word);
            wrapper.isChecked = false;
            playRawSound(R.raw.listen_wrong, true);
        }
    }

    /**
     * Posted to the main handler because the player's completion and error callbacks call it. It
     * swaps the animated stop views back to the play buttons in both layouts. Any exception is
     * only printed.
     */
    private void cancelAnimation() {
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (binding == null) {
                return;
            }
            try {
                binding.btnHandWordPlay.setVisibility(View.VISIBLE);
                binding.btnKbWordPlay.setVisibility(View.VISIBLE);
                binding.btnKbWordStop.setVisibility(View.GONE);
                binding.btnHandWordStop.setVisibility(View.GONE);
                binding.btnKbWordStop.cancelAnimation();
                binding.btnHandWordStop.cancelAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 播放单词发音
     *
     * @param lw 单词
     */
    private void playWordPronounce(WordCompat lw) {
        // speak_type 1 prefers US audio and falls back to UK. Any other value prefers UK and falls
        // back to US. With neither, a tip is shown and nothing plays. The local path comes from
        // the same accent as the remote one.
        String voicepath = "";
        String voiceFilepath = "";
        if (mSettings.speak_type == 1) {
            if (TextUtil.isNotEmpty(lw.us_word_sound)) {
                voicepath = "https://contres.example" + lw.us_word_sound;
                voiceFilepath = lw.us_word_sound_path;
            } else if (TextUtil.isNotEmpty(lw.uk_word_sound)) {
                voicepath = "https://contres.example" + lw.uk_word_sound;
                voiceFilepath = lw.uk_word_sound_path;
            } else {
                ToastUtil.showShortTip("本单词无音频数据！");
            }
        } else { // 默认英音
            if (TextUtil.isNotEmpty(lw.uk_word_sound)) {
                voicepath = "https://contres.example" + lw.uk_word_sound;
                voiceFilepath = lw.uk_word_sound_path;
            } else if (TextUtil.isNotEmpty(lw.us_word_sound)) {
                voicepath = "https://contres.example" + lw.us_word_sound;
                voiceFilepath = lw.us_word_sound_path;
            } else {
                ToastUtil.showShortTip("本单词无音频数据！");
            }
        }

        // A stored local file plays directly. Otherwise the remote file is downloaded first and
        // played when the download finishes.
        if (TextUtil.isNotEmpty(voicepath)) {
            if (TextUtil.isNotEmpty(voiceFilepath)) {
                playSound(voiceFilepath, lw.word);
            } else {
                downloadVoiceFile(voicepath, lw.word);
            }
        }
    }

    private void downloadVoiceFile(final String res_path, String tag) {
        // The file is named after the current time in milliseconds, so every download writes a new
        // file and never overwrites an earlier one.
        String file_path = SettingsApp.UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH + File.separator + System.currentTimeMillis() + ".mp3";
        // Both the request and the callback run on io threads, so the file write stays off the
        // main thread. Errors are only logged, and no play animation has started that would need
        // resetting.
        MyRetrofit.getInstance(this).createRequest(Request_ResourceByPath.class)
                .getNetResource(res_path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "requestResourceByPth: onError: ", e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        FileOutputStream outputStream = null;
                        try {
                            File file = new File(file_path);
                            // Creates the download folder the first time it is used.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            if (!file.exists()) {
                                file.createNewFile();
                            }

                            outputStream = new FileOutputStream(file);
                            // The whole body is read into memory before it is written to the file.
                            byte[] data = responseBody.bytes();
                            outputStream.write(data);
                            outputStream.flush();

                            // Plays only while the activity still exists. playSound also compares
                            // the tag with the current word, so a download that finishes after the
                            // user has moved on is not played.
                            if (null != binding) {
                                playSound(file_path, tag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (null != outputStream) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        releaseHandWriteInput();
        super.onDestroy();
    }

    /**
     * Lists with fewer than two items are left as they are. Random mode makes size() swaps between
     * two indices drawn from a time-seeded Random, and a swap where both indices are the same
     * changes nothing. Otherwise the list is sorted by each word's position in mWords. For
     * example, with mWords [b, a], the data [a, b] becomes [b, a]. A word not found in mWords gets
     * -1 and moves to the front.
     */
    protected void sortData(List<CheckWrapper<WordCompat>> input, boolean isRandom) {
        if (input != null && input.size() >= 2) {
            if (isRandom) {
                Random random = new Random(System.currentTimeMillis());
                for (int i = 0; i < input.size(); i++) {
                    int index1 = Math.abs(random.nextInt()) % input.size();
                    int index2 = Math.abs(random.nextInt()) % input.size();
                    CheckWrapper<WordCompat> tempWord = input.get(index1);
                    input.set(index1, input.get(index2));
                    input.set(index2, tempWord);
                }
            } else {
                Collections.sort(input, Comparator.comparing(t -> mWords.indexOf(t.obj.word)));
            }
        }
    }

    private void updateProgress() {
        // Shows a 1-based position. For example, index 0 of 5 words shows "1/5".
        binding.tvProgress.setText(String.format("%d/%d", mCurrentIndex + 1, mData.size()));
    }

    /**
     * Plays the right or wrong feedback sound. On completion it unlocks the controls. With isNext
     * true it advances to the next word, or submits after the last one. With isNext false it only
     * refreshes the UI for the same word.
     */
    protected synchronized void playRawSound(@RawRes int rawid, boolean isNext) {
        RBPlayerUtil player = RBPlayerUtil.getInstance();
        player.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
        });
        player.setOnCompletionListener(mediaPlayer -> {
            if (binding == null) {
                return;
            }
            // btnHandCheckWordInput is not re-enabled here because an answer check never disables
            // it.
            isChecking = false;
            binding.rvHandRecognizeResult.setEnabled(true);
            binding.btnKbCheckWordInput.setEnabled(true);
            binding.btnHandWordPlay.setEnabled(true);
            binding.btnKbWordPlay.setEnabled(true);
            // Both callers in this class pass true, so only the advancing path below runs for
            // them.
            if (!isNext) {
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    updateProgress();
                    if (mType == TYPE_KB) {
                        binding.etKbWordInput.setText("");
                        binding.etKbWordInput.requestFocus();
                        binding.etKbWordInput.setSelection(0);
                        binding.btnKbWordPlay.performClick();
                    } else {
                        binding.btnHandWordPlay.performClick();
                    }
                    binding.flListenWriteRightTip.setVisibility(View.GONE);
                    binding.flListenWriteErrorTip.setVisibility(View.GONE);
                    clearActiveHandWriteInput();
                    if (mAdapter != null) {
                        mAdapter.setData(new ArrayList<>());
                    }
                });
                return;
            }
            // Moves to the next word. Once the index reaches the size of mData, the session is
            // complete.
            mCurrentIndex++;
            if (mCurrentIndex >= mData.size()) {
                // Hides the soft keyboard before submit starts the upload or closes the screen.
                KeyboardUtils.hideInputMethod(this);
                submit();
            } else {
                //听写作业，保存一次进度
                if (mInvokeMode == 2) {
                    saveHomeworkRecord();
                }
                // On the main thread: updates the counter, clears the input, hides the tips, and
                // plays the next word by clicking the play button. That click goes through the
                // button's guards, so without network the next word is not played automatically.
                SettingsApp.getInstance().getMainHandler().post(() -> {
                    updateProgress();
                    if (mType == TYPE_KB) {
                        binding.etKbWordInput.setText("");
                        binding.etKbWordInput.requestFocus();
                        binding.etKbWordInput.setSelection(0);
                        binding.btnKbWordPlay.performClick();
                    } else {
                        binding.btnHandWordPlay.performClick();
                    }
                    binding.flListenWriteRightTip.setVisibility(View.GONE);
                    binding.flListenWriteErrorTip.setVisibility(View.GONE);
                    clearActiveHandWriteInput();
                    if (mAdapter != null) {
                        mAdapter.setData(new ArrayList<>());
                    }
                });
            }
        });
        // On a playback error the controls are unlocked and a tip is shown, but the index is not
        // advanced. The user stays on the same word and can answer again. Returning false leaves
        // the error unhandled.
        player.setOnErrorListener((mediaPlayer, i, i1) -> {
            if (binding == null) {
                return false;
            }
            isChecking = false;
            binding.rvHandRecognizeResult.setEnabled(true);
            binding.btnKbCheckWordInput.setEnabled(true);
            binding.btnHandWordPlay.setEnabled(true);
            binding.btnKbWordPlay.setEnabled(true);
            SettingsApp.getInstance().getMainHandler().post(() -> {
                binding.flListenWriteRightTip.setVisibility(View.GONE);
                binding.flListenWriteErrorTip.setVisibility(View.GONE);
                ToastUtil.showShortTip("播放评价语音异常！");
            });
            return false;
        });

        // 播放本地的语音
        player.startPlay(Uri.parse("android.resource://" + SettingsApp.getInstance().getApplicationContext().getPackageName() + "/" + rawid));
    }

    protected void saveHomeworkRecord() {
        // Uploads the answered words, which are the first mCurrentIndex entries of mData with
        // their isChecked flags, together with the share completed. For example, after 3 of 10
        // words it sends 3 wrappers and progress 0.3. synHomeworkRecord reads this detail_data
        // back. The upload runs on io threads and its result is only logged.
        if (mData == null || mData.isEmpty()) {
            return;
        }
        List<CheckWrapper<WordCompat>> words = new ArrayList<>();
        // Math.min keeps the loop inside mData even if the index has moved past the end.
        for (int i = 0; i < Math.min(mCurrentIndex, mData.size()); i++) {
            words.add(mData.get(i));
        }

        if (words.isEmpty()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("homework_id", HomeWorkHelper.ebag_homeworkId);
        params.put("resource_id", HomeWorkHelper.ebag_resId);
        // The float cast keeps the result from being truncated to 0 by integer division.
        params.put("progress", (float) words.size() / mData.size());
        params.put("detail_data", new Gson().toJson(words));
        com.dralatro.general.retrofit.EnglishListening.MyRetrofit.getInstance()
                .createRequest(RequestHomework.class).upLoadHomeWorkProgress(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "saveHomeworkRecord onError: ");
                    }

                    @Override
                    public void onNext(BackData backData) {
                        Logger.i("saveHomeworkRecord onNext: " + backData.getErrmsg());
                    }
                });
    }

    protected void synHomeworkRecord() {
        // Fetches saved progress for the homework and looks for the entry whose resource id
        // matches. Saved words go first, in saved order and with their results. The remaining
        // words, matched by trimmed text, are sorted and appended, and mCurrentIndex resumes at
        // the saved count. For example, with mData [a, b, c, d] and saved [b, a], the new list is
        // [b, a, c, d] with index 2. When no entry matches, mData keeps the service order
        // unsorted.
        com.dralatro.general.retrofit.EnglishListening.MyRetrofit.getInstance()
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
                        // When the request fails, the session starts from the first word with the
                        // whole list sorted.
                        Logger.e(e, "同步作业记录失败！ ");
                        e.printStackTrace();
                        mCurrentIndex = 0;
                        sortData(mData, mSettings.word_sort == 1);
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            if (binding == null) {
                                return;
                            }
                            onDataLoaded();
                        });
                    }

                    @Override
                    public void onNext(BackData<ProgressList2> data) {
                        Logger.i(TAG + "onNext: " + data.getErrmsg());
                        if (data.getErrno() == 0 && data.getData() != null) {
                            ProgressList2 progressList = data.getData();
                            if (progressList.getProgress_list() != null && !progressList.getProgress_list().isEmpty()) {
                                for (ProgressList2.Progress progress : progressList.getProgress_list()) {
                                    if (progress.getResource_id().equals(HomeWorkHelper.ebag_resId)) {
                                        Type listType = new TypeToken<List<CheckWrapper<WordCompat>>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        List<CheckWrapper<WordCompat>> words = gson.fromJson(progress.getDetail_data_str(), listType);
                                        List<CheckWrapper<WordCompat>> newWords = new ArrayList<>();

                                        if (words != null && words.size() > 0) {
                                            boolean isExist;
                                            for (int i = 0; i < mData.size(); i++) {
                                                WordCompat mWordCompat = mData.get(i).getObj();
                                                isExist = false;
                                                for (CheckWrapper<WordCompat> synWord : words) {
                                                    if (mWordCompat.word.trim().equals(synWord.obj.word.trim())) {
                                                        isExist = true;
                                                        break;
                                                    }
                                                }
                                                if (!isExist) {
                                                    newWords.add(mData.get(i));
                                                }
                                            }

                                            // Resumes right after the saved words, because they
                                            // now occupy the first positions of mData.
                                            mCurrentIndex = words.size();
                                            sortData(newWords, mSettings.word_sort == 1);

                                            List<CheckWrapper<WordCompat>> allWords = new ArrayList<>();
                                            allWords.addAll(words);
                                            allWords.addAll(newWords);
                                            mData = allWords;
                                        } else {
                                            // A matching entry with no saved words means a fresh
                                            // start over the full list.
                                            mCurrentIndex = 0;
                                            sortData(mData, mSettings.word_sort == 1);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // onDataLoaded touches views, so it is posted to the main thread from this
                        // io callback.
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            if (binding == null) {
                                return;
                            }
                            onDataLoaded();
                        });
                    }
                });
    }

    protected void submit() {
        // Counts the right answers and builds one {word, right, answer} JSON object per word. The
        // book and unit ids stay "0" except in mode 1 when the view model has a selection.
        // mStartTime was set in onDataLoaded.
        UnitWordListenWriteRecord record = new UnitWordListenWriteRecord();
        Intent intent = new Intent();
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        record.end_time = System.currentTimeMillis();
        record.start_time = mStartTime;
        record.user_id = UserInfoHelper.getInstance().getUserId();
        record.book_id = "0";
        record.unit_id = "0";
        if (mInvokeMode == 1) {
            if (vm.selectBook.getValue() != null) {
                record.book_id = vm.selectBook.getValue().id;
            }
            if (vm.selectUnit.getValue() != null) {
                record.unit_id = String.valueOf(vm.selectUnit.getValue().id);
            }
        }
        int count = 0;
        for (CheckWrapper<WordCompat> wrapper : mData) {
            if (wrapper.isChecked) {
                count++;
            }
            jsonObject = new JSONObject();
            try {
                jsonObject.put("word", wrapper.obj.word);
                jsonObject.put("right", wrapper.isChecked);
                jsonObject.put("answer", mAnswers.get(wrapper.obj.word));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        record.total = mData.size();
        record.right = count;
        record.content = jsonArray.toString();
        // The result code 10002 and the word data are set before dispatching, so they are already
        // in place whichever path closes the screen.
        intent.putExtra("data", new Gson().toJson(mData));
        setResult(10002, intent);

        // Mode 2 goes to homework submission and mode 6 closes without uploading. Any other mode
        // uploads a practice record.
        if (mInvokeMode == 2) {
            submitHomework(record);
        } else if (mInvokeMode == 6) {
            finish();
        } else {
            submitPractice(record);
        }
    }

    protected void submitPractice(UnitWordListenWriteRecord record) {
        // The screen closes whether the upload succeeds or fails. The record is also inserted
        // locally right after the request is subscribed, whatever the upload outcome.
        SpeakRetrofit.getInstance().createRequest(Constant.SPEAK_RECORD_HOST, RequestSpeakRecordApi.class)
                .uploadWordListenWriteRecord(record.toUploadMap(), SpeakRetrofit.getSpeakRecordApiSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.e(e, "onError: 上传听写记录失败！", e);
                        if (binding == null) {
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onNext(RequestResult result) {
                        Logger.i(TAG + "onNext: 上传听写记录返回码：" + result.errno);
                        if (binding == null) {
                            return;
                        }
                        finish();
                    }
                });
        SpeakRecordHelper.insertUnitWordListenWriteRecord(record);
    }

    protected void submitHomework(UnitWordListenWriteRecord record) {
        // Shows the loading dialog with a new title on the main thread, because this can be
        // reached from a player callback.
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding == null) {
                return;
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.setTitle("提交作业中...");
                mLoadingDialog.show();
            }
        });
        SubmitAnswer submitAnswer = new SubmitAnswer();
        int score;
        GeneralHomeWorkResult answer;
        CheckWrapper<WordCompat> wrapper;
        int totalScore = 0;
        // Each word scores 1000 if right and 0 if wrong, out of 1000. Each answer's time is the
        // whole session duration, not the time spent on that word.
        for (int i = 0; i < mData.size(); i++) {
            try {
                wrapper = mData.get(i);
                score = wrapper.isChecked ? 1000 : 0;
                answer = new GeneralHomeWorkResult();
                // Ids are 1-based positions in the current order of mData.
                answer.setId(i + 1);
                answer.setQuestionScores(1000.0F);
                answer.setScore(score);
                totalScore += score;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("word", mData.get(i).obj.word);
                jsonObject.put("right", wrapper.isChecked);
                jsonObject.put("answer", mAnswers.get(mData.get(i).obj.word));
                answer.setResult(jsonObject.toString());
                answer.setStudy(2);
                answer.setCorrect(0);
                answer.setTimeConsuming(record.end_time - record.start_time);
                submitAnswer.result.add(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Integer average. For example, 7 right out of 10 gives 7000 / 10 = 700. mData is
        // non-empty here because submit is reached only after at least one word has been checked.
        submitAnswer.totalScore = totalScore / mData.size();
        submitAnswer.timeConsumingTotal = record.end_time - record.start_time;
        HomeWorkHelper.upLoadFinishedAnswer(
                this,
                submitAnswer,
                0,
                submitAnswer.timeConsumingTotal,
                new HomeWorkHelper.UploadListener() {
                    @Override
                    public void onFail(String errMsg) {
                        Logger.e("提交听写作业失败：" + errMsg);
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            if (mLoadingDialog != null){
                                mLoadingDialog.cancel();
                            }

                            if (binding == null) {
                                return;
                            }

                            showReloadDialog(record);
                        });
                    }

                    @Override
                    public void onSuccess(boolean successState) {
                        Logger.i("提交听写作业成功");
                        BaseApplication.getInstance().getMainHandler().post(() -> {
                            // When successState is false, the result set earlier in submit is
                            // kept.
                            if (successState && binding != null) {
                                Intent intent = new Intent();
                                intent.putExtra("showResult", false);
                                setResult(10002, intent);
                            }
                            if (mLoadingDialog != null){
                                mLoadingDialog.cancel();
                                mLoadingDialog = null;
                            }
                            if (binding == null) {
                                return;
                            }
                            finish();
                        });
                    }
                });
    }

    /**
     * Retry calls submitHomework again with the same record, so the start and end times do not
     * change. Exit replaces the 10002 result with RESULT_OK.
     */
    private void showReloadDialog(UnitWordListenWriteRecord record) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("提交作业失败，是否重试？");
        dialog.setPosition("重试");
        dialog.setNegative("退出");
        dialog.setClickEvent(new ConfirmDialog.ClickEvent() {
            @Override
            public void onPositiveClicked() {
                dialog.dismiss();
                submitHomework(record);
            }

            @Override
            public void onNegativeClicked() {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    private synchronized void playSound(String filepath, String tag) {
        // Does nothing while a check is in progress, when the path is empty, or when the file is
        // missing or empty.
        if (isChecking || TextUtil.isEmpty(filepath)) {
            return;
        }
        //文件不存在或为空则不播放
        if (!BaseApplication.getInstance().isFileExistsNotEmpty(filepath)) {
            return;
        }
        // A sound whose tag is not the current word, for example a late download for an earlier
        // word, is dropped. Once the index is past the end, this check is skipped.
        if (mData != null && mCurrentIndex < mData.size()) {
            //检测播放的声音是不是当前单词的声音
            if (!tag.equals(mData.get(mCurrentIndex).obj.word)) {
                return;
            }
        }
        RBPlayerUtil player = RBPlayerUtil.getInstance();
        // The animation starts only when the player is prepared. Both completion and error reset
        // it through cancelAnimation.
        player.setOnPreparedListener(mediaPlayer -> {
            playVoiceAnimation();
            mediaPlayer.start();
        });
        player.setOnCompletionListener(mediaPlayer -> cancelAnimation());
        player.setOnErrorListener((mediaPlayer, i, i1) -> {
            cancelAnimation();
            return false;
        });
        player.startPlay(filepath);
    }

    private void playVoiceAnimation() {
        // On the main thread, swaps the play button of the active input mode for its animated stop
        // view.
        SettingsApp.getInstance().getMainHandler().post(() -> {
            if (mType == TYPE_HAND) {
                binding.btnHandWordStop.setVisibility(View.VISIBLE);
                binding.btnHandWordStop.playAnimation();
                binding.btnHandWordPlay.setVisibility(View.GONE);
            } else {
                binding.btnKbWordStop.setVisibility(View.VISIBLE);
                binding.btnKbWordStop.playAnimation();
                binding.btnKbWordPlay.setVisibility(View.GONE);
            }
        });
    }

    private void getWordsInfo(List<String> words) {
        // Joins the words with commas into the "words" parameter of the signed request map. For
        // example, [apple, pear] becomes "apple,pear". The response is handled on an io thread.
        if (words == null || words.size() < 1) {
            return;
        }
        Map<String, Object> mMap = SpeakRetrofit.getTiKuApiSignature();
        StringBuilder wordindex = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            wordindex.append(words.get(i));
            if (i != words.size() - 1) {
                wordindex.append(",");
            }
        }
        mMap.put("words", wordindex.toString());
        SpeakRetrofit.getInstance().createRequest(Constant.QUANJIE_HOST, RequestWordApi.class)
                .getWordInfo(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BackData<List<UnitWordSpeakRecord>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShortTip("听写数据初始化失败！");
                        finish();
                    }

                    @Override
                    public void onNext(BackData<List<UnitWordSpeakRecord>> voiceTaskListBaseData) {
                        // A response is used only when ok equals 1 and the data is non-empty. Any
                        // other response shows a tip and closes the screen.
                        if (voiceTaskListBaseData.getOk() == 1
                                && voiceTaskListBaseData.getData() != null
                                && voiceTaskListBaseData.getData().size() > 0) {
                            for (UnitWordSpeakRecord sr : voiceTaskListBaseData.getData()) {
                                // Records with an empty word are skipped. A missing word_key falls
                                // back to the word itself.
                                if (TextUtil.isNotEmpty(sr.word)) {
                                    if (TextUtil.isEmpty(sr.word_key)) {
                                        sr.word_key = sr.word;
                                    }
                                    sr.user_id = UserInfoHelper.getInstance().getUserId();
                                    sr.book_id = "0";
                                    sr.unit_id = "0";
                                    if (mInvokeMode == 1) {
                                        if (vm.selectBook.getValue() != null) {
                                            sr.book_id = vm.selectBook.getValue().id;
                                        }
                                        if (vm.selectUnit.getValue() != null) {
                                            sr.unit_id = String.valueOf(vm.selectUnit.getValue().id);
                                        }
                                    }
                                    // Words are added in the order the service returns them. The
                                    // sortData call below restores the mWords order when sorting
                                    // is not random.
                                    mData.add(new CheckWrapper<>(new WordCompat(sr)));
                                }
                            }

                            // Homework mode orders the list and sets the index in
                            // synHomeworkRecord. Every other mode starts from the first word here.
                            if (mInvokeMode == 2) {
                                synHomeworkRecord();
                            } else {
                                mCurrentIndex = 0;
                                sortData(mData, mSettings.word_sort == 1);
                                BaseApplication.getInstance().getMainHandler().post(() -> {
                                    if (binding == null) {
                                        return;
                                    }
                                    onDataLoaded();
                                });
                            }
                        } else {
                            ToastUtil.showShortTip("听写数据初始化失败！");
                            finish();
                        }
                    }
                });

    }

    protected void onDataLoaded() {
        // Unlocks the buttons, closes the loading dialog, and auto-plays the current word through
        // the play button, so that button's guards still apply. mStartTime is set here, so the
        // recorded duration does not include loading time. When no usable word came back, the
        // buttons are enabled but nothing plays.
        binding.btnKbWordPlay.setEnabled(true);
        binding.btnKbCheckWordInput.setEnabled(true);
        binding.btnHandWordPlay.setEnabled(true);
        binding.btnHandCheckWordInput.setEnabled(true);
        mLoadingDialog.cancel();
        if (mData.size() > 0) {
            updateProgress();
            mStartTime = System.currentTimeMillis();
            if (mType == TYPE_KB) {
                binding.btnKbWordPlay.performClick();
            } else {
                binding.btnHandWordPlay.performClick();
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return false;
    }
}
