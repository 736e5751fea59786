/*
 * Declares the operations on english_word_history: upsert one entry, list all entries, find one by
 * word, delete one, and clear the table.
 */
package com.dralatro.general.room.wordbook;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dralatro.data.EnglishWordHistory;

import java.util.List;

/**
 * 查词历史记录DAO层
 */

@Dao
public interface EnglishWordHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertWordHistory(EnglishWordHistory englishWordHistory);

    /**
     * Has no ORDER BY, so the list comes back in whatever order SQLite returns.
     */
    @Query("Select * from english_word_history")
    List<EnglishWordHistory> getAllWordHistories();

    @Query("Select * from english_word_history where word= :word")
    EnglishWordHistory queryWordHistory(String word);

    /**
     * The delete matches rows on the entity's word alone; its other fields play no part.
     */
    @Delete
    void deleteWordHistory(EnglishWordHistory englishWordHistory);

    @Query("Delete From english_word_history")
    void deleteAll();
}
