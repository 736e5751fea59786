/*
 * Holds the edition list from the server together with the user it was saved for.
 */
package com.dralatro.general.retrofit.backdata;

import java.util.ArrayList;

/**
 * 本地区有版权的教材版本。userId 为保存时的登录用户。
 */
public class BookEditionCopyRightList {

    public String userId;
    public ArrayList<BookEditionCopyRight> list;

    public ArrayList<BookEditionCopyRight> getList() {
        return list;
    }

    public void setList(ArrayList<BookEditionCopyRight> list) {
        this.list = list;
    }

    /**
     * Holds one edition. Its public fields are named as in the JSON, and only read accessors are
     * provided.
     */
    public static class BookEditionCopyRight {
        public int edition_id;
        public String edition_name;
        /** 1: the edition may be shown in the user's region */
        public int is_copyright;

        public int getEdition_id() {
            return edition_id;
        }

        public String getEdition_name() {
            return edition_name;
        }
    }
}
