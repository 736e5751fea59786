/*
 * Declares lookup and upsert of WordEvaluateInfo rows in word_evluate_info, matched on the word
 * column.
 */
package com.dralatro.general.room.wordbook;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dralatro.data.WordEvaluateInfo;

/**
 * 查询评测结果DAO层
 */

@Dao
public interface EnglishWordEvaluateDao {

    @Query("Select * from word_evluate_info where word= :word")
    WordEvaluateInfo queryEvaluateResult(String word);

    /**
     * REPLACE overwrites any earlier row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEvaluateResult(WordEvaluateInfo wordEvaluateInfo);
}
