/*
 * Gives app code one shared entry point to the sync_practice_progress DAO. getInstance builds the
 * helper on first use and takes the DAO from getDB(). Each method then passes its arguments
 * straight to the matching DAO call on the caller's thread.
 */
package com.dralatro.general.room.syncpractice;

import com.dralatro.general.room.BaseDBHelper;

import java.util.ArrayList;
import java.util.List;

public class SyncPracticeProgressHelper extends BaseDBHelper {

    private static SyncPracticeProgressHelper syncPracticeProgressHelper;
    private final SyncPracticeProgressDao syncPracticeProgressDao;

    private SyncPracticeProgressHelper() {
        syncPracticeProgressDao = getDB().syncPracticeProgressDao();
    }

    /**
     * Creates the helper on the first call and returns that same object afterwards, so callers
     * share one DAO reference.
     */
    public static SyncPracticeProgressHelper getInstance() {
        if (syncPracticeProgressHelper == null) {
            syncPracticeProgressHelper = new SyncPracticeProgressHelper();
        }
        return syncPracticeProgressHelper;
    }

    /**
     * Blocking database write; it replaces any row with the same paper_id and uid.
     */
    public void insert(final SyncPracticeProgress syncPracticeProgress) {
        syncPracticeProgressDao.insert(syncPracticeProgress);
    }

    public void insertAll(final List<SyncPracticeProgress> syncPracticeProgressList) {
        syncPracticeProgressDao.insertAll(syncPracticeProgressList);
    }

    /**
     * Returns null when the user has no row for this paper, and also when uid is null.
     */
    public SyncPracticeProgress get(final String uid, final long paper_id) {
        return syncPracticeProgressDao.get(uid, paper_id);
    }

    /**
     * paper_ids must not be null; the result holds only ids that have a stored row.
     */
    public List<SyncPracticeProgress> getAllByPaperIds(final String uid, final ArrayList<Long> paper_ids) {
        return syncPracticeProgressDao.getAllByPaperIds(uid, paper_ids);
    }
}
