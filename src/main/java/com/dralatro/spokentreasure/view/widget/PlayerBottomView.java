/*
 * Custom bottom bar for the video player, with play/pause, previous and next buttons, a seek bar,
 * and current-time and duration labels. It supplies its layout resource and looks up its child
 * widgets in initViews. The getters pass those widgets to the player's UIManager so the player can
 * drive them.
 */
package com.dralatro.spokentreasure.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.spokentreasure.R;

/**
 * 视频播放页面底部view，包含播放进度，播放暂停，上一曲，下一曲
 */
public class PlayerBottomView extends PlayerViewBase {

    // 播放暂停
    private ImageButton mPlayPauseView;
    // 上一个视频
    private ImageButton mPrevView;
    // 下一个视频
    private ImageButton mNextView;

    // 时间
    private SeekBar mSeekBarView;
    private TextView mCurrentView;
    private TextView mDurationView;

    public PlayerBottomView(Context context) {
        super(context);
    }

    public PlayerBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        // The layout must contain every id that initViews looks up.
        return R.layout.layout_ali_player_bottom_custom;
    }

    @Override
    protected void initViews() {
        // Each field stays null until this method runs, and so does each getter's result.
        mPlayPauseView = findViewById(R.id.ali_player_play_pause);
        mPrevView = findViewById(R.id.ali_player_prev);
        mNextView = findViewById(R.id.ali_player_next);
        mSeekBarView = findViewById(R.id.ali_player_seekbar);
        mCurrentView = findViewById(R.id.ali_player_progress_current_text);
        mDurationView = findViewById(R.id.ali_player_progress_duration_text);
    }

    /**
     * Drawable used while the button offers play; the player activity hands it to the UIManager.
     */
    public int getPlayBgSelectorId() {
        return R.drawable.player_play_normal;
    }

    /**
     * Drawable used while the button offers pause.
     */
    public int  getPauseBgSelectorId() {
        return R.drawable.player_pause_normal;
    }

    /**
     * The player activity registers this button with the UIManager and simulates taps on it from
     * the media play key.
     */
    public ImageButton getPlayPauseView() {
        return mPlayPauseView;
    }

    /**
     * The player activity hides the previous and next buttons.
     */
    public ImageButton getPrevView() {
        return mPrevView;
    }

    public ImageButton getNextView() {
        return mNextView;
    }

    public SeekBar getSeekBarView() {
        return mSeekBarView;
    }

    public TextView getCurrentView() {
        return mCurrentView;
    }

    public TextView getDurationView() {
        return mDurationView;
    }
}
