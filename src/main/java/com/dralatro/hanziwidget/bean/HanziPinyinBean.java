/*
 * Holds the detail record of one Chinese character, as filled from a JSON object by toBean, and
 * exposes each field through getter and setter pairs. toBean reads keys with optString and optInt,
 * so a missing key becomes an empty string or 0 rather than an error, and a null object gives a
 * bean whose fields all keep their defaults. Several fields, such as type, version, grade,
 * updateTime, remark, explain and strokepath, are never set by toBean and stay null or 0 until a
 * setter is called.
 */
package com.dralatro.hanziwidget.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HanziPinyinBean {
    private int id;
    private int type;
    private int version;
    private String spell;
    /**
     * Raw phrase text from the "phrases" key; getWordstoneArray derives a comma-separated form
     * from it.
     */
    private String wordstone;//词组
    /**
     * Receives the same "spelling" value that toBean first writes into spell.
     */
    private String pindu;
    private String remark;
    private String pindupath;
    private String structure;
    private int updateTime;
    private int grade;
    private String tingxiepath;
    private String struct;
    private String dataversion;
    private String name;
    private String explain;
    private String soundpath;
    private String tingxiename;
    private String jiexing;
    private String sentence;
    private String wubi;
    private int strokecount;
    /**
     * Never filled by toBean, so it stays null unless setStrokepath is called.
     */
    private List<String> strokepath;
    /**
     * After toBean with a non-null object this always holds exactly one entry.
     */
    private List<String> strokebin;
    /**
     * Builds a bean from one character's JSON object; the JSON key names differ from the field
     * names, e.g. "strokeNumber" goes to strokecount and "fiveStrokesCode" to wubi.
     */
    public static HanziPinyinBean toBean(JSONObject json) {
        HanziPinyinBean bean = new HanziPinyinBean();
        try {
            if (json != null) {
                bean.setSentence(json.optString("sentence"));
                bean.setName(json.optString("name"));
                bean.setStructure(json.optString("structure"));
                // spell is set here from "spelling" and then replaced below by "pinyin", so the
                // later call decides the final value; if "pinyin" is absent spell ends as an empty
                // string, not the spelling.
                bean.setSpell(json.optString("spelling"));
                bean.setStrokecount(json.optInt("strokeNumber"));
                bean.setWubi(json.optString("fiveStrokesCode"));
                bean.setTingxiepath(json.optString("dictationPath"));
                bean.setSoundpath(json.optString("pronunciationPath"));
                bean.setPindupath(json.optString("spellingPath"));
                bean.setJiexing(json.optString("wordBuilding"));
                bean.setId(json.optInt("id"));
                // Wraps the single path in a one-element list; a missing key still adds one entry,
                // an empty string.
                String strokesBinPath = json.optString("strokesBinPath");
                List<String> strokeBinList = new ArrayList<>();
                strokeBinList.add(strokesBinPath);
                bean.setStrokebin(strokeBinList);
                bean.setSpell(json.optString("pinyin"));
                bean.setWordstone(json.optString("phrases"));
                bean.setPindu(json.optString("spelling"));
            }
        } catch (Exception e) {
            // Any exception is only printed, and the bean filled so far is still returned, so
            // toBean never returns null.
            e.printStackTrace();
        }
        return bean;
    }
    public int getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
    public String getSentence() {
        return sentence;
    }
    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
    public int getGrade() {
        return grade;
    }
    public void setGrade(int grade) {
        this.grade = grade;
    }
    public String getTingxiepath() {
        return tingxiepath;
    }
    public void setTingxiepath(String tingxiepath) {
        this.tingxiepath = tingxiepath;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getStruct() {
        return struct;
    }
    public void setStruct(String struct) {
        this.struct = struct;
    }
    public String getDataversion() {
        return dataversion;
    }
    public void setDataversion(String dataversion) {
        this.dataversion = dataversion;
    }
    public int getStrokecount() {
        return strokecount;
    }
    public void setStrokecount(int strokecount) {
        this.strokecount = strokecount;
    }
    public String getPindupath() {
        return pindupath;
    }
    public void setPindupath(String pindupath) {
        this.pindupath = pindupath;
    }
    public String getPindu() {
        return pindu;
    }
    public void setPindu(String pindu) {
        this.pindu = pindu;
    }
    public int getVersion() {
        return version;
    }
    public void setVersion(int version) {
        this.version = version;
    }
    public String getTingxiename() {
        return tingxiename;
    }
    public void setTingxiename(String tingxiename) {
        this.tingxiename = tingxiename;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getJiexing() {
        return jiexing;
    }
    public void setJiexing(String jiexing) {
        this.jiexing = jiexing;
    }
    public String getSpell() {
        return spell;
    }
    public void setSpell(String spell) {
        this.spell = spell;
    }
    public String getWordstone() {
        return wordstone;
    }
    /**
     * Trims outer whitespace and turns each single space into a comma, e.g. " 大人 大小 " becomes
     * "大人,大小"; two spaces in a row give an empty item between two commas, and null or empty text
     * gives "".
     */
    public String getWordstoneArray() {
        if (!TextUtils.isEmpty(wordstone)) {
            return wordstone.trim().replace(" ", ",");
        } else {
            return "";
        }
    }
    public void setWordstone(String wordstone) {
        this.wordstone = wordstone;
    }
    public String getWubi() {
        return wubi;
    }
    public void setWubi(String wubi) {
        this.wubi = wubi;
    }
    public String getStructure() {
        return structure;
    }
    public void setStructure(String structure) {
        this.structure = structure;
    }
    public String getSoundpath() {
        return soundpath;
    }
    public void setSoundpath(String soundpath) {
        this.soundpath = soundpath;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getExplain() {
        return explain;
    }
    public void setExplain(String explain) {
        this.explain = explain;
    }
    public List<String> getStrokepath() {
        return strokepath;
    }
    public void setStrokepath(List<String> strokepath) {
        this.strokepath = strokepath;
    }
    public List<String> getStrokebin() {
        return strokebin;
    }
    public void setStrokebin(List<String> strokebin) {
        this.strokebin = strokebin;
    }
}
