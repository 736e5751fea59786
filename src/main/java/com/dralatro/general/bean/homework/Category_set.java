/*
 * One category of a combined paper, read-only with no setters. getQuestion_data returns the stored
 * list itself, so changes made through it change this object. The score is an int, so it holds
 * whole numbers only.
 */
package com.dralatro.general.bean.homework;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

import java.util.List;

/**
 * 组合卷（题组）中的一个题型分类：分类的 id、名称、总分（整数）和题目。
 */
public class Category_set {
    private long category_id;
    private String category_name;
    private int score;
    private List<QstDetailLevel2> question_data;

    public long getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getScore() {
        return score;
    }

    public List<QstDetailLevel2> getQuestion_data() {
        return question_data;
    }
}
