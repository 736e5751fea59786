package com.dralatro.practicemode.eventbus;

/*
    隐藏左边内容事件
 */
public class HideLeftContentEvent {
}
