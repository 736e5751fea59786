/*
 * Wraps one JSON item that carries a numeric type and two nested objects, F_movie parsed as
 * VideoBean and F_video as PassVideoBean; a key absent from the item leaves its object null and
 * type 0.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

public class BlendVideoBean {

    @SerializedName("F_type")
    private int type;
    @SerializedName("F_movie")
    private VideoBean movie;
    @SerializedName("F_video")
    private PassVideoBean video;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoBean getMovie() {
        return movie;
    }

    public void setMovie(VideoBean movie) {
        this.movie = movie;
    }

    public PassVideoBean getVideo() {
        return video;
    }

    public void setVideo(PassVideoBean video) {
        this.video = video;
    }
}
