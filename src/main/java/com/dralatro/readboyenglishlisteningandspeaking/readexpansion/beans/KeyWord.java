/*
 * Holds one key word with its text, a list of Explanation entries, and separate UK and US
 * SoundMark values. The fields are private with plain getters and setters and no other logic.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

public class KeyWord {
    private String content;
    private List<Explanation> explain;
    /**
     * The UK and US pronunciations are kept as two independent objects; either one stays null
     * until set.
     */
    private SoundMark ukSoundmark;
    private SoundMark usSoundmark;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Explanation> getExplain() {
        return explain;
    }

    public void setExplain(List<Explanation> explain) {
        this.explain = explain;
    }

    public SoundMark getUkSoundmark() {
        return ukSoundmark;
    }

    public void setUkSoundmark(SoundMark ukSoundmark) {
        this.ukSoundmark = ukSoundmark;
    }

    public SoundMark getUsSoundmark() {
        return usSoundmark;
    }

    public void setUsSoundmark(SoundMark usSoundmark) {
        this.usSoundmark = usSoundmark;
    }
}
