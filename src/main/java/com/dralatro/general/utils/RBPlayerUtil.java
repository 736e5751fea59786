/*
 * Wraps one shared MediaPlayer that plays a local file, a Uri, or a queue of files in order, with
 * optional audio focus handling. getInstance builds the singleton and its player lazily.
 * createPlayer installs internal prepared, completion and error handlers: these start playback,
 * advance mNeedPlayItems, and stop on error, unless the caller has supplied a listener of its own.
 * A file queue plays as follows: playNext takes the head, startPlay(String) prepares it
 * asynchronously, and onPlayerCompletion calls playNext again until the queue is empty. Each start
 * path first stops and resets the player, because setDataSource needs the idle state that reset
 * gives.
 */
package com.dralatro.general.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.eventbus.RBMediaPlayerLossFocus;

import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;

public class RBPlayerUtil {

    public static final String TAG = "com.dralatro.general.utils.RBPlayerUtil";

    private static RBPlayerUtil INSTANCE;

    /**
     * Not synchronized, so two threads making the first call at once could each build a player.
     */
    public static RBPlayerUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RBPlayerUtil();
            INSTANCE.createPlayer();
        }
        return INSTANCE;
    }

    /**
     * Read inside the audio focus callback. When true, a focus loss still posts the event but
     * playback continues.
     */
    private volatile boolean isFocusPlay = false;

    /**
     * Holds the file paths waiting behind the one now playing. LinkedBlockingDeque rejects null
     * elements, so a list containing null makes addAll throw.
     */
    private Queue<String> mNeedPlayItems = new LinkedBlockingDeque<>();

    @TargetApi(Build.VERSION_CODES.O)
    private boolean requestAudioFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            AudioManager audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioRequest == null) {
                mAudioRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setOnAudioFocusChangeListener(focusChange -> {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // Posted on every permanent loss, whether or not playback is then stopped.
                        // Other focus changes are ignored.
                        EventBus.getDefault().post(new RBMediaPlayerLossFocus());
                        if (isFocusPlay) {
                            Logger.i(TAG + "requestAudioFocus: 强制播放模式，失去焦点任然播放！");
                        } else {
                            Logger.i(TAG + "requestAudioFocus: 失去焦点，停止播放");
                            stopPlay();
                        }
                    }
                }).build();
            }
            int res = audioManager.requestAudioFocus(mAudioRequest);
            Logger.i(TAG + "requestAudioFocus: " + res);
            return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            return true;
        }
    }

    private MediaPlayer mPlayer;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private MediaPlayer.OnErrorListener mErrorListener;

    private AudioFocusRequest mAudioRequest;

    /**
     * 重新播放一个文件
     *
     * @param filepath 文件路径
     */
    public void startPlay(String filepath) {
        if (mPlayer == null) {
            createPlayer();
        }
        // Clearing here means a direct call drops any pending list. playNext relies on this and
        // restores the remainder after the call.
        mNeedPlayItems.clear();
        stopPlay();
        // Focus is requested only when SDK_INT is above 26. If it is refused, nothing is prepared
        // and the player stays reset.
        if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()) {
            return;
        }
        try {
            File file = new File(filepath);
            // A missing file is skipped silently, with no toast and no completion callback, so a
            // queue does not advance past that entry.
            if (file.exists()) {
                mPlayer.setDataSource(filepath);
                mPlayer.setVolume(1, 1);
                // Playback starts later, in the prepared handler, not here.
                mPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("播放异常：" + e.getMessage());
        }
    }

    /**
     * 重新播放一组文件，按顺序依次播放
     *
     * @param filepaths 一组文件路径
     */
    public void startPlay(List<String> filepaths) {
        // An empty list returns early and leaves the current playback and queue untouched. A null
        // list throws.
        if (filepaths.isEmpty()) {
            Logger.i("传入的待播放列表为空");
            return;
        }
        mNeedPlayItems.clear();
        // Example: with [a, b, c], playNext plays a and leaves [b, c]. Each completion takes the
        // next item, and after c finishes the completion listener runs, or the player stops.
        mNeedPlayItems.addAll(filepaths);
        playNext();
    }

    /**
     * 指定一个Uri进行播放
     * @param uri 需要播放的uri
     */
    public void startPlay(Uri uri) {
        // Unlike the file overload, this does not clear mNeedPlayItems, so a pending queue resumes
        // after this Uri completes.
        stopPlay();
        if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()) {
            return;
        }
        if (mPlayer == null) {
            createPlayer();
        }
        try {
            mPlayer.setDataSource(BaseApplication.getInstance().getApplicationContext(), uri);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortTip("播放异常：" + e.getMessage());
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.pause();
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.start();
    }

    /**
     * 停止播放并重置播放器
     */
    public void stopPlay() {
        try {
            if (mPlayer != null) {
                // stop is guarded because it is only valid in the started or paused states. reset
                // then returns the player to idle from any state.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds from MediaPlayer. Returns 0 when no player exists or the call throws.
     */
    public long getDuration() {
        try {
            if (mPlayer != null) {
                return mPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 已废弃，不再生效
     * @param speed 速度
     */
    @Deprecated
    public void setPlaySpeed(float speed) {
        Logger.i(TAG + "setPlaySpeed Deprecated");
    }

    /**
     * 已废弃，始终返回1
     * @return 播放速度
     */
    @Deprecated
    public float getPlaySpeed() {
        Logger.i(TAG + "getPlaySpeed Deprecated");
        return 1;
    }

    /**
     * 释放资源
     */
    private void releasePlayer() {
        // After release the field is null, and the methods that check for null call createPlayer
        // to build a new player.
        Logger.e(TAG + "elaSoundRelease: 释放");
        try {
            if (this.mPlayer != null) {
                if (this.mPlayer.isPlaying()) {
                    this.mPlayer.stop();
                }
                this.mPlayer.reset();
                this.mPlayer.release();
                this.mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建播放器
     */
    private void createPlayer() {
        this.mPlayer = new MediaPlayer();
        // The wrapper starts playback itself only while no caller listener is stored. Once one is
        // stored, starting playback is the caller's job.
        this.mPlayer.setOnPreparedListener(mp -> {
            try {
                if (this.mPreparedListener == null) {
                    this.mPlayer.start();
                } else {
                    this.mPreparedListener.onPrepared(mp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG + "onPrepared: Exception！");
            }
        });
        this.mPlayer.setOnCompletionListener(this::onPlayerCompletion);
        // Returning true marks the error as handled, so MediaPlayer does not follow up with the
        // completion handler and the queue does not advance.
        this.mPlayer.setOnErrorListener((mp, what, extra) -> {
            try {
                if (this.mErrorListener == null) {
                    this.mPlayer.stop();
                } else {
                    this.mErrorListener.onError(mp, what, extra);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(TAG + "onError: Exception！");
            }
            return true;
        });
        mPlayer.reset();
    }

    private void onPlayerCompletion(MediaPlayer mp) {
        try {
            // A non-empty queue always advances before the caller's completion listener is
            // consulted, so that listener fires once, after the last item.
            if (!mNeedPlayItems.isEmpty()) {
                playNext();
            } else {
                if (this.mCompletionListener == null) {
                    this.mPlayer.stop();
                } else {
                    this.mCompletionListener.onCompletion(mp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG + "onCompletion: Exception！");
        }
    }

    private void playNext() {
        // The remainder is copied before startPlay clears the queue and re-added afterwards, which
        // keeps the original order.
        String next = mNeedPlayItems.poll();
        Queue<String> rest = new LinkedBlockingDeque<>(mNeedPlayItems);
        startPlay(next);
        mNeedPlayItems.addAll(rest);
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        if (this.mPlayer == null) {
            createPlayer();
        }
        this.mPreparedListener = preparedListener;
        // The caller's listener replaces the internal prepared handler on the player. The
        // automatic start and its exception catch no longer run, so the listener must call start
        // itself.
        this.mPlayer.setOnPreparedListener(preparedListener);
    }

    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        if (this.mPlayer == null) {
            createPlayer();
        }
        this.mCompletionListener = completionListener;
        // The internal completion handler that polls mNeedPlayItems stays installed and delegates
        // to the caller's listener once the queue is empty.
        this.mPlayer.setOnCompletionListener(this::onPlayerCompletion);
    }

    public final void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        if (this.mPlayer == null) {
            createPlayer();
        }
        this.mErrorListener = errorListener;
        // The caller's listener is installed directly, so its return value decides whether
        // MediaPlayer follows up with completion.
        this.mPlayer.setOnErrorListener(errorListener);
    }

    public boolean isPlaying() {
        return this.mPlayer != null && this.mPlayer.isPlaying();
    }

    public void removeCompletionListener() {
        if (this.mPlayer != null) {
            // Only the stored listener is cleared; the internal completion handler stays, so an
            // empty queue now ends with stop. With no player this does nothing.
            mCompletionListener = null;
        }
    }

    public void removeAllListeners() {
        if (this.mPlayer != null) {
            // The internal handlers are detached too, so prepared media no longer starts
            // automatically and queues stop advancing until the setters install handlers again.
            this.mPlayer.setOnPreparedListener(null);
            this.mPlayer.setOnCompletionListener(null);
            this.mPlayer.setOnErrorListener(null);

            this.mErrorListener = null;
            this.mCompletionListener = null;
            this.mPreparedListener = null;
        }
    }

    public int getCurrentPosition() {
        // Positions are in milliseconds; this returns 0 before any player exists.
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    public void seekTo(long seek) {
        if (mPlayer == null) {
            return;
        }
        // SEEK_CLOSEST, available from API 26, seeks to the nearest frame rather than a sync
        // point. Older levels take an int, so values beyond Integer.MAX_VALUE wrap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mPlayer.seekTo(seek, MediaPlayer.SEEK_CLOSEST);
        } else {
            mPlayer.seekTo((int) seek);
        }
    }

    /**
     * 是否需要在失焦的条件下播放
     * NOTE: 谨慎使用
     * @param focus 是
     */
    public void setFocusPlay(boolean focus) {
        isFocusPlay = focus;
    }
}
