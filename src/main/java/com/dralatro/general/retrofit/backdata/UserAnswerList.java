/*
 * Groups a user's answer records by exams and exercises. exam_list and exercise_list use the
 * Simple type. The last_ lists and the single last_exam and last_exercise entries use the Detail
 * type. No field has a default, so any field never set stays null and callers must check it before
 * use.
 */
package com.dralatro.general.retrofit.backdata;

import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.DataCell.TestPaperNetAnswerSimple;

import java.util.ArrayList;

public class UserAnswerList {

    ArrayList<TestPaperNetAnswerSimple> exam_list;
    ArrayList<TestPaperNetAnswerSimple> exercise_list;
    ArrayList<TestPaperNetAnswerDetail> last_exam_list;
    ArrayList<TestPaperNetAnswerDetail> last_exercise_list;
    TestPaperNetAnswerDetail last_exam;
    TestPaperNetAnswerDetail last_exercise;

    /**
     * Each getter returns the stored reference itself, not a copy, so a caller that changes the
     * returned list also changes this object.
     */
    public ArrayList<TestPaperNetAnswerSimple> getExam_list() {
        return exam_list;
    }

    public void setExam_list(ArrayList<TestPaperNetAnswerSimple> exam_list) {
        this.exam_list = exam_list;
    }

    public ArrayList<TestPaperNetAnswerSimple> getExercise_list() {
        return exercise_list;
    }

    public void setExercise_list(ArrayList<TestPaperNetAnswerSimple> exercise_list) {
        this.exercise_list = exercise_list;
    }

    public ArrayList<TestPaperNetAnswerDetail> getLast_exam_list() {
        return last_exam_list;
    }

    public void setLast_exam_list(ArrayList<TestPaperNetAnswerDetail> last_exam_list) {
        this.last_exam_list = last_exam_list;
    }

    public ArrayList<TestPaperNetAnswerDetail> getLast_exercise_list() {
        return last_exercise_list;
    }

    public void setLast_exercise_list(ArrayList<TestPaperNetAnswerDetail> last_exercise_list) {
        this.last_exercise_list = last_exercise_list;
    }

    public TestPaperNetAnswerDetail getLast_exam() {
        return last_exam;
    }

    public void setLast_exam(TestPaperNetAnswerDetail last_exam) {
        this.last_exam = last_exam;
    }

    public TestPaperNetAnswerDetail getLast_exercise() {
        return last_exercise;
    }

    public void setLast_exercise(TestPaperNetAnswerDetail last_exercise) {
        this.last_exercise = last_exercise;
    }
}
