/*
 * Persists one row per cached media entry through Sugar ORM's SugarRecord base, linking a video id
 * to local MP4 and MP3 file paths and an MD5 string for each.
 */
package com.dralatro.spokentreasure.bean;

import com.orm.SugarRecord;

/**
 * MP3、MP4文件缓存的映射bean
 */
public class CacheMappingBean extends SugarRecord {
    /**
     * Nothing here enforces one row per videoId; uniqueness, and whether a path still exists on
     * disk, are left to the code that saves and queries these rows.
     */
    private long videoId;
    private String mp4Path;
    private String mp4Md5;
    private String mp3Path;
    private String mp3Md5;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    public String getMp4Md5() {
        return mp4Md5;
    }

    public void setMp4Md5(String mp4Md5) {
        this.mp4Md5 = mp4Md5;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public String getMp3Md5() {
        return mp3Md5;
    }

    public void setMp3Md5(String mp3Md5) {
        this.mp3Md5 = mp3Md5;
    }
}
