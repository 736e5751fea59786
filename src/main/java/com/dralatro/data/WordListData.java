/*
 * Maps the collected-word list response. errno and errmsg give the status as in the other word
 * responses, and data holds a total count and a list of Word entries, each with the word, its add
 * time and its explanation.
 */
package com.dralatro.data;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;

/**
 * java Bean
 * collect list
 */
public class WordListData {
    /**
     * errno : 0，8002
     * errmsg :
     */

    public int errno;
    public String errmsg;
    public Data data;

    public boolean isError() {
        return errno != 0;
    }

    public boolean isTokenValid() {
        return errno != 8002;
    }

    public String getErrorMessage() {
        if (TextUtil.isEmpty(errmsg)) {
            errmsg = "";
        }
        errmsg = errno + "，" + errmsg;
        if (errno != 0) {
            if (errno == 8002) {
                errmsg += "，请重新登录";
            }
        }
        return errmsg;
    }

    public class Data {
        /**
         * total is kept exactly as received and is never compared with the size of word_list.
         */
        public int total;
        public ArrayList<Word> word_list;

    }

    public class Word {
        public String word;
        public String add_time;
        public String explain;
    }
}
