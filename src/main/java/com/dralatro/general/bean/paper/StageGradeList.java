/*
 * Wraps a stage_grades list so that a payload with that key maps to one object. The list stays
 * null until set and is returned by reference.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

public class StageGradeList {

    ArrayList<StageGrade> stage_grades;

    public ArrayList<StageGrade> getStage_grades() {
        return stage_grades;
    }

    public void setStage_grades(ArrayList<StageGrade> stage_grades) {
        this.stage_grades = stage_grades;
    }
}
