/*
 * Bottom control bar of the player. It supplies its layout through PlayerViewBase's getLayoutXml
 * hook and binds the seek bar, current and total time labels and play/pause button in initViews.
 * Owning code reads these views through the getters to update progress and attach listeners.
 * getPlayBgId and getPauseBgId give the drawables for the button's two states.
 */
package com.dralatro.microcoursevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.microcoursevideo.R;

/**
 * 包含进度条和播放按钮
 */
public class PlayerBottomView extends PlayerViewBase {

    TextView durTime;
    private SeekBar mSeekBarView;
    private TextView mCurrentView;
    private ImageButton mPlayPauseView;

    public PlayerBottomView(Context context) {
        super(context);
    }

    public PlayerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.my_layout_player_view_bottom;
    }

    public int getPlayBgId() {
        return R.drawable.player_btn_play_selector;
    }

    public int getPauseBgId() {
        return R.drawable.player_btn_pause_selector;
    }

    @Override
    protected void initViews() {
        // The fields are assigned only here, so each getter returns null until initViews has run.
        durTime = (TextView) findViewById(R.id.video_player_progress_duration_text);
        mSeekBarView = (SeekBar) findViewById(R.id.video_player_seekbar);
        mCurrentView = (TextView) findViewById(R.id.video_player_progress_current_text);
        mPlayPauseView = (ImageButton) findViewById(R.id.video_player_play_pause);
    }

    /**
     * Returns the label that shows the total duration.
     */
    public TextView getdurTime() {
        return durTime;
    }

    public TextView getmCurrentView() {
        return mCurrentView;
    }

    public SeekBar getmSeekBarView() {
        return mSeekBarView;
    }

    public ImageButton getmPlayPauseView() {
        return mPlayPauseView;
    }


}
