package com.dralatro.dubbing.bean;

/**
 * One option of a hot-video filter category; type_id 0 stands for "all".
 */
public class VideoFilterType {
    public long type_id;
    public String type_name;
}
