package com.dralatro.dubbing.bean;

import java.util.List;

/**
 * A video filter category. For hot videos it holds its options in types; for sprog videos the
 * category itself is the option (category_id 0 stands for "all").
 */
public class VideoCategory {
    public long category_id;
    public String category_name;
    public List<VideoFilterType> types;
}
