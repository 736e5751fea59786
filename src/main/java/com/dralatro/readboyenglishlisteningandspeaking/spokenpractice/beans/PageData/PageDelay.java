/*
 * Holds five page transition delays in milliseconds, one each for test, study, reading, tip and
 * explain pages, as int fields with plain getters and setters; any delay never set reads as 0.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.PageData;

public class PageDelay {
    private int test;   //页面跳转，休息时间，毫秒
    private int study;  //页面跳转，学习时间，毫秒
    private int reading;//页面跳转，跟读时间，毫秒
    private int tip;    //页面跳转，小贴士时间，毫秒
    private int explain;//页面跳转，讲解时间，毫秒

    //region get和set方法
    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public int getStudy() {
        return study;
    }

    public void setStudy(int study) {
        this.study = study;
    }

    public int getReading() {
        return reading;
    }

    public void setReading(int reading) {
        this.reading = reading;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getExplain() {
        return explain;
    }

    public void setExplain(int explain) {
        this.explain = explain;
    }
    //endregion
}
