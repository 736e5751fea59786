/*
 * Holds a time range as two unparsed strings filled from the JSON, with no check made here on
 * their format.
 */
package com.dralatro.general.retrofit.vip;

/**
 * 一天中的时段，start、end 为 "HH:mm"。
 */
public class Period {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
