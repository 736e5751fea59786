/*
 * Holds a parsed book-list response: a status flag, an error number and message, and a list of
 * books with id, name and cover.
 */
package com.dralatro.microcoursevideo.bean;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;

public class JpspBookBean {

    public int status;

    public int errno;

    public String errmsg;

    public ArrayList<BookBean> data;

    public class BookBean {
        public long book_id;
        public String book_name;
        public String cover;
    }

    /**
     * Formats the message with its error number, so errmsg "x" with errno 5 gives "x(5)". An empty
     * message gives "" whatever errno is.
     */
    public String getErrorMsg() {
        try {
            if (!TextUtil.isEmpty(errmsg)) {
                return errmsg + "(" + errno + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
