/*
 * Keeps the lookup tables for grades and subjects and carries one user's score and knowledge-point
 * text for a grade, subject, book and section. The grade and subject tables are parallel arrays
 * matched by index, and the constructor plus printf handle the per-instance fields.
 */
package com.dralatro.uqt.bean.data;

import com.dralatro.uqt.util.MyLog;

//依该项关联的数据类
public class InfoItem {
    private static final String TAG = "InfoItem";

    /**
     * Twelve labels aligned by index with GRADES_ID, so index i maps to grade i + 1; for example,
     * index 2 gives grade 3.
     */
    public static final String[] GRADES_STR = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "十年级", "十一年级", "十二年级"};
    public static final int[] GRADES_ID = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * Nine entries, aligned by index with SUBJECTS_KEY, SUBJECTS_TOTAL_STR and SUBJECTS_ID, so the
     * same position names the same subject in each array.
     */
    public static final String[] SUBJECTS_STR = new String[]{"语文", "数学", "英语", "物理", "化学", "生物",
            "政治", "历史", "地理"};
    public static final String[] SUBJECTS_KEY = new String[]{"yw", "sx", "yy", "wl", "hx", "sw",
            "zz", "ls", "dl"};
    /**
     * Not final, unlike its sibling arrays. BookItem.BOOK_STR copied the reference when its class
     * was set up and would not follow a later reassignment here.
     */
    public static String[] SUBJECTS_TOTAL_STR = new String[]{"chinese", "math", "english", "physical", "chemistry", "biology",
            "politics", "history", "geography"};
    /**
     * Subject ids run 1 to 9, so id n sits at index n - 1 in the three string arrays above.
     */
    public static final int[] SUBJECTS_ID = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};

    public static final int GRADE_FIRST = 1;
    public static final int GRADE_SECOND = 2;
    public static final int GRADE_THIRD = 3;
    public static final int GRADE_FOURTH = 4;
    public static final int GRADE_FIFTH = 5;
    public static final int GRADE_SIX = 6;
    public static final int GRADE_SEVEN = 7;
    public static final int GRADE_EIGHT = 8;
    public static final int GRADE_NINE = 9;
    public static final int GRADE_TEN = 10;
    public static final int GRADE_ELE = 11;
    public static final int GRADE_TWE = 12;

    public static final int CHINESE = 1;
    public static final int MATH = 2;
    public static final int ENGLISH = 3;
    public int mUserId = 0;
    public int mGrade = 0;
    public int mSubject = 0;
    public int mBookId = 0;
    public int mSectionId = 0;
    public String mScore = "";
    public String mKnowPoints = "";

    /**
     * Every field is set here, with no defaults left behind; score and knowledge points are kept
     * as raw strings.
     */
    public InfoItem(int userId, int grade, int subject, int bookId, int sectionId, String score, String knwoPoints) {
        mUserId = userId;
        mGrade = grade;
        mSubject = subject;
        mBookId = bookId;
        mSectionId = sectionId;
        mScore = score;
        mKnowPoints = knwoPoints;
    }

    /**
     * Logs through MyLog under TAG, including every instance field.
     */
    public void printf() {
        MyLog.i(TAG, "InfoItem mUserId: " + mUserId + ", mGrade: " + mGrade + ", mSubject: " + mSubject
                + ", mBookId: " + mBookId + ", mSectionId: " + mSectionId
                + ", mScore: " + mScore + ", mKnowPoints: " + mKnowPoints);
    }
}
