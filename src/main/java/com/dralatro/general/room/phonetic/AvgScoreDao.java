/*
 * Declares Room data access for the phoneticAvgScore table, where rows are looked up by uid alone
 * or by uid together with key_word. AvgScoreDao_Impl carries out each call.
 */
package com.dralatro.general.room.phonetic;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AvgScoreDao {
    /**
     * On a primary-key conflict, REPLACE overwrites the existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PhoneticAvgScoreBean avgScoreBean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PhoneticAvgScoreBean> avgScoreBeans);

    @Query("delete from phoneticAvgScore where key_word = :keyWord and uid = :uid")
    void deleteWord(String keyWord,String uid);

    @Query("select * from phoneticAvgScore where uid = :uid")
    List<PhoneticAvgScoreBean> getAll(String uid);

    @Query("select * from phoneticAvgScore where uid = :uid and key_word = :keyWord")
    PhoneticAvgScoreBean getKeyWord(String uid,String keyWord);
}
