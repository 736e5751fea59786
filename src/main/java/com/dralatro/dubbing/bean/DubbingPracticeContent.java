/*
 * Holds the evaluation of one sentence inside a practice record: sentence id, fluency, accuracy,
 * completion and total scores, audio path and time. DubbingPracticeRecord.getUploadMap serializes
 * a list of these with Gson, and Gson's default uses the field names as JSON keys, so renaming an
 * F_ field changes the uploaded JSON.
 */
package com.dralatro.dubbing.bean;

public class DubbingPracticeContent {

    public long F_id; //句子id
    public int F_fluency; //流利度评分
    public int F_accuracy; //准确度评分
    public int F_completion; //完整度评分
    /**
     * The ints default to 0, so an unscored sentence serializes as 0 rather than being left out.
     */
    public int F_score; //评测分数
    public String F_path; //音频路径
    public long F_time; //评测时间

    public long getF_id() {
        return F_id;
    }

    public void setF_id(long f_id) {
        F_id = f_id;
    }

    public int getF_fluency() {
        return F_fluency;
    }

    public void setF_fluency(int f_fluency) {
        F_fluency = f_fluency;
    }

    public int getF_accuracy() {
        return F_accuracy;
    }

    public void setF_accuracy(int f_accuracy) {
        F_accuracy = f_accuracy;
    }

    public int getF_completion() {
        return F_completion;
    }

    public void setF_completion(int f_completion) {
        F_completion = f_completion;
    }

    public int getF_score() {
        return F_score;
    }

    public void setF_score(int f_score) {
        F_score = f_score;
    }

    public String getF_path() {
        return F_path;
    }

    public void setF_path(String f_path) {
        F_path = f_path;
    }

    public long getF_time() {
        return F_time;
    }

    public void setF_time(long f_time) {
        F_time = f_time;
    }
}
