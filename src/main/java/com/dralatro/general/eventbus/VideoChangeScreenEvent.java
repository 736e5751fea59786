/*
 * An immutable event that asks for a screen mode: true asks for full screen, false for the normal
 * view.
 */
package com.dralatro.general.eventbus;

/**
 * desc   : 请求视频切换全屏/普通屏事件
 */
public class VideoChangeScreenEvent {
    private boolean isFullScreen;

    public VideoChangeScreenEvent(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }
}
