/*
 * Plain bean holding a list of Category_set entries and an integer total score, with getters and
 * setters only.
 */
package com.dralatro.general.bean.homework;

import java.util.ArrayList;

public class Question_set {

    private ArrayList<Category_set> category_set;
    private int total_score;

    public void setCategory_set(ArrayList<Category_set> category_set) {
        this.category_set = category_set;
    }

    public ArrayList<Category_set> getCategory_set() {
        return category_set;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getTotal_score() {

        return total_score;
    }
}
