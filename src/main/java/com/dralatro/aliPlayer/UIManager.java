/*
 * Keeps references to views handed over by a host and updates them from player state; it creates
 * no views of its own. Setters for the top, bottom, play-list and setting views also pass the view
 * to one of three in/out controllers, which then own its visibility. The other setters only store
 * the reference. Views never set stay null and every update method skips them, so a host may
 * supply any subset. setOnAllClickListener and setOnSeekBarChangeListener read the fields at call
 * time, so they must run after the views are set.
 */
package com.dralatro.aliPlayer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliyunplayerlib.utils.TimeUtil;
import com.dralatro.aliyunplayerlib.view.PlayerGestureStateViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerLoadViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewDefault;

/**
 * Holds the views a host hands to MyAliPlayerView (bars, panels, buttons, option views) and keeps
 * them in step with the player: play/pause look, progress and times, the selected speed, loop and
 * scale options, and the sliding in and out of the bars and side panels.
 */
public class UIManager {

    // components
    private PlayerLoadViewDefault mLoadView;
    private PlayerTipsViewDefault mTipsView;
    private PlayerGestureStateViewDefault mGestureStateView;
    private View mGestureGuideView;
    private View mTopView;
    private View mBottomView;
    private View mPlayListView;
    private View mSettingView;
    private View mPreView;
    private View mEndView;
    // controls
    private SeekBar mSeekBar;
    private View mPlayPauseBtn;
    private View mPlayListBtn;
    private View mSettingBtn;
    private TextView mCurrentView;
    private TextView mDurationView;
    private int mPlayBgSelectorId;
    private int mPauseBgSelectorId;
    // options
    private View mSpeedView_0_5, mSpeedView_0_7_5, mSpeedView_1_0, mSpeedView_1_2_5, mSpeedView_1_5;
    /**
     * Loop option views. notifyLoopMode compares them with MyAliPlayerView's LOOP_MODE constants.
     */
    private View mLoopViewSequence, mLoopViewSingle, mLoopViewAll, mLoopViewRandom;
    /**
     * Scale option views. notifyScaleMode selects them for scale-to-fit and
     * scale-to-fit-with-cropping.
     */
    private View mScaleViewFitWithAspectRatio, mScaleViewFitWithCropping;

    /**
     * showControlView and hideControlView drive this controller, and isControlViewVisible reads
     * its state. The top and bottom bars are therefore shown and hidden as one.
     */
    private final TopBottomInOutController mTopBottomController = new TopBottomInOutController();
    /**
     * The two side panels have separate controllers. isPlayListOrSettingViewVisible checks both.
     */
    private final RightInOutController mPlayListController = new RightInOutController();
    private final RightInOutController mSettingController = new RightInOutController();

    //--------------------
    // components
    //--------------------

    public PlayerLoadViewDefault getLoadView() {
        return mLoadView;
    }

    public void setLoadView(PlayerLoadViewDefault loadView) {
        mLoadView = loadView;
    }

    public PlayerTipsViewDefault getTipsView() {
        return mTipsView;
    }

    public void setTipsView(PlayerTipsViewDefault tipsView) {
        mTipsView = tipsView;
    }

    public PlayerGestureStateViewDefault getGestureStateView() {
        return mGestureStateView;
    }

    public void setGestureStateView(PlayerGestureStateViewDefault gestureStateView) {
        mGestureStateView = gestureStateView;
    }

    public View getGestureGuideView() {
        return mGestureGuideView;
    }

    public void setGestureGuideView(View gestureGuideView) {
        mGestureGuideView = gestureGuideView;
    }

    public View getTopView() {
        return mTopView;
    }

    public void setTopView(View topView) {
        mTopView = topView;
        // The field and the controller are updated together, so show and hide act on the most
        // recently set bar.
        mTopBottomController.setTopView(topView);
    }

    public View getBottomView() {
        return mBottomView;
    }

    public void setBottomView(View bottomView) {
        mBottomView = bottomView;
        mTopBottomController.setBottomView(bottomView);
    }

    public View getPlayListView() {
        return mPlayListView;
    }

    public void setPlayListView(View playListView) {
        mPlayListView = playListView;
        // As with the bars, the play-list controller follows each new view set here.
        mPlayListController.setView(playListView);
    }

    public View getSettingView() {
        return mSettingView;
    }

    public void setSettingView(View settingView) {
        mSettingView = settingView;
        // The setting panel's controller likewise follows the latest view.
        mSettingController.setView(settingView);
    }

