/*
 * A plain grade option for paper filters, with getters and setters only. grade and volume start at
 * 0, which means any grade and any volume, until they are set.
 */
package com.dralatro.general.bean.paper;

/**
 * 试卷年级：grade 年级（0 为不限），volume 上下册（0 为不限），name 显示名称。
 */
public class PaperGradeBean {
    private int grade;
    private int volume;
    private String name;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
