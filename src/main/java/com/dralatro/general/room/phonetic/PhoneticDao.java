/*
 * Room data access for the phonetic table. Inserts replace rows sharing an id, and the delete and
 * select match keyWord exactly.
 */
package com.dralatro.general.room.phonetic;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PhoneticDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PhoneticBean phoneticBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PhoneticBean> list);

    /**
     * Removes every row with this keyWord, not just one.
     */
    @Query("delete from phonetic where keyWord = :words")
    void deleteWord(String words);

    @Query("select * from phonetic where keyWord = :words")
    List<PhoneticBean> getAll(String words);
}
