/*
 * Extends the JZVD standard player so that a video pauses and resumes in response to app-wide
 * EventBus events, refuses to start while a recording is running, and posts its own events when
 * playback starts or the screen mode changes. setVideoRes loads a poster frame from the video URL
 * through Glide, then calls setUp with the custom media class. Mute and controller visibility are
 * kept in fields and applied again on prepare and on each touch. The view registers with the
 * default EventBus in its constructors and on attach, and unregisters on detach.
 */
package com.dralatro.general.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.dralatro.dialog.TipsDialog;
import com.dralatro.general.eventbus.StartPlayEvent;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.eventbus.VideoChangeScreenEvent;
import com.dralatro.general.eventbus.VideoPlayEvent;
import com.dralatro.general.eventbus.VideoScreenEvent;
import com.dralatro.general.eventbus.VoicePlayEvent;
import com.dralatro.general.utils.SingEngineUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVideoPlayerView extends JzvdStd {

    /**
     * 是否因停止播放事件而暂停了视频
     */
    private boolean isRestScreen = false;

    /**
     * 是否是手动点击播放
     */
    private boolean isClickStart = false;

    /**
     * 是否显示控制块
     */
    private boolean isShowController = true;

    /**
     * 是否静音
     */
    private boolean isMute = false;

    public MyVideoPlayerView(Context context) {
        super(context);
        init();
    }

    public MyVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Registration is guarded because onAttachedToWindow registers too, and EventBus throws if one
     * subscriber is registered twice. A width and height ratio of 16 to 10 and a
     * portrait/landscape orientation pair are set for the base player.
     */
    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setVideoImageDisplayType(1);

        widthRatio = 16;
        heightRatio = 10;
    }

    /**
     * The poster comes from the frame closest to 1 microsecond, and seekToInAdvance is set before
     * setUp so the base player's pending seek position is 1.
     */
    public void setVideoRes(String url) {
        seekToInAdvance = 1;
        loadVideoScreenshot(getContext(), url, posterImageView, 1);
        setUp(url, "", JzvdStd.SCREEN_NORMAL, MyJZMediaSystem.class);
    }

    @Override
    public void onStateError() {
        Logger.e("onStateError  [" + this.hashCode() + "] ");
        super.onStateError();
    }

    /**
     * In fullscreen only the auto-complete state is entered and the base completion handling is
     * skipped. In both cases the listener is told afterwards.
     */
    @Override
    public void onCompletion() {
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        }else {
            super.onCompletion();
        }
        if (completionListener != null) completionListener.onCompletion();
    }

    @Override
    public void onError(int what, int extra) {
        Logger.e("MyVideoPlayerView error  what: " + what + "  ex: " + extra);
        super.onError(what, extra);
    }

    /**
     * 停止播放事件
     * @param stopPlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordStart(StopPlayEvent stopPlayEvent) {
        Log.d("JZVD", "recordStart: ");
        // isRelease treats a null CURRENT_JZVD as released, so events that arrive after release do
        // nothing.
        if (isRelease()) return;
        if (state == STATE_PLAYING) {
            // The flag is set only when this handler paused a playing video, so startPlay later
            // resumes just those videos and not ones the user paused.
            isRestScreen = true;
            pauseVideo();
        }
    }

    /**
     * 语音播放事件
     * @param voicePlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voicePlay(VoicePlayEvent voicePlayEvent) {
        try {
            // Unlike recordStart, this handler does not set isRestScreen, so a later
            // StartPlayEvent does not resume a video that a voice clip paused.
            if (isRelease()) return;
            if (state == STATE_PLAYING) {
                if (!isRelease()) pauseVideo();
            }
        }catch (Exception e) {
            Logger.e(e, "JZVD voicePlay");
        }
    }

    /**
     * 全屏事件
     * @param videoChangeScreenEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isFullScreen(VideoChangeScreenEvent videoChangeScreenEvent) {
        if (isRelease()) return;
        // Fullscreen is entered only when the event asks for it and screen is already
        // SCREEN_FULLSCREEN. Any other case sends the current player, which may be another
        // instance, back to normal screen, hides system UI and pauses. CURRENT_JZVD cannot be null
        // here because of the check above.
        if (videoChangeScreenEvent.isFullScreen() && screen == SCREEN_FULLSCREEN) {
            gotoFullscreen();
        }else {
            CURRENT_JZVD.gotoNormalScreen();
            JZUtils.hideSystemUI(jzvdContext);
            try {
                pauseVideo();
            }catch (Exception e) {
                Logger.e(e, "JZVD isFullScreen");
            }
        }
    }

    /**
     * 播放事件
     * @param startPlayEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlay(StartPlayEvent startPlayEvent) {
        // The flag is cleared before resuming, so repeated start events resume only once.
        if (isRestScreen) {
            isRestScreen = false;
            try {
                goOnPlayOnResume();
            }catch (Exception e) {
                Logger.e(e, "JZVD startPlay");
            }
        }
    }

    public void pauseVideo() {
        try {
            // Skipped once released. Exceptions are logged rather than thrown, so the event
            // handlers that call this keep running.
            if (!isRelease()) goOnPlayOnPause();
        }catch (Exception e) {
            Logger.e(e, "pauseVideo");
        }
    }

    public void release() {
        // The listener is dropped first so that no completion reaches the caller after release.
        completionListener = null;
        releaseAllVideos();
    }

    public boolean isRelease() {
        return CURRENT_JZVD == null;
    }

    @Override
    protected void clickStart() {
        // While recording, a dialog that cannot be cancelled and has only a positive button is
        // shown, and playback does not start.
        if (SingEngineUtils.getInstance().isRecording()) {
            TipsDialog tipsDialog = new TipsDialog(getContext());
            tipsDialog.setTips("正在录音中，请先结束录音。");
            tipsDialog.setPositive("确定");
            tipsDialog.setNegativeVisibility(View.GONE);
            tipsDialog.setCancelable(false);
            tipsDialog.setListener(new TipsDialog.OnButtonClickListener() {
                @Override
                public void OnPositiveClick() {
                    tipsDialog.dismiss();
                }

                @Override
                public void OnNegativeClick() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.show();
        }else {
            super.clickStart();
            EventBus.getDefault().post(new VideoPlayEvent());
            // Set after super.clickStart, so it stays true until a later playing, pause or
            // startVideo callback clears it.
            isClickStart = true;
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isClickStart = false;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        isClickStart = false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        isClickStart = false;
    }

    /**
     * True only for a paused video with no click-started play pending.
     */
    public boolean needResume() {
        return state == STATE_PAUSE && !isClickStart;
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        EventBus.getDefault().post(new VideoScreenEvent(true));
    }

    public void setShowController(boolean showController) {
        isShowController = showController;
        if (showController) {
            bottomProgressBar.setVisibility(VISIBLE);
        }else {
            bottomProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With the controller hidden, every touch is consumed here, so the base touch handling
        // never runs.
        if (!isShowController) return true;
        return super.onTouch(v, event);
    }

    @Override
    public void gotoNormalScreen() {
        // The view is taken off the decor view and put back into the last saved container at
        // blockIndex. It replaces the view at that index, which is removed first so the index is
        // free, and the container list is popped only after getLast has been used.
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(jzvdContext).getWindow().getDecorView();
        vg.removeView(this);
        CONTAINER_LIST.getLast().removeViewAt(blockIndex);
        CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);
        CONTAINER_LIST.pop();
        setScreenNormal();
        JZUtils.showStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, NORMAL_ORIENTATION);
        EventBus.getDefault().post(new VideoScreenEvent(false));
    }

    /**
     * Does the same as gotoNormalScreen, but also detaches the texture view and posts no
     * VideoScreenEvent.
     */
    @Override
    public void gotoNormalCompletion() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(jzvdContext).getWindow().getDecorView();
        vg.removeView(this);
        textureViewContainer.removeView(textureView);
        CONTAINER_LIST.getLast().removeViewAt(blockIndex);
        CONTAINER_LIST.getLast().addView(this, blockIndex, blockLayoutParams);
        CONTAINER_LIST.pop();
        setScreenNormal();
        JZUtils.showStatusBar(jzvdContext);
        JZUtils.setRequestedOrientation(jzvdContext, NORMAL_ORIENTATION);
    }

    @Override
    public void clearFloatScreen() {
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        if (mediaInterface != null) mediaInterface.release();
        // Clearing CURRENT_JZVD makes isRelease return true for every instance of this view.
        CURRENT_JZVD = null;
    }

    public void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * Called from onCompletion after the base handling runs, and set to null by release.
     */
    private OnCompletionListener completionListener;

    /**
     * The value is stored so that onPrepared can apply it. It takes effect at once only when a
     * media interface already exists, with 0 for silent and 1 for full on both channels.
     */
    public void setMute(boolean isMute) {
        this.isMute = isMute;
        if (mediaInterface != null) {
            if (isMute) {
                mediaInterface.setVolume(0, 0);
            }else {
                mediaInterface.setVolume(1, 1);
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Applied again on every prepare, because a newly prepared media interface does not carry
        // the earlier volume.
        if (isMute) {
            mediaInterface.setVolume(0, 0);
        }else {
            mediaInterface.setVolume(1, 1);
        }
    }

    public static void loadVideoScreenshot(final Context context, String videoPath, ImageView imageView,
                                           long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        // OPTION_CLOSEST asks for the frame nearest frameTimeMicros instead of a nearby sync
        // frame.
        requestOptions.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        requestOptions.transform(new BitmapTransformation() {

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                // The bitmap is returned unchanged. The transformation only adds a fixed part to
                // Glide's cache key.
                return toTransform;
            }
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // The key is the package name plus fixed text, the same for every call, so
                    // cached frames are kept apart only by the URL and frame options.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Glide.with(context)
                .load(videoPath)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    protected void onAttachedToWindow() {
        // This registers again after a detach and reattach. The constructors may already have
        // registered, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
