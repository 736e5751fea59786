/*
 * Stores one cached record per user, grade and subject, with the payload held as JSON text in
 * mData. getData parses that text into a JSONObject on each call, and printf logs the main fields.
 * The grade and subject constants duplicate values also kept in InfoItem.
 */
package com.dralatro.uqt.bean.data;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

//依该项关联的数据类
public class DBItem {
    /**
     * Twelve grade numbers, 1 through 12, matching the GRADE_ constants below.
     */
    public static final int[] GRADES = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    public static final int GRADE_FIRST = 1;
    public static final int GRADE_SECOND = 2;
    public static final int GRADE_THIRD = 3;
    public static final int GRADE_FOURTH = 4;
    public static final int GRADE_FIFTH = 5;
    public static final int GRADE_SIX = 6;
    public static final int GRADE_SEVEN = 7;
    public static final int GRADE_EIGHT = 8;
    public static final int GRADE_NIGHT = 9;
    public static final int GRADE_TEN = 10;
    public static final int GRADE_ELEVEN = 11;
    public static final int GRADE_TWELVE = 12;

    public static final int CHINESE = 1;
    public static final int MATH = 2;
    public static final int ENGLISH = 3;

    public int mUserId = 0;
    public int mGrade = 0;
    public int mSubject = 0;
    public int mBookId = 0;
    public int mSectionId = 0;
    public int mLoad = 0;
    public String mData = "";
    public long mTime = 0;

    /**
     * Leaves every field at its initializer, so mData stays the empty string until assigned.
     */
    public DBItem(){

    }

    public DBItem(int userId, int grade, int subject, String data){
        mUserId = userId;
        mGrade = grade;
        mSubject = subject;
        mData = data;
    }

    /**
     * Parses mData anew on every call, so later changes to mData are reflected. When the text is
     * not a valid JSON object, the exception is printed and null is returned, so callers must
     * check for null.
     */
    public JSONObject getData() {
        JSONObject json = null;
        try {
            json = new JSONObject(mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Logs with an empty tag and reports only user id, grade and data.
     */
    public void printf() {
        Log.i("", "InfoItem mUserId: " + mUserId + ", mGrade: " + mGrade + ", mData: " + mData);
    }
}
