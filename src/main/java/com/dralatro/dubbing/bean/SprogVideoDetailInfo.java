/*
 * Describes one video together with its caption list: title, difficulty, duration, original and
 * processed paths, thumbnail, and two id fields. It mirrors the core fields of SprogVideoInfo and
 * adds captions. Nothing here fills, orders or checks the list.
 */
package com.dralatro.dubbing.bean;

import java.util.List;

public class SprogVideoDetailInfo {

    /**
     * vid and video_id are separate fields; nothing here sets one from the other, so code must
     * read the one the data actually fills.
     */
    public long vid;
    public String video_title;
    public int video_diff;
    public long video_duration;
    public String path_original;
    public String path_processed;
    public String thumbnail;
    /**
     * Null until set. Each VideoCaption carries its own begin and end times, and this class does
     * not sort or check them.
     */
    public List<VideoCaption> captions;
    public long video_id;

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public int getVideo_diff() {
        return video_diff;
    }

    public void setVideo_diff(int video_diff) {
        this.video_diff = video_diff;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(long video_duration) {
        this.video_duration = video_duration;
    }

    public String getPath_original() {
        return path_original;
    }

    public void setPath_original(String path_original) {
        this.path_original = path_original;
    }

    public String getPath_processed() {
        return path_processed;
    }

    public void setPath_processed(String path_processed) {
        this.path_processed = path_processed;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<VideoCaption> getCaptions() {
        return captions;
    }

    public void setCaptions(List<VideoCaption> captions) {
        this.captions = captions;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }
}
