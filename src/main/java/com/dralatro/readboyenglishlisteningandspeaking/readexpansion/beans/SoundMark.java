package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

/**
 * A phonetic transcription and its audio path (relative to the resource host).
 */
public class SoundMark {

    private String content;

    private String audio;

    public String getContent() {
        return content;
    }

    public String getAudio() {
        return audio;
    }
}
