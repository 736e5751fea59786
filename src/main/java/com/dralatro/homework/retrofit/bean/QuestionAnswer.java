/*
 * Holds one student's answer to a question with its grading fields, and carries it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same eight
 * fields in the same order: three ints, the answer string list, one int, the comment string, then
 * two ints. Because of that shared order, a Parcel produced by writeToParcel rebuilds an equal
 * object through CREATOR. The getters and setters only read and write the public fields.
 */
package com.dralatro.homework.retrofit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 学生答案
 */

class QuestionAnswer implements Parcelable {

    public int F_correctingStatus;

    public int F_rank;

    public int F_tag;

    public List<String> F_studentAnswer;

    public int F_studentScore;

    public String F_comment;

    public int F_correct_total;

    public int F_incorrect_total;

    /**
     * Reads in exactly the order writeToParcel writes. A null answer list, which writeStringList
     * writes as a -1 length, comes back as null, not as an empty list.
     */
    protected QuestionAnswer(Parcel in) {
        F_correctingStatus = in.readInt();
        F_rank = in.readInt();
        F_tag = in.readInt();
        F_studentAnswer = in.createStringArrayList();
        F_studentScore = in.readInt();
        F_comment = in.readString();
        F_correct_total = in.readInt();
        F_incorrect_total = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new QuestionAnswer[size];
        }
    };

    public int getF_correctingStatus() {
        return F_correctingStatus;
    }

    public void setF_correctingStatus(int f_correctingStatus) {
        F_correctingStatus = f_correctingStatus;
    }

    public int getF_rank() {
        return F_rank;
    }

    public void setF_rank(int f_rank) {
        F_rank = f_rank;
    }

    public int getF_tag() {
        return F_tag;
    }

    public void setF_tag(int f_tag) {
        F_tag = f_tag;
    }

    public List<String> getF_studentAnswer() {
        return F_studentAnswer;
    }

    public void setF_studentAnswer(List<String> f_studentAnswer) {
        F_studentAnswer = f_studentAnswer;
    }

    public int getF_studentScore() {
        return F_studentScore;
    }

    public void setF_studentScore(int f_studentScore) {
        F_studentScore = f_studentScore;
    }

    public String getF_comment() {
        return F_comment;
    }

    public void setF_comment(String f_comment) {
        F_comment = f_comment;
    }

    public int getF_correct_total() {
        return F_correct_total;
    }

    public void setF_correct_total(int f_correct_total) {
        F_correct_total = f_correct_total;
    }

    public int getF_incorrect_total() {
        return F_incorrect_total;
    }

    public void setF_incorrect_total(int f_incorrect_total) {
        F_incorrect_total = f_incorrect_total;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(F_correctingStatus);
        parcel.writeInt(F_rank);
        parcel.writeInt(F_tag);
        // Writes a length followed by each string, so the reader must call createStringArrayList
        // at this same position.
        parcel.writeStringList(F_studentAnswer);
        parcel.writeInt(F_studentScore);
        parcel.writeString(F_comment);
        parcel.writeInt(F_correct_total);
        parcel.writeInt(F_incorrect_total);
    }
}
