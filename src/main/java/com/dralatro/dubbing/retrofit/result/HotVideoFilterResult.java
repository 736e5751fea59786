/*
 * Carries the video category list returned as filter options, through its public field or its
 * getter and setter.
 */
package com.dralatro.dubbing.retrofit.result;

import com.dralatro.dubbing.bean.VideoCategory;

import java.util.List;

public class HotVideoFilterResult {
    public List<VideoCategory> filter;

    public List<VideoCategory> getFilter() {
        return filter;
    }

    public void setFilter(List<VideoCategory> filter) {
        this.filter = filter;
    }
}
