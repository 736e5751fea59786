/*
 * Serializable holder for one stage's titles and sentences, each stored as a list of lists of
 * Sentence. A stage can be written out through Java serialization only when the list
 * implementations and the Sentence objects they hold are Serializable too.
 */
package com.dralatro.homework.retrofit.bean.coursewaredata;

import java.io.Serializable;
import java.util.List;

/**
 * 阶段
 *
 */
public class Phase implements Serializable {
    /**
     * 标题
     */
    public List<List<Sentence>> titles;
    /**
     * 句子
     */
    public List<List<Sentence>> sentences;

    /**
     * Returns the stored nested list itself, so edits made through it change this Phase.
     */
    public List<List<Sentence>> getTitles() {
        return titles;
    }

    public void setTitles(List<List<Sentence>> titles) {
        this.titles = titles;
    }

    public List<List<Sentence>> getSentences() {
        return sentences;
    }

    public void setSentences(List<List<Sentence>> sentences) {
        this.sentences = sentences;
    }

}
