/*
 * Room entity for the phonetic table, holding one scored recording of a word: a text, four float
 * scores, two audio paths, a senDetail string and a list of SenDetail entries. PhoneticDao_Impl
 * writes rows through the getters. It rebuilds beans through the nine-argument constructor, then
 * sets id and senDetail with setters, since neither is a constructor parameter. senDetailList is
 * stored as one string column through SenDetailTypeConverTer, while mJSONObjectStr lives only in
 * memory.
 */
package com.dralatro.general.room.phonetic;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.List;

@Entity(tableName = "phonetic")
public class PhoneticBean {

    /**
     * An id of 0 means not yet stored, and on insert SQLite assigns the next id. No other column
     * here is declared unique, so two inserts of the same keyWord with id 0 add two rows.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    /**
     * 单词
     */
    String keyWord;

    /**
     * 所有文本信息
     */
    String text;

    /**
     * 全部评分
     */
    float overall;

    /**
     * 准确率
     */
    float accuracy;

    /**
     * 流畅度
     */
    float fluency;

    /**
     * 完整度
     */
    float integrity;

    /**
     * 播放音频路径
     */
    String path;

    /**
     * 本地音频路径
     */
    String myAudio;

    /**
     * A plain string column, separate from senDetailList; the constructor does not set it, only
     * setSenDetail does.
     */
    @ColumnInfo(name = "senDetail")
    String senDetail;


    /**
     * Stored as one string column; SenDetailTypeConverTer converts the list in both directions on
     * insert and on read.
     */
    @TypeConverters(SenDetailTypeConverTer.class)
    @ColumnInfo(name = "senDetailList")
    List<SenDetail> senDetailList;


    @Ignore
    String mJSONObjectStr;

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    /**
     * Parameter names match the field names, and the DAO fills them from the row's columns; id and
     * senDetail stay at their defaults until set.
     */
    public PhoneticBean(String keyWord, String text, float overall, float accuracy, float fluency, float integrity, String path, String myAudio,List<SenDetail>  senDetailList) {
        this.keyWord = keyWord;
        this.text = text;
        this.overall = overall;
        this.accuracy = accuracy;
        this.fluency = fluency;
        this.integrity = integrity;
        this.path = path;
        this.myAudio = myAudio;
        this.senDetailList = senDetailList;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getOverall() {
        return overall;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getFluency() {
        return fluency;
    }

    public void setFluency(float fluency) {
        this.fluency = fluency;
    }

    public float getIntegrity() {
        return integrity;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    /**
     * Null or empty paths, and paths already containing a dot, are returned unchanged.
     */
    public String getPath() {

        // A path without any extension gets ".mp3" appended
        if (TextUtil.isNotEmpty(path) && !path.contains(".") && !path.endsWith(".mp3")) {
            // This assigns to the field, so "audio/abc" becomes and stays "audio/abc.mp3".
            // PhoneticDao_Impl's insert reads the path through this getter, so the suffixed form
            // is what gets stored.
            path += ".mp3";
        }

        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMyAudio() {
        return myAudio;
    }



    public void setMyAudio(String myAudio) {
        this.myAudio = myAudio;
    }

    public String getSenDetail() {
        return senDetail;
    }

    public void setSenDetail(String senDetail) {
        this.senDetail = senDetail;
    }

    public List<SenDetail> getSenDetailList() {
        return senDetailList;
    }

    public void setSenDetailList(List<SenDetail> senDetailList) {
        this.senDetailList = senDetailList;
    }

    /**
     * One entry of senDetailList, pairing chars and ph2alpha with an integer score; it is
     * persisted only inside the converted list string.
     */
    public static class SenDetail {

        public SenDetail(String chars, String ph2alpha, int score) {
            this.chars = chars;
            this.ph2alpha = ph2alpha;
            this.score = score;
        }

        String chars;
        String ph2alpha;
        int score;

        public String getChars() {
            return chars;
        }

        public void setChars(String chars) {
            this.chars = chars;
        }

        public String getPh2alpha() {
            return ph2alpha;
        }

        public void setPh2alpha(String ph2alpha) {
            this.ph2alpha = ph2alpha;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
