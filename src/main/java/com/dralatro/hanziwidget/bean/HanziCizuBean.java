/*
 * Holds one word-lookup entry. toBean copies six string keys from a JSONObject into a new instance
 * through the setters, and the getters hand the values to the dialog code. No parsing or
 * validation happens beyond optString, so the values are stored exactly as the server sent them.
 */
package com.dralatro.hanziwidget.bean;

import org.json.JSONObject;

/**
 * One entry of the word (词组) lookup's "data" array: the word, its pinyin, the pinyin sound URL,
 * its explanation, origin and synonyms.
 */
public class HanziCizuBean {
    private String phrase;
    private String pinyin;
    private String pinyinSound;
    private String explain;
    private String origin;
    /**
     * Filled from the JSON key "synonym", not "synonymStr", and kept as one raw string without
     * splitting.
     */
    private String synonymStr;

    /** Missing keys give "" (optString). Returns null for a null json. */
    public static HanziCizuBean toBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Each call builds a fresh bean, so entries parsed from the same array never share an
        // instance.
        HanziCizuBean bean = new HanziCizuBean();
        bean.setPhrase(json.optString("phrase"));
        bean.setPinyin(json.optString("pinyin"));
        // Stored as the raw string; nothing here checks that it is a reachable URL.
        bean.setPinyinSound(json.optString("pinyinSound"));
        bean.setExplain(json.optString("explain"));
        bean.setOrigin(json.optString("origin"));
        // The key name differs from the field name, so renaming either side of this mapping
        // silently yields "" for every entry.
        bean.setSynonymStr(json.optString("synonym"));
        return bean;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinSound() {
        return pinyinSound;
    }

    public void setPinyinSound(String pinyinSound) {
        this.pinyinSound = pinyinSound;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSynonymStr() {
        return synonymStr;
    }

    public void setSynonymStr(String synonymStr) {
        this.synonymStr = synonymStr;
    }
}
