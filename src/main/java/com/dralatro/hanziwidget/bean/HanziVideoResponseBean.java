/*
 * Gson target for the video list response: a top-level status and a nested data object whose
 * videos list holds HanziVideoBean items.
 */
package com.dralatro.hanziwidget.bean;

import java.util.List;

/**
 * Response of the course "get_videos" call, read with Gson: status (-1 = failure) and data.videos.
 */
public class HanziVideoResponseBean {
    /**
     * Gson leaves this at 0 when the key is absent, so only an explicit -1 marks failure.
     */
    private int status;
    /**
     * Null when the response has no data object, so check it before calling getVideos.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HanziVideoBean> videos;

        public List<HanziVideoBean> getVideos() {
            return videos;
        }

        public void setVideos(List<HanziVideoBean> videos) {
            this.videos = videos;
        }
    }
}
