/*
 * Room data-access contract for micro_course_video_master. It offers a replacing insert of one
 * record and a lookup of all records whose sid appears in a given int array.
 */
package com.dralatro.general.room.microcoursevideo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MicroCourseVideoMasterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMicroCourseVideoMasterData(MicroCourseVideoMasterData microCourseVideoMasterData);

    @Query("select * from micro_course_video_master where sid in (:sids)")
    List<MicroCourseVideoMasterData> getMicroCourseVideoMasterDatasBySids(int[] sids);
}
