/*
 * Declares the Room inserts and queries for sync_practice_progress, where each row is found by
 * user id and paper id.
 */
package com.dralatro.general.room.syncpractice;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface SyncPracticeProgressDao {

    /**
     * REPLACE removes any row with the same paper_id and uid before inserting, so one call both
     * creates and overwrites progress.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SyncPracticeProgress syncPracticeProgress);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SyncPracticeProgress> syncPracticeProgressList);

    @Query("select * from sync_practice_progress where uid = :uid AND paper_id = :paper_id")
    SyncPracticeProgress get(String uid, long paper_id);

    @Query("select * from sync_practice_progress where uid = :uid AND paper_id IN (:paper_ids)")
    List<SyncPracticeProgress> getAllByPaperIds(String uid, ArrayList<Long> paper_ids);
}
