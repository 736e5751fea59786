/*
 * A plain holder of one grade option's display name, with a getter and setter.
 */
package com.dralatro.general.bean.specialsubject;

/**
 * 专题下可选的年级
 */
public class SectionGradeBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
