package com.dralatro.dubbing.bean;

/**
 * One size of a hot video's cover picture; image_name is its URL.
 */
public class VideoThumbnail {
    public int width;
    public int height;
    public String image_name;
}
