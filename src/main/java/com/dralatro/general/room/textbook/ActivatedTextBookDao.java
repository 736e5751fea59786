/*
 * Declares an upsert keyed by userId and a lookup of one user's row.
 */
package com.dralatro.general.room.textbook;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * 该类定义的是用户已激活教材的操作接口，这里虽然做成了一个集合，但是我采取的是只存储一张表格的作法，
 * 表格中每个对象包含了一个用户已激活的所有教材
 */
@Dao
public interface ActivatedTextBookDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActivatedTextBook activatedTextBook);

    /**
     * Returns null when no row has this userId.
     */
    @Query("select * from ActivatedTextBook where userId = :uid")
    ActivatedTextBook query(String uid);

}
