/*
 * Lazy singleton wrapping PhoneticWordDao. The instance initializer takes the DAO from getDB(),
 * and each method forwards to the matching DAO call for PhoneticWordBean rows.
 */
package com.dralatro.general.room.phonetic;

import com.dralatro.general.room.BaseDBHelper;

import java.util.List;

public class PhoneticWordBeanHelper extends BaseDBHelper {

    static PhoneticWordBeanHelper wordBeanHelper;

    private PhoneticWordBeanHelper() {

    }

    PhoneticWordDao wordDao;

    {
        // Runs before the private constructor's body, so wordDao is ready by the time getInstance
        // returns.
        wordDao = getDB().wordDao();
    }

    public static PhoneticWordBeanHelper getInstance() {

        if (wordBeanHelper == null)
            wordBeanHelper = new PhoneticWordBeanHelper();
        return wordBeanHelper;

    }

    public void insert(PhoneticWordBean phoneticBean) {

        wordDao.insert(phoneticBean);

    }

    public void insertAll(List<PhoneticWordBean> list) {
        wordDao.insertAll(list);
    }

    public List<PhoneticWordBean> getAll(String keyWord) {
        return wordDao.getAll(keyWord);
    }


    /**
     * Deletes every phoneticWord row whose keyWord equals word.
     */
    public void deleteAll(String word) {
        wordDao.deleteAll(word);
    }

}
