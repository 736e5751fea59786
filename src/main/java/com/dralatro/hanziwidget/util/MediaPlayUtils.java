/*
 * Plays a queue of relative audio paths in order through one shared MediaPlayer, resolving each
 * against a local base directory and, when downloading is on, fetching missing files from a server
 * base URL first. playNext prepares the current entry asynchronously, onPrepared starts it,
 * onCompletion advances mCurSoundIndex and calls playNext again, and the download handler resumes
 * playNext once the current entry's file arrives. The static mIsSoundStop flag gates each step, so
 * a stop or pause between them keeps later callbacks silent. Base path and URL must be set before
 * playing, since they are joined to entries by string concatenation.
 */
package com.dralatro.hanziwidget.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayUtils implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "MediaPlayUtils";
    private static MediaPlayUtils mInstance = null;
    /**
     * Player, download helper, listener, stop flag and index are static: stop() and release() drop
     * mInstance, and the next getInstance() builds an object whose init creates a player only if
     * none is left and always replaces the download helper.
     */
    private static MediaPlayer mMediaPlayer = null;
    private static DownloadUtils mDownloadUtils = null;
    private static OnMediaPlayListener mOnMediaPlayListener = null;
    private String mBasePath = null;
    private String mBaseUrl = null;
    private static boolean mIsSoundStop = false;
    private static int mCurSoundIndex = 0;
    private boolean mIsDownload = false;
    private String mTag = null;
    private List<String> mAudioUrls = null;

    public static MediaPlayUtils getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayUtils.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayUtils();
                }
            }
        }
        return mInstance;
    }

    private MediaPlayUtils() {
        init();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared: ");
        // A stop or pause that lands between prepareAsync and this callback leaves the prepared
        // track unstarted.
        if (!mIsSoundStop) {
            mp.start();
            if (mOnMediaPlayListener != null) {
                mOnMediaPlayListener.onPlayStart();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mIsSoundStop) {
            mp.stop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError: what=" + what + "; extra=" + extra);
        mIsSoundStop = true;
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and the queue does not advance.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion: ");
        // Once the index passes the last entry, playNext resets it to 0 and reports onPlayFinish.
        mCurSoundIndex++;
        playNext();
    }


    private void init() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);
        }

        // Download results arrive on the main thread with the URL in msg.obj; each case acts only
        // when it equals the current entry's URL, so a file from preDownload or for an entry
        // already passed neither restarts playback nor reports an error.
        mDownloadUtils = new DownloadUtils(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DownloadUtils.DOWNLOAD_SUCCESS:
                        if (!mIsSoundStop && msg.obj != null) {
                            String downUrl = msg.obj.toString();
                            if (mCurSoundIndex < mAudioUrls.size() && (mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(downUrl)) {
                                // playNext now finds the file on disk and prepares it.
                                playNext();
                            }
                        }
                        break;
                    case DownloadUtils.DOWNLOAD_FAIL:
                        if (mOnMediaPlayListener != null && msg.obj != null) {
                            String downUrl = msg.obj.toString();
                            if (mCurSoundIndex < mAudioUrls.size() && (mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(downUrl)) {
                                // Nothing advances the queue after a failed download, so playback
                                // rests at this entry until play is called again.
                                mOnMediaPlayListener.onLoadError(downUrl);
                                mIsDownload = true;
                            }
                        }
                        break;
                    case DownloadUtils.DOWNLOAD_SAVE_FAIL:
                        if (mOnMediaPlayListener != null && msg.obj != null) {
                            String downUrl = msg.obj.toString();
                            if (mCurSoundIndex < mAudioUrls.size() && (mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(downUrl)) {
                                mOnMediaPlayListener.onLoadError(downUrl);
                                mIsDownload = true;
                            }
                        }
                        break;

                }
            }
        });
        mIsSoundStop = false;
    }

    public void play(List<String> audioUrls) {
        // The caller's list is kept, not copied. A later play(String) replaces it with a new list,
        // leaving the caller's list untouched.
        mAudioUrls = audioUrls;
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        playNext();
    }

    /**
     * Replaces any current queue with a fresh one-element list and starts from index 0.
     */
    public void play(String url) {
        if (mAudioUrls == null) {
            mAudioUrls = new ArrayList<>();
        }
        mAudioUrls = new ArrayList<>();
        mAudioUrls.add(url);
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        playNext();
    }

    /**
     * Fetches a file ahead of time only when its local copy is missing, without playing it; a
     * later success message plays it only if it has by then become the current, unstopped entry.
     */
    public void preDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            String localPath = mBasePath + FileUtils.startWithFileSeparator(url);
            String downUrl = mBaseUrl + FileUtils.startWithFileSeparator(url);
            if (localPath != null && !new File(localPath).exists()) {
                mDownloadUtils.download(downUrl, localPath, false);
            }
        }
    }

    private void playNext() {
        if (mIsSoundStop) {
            return;
        }
        // Example: queue ["a.mp3", "b.mp3"], downloading off, only b on disk: index 0 is missing,
        // so the index becomes 1 and b is prepared; when b completes the index becomes 2, this
        // check fails, and the else branch resets it to 0 and reports onPlayFinish. A null or
        // empty queue reports onPlayFinish at once.
        if (mAudioUrls != null && mAudioUrls.size() > 0 && mCurSoundIndex < mAudioUrls.size()) {
            String localPath = mBasePath + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
            String downUrl = mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
            File audioFile = new File(localPath);
            try {
                // With downloading on, a missing file is fetched first, and the handler calls
                // playNext again once it arrives. With downloading off, a missing file is skipped
                // silently: nothing is prepared for it and the next entry is tried.
                if (mIsDownload) {
                    if (!audioFile.exists()) {
                        mDownloadUtils.download(downUrl, localPath);
                    } else {
                        try {
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(localPath);
                            mMediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (audioFile.exists()) {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(localPath);
                        mMediaPlayer.prepareAsync();
                    } else {
                        mCurSoundIndex++;
                        playNext();
                    }
                }
            } catch (IllegalArgumentException e) {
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
            mCurSoundIndex = 0;
            if (mOnMediaPlayListener != null) {
                mOnMediaPlayListener.onPlayFinish();
            }
        }
    }


    /**
     * Each step is guarded so a player in a bad state still gets released, and unlike release()
     * the listener is kept; dropping mInstance makes the next getInstance() rerun init with a
     * fresh player.
     */
    public void stop() {
        mIsSoundStop = true;
        mCurSoundIndex = 0;
        if (mMediaPlayer != null) {
            synchronized (mMediaPlayer) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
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

    // set the media files base path
    public MediaPlayUtils setBasePath(String baseFilePath) {
        mBasePath = TextUtils.isEmpty(baseFilePath) || !baseFilePath.startsWith("file://") ? baseFilePath : FileUtils.startWithFileSeparator(baseFilePath.replaceFirst("file://", ""));
        return this;
    }

    // set the media files server base url
    public MediaPlayUtils setBaseUrl(String baseServerUrl) {
        mBaseUrl = baseServerUrl;
        return this;
    }

    // set if can download when local file is not exist
    public MediaPlayUtils setIsDownLoad(boolean isCanDownLoad) {
        mIsDownload = isCanDownLoad;
        return this;
    }

    public MediaPlayUtils setPlayTag(String tag) {
        mTag = tag;
        return this;
    }

    public MediaPlayUtils setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        mOnMediaPlayListener = onMediaPlayListener;
        return this;
    }


    /**
     * Resumes the player and clears the stop flag so later callbacks run again; it needs a live
     * player, so after stop(), stopSound() or release() one must be recreated first.
     */
    public void play() {
        mIsSoundStop = false;
        mMediaPlayer.start();
    }

    public static boolean isPlaying() {
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    public static void release() {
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
     * Setting the stop flag also keeps a prepare already in flight from starting sound.
     */
    public static void pause() {
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    public static synchronized void delayStop() {
        if(mMediaPlayer != null && mMediaPlayer.isPlaying() && mIsSoundStop) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Releases the player but keeps this instance, so getInstance() returns it without rerunning
     * init; getMediaPlay(), setCompletionListener or setErrorListener must recreate the player
     * before playing again.
     */
    public void stopSound() {
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            synchronized (mMediaPlayer) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    public static void pauseSound() {
        mIsSoundStop = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            synchronized (mMediaPlayer) {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Rebuilds the player with the same stream type and callbacks as init, leaving the download
     * helper as it is.
     */
    public MediaPlayer getMediaPlay() {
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
     * Another listener replaces this instance's onCompletion, so the queue no longer advances by
     * itself.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener l) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        mMediaPlayer.setOnCompletionListener(l);
    }

    /**
     * A custom error listener bypasses onError, so player errors no longer set the stop flag or
     * send onPlayError.
     */
    public void setErrorListener(MediaPlayer.OnErrorListener l) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        mMediaPlayer.setOnErrorListener(l);
    }

    private void deleteFileAftenPlayError(File audioFile) {
        mIsSoundStop = true;
        if (audioFile.exists()) {
            audioFile.delete();
        }
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }
    }

    /**
     * onPlayStart comes from onPrepared, onPlayFinish when the queue runs out, onLoadError when
     * the current entry's download fails, onSecurityException from playNext, and onPlayError from
     * player errors or other playNext failures.
     */
    public interface OnMediaPlayListener {
        void onPlayError();

        void onPlayFinish();

        void onSecurityException();

        void onPlayStart();

        void onLoadError(String url);
    }
}
