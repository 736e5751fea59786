package com.dralatro.dubbing.bean;

import java.util.List;

/**
 * One hot video (movie) in the list. time is the length in milliseconds. score is the user's
 * last dubbing score, -1 until a practice record is matched to it.
 */
public class HotVideoInfo {
    public long vid;
    public long video_id;
    public String name;
    public long time;
    public int difficulty_level;
    public List<VideoThumbnail> thumbnails;
    public double score = -1;
}
