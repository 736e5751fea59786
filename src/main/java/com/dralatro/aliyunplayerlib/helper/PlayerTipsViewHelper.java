/*
 * Routes the player's status to the three overlay views it is handed. The tip methods end the load
 * view before showing a tip, and tipsLoading hides the tip before starting the load view, so those
 * calls leave at most one of the two visible. The plain load and gesture methods pass straight to
 * their view and leave any tip as it is.
 */
package com.dralatro.aliyunplayerlib.helper;

import com.dralatro.aliyunplayerlib.view.PlayerGestureStateViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerLoadViewDefault;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewDefault;

/**
 * Keeps the load view, the tip view and the gesture state view consistent: at most one of loading
 * and a tip is shown at a time.
 */
public class PlayerTipsViewHelper {

    private final PlayerLoadViewDefault mLoadView;
    private final PlayerTipsViewDefault mTipsView;
    private final PlayerGestureStateViewDefault mGestureStateView;

    public PlayerTipsViewHelper(PlayerLoadViewDefault loadView, PlayerTipsViewDefault tipsView,
                                PlayerGestureStateViewDefault gestureStateView) {
        mLoadView = loadView;
        mTipsView = tipsView;
        mGestureStateView = gestureStateView;
    }

    /**
     * Ending the load first is what keeps a tip and the spinner from showing together.
     */
    private void showTip(int status, String message, String buttonText) {
        mLoadView.loadEnd();
        mTipsView.tipsShow(status, message, buttonText);
    }

    public void tipsHide() {
        mLoadView.loadEnd();
        mTipsView.tipsHide();
    }

    public void tipsLoading() {
        // Hides the tip before the load view shows, the mirror of showTip.
        mTipsView.tipsHide();
        mLoadView.loadStart();
    }

    public void tipsPreProcess() {
        // No button text is passed, so the tip view hides its button and this tip has nothing to
        // click.
        showTip(PlayerTipsViewDefault.STATUS_PRE_PROCESS, "视频处理中，请稍候", null);
    }

    public void tipsPreProcessError() {
        showTip(PlayerTipsViewDefault.STATUS_PRE_PROCESS_ERROR, "视频处理失败", "重试");
    }

    public void tipsMobileNet() {
        showTip(PlayerTipsViewDefault.STATUS_MOBILE_NET, "当前为移动网络，继续播放将消耗流量", "继续播放");
    }

    public void tipsErrorNoVidsts(String message) {
        // The message goes through as given; a null or empty one hides the message line and leaves
        // only the button.
        showTip(PlayerTipsViewDefault.STATUS_ERROR_NO_VIDSTS, message, "重试");
    }

    public void tipsErrorOther(String message) {
        // Falls back to a fixed text when no message is given, so this tip always shows a message
        // line.
        showTip(PlayerTipsViewDefault.STATUS_ERROR_OTHER, message != null ? message : "播放出错", "重试");
    }

    public void tipsContinue() {
        // With a null message the tip view hides the message line and only the button shows.
        showTip(PlayerTipsViewDefault.STATUS_CONTINUE, null, "继续播放");
    }

    /**
     * Unlike tipsLoading, this does not hide a tip that is already shown.
     */
    public void loadStart() {
        mLoadView.loadStart();
    }

    public void loadProgress(int percent) {
        mLoadView.loadProgress(percent);
    }

    public void loadEnd() {
        mLoadView.loadEnd();
    }

    public void gestureStateBrightness(float brightness) {
        mGestureStateView.showBrightness(brightness);
    }

    public void gestureStateVolume(int volume, int maxVolume) {
        mGestureStateView.showVolume(volume, maxVolume);
    }

    public void gestureStateProgress(int seekTime, int duration) {
        mGestureStateView.showProgress(seekTime, duration);
    }

    public void gestureStateHide() {
        mGestureStateView.hide();
    }
}
