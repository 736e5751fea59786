/*
 * Groups a grade's number and label with its list of semesters, each carrying its own number,
 * label and book info.
 */
package com.dralatro.microcoursevideo.data;

import com.dralatro.microcoursevideo.bean.AllBookInfoBean;

import java.util.ArrayList;

public class GradeData{
    public int grade;
    public String gradeStr;
    public ArrayList<Semester> semesters = new ArrayList<>();

    /**
     * Semester is an inner, non-static class, so it can only be created through an existing
     * GradeData instance, which this factory supplies.
     */
    public Semester createSemester(){
        return new Semester();
    }

    public class Semester{
        public int semester;
        public String semesterStr;
        public AllBookInfoBean.BookInfo bookInfo;
    }
}
