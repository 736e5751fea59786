/*
 * Room data-access contract for micro_course_video_progress. It offers a replacing insert, a
 * single-record lookup that must match both vid and videoType, and a batch lookup of records whose
 * vid appears in a given array, whatever their type.
 */
package com.dralatro.general.room.microcoursevideo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MicroCourseVideoProgressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMicroCourseVideoProgressData(MicroCourseVideoProgressData microCourseVideoProgressData);

    @Query("select * from micro_course_video_progress where vid = :vid and videoType = :videoType")
    MicroCourseVideoProgressData getMicroCourseVideoProgressData(String vid, String videoType);

    @Query("select * from micro_course_video_progress where vid in (:vids)")
    List<MicroCourseVideoProgressData> getMicroCourseVideoProgressDatas(String[] vids);

}
