/*
 * Holds a learner's word-playback settings: voice type, word order, auto-play, interval and repeat
 * count, with defaults of type 0, order 0, auto-play on, interval 1 and repeat 1. The same five
 * values move three ways. They can be copied through a Gson JSON round trip, written to and read
 * from an Android Parcel, or flattened into a key/value map.
 */
package com.dralatro.general.helper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SynWordSettingParams implements Parcelable{

    /**
     * Values expected in speak_type.
     */
    public static final int TYPE_BK = 0;
    public static final int TYPE_US = 1;
    /**
     * Values expected in word_sort.
     */
    public static final int SORT_ORDER = 0;
    public static final int SORT_RANDOM = 1;

    /** 语音类别（英式/美式） */
    public int speak_type = TYPE_BK;
    /** 单词排序（顺序/乱序） */
    public int word_sort = SORT_ORDER;
    /** 是否自动播放 */
    public boolean autoPlay = true;
    /** 间隔时间 */
    public int interval = 1;
    /** 重复次数 */
    public int repeat = 1;

    public SynWordSettingParams() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a shifted order would put,
     * say, the interval into word_sort. autoPlay travels as one byte, where any nonzero value
     * means true.
     */
    protected SynWordSettingParams(Parcel in) {
        speak_type = in.readInt();
        word_sort = in.readInt();
        autoPlay = in.readByte() != 0;
        interval = in.readInt();
        repeat = in.readInt();
    }

    public int getSpeak_type() {
        return speak_type;
    }

    public void setSpeak_type(int speak_type) {
        this.speak_type = speak_type;
    }

    public int getWord_sort() {
        return word_sort;
    }

    public void setWord_sort(int word_sort) {
        this.word_sort = word_sort;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Serializes this object to JSON and parses it back, so the caller gets a separate instance
     * whose changes do not affect this one.
     */
    public SynWordSettingParams deepCopy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), SynWordSettingParams.class);
    }

    /**
     * Keys use the field names as written, with the ints and the boolean boxed as values.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("speak_type", speak_type);
        map.put("word_sort", word_sort);
        map.put("repeat", repeat);
        map.put("interval", interval);
        map.put("autoPlay", autoPlay);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor, which reads the values
        // back in this sequence.
        dest.writeInt(speak_type);
        dest.writeInt(word_sort);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeInt(interval);
        dest.writeInt(repeat);
    }

    /**
     * Rebuilds instances through the Parcel constructor, which lets the settings pass between
     * Android components.
     */
    public static final Creator<SynWordSettingParams> CREATOR = new Creator<SynWordSettingParams>() {
        @Override
        public SynWordSettingParams createFromParcel(Parcel in) {
            return new SynWordSettingParams(in);
        }

        @Override
        public SynWordSettingParams[] newArray(int size) {
            return new SynWordSettingParams[size];
        }
    };

}
