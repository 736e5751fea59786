/*
 * Holds one answer record: its own id and a parentId, a result string, an int correct, time taken,
 * score and questionScores, an int study and a path. The fields are package-private, so classes in
 * this package can set them without the setters. It is Parcelable, and GeneralHomeWorkAnswer
 * rebuilds its result list through this CREATOR with createTypedArrayList.
 */
package com.dralatro.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用的答题结果信息类
 */

public class GeneralHomeWorkResult implements Parcelable {
    long id;
    String result;
    int correct;
    long timeConsuming;
    float score;
    int study;
    String path;
    float questionScores;
    long parentId;

    /**
     * Leaves every field at its Java default: 0, 0f or null.
     */
    public GeneralHomeWorkResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is long, String, int, long, float, int, String, float, long; the Parcel
     * constructor reads the same nine values in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeString(result);
        parcel.writeInt(correct);
        parcel.writeLong(timeConsuming);
        parcel.writeFloat(score);
        parcel.writeInt(study);
        parcel.writeString(path);
        parcel.writeFloat(questionScores);
        parcel.writeLong(parentId);
    }

    /**
     * Mirrors writeToParcel value for value; a String written as null reads back as null.
     */
    protected GeneralHomeWorkResult(Parcel in) {
        id = in.readLong();
        result = in.readString();
        correct = in.readInt();
        timeConsuming = in.readLong();
        score = in.readFloat();
        study = in.readInt();
        path = in.readString();
        questionScores = in.readFloat();
        parentId = in.readLong();
    }

    /**
     * Android requires this field under this exact name; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Creator<GeneralHomeWorkResult> CREATOR = new Creator<GeneralHomeWorkResult>() {
        @Override
        public GeneralHomeWorkResult createFromParcel(Parcel in) {
            return new GeneralHomeWorkResult(in);
        }

        @Override
        public GeneralHomeWorkResult[] newArray(int size) {
            return new GeneralHomeWorkResult[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStudy() {
        return study;
    }

    public void setStudy(int study) {
        this.study = study;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float getQuestionScores() {
        return questionScores;
    }

    public void setQuestionScores(float questionScores) {
        this.questionScores = questionScores;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
