package com.dralatro.uqt.bean.data;

/** One entry of the server's qst_stat list: how often and how long a question was done. */
public class QuestionStat {
    public int mGrade = 0;
    public int mSubject = 0;
    public int mExamTotal = 0;
    public int mDuration = 0;
    public int mQstId = 0;
}
