/*
 * Plays a sequence of audio items, held as relative paths, on one shared MediaPlayer. Each item
 * comes from a local cache folder, and when downloading is on, a missing file is first fetched
 * from a base URL. play(...) resets the index and calls playNext, which resolves the current entry
 * against mBasePath and mBaseUrl, then either prepares the local file asynchronously or starts a
 * DownloadUtils fetch whose main-thread Handler calls playNext again once the matching file is
 * saved. onPrepared starts playback and onCompletion advances the index, so the list plays through
 * until playNext reports onPlayFinish. The static mIsSoundStop flag, set by stop, pause and error
 * paths, gates the callbacks, while stop, stopSound and release also drop the player and the
 * singleton so the next getInstance builds both again.
 */
package com.dralatro.miediaplayer;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dralatro.general.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述:音频播放，可自动下载下来播放
 */
public class MediaPlayUtils implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {


    private static final String TAG = "MediaPlayUtils";
    /**
     * Cleared by stop, stopSound and release; getInstance then builds a new instance whose
     * instance fields (list, base URL, download flag, tag, download listener) start at their
     * defaults while static fields keep their values.
     */
    private static  MediaPlayUtils mInstance = null;
    /**
     * Static player shared by every instance; init and getMediaPlay create it only when null,
     * registering the calling instance as all four listeners.
     */
    private static MediaPlayer mMediaPlayer = null;
    private List<String> mAudioUrls;
    private String mBaseUrl = null;
    /**
     * Static, so the cache folder set through setBasePath survives a new singleton; getFilePath
     * also reads it.
     */
    private static String mBasePath;
    /**
     * When false, playNext only plays entries whose file already exists locally; when true, a
     * missing file is downloaded first.
     */
    private boolean mIsDownload = false;
    /**
     * Index into mAudioUrls of the item being played or fetched; onCompletion advances it, and
     * each play call, stop and the end-of-list branch in playNext reset it to 0.
     */
    private static int mCurSoundIndex = 0;
    private String mTag = null;

    /**
     * Read by onPrepared, onBufferingUpdate, playNext and the download handler: while true, no new
     * item is started and a prepared one is not started.
     */
    private static boolean mIsSoundStop=false;
    private static OnMediaPlayListener mOnMediaPlayListener;
    private static DownloadUtils mDownloadUtils;
    private static AudioFocusRequest mAudioRequest;

