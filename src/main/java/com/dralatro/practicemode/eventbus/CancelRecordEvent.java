package com.dralatro.practicemode.eventbus;

/*
    取消录音
 */
public class CancelRecordEvent {
}
