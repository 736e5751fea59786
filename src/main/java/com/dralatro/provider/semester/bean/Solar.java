/*
 * Converts a Gregorian date into a millisecond timestamp at local midnight.
 */
package com.dralatro.provider.semester.bean;

import java.util.Calendar;

/**
 * 公历日期 (month 1-12).
 */
public class Solar {
    private final int year;
    private final int month;
    private final int day;

    public Solar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @return 当天零点（本地时区）的时间戳，毫秒
     */
    public long toTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // clear resets the hour and smaller fields, so the result is midnight and not the current
        // time of day.
        calendar.clear();
        // Calendar counts months from 0, so a month of 1 becomes January.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }
}
