/*
 * Lazily creates one shared wrapper around the ActivatedTextBookDao taken from getDB(). Besides
 * plain forwarding, it adds an insert that builds the row for the logged-in user.
 */
package com.dralatro.general.room.textbook;

import com.dralatro.general.room.BaseDBHelper;
import com.dralatro.user.UserInfoHelper;

import java.util.ArrayList;

/**
 * 该类是对 ActivatedTextBookDao 对象的封装，提供一些常用的操作方法
 */
public class ActivatedTextBookHelper extends BaseDBHelper {

    private final ActivatedTextBookDao dao;
    private static ActivatedTextBookHelper helper;

    private ActivatedTextBookHelper() {
        dao = getDB().activatedTextBookDao();
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static ActivatedTextBookHelper getInstance() {
        if (helper == null) {
            helper = new ActivatedTextBookHelper();
        }
        return helper;
    }

    public void insert(ActivatedTextBook activatedTextBook) {
        dao.insert(activatedTextBook);
    }

    /**
     * Does nothing when no user is logged in. Otherwise it replaces the current user's whole row
     * with this list, stamped with the current time in milliseconds.
     */
    public void insert(ArrayList<TextBookData> textBookData) {
        if (UserInfoHelper.getInstance().isUserLogin()) {
            ActivatedTextBook book = new ActivatedTextBook();
            book.setUserId(UserInfoHelper.getInstance().getUserId());
            book.setTextBookList(textBookData);
            book.setUpdateTime(System.currentTimeMillis());
            dao.insert(book);
        }
    }

    public ActivatedTextBook query(String uid) {
        return dao.query(uid);
    }
}
