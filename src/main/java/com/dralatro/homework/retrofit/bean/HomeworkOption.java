/*
 * Per-homework settings shared with its resources. F_answer_publish and F_answer_publish_time
 * decide in HomeworkResource.isShowAnswer when answers appear, and F_return carries the pass and
 * return limits that HomeworkDetail's reback checks read.
 */
package com.dralatro.homework.retrofit.bean;

public class HomeworkOption {

    /**
     * Parsed with the pattern yyyy-MM-dd HH:mm:ss by isShowAnswer when F_answer_publish is 4; a
     * value that fails to parse leaves answers shown.
     */
    public String                   F_answer_publish_time;
    public int                      F_expired_submit;
    public int                      F_keyboard;
    /**
     * Only the values 4 and 2 make isShowAnswer wait for a time; any other value shows answers at
     * once.
     */
    public int                      F_answer_publish;
    /**
     * When null, HomeworkDetail's reback checks report nothing to return.
     */
    public HomeworkOptionReturn     F_return;
    public SubjectiveMethod         F_subjective_method;
    public int                      F_selfcorrect;

    public String getF_answer_publish_time() {
        return F_answer_publish_time;
    }

    public void setF_answer_publish_time(String f_answer_publish_time) {
        this.F_answer_publish_time = f_answer_publish_time;
    }

    public HomeworkOptionReturn getF_return() {
        return F_return;
    }

    public void setF_return(HomeworkOptionReturn f_return) {
        this.F_return = f_return;
    }

    public SubjectiveMethod getF_subjective_method() {
        return F_subjective_method;
    }

    public void setF_subjective_method(SubjectiveMethod f_subjective_method) {
        this.F_subjective_method = f_subjective_method;
    }

    public int getF_selfcorrect() {
        return F_selfcorrect;
    }

    public void setF_selfcorrect(int f_selfcorrect) {
        this.F_selfcorrect = f_selfcorrect;
    }

    public int getF_expired_submit() {
        return F_expired_submit;
    }

    public void setF_expired_submit(int f_expired_submit) {
        this.F_expired_submit = f_expired_submit;
    }

    public int getF_keyboard() {
        return F_keyboard;
    }

    public void setF_keyboard(int f_keyboard) {
        this.F_keyboard = f_keyboard;
    }

    public int getF_answer_publish() {
        return F_answer_publish;
    }

    public void setF_answer_publish(int f_answer_publish) {
        this.F_answer_publish = f_answer_publish;
    }
}
