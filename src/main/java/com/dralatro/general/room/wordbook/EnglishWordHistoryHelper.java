/*
 * Lazily creates one shared helper that forwards search-history operations to the
 * EnglishWordHistoryDao taken from getDB(). Deletion is the only operation that adds a check of
 * its own.
 */
package com.dralatro.general.room.wordbook;

import com.dralatro.data.EnglishWordHistory;
import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

/**
 * 英语查词历史记录操作帮助类
 */
public class EnglishWordHistoryHelper extends BaseDBHelper {
    /**
     * Static and set by the private constructor, so it is null until getInstance has run at least
     * once.
     */
    public static EnglishWordHistoryDao mEnglishWordHistoryDao;
    public static EnglishWordHistoryHelper mEnglishWordHistoryHelper;

    private EnglishWordHistoryHelper() {
        mEnglishWordHistoryDao = getDB().englishWordHistoryDao();
    }

    public static EnglishWordHistoryHelper getInstance() {
        if (mEnglishWordHistoryHelper == null) {
            mEnglishWordHistoryHelper = new EnglishWordHistoryHelper();
        }
        return mEnglishWordHistoryHelper;
    }

    /**
     * The DAO insert uses REPLACE, so saving a word that is already in the history overwrites that
     * entry.
     */
    public void insertWordHistory(EnglishWordHistory englishWordHistory) {
        mEnglishWordHistoryDao.insertWordHistory(englishWordHistory);
    }

    public List<EnglishWordHistory> getAllWordHistories() {
        return mEnglishWordHistoryDao.getAllWordHistories();
    }

    /**
     * Returns null when the word has no history entry.
     */
    public EnglishWordHistory queryWordHistroy(String word) {
        return mEnglishWordHistoryDao.queryWordHistory(word);
    }

    public void deleteWordHistory(EnglishWordHistory englishWordHistory) {
        // A null entry is ignored rather than passed to the DAO.
        if (englishWordHistory != null) {
            mEnglishWordHistoryDao.deleteWordHistory(englishWordHistory);
        }
    }

    /**
     * Clears all history with one DELETE statement in a single transaction.
     */
    public void deleteAll() {
        mEnglishWordHistoryDao.deleteAll();
    }
}
