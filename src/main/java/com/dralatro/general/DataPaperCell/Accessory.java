/*
 * Holds one attachment of a question as data with no setters. The getters return the stored
 * objects themselves, and addPlayedTimes is the only method that changes a field.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题附件：按 type 区分的语音、视频、选项、时间等（如 101/102 选项，111~113 语音，
 * 151 翻译，202 教学视频，401 审题时间，502 内容补充）。playedTimes 只在本地累加。
 */
public class Accessory implements Serializable {

    private int type;
    private String content;
    private ArrayList<String> contents;
    private List<String> options;
    private List<String> speech;
    private List<Integer> speechTimes;
    private int speechInterval;
    private List<String> video;
    private List<Integer> videoTimes;
    private int time;
    private String translation;
    /**
     * Starts at 0 on each new object and only grows, by one per addPlayedTimes call. Nothing in
     * this class resets it, so the count lasts as long as this object.
     */
    private int playedTimes = 0;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getContents() {
        return contents;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<String> getSpeech() {
        return speech;
    }

    public List<Integer> getSpeechTimes() {
        return speechTimes;
    }

    public int getSpeechInterval() {
        return speechInterval;
    }

    public List<String> getVideo() {
        return video;
    }

    public List<Integer> getVideoTimes() {
        return videoTimes;
    }

    public int getTime() {
        return time;
    }

    public String getTranslation() {
        return translation;
    }

    public int getPlayedTimes() {
        return playedTimes;
    }

    public void addPlayedTimes() {
        playedTimes++;
    }
}
