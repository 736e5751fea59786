/*
 * Plays app voice audio through a shared MediaPlayer and SoundPool held in static fields, so only
 * one voice plays at a time. playMusic and playMusicWithTip call stopVoice first, and the
 * SoundPool methods release any earlier pool before building a new one. playMusic prepares
 * asynchronously, reports through OnPlayStateListener, and runs a one-second Timer that gives up
 * if preparation takes too long. downloadFileAndPlayMusic downloads the file first and falls back
 * to the remote URL if the download fails. Above API 26, playback is skipped when audio focus is
 * refused, and a permanent focus loss stops playback.
 */
package com.dralatro.aiconversation.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.dralatro.aiconversation.R;
import com.dralatro.aiconversation.eventbus.InkPadPlug;
import com.dralatro.general.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceUtil {
    /**
     * Replaced by playMusic. The completion, error and stop paths usually leave it null, so every
     * reader checks for null first.
     */
    private static MediaPlayer mMediaPlayer = new MediaPlayer();
    private static SoundPool mSoundPool;
    private static Timer timer, playMusicTimer;
    /**
     * Watchdog tick count for the current playMusic call, reset to 0 at each start.
     */
    private static int playTime = 0;
    /**
     * False only while a playMusic preparation is pending. The watchdog sets it to true on
     * timeout, so a late onPrepared releases the player instead of starting it.
     */
    private static boolean isPrepareFinish = true;
    /**
     * While a download is in flight, further downloadFileAndPlayMusic calls are dropped silently,
     * with no listener callback.
     */
    private static boolean isDownloading = false;
    private static AudioFocusRequest mAudioRequest;

    public interface OnPlayStateListener{
        void onPrepareFinish();
        void onPlayComplete();
        void onError();
    }

    /**
     * Builds one AudioFocusRequest on first use and reuses it afterwards. Returns true only when
     * focus is granted.
     */
    private static boolean requestAudioFocus() {
        AudioManager mAudioManager = (AudioManager) BaseApplication.getInstance()
                .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioRequest == null) {
            mAudioRequest = new AudioFocusRequest
                    .Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusChange -> {
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            stopVoice();
                        }
                    })
                    .build();
        }
        return mAudioManager.requestAudioFocus(mAudioRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * The pool is released and rebuilt on every call. Playback starts in the load-complete
     * callback, which also reports onPrepareFinish.
     */
    public static void playVoiceWidthSoundPool(String url, final OnPlayStateListener listener){
        if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()){
            return;
        }
        if (mSoundPool != null){
            mSoundPool.release();
            mSoundPool = null;
        }
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(3);
        mSoundPool = builder.build();
        if (mSoundPool != null){
            final int index = mSoundPool.load(url, 1);
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                soundPool.play(index, 1f, 1f,
                        1, 0, 1f);
                listener.onPrepareFinish();
            });
            // The completion callback is timed from this call, not from the start of playback. A
            // 3000 ms clip reports onPlayComplete 3000 ms after the call, however long loading
            // takes. getMp3Duration prepares synchronously, so this line blocks the caller.
            new Handler(Looper.getMainLooper()).postDelayed(listener::onPlayComplete, getMp3Duration(url));
        } else {
            listener.onError();
        }

    }

    /**
     * Plays a bundled raw resource with no listener and no completion callback.
     */
    public static void playVoiceWidthSoundPool(Context context, int resId){
        if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()){
            return;
        }
        if (mSoundPool != null){
            mSoundPool.release();
            mSoundPool = null;
        }
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(10);
        mSoundPool = builder.build();
        if (mSoundPool != null){
            final int index = mSoundPool.load(context, resId, 1);
            mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> soundPool.play(index, 1f, 1f,
                    1, 0, 1f));
        }

    }

    /**
     * Measures length in milliseconds with a throwaway player that is prepared synchronously and
     * then released. An IOException is only printed.
     */
    private static int getMp3Duration(String url){
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }

    public static void playMusic(final Context context, final String url, boolean isLocal, final OnPlayStateListener listener) {
        try {
            if (playMusicTimer != null){
                playMusicTimer.cancel();
                playMusicTimer = null;
            }
            // Local files play offline. Remote URLs need a connection, or onError is reported at
            // once.
            if (!NetworkUtils.isNetworkConnected(context) && !isLocal){
                listener.onError();
                return;
            }
            LogUtils.d("hwj_test", "play music ------------ " + url);

            stopVoice();//播放新声音前要停止当前的声音
            playMusicTimer = new Timer();//语音播放等待时延
            playTime = 0;
            isPrepareFinish = false;
            // Ticks at 0, 1, 2 … seconds. playTime reaches 6 on the tick at about 5 s, so if
            // preparation is still pending the listener gets onPlayComplete, not onError. It is
            // posted to the UI thread only when the context is an Activity.
            playMusicTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtils.i("hwj", "playMusicTimer ---------- 语音播放 ----- " + playTime);
                    playTime ++;

                    if (playTime > 5 && !isPrepareFinish){//5秒未准备完成则回调播放结束
                        if (context instanceof Activity){
                            ((Activity)context).runOnUiThread(() -> {
                                if (listener != null){
                                    listener.onPlayComplete();
                                }
                            });
                        }
                        playMusicTimer.cancel();
                        playMusicTimer = null;
                        playTime = 0;
                        isPrepareFinish = true;
                    }
                }
            }, 0, 1000);//每1秒执行一次

            // If focus is refused, the watchdog is already running, so it still fires after about
            // 5 s.
            if (Build.VERSION.SDK_INT > 26 && !requestAudioFocus()){
                return;
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();// 重置播放器

            mMediaPlayer.setDataSource(url);// 设置播放地址
            mMediaPlayer.prepareAsync();// 准备
            mMediaPlayer.setOnPreparedListener(mp -> {
                // The watchdog has already given up, so this player is discarded.
                if (isPrepareFinish){// 已回调播放结束,不再播放
                    mp.release();
                    mMediaPlayer = null;
                    return;
                }
                LogUtils.i("hwj", "语音时长 ----- " + mp.getDuration());
                mp.start();// 启动MediaPlayer进入Started状态
                if (listener != null){
                    listener.onPrepareFinish();
                }

                if (playMusicTimer != null){
                    playMusicTimer.cancel();
                    playMusicTimer = null;
                }
                isPrepareFinish = true;
            });

            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (mMediaPlayer != null){
                    if (mMediaPlayer.isPlaying()){
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                LogUtils.i("hwj", "语音播放异常结束 ----- onError");
                if (listener != null){
                    listener.onError();
                }
                //取消定时器
                if (playMusicTimer != null){
                    playMusicTimer.cancel();
                    playMusicTimer = null;
                }
                return true;
            });


            mMediaPlayer.setOnCompletionListener(mp -> {
                if (mMediaPlayer != null){
                    if (mMediaPlayer.isPlaying()){
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                if (listener != null){
                    listener.onPlayComplete();
                }

                if (playMusicTimer != null){
                    playMusicTimer.cancel();
                    playMusicTimer = null;
                }

                LogUtils.i("hwj", "onPlayComplete 语音播放结束");
            });

        } catch (Exception e) {
            // Any setup failure, such as a bad data source, stops everything and reports onError.
            stopVoice();
            if (listener != null){
                listener.onError();
            }
            LogUtils.i("hwj", "Exception 语音播放异常结束");
            e.printStackTrace();
        }

    }

    public static void downloadFileAndPlayMusic(final Context context, final String url, final OnPlayStateListener listener){
        LogUtils.d("hwj_test", "play music ------------ " + url);
        if (isDownloading){
            return;
        }
        isDownloading = true;
        String[] strs = url.split("/");
        String fileName = "tmp";
        if (strs != null && strs.length > 0){
            fileName = strs[strs.length - 1];
        }
        DownloadUtil.get().downloadVoiceFile(context, url, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Logger.i("onDownloadSuccess file ---------- " + file.getPath());
                isDownloading = false;
                playMusic(context, file.getPath(), true, listener);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                isDownloading = false;
                // Passes isLocal as false, so the network check in playMusic applies to the
                // fallback.
                playMusic(context, url, false, listener);
            }
        });
    }

    public static void playMusicWithTip(final Context context, final String voiceUrl,
                                         final OnPlayStateListener listener){
        if (!NetworkUtils.isNetworkConnected(context)) {
            listener.onError();
            return;
        }
        stopVoice();
        // onPrepareFinish is reported before the tip sound even loads.
        listener.onPrepareFinish();
        playVoiceWidthSoundPool(context, R.raw.tip);
        // The main voice starts on the Timer thread after a fixed 1650 ms. Calling stopVoice
        // during that wait cancels this timer, so the voice never starts.
        timer = new Timer();//语音播放等待时延
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                playMusic(context, voiceUrl, false, listener);
            }
        },  1650);
    }

    /**
     * Cancels both timers, stops and releases the player, and releases the pool. Each step checks
     * for null, so repeated calls are harmless.
     */
    public static void stopVoice() {
        LogUtils.i("hwj", "stopVoice 主动停止语音播放");

        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != playMusicTimer) {
            playMusicTimer.cancel();
            playMusicTimer = null;
        }

        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (IllegalStateException e) {
                // isPlaying or stop can throw in an invalid player state. Here a fresh player is
                // left in place instead of null.
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
            }
        }
        try {
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus subscriber on the main thread that stops all playback when an InkPadPlug event
     * arrives.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void inkPadPlugEvent(InkPadPlug plug) {
        LogUtils.d("墨水屏插拔,关闭声音");
        stopVoice();
    }
}
