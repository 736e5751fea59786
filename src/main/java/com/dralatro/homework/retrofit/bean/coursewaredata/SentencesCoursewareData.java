package com.dralatro.homework.retrofit.bean.coursewaredata;

import java.io.Serializable;

/**
 * 句子课件Bean
 */
public class SentencesCoursewareData implements Serializable {
    /**
     * 课件名称
     */
    public String name;

    /**
     * 课件内容: 标题和句子, 每组句子合成一句朗读
     */
    public Phase detail_data;
}
