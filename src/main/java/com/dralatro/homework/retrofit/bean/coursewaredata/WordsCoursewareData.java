/*
 * Describes one new-character courseware item: an id, a name, a detail type with its list of
 * detail strings, a sort value and a speech mode. It is carried between Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor handling the six fields in one shared
 * order. CREATOR rebuilds instances from that stream.
 */
package com.dralatro.homework.retrofit.bean.coursewaredata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 生字课件Bean，含单词数据等
 *
 */
public class WordsCoursewareData implements Parcelable{
    /**
     * id
     *
     */
    public int id;

    /**
     * 生字名称
     */
    public String name;

    public int detail_type;

    /**
     * A null list survives parcelling as null, while an empty list comes back empty.
     */
    public List<String> detail_data;

    public int word_sort = 0;

    /**
     * Values other than 0 and 1 are not rejected; they are stored and parcelled unchanged.
     */
    public int speak_type = 0;//0,默认无声，1，文字转语音

    /**
     * Leaves id and detail_type at 0 and name and detail_data null until set, and word_sort and
     * speak_type at their initial 0.
     */
    public WordsCoursewareData() {
    }

    /**
     * The read order must mirror writeToParcel exactly: id, name, detail_type, detail_data,
     * word_sort, speak_type.
     */
    protected WordsCoursewareData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        detail_type = in.readInt();
        detail_data = in.createStringArrayList();
        word_sort = in.readInt();
        speak_type = in.readInt();
    }

    /**
     * Must stay public, static and named CREATOR, since Android looks it up by that name.
     */
    public static final Creator<WordsCoursewareData> CREATOR = new Creator<WordsCoursewareData>() {
        @Override
        public WordsCoursewareData createFromParcel(Parcel in) {
            return new WordsCoursewareData(in);
        }

        @Override
        public WordsCoursewareData[] newArray(int size) {
            return new WordsCoursewareData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(detail_type);
        // Writes a length and then each string, matched by createStringArrayList at the same point
        // in the constructor.
        dest.writeStringList(detail_data);
        dest.writeInt(word_sort);
        dest.writeInt(speak_type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public void setDetail_type(int detail_type) {
        this.detail_type = detail_type;
    }

    public List<String> getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(List<String> detail_data) {
        this.detail_data = detail_data;
    }

    public int getWord_sort() {
        return word_sort;
    }

    public void setWord_sort(int word_sort) {
        this.word_sort = word_sort;
    }

    public int getSpeak_type() {
        return speak_type;
    }

    public void setSpeak_type(int speak_type) {
        this.speak_type = speak_type;
    }

}
