/*
 * Drives word-by-word read-aloud over mData, with mCurrentIndex as the shared cursor that
 * changeWord moves and every button handler reads. Recording goes through the SingEngineUtils
 * singleton: startRecord points it at a fresh file and installs a listener whose callbacks are
 * posted to the main handler, and handleResult writes the score, sub-scores and phone scores onto
 * the WordCompat itself. Word sounds play through MediaPlayerManger under PLAY_TAG, which lets
 * cancelAll stop only this screen's playback. cancelAll runs on every word change, recording
 * start, correction window, commit and onStop, so a running recording or playback is stopped
 * whenever the screen moves on.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.event.EventMessage;
import com.dralatro.general.fragment.BaseFragment;
import com.dralatro.general.helper.SynWordSettingParams;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.room.bookspeak.ScorePhonetic;
import com.dralatro.general.room.helper.SpeakRecordHelper;
import com.dralatro.general.utils.FileDownloadUtil;
import com.dralatro.general.utils.SingEngineUtils;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;
import com.dralatro.rbvoicereview.constraint.ResultBody;
import com.dralatro.rbvoicereview.util.PhConverter;
import com.dralatro.rbvoicereview.util.RecordResultUtil;
import com.dralatro.readboyenglishlisteningandspeaking.databinding.FragmentUnitRawWordBinding;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.WordSpeakActivity;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.window.PronounceCorrectWindow;
import com.dralatro.user.UserInfoHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word read-aloud: shows one word at a time with its phonetics, meaning and sentence. The learner
 * hears the word, records it and gets a score; the recording can be played back. After the last
 * word, commit hands the scored list to WordSpeakActivity (INTO_APPRAISE_VIEW).
 */
public class UnitRawWordFragment extends BaseFragment<FragmentUnitRawWordBinding> {
    /**
     * Also passed as the key to isFastClick by both the record button and commit.
     */
    public static final String TAG = UnitRawWordFragment.class.getName();

    /** Playback tag of the word sounds in MediaPlayerManger. */
    private static final int PLAY_TAG = 0x525746;

    /**
     * Words in display order; handleResult writes scores into these same objects, and commit posts
     * this very list.
     */
    List<WordCompat> mData;
    /**
     * Only changeWord writes this, and once init has passed the empty check it stays within 0 to
     * mData.size() - 1.
     */
    int mCurrentIndex = 0;
    private SynWordSettingParams mSettings;
    private int mInvokeMode;
    /**
     * Taken when the fragment object is created, so the time commit sends counts from construction
     * rather than from when the view appeared.
     */
    private final long mStartTime = System.currentTimeMillis();
    /**
     * Path of the latest recording started; the result callback uses its own captured copy, so a
     * later take does not change where an earlier result points.
     */
    private String mRecordPath;

    /**
     * Leaves mData null, so init takes its empty-data path and sends BACK_VIEW.
     */
    public UnitRawWordFragment() {
    }

    public UnitRawWordFragment(List<WordCompat> data, SynWordSettingParams settings, int invokeMode) {
        this.mData = data;
        this.mSettings = settings;
        this.mInvokeMode = invokeMode;
    }

    /**
     * @param invokeMode how the word screen was opened (2 is homework)
     */
    public static UnitRawWordFragment newInstance(List<WordCompat> data, SynWordSettingParams settings, int invokeMode) {
        return new UnitRawWordFragment(data, settings, invokeMode);
    }

