/*
 * Holds one caption line of a video, which Gson fills from F_-prefixed JSON keys. The line has an
 * id, its Chinese and English text, a separate text used for scoring, the role that speaks it, and
 * its begin and end time points. The getters and setters pass values straight through, with no
 * check that the begin time comes before the end time. Strings absent from the JSON stay null and
 * missing numbers stay 0, so callers reading text or timing should expect those defaults.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 视频句子
 */
public class PassVideoSentenceBean {

    //句子ID
    @SerializedName("F_caption_id")
    private int captionId;
    //句子中文翻译
    @SerializedName("F_cn_txt")
    private String cnTxt;
    //句子英语原文
    @SerializedName("F_en_txt")
    private String enTxt;
    //句子判分文本
    @SerializedName("F_check_txt")
    private String checkTxt;
    //对应角色
    @SerializedName("F_role")
    private String role;
    //句子开始时间点
    @SerializedName("F_begin_time")
    private int beginTime;
    //句子结束时间点
    @SerializedName("F_end_time")
    private int endTime;

    public int getCaptionId() {
        return captionId;
    }

    public void setCaptionId(int captionId) {
        this.captionId = captionId;
    }

    public String getCnTxt() {
        return cnTxt;
    }

    public void setCnTxt(String cnTxt) {
        this.cnTxt = cnTxt;
    }

    public String getEnTxt() {
        return enTxt;
    }

    public void setEnTxt(String enTxt) {
        this.enTxt = enTxt;
    }

    public String getCheckTxt() {
        return checkTxt;
    }

    public void setCheckTxt(String checkTxt) {
        this.checkTxt = checkTxt;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
