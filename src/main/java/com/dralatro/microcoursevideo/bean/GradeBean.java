/*
 * Represents a school grade as a 1-based id into a twelve-name table: six primary, three junior
 * and three senior grades. It maps between names and ids, and it maps a 0-based grade index to a
 * stage code. It is Parcelable, writing the id and then the name in that order.
 */
package com.dralatro.microcoursevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeBean implements Parcelable{

    public static final int PRIMARY_SCHOOL_GRADE_COUNT = 6;
    public static final int JUNIOR_SCHOOL_GRADE_COUNT = 3;
    public static final int SENIOR_SCHOOL_GRADE_COUNT = 3;

    private static final int STAGE_PRIMARY_SCHOOL = 1;
    private static final int STAGE_JUNIOR_SCHOOL = 2;
    public static final int STAGE_SENIOR_SCHOOL = 3;

    public static final String[] GRADE_NAME = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};

    private int mId;
    private String mName;

    /**
     * Looks up a display name and returns its 1-based id. An unknown name gives 1, and name must
     * not be null.
     */
    public static int getId(String name) {
        for (int i = 0; i < GRADE_NAME.length; i++) {
            if (name.equals(GRADE_NAME[i])) {
                return i + 1;
            }
        }
        return 1;
    }

    public GradeBean() {

    }

    public GradeBean(int gradeId) {
        setId(gradeId);
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        // Out-of-range ids, including 0 and negatives, are stored as 1.
        if (mId > GRADE_NAME.length || mId < 1) {
            mId = 1;
        }
        this.mId = mId;
    }

    /**
     * The label comes from mId, not mName. It needs mId in 1..12: the no-arg constructor leaves it
     * 0, and index -1 is out of range.
     */
    public String getName() {
        return GRADE_NAME[mId - 1];
    }

    /**
     * Takes a 1-based id with no clamping, so gradeId must be 1..12.
     */
    public static String getGradeName(int gradeId) {
        return GRADE_NAME[gradeId - 1];
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mName);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the id is stored as read, without
     * setId's clamping.
     */
    protected GradeBean(Parcel in) {
        this.mId = in.readInt();
        this.mName = in.readString();
    }

    public static final Creator<GradeBean> CREATOR = new Creator<GradeBean>() {
        @Override
        public GradeBean createFromParcel(Parcel source) {
            return new GradeBean(source);
        }

        @Override
        public GradeBean[] newArray(int size) {
            return new GradeBean[size];
        }
    };

    /**
     * Takes a 0-based index: 0..5 gives stage 1, 6..8 gives stage 2, and anything higher gives
     * stage 3. For example, index 9 ("高一") gives 3, and negative indexes count as primary.
     */
    public static int getStageFromGradeIndex(int gradeIndex) {
        if (gradeIndex < PRIMARY_SCHOOL_GRADE_COUNT) {
            return STAGE_PRIMARY_SCHOOL;
        } else if (gradeIndex < PRIMARY_SCHOOL_GRADE_COUNT + JUNIOR_SCHOOL_GRADE_COUNT) {
            return STAGE_JUNIOR_SCHOOL;
        } else {
            return STAGE_SENIOR_SCHOOL;
        }
    }
}
