/*
 * Wraps the Room DAO for micro-course video progress behind a lazily created singleton. The
 * private constructor takes the DAO from getDB() and stores it in a static field, and every
 * instance method forwards to that DAO. getInstance() must run before the DAO field is usable,
 * since nothing else sets it.
 */
package com.dralatro.general.room.microcoursevideo;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class MicroCourseVideoProgressHelper extends BaseDBHelper {

    /**
     * Null until the first getInstance() call runs the constructor, which assigns it from the
     * shared database.
     */
    public static MicroCourseVideoProgressDao mMicroCourseVideoProgressDao;
    public static MicroCourseVideoProgressHelper mMicroCourseVideoProgressHelper;

    private MicroCourseVideoProgressHelper() {
        mMicroCourseVideoProgressDao = getDB().microCourseVideoProgressDao();
    }

    /**
     * Creates the helper on the first call and hands back that same object on every later call.
     */
    public static MicroCourseVideoProgressHelper getInstance() {
        if (mMicroCourseVideoProgressHelper == null) {
            mMicroCourseVideoProgressHelper = new MicroCourseVideoProgressHelper();
        }
        return mMicroCourseVideoProgressHelper;
    }


    public MicroCourseVideoProgressData getMicroCourseVideoProgressData(String vid, String videoType){
        return mMicroCourseVideoProgressDao.getMicroCourseVideoProgressData(vid, videoType);
    }

    public List<MicroCourseVideoProgressData> getMicroCourseVideoProgressDatas(String[] vids){
        return mMicroCourseVideoProgressDao.getMicroCourseVideoProgressDatas(vids);
    }


    public void insertMicroCourseVideoProgressData(MicroCourseVideoProgressData microCourseVideoProgressData){
        // Logs the record's contents before it is written, so each insert leaves a trace in the
        // log.
        microCourseVideoProgressData.logInfo();
        mMicroCourseVideoProgressDao.insertMicroCourseVideoProgressData(microCourseVideoProgressData);
    }

}
