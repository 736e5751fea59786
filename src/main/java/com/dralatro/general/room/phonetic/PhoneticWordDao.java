/*
 * Room data access for PhoneticWordBean rows in the phoneticWord table. Inserts replace on key
 * conflict, and the delete and select both match keyWord exactly.
 */
package com.dralatro.general.room.phonetic;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PhoneticWordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PhoneticWordBean phoneticBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PhoneticWordBean> list);

    /**
     * Despite the name, this removes only the rows for one keyWord, not the whole table.
     */
    @Query("delete from phoneticWord where keyWord = :words")
    void deleteAll(String words);

    @Query("select * from phoneticWord where keyWord = :words")
    List<PhoneticWordBean> getAll(String words);
}
