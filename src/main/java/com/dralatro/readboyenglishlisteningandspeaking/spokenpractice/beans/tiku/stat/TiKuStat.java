/*
 * Gathers one TiKuScanStat and four further typed objects into a single holder; each reference is
 * a public field with plain get and set accessors that do no copying or checks.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.tiku.stat;

public class TiKuStat {
    /**
     * All five references start null and the setters accept null, so readers must check each part
     * before use; for example getScanStat().getWeek() throws NullPointerException when scanStat
     * was never set.
     */
    public TiKuScanStat scanStat;
    public TiKuStatDialogure dialogure;
    public TiKuStatWord word;
    public TiKuStatVocabulary vocabulary;
    public TiKuStatSentence sentence;

    public TiKuScanStat getScanStat() {
        return scanStat;
    }

    public void setScanStat(TiKuScanStat scanStat) {
        this.scanStat = scanStat;
    }

    public TiKuStatDialogure getDialogure() {
        return dialogure;
    }

    public void setDialogure(TiKuStatDialogure dialogure) {
        this.dialogure = dialogure;
    }

    public TiKuStatWord getWord() {
        return word;
    }

    public void setWord(TiKuStatWord word) {
        this.word = word;
    }

    public TiKuStatVocabulary getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(TiKuStatVocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }

    public TiKuStatSentence getSentence() {
        return sentence;
    }

    public void setSentence(TiKuStatSentence sentence) {
        this.sentence = sentence;
    }


}
