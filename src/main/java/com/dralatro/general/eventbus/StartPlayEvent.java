package com.dralatro.general.eventbus;

/**
 * desc   : 正在开始播放 时候触发事件
 */
public class StartPlayEvent {
    /**
     * Has no fields, so subscribers react to the event type alone.
     */
    public StartPlayEvent() {

    }
}
