/*
 * Carries five int flags, one each for picture, text, audio, handwriting and video entry, that say
 * which ways of entering a subjective answer are allowed. The class stores them without
 * interpreting them.
 */
package com.dralatro.homework.retrofit.bean;

/**
 * 主观题允许的答案录入方式
 */

public class SubjectiveMethod {

    /**
     * Each flag is a raw int with no range check, so code reading it must agree on which values
     * mean allowed.
     */
    public int F_pic;

    public int F_text;

    public int F_audio;

    public int F_handwriting;

    public int F_video;

    public int getF_pic() {
        return F_pic;
    }

    public void setF_pic(int f_pic) {
        F_pic = f_pic;
    }

    public int getF_text() {
        return F_text;
    }

    public void setF_text(int f_text) {
        F_text = f_text;
    }

    public int getF_audio() {
        return F_audio;
    }

    public void setF_audio(int f_audio) {
        F_audio = f_audio;
    }

    public int getF_handwriting() {
        return F_handwriting;
    }

    public void setF_handwriting(int f_handwriting) {
        F_handwriting = f_handwriting;
    }

    public int getF_video() {
        return F_video;
    }

    public void setF_video(int f_video) {
        F_video = f_video;
    }
}
