package com.dralatro.dubbing.bean;

/**
 * One line of a hot video's dialogue (movie_detail "dialog_list"). Times are in milliseconds.
 */
public class VideoDialogue {
    public long dialog_id;
    public String en_txt;
    public String cn_txt;
    public String check_txt;
    public String role;
    public long begin_time;
    public long end_time;
}
