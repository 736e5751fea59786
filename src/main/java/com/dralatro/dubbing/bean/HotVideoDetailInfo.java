package com.dralatro.dubbing.bean;

import java.util.List;

/**
 * Detail of a hot video (movie_detail): its files to download and its dialogue lines.
 */
public class HotVideoDetailInfo {
    public long vid;
    public long video_id;
    public String name;
    public int difficulty_level;
    public List<VideoFile> files;
    public List<VideoDialogue> dialog_list;
}
