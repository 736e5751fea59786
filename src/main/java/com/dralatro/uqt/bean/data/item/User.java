/*
 * Holds one user's numeric profile values plus three in-memory lists (evaluations, books and
 * per-subject averages). The lists are filled by the add methods and read back by index or by
 * linear search. No call order is needed, since every list exists from construction.
 */
package com.dralatro.uqt.bean.data.item;

import com.dralatro.uqt.bean.data.AverageData;
import com.dralatro.uqt.bean.data.EvaluationData;

import java.util.ArrayList;

public class User {
    int mId             = 0;
    int mGradeIndx      = 0;
    int mGrade          = 0;
    int mStatTime       = 0;    //开始统计的时间
    int mUserTimes      = 0;    //用户做题次数
    int mUserToken      = 0;
    /**
     * These lists start empty and no shown method replaces them. The add methods append without
     * checking for duplicates, so each lookup returns the earliest added entry that matches.
     */
    ArrayList<EvaluationData> mEvaluations = new ArrayList<EvaluationData>();  //Evaluation
    ArrayList<BookInfo> mBooks = new ArrayList<BookInfo>();
    ArrayList<AverageData> mAverages = new ArrayList<AverageData>();
    /**
     * @return the id
     */
    public int getId() {
        return mId;
    }
    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.mId = id;
    }
    /**
     * @return the grade
     */
    public int getGrade() {
        return mGrade;
    }
    /**
     * @param grade the grade to set
     */
    public void setGrade(int grade) {
        this.mGrade = grade;
    }
    /**
     * @return the statTime
     */
    public int getStatTime() {
        return mStatTime;
    }
    /**
     * @param startTime the statTime to set
     */
    public void setStatTime(int startTime) {
        this.mStatTime = startTime;
    }
    /**
     * @return the userTimes
     */
    public int getUserTimes() {
        return mUserTimes;
    }
    /**
     * @param userTimes the userTimes to set
     */
    public void setUserTimes(int userTimes) {
        this.mUserTimes = userTimes;
    }
    public void setUserToken( int token ) {
        mUserToken = token;
    }
    public int getUserToken() {
        return mUserToken;
    }

    public void addBook(BookInfo book) {
        mBooks.add(book);
    }

    /**
     * This passes straight to ArrayList.get, so an index outside 0 to size minus 1 throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public BookInfo getBook(int index) {
        return mBooks.get(index);
    }

    public void addEvaluations( EvaluationData evaluations ) {
        mEvaluations.add( evaluations );
    }

    /**
     * 按年级和科目查找评测数据，找不到时返回null
     */
    public EvaluationData getEvaluations( int grade, int subject ) {
        // Returns null early for an empty list. The loop below would give the same null, so this
        // only skips the iteration.
        if ( null == mEvaluations || mEvaluations.size() <= 0 ){
            return null;
        }
        for ( EvaluationData data : mEvaluations) {
            // Grade and subject must both match. For example, with entries (grade 3, subject 2)
            // then (grade 4, subject 2), a query for (4, 2) skips the first and returns the
            // second.
            if ( data.mGrade == grade && data.mSubject == subject ) {
                return data;
            }
        }
        return null;
    }

    public void addAverageData( AverageData averageData ) {
        mAverages.add( averageData );
    }

    public AverageData getAverageData( int subject ) {
        for ( int i = 0; i < mAverages.size(); ++i ){
            // Only the subject is compared, so among several averages for one subject the first
            // added wins. Null comes back when none match, and callers must handle it.
            if ( mAverages.get( i ).mSubject == subject ) {
                return mAverages.get( i );
            }
        }
        return null;
    }

}
