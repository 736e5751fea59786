/*
 * Describes one video in a list: the same core fields as SprogVideoDetailInfo without captions,
 * plus a ranking score and two 0/1 state flags. Every field has a plain getter and setter, and
 * none is validated.
 */
package com.dralatro.dubbing.bean;

public class SprogVideoInfo {
    public long vid;
    public String video_title;
    public int video_diff;
    public long video_duration;
    public String path_original;
    public String path_processed;
    public String thumbnail;
    //视频排名 用于排序
    public double score;
    //是否加入待配音列表 0没有加入 1已加入
    public int in_basket;
    //是否已加入配音单 0没有加入 1已加入
    public int is_arranged;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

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

    public int getIn_basket() {
        return in_basket;
    }

    public void setIn_basket(int in_basket) {
        this.in_basket = in_basket;
    }

    public int getIs_arranged() {
        return is_arranged;
    }

    public void setIs_arranged(int is_arranged) {
        this.is_arranged = is_arranged;
    }

    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
    }

    /**
     * Declared after the accessors but an ordinary field like the rest; it is separate from vid,
     * and neither is set from the other.
     */
    public long video_id;
}
