package com.dralatro.practicemode.eventbus;

/*
    停止录音
 */
public class StopRecordEvent {
}
