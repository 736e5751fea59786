/*
 * A single shared player that loops through either sentence clips or word clips, repeating for a
 * set time or a set number of passes. Callers supply data with setSentenceData or setWordData,
 * choose the loop with setDuration or setRepeatCount, and then call start(), which validates these
 * settings and plays the first item. Each clip is played from its cached local file if that
 * exists, otherwise it is downloaded through FileDownloadUtil and played when the download ends.
 * The MediaPlayer completion callback advances mPosition and mInnerIndex and either plays the next
 * clip or stops. mState is shared by every step: the callbacks read it to decide whether to
 * continue, and the start, complete and error listeners report progress to callers.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.util.Consumer;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.FileDownloadUtil;
import com.dralatro.general.utils.ToastUtil;
import com.dralatro.homework.bean.WordCompat;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class RepeatListenController {

    public static final String TAG = "com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit.RepeatListenController";
    /**
     * Loop modes: MODE_TIME keeps cycling until mDuration ms have passed since mStartTime, and
     * MODE_COUNT stops after mRepeatCount passes.
     */
    public static final int MODE_TIME = 1;
    public static final int MODE_COUNT = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }

    //0 null
    public static final int TYPE_SENTENCE = 1;
    /**
     * checkParams accepts only 1 or 2 for mType, so while no data has been set, the default 0
     * makes start() refuse to play.
     */
    public static final int TYPE_WORD = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
    //当前播放的idx
    private volatile int mPosition = 0;
    //播放句子元素内部的idx
    private volatile int mInnerIndex = 0;

    /**
     * Volatile so a change made on one thread is visible to callbacks running on another; download
     * and prepare callbacks read it to decide whether to play.
     */
    private volatile State mState = State.INIT;
    //播放初始时间
    private long mStartTime = System.currentTimeMillis();
    //播放时长 ms
    private long mDuration;
    //播放时重复次数
    private int mRepeatCount = 1;
    //已完成播放次数
    private int mCompleteCount = 0;

    /**
     * Playback offset in ms, saved by pause() and passed to seekTo in resume().
     */
    private int mLastPlaySeek = 0;

    /**
     * Both start at 0, which checkParams rejects, so a mode setter and a data setter must be
     * called before start().
     */
    private int mMode;
    private int mType;

    /**
     * Download directory for clips: a subfolder named after this class under the unit sentence
     * sound path.
     */
    private String mFileRoot = BaseApplication.UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH
            + File.separator + RepeatListenController.class.getSimpleName();
    private MediaPlayer mPlayer;
    /**
     * setSentenceData stores the caller's list reference, and playSentence writes downloaded paths
     * back into those same SentenceCompat objects.
     */
    private List<SentenceCompat> mSentences = new ArrayList<>();
    private List<WordCompat> mWords = new ArrayList<>();
    private Consumer<String> mErrorListener;
    private Consumer<String> mStartListener;
    private Consumer<String> mCompleteListener;
    /**
     * Message recorded with each state change; onError passes it to the error listener.
     */
    private String mStateInfo;
    private FileDownloadUtil mDownloader;
    /**
     * Set by start() and cleared when the first clip begins, so the start listener fires once per
     * start() and not for every clip.
     */
    private boolean isStarting = false;
    private AudioFocusRequest mAudioRequest;

    /**
     * Created on the first getInstance call; every caller then shares this one player, its data
     * and its listeners.
     */
    private static RepeatListenController instance;

    public static RepeatListenController getInstance() {
        if (null == instance) {
            instance = new RepeatListenController();
        }
        return instance;
    }

    /**
     * Builds the downloader and the MediaPlayer with all its callbacks as soon as the instance is
     * created.
     */
    private RepeatListenController() {
        mDownloader = new FileDownloadUtil();
        createPlayer();
    }

    /**
     * On API 26 and above, asks for permanent audio focus, building the AudioFocusRequest only
     * once so the same listener keeps handling focus changes; a permanent focus loss calls stop().
     * Below API 26 it returns true without asking.
     */
    private boolean requestAudioFocus() {
        boolean response = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioManager manager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioRequest == null) {
                mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(focusChange -> {
                            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                                stop();
                            }
                        })
                        .build();
            }
            int state = manager.requestAudioFocus(mAudioRequest);
            Logger.i(TAG + "requestAudioFocus: " + state);
            response = state == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return response;
    }

    /**
     * 句子内容
     */
    public RepeatListenController setSentenceData(List<SentenceCompat> data) {
        // Stops first, so a clip from the old list cannot finish and then index into the new list
        // in the completion callback.
        stop();
        mType = TYPE_SENTENCE;
        this.mSentences = data;
        return this;
    }

    public RepeatListenController setWordData(List<WordCompat> data) {
        stop();
        mType = TYPE_WORD;
        this.mWords = data;
        return this;
    }

    /**
     * 设置播放循环模式
     * @param duration 播放时长 ms
     */
    public RepeatListenController setDuration(long duration) {
        // start() resets mStartTime again, so the time budget is finally measured from start().
        mMode = MODE_TIME;
        this.mDuration = duration;
        this.mStartTime = System.currentTimeMillis();
        return this;
    }

    /**
     * 设置循环次数
     */
    public RepeatListenController setRepeatCount(int count) {
        // The count means different things by type: for sentences it is full passes over the list,
        // and for words each word repeats count times before moving to the next.
        mMode = MODE_COUNT;
        this.mRepeatCount = count;
        this.mCompleteCount = 0;
        return this;
    }

    /**
     * The prepare and seek callbacks start audio, the completion callback decides the next clip or
     * stops, and the error callback reports failures.
     */
    private void createPlayer() {
        this.mPlayer = new MediaPlayer();
        this.mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Plays only if play() left the state at PREPARE; in any other state it marks
                // ERROR and shows a toast instead of starting.
                if (mState != State.PREPARE) {
                    setState(State.ERROR, "早晚听播放器状态异常");
                    ToastUtil.showShortTip("早晚听播放器状态异常");
                    return;
                }
                mp.start();
                setState(State.PLAYING, "播放音频中");
                if (isStarting && mStartListener != null) {
                    isStarting = false;
                    mStartListener.accept(null);
                }
            }
        });
        this.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Time is checked only when a clip ends, so playback can run past mDuration by up
                // to one clip's length.
                if (mMode == MODE_TIME) {
                    if (checkTimeOver()) {
                        setState(State.STOP, "播放时长完成");
                        if (mCompleteListener != null) {
                            mCompleteListener.accept(null);
                        }
                    } else {
                        // Moves through the current sentence's eng_sound_url clips, then on to the
                        // next sentence, and wraps to the first; with sentences of 2 and 1 clips
                        // the order is (0,0), (0,1), (1,0), (0,0) and so on until time runs out.
                        if (mType == TYPE_SENTENCE) {
                            mInnerIndex++;
                            SentenceCompat info = mSentences.get(mPosition);
                            if (mInnerIndex >= info.eng_sound_url.size()) {
                                mPosition++;
                                mInnerIndex = 0;
                                if (mPosition >= mSentences.size()) {
                                    mPosition = 0;
                                }
                            }
                            playSentence(mSentences.get(mPosition));
                        } else {
                            // Each word plays once per cycle, and the list wraps to index 0 until
                            // time runs out.
                            mPosition++;
                            if (mPosition >= mWords.size()) {
                                mPosition = 0;
                            }
                            playWord(mWords.get(mPosition));
                        }
                    }
                } else {
                    // A pass is counted only when the last clip of the last sentence ends; with
                    // mRepeatCount 2 and sentences of 2 and 1 clips, six clips play and then STOP
                    // is set and the complete listener is called.
                    if(mType == TYPE_SENTENCE) {
                        mInnerIndex++;
                        SentenceCompat info = mSentences.get(mPosition);
                        if (mInnerIndex >= info.eng_sound_url.size()) {
                            mPosition++;
                            mInnerIndex = 0;
                            if (mPosition >= mSentences.size()) {
                                mCompleteCount++;
                                mPosition = 0;
                                if (mCompleteCount >= mRepeatCount) {
                                    mCompleteCount = 0;
                                    setState(State.STOP, "已播放完所有句子");
                                    if (mCompleteListener != null) {
                                        mCompleteListener.accept(null);
                                    }
                                    return;
                                }
                            }
                        }
                        playSentence(mSentences.get(mPosition));
                    } else {
                        // Each word replays until mCompleteCount reaches mRepeatCount, then the
                        // counter resets and the next word starts; with 3 words and a count of 2,
                        // six clips play before STOP.
                        mCompleteCount++;
                        if (mCompleteCount < mRepeatCount) {
                            playWord(mWords.get(mPosition));
                        } else {
                            mCompleteCount = 0;
                            mPosition++;
                            if (mPosition >= mWords.size()) {
                                mPosition = 0;
                                setState(State.STOP, "已播放完所有单词");
                                if (mCompleteListener != null) {
                                    mCompleteListener.accept(null);
                                }
                            } else {
                                playWord(mWords.get(mPosition));
                            }
                        }
                    }
                }
            }
        });
        this.mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Reached after resume() seeks to mLastPlaySeek; playback continues from that
                // offset.
                mp.start();
                setState(State.PLAYING, "播放音频中");
                if (isStarting && mStartListener != null) {
                    isStarting = false;
                    mStartListener.accept(null);
                }
            }
        });
        this.mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener, so the loop
                // goes on past the failed clip.
                setState(State.ERROR, "播放错误");
                if (mErrorListener != null) {
                    mErrorListener.accept(mStateInfo);
                }
                return false;
            }
        });
    }

    //播放句子
    private void playSentence(SentenceCompat sentence) {
        // A sentence with no eng_sound_url entries plays nothing, and the state is left as it was.
        if (mInnerIndex >= sentence.eng_sound_url.size()) {
            return;
        }
        setState(State.LOADING, "加载资源");
        // eng_sound_path may be shorter than eng_sound_url, hence the size check before using the
        // cached path at the same index.
        if (mInnerIndex < sentence.eng_sound_path.size()
                && !TextUtil.isEmpty(sentence.eng_sound_path.get(mInnerIndex))
                && BaseApplication.getInstance().isFileExistsNotEmpty(sentence.eng_sound_path.get(mInnerIndex))) {
            play(sentence.eng_sound_path.get(mInnerIndex));
        } else {
            // Copies the index because mInnerIndex may already have moved by the time the download
            // ends.
            final int index = mInnerIndex;
            // Names the file by unit id, sentence id and clip index, for example 5_12_0.mp3, so
            // every clip has its own cached file.
            String name = String.format("%s_%s_%d.mp3",
                    sentence.unit_id, sentence.id, mInnerIndex);
            downloadFile(sentence.eng_sound_url.get(mInnerIndex), name, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    // Pads the list with empty strings so set(index) works on a shorter list; the
                    // stored path is then reused on later passes.
                    while (sentence.eng_sound_path.size() <= index) {
                        sentence.eng_sound_path.add("");
                    }
                    sentence.eng_sound_path.set(index, s);
                    // Plays only while the state is still LOADING, so a download that ends after
                    // stop() or pause() is cached but not played.
                    if (mState == State.LOADING) {
                        play(s);
                    }
                }
            });
        }
    }

    /**
     * 播放单词
     */
    private void playWord(WordCompat wc) {
        setState(State.LOADING, "加载资源");
        // A speak_type of 1 prefers the US recording and any other value prefers UK; either falls
        // back to the other accent when its URL is empty.
        int type = AppSharedPreferencesHelper.getSynUnitSettingParams().speak_type;
        String path, url;
        if (type == 1) {
            if (TextUtil.isNotEmpty(wc.us_word_sound)) {
                path = wc.us_word_sound_path;
                url = wc.us_word_sound;
            } else {
                path = wc.uk_word_sound_path;
                url = wc.uk_word_sound;
            }
        } else {
            if (TextUtil.isNotEmpty(wc.uk_word_sound)) {
                path = wc.uk_word_sound_path;
                url = wc.uk_word_sound;
            } else {
                path = wc.us_word_sound_path;
                url = wc.us_word_sound;
            }
        }
        if ((!TextUtil.isEmpty(path))
                && BaseApplication.getInstance().isFileExistsNotEmpty(path)) {
            play(path);
        } else {
            // The cache name combines the word and speak_type, and the path is saved into the
            // preferred accent's field even when the fallback URL was downloaded.
            String name = wc.word + "_" + type + ".mp3";
            downloadFile(url, name, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    if (type == 1) {
                        wc.us_word_sound_path = s;
                    } else {
                        wc.uk_word_sound_path = s;
                    }
                    if (mState == State.LOADING) {
                        play(s);
                    }
                }
            });
        }
    }

    /**
     * stop() resets the player before setDataSource, because MediaPlayer accepts a new source only
     * in its idle state.
     */
    private void play(String file) {
        if (this.mPlayer == null) {
            createPlayer();
        }
        stop();
        // Here audio focus is requested only when SDK_INT is above 26; if focus is denied, nothing
        // plays and the state stays STOP.
        if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()) {
            return;
        }
        // A missing file plays nothing and leaves the state at STOP; exceptions from setDataSource
        // or prepareAsync are only printed.
        if (new File(file).exists()) {
            try {
                setState(State.PREPARE, "加载音频中");
                this.mPlayer.setDataSource(file);
                this.mPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载文件，包含url se路径
     */
    private void downloadFile(String url, String name, Consumer<String> success) {
        // On success, passes the downloaded file's absolute path to success; any other end cause
        // sets ERROR without calling the error listener.
        setState(State.LOADING, "正在下载音频资源");
        FileDownloadUtil.FileDownload download = new FileDownloadUtil.FileDownload(url, name, mFileRoot);
        mDownloader.setListener(new FileDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onTaskStart(DownloadTask task) {

            }

            @Override
            public void progress(float progress) {

            }

            @Override
            public void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener4Assist.Listener4Model model) {
                if (cause == EndCause.COMPLETED) {
                    if (success != null) {
                        success.accept(task.getFile().getAbsolutePath());
                    }
                } else {
                    setState(State.ERROR, "下载状态错误");
                }
            }

            @Override
            public void onDownloadComplete(List<DownloadTask> completeTask, List<DownloadTask> errorTask) {
            }
        });
        mDownloader.startDownload(download);
    }

    /**
     * Checks the type, then the data, then the mode, then the duration or count; the first failure
     * shows a toast and returns false.
     */
    private boolean checkParams() {
        if (mType < TYPE_SENTENCE || mType > TYPE_WORD) {
            ToastUtil.showShortTip("播放类型错误");
            return false;
        }
        if (mType == TYPE_SENTENCE) {
            if (mSentences == null || mSentences.isEmpty()) {
                ToastUtil.showShortTip("句子数据为空");
                return false;
            }
        }
        if (mType == TYPE_WORD) {
            if (mWords == null || mWords.isEmpty()) {
                ToastUtil.showShortTip("句子数据为空");
                return false;
            }
        }
        if (mMode < MODE_TIME || mMode > MODE_COUNT) {
            ToastUtil.showShortTip("播放模式错误");
            return false;
        }
        if (mMode == MODE_TIME && mDuration <= 0) {
            ToastUtil.showShortTip("早晚听播放时间错误");
            return false;
        }
        if (mMode == MODE_COUNT && mRepeatCount < 1) {
            ToastUtil.showShortTip("早晚听播放次数错误");
            return false;
        }
        return true;
    }

    /**
     * With a 60000 ms duration, any clip that ends 60000 ms or more after mStartTime stops the
     * loop.
     */
    private boolean checkTimeOver() {
        return System.currentTimeMillis() - mStartTime >= mDuration;
    }

    private void setState(State state, String info) {
        this.mState = state;
        this.mStateInfo = info;
    }

    public RepeatListenController.State getState() {
        return this.mState;
    }

    /**
     * Loading and preparing count as playing, so callers see the loop as active in the gap between
     * clips.
     */
    public boolean isPlaying() {
        return mState == State.PREPARE || mState == State.LOADING || mState == State.PLAYING;
    }

    /**
     * 开始播放，前面必须设置大类参数
     */
    public void start() {
        if (!checkParams()) {
            return;
        }
        // Runs only after validation passes, so a failed check leaves any current playback
        // running.
        stop();
        isStarting = true;
        mPosition = 0;
        mInnerIndex = 0;
        mCompleteCount = 0;
        // Restarts the time budget from this call, not from setDuration.
        mStartTime = System.currentTimeMillis();
        if (mType == TYPE_SENTENCE) {
            playSentence(mSentences.get(mPosition));
        } else {
            playWord(mWords.get(mPosition));
        }
    }

    /**
     * reset() returns the player to idle, so no completion callback follows for the stopped clip
     * and the loop ends here; any exception sets ERROR.
     */
    public void stop() {
        try {
            setState(State.STOP, "播放停止");
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();

                }
                mPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setState(State.ERROR, "停止播放异常");
        }
    }

    public void pause() {
        // Acts only while audio is actually sounding, so a pause during LOADING or PREPARE does
        // nothing and the pending clip still plays.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mLastPlaySeek = mPlayer.getCurrentPosition();
            setState(State.PAUSE, "暂停播放");
        }
    }

    public void resume() {
        // Works only from PAUSE; it sets PREPARE and then seeks, and onSeekComplete restarts
        // playback and sets PLAYING.
        if (mPlayer != null && !mPlayer.isPlaying() && mState == State.PAUSE) {
            setState(State.PREPARE, "准备从上一次位置播放");
            mPlayer.seekTo(mLastPlaySeek);
        }
    }

    public void setStartListener(Consumer<String> listener) {
        this.mStartListener = listener;
    }

    public void setCompleteListener(Consumer<String> listener) {
        this.mCompleteListener = listener;
    }

    public void setErrorListener(Consumer<String> errorListener) {
        this.mErrorListener = errorListener;
    }

    /**
     * INIT lasts until the first state change; LOADING covers the cache check and download, and
     * PREPARE covers prepareAsync and the seek in resume().
     */
    public enum State {
        INIT, LOADING, PREPARE, PLAYING, PAUSE, STOP, ERROR,
    }
}
