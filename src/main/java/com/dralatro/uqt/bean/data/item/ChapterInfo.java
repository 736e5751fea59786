/*
 * Holds one chapter's id and name, fixed at construction, plus a score and beat rate set later,
 * and a public clickable flag that defaults to true.
 */
package com.dralatro.uqt.bean.data.item;

/**
 * 该类用于描述一个对某章节考级的所有信息
 */
public class ChapterInfo {

    //本章节的ID编号
    private int mChapterId = 0;
    //该章节的名字
    private String mChapterName = "";
    //该章节的击败率
    private float mBeatRate = 0.0f;
    //用户闯关成绩
    private int mScore = -1;
    //记录这个章节是否可以点击
    public boolean isClickable = true;

    public ChapterInfo(int chapterId, String chapterName) {
        mChapterId = chapterId;
        mChapterName = chapterName;
    }

    public int getChapterId() {
        return mChapterId;
    }

    public String getChapterName() {
        return mChapterName;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int score) {
        mScore = score;
    }

    public float getBeatRate() {
        return mBeatRate;
    }

    public void setBeatRate(float beatRate) {
        mBeatRate = beatRate;
    }
}
