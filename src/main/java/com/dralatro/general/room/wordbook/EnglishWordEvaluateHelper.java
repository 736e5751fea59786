/*
 * Lazily builds one shared helper that forwards evaluation-result lookups and upserts to the
 * EnglishWordEvaluateDao taken from getDB().
 */
package com.dralatro.general.room.wordbook;

import com.dralatro.data.WordEvaluateInfo;
import com.dralatro.general.room.BaseDBHelper;

/**
 * 英语评测操作帮助类
 */
public class EnglishWordEvaluateHelper extends BaseDBHelper {
    /**
     * Public static and assigned in the private constructor, so it stays null until getInstance
     * has been called once.
     */
    public static EnglishWordEvaluateDao mEnglishWordEvaluateDao;
    public static EnglishWordEvaluateHelper mEnglishWordEvaluateHelper;

    private EnglishWordEvaluateHelper() {
        mEnglishWordEvaluateDao = getDB().englishWordEvaluateDao();
    }

    public static EnglishWordEvaluateHelper getInstance() {
        if (mEnglishWordEvaluateHelper == null) {
            mEnglishWordEvaluateHelper = new EnglishWordEvaluateHelper();
        }
        return mEnglishWordEvaluateHelper;
    }

    /**
     * Returns null when no result is stored for the word.
     */
    public WordEvaluateInfo queryEvaluateResult(String word) {
        return mEnglishWordEvaluateDao.queryEvaluateResult(word);
    }

    public void insertEvaluateResult(WordEvaluateInfo wordEvaluateInfo) {
        mEnglishWordEvaluateDao.insertEvaluateResult(wordEvaluateInfo);
    }
}
