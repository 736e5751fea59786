/*
 * Read-only Gson model of a homework's video. Its keys are snake_case, unlike the F_ keys of the
 * other beans, and with no setters its values only come from parsing. Keys that are absent leave
 * numbers at 0 and strings null.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The video a dubbing homework is about, as the homework's courseware data holds it.
 */
public class HomeworkVideoBean {
    @SerializedName("vid")
    private int vid;
    /**
     * A long, unlike vid, so ids beyond the int range still parse; a JSON value with a fraction
     * makes parsing fail.
     */
    @SerializedName("video_id")
    private long videoId;
    @SerializedName("video_title")
    private String videoTitle;
    @SerializedName("path_original")
    private String pathOriginal;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("chapter_name")
    private String chapterName;
    @SerializedName("video_diff")
    private int videoDiff;
    @SerializedName("video_duration")
    private int videoDuration;
    @SerializedName("members")
    private int members;

    public int getVid() {
        return vid;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getPathOriginal() {
        return pathOriginal;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getVideoDiff() {
        return videoDiff;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getMembers() {
        return members;
    }
}
