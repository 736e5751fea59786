/*
 * A plain year option for paper filters: the numeric year and its display text, each with a getter
 * and setter and no other logic.
 */
package com.dralatro.general.bean.paper;

/**
 * 试卷年份：year 年份，year_name 显示名称。
 */
public class PaperYearBean {
    private int year;
    private String year_name;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getYear_name() {
        return year_name;
    }

    public void setYear_name(String year_name) {
        this.year_name = year_name;
    }
}
