/*
 * Gson model pairing a cover image path with its width, so a caller can pick the size that fits; a
 * missing F_width leaves width at 0.
 */
package com.dralatro.spokentreasure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One size of a video cover (F_thumbnail entries).
 */
public class ThumbnailBean {

    @SerializedName("F_width")
    private int width;

    @SerializedName("F_image_path")
    private String imagePath;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
