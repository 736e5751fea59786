/*
 * Wraps a paper_grades list so that a payload with that key maps to one object. The list stays
 * null until set and is returned by reference.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

public class PaperGradeList {

    ArrayList<PaperGradeBean> paper_grades;

    public ArrayList<PaperGradeBean> getPaper_grades() {
        return paper_grades;
    }

    public void setPaper_grades(ArrayList<PaperGradeBean> paper_grades) {
        this.paper_grades = paper_grades;
    }
}
