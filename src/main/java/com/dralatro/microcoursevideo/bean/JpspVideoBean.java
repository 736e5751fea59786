/*
 * Holds a parsed book-video response: a status flag, an error code and message, and a book whose
 * sections nest up to three levels deep, with video lists possible at each level. fillVideos
 * rewrites data.children in place into a flat list of sections that carry their videos directly.
 * isSuccess and getErrorMsg report the outcome. The isSelect and isFinish flags default to false.
 */
package com.dralatro.microcoursevideo.bean;

import android.util.Log;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;

public class JpspVideoBean {

    public int status;

    public int errno;

    public String errmsg;

    public Data data;

    public class Data {

        public long book_id;
        public String book_name;
        public String cover;
        public String course_describe;
        public ArrayList<SectionBean> children;
        public long press_id;
        public String press_name;
        public String label_name;
    }

    public class SectionBean {
        public long section_id;
        public String name;
        public ArrayList<SecondSectionBean> children;
        public ArrayList<VideoBean> videos;

        /**
         * Starts false; sections created by fillVideos also start false.
         */
        public boolean isSelect = false;
    }

    public class SecondSectionBean {
        public long section_id;
        public String name;
        public ArrayList<ThirdSectionBean> children;
        public ArrayList<VideoBean> videos;
    }

    public class ThirdSectionBean {
        public long section_id;
        public String name;
        public ArrayList<VideoBean> videos;
    }

    public class VideoBean {
        public long vid;
        public String video_name;
        public double video_duration;
        public String show_name;
        public String thumbnail;
        public String ali_vid;

        public boolean isFinish = false;
    }

    /**
     * Success means status equals 1; other values, including 0, count as failure.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    /**
     * Returns "errmsg(errno)" when a message is present, otherwise "".
     */
    public String getErrorMsg() {
        try {
            if (!TextUtil.isEmpty(errmsg)) {
                return errmsg + "(" + errno + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**对目录的格式进行处理
     * 返回的视频列表最多有三层，但有的是有层次的，有的没有
     * 将其变为两层
     */
    public void fillVideos() {
        // With no sections there is nothing to flatten, and data.children is left untouched.
        if (data == null || data.children == null || data.children.size() <= 0) {
            return;
        }
        ArrayList<SectionBean> sectionBeans = new ArrayList<>();
        for (SectionBean sectionBean : data.children) {
            Log.v("dbg","dbg__fillVideos__name = " + sectionBean.name);
            // A top section that already has videos is kept as it is; its children are not looked
            // at.
            if (sectionBean.videos != null && sectionBean.videos.size() > 0) {
                Log.v("dbg","dbg__fillVideos__have video ");
                sectionBeans.add(sectionBean);
            } else {
                ArrayList<SecondSectionBean> secondSectionBeans = sectionBean.children;
                Log.v("dbg","dbg__fillVideos__have not video ");
                if (secondSectionBeans != null && secondSectionBeans.size() > 0) {
                    // A new top section with the same id and name collects the videos of every
                    // second-level child that has them directly.
                    SectionBean have2FloorSectionBean = new SectionBean();
                    have2FloorSectionBean.section_id = sectionBean.section_id;
                    have2FloorSectionBean.name = sectionBean.name;
                    have2FloorSectionBean.videos = new ArrayList<>();
                    for (SecondSectionBean secondSectionBean : secondSectionBeans) {
                        Log.v("dbg","dbg__fillVideos__have not video--- secondSectionBean.name = " + secondSectionBean.name);
                        if (secondSectionBean.videos != null && secondSectionBean.videos.size() > 0) {
                            have2FloorSectionBean.videos.addAll(secondSectionBean.videos);
                        } else {
                            // A second-level child without its own videos becomes a separate
                            // section named "top-second", holding all its third-level videos. It
                            // is added right away, even if that list ends up empty.
                            ArrayList<ThirdSectionBean> thirdSectionBeans = secondSectionBean.children;
                            if (thirdSectionBeans != null && thirdSectionBeans.size() > 0) {
                                SectionBean have2FloorSectionBean1 = new SectionBean();
                                have2FloorSectionBean1.section_id = secondSectionBean.section_id;
                                have2FloorSectionBean1.name = sectionBean.name + "-" + secondSectionBean.name;
                                have2FloorSectionBean1.videos = new ArrayList<>();
                                for (ThirdSectionBean thirdSectionBean : thirdSectionBeans) {
                                    if (thirdSectionBean.videos != null && thirdSectionBean.videos.size() > 0) {
                                        have2FloorSectionBean1.videos.addAll(thirdSectionBean.videos);
                                    }
                                }
                                // Because this is added during the loop, these "top-second"
                                // sections come before the merged top section. For example, A with
                                // B(v1) and C→D(v2) yields "A-C"[v2] and then A[v1].
                                sectionBeans.add(have2FloorSectionBean1);
                            }
                        }
                    }
                    // The merged top section is kept only if it gathered at least one video.
                    if (have2FloorSectionBean.videos != null && have2FloorSectionBean.videos.size() > 0) {
                        sectionBeans.add(have2FloorSectionBean);
                    }
                } else {
                    // A top section with neither videos nor children is kept unchanged.
                    sectionBeans.add(sectionBean);
                }
            }
        }
        // The flattened list replaces the original, so running this again sees the already
        // flattened sections.
        data.children = sectionBeans;
    }
}