    /**
     * Lazily creates the singleton under a class lock; the constructor runs init, which also sets
     * up the player and the download handler.
     */
    public static MediaPlayUtils getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayUtils.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayUtils();
                }
            }
        }
        // Clears the download listener on every call, so setAudioDownloadListener has to be
        // chained after the getInstance call whose playback it observes.
        mInstance.mAudioDownloadListener=null;
        return mInstance;
    }

    private MediaPlayUtils() {
        init();
    }

    /**
     * Reached after prepareAsync from playNext or playLocalAudio; if stop or pause ran during
     * preparation, the item is not started and onPlayStart is not sent.
     */
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPrepared: ");
        if (!mIsSoundStop) {
            mediaPlayer.start();
            if (mOnMediaPlayListener != null) {
                mOnMediaPlayListener.onPlayStart();
            }
        }
    }

    /**
     * Acts only through the stop flag: a buffering update that arrives after stop or pause halts
     * the player.
     */
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        if (mIsSoundStop) {
            mediaPlayer.stop();
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion and the list does not advance; the stop flag stays set until a play call clears
     * it.
     */
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.d(TAG, "onError: what=" + i + "; extra=" + i1);
        mIsSoundStop = true;
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onCompletion: ");
        // Advancing before playNext chains the list: with three entries, finishing index 2 makes
        // it 3, which playNext treats as the end, resetting to 0 and reporting onPlayFinish.
        mCurSoundIndex++;
        playNext();
    }


    /**
     * 初始化播放器
     */
    private void init() {
        // Creates the player only when none exists; when one survives, its listeners still point
        // at the instance that created it.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置一下公放
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);

        }

        // A new DownloadUtils is made for each instance, and its Handler runs on the main looper,
        // so result handling and the playNext it triggers run on the main thread.
        mDownloadUtils = new DownloadUtils(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case DownloadUtils.DOWNLOAD_SUCCESS:
                        // A finished download continues playback only while not stopped.
                        if (!mIsSoundStop && msg.obj != null) {
                            String url = msg.obj.toString();
                            // Stale results are ignored: the message URL must equal the URL built
                            // from the current entry, and the bounds check keeps get from running
                            // past a list that has finished or been replaced.
                            if (mCurSoundIndex >= mAudioUrls.size() ||
                                    !(mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(url)) {
                                return;
                            }
                            // The file now exists, so this playNext call prepares it instead of
                            // downloading again.
                            playNext();
                        }
                        break;
                    case DownloadUtils.DOWNLOAD_FAIL:
                        // Failures are reported only when a listener is set and the URL still
                        // matches the current entry; the index does not advance, so the list waits
                        // for a new play call.
                        if (mOnMediaPlayListener != null && msg.obj != null) {
                            String url = msg.obj.toString();
                            if (mCurSoundIndex >= mAudioUrls.size() ||
                                    !(mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(url)) {
                                return;
                            }
                            mOnMediaPlayListener.onLoadError(url);
                            // With this set, a later playNext on this instance fetches any missing
                            // file again.
                            mIsDownload = true;
                        }
                        break;
                    // A save failure is handled the same way as a download failure.
                    case DownloadUtils.DOWNLOAD_SAVE_FAIL:
                        if (mOnMediaPlayListener != null && msg.obj != null) {
                            String url = msg.obj.toString();
                            if (mCurSoundIndex >= mAudioUrls.size() ||
                                    !(mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex))).equals(url)) {
                                return;
                            }
                            mOnMediaPlayListener.onLoadError(url);
                            mIsDownload = true;
                        }
                        break;
                }
            }
        });
        // Clears the stop flag so a fresh instance built after stop or release can play again.
        mIsSoundStop = false;
    }

    /**
     * 设置要播放的音频文件的url
     *
     * @param audioUrls
     */
    public void play(List<String> audioUrls) {
        // The caller's list is kept as it is, not copied. A later play(String) replaces it with a
        // new list object.
        mAudioUrls = audioUrls;
        // Clearing the flag and index before playNext restarts the list from its first entry, even
        // after stop or pause.
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        playNext();

    }

    public void play(String audioUrl) {
        // AudioFocusRequest exists from API 26, and focus is requested only above that level; the
        // result is only logged, and playback goes on either way.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            final boolean requestResult = requestAudioFocus();
            if (!requestResult) {
                Log.v("zqx","zqx__MediaPlayUtils__play__audioUrl__return");
            }
        }
        Log.v("zqx","zqx__MediaPlayUtils__play__audioUrl");

        if (mAudioUrls == null) {
            mAudioUrls = new ArrayList<>();
        }
        // This replaces whatever list is held, leaving one passed earlier to play(List) untouched.
        mAudioUrls = new ArrayList<>();
        mAudioUrls.add(audioUrl);
        mIsSoundStop = false;
        mCurSoundIndex = 0;
        playNext();
    }

    /**
     * Resolves the current entry twice: mBasePath gives the local cache file, and mBaseUrl gives
     * the remote address, which also serves as the key the download handler compares against.
     */
    private void playNext() {
        if (!mIsSoundStop) {
            // An empty or missing list, or an index past the end, resets the index and reports
            // onPlayFinish; this is how the end of a list is signalled after the last
            // onCompletion.
            if (mAudioUrls == null || mAudioUrls.size() <= 0 ||
                    mCurSoundIndex >= mAudioUrls.size()) {
                mCurSoundIndex = 0;
                if (mOnMediaPlayListener != null) {
                    mOnMediaPlayListener.onPlayFinish();
                }
                return;
            }
            String filePath = mBasePath + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
            String url = mBaseUrl + FileUtils.startWithFileSeparator(mAudioUrls.get(mCurSoundIndex));
            File file = new File(filePath);
            // The download listener hears of any file already on disk before it is played, whether
            // it was just fetched or cached earlier.
            if (mAudioDownloadListener!= null && file.exists()) {
                mAudioDownloadListener.onAudioDownloadFinish(filePath);
            }
            try {
                // With downloading on, a missing file starts a fetch and playback resumes from the
                // handler; an existing file is prepared at once.
                if (mIsDownload) {
                    if (!file.exists()) {
                        mDownloadUtils.download(url, filePath);
                    } else {
                        try {
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(filePath);
                            mMediaPlayer.prepareAsync();//要求用异步方式
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With downloading off, a missing file leads to nothing further: no prepare,
                    // no callback, and the index stays where it is.
                    if(file.exists()){
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(filePath);
                        mMediaPlayer.prepareAsync();//要求用异步方式
                    }
                }
            } catch (IllegalArgumentException e) {
                // A bad data source or player state is reported as a play error, while a
                // SecurityException gets its own callback.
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
            } catch (Exception e) {
                // Any other exception is only printed, and the listener is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays one absolute file path outside the list. It empties mAudioUrls, so when this file
     * completes, onCompletion moves the index to 1 and playNext ends the run with onPlayFinish.
     */
    public void playLocalAudio(String videoPath) {
        // While the stop flag is set, nothing is played and onPlayFinish is reported at once;
        // after pause, the flag stays set until a play method clears it.
        if (!mIsSoundStop) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                final boolean requestResult = requestAudioFocus();
                if (!requestResult) {
                    Log.v("zqx","zqx__MediaPlayUtils__playLocalAudio__return");
                }
            }
            Log.v("zqx","zqx__MediaPlayUtils__playLocalAudio");
            mAudioUrls = new ArrayList<>();
            mCurSoundIndex = 0;

            File file = new File(videoPath);
            if (mAudioDownloadListener!= null && file.exists()) {
                mAudioDownloadListener.onAudioDownloadFinish(videoPath);
            }
            try {
                if (file.exists()) {
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(videoPath);
                    mMediaPlayer.prepareAsync();//要求用异步方式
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mCurSoundIndex = 0;
            if (mOnMediaPlayListener != null) {
                mOnMediaPlayListener.onPlayFinish();
            }
        }

    }

    /**
     * Full teardown: sets the stop flag, rewinds the index, releases the player and drops the
     * singleton, so the next getInstance starts over with a new instance and player.
     */
    public void stop() {
        mIsSoundStop = true;
        mCurSoundIndex = 0;
        if (mMediaPlayer != null) {
            synchronized (mMediaPlayer) {
                // Stop and release sit in separate try blocks, so the player is still released and
                // nulled when isPlaying or stop throws in its current state.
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

    public MediaPlayUtils setBasePath(String basePath) {
        if (!TextUtils.isEmpty(basePath) && basePath.startsWith("file://")) {
            basePath = FileUtils.startWithFileSeparator(basePath.replaceFirst("file://", ""));
        }
        mBasePath = basePath;
        return this;
    }

    public MediaPlayUtils setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public MediaPlayUtils setIsDownLoad(boolean isDown) {
        mIsDownload = isDown;
        return this;
    }

    /**
     * The tag is only stored for callers to read back; playback does not use it.
     */
    public MediaPlayUtils setPlayTag(String playTag) {
        mTag = playTag;
        return this;
    }

    public String getPlayTag() {
        return mTag;
    }

    public MediaPlayUtils setOnMediaPlayListener(OnMediaPlayListener onMediaPlayListener) {
        mOnMediaPlayListener = onMediaPlayListener;
        return this;
    }

    /**
     * Clears the stop flag and starts the current player directly, as after pause or pauseSound;
     * nothing is prepared here.
     */
    public void play() {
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
     * Static teardown that, unlike stop, also drops the play listener.
     */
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
     * Sets the stop flag so the callbacks do not advance, and pauses only if playing; the player
     * and index are kept for play() to resume.
     */
    public static void pause() {
        mIsSoundStop = true;
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    /**
     * Stops only when the stop flag was already set and the player is still playing, so it has no
     * effect once a play call has cleared the flag.
     */
    public synchronized static void delayStop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                if (mIsSoundStop) {
                    mMediaPlayer.stop();
                }
            }
        }
    }

    /**
     * Unlike stop, this keeps the index. The player is released and cleared, and the singleton is
     * dropped.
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
        mInstance = null;
    }

    /**
     * Same as pause, except that the pause call holds the player's lock, as stop and stopSound do.
     */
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
     * Recreates the player on demand with the same setup as init, wiring its callbacks to the
     * instance this is called on.
     */
    public MediaPlayer getMediaPlay() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            //设置一下公放
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnCompletionListener(this);

        }
        return mMediaPlayer;
    }

    /**
     * Replaces this class as the completion listener, so onCompletion no longer advances the list
     * on this player until it is recreated.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        mMediaPlayer.setOnCompletionListener(listener);
    }

    /**
     * Replaces onError, so its stop flag and onPlayError report no longer run for this player's
     * errors.
     */
    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        if (mMediaPlayer == null) {
            getMediaPlay();
        }
        mMediaPlayer.setOnErrorListener(listener);
    }

    /**
     * Sets the stop flag, removes the given file if present, and reports a play error.
     */
    private void deleteFileAftenPlayError(File file) {
        mIsSoundStop = true;
        if (file.exists()) {
            file.delete();
        }
        if (mOnMediaPlayListener != null) {
            mOnMediaPlayListener.onPlayError();
        }
    }

    /**
     * Returns true only when the path is an existing regular file and delete succeeds; directories
     * and missing paths give false.
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.isFile()) {
                if (file.exists()) {
                    return file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends a separator, then removes files and subfolders depth first, stopping at the first
     * failure; the folder itself is deleted only if all its contents were. A null listing or any
     * other exception is caught and gives false.
     */
    public static boolean deleteDirectory(String filePath) {
        try {
            if (!filePath.endsWith(File.separator)) {
                filePath += File.separator;
            }
            File dirFile = new File(filePath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            boolean flag = true;
            File[] files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) {
                return false;
            }
            return dirFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据路径删除指定的目录或文件
     * @param filePath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deleteFolder(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            } else {
                if (file.isFile()) {
                    // 为文件时调用删除文件方法
                    return deleteFile(filePath);
                } else {
                    // 为目录时调用删除目录方法
                    return deleteDirectory(filePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the same local path that playNext uses for an entry, so callers can check the cache
     * for a relative URL.
     */
    public static String getFilePath(String url) {
        return mBasePath + FileUtils.startWithFileSeparator(url);
    }


    /**
     * Called from the player callbacks, the download handler and the play methods; onLoadError
     * carries the full remote URL.
     */
    public interface OnMediaPlayListener {
        void onPlayError();

        void onLoadError(String url);

        void onPlayFinish();

        void onSecurityException();

        void onPlayStart();
    }

    /**
     * An instance field, so a new singleton starts without it, and getInstance also clears it.
     */
    AudioDownloadListener mAudioDownloadListener;
    public interface AudioDownloadListener {
        void onAudioDownloadFinish(String path);
    }
    public MediaPlayUtils setAudioDownloadListener(AudioDownloadListener audioDownloadListener) {

        mAudioDownloadListener = audioDownloadListener;
        Log.v("zqx","zqx__MediaPlayUtils__WordLetterPhonemePositionActivity__setAudioDownloadListener__mAudioDownloadListener = "+mAudioDownloadListener+"__mInstance= "+mInstance);
        return this;
    }


    // 请求音频焦点，成功时返回 true
    private static boolean requestAudioFocus() {
        // Uses the application context from BaseApplication, so no caller context is needed.
        AudioManager mAudioManager = (AudioManager) BaseApplication.getInstance()
                .getSystemService(Context.AUDIO_SERVICE);

        // One request is built lazily and reused for every later call; its focus listener only
        // logs a loss and does not pause playback.
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusChange -> {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            Log.v("zqx","zqx__MediaPlayUtils__mAudioRequest__AUDIOFOCUS_LOSS");
                        }
                    })
                    .build();

        }

        final int requestAudio = mAudioManager.requestAudioFocus(mAudioRequest);

        // Delayed or failed focus both give false.
        return requestAudio == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
