/*
 * Gives callers a single, lazily created instance that forwards each call unchanged to the
 * master-table DAO, which comes from getDB in BaseDBHelper.
 */
package com.dralatro.general.room.wordremember;

import com.dralatro.general.room.BaseDBHelper;

import java.util.ArrayList;
import java.util.List;

public class WordRememberMasterHelper extends BaseDBHelper {
    private static WordRememberMasterHelper mWordRememberMasterHelper;
    /**
     * The DAO field is static but is assigned only in the private constructor, so it is set only
     * after the first getInstance call.
     */
    private static WordRememberMasterDao mWordRememberMasterDao;

    private WordRememberMasterHelper() {
        mWordRememberMasterDao = getDB().wordRememberMasterDao();
    }

    public static WordRememberMasterHelper getInstance() {
        if (mWordRememberMasterHelper == null) {
            mWordRememberMasterHelper = new WordRememberMasterHelper();
        }
        return mWordRememberMasterHelper;
    }

    /**
     * Returns every stored row. Each item's word lists stay empty until splitWords is called on
     * it.
     */
    public List<WordRememberMasterData> getAllWordRememberMasterDatas(){
        return mWordRememberMasterDao.getAllWordRememberMasterDatas();
    }

    public void insertWordRememberMasterData(WordRememberMasterData wordRememberMasterData){
        mWordRememberMasterDao.insertWordRememberMasterData(wordRememberMasterData);
    }

    /**
     * Forwards the list as one batch, so the whole write commits or rolls back together.
     */
    public void insertWordRememberMasterDatas(ArrayList<WordRememberMasterData> wordRememberMasterDatas){
        mWordRememberMasterDao.insertWordRememberMasterDatas(wordRememberMasterDatas);
    }

    public void deleteWordRememberMasterData(WordRememberMasterData wordRememberMasterData){
        mWordRememberMasterDao.deleteWordRememberMasterData(wordRememberMasterData);
    }
}
