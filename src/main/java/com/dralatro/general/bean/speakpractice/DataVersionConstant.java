/*
 * Integer codes for the data version and for the content category, plus a lookup that turns a
 * category code into its Chinese display name.
 */
package com.dralatro.general.bean.speakpractice;

public class DataVersionConstant {

    // 数据库数据版本
    public static final int OLD_DATA = 0;
    public static final int DSE_DATA = 1;

    // 分类
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CONVERSATION = 1;
    public static final int TYPE_CHAPTER = 2;
    public static final int TYPE_EXPRESSION = 3;
    public static final int TYPE_SENTENCE = 4;
    public static final int TYPE_CHINA_STORY = 6;
    public static final int TYPE_POINT_READING = 7;

    /**
     * Names only codes 1 to 4. TYPE_DEFAULT breaks out of the switch and returns "未知", as do 6, 7
     * and any other value.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case TYPE_DEFAULT:
                break;
            case TYPE_CONVERSATION:
                return "对话";
            case TYPE_CHAPTER:
                return "篇章";
            case TYPE_EXPRESSION:
                return "短语";
            case TYPE_SENTENCE:
                return "句子";
        }
        return "未知";
    }
}
