// Stand-in for the Aliyun VOD player 3.x SDK (not the vendor's code), written from the app's calls.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.alivc.player.AliyunErrorCode;

import java.util.Collections;

/**
 * The VOD player, backed by android.media.MediaPlayer. Local files, content uris and http(s) URLs
 * (AliyunLocalSource) play, and vid + PlayAuth sources play the video address their auth carries
 * (a token that can't be read ends in an error). Listener calls arrive on the main thread.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {
    private static final String TAG = "AliyunVodPlayer";
    /** A local/URL source has one rendition, the original one. */
    private static final String ORIGINAL_QUALITY = "OD";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private PlayerState mState = PlayerState.Idle;
    private AliyunLocalSource mSource;
    /** What getMediaInfo().getVideoId() reports: the vid of a PlayAuth source, else the path or URL. */
    private String mVideoId;
    private AliyunMediaInfo mMediaInfo;
    private SurfaceHolder mHolder;
    private VideoScalingMode mScalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private float mSpeed = 1f;
    private boolean mMute;
    private boolean mPreparing;
    private boolean mStartWhenPrepared;
    private boolean mFirstFrameSent;
    private boolean mLoading;
    private int mBufferPercent = -1;
    private boolean mLogEnabled;
    // Cache settings are kept; MediaPlayer streams without a disk cache of its own.
    private boolean mCacheEnabled;
    private String mCacheDir;

    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnTimeExpiredErrorListener mOnTimeExpiredErrorListener;
    private OnLoadingListener mOnLoadingListener;
    private OnChangeQualityListener mOnChangeQualityListener;

    public AliyunVodPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> onPlatformPrepared());
        mPlayer.setOnCompletionListener(mp -> {
            // MediaPlayer keeps the media after the end; start() or replay() plays it again.
            mState = PlayerState.Paused;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPreparing = false;
            mState = PlayerState.Error;
            AliyunErrorCode code = toErrorCode(extra);
            log("error what=" + what + " extra=" + extra + " -> " + code);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(code.getCode(), extra, code.getDescription() + " (" + what + "," + extra + ")");
            }
            return true;
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                sendFirstFrame();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                loadStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                loadEnd();
            }
            return false;
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            mBufferPercent = percent;
            if (mLoading && mOnLoadingListener != null) {
                mOnLoadingListener.onLoadProgress(percent);
            }
        });
    }

    /**
     * This stub returns fixed text, unlike the SDK, whose getSDKVersion reports the version of its
     * player library.
     */
    public static String getSDKVersion() {
        return "3.x stand-in (android.media.MediaPlayer)";
    }

    // ---- sources ----

    public void prepareAsync(AliyunLocalSource source) {
        mSource = source;
        mVideoId = source != null ? source.getSource() : null;
        mStartWhenPrepared = false;
        openSource();
    }

    /**
     * This stub reads the video address out of the play auth itself and never contacts the VOD
     * service, unlike the SDK, which sends the vid and play auth to the VOD service to get the
     * play info.
     */
    public void prepareAsync(AliyunPlayAuth playAuth) {
        String url = playAuth != null ? playAuth.getPlayUrl() : null;
        mStartWhenPrepared = false;
        if (url != null) {
            AliyunLocalSource.AliyunLocalSourceBuilder builder = new AliyunLocalSource.AliyunLocalSourceBuilder();
            builder.setSource(url);
            mSource = builder.build();
            mVideoId = playAuth.getVid();
            openSource();
            return;
        }
        mSource = null;
        mVideoId = null;
        mMediaInfo = null;
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mPreparing = false;
        mState = PlayerState.Error;
        log("vid + PlayAuth source: the play auth carries no video address");
        mHandler.post(() -> {
            if (mOnErrorListener != null) {
                AliyunErrorCode code = AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR;
                mOnErrorListener.onError(code.getCode(), 0, code.getDescription() + ": the play auth can't be read");
            }
        });
    }

    private void openSource() {
        if (mPlayer == null || mSource == null) {
            return;
        }
        mPlayer.reset();
        mState = PlayerState.Idle;
        mMediaInfo = null;
        mFirstFrameSent = false;
        mBufferPercent = -1;
        String path = mSource.getSource();
        try {
            if (path.startsWith("content:") || path.startsWith("android.resource:")) {
                mPlayer.setDataSource(mContext, Uri.parse(path));
            } else {
                mPlayer.setDataSource(path);
            }
            if (mHolder != null) {
                mPlayer.setDisplay(mHolder);
            }
            applyVolume();
            mPreparing = true;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            mPreparing = false;
            mState = PlayerState.Error;
            log("cannot open " + path + ": " + e);
            mHandler.post(() -> {
                if (mOnErrorListener != null) {
                    AliyunErrorCode code = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                    mOnErrorListener.onError(code.getCode(), 0, code.getDescription() + ": " + e.getMessage());
                }
            });
            return;
        }
        loadStart();
    }

    private void onPlatformPrepared() {
        mPreparing = false;
        mState = PlayerState.Prepared;
        mMediaInfo = new AliyunMediaInfo(mVideoId, Collections.singletonList(ORIGINAL_QUALITY));
        applyScalingMode();
        loadEnd();
        if (mStartWhenPrepared) {
            mStartWhenPrepared = false;
            start();
        } else if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
    }

    // ---- playback control ----

    public void start() {
        if (mPlayer == null) {
            return;
        }
        if (mState != PlayerState.Prepared && mState != PlayerState.Paused && mState != PlayerState.Started) {
            log("start ignored in state " + mState);
            return;
        }
        mPlayer.start();
        mState = PlayerState.Started;
        applySpeed();
        // Media without a picture never reports a rendered frame: playback starting is its first frame.
        if (!mFirstFrameSent && mPlayer.getVideoWidth() == 0 && mPlayer.getVideoHeight() == 0) {
            mHandler.post(this::sendFirstFrame);
        }
    }

    public void pause() {
        if (mPlayer != null && mState == PlayerState.Started) {
            mPlayer.pause();
            mState = PlayerState.Paused;
        }
    }

    public void resume() {
        if (mState == PlayerState.Paused) {
            start();
        }
    }

    public void stop() {
        if (mPlayer == null) {
            return;
        }
        mStartWhenPrepared = false;
        if (mPreparing) {
            // A prepare still running is dropped; its onPrepared never arrives.
            mPlayer.reset();
            mPreparing = false;
            mState = PlayerState.Stopped;
            loadEnd();
        } else if (isLoaded()) {
            mPlayer.stop();
            mState = PlayerState.Stopped;
        }
    }

    /** Plays the current source again from the start. */
    public void replay() {
        if (mPlayer == null || mSource == null) {
            return;
        }
        if (mState == PlayerState.Prepared || mState == PlayerState.Started || mState == PlayerState.Paused) {
            mPlayer.seekTo(0);
            mFirstFrameSent = false;
            start();
            mHandler.post(this::sendFirstFrame);
        } else {
            openSource();
            mStartWhenPrepared = true;
        }
    }

    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        mPreparing = false;
        mStartWhenPrepared = false;
        mSource = null;
        mMediaInfo = null;
        mState = PlayerState.Idle;
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mPreparing = false;
        mSource = null;
        mMediaInfo = null;
        mHolder = null;
        mState = PlayerState.Idle;
    }

    public void seekTo(int positionMs) {
        if (mPlayer != null && (mState == PlayerState.Prepared || mState == PlayerState.Started
                || mState == PlayerState.Paused)) {
            mPlayer.seekTo(positionMs);
        }
    }

    /**
     * This stub has only the single OD rendition, so any other quality fails; the SDK switches
     * among the renditions the VOD service lists for a vid source.
     */
    public void changeQuality(String quality) {
        String current = getCurrentQuality();
        mHandler.post(() -> {
            if (mOnChangeQualityListener == null) {
                return;
            }
            if (mMediaInfo != null && current.equalsIgnoreCase(quality)) {
                mOnChangeQualityListener.onChangeQualitySuccess(quality);
            } else {
                AliyunErrorCode code = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                mOnChangeQualityListener.onChangeQualityFail(code.getCode(),
                        "the source has no rendition " + quality + " (only " + ORIGINAL_QUALITY + ")");
            }
        });
    }

    // ---- state ----

    public PlayerState getPlayerState() {
        return mState;
    }

    public AliyunMediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public String getCurrentQuality() {
        return mMediaInfo != null ? ORIGINAL_QUALITY : "";
    }

    public long getCurrentPosition() {
        return isLoaded() ? mPlayer.getCurrentPosition() : 0;
    }

    /** The playback clock in ms; a single local/URL source has no other clock than its position. */
    public long getCurrentTime() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return isLoaded() ? mPlayer.getDuration() : 0;
    }

    /** How far the media is loaded, in ms. A local source is loaded whole. */
    public int getBufferingPosition() {
        int duration = (int) getDuration();
        if (mBufferPercent < 0) {
            return isNetworkSource() ? 0 : duration;
        }
        return (int) ((long) duration * mBufferPercent / 100);
    }

    public int getVideoWidth() {
        return isLoaded() ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return isLoaded() ? mPlayer.getVideoHeight() : 0;
    }

    /** Volume in percent: 0 while muted, else 100. */
    public int getVolume() {
        return mMute ? 0 : 100;
    }

    // ---- settings ----

    public void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
            applyScalingMode();
        }
    }

    public void surfaceChanged() {
        applyScalingMode();
    }

    public void setMuteMode(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public void setPlaySpeed(float speed) {
        mSpeed = speed;
        if (mState == PlayerState.Started) {
            applySpeed();
        }
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        mScalingMode = mode;
        applyScalingMode();
    }

    /**
     * This stub only stores and logs these settings, unlike the SDK, which caches played media in
     * the given directory within the time and size limits.
     */
    public void setPlayingCache(boolean enable, String dir, int maxDurationSec, int maxSizeMB) {
        mCacheEnabled = enable;
        mCacheDir = dir;
        log("playing cache " + (enable ? "on" : "off") + " dir=" + dir + " (" + maxDurationSec + " s, "
                + maxSizeMB + " MB); MediaPlayer keeps no disk cache");
    }

    public void enableNativeLog() {
        mLogEnabled = true;
    }

    public void disableNativeLog() {
        mLogEnabled = false;
    }

    // ---- listeners ----

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /** The play auths of the VOD stand-in don't expire. */
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        // This stub stores the listener but never calls it, unlike the SDK, which calls it when a
        // play auth has expired.
        mOnTimeExpiredErrorListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        mOnChangeQualityListener = listener;
    }

    // ---- helpers ----

    /** The platform player holds prepared media (its position and duration can be read). */
    private boolean isLoaded() {
        return mPlayer != null && !mPreparing && (mState == PlayerState.Prepared || mState == PlayerState.Started
                || mState == PlayerState.Paused || mState == PlayerState.Stopped);
    }

    private boolean isNetworkSource() {
        return mSource != null && mSource.getSource() != null && mSource.getSource().contains("://")
                && !mSource.getSource().startsWith("file://");
    }

    private void sendFirstFrame() {
        if (mFirstFrameSent || mState != PlayerState.Started) {
            return;
        }
        mFirstFrameSent = true;
        if (mOnFirstFrameStartListener != null) {
            mOnFirstFrameStartListener.onFirstFrameStart();
        }
    }

    private void loadStart() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadStart();
        }
    }

    private void loadEnd() {
        if (!mLoading) {
            return;
        }
        mLoading = false;
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadEnd();
        }
    }

    private void applyVolume() {
        if (mPlayer != null && mState != PlayerState.Error) {
            float volume = mMute ? 0f : 1f;
            mPlayer.setVolume(volume, volume);
        }
    }

    private void applySpeed() {
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        } catch (RuntimeException e) {
            log("speed " + mSpeed + " not applied: " + e);
        }
    }

    private void applyScalingMode() {
        if (mPlayer == null || mHolder == null || !isLoaded()) {
            return;
        }
        try {
            mPlayer.setVideoScalingMode(mScalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (RuntimeException e) {
            log("scaling mode not applied: " + e);
        }
    }

    private static AliyunErrorCode toErrorCode(int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
            case MediaPlayer.MEDIA_ERROR_IO:
                return AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED;
            default:
                return AliyunErrorCode.ALIVC_ERR_DATA_ERROR;
        }
    }

    private void log(String message) {
        if (mLogEnabled) {
            Log.d(TAG, message);
        }
    }
}
