/*
 * Read-only score data for one question, with no setters. The getter names mix styles:
 * getSpecialSubject is camel case but getSpecial_subject_name keeps underscores.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * 试题的分值结构：所属小节（id、name）、专题（special_subject、special_subject_name）和分数。
 */
public class Section implements Serializable {
    private long id;
    private String name;
    /**
     * A float, so fractional scores such as 1.5 fit.
     */
    private float score;
    private long special_subject;
    private String special_subject_name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public long getSpecialSubject() {
        return special_subject;
    }

    public String getSpecial_subject_name() {
        return special_subject_name;
    }
}
