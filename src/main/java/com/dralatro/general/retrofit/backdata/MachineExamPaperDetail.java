/*
 * Holds one question's result within an exam, as parsed from the JSON.
 */
package com.dralatro.general.retrofit.backdata;

import java.util.List;

/**
 * 机房考试中一道题的得分。question_role 0、2 为计分题。answer 为作答录音的路径（相对 ORAL_RES_HOST），
 * question_right 9 或有 correct_result（批改结果）时路径需加主机。
 */
public class MachineExamPaperDetail {
    public long exam_id;
    public long paper_id;
    public long student_id;
    public String examinee_number;
    public long question_id;
    public int question_role;
    public float score;
    public float exam_score;
    public List<String> answer;
    public int question_right;
    /**
     * List<Object> accepts whatever element shape the JSON sends, so the element contents stay
     * untyped.
     */
    public List<Object> correct_result;

    public long getQuestion_id() {
        return question_id;
    }

    public int getQuestion_role() {
        return question_role;
    }
}
