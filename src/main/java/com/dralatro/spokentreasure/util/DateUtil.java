/*
 * Formats and parses dates through five shared static SimpleDateFormat instances, and turns
 * durations into Chinese labels. formatDate and formatTime set their formatter's zone to GMT+8 on
 * each call. That zone stays on the shared instance, so parseDate(String) parses in GMT+8 once
 * formatDate has run, while formatDateTime keeps the default zone. releaseTimeFormat measures the
 * time elapsed up to now and picks one unit, converting through the toSeconds to toYears chain.
 */
package com.dralatro.spokentreasure.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static SimpleDateFormat formatDay = new SimpleDateFormat("d", Locale.getDefault());
    public static SimpleDateFormat formatMonthDay = new SimpleDateFormat("M-d", Locale.getDefault());

    // 格式：年－月－日 小时：分钟：秒
    public static SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Holds minutes and seconds only, so an hour or more wraps around: parseTime(3725000) gives
     * "02:05".
     */
    public static SimpleDateFormat formatTime = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public static String formatDate(Date date) {
        formatDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatDate.format(date);
    }


    public static String formatDateTime(Date date) {
        return formatDateTime.format(date);
    }

    public static String formatTime(Date date) {
        formatTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return formatTime.format(date);
    }

    /**
     * Calendar only bridges epoch millis to a Date; the zone comes from the formatter used.
     */
    public static String parseDate(long dateMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        return formatDate(calendar.getTime());
    }

    public static String parseDateTime(long dateMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        return formatDateTime(calendar.getTime());
    }

    public static String parseTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return formatTime(calendar.getTime());
    }

    /**
     * Returns null, after printing the stack trace, when the text does not match yyyy-MM-dd.
     */
    public static Date parseDate(String date) {
        Date d = null;
        try {
            d = formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static Date parseDateTime(String datetime) {
        Date d = null;
        try {
            d = formatDateTime.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 将秒数转换成分钟或小时+分钟
     */
    public static String secToTime(int second) {
        // Zero or negative input returns a fixed one-minute label rather than a zero count.
        if (second <= 0) return "1分";
        // Integer division drops the leftover seconds: 3725 becomes 62 minutes and then one hour
        // two minutes, while 59 becomes 0 minutes.
        int time = second / 60;
        return time < 60 ? time + "分钟" : time / 60 + "小时" + (time % 60) + "分钟";
    }

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * to 格式化时间 转换为多少秒 多少天以前的格式
     */
    public static String releaseTimeFormat(long paramLong) {

        // A timestamp in the future gives a negative gap, which lands in the first branch and is
        // clamped to one second.
        long l = new Date().getTime() - paramLong;
        long r = 0;
        if (l < (1 * 60 * 1000)) {
            r = toSeconds(l);
            return (r > 0 ? r : 1) + ONE_SECOND_AGO;
        }
        if (l < (45 * 60 * 1000)) {
            r = toMinutes(l);
            return (r > 0 ? r : 1) + ONE_MINUTE_AGO;
        }
        if (l < (ONE_DAY)) {
            // Gaps from 45 minutes up to one hour divide to 0 hours and are clamped to 1.
            r = toHours(l);
            return (r > 0 ? r : 1) + ONE_HOUR_AGO;
        }
        // The fixed yesterday label covers any gap from 24 h up to 48 h, whatever the calendar
        // day.
        if (l < (2 * 24 * 60 * 60 * 1000)) {
            return "昨天";
        }
        if (l < (30 * 24 * 60 * 60 * 1000L)) {
            r = toDays(l);
            return (r > 0 ? r : 1) + ONE_DAY_AGO;
        }
        // Months count as 30 days, so 40 days gives 1 month, and gaps below 336 days show at most
        // 11 months.
        if (l < (336 * 24 * 60 * 60 * 1000L)) {
            r = toMonths(l);
            return (r > 0 ? r : 1) + ONE_MONTH_AGO;
        }
        // Years count as 12 such months, or 360 days, so gaps from 336 to 359 days yield 0 and are
        // clamped to 1 year.
        r = toYears(l);
        return (r > 0 ? r : 1) + ONE_YEAR_AGO;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {

        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {

        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {

        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {

        return toDays(date) / 30L;
    }

    private static long toYears(long date) {

        return toMonths(date) / 12L;
    }

    /**
     * As a compile-time constant it can be used above its declaration. The int product,
     * 86,400,000, fits without overflow.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private static final long ONE_WEEK = (ONE_DAY * 7);
    private static final long ONE_HOUR = 60 * 60 * 1000;
    private static final long ONE_MINUTE = 60 * 1000;

}
