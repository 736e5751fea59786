package com.dralatro.provider.semester.bean;

import android.icu.util.ChineseCalendar;

/**
 * 农历日期: year is the Gregorian year in which the lunar year begins, month 1 is 正月 (not a
 * leap month), day 1 is 初一. Converted with the platform's Chinese calendar (API 24+).
 */
public class Lunar {
    /** ChineseCalendar's extended year = Gregorian year + 2637. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private final int year;
    private final int month;
    private final int day;

    public Lunar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @return 对应公历日期当天零点（本地时区）的时间戳，毫秒; 2024-1-8 gives 2024-02-17
     */
    public long toSolarTimestamp() {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }
}
