package com.dralatro.general.room.ExtracurricularRead;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

/**
 * Static pass-throughs to the extracurricular reading DAO on the shared database.
 */
public class ExtracurricularReadDataBaseHelper extends BaseDBHelper {

    public static List<Article> getArticleByCategoryId(int categoryId) {
        return getDB().extracurricularReadDao().getArticleByCategoryId(categoryId);
    }

    public static void insertArticles(List<Article> articles) {
        getDB().extracurricularReadDao().insertArticles(articles);
    }
}
