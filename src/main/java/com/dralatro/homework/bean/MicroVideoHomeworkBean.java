/*
 * getVid returns ali_vid, trimmed, when TextUtil.isEmpty is false for it both before and after
 * trimming, and otherwise returns vid; getVideoName does the same with video_name and name.
 */
package com.dralatro.homework.bean;

import com.dralatro.baselibrary.utils.TextUtil;

public class MicroVideoHomeworkBean {
    public String vid;
    public String ali_vid;
    public String name;
    public String video_name;
    public String fileName;

    public String getVid() {
        if(!TextUtil.isEmpty(ali_vid)){
            // The trimmed value is stored back into the field, so calling the getter changes the
            // object.
            ali_vid = ali_vid.trim();
            if(!TextUtil.isEmpty(ali_vid))
                return ali_vid;
        }

        return vid;
    }

    public String getVideoName() {
        if(!TextUtil.isEmpty(video_name)){
            video_name = video_name.trim();
            if(!TextUtil.isEmpty(video_name))
                return video_name;
        }

        return name;
    }
}
