/*
 * A plain paper series option: an id and a display name, each with a getter and setter, and no
 * other logic.
 */
package com.dralatro.general.bean.paper;

/**
 * 试卷系列（所属：教育局、研训机构等）
 */
public class PaperSeriesBean {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
