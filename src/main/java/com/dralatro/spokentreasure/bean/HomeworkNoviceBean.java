/*
 * Data holder for a video entry that Gson fills from snake_case JSON keys. Each field is bound to
 * its key by @SerializedName, so renaming a Java field keeps the wire format, while editing an
 * annotation value changes which key is read. Fields absent from the JSON keep Java defaults: 0
 * for numbers and null for strings. The getters and setters pass values through without any
 * checks.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

public class HomeworkNoviceBean {
    @SerializedName("book_id")
    private long bookId;
    @SerializedName("members")
    private int members;
    @SerializedName("vid")
    private int vid;
    @SerializedName("video_id")
    private long videoId;
    /**
     * The JSON keys here carry a "video_" prefix that the Java names drop, so search by the
     * annotation value when matching server fields.
     */
    @SerializedName("video_title")
    private String title;
    @SerializedName("video_diff")
    private int diff;
    @SerializedName("video_duration")
    private int duration;
    @SerializedName("path_original")
    private String pathOriginal;
    @SerializedName("path_processed")
    private String pathProcessed;
    @SerializedName("thumbnail")
    private String thumbnail;


    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPathOriginal() {
        return pathOriginal;
    }

    public void setPathOriginal(String pathOriginal) {
        this.pathOriginal = pathOriginal;
    }

    public String getPathProcessed() {
        return pathProcessed;
    }

    public void setPathProcessed(String pathProcessed) {
        this.pathProcessed = pathProcessed;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
