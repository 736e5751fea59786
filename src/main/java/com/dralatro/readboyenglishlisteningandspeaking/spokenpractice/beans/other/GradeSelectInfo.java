/*
 * Describes one grade choice: a grade number, a stage number, a stage code and a display name. The
 * Context constructor works out the stage and code from the grade and loads the name from string
 * resources. The other constructors just store what they are given.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

import android.content.Context;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public class GradeSelectInfo {
    public static final String PRIMARY_SCHOOL = "xiaoxue";
    public static final String JUNIOR_MIDDLE_SCHOOL = "chuzhong";
    public static final String HIGH_MIDDLE_SCHOOL = "gaozhong";
    public int grade;
    public int stage;
    public String stage_code;//可为空
    public String name;

    public GradeSelectInfo(){

    }

    public GradeSelectInfo(int grade, int stage, String stage_code, String name) {
        this.grade = grade;
        this.stage = stage;
        this.stage_code = stage_code;
        this.name = name;
    }

    public GradeSelectInfo(Context context, int grade) {
        this.grade = grade;
        // Grades 1 to 6 give stage 1 with PRIMARY_SCHOOL, and 7 to 9 give stage 2 with
        // JUNIOR_MIDDLE_SCHOOL. Grade -3 gives stage 3 with HIGH_MIDDLE_SCHOOL. Any other grade
        // leaves stage at 0 and stage_code null.
        if (grade >= 1 && grade <= 6) {
            stage = 1;
            stage_code = PRIMARY_SCHOOL;
        } else if (grade >= 7 && grade <= 9) {
            stage = 2;
            stage_code = JUNIOR_MIDDLE_SCHOOL;
        } else if(grade == -3){
            stage = 3;
            stage_code = HIGH_MIDDLE_SCHOOL;
        }
        // For a grade outside 1 to 9 and -3 the resource id is 0, and Context.getString throws
        // Resources.NotFoundException for it. Only those grades can be passed here.
        this.name = context.getString(getGradeStringResourceId(grade));
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getStage_code() {
        return stage_code;
    }

    public void setStage_code(String stage_code) {
        this.stage_code = stage_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Maps grades 1 to 9 and -3 to their string ids and returns 0 for anything else. The cases
     * must stay in step with the grade ranges in the Context constructor.
     */
    private int getGradeStringResourceId(int grade) {
        switch (grade) {
            case 1:
                return R.string.grade_1;
            case 2:
                return R.string.grade_2;
            case 3:
                return R.string.grade_3;
            case 4:
                return R.string.grade_4;
            case 5:
                return R.string.grade_5;
            case 6:
                return R.string.grade_6;
            case 7:
                return R.string.grade_7;
            case 8:
                return R.string.grade_8;
            case 9:
                return R.string.grade_9;
            case -3:
                return R.string.high_stage;
            default:
                return 0;
        }
    }
}
