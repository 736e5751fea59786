/*
 * Groups the two lists a video filter offers, categories and difficulty levels; both are null
 * until set and are returned as stored.
 */
package com.dralatro.dubbing.bean;

import java.util.List;

public class SprogVideoFilter {

    public List<VideoCategory> category;
    /**
     * Each VideoDifficult pairs a video_diff code with a name.
     */
    public List<VideoDifficult> difficulty;


    public List<VideoCategory> getCategory() {
        return category;
    }

    public void setCategory(List<VideoCategory> category) {
        this.category = category;
    }

    public List<VideoDifficult> getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(List<VideoDifficult> difficulty) {
        this.difficulty = difficulty;
    }
}
