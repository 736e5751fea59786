/*
 * An immutable event that reports the screen mode now in effect: true means full screen, false
 * normal.
 */
package com.dralatro.general.eventbus;

/**
 * desc   : 视频已进入/退出全屏事件
 */
public class VideoScreenEvent {
    private boolean isFullScreen;

    public VideoScreenEvent(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }
}
