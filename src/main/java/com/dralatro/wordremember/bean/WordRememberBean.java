/*
 * Response holder for the dictation group list; success depends only on data holding at least one
 * Word, not on ok.
 */
package com.dralatro.wordremember.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 单词记忆（听写）列表
 */
public class WordRememberBean {

    public int ok;
    public String msg;
    public ArrayList<Word> data;

    public boolean isSuccess() {
        return data != null && data.size() > 0;
    }

    /**
     * Returns msg when it is non-empty, otherwise a fixed data-parsing error text.
     */
    public String getErrorMsg() {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return "数据解析异常";
    }

    public class Word {

        public String moduleId;
        public String moduleName;
        public int exerciseCount;
        public ArrayList<String> graspWordList;
        public ArrayList<String> notGraspWordList;
    }
}
