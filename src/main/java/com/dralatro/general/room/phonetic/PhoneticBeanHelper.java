/*
 * Lazy singleton in front of PhoneticDao. The single instance takes the DAO from getDB() when
 * built, and passes each insert, lookup and delete straight through, matching rows by keyWord.
 */
package com.dralatro.general.room.phonetic;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class PhoneticBeanHelper extends BaseDBHelper {

     static PhoneticBeanHelper beanHelper;

    private PhoneticBeanHelper(){

    }
    PhoneticDao phoneticDao;
    public static PhoneticBeanHelper getInstance(){

        if(beanHelper == null)
            beanHelper = new PhoneticBeanHelper();
        return beanHelper;

    }

    {
        phoneticDao = getDB().phoneticDao();
    }

    public void insert(PhoneticBean phoneticBean){

        phoneticDao.insert(phoneticBean);

    }

    public void insertAll(List<PhoneticBean> list){
        phoneticDao.insertAll(list);
    }

    /**
     * words must equal keyWord exactly. Every stored row for that word is returned, and an unknown
     * word gives an empty list.
     */
    public List<PhoneticBean> getAll(String words){
        return phoneticDao.getAll(words);
    }

    public void deleteWord(String words){
        phoneticDao.deleteWord(words);
    }


}
