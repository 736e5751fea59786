package com.dralatro.dubbing.retrofit.result;

import com.dralatro.dubbing.bean.SprogVideoInfo;

import java.util.List;

/**
 * One page of api/v1/dubbing/video_list; count is the total number of videos.
 */
public class SprogVideoListResult {
    public int count;
    public List<SprogVideoInfo> list;
}