    public View getPreView() {
        return mPreView;
    }

    public void setPreView(View preView) {
        mPreView = preView;
    }

    public View getEndView() {
        return mEndView;
    }

    public void setEndView(View endView) {
        mEndView = endView;
    }

    //--------------------
    // controls
    //--------------------

    public SeekBar getSeekBar() {
        return mSeekBar;
    }

    public void setSeekBar(SeekBar seekBar) {
        // Only stored. The listener and setSeekBarInfo act on whichever bar is set when they are
        // called.
        mSeekBar = seekBar;
    }

    public View getPlayPauseBtn() {
        return mPlayPauseBtn;
    }

    public void setPlayPauseBtn(View playPauseBtn) {
        // setPlayPauseStatus swaps this view's background, and setOnAllClickListener gives it the
        // shared listener.
        mPlayPauseBtn = playPauseBtn;
    }

    public View getPlayListBtn() {
        return mPlayListBtn;
    }

    public void setPlayListBtn(View playListBtn) {
        mPlayListBtn = playListBtn;
    }

    public View getSettingBtn() {
        return mSettingBtn;
    }

    public void setSettingBtn(View settingBtn) {
        mSettingBtn = settingBtn;
    }

    /**
     * Written by setCurrentTime, and the duration view by setDurationTime. Neither has a getter.
     */
    public void setCurrentView(TextView currentView) {
        mCurrentView = currentView;
    }

    public void setDurationView(TextView durationView) {
        mDurationView = durationView;
    }

    /** Background of the play/pause button while paused (it offers "play"). */
    public void setPlayBgSelectorId(int playBgSelectorId) {
        // The default 0 means unset. setPlayPauseStatus then leaves the background unchanged.
        mPlayBgSelectorId = playBgSelectorId;
    }

    /** Background of the play/pause button while playing (it offers "pause"). */
    public void setPauseBgSelectorId(int pauseBgSelectorId) {
        mPauseBgSelectorId = pauseBgSelectorId;
    }

    //--------------------
    // options
    //--------------------

    public View getSpeedView_0_5() {
        return mSpeedView_0_5;
    }

    /**
     * notifySpeedView selects this view when the speed is exactly 0.5, and each other speed view
     * at its own value.
     */
    public void setSpeedView_0_5(View view) {
        mSpeedView_0_5 = view;
    }

    public View getSpeedView_0_7_5() {
        return mSpeedView_0_7_5;
    }

    public void setSpeedView_0_7_5(View view) {
        mSpeedView_0_7_5 = view;
    }

    public View getSpeedView_1_0() {
        return mSpeedView_1_0;
    }

    public void setSpeedView_1_0(View view) {
        mSpeedView_1_0 = view;
    }

    public View getSpeedView_1_2_5() {
        return mSpeedView_1_2_5;
    }

    public void setSpeedView_1_2_5(View view) {
        mSpeedView_1_2_5 = view;
    }

    public View getSpeedView_1_5() {
        return mSpeedView_1_5;
    }

    public void setSpeedView_1_5(View view) {
        mSpeedView_1_5 = view;
    }

    public View getLoopViewSequence() {
        return mLoopViewSequence;
    }

    public void setLoopViewSequence(View view) {
        mLoopViewSequence = view;
    }

    public View getLoopViewSingle() {
        return mLoopViewSingle;
    }

    public void setLoopViewSingle(View view) {
        mLoopViewSingle = view;
    }

    public View getLoopViewAll() {
        return mLoopViewAll;
    }

    public void setLoopViewAll(View view) {
        mLoopViewAll = view;
    }

    public View getLoopViewRandom() {
        return mLoopViewRandom;
    }

    public void setLoopViewRandom(View view) {
        mLoopViewRandom = view;
    }

    public View getScaleViewFitWithAspectRatio() {
        return mScaleViewFitWithAspectRatio;
    }

    public void setScaleViewFitWithAspectRatio(View view) {
        mScaleViewFitWithAspectRatio = view;
    }

    public View getScaleViewFitWithCropping() {
        return mScaleViewFitWithCropping;
    }

    public void setScaleViewFitWithCropping(View view) {
        mScaleViewFitWithCropping = view;
    }

    //--------------------
    // listeners
    //--------------------

