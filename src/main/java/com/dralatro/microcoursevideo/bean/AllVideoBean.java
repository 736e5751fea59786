/*
 * Holds a parsed video-list response: a status code, a message and a list of lessons. Each
 * VideoBean carries grade, subject, semester and timing codes, plus one nested Video with its file
 * details.
 */
package com.dralatro.microcoursevideo.bean;

import java.util.ArrayList;

public class AllVideoBean {
    public int ok;
    public String msg;

    public ArrayList<VideoBean> data;

    public class VideoBean {
        public int id;
        public int sid;
        public int courseId;
        public int version;
        public int createTime;
        public int status;
        public String name;
        public String content;
        public int stage;
        public int grade;
        public int subject;
        public int semester;
        public int source;
        public long updateTime;

        /**
         * Starts at 0 and stays at 0 unless it is assigned.
         */
        public int correctPercent = 0;

        /**
         * Nested file record for this lesson; it is null when not filled in.
         */
        public Video video2;
    }

    public class Video {
        public int id;
        public String vid;
        public String name;
        public String thumbnail;
        public String filePath;
        public String fileName;
        public long updateTime;
        public long fileSize;

        /**
         * Starts false and stays false until set.
         */
        public boolean isFinish = false;
    }
}
