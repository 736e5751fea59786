/*
 * Holds a speech reference, a configured times value and a play counter. The counter starts at 0
 * and only rises through addPlayedTimes, because it has no setter.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

public class DescriptionSpeech implements Serializable {

    private String speech;
    private int speechTimes;
    private int playedTimes = 0;

    public String getSpeech() {
        return speech;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public int getSpeechTimes() {
        return speechTimes;
    }

    public void setSpeechTimes(int speechTimes) {
        this.speechTimes = speechTimes;
    }

    public int getPlayedTimes() {
        return playedTimes;
    }

    public void addPlayedTimes() {
        playedTimes++;
    }
}
