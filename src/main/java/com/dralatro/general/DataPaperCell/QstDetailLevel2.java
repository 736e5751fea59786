/*
 * One question entry in a paper: its number, id, detail, full score and the user's score, which
 * AnsResultDetailData reads to build a result.
 */
package com.dralatro.general.DataPaperCell;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QstDetailLevel2 implements Serializable {

    private String no;//题号
    private long qid;
    /**
     * When parsing, Gson accepts this field under the JSON key qst_detail, question_detail or
     * data. It writes the field as qst_detail.
     */
    @SerializedName(value = "qst_detail", alternate = {"question_detail", "data"})
    private QstDetail qst_detail;
    /**
     * Full score, compared with userScore by AnsResultDetailData.updateRight.
     */
    private float score;
    private float userScore = 0;// 用户得分

    public QstDetailLevel2() {}

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public QstDetail getQst_detail() {
        return qst_detail;
    }

    public void setQst_detail(QstDetail qst_detail) {
        this.qst_detail = qst_detail;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }
}
