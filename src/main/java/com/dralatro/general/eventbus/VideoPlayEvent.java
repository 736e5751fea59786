/*
 * Empty marker type; an instance carries no data, only its type.
 */
package com.dralatro.general.eventbus;

/**
 * desc   : 视频播放事件
 */
public class VideoPlayEvent {
    public VideoPlayEvent() {

    }
}
