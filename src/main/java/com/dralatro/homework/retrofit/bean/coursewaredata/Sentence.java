package com.dralatro.homework.retrofit.bean.coursewaredata;

import java.io.Serializable;

/**
 * 句子课件中的一句
 */
public class Sentence implements Serializable {
    /**
     * 英文
     */
    public String text;
    /**
     * 中文释义
     */
    public String commentText;
    /**
     * 音频地址
     */
    public String audioUrl;
}
