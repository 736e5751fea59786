/*
 * Static access point for two kinds of records in the shared Room database: homework progress rows
 * and paper flow rows. No state is kept here; each method fetches the matching DAO from getDB() on
 * every call and forwards its arguments. The homework update is the only method that changes the
 * record before writing it.
 */
package com.dralatro.general.room.paper;

import com.orhanobut.logger.Logger;
import com.dralatro.general.room.BaseDBHelper;
import com.dralatro.general.room.paper.flow.Flow;
import com.dralatro.general.room.paper.homework.MyHomeWorkProgress;

import java.util.List;

public class PaperDataBaseHelper extends BaseDBHelper {
    public static MyHomeWorkProgress queryHomeWorkProgressByResourceIdAndUserId(String resourceId, String userId) {
        return getDB().homeWorkProgressDao().getHomeWorkProgressByResourceIdAndUserId(resourceId, userId);
    }

    /**
     * Narrower than the lookup above, matching on the upload count as well as the resource and
     * user.
     */
    public static MyHomeWorkProgress getHomeWorkProgress(String resourceId, String userId, int uploadCount) {
        return getDB().homeWorkProgressDao().getHomeWorkProgress(resourceId, userId, uploadCount);
    }

    /**
     * Logs the stored updateTime, then overwrites it on the caller's object with the current time
     * in whole seconds before saving. For example, 12345 ms becomes 12.
     */
    public static void upDataHomeWorkProgress(MyHomeWorkProgress homeWorkProgress) {
        Logger.i("PaperDataBaseHelper myHomeWorkProgress lastQid " + homeWorkProgress.getUpdateTime());
        homeWorkProgress.setUpdateTime(System.currentTimeMillis() / 1000);
        getDB().homeWorkProgressDao().updateUserInfo(homeWorkProgress);
    }

    public static void deleteHomeWorkProgress(MyHomeWorkProgress homeWorkProgress) {
        getDB().homeWorkProgressDao().deleteHomeWorkProgress(homeWorkProgress);
    }

    public static Flow queryFlowByCourseIdIdAndCategory(long courseId, long category) {
        return getDB().flowDao().getFlowByCourseIdAndCategory(courseId, category);
    }

    public static List<Flow> queryFlowByCategory(List<Long> category) {
        return getDB().flowDao().getFlowByCategory(category);
    }

    /**
     * The DAO inserts with a REPLACE conflict strategy, so a flow that clashes with an existing
     * row overwrites it and any other flow is added.
     */
    public static void updateFlow(List<Flow> flows) {
        getDB().flowDao().updateFlow(flows);
    }
}
