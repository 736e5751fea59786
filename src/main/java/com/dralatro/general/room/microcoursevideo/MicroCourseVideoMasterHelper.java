/*
 * Lazily created single access point for master records. Its constructor stores the DAO from
 * getDB() in a static field, so getInstance must be called before that field is used. Both
 * instance methods forward their arguments unchanged to the DAO.
 */
package com.dralatro.general.room.microcoursevideo;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class MicroCourseVideoMasterHelper extends BaseDBHelper {
    public static MicroCourseVideoMasterHelper mMicroCourseVideoMasterHelper;
    public static MicroCourseVideoMasterDao mMicroCourseVideoMasterDao;

    private MicroCourseVideoMasterHelper() {
        mMicroCourseVideoMasterDao = getDB().microCourseVideoMasterDao();
    }

    /**
     * Creates the instance on the first call and hands back the same instance afterwards.
     */
    public static MicroCourseVideoMasterHelper getInstance() {
        if(mMicroCourseVideoMasterHelper == null) {
            mMicroCourseVideoMasterHelper = new MicroCourseVideoMasterHelper();
        }
        return mMicroCourseVideoMasterHelper;
    }

    public List<MicroCourseVideoMasterData> getMicroCourseVideoMasterDatasBySids(int[] sids) {
        return mMicroCourseVideoMasterDao.getMicroCourseVideoMasterDatasBySids(sids);
    }

    public void insertMicroCourseVideoMasterData(MicroCourseVideoMasterData microCourseVideoMasterData) {
        mMicroCourseVideoMasterDao.insertMicroCourseVideoMasterData(microCourseVideoMasterData);
    }
}
