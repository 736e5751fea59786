/*
 * Carries the detailed result of one sentence evaluation: an overall score, fluency, integrity and
 * pronunciation scores each with a star value, and the raw result as JSON text. Every field is a
 * public, mutable instance field with a plain getter and setter, and no value is computed or
 * validated here.
 */
package com.dralatro.dubbing.bean;

public class DubbingHomeworkMsg {

    /**
     * Despite its constant-style name, this is an ordinary mutable instance field, null until set,
     * and each instance holds its own copy.
     */
    public String SCORE_SEPARATE;

    //评测的句子成绩
    public int mEntiretyScore;
    //评测流畅度成绩
    public int mFluency;
    //评测星级
    public int mFluencyStar;
    //评测整度
    public int mIntegrity;
    //整度对应分数
    public int mIntegrityStar;
    //评测Object的Arr结果
    public String mJSONObjectArr;
    //评测Object结果
    public String mJSONObjectStr;
    //评测发音
    public int mPron;
    //发音对应分数
    public int mPronStar;

    public String getSCORE_SEPARATE() {
        return SCORE_SEPARATE;
    }

    public void setSCORE_SEPARATE(String SCORE_SEPARATE) {
        this.SCORE_SEPARATE = SCORE_SEPARATE;
    }

    public int getmEntiretyScore() {
        return mEntiretyScore;
    }

    public void setmEntiretyScore(int mEntiretyScore) {
        this.mEntiretyScore = mEntiretyScore;
    }

    public int getmFluency() {
        return mFluency;
    }

    public void setmFluency(int mFluency) {
        this.mFluency = mFluency;
    }

    public int getmFluencyStar() {
        return mFluencyStar;
    }

    public void setmFluencyStar(int mFluencyStar) {
        this.mFluencyStar = mFluencyStar;
    }

    public int getmIntegrity() {
        return mIntegrity;
    }

    public void setmIntegrity(int mIntegrity) {
        this.mIntegrity = mIntegrity;
    }

    public int getmIntegrityStar() {
        return mIntegrityStar;
    }

    public void setmIntegrityStar(int mIntegrityStar) {
        this.mIntegrityStar = mIntegrityStar;
    }

    public String getmJSONObjectArr() {
        return mJSONObjectArr;
    }

    public void setmJSONObjectArr(String mJSONObjectArr) {
        this.mJSONObjectArr = mJSONObjectArr;
    }

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }

    public int getmPron() {
        return mPron;
    }

    public void setmPron(int mPron) {
        this.mPron = mPron;
    }

    public int getmPronStar() {
        return mPronStar;
    }

    public void setmPronStar(int mPronStar) {
        this.mPronStar = mPronStar;
    }
}
