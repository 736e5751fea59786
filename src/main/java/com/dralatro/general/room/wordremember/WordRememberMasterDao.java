/*
 * Declares the Room data access interface for the word_remember_master table, offering single and
 * batch upserts, deletion by primary key and a full-table read.
 */
package com.dralatro.general.room.wordremember;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface WordRememberMasterDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWordRememberMasterData(WordRememberMasterData wordRememberMasterData);

    /**
     * The whole list is upserted, so any row whose moduleId already exists is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWordRememberMasterDatas(ArrayList<WordRememberMasterData> wordRememberMasterDatas);

    /**
     * Matching uses only the primary key moduleId; the argument's other fields are ignored.
     */
    @Delete
    void deleteWordRememberMasterData(WordRememberMasterData wordRememberMasterData);

    @Query("Select * from word_remember_master")
    List<WordRememberMasterData> getAllWordRememberMasterDatas();
}
