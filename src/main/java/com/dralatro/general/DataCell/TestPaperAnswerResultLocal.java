/*
 * Bundles one user's stored answer records for one paper, identified by uid and paper_id, with the
 * paper's grade and name alongside. The three record slots are separate fields, so writing one
 * leaves the other two as they were.
 */
package com.dralatro.general.DataCell;

/**
 * 本地保存的一份试卷的作答结果：examAnsRet 最近考试、exerAnsRet 最近练习、netAnsRet 待上传的一次。
 */
public class TestPaperAnswerResultLocal {
    /**
     * Paired with paper_id to find the stored record.
     */
    private String uid;
    private long paper_id;
    private int grade;
    private String name;
    private TestPaperNetAnswerDetail examAnsRet;
    private TestPaperNetAnswerDetail exerAnsRet;
    /**
     * After collectTestPaperUserAnswers this is the same object as examAnsRet or exerAnsRet, so
     * changes made through either getter show in both.
     */
    private TestPaperNetAnswerDetail netAnsRet;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(long paper_id) {
        this.paper_id = paper_id;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TestPaperNetAnswerDetail getExamAnsRet() {
        return examAnsRet;
    }

    public void setExamAnsRet(TestPaperNetAnswerDetail examAnsRet) {
        this.examAnsRet = examAnsRet;
    }

    public TestPaperNetAnswerDetail getExerAnsRet() {
        return exerAnsRet;
    }

    public void setExerAnsRet(TestPaperNetAnswerDetail exerAnsRet) {
        this.exerAnsRet = exerAnsRet;
    }

    public TestPaperNetAnswerDetail getNetAnsRet() {
        return netAnsRet;
    }

    public void setNetAnsRet(TestPaperNetAnswerDetail netAnsRet) {
        this.netAnsRet = netAnsRet;
    }
}
