/*
 * A level-one node of a paper's question tree. It carries its own score, nested SecDetail
 * children, a list of QstDetailLevel2 questions, and a user score that callers can build up by
 * adding. It implements Serializable, so the objects held in children and qst must also serialize
 * for Java serialization to succeed.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;
import java.util.List;

public class QstDetailLevel1 implements Serializable {

    /**
     * Numeric type codes in groups: 101 to 103, 201 to 203, 301 and 302, and 402 to 407.
     */
    public static final int Single_Choice = 101;
    public static final int Multiple_Choice = 102;
    public static final int Judgment_Question = 103;

    public static final int Fill_Blank = 201;
    public static final int Answerable_No_Scorable_Fill_Blank = 202;
    public static final int No_Answerable_No_Scorable_Fill_Blank = 203;

    public static final int Connecting_Questions = 302;
    public static final int Sorting_Question = 301;

    public static final int Speak_Single_Choice = 402;
    public static final int Speak_Multiple_Choice = 403;
    public static final int Speak_Judgment_Question = 404;
    public static final int Speak_Fill_Blank = 405;
    public static final int Speak_Sorting_Question = 406;
    public static final int Speak_Record_Question = 407;

    private long updateTime;
    private String addition;
    /**
     * Sub-sections, each of which can nest further children.
     */
    private List<SecDetail> children;
    private int level;
    private long id;
    private int type;
    private long version;
    private SecDetail sec_detail;
    /**
     * Starts as an empty string, so a new instance returns an empty name rather than null.
     */
    private String name = "";
    private float score;
    /**
     * Questions held directly at this level, alongside any held in children.
     */
    private List<QstDetailLevel2> qst;
    private float userScore = 0;// 用户得分

    public QstDetailLevel1() {}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public SecDetail getSec_detail() {
        return sec_detail;
    }

    public void setSec_detail(SecDetail sec_detail) {
        this.sec_detail = sec_detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<QstDetailLevel2> getQst() {
        return qst;
    }

    public void setQst(List<QstDetailLevel2> qst) {
        this.qst = qst;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getUserScore() {
        return userScore;
    }

    public void setUserScore(float userScore) {
        this.userScore = userScore;
    }

    /**
     * Adds without a reset or a cap, so summing the same questions twice doubles the total. Call
     * setUserScore(0) before recounting.
     */
    public void addUserScore(float score) {
        userScore += score;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<SecDetail> getChildren() {
        return children;
    }

    public void setChildren(List<SecDetail> children) {
        this.children = children;
    }
}
