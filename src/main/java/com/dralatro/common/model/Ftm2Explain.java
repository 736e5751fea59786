/*
 * Holds one parsed extension-question explanation: its HTML, the playable sounds keyed by their
 * text, and the download link of every sound. Each field starts non-null, and setters store
 * whatever they are given, null included.
 */
package com.dralatro.common.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拓展题解析
 */
public class Ftm2Explain {
    /** 解析 html **/
    private String explainHtmlStr = "";
    /** 可播放的音频列表 key : text, val : Sound **/
    private HashMap<String, Sound> soundHashMap = new HashMap<>();
    /** 所有音频的列表，所有音频的 下载链接 **/
    private List<String> allSoundList = new ArrayList<>();

    public String getExplainHtmlStr() {
        return explainHtmlStr;
    }

    public void setExplainHtmlStr(String explainHtmlStr) {
        this.explainHtmlStr = explainHtmlStr;
    }

    /**
     * Returns the live map rather than a copy, so puts made by a caller land in this object.
     */
    public HashMap<String, Sound> getSoundHashMap() {
        return soundHashMap;
    }

    public void setSoundHashMap(HashMap<String, Sound> soundHashMap) {
        this.soundHashMap = soundHashMap;
    }

    public List<String> getAllSoundList() {
        return allSoundList;
    }

    public void setAllSoundList(List<String> allSoundList) {
        this.allSoundList = allSoundList;
    }
}
