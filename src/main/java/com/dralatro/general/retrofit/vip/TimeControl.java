/*
 * Holds which weekdays and which time periods are controlled. The weekdays are kept as raw
 * strings, and either field stays null when the JSON omits it.
 */
package com.dralatro.general.retrofit.vip;

import java.util.List;

/**
 * 时段管控：weekdays 中的日子里，periods 内的时段受控（见 TimeUtil.isCurrentTimeInPeriods）。
 */
public class TimeControl {
    private String[] weekdays;
    private List<Period> periods;

    public String[] getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String[] weekdays) {
        this.weekdays = weekdays;
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
    }
}