    @Override
    public FragmentUnitRawWordBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentUnitRawWordBinding.inflate(inflater, container, false);
    }

    /**
     * The fragment only posts events and declares no subscriber, and posting needs no
     * registration.
     */
    @Override
    public boolean needEventBus() {
        return false;
    }

    @Override
    public void init(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // The early return leaves every listener unset and skips changeWord(0), which would
        // otherwise fail on mData.get(0) of an empty list.
        if (mData == null || mData.isEmpty()) {
            ToastUtil.showShortTip("本单元无单词数据");
            postEvent(WordSpeakActivity.BACK_VIEW, null);
            return;
        }
        binding.tvBack.setOnClickListener(v -> postEvent(WordSpeakActivity.BACK_VIEW, null));
        binding.btnUkPlay.setOnClickListener(v -> playWord(false));
        binding.btnUsPlay.setOnClickListener(v -> playWord(true));
        binding.btnRecordStart.setOnClickListener(v -> {
            if (BaseApplication.getInstance().isFastClick(TAG)) {
                return;
            }
            startRecord();
        });
        // Stopping only ends the capture; the score arrives later through the listener's onResult.
        binding.btnRecordStop.setOnClickListener(v -> SingEngineUtils.getInstance().stopRecord());
        binding.btnMyVoicePlay.setOnClickListener(v -> playMyVoice(mData.get(mCurrentIndex)));
        binding.btnMyVoiceStop.setOnClickListener(v -> stopMyVoice());
        binding.btnPhoneticCorrect.setOnClickListener(v -> showPronounceCorrect());
        binding.btnPreWord.setOnClickListener(v -> {
            if (mCurrentIndex > 0) {
                changeWord(mCurrentIndex - 1);
            }
        });
        binding.btnNextWord.setOnClickListener(v -> {
            if (mCurrentIndex < mData.size() - 1) {
                changeWord(mCurrentIndex + 1);
            }
        });
        binding.btnCommit.setOnClickListener(v -> commit());
        // Shows the first word; with null settings or auto-play on, this also plays it.
        changeWord(0);
    }

    @Override
    public void onStop() {
        cancelAll();
        super.onStop();
    }

    private void postEvent(int code, Object data) {
        EventMessage message = new EventMessage(WordSpeakActivity.TAG);
        message.code = code;
        message.data = data;
        EventBus.getDefault().post(message);
    }

    private void cancelAll() {
        SingEngineUtils engine = SingEngineUtils.getInstance();
        if (engine.isRecording()) {
            engine.cancelRecord();
        }
        engine.stopPlayRecord();
        // The media player is stopped only when its current tag is PLAY_TAG, so a sound started by
        // another screen keeps playing.
        if (MediaPlayerManger.getInstance().getTag() == PLAY_TAG) {
            MediaPlayerManger.getInstance().stop();
        }
        // The engine is stopped regardless, but the view updates are skipped once the binding is
        // gone.
        if (binding != null) {
            showRecording(false);
            showMyVoicePlaying(false);
        }
    }

    /**
     * Shows the word at index and plays it when the settings ask for it.
     */
    private void changeWord(int index) {
        cancelAll();
        mCurrentIndex = index;
        WordCompat word = mData.get(index);
        // Progress is one-based: index 2 of 10 words shows 3/10.
        binding.tvProgress.setText(String.format("%d/%d", index + 1, mData.size()));
        binding.tvWord.setText(word.word);
        // An empty phonetic shows nothing rather than a bare pair of slashes.
        binding.tvUkPhonetic.setText(TextUtils.isEmpty(word.uk_bs) ? "" : "/" + word.uk_bs + "/");
        binding.tvUsPhonetic.setText(TextUtils.isEmpty(word.us_bs) ? "" : "/" + word.us_bs + "/");
        binding.btnUkPlay.setVisibility(TextUtils.isEmpty(word.uk_word_sound) ? View.GONE : View.VISIBLE);
        binding.btnUsPlay.setVisibility(TextUtils.isEmpty(word.us_word_sound) ? View.GONE : View.VISIBLE);
        binding.tvWordExplain.setText(word.explain);
        binding.tvWordSentence.setText(TextUtils.isEmpty(word.sentence_explain) ? word.sentence
                : word.sentence + "\n" + word.sentence_explain);
        // Previous is INVISIBLE rather than GONE, so it keeps its place on the first word, while
        // next and commit swap places on the last word.
        binding.btnPreWord.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
        boolean last = index == mData.size() - 1;
        binding.btnNextWord.setVisibility(last ? View.GONE : View.VISIBLE);
        binding.btnCommit.setVisibility(last ? View.VISIBLE : View.GONE);
        showScore(word);
        // Null settings count as auto-play; speak_type 1 picks the US sound, any other value or
        // null settings picks UK.
        if (mSettings == null || mSettings.isAutoPlay()) {
            playWord(mSettings != null && mSettings.speak_type == 1);
        }
    }

    /**
     * Plays the current word in the given accent, falling back to the other one.
     */
    private void playWord(boolean us) {
        if (SingEngineUtils.getInstance().isRecording()) {
            return;
        }
        WordCompat word = mData.get(mCurrentIndex);
        String first = us ? word.us_word_sound : word.uk_word_sound;
        String second = us ? word.uk_word_sound : word.us_word_sound;
        // Example: a US request with only uk_word_sound set plays the UK sound; with neither set
        // nothing plays.
        String url = TextUtils.isEmpty(first) ? second : first;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Ends the learner's own playback first so the two sounds do not overlap.
        SingEngineUtils.getInstance().stopPlayRecord();
        showMyVoicePlaying(false);
        MediaPlayerManger.getInstance().play(url, true, PLAY_TAG);
    }

    private void startRecord() {
        SingEngineUtils engine = SingEngineUtils.getInstance();
        if (engine.isRecording()) {
            return;
        }
        cancelAll();
        WordCompat word = mData.get(mCurrentIndex);
        // Each take gets a new timestamped file under the user's word folder, so earlier
        // recordings of other words stay on disk for playback.
        String recordPath = BaseApplication.UNIT_MY_SOUND_SAVE_PATH
                + UserInfoHelper.getInstance().getUserId() + File.separator + "word"
                + File.separator + System.currentTimeMillis() + ".mp3";
        File dir = new File(recordPath).getParentFile();
        // Creates the per-user folder on first use.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        mRecordPath = recordPath;
        engine.setRecordFilePath(recordPath);
        // The engine is a shared singleton, so this replaces any earlier listener; every callback
        // is posted to the main handler before touching views and checks binding, because the view
        // may be gone by then.
        engine.setOnResultListener(new SingEngineUtils.MyResultListener() {
            @Override
            public void onRecoedBegin() {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding != null) {
                        showRecording(true);
                    }
                });
            }

            @Override
            public void onRecordStop(boolean isCancel) {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding != null) {
                        showRecording(false);
                    }
                });
            }

            @Override
            public void onResult(JSONObject json) {
                // word and recordPath are captured now, so a result arriving after the learner has
                // moved on is stored on the word that was actually recorded.
                BaseApplication.getInstance().getMainHandler().post(() -> handleResult(word, json, recordPath));
            }

            @Override
            public void onEnd(ResultBody body) {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding != null) {
                        showRecording(false);
                    }
                });
            }

            @Override
            public void onPlayCompeleted() {
                BaseApplication.getInstance().getMainHandler().post(() -> {
                    if (binding != null) {
                        showMyVoicePlaying(false);
                    }
                });
            }
        });
        engine.startWordReview(word.word, 100);
    }

    /**
     * Stores the score of a finished recording on the word (and, outside homework, in the local
     * record table) and shows it.
     */
    private void handleResult(WordCompat word, JSONObject body, String recordPath) {
        // A failed evaluation leaves the word's previous score, take and phones untouched.
        if (body == null || !RecordResultUtil.isSuccess(body)) {
            ToastUtil.showShortTip("评测失败，请重新录音");
            return;
        }
        int score = RecordResultUtil.getOverAll(body);
        // A negative overall score is rejected the same way, keeping the earlier result.
        if (score < 0) {
            ToastUtil.showShortTip("得分异常！");
            return;
        }
        word.setScore(score);
        // The casts truncate the sub-scores, so 87.9 becomes 87.
        word.fluency_score = (int) RecordResultUtil.getFluency(body);
        word.complete_score = (int) RecordResultUtil.getIntegrity(body);
        word.accuracy_score = (int) RecordResultUtil.getPron(body);
        // 我的发音: each word's phones and their scores, as the pronunciation window reads them
        JSONArray details = RecordResultUtil.getWordsDetail(body);
        // Replaced rather than appended, so only the latest take's phones remain: one inner list
        // per entry of the words detail, each phone symbol passed through PhConverter.
        word.phonetic_score = new ArrayList<>();
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONArray phones = details.optJSONObject(i).optJSONArray("phone");
            List<ScorePhonetic> line = new ArrayList<>();
            for (int j = 0; phones != null && j < phones.length(); j++) {
                ScorePhonetic ph = new ScorePhonetic();
                ph.phchar = PhConverter.phRBTransform(phones.optJSONObject(j).optString("char"));
                ph.score = phones.optJSONObject(j).optInt("score");
                line.add(ph);
            }
            word.phonetic_score.add(line);
        }
        // The new local file takes over from any uploaded copy; clearing my_voice_url stops
        // playMyVoice from falling back to the older download.
        word.my_voice_path = recordPath;
        word.my_voice_url = null;
        // The raw result is kept as a one-element JSON array in text form.
        JSONArray result = new JSONArray();
        result.put(body);
        word.mJSONObjectStr = result.toString();
        // A user id already on the word is kept; only a missing one is filled in.
        if (word.user_id == null) {
            word.user_id = UserInfoHelper.getInstance().getUserId();
        }
        // Homework mode (2) skips the local record table; a failed insert is only logged, so the
        // score is still shown.
        if (mInvokeMode != 2) {
            try {
                SpeakRecordHelper.insertWordRecord(word.toUnitWordSpeakRecord());
            } catch (Exception e) {
                Logger.e(e, TAG + " insertWordRecord failed");
            }
        }
        // Redraws only when the scored word is still the one on screen; otherwise its score
        // appears once the learner returns to it.
        if (binding != null && mData.indexOf(word) == mCurrentIndex) {
            showScore(word);
        }
    }

    private void showScore(WordCompat word) {
        // hasScore decides the whole score area, including the playback and correction buttons, so
        // an unscored word offers neither.
        if (word.hasScore()) {
            binding.clAppraiseArea.setVisibility(View.VISIBLE);
            binding.tvScore.setText(String.valueOf(word.score));
            binding.tvMyPhoneme.setText(word.getPhoneticScoreColorSpannable());
            binding.btnMyVoicePlay.setVisibility(View.VISIBLE);
            binding.btnPhoneticCorrect.setVisibility(View.VISIBLE);
        } else {
            binding.clAppraiseArea.setVisibility(View.GONE);
            binding.tvScore.setText("");
            binding.tvMyPhoneme.setText("");
            binding.btnMyVoicePlay.setVisibility(View.GONE);
            binding.btnPhoneticCorrect.setVisibility(View.GONE);
        }
    }

    private void showRecording(boolean recording) {
        binding.btnRecordStart.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.btnRecordStop.setVisibility(recording ? View.VISIBLE : View.GONE);
        if (recording) {
            binding.btnRecordStop.playAnimation();
        } else {
            binding.btnRecordStop.cancelAnimation();
        }
        binding.tvRecordBtnTip.setText(recording ? "停止录音" : "点击录音");
    }

    private void showMyVoicePlaying(boolean playing) {
        binding.btnMyVoiceStop.setVisibility(playing ? View.VISIBLE : View.GONE);
        if (playing) {
            binding.btnMyVoiceStop.playAnimation();
        } else {
            binding.btnMyVoiceStop.cancelAnimation();
        }
    }

    /**
     * Plays the word's own recording: the local file when it is there, otherwise the uploaded copy
     * after downloading it (WordVoicePathConsumer then plays it if the word is still shown).
     */
    private void playMyVoice(WordCompat word) {
        // Downloads only when the local file is missing and an uploaded URL exists; after a new
        // take handleResult has cleared the URL, so a deleted file then just shows the toast.
        if (TextUtils.isEmpty(word.my_voice_path) || !new File(word.my_voice_path).exists()) {
            if (!TextUtils.isEmpty(word.my_voice_url)) {
                downloadMyVoice(word);
            } else {
                ToastUtil.showShortTip("文件不存在");
            }
            return;
        }
        playMyVoice(word.my_voice_path);
    }

    private void downloadMyVoice(WordCompat word) {
        // Built before the download starts so it holds this fragment and the word the download was
        // asked for.
        WordVoicePathConsumer consumer = new WordVoicePathConsumer(this, word);
        FileDownloadUtil downloadUtil = new FileDownloadUtil();
        downloadUtil.setListener(new FileDownloadUtil.OnDownloadListener() {
            @Override
            public void onTaskStart(DownloadTask task) {
            }

            @Override
            public void onTaskEnd(DownloadTask task, EndCause cause, Exception e, Listener4Assist.Listener4Model model) {
                // Only a completed task is played; failed or cancelled downloads end silently, and
                // the path is handed over on the main handler.
                if (cause == EndCause.COMPLETED) {
                    String path = task.getFile().getAbsolutePath();
                    BaseApplication.getInstance().getMainHandler().post(() -> consumer.accept(path));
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
        // The download is named after the word's text and saved in the word sound folder.
        downloadUtil.startDownload(new FileDownloadUtil.FileDownload(word.my_voice_url,
                word.word + "_my_voice", BaseApplication.UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH));
    }

    /**
     * Plays a recording of the current word.
     */
    void playMyVoice(String path) {
        SingEngineUtils engine = SingEngineUtils.getInstance();
        if (engine.isRecording() || binding == null) {
            return;
        }
        // Stops the word sound, but only when this screen started it, so just the learner's voice
        // is heard.
        if (MediaPlayerManger.getInstance().getTag() == PLAY_TAG) {
            MediaPlayerManger.getInstance().stop();
        }
        // The playing indicator stays until stopMyVoice, cancelAll or the listener's
        // onPlayCompeleted hides it.
        showMyVoicePlaying(true);
        engine.playRecord(path);
    }

    private void stopMyVoice() {
        SingEngineUtils.getInstance().stopPlayRecord();
        showMyVoicePlaying(false);
    }

    /**
     * Opens the pronunciation correction window for the current, scored word.
     */
    private void showPronounceCorrect() {
        WordCompat word = mData.get(mCurrentIndex);
        // An unscored word has no phones to correct, so the call does nothing.
        if (!word.hasScore()) {
            return;
        }
        cancelAll();
        boolean last = mCurrentIndex == mData.size() - 1;
        PronounceCorrectWindow window = new PronounceCorrectWindow(requireContext(), word, last);
        // Moves to the next word unless the current one is the last, in which case the window just
        // closes.
        window.setNextAction(() -> {
            window.dismiss();
            if (mCurrentIndex < mData.size() - 1) {
                changeWord(mCurrentIndex + 1);
            }
            return true;
        });
        // Redraws the score area of whichever word is current once the window closes.
        window.setOnDismissListener(() -> {
            if (binding != null) {
                showScore(mData.get(mCurrentIndex));
            }
        });
        window.showAtLocation(binding.getRoot(), android.view.Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hands the list to the activity once every word has been read.
     */
    private void commit() {
        if (BaseApplication.getInstance().isFastClick(TAG)) {
            return;
        }
        // Stops at the first unscored word and jumps to it: with words 1 and 3 unscored, the toast
        // names word 1 and it is shown.
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).hasScore()) {
                ToastUtil.showShortTip(String.format("第%d个单词还没有跟读", i + 1));
                changeWord(i);
                return;
            }
        }
        cancelAll();
        Map<String, Object> map = new HashMap<>();
        map.put("words", mData);
        // Elapsed milliseconds since the fragment was constructed.
        map.put("time", System.currentTimeMillis() - mStartTime);
        map.put("oldDataVersion", false);
        // The activity receives the scored list, the elapsed time and the oldDataVersion flag
        // under the keys words, time and oldDataVersion.
        postEvent(WordSpeakActivity.INTO_APPRAISE_VIEW, map);
    }
}
