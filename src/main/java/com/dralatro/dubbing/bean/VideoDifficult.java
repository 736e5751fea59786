/*
 * Pairs a difficulty code with a name; the code shares its field name with video_diff in the video
 * beans, but nothing here links them.
 */
package com.dralatro.dubbing.bean;

public class VideoDifficult {
    public int video_diff;
    public String name;

    public int getVideo_diff() {
        return video_diff;
    }

    public void setVideo_diff(int video_diff) {
        this.video_diff = video_diff;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
