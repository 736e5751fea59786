/*
 * Exposes a lazily created shared instance that forwards progress lookups and upserts to the DAO
 * obtained from getDB.
 */
package com.dralatro.general.room.wordremember;

import com.dralatro.general.room.BaseDBHelper;

public class WordRememberProgressHelper extends BaseDBHelper {
    private static WordRememberProgressHelper mWordRememberProgressHelper;
    /**
     * The field is static and shared by all instances; every constructor call reassigns it.
     */
    private static WordRememberProgressDao mWordRememberProgressDao;
    /**
     * The constructor is public, so instances can also be made without getInstance, and each one
     * sets the shared DAO.
     */
    public WordRememberProgressHelper(){
        mWordRememberProgressDao = getDB().wordRememberProgressDao();
    }

    public static WordRememberProgressHelper getInstance() {
        if (mWordRememberProgressHelper == null) {
            mWordRememberProgressHelper = new WordRememberProgressHelper();
        }
        return mWordRememberProgressHelper;
    }

    /**
     * Returns null when no progress row was saved for that moduleId.
     */
    public WordRememberProgressData queryWordRememberProgress(String moduleId){
        return mWordRememberProgressDao.queryWordRememberProgress(moduleId);
    }

    public void insertWordRememberProgress(WordRememberProgressData wordRememberProgressData){
        mWordRememberProgressDao.insertWordRememberProgress(wordRememberProgressData);
    }
}
