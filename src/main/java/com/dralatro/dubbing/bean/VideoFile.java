package com.dralatro.dubbing.bean;

/**
 * One encoding of a hot video (movie_detail "files"). file_type 4 and 5 are playable mp4 files;
 * file_name is the download URL.
 */
public class VideoFile {
    public int file_type;
    public String file_name;
    public int file_size;
    public long time_length;
}
