/*
 * Plain holder for a student's id, name, nickname and gender code, with no logic beyond getters
 * and setters. The id is kept as a String, so callers compare it as text.
 */
package com.dralatro.homework.retrofit.bean;

/**
 * 学生信息
 */

public class StudentSimpleInfo {

    public String F_student_id;

    public String F_student_name;

    public String F_student_nickname;

    /**
     * Kept as a raw int code; nothing here checks its value, so any int is accepted and returned
     * unchanged.
     */
    public int F_gender;

    public String getF_student_id() {
        return F_student_id;
    }

    public void setF_student_id(String f_student_id) {
        F_student_id = f_student_id;
    }

    public String getF_student_name() {
        return F_student_name;
    }

    public void setF_student_name(String f_student_name) {
        F_student_name = f_student_name;
    }

    public String getF_student_nickname() {
        return F_student_nickname;
    }

    public void setF_student_nickname(String f_student_nickname) {
        F_student_nickname = f_student_nickname;
    }

    public int getF_gender() {
        return F_gender;
    }

    public void setF_gender(int f_gender) {
        F_gender = f_gender;
    }
}
