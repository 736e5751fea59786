/*
 * Bottom control bar of a player view. It extends PlayerViewBase by naming the layout to inflate
 * and the drawables for the play and pause button, then looks up the play/pause button, the seek
 * bar and the current-time and duration texts, which callers reach through the getters.
 */
package com.dralatro.wordexplain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralatro.R;
import com.dralatro.aliyunplayerlib.view.PlayerViewBase;

public class PlayerBottomView extends PlayerViewBase {
    private ImageButton mPlayPauseView;
    private TextView mCurrentView;
    private SeekBar mSeekBarView; // 滑动进度条
    TextView durTime;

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
        return R.layout.wordbook_layout_player_view_bottom;
    }

    /**
     * Selector resource for the button in its play state; getPauseBgId gives the matching
     * pause-state resource.
     */
    public int getPlayBgId() {
        return R.drawable.player_btn_play_selector;
    }

    public int getPauseBgId() {
        return R.drawable.player_btn_pause_selector;
    }

    @Override
    protected void initViews() {
        // All four fields are looked up here from the inflated layout, so every getter returns
        // null until initViews has run.
        durTime = (TextView) this.findViewById(R.id.video_player_progress_duration_text);
        mSeekBarView = (SeekBar) this.findViewById(R.id.video_player_seekbar);

        mCurrentView = (TextView) this.findViewById(R.id.video_player_progress_current_text);
        mPlayPauseView = (ImageButton) this.findViewById(R.id.video_player_play_pause);
    }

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