    /**
     * One click listener for every button and option view set so far, and for the tip button.
     */
    public void setOnAllClickListener(View.OnClickListener listener) {
        // Unset views and a missing tips view give null entries, which the loop skips. Views set
        // after this call get no listener. One listener serves all of them, so it has to tell the
        // views apart itself, for example by comparing with the getters.
        View[] views = {mPlayPauseBtn, mPlayListBtn, mSettingBtn,
                mSpeedView_0_5, mSpeedView_0_7_5, mSpeedView_1_0, mSpeedView_1_2_5, mSpeedView_1_5,
                mLoopViewSequence, mLoopViewSingle, mLoopViewAll, mLoopViewRandom,
                mScaleViewFitWithAspectRatio, mScaleViewFitWithCropping,
                mTipsView != null ? mTipsView.getTipsClickView() : null};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // Without a seek bar the listener is dropped, not kept for a later setSeekBar.
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(listener);
        }
    }

    //--------------------
    // state
    //--------------------

    public void setPlayPauseStatus(boolean playing) {
        if (mPlayPauseBtn != null) {
            // While playing, the button shows the pause background; while paused, the play
            // background. A zero id keeps the current background.
            int resId = playing ? mPauseBgSelectorId : mPlayBgSelectorId;
            if (resId != 0) {
                mPlayPauseBtn.setBackgroundResource(resId);
            }
        }
    }

    public void setSeekBarInfo(int max, int progress, int secondaryProgress) {
        if (mSeekBar != null) {
            // setMax runs before setProgress because a progress bar clamps progress to the current
            // max. A new, larger progress would otherwise be cut to the old max.
            mSeekBar.setMax(max);
            mSeekBar.setProgress(progress);
            mSeekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    public void setCurrentTime(long ms) {
        if (mCurrentView != null) {
            mCurrentView.setText(TimeUtil.formatTime(ms));
        }
    }

    public void setDurationTime(long ms) {
        if (mDurationView != null) {
            mDurationView.setText(TimeUtil.formatTime(ms));
        }
    }

    public void notifySpeedView(float speed) {
        // Uses exact float equality. A speed that is not exactly one of these five values leaves
        // every speed view deselected.
        setSelected(mSpeedView_0_5, speed == 0.5f);
        setSelected(mSpeedView_0_7_5, speed == 0.75f);
        setSelected(mSpeedView_1_0, speed == 1.0f);
        setSelected(mSpeedView_1_2_5, speed == 1.25f);
        setSelected(mSpeedView_1_5, speed == 1.5f);
    }

    public void notifyLoopMode(int loopMode) {
        // Every view is set on each call, so only views whose constant equals loopMode end up
        // selected.
        setSelected(mLoopViewSequence, loopMode == MyAliPlayerView.LOOP_MODE_SEQUENCE_PLAY);
        setSelected(mLoopViewSingle, loopMode == MyAliPlayerView.LOOP_MODE_SINGLE_LOOP);
        setSelected(mLoopViewAll, loopMode == MyAliPlayerView.LOOP_MODE_ALL_LOOP);
        setSelected(mLoopViewRandom, loopMode == MyAliPlayerView.LOOP_MODE_RANDOM_PLAY);
    }

    public void notifyScaleMode(IAliyunVodPlayer.VideoScalingMode scaleMode) {
        // Any other scaling mode deselects both views.
        setSelected(mScaleViewFitWithAspectRatio, scaleMode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        setSelected(mScaleViewFitWithCropping, scaleMode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    }

    /**
     * Besides the selected state, a TextView gets one of two fixed ARGB text colors.
     * setTextColor(int) replaces any color state list the view had.
     */
    private static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(selected ? 0xFFFFC107 : 0xFFFFFFFF);
            }
        }
    }

    //--------------------
    // show / hide
    //--------------------

    public void showControlView() {
        mTopBottomController.setVisible(true);
    }

    public void hideControlView() {
        mTopBottomController.setVisible(false);
    }

    public boolean isControlViewVisible() {
        // Answers from the controller's state, not from the bar views' own visibility.
        return mTopBottomController.isVisible();
    }

    public void showPLayListView() {
        // Opening a side panel first hides the bars, so these calls never leave both showing.
        hideControlView();
        mPlayListController.setVisible(true);
    }

    public void hidePlayListView() {
        // Closing the panel does not bring the bars back; the caller decides that.
        mPlayListController.setVisible(false);
    }

    public void showSettingView() {
        // Same order as the play list: bars are hidden before the setting panel is shown.
        hideControlView();
        mSettingController.setVisible(true);
    }

    public void hideSettingView() {
        mSettingController.setVisible(false);
    }

    public boolean isPlayListOrSettingViewVisible() {
        // True while either side panel is shown.
        return mPlayListController.isVisible() || mSettingController.isVisible();
    }
}
