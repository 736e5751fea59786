/*
 * Plain data holder for one video entry of a character course, with getter and setter pairs for
 * its id, name, thumbnail, ali_vid and duration; values are stored exactly as given, with no
 * checks or conversion.
 */
package com.dralatro.hanziwidget.bean;

/**
 * 汉字Video bean 类。
 * 接口：课程/获取汉字视频。
 */
public class HanziVideoBean {
    private int vid;
    private String video_name;
    private String thumbnail;
    private String ali_vid;
    /**
     * Kept as a double so a fractional length survives; no unit is applied or converted here.
     */
    private double video_duration;
    public int getVid() {
        return vid;
    }
    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getAli_vid() {
        return ali_vid;
    }
    public void setAli_vid(String ali_vid) {
        this.ali_vid = ali_vid;
    }
    public String getVideo_name() {
        return video_name;
    }
    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
    public double getVideo_duration() {
        return video_duration;
    }
    public void setVideo_duration(double video_duration) {
        this.video_duration = video_duration;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
