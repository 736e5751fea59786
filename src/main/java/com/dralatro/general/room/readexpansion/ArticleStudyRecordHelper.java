/*
 * Forwards inserts and lookups of article study records to one DAO, taken from getDB() when the
 * single instance is built.
 */
package com.dralatro.general.room.readexpansion;

import com.dralatro.general.room.BaseDBHelper;

/**
 * Lazily created singleton around the article study record DAO.
 */
public class ArticleStudyRecordHelper extends BaseDBHelper {
    private static ArticleStudyRecordHelper sInstance;
    private final ArticleStudyRecordDao mDao;

    private ArticleStudyRecordHelper() {
        mDao = getDB().articleStudyRecordDao();
    }

    /**
     * This is synchronized so that two threads calling it first at the same moment cannot build
     * two instances.
     */
    public static synchronized ArticleStudyRecordHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ArticleStudyRecordHelper();
        }
        return sInstance;
    }

    public void insert(ArticleStudyRecord record) {
        mDao.insert(record);
    }

    public ArticleStudyRecord get(String userId, long articleId) {
        return mDao.get(userId, articleId);
    }
}
