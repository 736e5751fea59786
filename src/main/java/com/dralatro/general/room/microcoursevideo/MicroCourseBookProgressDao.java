/*
 * Room data-access contract for the micro_course_book_progress table. It offers an insert that
 * replaces any row with the same book_type and book_id, and a lookup of one row by that key pair.
 */
package com.dralatro.general.room.microcoursevideo;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface MicroCourseBookProgressDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMicroCourseBookProgressData(MicroCourseBookProgressData microCourseBookProgressData);

    @Query("select * from micro_course_book_progress where book_type = :book_type and book_id = :book_id")
    MicroCourseBookProgressData getMicroCourseBookProgressData(String book_type, long book_id);

}
