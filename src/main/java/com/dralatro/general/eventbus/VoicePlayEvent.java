package com.dralatro.general.eventbus;

/**
 * desc   : 语音播放事件, the flag tells the player that posted it from the others
 */
public class VoicePlayEvent {
    private int flag;

    public VoicePlayEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
