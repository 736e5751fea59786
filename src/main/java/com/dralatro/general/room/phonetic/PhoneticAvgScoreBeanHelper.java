/*
 * Wraps AvgScoreDao in a lazily created singleton. It takes the DAO from getDB() when built and
 * forwards each call unchanged.
 */
package com.dralatro.general.room.phonetic;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class PhoneticAvgScoreBeanHelper extends BaseDBHelper {

     /**
      * Created on the first getInstance call; later calls reuse it.
      */
     static PhoneticAvgScoreBeanHelper avgScoreBeanHelper;

    private PhoneticAvgScoreBeanHelper(){

    }
    AvgScoreDao avgScoreDao;
    public static PhoneticAvgScoreBeanHelper getInstance(){

        if(avgScoreBeanHelper == null)
            avgScoreBeanHelper = new PhoneticAvgScoreBeanHelper();
        return avgScoreBeanHelper;

    }

    {
        // The instance initializer runs before the constructor body, so the DAO is set as soon as
        // the single instance exists.
        avgScoreDao = getDB().avgScoreDao();
    }

    public void insert(PhoneticAvgScoreBean avgScoreBean){

        avgScoreDao.insert(avgScoreBean);

    }

    public void insertAll(List<PhoneticAvgScoreBean> avgScoreBeans){
        avgScoreDao.insertAll(avgScoreBeans);
    }

    public List<PhoneticAvgScoreBean> getAll(String uid){
        return avgScoreDao.getAll(uid);
    }

    public PhoneticAvgScoreBean getKeyWord(String uid,String keyWord){
        return avgScoreDao.getKeyWord(uid,keyWord);
    }

    /**
     * The argument order here is keyWord then uid, the reverse of getKeyWord.
     */
    public void deleteWord(String keyWord,String uid){
        avgScoreDao.deleteWord(keyWord,uid);
    }
}
