/*
 * Pairs two SpeakRecordDetail results for one passage: one from reading the whole passage and one
 * from reading it sentence by sentence.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

/**
 * 短文朗读发音记录
 */
public class SpeakRecord {
    SpeakRecordDetail entirety;//整体
    SpeakRecordDetail sentence;//逐句

    public SpeakRecordDetail getEntirety() {
        return entirety;
    }

    public void setEntirety(SpeakRecordDetail entirety) {
        this.entirety = entirety;
    }

    public SpeakRecordDetail getSentence() {
        return sentence;
    }

    public void setSentence(SpeakRecordDetail sentence) {
        this.sentence = sentence;
    }
}
