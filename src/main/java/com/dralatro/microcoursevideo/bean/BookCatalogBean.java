/*
 * Holds a parsed book catalog response: a status code, a message and a root Data node with up to
 * three nested levels of named, id-tagged entries. Each level lists its children in an ArrayList,
 * and the third level is the leaf.
 */
package com.dralatro.microcoursevideo.bean;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;

public class BookCatalogBean {

    public String msg;
    public int ok;
    public Data data;

    public class Data {
        public int grade;
        public long id;
        public String name;
        public ArrayList<CatalogLevel1> children;
        public int subject;
    }

    public class CatalogLevel1 {

        public long id;
        public String name;
        public ArrayList<CatalogLevel2> children;
    }

    public class CatalogLevel2 {

        public long id;
        public String name;
        public ArrayList<CatalogLevel3> children;
    }

    public class CatalogLevel3 {

        public long id;
        public String name;
    }

    /**
     * Returns the server message, or "" when it is null or empty, so the result is never null.
     */
    public String getErrorMsg() {
        if (!TextUtil.isEmpty(msg)) {
            return msg;
        } else {
            return "";
        }
    }
}
