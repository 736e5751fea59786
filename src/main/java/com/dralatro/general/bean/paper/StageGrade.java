/*
 * A school stage's name and its grade options. getGrade_list returns the stored list and
 * setGrade_list stores the caller's list, so both sides share one list.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

/**
 * 学段（小学、初中、高中）及其下的年级。
 */
public class StageGrade {
    private String stage_name;
    private ArrayList<PaperGradeBean> grade_list;

    public String getStage_name() {
        return stage_name;
    }

    public void setStage_name(String stage_name) {
        this.stage_name = stage_name;
    }

    public ArrayList<PaperGradeBean> getGrade_list() {
        return grade_list;
    }

    public void setGrade_list(ArrayList<PaperGradeBean> grade_list) {
        this.grade_list = grade_list;
    }
}
