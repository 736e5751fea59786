/*
 * Declares the Room data access calls for the progress table. Rows are inserted with REPLACE or
 * ABORT when a (resourceId, userId) pair clashes, deleted by key or all at once, and read as all
 * rows, one row by key, or one row by key plus upload count.
 */
package com.dralatro.general.room.paper.homework;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HomeWorkProgressDao {
    /**
     * Shared with the entity's tableName so every query below names the same table.
     */
    String HomeWorkProgress_TableName = "MyHomeWorkProgress";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertUserInfo(MyHomeWorkProgress userInfo);

    /**
     * ABORT means that a key already present makes the whole call fail.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertUserINfo(MyHomeWorkProgress... userInfo);

    /**
     * Both update methods are REPLACE inserts, so they also create rows that do not exist yet.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateUserInfo(MyHomeWorkProgress userInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateUserInfo(MyHomeWorkProgress... userInfo);

    @Delete
    int deleteHomeWorkProgress(MyHomeWorkProgress myUserInfo);

    @Deprecated
    @Query("Delete From " + HomeWorkProgress_TableName)
    void deleteAll();

    @Query("Select * from " + HomeWorkProgress_TableName )
    List<MyHomeWorkProgress> getAllHomeWorkProgress();
    @Query("Select * from " + HomeWorkProgress_TableName + " where resourceId= :resourceId AND userId= :userId" )
    MyHomeWorkProgress getHomeWorkProgressByResourceIdAndUserId(String resourceId, String userId);

    @Query("Select * from " + HomeWorkProgress_TableName + " where resourceId= :resourceId AND userId= :userId AND upload_count= :upload_count" )
    MyHomeWorkProgress getHomeWorkProgress(String resourceId, String userId, int upload_count);
}
