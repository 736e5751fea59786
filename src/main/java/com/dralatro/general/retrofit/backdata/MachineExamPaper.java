/*
 * Holds one exam as parsed from the JSON.
 */
package com.dralatro.general.retrofit.backdata;

/**
 * 机房考试的一场考试。examScore 以十分之一分计；examStatus 0 未考（截止后为已过期）、40 缺考、其他为已完成；
 * paperType 0 整卷、1 部分卷，其他为题组；日期为 "yyyy-MM-dd HH:mm:ss"。
 */
public class MachineExamPaper {
    public long examId;
    public String examName;
    public long paperId;
    public String paperName;
    public int paperType;
    public long studentId;
    public String examStartDate;
    public String examEndDate;
    public int examStatus;
    /**
     * Boxed and preset to 0. A score of 875 reads as 87.5 points, and a JSON null leaves the field
     * null.
     */
    public Integer examScore = 0;

    public int getPaperType() {
        return paperType;
    }
}
