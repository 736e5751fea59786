/*
 * Maps the response for checking one word. It uses the usual errno and errmsg status handling, and
 * its data part holds the word and its add time.
 */
package com.dralatro.data;

import com.dralatro.baselibrary.utils.TextUtil;

/**
 * java Bean
 * query word
 */
public class WordQueryData {
    /**
     * errno : 0，8002
     * errmsg :
     * data :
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
        if(TextUtil.isEmpty(errmsg)){
            errmsg = "";
        }
        errmsg = errno + "，" + errmsg;
        if(errno != 0){
            if(errno == 8002){
                errmsg += "，请重新登录";
            }
        }
        return errmsg;
    }

    /**
     * Reports a word as collected whenever data is present, without looking at errno.
     */
    public boolean isCollect(){
        return data != null;
    }

    public class Data {
        public String word;
        public String add_time;
    }
}
