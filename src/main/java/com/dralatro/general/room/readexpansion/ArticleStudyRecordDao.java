package com.dralatro.general.room.readexpansion;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ArticleStudyRecordDao {

    /**
     * A record of the same article and user replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArticleStudyRecord record);

    /**
     * Null when the user has no record of the article.
     */
    @Query("select * from ArticleStudyRecord where userId = :userId and articleId = :articleId")
    ArticleStudyRecord get(String userId, long articleId);
}
