package com.dralatro.general.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dralatro.general.R;
import com.dralatro.general.eventbus.StopPlayEvent;
import com.dralatro.general.eventbus.VideoPlayEvent;
import com.dralatro.general.eventbus.VoicePlayEvent;
import com.dralatro.general.manger.MediaPlayerManger;
import com.dralatro.general.utils.MyUtils;
import com.dralatro.general.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频播放器基类: a play button, the played time, a seek bar and the total time, playing one
 * audio through the shared MediaPlayerManger. Subclasses give the layout (with the ids
 * player_icon, current_time, seek_bar, total_duration and optionally divide) and may look up
 * more views in initView.
 * A tag (flag) per play tells this view's audio from the others'; starting to play posts a
 * VoicePlayEvent so other players pause, and a StopPlayEvent or VideoPlayEvent pauses this one.
 */
public abstract class BasePlayerView extends FrameLayout implements View.OnClickListener,
        MediaPlayerManger.OnMediaPlayerListener {
    private static final int PROGRESS_INTERVAL = 200;

    protected ImageView playerIcon;
    protected TextView currentTime;
    protected SeekBar seekBar;
    protected TextView totalDuration;
    protected TextView divide;

    protected final MediaPlayerManger mp = MediaPlayerManger.getInstance();
    protected String voiceRes;
    private int flag;
    private boolean isPlaying = false;
    private MediaPlayer playingPlayer;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying || playingPlayer == null) {
                return;
            }
            try {
                int position = playingPlayer.getCurrentPosition();
                seekBar.setProgress(position);
                currentTime.setText(MyUtils.calculateTime(position));
            } catch (IllegalStateException e) {
                // The shared player was released by another request.
                return;
            }
            postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(inflateLayout(), this, true);
        initView(context);
    }

    /**
     * @return 播放器布局
     */
    public abstract int inflateLayout();

    /**
     * Looks up the player views. It may run more than once; it only finds views and sets listeners.
     */
    public void initView(Context context) {
        playerIcon = findViewById(R.id.player_icon);
        currentTime = findViewById(R.id.current_time);
        seekBar = findViewById(R.id.seek_bar);
        totalDuration = findViewById(R.id.total_duration);
        divide = findViewById(R.id.divide);

        playerIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    currentTime.setText(MyUtils.calculateTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking moves the shared player only while it holds this view's audio.
                if (isOwnAudio()) {
                    mp.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_icon) {
            if (TextUtils.isEmpty(voiceRes)) {
                ToastUtil.showShortTip("暂无音频");
                return;
            }
            if (isPlaying && isOwnAudio()) {
                pause();
            } else if (isOwnAudio() && MediaPlayerManger.STATE == MediaPlayerManger.PAUSE) {
                resume();
            } else {
                play();
            }
        }
    }

    /**
     * 设置音频, an empty one hides the player.
     */
    public void setVoiceRes(String res) {
        if (TextUtils.isEmpty(res)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setRes(res);
    }

    /**
     * 设置音频, the player stays visible even without audio.
     */
    public void setVoiceResAlwaysShow(String res) {
        setVisibility(VISIBLE);
        setRes(res);
    }

    private void setRes(String res) {
        resetPlayer();
        voiceRes = res;
        if (TextUtils.isEmpty(res)) {
            return;
        }
        mp.getDurationAsync(res, duration -> post(() -> {
            // The view may have been given another audio meanwhile.
            if (res.equals(voiceRes)) {
                showDuration(duration);
            }
        }));
    }

    private void showDuration(int duration) {
        seekBar.setMax(duration);
        totalDuration.setText(MyUtils.calculateTime(duration));
    }

    /**
     * Stops this view's own audio and puts the player back to the start.
     */
    public void resetPlayer() {
        if (isOwnAudio() && mp.isPlaying()) {
            mp.stop();
        }
        flag = 0;
        showStopped();
        seekBar.setProgress(0);
        currentTime.setText(MyUtils.calculateTime(0));
    }

    private void play() {
        flag = (int) System.currentTimeMillis();
        mp.addOnMediaPlayerListener(this);
        EventBus.getDefault().post(new VoicePlayEvent(flag));
        mp.play(voiceRes, true, flag);
        playerIcon.setSelected(true);
    }

    private void pause() {
        mp.pause();
        showStopped();
    }

    private void resume() {
        EventBus.getDefault().post(new VoicePlayEvent(flag));
        mp.resume();
        showPlaying();
    }

    private boolean isOwnAudio() {
        return flag != 0 && mp.getTag() == flag;
    }

    private void showPlaying() {
        isPlaying = true;
        playerIcon.setSelected(true);
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    private void showStopped() {
        isPlaying = false;
        playerIcon.setSelected(false);
        removeCallbacks(progressRunnable);
    }

    @Override
    public void onMediaPlayPrepared(int tag, MediaPlayer mediaPlayer) {
        if (tag != flag) {
            // Another request took the shared player.
            playingPlayer = null;
            showStopped();
            return;
        }
        playingPlayer = mediaPlayer;
        showDuration(mediaPlayer.getDuration());
        showPlaying();
    }

    @Override
    public void onMediaPlayCompletion(int tag, MediaPlayer mediaPlayer) {
        if (tag != flag) {
            return;
        }
        playingPlayer = null;
        showStopped();
        seekBar.setProgress(0);
        currentTime.setText(MyUtils.calculateTime(0));
    }

    @Override
    public void onMediaPlayError(String msg) {
        if (isOwnAudio()) {
            Logger.e("BasePlayerView play error: " + voiceRes);
            showStopped();
        }
    }

    /**
     * 其他地方开始播放音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void voicePlay(VoicePlayEvent event) {
        if (event.getFlag() != flag && isPlaying) {
            showStopped();
        }
    }

    /**
     * 视频开始播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoPlay(VideoPlayEvent event) {
        if (isPlaying && isOwnAudio()) {
            pause();
        }
    }

    /**
     * 停止播放事件 (recording starts, the page goes away ...)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlay(StopPlayEvent event) {
        if (isPlaying && isOwnAudio()) {
            pause();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mp.addOnMediaPlayerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mp.removeOnMediaPlayerListener(this);
        // A player that leaves the screen stops its own audio.
        if (isOwnAudio() && mp.isPlaying()) {
            mp.stop();
        }
        showStopped();
    }
}
