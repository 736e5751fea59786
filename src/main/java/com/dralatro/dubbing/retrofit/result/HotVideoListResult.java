package com.dralatro.dubbing.retrofit.result;

import com.dralatro.dubbing.bean.HotVideoInfo;

import java.util.List;

/**
 * One page of api/v1/dubbing/movie_list; count is the total number of videos.
 */
public class HotVideoListResult {
    public int count;
    public List<HotVideoInfo> list;
}
