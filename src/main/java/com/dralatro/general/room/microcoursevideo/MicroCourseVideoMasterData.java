/*
 * Stores a learner's exercise result per micro-course video as a Room entity keyed by sid, so
 * every result for one sid maps to the same row. Room reads and writes the private fields through
 * the getters and setters.
 */
package com.dralatro.general.room.microcoursevideo;

import androidx.room.Entity;

/**
 * How well the learner did in the exercise of one micro-course video, one row per sid.
 */
@Entity(tableName = "micro_course_video_master", primaryKeys = {"sid"})
public class MicroCourseVideoMasterData {
    /**
     * 视频id
     */
    private int sid;
    /**
     * 视频名称
     */
    private String name;
    // Grade, semester and subject are stored as plain ints with no range check in this class.
    private int grade;
    private int semester;
    private int subject;
    /**
     * 练习正确率
     */
    private int correctPercent;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getCorrectPercent() {
        return correctPercent;
    }

    public void setCorrectPercent(int correctPercent) {
        this.correctPercent = correctPercent;
    }
}
