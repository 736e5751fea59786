/*
 * Plays a queue of audio files one after another through a single shared MediaPlayer. Each queue
 * entry is resolved to a local file under a base path and, when downloading is enabled, a missing
 * file is first fetched from a base URL. play() fills the queue and calls playNext, which prepares
 * the current entry asynchronously; onPrepared starts it, and onCompletion advances the index and
 * calls playNext again, until the index passes the end and onPlayFinish fires. Download results
 * return on the main looper through a Handler, which either resumes playNext or reports a load
 * error. The player, listener, stop flag and index are static, so instance and static methods all
 * act on the same state, and stop() or release() drop the singleton so the next getInstance()
 * builds a new one.
 */
package com.dralatro.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayUtils implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "MediaPlayUtils";
    /**
     * Lazily created singleton. stop() and release() clear it, so a later getInstance() runs
     * init() again.
     */
    private static MediaPlayUtils mInstance;

    /**
     * Shared player. It is set to null after release, and getMediaPlay() then recreates it with
     * this object's listeners.
     */
    private static MediaPlayer mMediaPlayer;

    private static DownloadUtils mDownloadUtils;
    private static OnMediaPlayListener mOnMediaPlayListener;
    private String mBasePath = null;
    private String mBaseUrl = null;
    /**
     * When true, a missing local file is downloaded from mBaseUrl before playing. When false, only
     * files already on disk are played.
     */
    private boolean mIsDownload = false;
    private String mTag = null;

    private List<String> mAudioUrls = null;
    /**
     * When true, playNext does nothing, onPrepared does not start prepared audio, and
     * onBufferingUpdate stops the player. Each play() call clears it.
     */
    private static boolean mIsSoundStop = false;
    /**
     * Position of the current entry in mAudioUrls. playNext treats any value at or past the list
     * size as the end of the queue.
     */
    private static int mCurSoundIndex = 0;

    /**
     * 单例实例化方法
     */
    public static MediaPlayUtils getInstance() {
        // The second check under the class lock stops two threads that both pass the first check
        // from each constructing an instance.
        if (mInstance == null) {
            synchronized (MediaPlayUtils.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化方法
     */
    private MediaPlayUtils() {
        init();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion: ");
        // The index is advanced before playNext, so the next entry plays. After the last entry,
        // playNext resets the index to 0 and reports onPlayFinish.
        mCurSoundIndex++;
        playNext();
    }

    /**
     * MediaPlayer.OnErrorListener
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError: what=" + what + "; extra=" + extra);
        mIsSoundStop = true;
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // and the queue does not advance.
        return true;
    }

    /**
     * MediaPlayer.OnPreparedListener
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared: ");
        // prepareAsync can finish after a stop or pause request, so the flag is checked again
        // before starting.
        if (!mIsSoundStop) {
            mp.start();
            if (mOnMediaPlayListener != null) {
                mOnMediaPlayListener.onPlayStart();
            }
        }
    }

    /**
     * MediaPlayer.OnBufferingUpdateListener
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Once a stop has been requested, each buffering update stops the player.
        if (mIsSoundStop) {
            mp.stop();
        }
    }

    private void init() {
        // The player is built only if none exists. The DownloadUtils and its main-looper Handler
        // below are replaced on every init().
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        }
        mDownloadUtils = new DownloadUtils(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // message codes sent by DownloadUtils
                switch (msg.what) {
                // Codes 8193 and 8195 are handled the same way. If the reported URL is the current
                // entry's remote URL, the listener gets onLoadError and mIsDownload is set to
                // true. Messages for any other URL are ignored.
                case 8193:
                    if (mOnMediaPlayListener != null) {
                        if (msg.obj != null) {
                            String url = msg.obj.toString();
                            if (mCurSoundIndex < mAudioUrls.size()) {
                                // The current entry's remote URL is rebuilt exactly as playNext
                                // builds it, so only an exact string match counts: with mBaseUrl
                                // "base" and entry "a.mp3", msg.obj must read "base/a.mp3".
                                String local = mBaseUrl
                                        + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
                                if (local.equals(url)) {
                                    mOnMediaPlayListener.onLoadError(url);
                                    mIsDownload = true;
                                }
                            }
                        }
                    }
                    break;
                case 8194:
                    // Code 8194 for the current entry calls playNext again. The index is
                    // unchanged, so the same entry now finds its file on disk and is prepared. The
                    // message is ignored after a stop request.
                    if (!mIsSoundStop && msg.obj != null) {
                        String url = msg.obj.toString();
                        if (mCurSoundIndex < mAudioUrls.size()) {
                            String local = mBaseUrl
                                    + FileUtils.startWithFileSeparator(mAudioUrls
                                            .get(mCurSoundIndex));
                            if (local.equals(url)) {
                                playNext();
                            }
                        }
                    }
                    break;
                case 8195:
                    if (mOnMediaPlayListener != null) {
                        if (msg.obj != null) {
                            String url = msg.obj.toString();
                            if (mCurSoundIndex < mAudioUrls.size()) {
                                String local = mBaseUrl
                                        + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
                                if (local.equals(url)) {
                                    mOnMediaPlayListener.onLoadError(url);
                                    mIsDownload = true;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        });
        // A new singleton starts unstopped, even if an earlier one left the static flag set.
        mIsSoundStop = false;
    }

    /**
     * play all the sounds
     * @param urls
     */
    public void play(List<String> urls) {
        // The caller's list is stored as is; play(String) later replaces it with a new list and
        // leaves the caller's list untouched.
        mAudioUrls = urls;
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        // Playback starts from the first entry, and the rest follow through onCompletion.
        playNext();
    }

    /**
     * play one sound
     * @param url
     */
    public void play(String url) {
        if (mAudioUrls == null) {
            mAudioUrls = new ArrayList<>();
        }
        // Any earlier queue is replaced by a one-entry list, so the sequence that was playing is
        // abandoned.
        mAudioUrls = new ArrayList<>();
        mAudioUrls.add(url);
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        playNext();
    }

    private void playNext() {
        if (!mIsSoundStop) {
            if (mAudioUrls != null && mAudioUrls.size() > 0
                    && mCurSoundIndex < mAudioUrls.size()) {
                // Each entry is joined to both bases with exactly one '/' between them: mBasePath
                // "/data/snd" and entry "a.mp3" give "/data/snd/a.mp3".
                String path = mBasePath
                        + FileUtils.startWithFileSeparator(mAudioUrls
                                .get(mCurSoundIndex));
                String url = mBaseUrl
                        + FileUtils.startWithFileSeparator(mAudioUrls
                                .get(mCurSoundIndex));
                File f = new File(path);
                // Recreates the player if stop(), stopSound() or release() set it to null.
                getMediaPlay();
                try {
                    // With downloading on, a missing file is fetched first and playback resumes
                    // from the 8194 message. A file already on disk is played directly.
                    if (mIsDownload) {
                        if (!f.exists()) {
                            mDownloadUtils.download(url, path);
                        } else {
                            try {
                                // reset() returns the player to the idle state that setDataSource
                                // needs after earlier playback.
                                mMediaPlayer.reset();
                                mMediaPlayer.setDataSource(path);
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With downloading off, only a file already on disk is prepared. Otherwise
                        // nothing starts and no callback fires.
                        if (f.exists()) {
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(path);
                            mMediaPlayer.prepareAsync();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // A bad path or a player in the wrong state reports onPlayError. A
                    // SecurityException has its own callback.
                    e.printStackTrace();
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onPlayError();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onPlayError();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onSecurityException();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mOnMediaPlayListener != null) {
                        mOnMediaPlayListener.onPlayError();
                    }
                }
            } else {
                // Reached when the index is past the end or the queue is null or empty. The index
                // is reset and onPlayFinish fires.
                mCurSoundIndex = 0;
                if (mOnMediaPlayListener != null) {
                    mOnMediaPlayListener.onPlayFinish();
                }
            }
        }
    }

    /**
     * release the MediaPlayer
     */
    public void stop() {
        // Unlike pause(), this releases the player and drops the singleton, so play() cannot
        // resume it. The static listener is kept.
        mIsSoundStop = true;
        mCurSoundIndex = 0;
        if (mMediaPlayer != null) {
            synchronized (mMediaPlayer) {
                // Stop and release are guarded separately, so a stop that throws still lets
                // release run.
                try {
                    if (mMediaPlayer.isPlaying())
                        mMediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mMediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaPlayer = null;
                mInstance = null;
            }
        }
    }

    /**
     * set the base sound
     * save path
     *
     * @param path
     * @return
     */
    public MediaPlayUtils setBasePath(String path) {
        mBasePath = path;
        return this;
    }

    /**
     * set the base sound
     * down path
     *
     * @param url
     * @return
     */
    public MediaPlayUtils setBaseUrl(String url) {
        mBaseUrl = url;
        return this;
    }

    /**
     * need download ?
     *
     * @param isDownLoad
     * @return
     */
    public MediaPlayUtils setIsDownLoad(boolean isDownLoad) {
        mIsDownload = isDownLoad;
        return this;
    }

    /**
     * set sound tag
     *
     * @param tag
     * @return
     */
    public MediaPlayUtils setPlayTag(String tag) {
        mTag = tag;
        return this;
    }

    /**
     * set the listener
     *
     * @param mediaPlayListener
     * @return
     */
    public MediaPlayUtils setOnMediaPlayListener(
            OnMediaPlayListener mediaPlayListener) {
        mOnMediaPlayListener = mediaPlayListener;
        return this;
    }

    /**
     * resume the playback
     */
    public void play() {
        // Resumes the current player after pause(). It needs a player that has not been released.
        mIsSoundStop = false;
        mMediaPlayer.start();
    }

    public static boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * release the MediaPlayer
     */
    public static void release() {
        // Unlike stop() and stopSound(), this also clears the static listener.
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mOnMediaPlayListener = null;
        mInstance = null;
    }

    /**
     * pause MediaPlay
     */
    public static void pause() {
        // The flag keeps a prepare that is still running from starting. The index and player stay
        // in place, so play() can resume.
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public static synchronized void delayStop() {
        // Stops only while audio is playing and a stop has already been requested through the
        // flag.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (mIsSoundStop) {
                mMediaPlayer.stop();
            }
        }
    }

    /**
     * 停止发音
     */
    public void stopSound() {
        // Releases the player but keeps the singleton and listener. The next playNext rebuilds the
        // player through getMediaPlay().
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            synchronized (mMediaPlayer) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    public static void pauseSound() {
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                synchronized (mMediaPlayer) {
                    mMediaPlayer.pause();
                }
            }
        }
    }

    /**
     * get the MediaPlayer Instance
     *
     * @return the MediaPlayer
     */
    public MediaPlayer getMediaPlay() {
        // Builds a player wired to this object's four listeners when none exists.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        }
        return mMediaPlayer;
    }

    /**
     * set the completion listener
     *
     * @param listener
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        // This replaces the class's own completion handler, so onCompletion no longer advances the
        // queue.
        mMediaPlayer.setOnCompletionListener(listener);
    }

    /**
     * set the error listener
     *
     * @param listener
     */
    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        // This replaces the class's own error handler, so its stop flag and onPlayError call are
        // no longer applied.
        mMediaPlayer.setOnErrorListener(listener);
    }

    private void deleteFileAftenPlayError(File file) {
        // Sets the stop flag, removes the file if it is present, and reports onPlayError.
        mIsSoundStop = true;
        if (file.exists())
            file.delete();
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }
    }

    /**
     * onLoadError receives the remote URL of the current entry. onSecurityException is used only
     * for a SecurityException while loading a file, and onPlayError for other failures.
     */
    public static interface OnMediaPlayListener {
        void onLoadError(String path);
        void onPlayError();
        void onPlayStart();
        void onPlayFinish();
        void onSecurityException();
    }

}
