package com.dralatro.general.eventbus;

/**
 * 在播放音频的时候 触发事件 用于其他正在播放的地方停止播放
 */
public class RBMediaPlayerLossFocus {
    /**
     * Has no fields, so subscribers react to the event type alone.
     */
    public RBMediaPlayerLossFocus() {

    }
}
