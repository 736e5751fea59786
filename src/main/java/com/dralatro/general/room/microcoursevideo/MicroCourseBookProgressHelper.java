/*
 * Lazily created single access point for book progress. Its constructor fetches the DAO from
 * getDB() into a static field, so getInstance must have run before that field is read. The two
 * instance methods pass their calls straight to that DAO.
 */
package com.dralatro.general.room.microcoursevideo;

import com.dralatro.general.room.BaseDBHelper;

public class MicroCourseBookProgressHelper extends BaseDBHelper{
    public static MicroCourseBookProgressHelper mMicroCourseBookProgressHelper;
    public static MicroCourseBookProgressDao mMicroCourseBookProgressDao;

    private MicroCourseBookProgressHelper() {
        mMicroCourseBookProgressDao = getDB().microCourseBookProgressDao();
    }

    /**
     * Creates the instance on the first call and returns the same instance on every later call.
     */
    public static MicroCourseBookProgressHelper getInstance() {
        if(mMicroCourseBookProgressHelper == null) {
            mMicroCourseBookProgressHelper = new MicroCourseBookProgressHelper();
        }
        return mMicroCourseBookProgressHelper;
    }

    public MicroCourseBookProgressData getMicroCourseBookProgressData(String book_type, long book_id) {
        return mMicroCourseBookProgressDao.getMicroCourseBookProgressData(book_type, book_id);
    }

    public void insertMicroCourseBookProgressData(MicroCourseBookProgressData microCourseBookProgressData) {
        mMicroCourseBookProgressDao.insertMicroCourseBookProgressData(microCourseBookProgressData);
    }
}
