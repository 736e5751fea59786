/*
 * Popup window that coaches one word's pronunciation. It first builds the word's phonetic line
 * with the lowest-scoring phoneme coloured, then runs a scripted sequence held in the flow field:
 * an opening clip, the word audio, a mouth-shape GIF with a spoken instruction for that phoneme,
 * the word again, a prompt, and a recording scored by the shared SingEngineUtils engine. Each clip
 * finished by the shared RBPlayerUtil player calls nextFlow while autoNextFlow is true, and
 * nextFlow posts one step forward to the main thread. handleSpeakResult turns the engine result
 * into coloured phonemes and correction hints, then either moves to the appraisal screen or loops
 * back to the prompt for one retry. Clips are copied from assets on first use, and word audio is
 * downloaded when no local file is known.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.R;
import com.dralatro.general.databinding.WindowPronounceCorrectBinding;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.utils.DensityUtil;
import com.dralatro.general.utils.FileDownloadUtil;
import com.dralatro.general.utils.PhConstant;
import com.dralatro.general.utils.RBPlayerUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.PhConverter;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.adapter.PhoneticCorrectAdapter;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean.WordRememberRecordBean;
import com.dralatro.readboyenglishlisteningandspeaking.wordbook.util.PublicUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

public class PronounceCorrectWindow extends PopupWindow {

    /**
     * Used as the debounce key for isFastClick on every button and as the log tag for engine
     * callbacks.
     */
    public final String TAG = getClass().getName();

    /**
     * nextFlow walks these states in declaration order, one step per audio completion or accepted
     * record result. handleSpeakResult can set SPEAK_AGAIN again for a retry. nextFlow has no
     * branch for END, so completions after END change nothing.
     */
    public enum Flow {
        BEGIN,
        OPENING,//开场白
        WORD_FIRST,//单词播放
        PHONETIC,//音标展示
        WORD_SECOND,//单词播放
        SPEAK_AGAIN,//请再读一次
        APPRAISE,//朗读结束,展示评语
        END,//就绪状态，用户播放单词或开始录音，
    }

    private Context context;

    private WordCompat data;

    private WindowPronounceCorrectBinding binding;

    /**
     * Holds the bracketed phonetic string with only the worst phoneme coloured. init shows the
     * plain text first; this spannable is swapped in when the flow reaches the PHONETIC step.
     */
    private Spannable phText;//音标

    /**
     * firstScore is the score the window opened with and is never changed after construction.
     * secondScore is taken from each successful recording and compared against firstScore in the
     * appraisal step.
     */
    private int firstScore, secondScore;

    //错误的音标
    private String worstPh;
    //得分最低的音标的得分
    private int worstScore;
    //是否存在低于60分的字母或音标
    private boolean hasBelowSixty = false;

    /**
     * Counts successful recordings with a non-negative score. Once it reaches 2, a result is
     * accepted even when it is below 60.
     */
    private int completeRecordCount = 0;
    //带口形的音标音频播放路径前缀
    private String voiceRoot = BaseApplication.getInstance().getFilesDir() + File.separator + "phonetic";
    //开场白
    private String beginVoice = "appraisevoice/ShuoDeBuShiHenHaoO,QingRenZhenTing.mp3";
    //请再读一遍
    private String speakAgainVoice = "appraisevoice/QingZaiDuYiBian.mp3";
    /**
     * Played instead of the prompt clip when a first attempt scores below 60. Its completion leads
     * back into recording.
     */
    private String recordAgainVoice = "appraisevoice/ShuoDeBuShiHenHaoO,QingZaiDuYiBian.mp3";
    //是否自动播放下一个流程
    private boolean autoNextFlow = true;

    /**
     * Written inside runnables posted to the main handler and read from player and engine
     * callbacks, so it is volatile for cross-thread visibility.
     */
    private volatile Flow flow = Flow.BEGIN;

    /**
     * Shared singleton. playVoice replaces its prepared, completion and error listeners on every
     * call, so only the most recently started clip decides what happens next.
     */
    private RBPlayerUtil player = RBPlayerUtil.getInstance();

    /**
     * Shared singleton. startRecord replaces its result listener on every attempt.
     */
    private SingEngineUtils engine = SingEngineUtils.getInstance();

    /**
     * Read once at construction. A speak_type of 1 makes playWordAudio prefer the US recording;
     * any other value prefers UK.
     */
    private SynWordSettingParams settings = AppSharedPreferencesHelper.getSynUnitSettingParams();

    /**
     * Raw result of the latest recording. It is handed to updateListener when that attempt is
     * accepted.
     */
    private JSONObject measureResult;

    /**
     * Run by the next button. Its Boolean result is discarded.
     */
    private Function0<Boolean> nextAction;

    /**
     * Receives the raw result and the recording path, only when an attempt is accepted.
     */
    private Function2<JSONObject, String, Boolean> updateListener;

    /**
     * When true, the next button becomes INVISIBLE at the end. It keeps its layout space but
     * cannot be seen.
     */
    private boolean isLast = false;

    /**
     * Set by a "del" or "ins" operation in any result and never reset here. While it is true, the
     * end screen shows the hint list instead of the best image, even for scores of 80 or more.
     */
    private boolean hasSubIns = false;

    /**
     * The mouth GIF started last, kept so the step that starts recording can stop it.
     */
    private GifDrawable gifTarget;

    /**
     * Takes the WordCompat as given, and its score becomes firstScore. init iterates
     * data.phonetic_score, so that list must be set.
     */
    public PronounceCorrectWindow(Context context, WordCompat wordCompat, boolean isLast) {
        super(context);
        this.context = context;
        this.data = wordCompat;
        this.isLast = isLast;
        firstScore = data.score;
        init();
    }

    /**
     * Builds a WordCompat from a stored word, score and per-phoneme rows. Fluency, completeness
     * and accuracy are set to -1 because these inputs do not carry them. Any exception, such as a
     * null sound URL, is caught, printed and shown as a toast.
     */
    public PronounceCorrectWindow(Context context, String word, int score, ArrayList<ArrayList<WordRememberRecordBean.PhoneticScore>> phoneticScore, String ukSound, String usSound, boolean is_last) {
        super(context);
        try {
            Log.v("pcw", "pcw--PronounceCorrectWindow--1--word = " + word + "--score = " + score + "--ukSound = " + ukSound + "--usSound = " + usSound + "--is_last = " + is_last + "--phonetic_scores = " + phoneticScore);
            isLast = is_last;
            WordCompat wordCompat = new WordCompat();
            wordCompat.us_word_sound = usSound;
            wordCompat.uk_word_sound = ukSound;
            // A URL with this prefix is mapped into the cache folder by swapping the prefix for
            // cacheDir + "/EnglishWordView". For example, prefix + "/a/b.mp3" becomes
            // cacheDir/EnglishWordView/a/b.mp3. The path is set only if that file exists, which
            // lets playWordAudio skip the download.
            if (usSound.startsWith("https://cdn.example")){
                String oldPath = PublicUitls.getCacheDir(context) + "/EnglishWordView" + usSound.replace("https://cdn.example", "");
                if (new File(oldPath).exists()){
                    wordCompat.us_word_sound_path = oldPath;
                }
            }
            if (ukSound.startsWith("https://cdn.example")){
                String oldPath = PublicUitls.getCacheDir(context) + "/EnglishWordView" + ukSound.replace("https://cdn.example", "");
                if (new File(oldPath).exists()){
                    wordCompat.uk_word_sound_path = oldPath;
                }
            }
            wordCompat.word = word;
            wordCompat.score = score;
            wordCompat.fluency_score = -1;

            wordCompat.complete_score = -1;
            wordCompat.accuracy_score = -1;

            // Copies each saved row into ScorePhonetic objects, keeping row order. init later
            // renders each row as one bracketed group.
            List<List<ScorePhonetic>> phonetic_scores = new ArrayList<>();
            for (ArrayList<WordRememberRecordBean.PhoneticScore> line : phoneticScore) {
                List<ScorePhonetic> newLine = new ArrayList<>();
                for (WordRememberRecordBean.PhoneticScore ph : line) {
                    ScorePhonetic scorePh = new ScorePhonetic();
                    scorePh.phchar = ph.phchar;
                    scorePh.score = ph.score;
                    newLine.add(scorePh);
                }
                phonetic_scores.add(newLine);
            }
            wordCompat.phonetic_score = phonetic_scores;

            this.context = context;
            this.data = wordCompat;
            firstScore = data.score;
            init();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("发生错误：" + e.getMessage());
        }
    }

    /**
     * Builds the WordCompat from a raw engine result. The reference text becomes the word, the
     * overall score becomes firstScore, and fluency, integrity and pron are cast to int.
     */
    public PronounceCorrectWindow(Context context, JSONObject jsonObject, String ukSound, String usSound, boolean is_last) {
        super(context);
        try {
            Log.v("pcw", "pcw--PronounceCorrectWindow--2--ukSound = " + ukSound + "--ukSound = " + usSound + "--usSound = " + usSound);
            isLast = is_last;
            WordCompat wordCompat = new WordCompat();
            wordCompat.us_word_sound = usSound;
            wordCompat.uk_word_sound = ukSound;
            if (usSound.startsWith("https://cdn.example")){
                String oldPath = PublicUitls.getCacheDir(context) + "/EnglishWordView" + usSound.replace("https://cdn.example", "");
                if (new File(oldPath).exists()){
                    wordCompat.us_word_sound_path = oldPath;
                }
            }
            if (ukSound.startsWith("https://cdn.example")){
                String oldPath = PublicUitls.getCacheDir(context) + "/EnglishWordView" + ukSound.replace("https://cdn.example", "");
                if (new File(oldPath).exists()){
                    wordCompat.uk_word_sound_path = oldPath;
                }
            }
            wordCompat.word = RecordResultUtil.getRefText(jsonObject);
            wordCompat.score = RecordResultUtil.getOverAll(jsonObject);
            wordCompat.fluency_score = (int) RecordResultUtil.getFluency(jsonObject);

            wordCompat.complete_score = (int) RecordResultUtil.getIntegrity(jsonObject);
            wordCompat.accuracy_score = (int) RecordResultUtil.getPron(jsonObject);

            JSONArray wordsDetail = RecordResultUtil.getWordsDetail(jsonObject);
            // Produces one row per detail entry. When the detail array is missing or empty,
            // phonetic_score keeps whatever new WordCompat() holds.
            if (wordsDetail != null && wordsDetail.length() > 0) {
                List<List<ScorePhonetic>> phonetic_scores = new ArrayList<>();
                for (int i = 0; i < wordsDetail.length(); i++) {
                    JSONObject object = wordsDetail.getJSONObject(i);
                    // A detail entry without a "phone" key makes getJSONArray throw, which ends in
                    // the catch below.
                    if (object != null && object.getJSONArray("phone") != null) {
                        List<ScorePhonetic> newLine = new ArrayList<>();
                        for (int j = 0; j < object.getJSONArray("phone").length(); j++) {
                            JSONObject ph = object.getJSONArray("phone").getJSONObject(j);
                            ScorePhonetic scorePh = new ScorePhonetic();
                            // The converted form is what init compares to find the worst phoneme
                            // and what nextFlow later looks up in PhConstant.phData.
                            scorePh.phchar = PhConverter.phRBTransform(ph.getString("char"));
                            scorePh.score = ph.getInt("score");
                            newLine.add(scorePh);
                        }
                        phonetic_scores.add(newLine);
                    }
                }
                wordCompat.phonetic_score = phonetic_scores;
            }

            this.context = context;
            this.data = wordCompat;
            firstScore = data.score;
            init();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("发生错误：" + e.getMessage());
        }
    }

    /**
     * Inflates and styles the layout, finds the worst phoneme, wires the buttons and configures
     * the popup. It then posts the start of the scripted flow.
     */
    private void init() {
        // A transparent popup background lets the rounded corners drawn by createWindowBg show
        // through.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View root = LayoutInflater.from(context).inflate(R.layout.window_pronounce_correct, null);
        root.setBackground(createWindowBg());
        binding = WindowPronounceCorrectBinding.bind(root);
        binding.wordArea.setBackground(createContentBg());
        binding.appraiseArea.setBackground(createContentBg());
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        // Adds an 8dp gap below each hint row in the result list.
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = DensityUtil.dpToPx(8);
            }
        });

        // Starting at MAX_VALUE makes the first phoneme with a non-empty char the initial
        // candidate. Because the comparison is strict, ties keep the earlier phoneme. For rows
        // [[a:90,b:40],[c:40]] the text is "[ab][c]" and b is chosen, with its colour starting at
        // index 2, the length of "[a".
        worstScore = Integer.MAX_VALUE;
        //记录最差音标的颜色字段的起始索引
        int colorStartIndex = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (List<ScorePhonetic> line : data.phonetic_score) {
            ssb.append("[");
            for (ScorePhonetic ph : line) {
                if (ph.score < worstScore && TextUtil.isNotEmpty(ph.phchar)) {
                    colorStartIndex = ssb.length();
                    worstScore = ph.score;
                    worstPh = ph.phchar;
                }
                // Empty-char phonemes still count toward hasBelowSixty, although they can never be
                // chosen as the worst phoneme.
                if (ph.score < 60) {
                    hasBelowSixty = true;
                }
                ssb.append(ph.phchar);
            }
            ssb.append("]");
        }

        // Only the worst phoneme is coloured, and getScoreColor picks the colour from its score.
        ssb.setSpan(new ForegroundColorSpan(Constant.getScoreColor(worstScore)), colorStartIndex, colorStartIndex + worstPh.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        phText = ssb;

        binding.tvWord.setText(data.word);
        binding.btnNext.setBackground(createNextBtnBg());

        // Only plain text is shown here. The coloured version appears when the flow reaches
        // PHONETIC.
        binding.tvPhonetic.setText(ssb.toString());

        setContentView(root);

        initEvent();

        // With a background set, focusable plus outside-touchable lets a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        setAnimationStyle(R.style.WindowPopupAnim);
        // Passing null still goes through the override below, so stopping playback and recording
        // is hooked in even if the caller never sets a listener.
        setOnDismissListener(null);

        //先播放开场白，播放完成后播放单词
        binding.getRoot().post(() -> {
            flow = Flow.OPENING;
            playVoiceFile(beginVoice);
        });
    }

    /**
     * Wires the close, record, next and word-play buttons. Each handler first drops repeated taps
     * through isFastClick.
     */
    private void initEvent() {
        binding.btnClose.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            dismiss();
        });

        binding.btnRecord.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            //正在测评的过程中无法取消录音
            if (engine.isTesting()) {
                return;
            }
            if (engine.isRecording()) {
                engine.stopRecord();
                return;
            }
            startRecord();
        });

        binding.btnNext.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            if (nextAction != null) {
                nextAction.invoke();
            }
        });

        binding.btnWordPlay.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)){
                return;
            }
            //播放单词
            autoNextFlow = false;
            // An interrupted recording leaves the record button disabled until the engine reports
            // onRecordStop, which re-enables it.
            if (engine.isRecording() || engine.isTesting()) {
                binding.btnRecord.setEnabled(false);
            }
            cancelPlayAndRecord();
            showPlayAnimation();
            playWordAudio();
        });

        // Stays disabled until nextFlow starts the first recording, so the scripted sequence
        // cannot be interrupted before then.
        binding.btnWordPlay.setEnabled(false);
    }

    /**
     * The argument is a path relative to assets. An existing, non-empty copy under voiceRoot is
     * played directly. Otherwise the asset is copied on THREAD_POOL and played once the copy is
     * flushed.
     */
    private void playVoiceFile(String path) {
        String soundFilePath = voiceRoot + File.separator + path;
        //如果文件不存在，先将assets目录下的文件拷贝到本地
        if (BaseApplication.getInstance().isFileExistsNotEmpty(soundFilePath)) {
            playVoice(soundFilePath);
        } else {
            BaseApplication.THREAD_POOL.execute(() -> {
                InputStream is = null;
                FileOutputStream out = null;
                try {
                    File soundFile = new File(soundFilePath);
                    // Asset paths contain a subfolder such as "appraisevoice/", so the parent
                    // directories must exist before the file is created.
                    if (!soundFile.getParentFile().exists()) {
                        soundFile.getParentFile().mkdirs();
                    }
                    if (!soundFile.exists()) {
                        soundFile.createNewFile();
                    }

                    byte[] buffer = new byte[4096];
                    int len;
                    is = context.getAssets().open(path);
                    out = new FileOutputStream(soundFilePath);
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    playVoice(soundFilePath);
                } catch (Exception e) {
                    ToastUtil.showShortTip("播放音频失败");
                    e.printStackTrace();
                    // Removing the partial file means the next call copies the asset again instead
                    // of playing a truncated clip.
                    new File(soundFilePath).delete();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets all three player listeners, then starts the file. Playback begins on prepare.
     * Completion stops the word-play animation and advances the flow only if autoNextFlow is set.
     * An error only stops the animation.
     */
    private void playVoice(String filepath) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (binding == null) {
                    return;
                }
                mp.start();
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (binding == null) {
                    return;
                }
                cancelPlayAnimation();
                if (autoNextFlow) {
                    nextFlow();
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (binding == null) {
                    return false;
                }
                cancelPlayAnimation();
                return false;
            }
        });

        // Focus play is switched off again in the dismiss listener.
        player.setFocusPlay(true);
        player.startPlay(filepath);
    }

    /**
     * Uses the same copy-on-first-use scheme as playVoiceFile. Loading is posted back to the main
     * handler because Glide's into() must run on the main thread.
     */
    private void playGifFile(String path) {
        String soundFilePath = voiceRoot + File.separator + path;
        //如果文件不存在，先将assets目录下的文件拷贝到本地
        if (BaseApplication.getInstance().isFileExistsNotEmpty(soundFilePath)) {
            playGif(soundFilePath);
        } else {
            BaseApplication.THREAD_POOL.execute(() -> {
                InputStream is = null;
                FileOutputStream out = null;
                try {
                    File soundFile = new File(soundFilePath);
                    if (!soundFile.getParentFile().exists()) {
                        soundFile.getParentFile().mkdirs();
                    }
                    if (!soundFile.exists()) {
                        soundFile.createNewFile();
                    }

                    byte[] buffer = new byte[4096];
                    int len;
                    is = context.getAssets().open(path);
                    out = new FileOutputStream(soundFilePath);
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    BaseApplication.getInstance().getMainHandler().post(() -> playGif(soundFilePath));
                } catch (Exception e) {
                    ToastUtil.showShortTip("播放音频失败");
                    e.printStackTrace();
                    new File(soundFilePath).delete();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the file into imgMouse with transparent placeholder and error drawables, so no stale
     * image shows while loading or after a failure. A resource that is a GifDrawable is kept and
     * started so a later step can stop it.
     */
    private void playGif(String gifPath) {
        Glide.with(context).load(Uri.fromFile(new File(gifPath)))
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .error(new ColorDrawable(Color.TRANSPARENT))
                .into(new DrawableImageViewTarget(binding.imgMouse) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        super.setResource(resource);
                        if (resource instanceof GifDrawable) {
                            gifTarget = ((GifDrawable) resource);
                            gifTarget.start();
                        }
                    }
                });
    }

    /**
     * Called from player and engine callbacks. Every view change and flow write happens inside the
     * posted runnable on the main thread, and each call moves at most one step.
     */
    private void nextFlow() {
        Logger.i("评分最低的单词为：" + worstPh);
        BaseApplication.getInstance().getMainHandler().post(() -> {
            if (binding == null) {
                return;
            }
            // The completion of the word audio started here triggers the next branch.
            if (flow == Flow.OPENING) {//开场白播完了，展示单词并朗读，单词读完后展示音标和口形动画
                flow = Flow.WORD_FIRST;
                playWordAudio();
            } else if (flow == Flow.WORD_FIRST) {
                flow = Flow.PHONETIC;
                binding.tvPhonetic.setText(phText);
                //展示口型视频
                playGifFile(PhConstant.phData.get(worstPh).mouseVideo);
                //播放口型说明
                playVoiceFile(PhConstant.phData.get(worstPh).instructionVoice);
                binding.tvSpeakTip.setText(String.format("[%s]：%s", worstPh, PhConstant.phData.get(worstPh).instructionText));
            } else if (flow == Flow.PHONETIC) {
                flow = Flow.WORD_SECOND;
                playWordAudio();
            } else if (flow == Flow.WORD_SECOND) {
                flow = Flow.SPEAK_AGAIN;
                playVoiceFile(speakAgainVoice);
            } else if (flow == Flow.SPEAK_AGAIN) {
                flow = Flow.APPRAISE;
                if (gifTarget != null) {
                    gifTarget.stop();
                }
                startRecord();
                //就绪状态，允许用户点击播放单词
                binding.btnWordPlay.setEnabled(true);
            } else if (flow == Flow.APPRAISE) {
                flow = Flow.END;
                playVoiceFile(getSecondAppraiseVoice(firstScore, secondScore));
                binding.btnNext.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
                binding.tvPhonetic.setVisibility(View.GONE);
                binding.btnRecord.setVisibility(View.GONE);
                binding.instructionArea.setVisibility(View.GONE);
                binding.appraiseArea.setVisibility(View.VISIBLE);
                binding.soundArea.setVisibility(View.VISIBLE);
                binding.phonemeArea.setVisibility(View.VISIBLE);
                // The best image appears only for 80 or more with no "del" or "ins" seen.
                // Otherwise the hint list is shown.
                binding.imgBest.setVisibility(secondScore >= 80 && !hasSubIns ? View.VISIBLE : View.GONE);
                binding.rvList.setVisibility(secondScore >= 80 && !hasSubIns ? View.GONE : View.VISIBLE);
                binding.tvScore.setText(String.valueOf(secondScore));
                binding.progressScore.setBackColor(Color.parseColor("#EDF0F6"));
                // Ties count as no gain. Scores of 70 and 70 both use COLOR_BAD, the bad icon and
                // the bad background.
                binding.progressScore.setFillColor(firstScore >= secondScore ? Constant.COLOR_BAD : Constant.COLOR_GREAT);

                binding.tvSecondScore.setTextColor(firstScore >= secondScore ? Constant.COLOR_BAD : Constant.COLOR_GREAT);
                binding.imgChangeTag.setBackgroundResource(firstScore >= secondScore ? R.mipmap.icon_score_change_bad : R.mipmap.icon_score_change_great);
                binding.changeArea.setBackgroundResource(firstScore >= secondScore ? R.drawable.bg_score_change_bad : R.drawable.bg_score_change_great);

                // Converts the score to a sweep out of 360 using integer math. 75 gives 270, and
                // 33 gives 11880/100 = 118.
                binding.progressScore.startProgress(1000, 0, secondScore * 360 / 100);
            }
        });
    }

    /**
     * Prefers US audio when speak_type is 1 and UK otherwise, and falls back to the other accent
     * when the preferred URL is empty. A known local path is played directly. Otherwise the file
     * is downloaded under a timestamp name and its path is stored so later plays skip the
     * download.
     */
    private void playWordAudio() {
        if (settings.speak_type == 1) {//美音
            if (TextUtil.isNotEmpty(data.us_word_sound)) {
                if (TextUtil.isNotEmpty(data.us_word_sound_path)) {
                    playVoice(data.us_word_sound_path);
                } else {
                    downloadAudio(data.us_word_sound, System.currentTimeMillis() + ".mp3", new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // Playing through playVoice keeps the completion listener that
                            // advances the flow. Storing the path lets the second word step reuse
                            // the file.
                            playVoice(s);
                            data.us_word_sound_path = s;
                        }
                    });
                }
            } else {
                if (TextUtil.isNotEmpty(data.uk_word_sound_path)) {
                    playVoice(data.uk_word_sound_path);
                } else {
                    downloadAudio(data.uk_word_sound, System.currentTimeMillis() + ".mp3", new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            playVoice(s);
                            data.uk_word_sound_path = s;
                        }
                    });
                }
            }
        } else {//英音
            if (TextUtil.isNotEmpty(data.uk_word_sound)) {
                if (TextUtil.isNotEmpty(data.uk_word_sound_path)) {
                    playVoice(data.uk_word_sound_path);
                } else {
                    downloadAudio(data.uk_word_sound, System.currentTimeMillis() + ".mp3", new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            playVoice(s);
                            data.uk_word_sound_path = s;
                        }
                    });
                }
            } else {
                if (TextUtil.isNotEmpty(data.us_word_sound_path)) {
                    playVoice(data.us_word_sound_path);
                } else {
                    downloadAudio(data.us_word_sound, System.currentTimeMillis() + ".mp3", new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            playVoice(s);
                            data.us_word_sound_path = s;
                        }
                    });
                }
            }
        }
    }

    /**
     * Each attempt writes to voiceRoot/word/<word>.mp3, replacing the previous recording of the
     * same word. The engine's result listener is replaced before recording starts.
     */
    private void startRecord() {
        String recordPath = voiceRoot + File.separator + "word" + File.separator + data.word + ".mp3";
        engine.setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {
                // View work from engine callbacks is posted to the main handler and skipped when
                // binding is null.
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        return;
                    }
                    showRecordAnimation();
                });
            }

            @Override
            public void onPlayCompeleted() {

            }

            @Override
            public void onResult(JSONObject body) {
                Log.d(TAG, "onResult: " + body);
                // Re-enables automatic advance after a manual word playback, so an accepted result
                // can move to the appraisal step.
                autoNextFlow = true;
                // Stored before posting so the updateListener call inside handleSpeakResult
                // receives this result.
                measureResult = body;
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        return;
                    }
                    cancelRecordAnimation();
                    handleSpeakResult(body, recordPath);
                });
            }

            @Override
            public void onEnd(ResultBody resultBody) {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding == null) {
                        return;
                    }
                    cancelRecordAnimation();
                });
            }

            @Override
            public void onRecordStop(boolean b) {
                Log.d(TAG, "onRecordStop: 测评停止");
                if (binding != null) {
                    binding.btnRecord.setEnabled(true);
                }
            }
        });
        engine.setRecordFilePath(recordPath);
        engine.startWordReview(data.word, 100);
    }

    /**
     * Swaps in the enabled background and starts it if that drawable is an AnimationDrawable.
     */
    private void showPlayAnimation() {
        binding.btnWordPlay.setBackgroundResource(R.drawable.btn_phonetic_correct_word_enable);
        Drawable background = binding.btnWordPlay.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    /**
     * Stops the running animation before restoring the static background, so the old frames do not
     * keep running.
     */
    private void cancelPlayAnimation() {
        Drawable background = binding.btnWordPlay.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        binding.btnWordPlay.setBackgroundResource(R.drawable.btn_phonetic_correct_word);
    }

    /**
     * Hides the start image, shows the animated stop image and changes the label to "点击停止".
     */
    private void showRecordAnimation() {
        binding.btnRecord.setVisibility(View.VISIBLE);
        binding.imgRecordStart.setVisibility(View.GONE);
        binding.imgRecordStop.playAnimation();
        binding.imgRecordStop.setVisibility(View.VISIBLE);
        binding.tvRecordStatus.setText("点击停止");
    }

    private void cancelRecordAnimation() {
        binding.imgRecordStop.setVisibility(View.GONE);
        binding.imgRecordStart.setVisibility(View.VISIBLE);
        binding.imgRecordStop.cancelAnimation();
        binding.tvRecordStatus.setText("点击录音");
    }

    /**
     * Handles a result only if RecordResultUtil reports success. A negative overall score shows a
     * toast and returns without counting the attempt, which leaves the flow at APPRAISE. A valid
     * result updates the word's data, rebuilds the phoneme and sound lines and the hint list, then
     * either accepts the attempt or schedules a retry.
     */
    private void handleSpeakResult(JSONObject body, String recordPath) {
        try {
            if (RecordResultUtil.isSuccess(body)) {
                secondScore = RecordResultUtil.getOverAll(body);
                if (secondScore < 0) {
                    ToastUtil.showShortTip("得分异常！");
                    return;
                }

                // The result is stored as a one-element JSON array string.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(body);
                data.my_voice_path = recordPath;
                data.mJSONObjectStr = jsonArray.toString();
                // Only the word's score changes. firstScore stays, so the appraisal still compares
                // against the opening score.
                data.setScore(secondScore);
                completeRecordCount++;
                JSONArray wordsDetail = RecordResultUtil.getWordsDetail(body);
                JSONArray wordsOpDetail = RecordResultUtil.getWordsOpDetail(body);
                // Recomputed from this result because getFirstAppraiseVoice reads it when choosing
                // the appraisal clip.
                hasBelowSixty = false;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                StringBuilder sb = new StringBuilder();
                // Unlike init, every phoneme is coloured by its own score. For phones a:85 and
                // b:40 the text is "[ab]" with two spans. An entry without "phone" still adds
                // "[]".
                if (wordsDetail != null && wordsDetail.length() > 0) {
                    List<List<ScorePhonetic>> phonetic_scores = new ArrayList<>();
                    for (int i = 0; i < wordsDetail.length(); i++) {
                        JSONObject object = wordsDetail.getJSONObject(i);
                        ssb.append("[");
                        if (object != null && object.has("phone")) {
                            List<ScorePhonetic> newLine = new ArrayList<>();
                            for (int j = 0; j < object.getJSONArray("phone").length(); j++) {
                                JSONObject ph = object.getJSONArray("phone").getJSONObject(j);
                                int score = ph.getInt("score");
                                String phStr = PhConverter.phRBTransform(ph.getString("char"));
                                if (score < Integer.MAX_VALUE) {
                                    worstPh = phStr;
                                }
                                if (score < 60) {
                                    hasBelowSixty = true;
                                }
                                ssb.append(phStr);
                                ssb.setSpan(new ForegroundColorSpan(Constant.getScoreColor(score)), ssb.length() - phStr.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                                ScorePhonetic scorePh = new ScorePhonetic();
                                scorePh.phchar = phStr;
                                scorePh.score = score;
                                newLine.add(scorePh);
                            }
                            phonetic_scores.add(newLine);
                        }
                        ssb.append("]");
                    }
                    // Replaced only when the detail array is non-empty. Otherwise the previous
                    // rows stay.
                    data.phonetic_score = phonetic_scores;
                }

                // Each op entry can add a hint and a character to the heard-sound line. "sub" adds
                // a hint and the recognised char, worded two ways depending on whether ref equals
                // read. "del" adds only a hint, since nothing was heard. "ins" adds a hint and the
                // extra char. Any other op adds just the char.
                if (wordsOpDetail != null && wordsOpDetail.length() > 0) {
                    List<String> mResults = new ArrayList<>();
                    sb.append("[");
                    for (int i = 0; i < wordsOpDetail.length(); i++) {
                        JSONObject object = wordsOpDetail.getJSONObject(i);
                        // Missing keys give null, which is what the TextUtils.equals comparison
                        // below receives.
                        String ref = object.optString("ref", null);
                        String read = object.optString("read", null);
                        String rec = object.optString("rec", null);
                        if ("sub".equals(object.getString("op"))) {
                            if (TextUtils.equals(ref, read)) {
                                mResults.add(String.format("%s 和 %s 有明显的区别，请注意区分", PhConverter.phRBTransform(ref), PhConverter.phRBTransform(rec)));
                            } else {
                                mResults.add(String.format("%s 在此处应读 %s 和 %s 有明显的区别，请注意区分", PhConverter.phRBTransform(ref), PhConverter.phRBTransform(read), PhConverter.phRBTransform(rec)));
                            }
                            sb.append(PhConverter.phRBTransform(rec));
                        } else if ("del".equals(object.getString("op"))) {
                            hasSubIns = true;
                            mResults.add(String.format("漏了一个 %s 的音，需要注意哦", PhConverter.phRBTransform(ref)));
                        } else if ("ins".equals(object.getString("op"))) {
                            hasSubIns = true;
                            mResults.add(String.format("多了一个 %s 的音，需要注意哦", PhConverter.phRBTransform(rec)));
                            sb.append(PhConverter.phRBTransform(rec));
                        } else {
                            sb.append(PhConverter.phRBTransform(rec));
                        }
                    }
                    sb.append("]");

                    // A new adapter is set only when op detail exists. Otherwise the list keeps
                    // its earlier content.
                    binding.rvList.setAdapter(new PhoneticCorrectAdapter(context, mResults));
                }

                binding.tvFirstScore.setText(String.format("%d分", firstScore));
                binding.tvSecondScore.setText(String.format("%d分", secondScore));

                binding.tvPhoneme.setText(ssb);
                binding.tvSound.setText(sb);

                // An attempt is accepted when it scores 60 or more, or when it is at least the
                // second one. For example, 45 on the first try triggers a retry, and 50 on the
                // second try is accepted. Because nextFlow only posts, updateListener runs before
                // the END-step view changes.
                if (completeRecordCount >= 2 || secondScore >= 60) {
                    if (autoNextFlow) {
                        nextFlow();
                    }
                    if (updateListener != null) {
                        updateListener.invoke(measureResult, recordPath);
                    }
                } else {
                    // Sets SPEAK_AGAIN directly, so the retry clip's completion runs the
                    // SPEAK_AGAIN branch, which starts recording again.
                    flow = Flow.SPEAK_AGAIN;
                    playVoiceFile(recordAgainVoice);
                }
            } else {
                ToastUtil.showShortTip("测评失败：" + RecordResultUtil.getError(body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("解析测评结果异常！");
        }
    }

    /**
     * Used by word play and on dismiss. It cancels the engine and player and resets both button
     * animations.
     */
    private void cancelPlayAndRecord() {
        engine.cancelRecord();
        player.stopPlay();
        cancelPlayAnimation();
        cancelRecordAnimation();
    }

    /**
     * Picks a clip by score bands of 90 or more, 75 to 89, and below 75. Below 90, the choice also
     * depends on hasBelowSixty. For example, 80 with a phoneme under 60 takes the middle pair's
     * first clip.
     */
    private String getFirstAppraiseVoice(int score) {
        return score >= 90 ? "appraisevoice/FeiChangBang,JiXuBaoChiO.mp3" :
                score >= 75 ? (hasBelowSixty ? "appraisevoice/DuDeHenBang,JiaQiangHongSeDuYinLianXiHuiGengHaoDe.mp3" : "appraisevoice/DuDeHenBang,JiXuNuLiO.mp3") :
                        (hasBelowSixty ? "appraisevoice/HaiYouDaiJiaQiang,FaYinBuFenXuYaoDuoLianXi.mp3" : "appraisevoice/HaiYouDaiJiaQiang,JiDeDuoLianXiO.mp3");
    }

    /**
     * With a gain, the clip depends on its size: up to 15, up to 30, or more. For first 50 and
     * second 70 the gain is 20, giving the middle clip. With no gain, for example 70 and 70, it
     * falls back to getFirstAppraiseVoice(70).
     */
    private String getSecondAppraiseVoice(int firstScore, int secondScore) {
        return secondScore > firstScore ? (secondScore - firstScore <= 15 ? "appraisevoice/YouJinBu,DuoLianXiHuiGengHaoDe.mp3" : secondScore - firstScore <= 30 ? "appraisevoice/JinBuHenDa,JiXuNuLiO.mp3" : "appraisevoice/JinBuFeiChangDa,JiXuBaoChiO.mp3")
                : getFirstAppraiseVoice(secondScore);
    }

    /**
     * The radii array holds x/y pairs from top-left clockwise, so only the two top corners are
     * rounded, by 23dp.
     */
    private Drawable createWindowBg() {
        int radius = DensityUtil.dpToPx(23);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#F6F8FF"));
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return drawable;
    }

    /**
     * Shared by the word area and the appraisal area. Each call makes a new drawable, so the two
     * areas do not share state.
     */
    private Drawable createContentBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtil.dpToPx(13));
        return drawable;
    }

    /**
     * Draws a 1dp stroked outline with a 26.5dp corner radius.
     */
    private Drawable createNextBtnBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#E3EFFC"));
        drawable.setStroke(DensityUtil.dpToPx(1), Color.parseColor("#3F87FF"));
        drawable.setCornerRadius(DensityUtil.dpToPx(26.5f));
        return drawable;
    }

    /**
     * Wraps any listener so focus play is turned off and playback and recording are cancelled
     * before the caller's listener runs. A null listener gets only this cleanup.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(() -> {
            player.setFocusPlay(false);
            cancelPlayAndRecord();
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    /**
     * 下载音频
     *
     * @param url     音频地址
     * @param name    音频名称
     * @param success 下载成功的回调
     */
    public void downloadAudio(String url, String name, Consumer<String> success) {
        FileDownloadUtil downloadUtil = new FileDownloadUtil();
        downloadUtil.setListener(new FileDownloadUtil.OnDownloadListener() {
            @Override
            public void onTaskStart(DownloadTask task) {

            }

            @Override
            public void onTaskEnd(DownloadTask task, EndCause cause, Exception e, Listener4Assist.Listener4Model model) {
                if (success != null && cause == EndCause.COMPLETED) {
                    success.accept(task.getFile().getAbsolutePath());
                }
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void progress(float v) {

            }

            @Override
            public void onDownloadComplete(List<DownloadTask> completed, List<DownloadTask> error) {

            }
        });

        // Files are saved under UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH with the given name.
        downloadUtil.startDownload(new FileDownloadUtil.FileDownload(url, name, BaseApplication.UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH));
    }

    /**
     * Action of the next button, for callers that implement it as a class. It is run as a
     * Function0 through invoke().
     */
    public interface NextAction extends Function0<Boolean> {
        boolean onNextClick();

        @Override
        default Boolean invoke() {
            return onNextClick();
        }
    }

    /**
     * Accepts a raw Function0 and stores it as Function0<Boolean>. The button only invokes it and
     * ignores the result, so a NextAction or any other Function0 can be passed.
     */
    public void setNextAction(Function0 action) {
        this.nextAction = action;
    }

    /**
     * Called once per accepted attempt with that attempt's raw result and recording path. Attempts
     * sent back for a retry do not reach it.
     */
    public void setUpdateListener(Function2<JSONObject, String, Boolean> listener) {
        this.updateListener = listener;
    }
}
