/*
 * Carries a study session's words, module id, word type and study type; the constants name the
 * values used for the two type fields.
 */
package com.dralatro.wordremember.event;

import java.util.ArrayList;

/**
 * 听写、听说练习信息事件
 */
public class WordRememberStudyEvent {

    //学习类型
    public static final String STUDY_TYPE_DICTION = "diction";
    public static final String STUDY_TYPE_PRACTICE = "practice";

    //单词类型
    public static final String WORD_TYPE_MASTER = "master";
    public static final String WORD_TYPE_NOTMASTER = "not_master";

    public ArrayList<String> mWords;
    public String mModuleId;
    public String mWordType;
    public String mStudyType;
}
