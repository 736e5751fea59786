/*
 * Mutable holder of one int volume value, replaceable after construction through its setter.
 */
package com.dralatro.aisoundtest.msg;

/**
 * 录音音量消息
 */
public class VolumeMsg {

    private int volume;

    public VolumeMsg(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
