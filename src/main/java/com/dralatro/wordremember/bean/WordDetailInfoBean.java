/*
 * Response holder for word details: errno 0 means success, and data.words holds the returned
 * WordInfo entries.
 */
package com.dralatro.wordremember.bean;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.wordremember.data.WordInfo;

import java.util.ArrayList;

/**
 * 获取单词详细信息
 */
public class WordDetailInfoBean {

    public int errno;
    public String errmsg;
    public Data data;

    public boolean isSuccess() {
        return errno == 0;
    }

    /**
     * Uses a fixed network-error text when errmsg is empty, then appends the code, e.g. errno 3
     * gives "...(3)".
     */
    public String getErrmsg() {
        if (TextUtil.isEmpty(errmsg)) {
            errmsg = "网络异常，请检查你的网络";
        }
        errmsg += "(" + errno + ")";
        return errmsg;
    }

    public class Data {

        public ArrayList<WordInfo> words;
    }
}
