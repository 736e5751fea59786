/*
 * Declares the Room operations on cached extracurricular reading articles: a batch insert and a
 * lookup by category.
 */
package com.dralatro.general.room.ExtracurricularRead;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ExtracurricularReadDao {

    /**
     * An article already cached under the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertArticles(List<Article> articles);

    /**
     * Returns an empty list, not null, when the category has no cached articles.
     */
    @Query("select * from ExtracurricularReadArticle where category_id = :categoryId")
    List<Article> getArticleByCategoryId(int categoryId);
}
