/*
 * Converts and compares times for display and for schedule checks. Timestamps given to the
 * formatting and field methods are first classified by isTimestampInSeconds and scaled to
 * milliseconds, then read through a SimpleDateFormat or a Calendar in the default time zone.
 * isCurrentTimeInPeriods chains convertDayOfWeek and the hour-minute isCurrentTimeInPeriod to test
 * a set of weekdays and a list of daily periods. The string overload of isCurrentTimeInPeriod
 * picks a pattern through determinePattern and matchesPattern, then compares full dates. The
 * remaining methods compare millisecond timestamps against today's, this week's or fixed-interval
 * boundaries, or format a duration.
 */
package com.dralatro.general.utils;

import com.orhanobut.logger.Logger;
import com.dralatro.general.retrofit.vip.Period;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    public static final String PATTERN_DEFAULT_SEC = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DEFAULT_MIN = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_CN_SEC = "yyyy年MM月dd日 HH时mm分ss秒";
    public static final String PATTERN_CN_MIN = "yyyy年MM月dd日 HH时mm分";

    /**
     * Fixed lengths of 86,400,000 ms and 604,800,000 ms, used as minimum gaps by isIntervalOneDay
     * and isIntervalOneWeek.
     */
    private static final long INTERVAL_ONE_DAY = TimeUnit.DAYS.toMillis(1);
    private static final long INTERVAL_ONE_WEEK = TimeUnit.DAYS.toMillis(7);

    /**
     * 获取当前学期
     * @return 当前学期 0-未知 1-第一学期 2-第二学期
     */
    public static int getCurrentSemester() {
        // Parsing "MM-dd" alone yields a date in 1970 at local midnight. Each boundary below then
        // has its year replaced by the current one, keeping the month, the day and the midnight
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        Date now = new Date();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        try {
            calendar.setTime(sdf.parse("01-01"));
            calendar.set(Calendar.YEAR, year);
            Date term1Start = calendar.getTime();

            calendar.setTime(sdf.parse("12-31"));
            calendar.set(Calendar.YEAR, year);
            // Adding a day to 12-31 rolls this end boundary into January 1 of the next year.
            calendar.add(Calendar.DATE, 1);
            Date term1End = calendar.getTime();

            calendar.setTime(sdf.parse("08-01"));
            calendar.set(Calendar.YEAR, year);
            Date term2Start = calendar.getTime();

            calendar.setTime(sdf.parse("02-20"));
            calendar.set(Calendar.YEAR, year);
            calendar.add(Calendar.DATE, 1);
            Date term2EndInJan = calendar.getTime();

            calendar.setTime(sdf.parse("02-21"));
            calendar.set(Calendar.YEAR, year);
            Date term3StartInFeb = calendar.getTime();

            calendar.setTime(sdf.parse("07-31"));
            calendar.set(Calendar.YEAR, year);
            calendar.add(Calendar.DATE, 1);
            Date term3EndInJuly = calendar.getTime();

            // Semester 1 spans 08-01 to 12-31 plus 01-01 to 02-20, and semester 2 spans 02-21 to
            // 07-31. Every start boundary is midnight at the start of its day, every end boundary
            // is midnight after its last day, and every comparison is strict.
            if ((now.after(term2Start) && now.before(term1End)) ||
                (now.after(term1Start) && now.before(term2EndInJan))) {
                // On 01-15 the first clause fails because that date is before 08-01, but the
                // second holds between 01-01 and 02-21, so the result is 1. On 03-10 neither
                // clause holds and the check below returns 2.
                return 1;
            }
            if (now.after(term3StartInFeb) && now.before(term3EndInJuly)) {
                return 2;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached when a boundary fails to parse, or when now falls on none of the spans, which
        // includes the exact boundary instants left out by the strict comparisons.
        return 0;

    }

    /**
     * 将时间戳转换为字符串格式时间
     * @param timestamp 时间戳
     * @param pattern 转换后的时间格式
     * @return 转换后字符串格式时间
     */
    public static String convertTimeStampToString(long timestamp, String pattern) {
        // Values below 10,000,000,000 are read as seconds, so 1700000000 becomes 1700000000000 ms
        // before it is formatted in the default locale and time zone.
        if (isTimestampInSeconds(timestamp)) {
            timestamp *= 1000;
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return sDateFormat.format(new Date(timestamp));
    }

    /**
     * 将时间戳转换为字符串格式时间（精确到分）
     * @param timestamp 时间戳
     * @return 转换后字符串格式时间
     */
    public static String convertTimeStampToString_Default_Min(long timestamp) {
       return convertTimeStampToString(timestamp, PATTERN_DEFAULT_MIN);
    }

    public static String convertTimeStampToString_CN_Min(long timestamp) {
        return convertTimeStampToString(timestamp, PATTERN_CN_MIN);
    }

    /**
     * 从时间戳中获取小时数
     * @param timestamp 时间戳
     * @return 小时（24小时制）
     */
    public static int getHourFromTimestamp(long timestamp) {
        if (isTimestampInSeconds(timestamp)) {
            timestamp *= 1000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // HOUR_OF_DAY ranges from 0 to 23, so 15:30 local time returns 15.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 从时间戳中获取星期
     * @param timestamp 时间戳
     * @return 星期，1-7 从周日开始算
     */
    public static int getWeekdayFromTimestamp(long timestamp) {
        if (isTimestampInSeconds(timestamp)) {
            timestamp *= 1000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // DAY_OF_WEEK runs from Calendar.SUNDAY = 1 to Calendar.SATURDAY = 7 whatever the locale;
        // convertDayOfWeek shifts this to 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int convertDayOfWeek(int dayOfWeek) {
        // 1 = 周日, 7 = 周六 格式化为 0 = 周日, 6 = 周六
        int[] map = new int[]{0,1,2,3,4,5,6};
        // For example, 1 (Sunday) gives 0 and 7 (Saturday) gives 6. Input outside 1 to 7 indexes
        // past the table and throws ArrayIndexOutOfBoundsException.
        return map[dayOfWeek - 1];
    }

    /**
     * 判断给定的时间戳是否在指定的周数和时间段内
     *
     * @param time     时间戳（毫秒或秒）
     * @param weekdays 表示周数的数组，如 {"0", "1"} 表示周日和周一
     * @param periods  包含多个指定时间段的列表
     * @return 如果当前时间在指定日期和任一时间段内，返回 true，否则返回 false
     */
    public static boolean isCurrentTimeInPeriods(long time, String[] weekdays, List<Period> periods) {
        // 格式化为 0 = 周日, 6 = 周六
        if (isTimestampInSeconds(time)) {
            time *= 1000;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The weekday is the local day of that instant. Entries in weekdays are compared as exact
        // strings against "0" to "6", so an entry such as "01" or " 1" never matches.
        int dayOfWeek = TimeUtil.convertDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));

        // 检查当前周数是否在指定日期列表中
        if (!Arrays.asList(weekdays).contains(String.valueOf(dayOfWeek))) {
            return false;  // 当前周数不在指定日期中
        }

        // 检查当前时间是否在任意一个指定时间段内
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        // Periods are checked in list order and the first match ends the loop; an empty list
        // returns false. Seconds are ignored, so 10:30:59 is tested as 10:30.
        for (Period period : periods) {
            if (isCurrentTimeInPeriod(currentHour, currentMinute, period.getStart(), period.getEnd())) {
                return true;  // 当前时间在指定的时间段内
            }
        }

        return false;  // 当前时间不在任何指定的时间段内
    }

    /**
     * 判断当前时间是否在指定的时间段内。
     *
     * @param currentHour   当前小时
     * @param currentMinute 当前分钟
     * @param startTime     开始时间，格式为 "HH:mm"
     * @param endTime       结束时间，格式为 "HH:mm"
     * @return 如果当前时间在指定时间段内，返回 true；否则返回 false
     */
    public static boolean isCurrentTimeInPeriod(int currentHour, int currentMinute, String startTime, String endTime) {
        String[] startParts = startTime.split(":");
        String[] endParts = endTime.split(":");

        // Each bound must hold a colon between two numbers. A missing part throws
        // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, and both
        // reach the caller. Both ends are inclusive: with "08:30" to "12:00", 12:00 matches and
        // 12:01 does not.
        int startHour = Integer.parseInt(startParts[0]);
        int startMinute = Integer.parseInt(startParts[1]);
        int endHour = Integer.parseInt(endParts[0]);
        int endMinute = Integer.parseInt(endParts[1]);

        // 判断当前时间是否大于开始时间
        boolean afterStart = (currentHour > startHour) || (currentHour == startHour && currentMinute >= startMinute);
        // 判断当前时间是否小于结束时间
        boolean beforeEnd = (currentHour < endHour) || (currentHour == endHour && currentMinute <= endMinute);

        // 当前时间在开始时间和结束时间之间
        return afterStart && beforeEnd;
    }

    /**
     * 判断当前时间是否在指定的时间段内
     * @param startTime 过程开始日期，格式为 年-月-日 时:分(:秒) 或者 年月日 时分(秒)
     * @param endTime 过程结束日期，格式与开始日期相同
     * @return 是否
     */
    public static boolean isCurrentTimeInPeriod(String startTime, String endTime) {
        // Any failure, including the IllegalArgumentException for an unmatched format and parse
        // errors on endTime, is logged and turns into false.
        try {
            // 自动检测时间格式
            String pattern = determinePattern(startTime);
            if (pattern == null) {
                throw new IllegalArgumentException("Invalid time format");
            }

            // The pattern comes from startTime alone, so endTime must use the same layout. This
            // formatter is lenient, unlike the strict one in matchesPattern.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            // Formatting and then reparsing the current time truncates it to the pattern's
            // precision. With a minute pattern, 10:30:45 becomes 10:30:00, so it can equal a
            // boundary exactly.
            Date now = format.parse(format.format(new Date()));

            if (start.after(end)) {
                // 开始时间晚于结束时间
                return now.after(start) || now.before(end) || now.equals(start) || now.equals(end);
            } else {
                // 开始时间不晚于结束时间
                return now.after(start) && now.before(end) || now.equals(start) || now.equals(end);
            }
        } catch (Exception e) {
            // 记录错误
            Logger.e(e, "isCurrentTimeInPeriod " + e.getMessage());
        }
        return false;
    }

    /**
     * 尝试确定字符串格式并返回相应的日期时间格式模式。
     * 支持四种格式: "yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 及对应的中文格式。
     *
     * @param timeString 表示时间的字符串
     * @return 对应的 SimpleDateFormat 模式，如果格式不匹配则返回 null
     */
    private static String determinePattern(String timeString) {
        // DateFormat.parse accepts a string whose beginning matches and ignores the rest, so
        // "2024-01-01 10:00:30" would also parse with the minute pattern. Trying the seconds
        // pattern first keeps the more precise match.
        if (matchesPattern(timeString, PATTERN_DEFAULT_SEC)) {
            return PATTERN_DEFAULT_SEC;
        } else if (matchesPattern(timeString, PATTERN_DEFAULT_MIN)) {
            return PATTERN_DEFAULT_MIN;
        } else if (matchesPattern(timeString, PATTERN_CN_SEC)) {
            return PATTERN_CN_SEC;
        } else if (matchesPattern(timeString, PATTERN_CN_MIN)) {
            return PATTERN_CN_MIN;
        }
        return null;
    }

    /**
     * 检查字符串是否符合提供的时间模式。
     *
     * @param timeString 表示时间的字符串
     * @param pattern    要测试的 SimpleDateFormat 模式
     * @return 如果字符串符合指定的模式，则返回 true；否则返回 false。
     */
    private static boolean matchesPattern(String timeString, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false); // 设置不宽松解析
            format.parse(timeString); // 尝试使用该模式解析时间字符串
            return true; // 若无异常则格式匹配
        } catch (Exception e) {
            return false; // 抛出异常则格式不匹配
        }
    }

    /**
     * 转换时间为字符串（x时x分x秒）
     * @param date 时间差
     * @return 时间（字符串）
     */
    public static String formatDuration(long date) {
        // Integer division drops partial seconds, so 59999 ms counts as 59 seconds. For 3725000
        // ms, 3725 s splits into 1 hour, 2 minutes and 5 seconds, formatted as "1时2分5秒".
        long totalSeconds = date / 1000L; // 将毫秒转换为秒

        long hours = totalSeconds / 3600; // 计算总小时数
        long remainingMinutes = (totalSeconds % 3600) / 60; // 计算剩余的分钟数
        long remainingSeconds = totalSeconds % 60; // 计算剩余的秒数

        StringBuilder duration = new StringBuilder(); // 用于构建最终的字符串

        // 添加小时部分（如果有）
        if (hours > 0) {
            duration.append(hours).append("时"); // 添加小时及单位
        }

        // 添加分钟部分（如果有或者小时数大于0）
        if (remainingMinutes > 0 || hours > 0) {
            // Minutes appear whenever hours do, so 3600000 ms gives "1时0分". Seconds appear when
            // they are non-zero or when nothing else was written, so 0 gives "0秒".
            duration.append(remainingMinutes).append("分"); // 添加分钟及单位
        }

        // 添加秒部分
        if (remainingSeconds > 0 || (hours == 0 && remainingMinutes == 0)) {
            duration.append(remainingSeconds).append("秒"); // 添加秒及单位
        }

        // 返回最终构建的字符串
        return duration.toString();
    }

    // 判断时间戳是否在今天之前
    public static boolean isBeforeToday(long timestamp) {
        // Starts from now in the default time zone and zeroes the time fields to get today's local
        // midnight. The timestamp must already be in milliseconds, because no seconds conversion
        // happens here.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return timestamp < calendar.getTimeInMillis();
    }

    // 判断时间戳是否在今天结束前
    public static boolean isBeforeEndOfToday(long timestamp) {
        // Compares against the next local midnight, so any moment today or earlier returns true.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 增加一天
        calendar.add(Calendar.DATE, 1);

        // 判断时间戳是否在次日0点之前
        return timestamp < calendar.getTimeInMillis();
    }

    // 判断时间戳是否在本周开始前
    public static boolean isBeforeStartOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        // getFirstDayOfWeek follows the default locale, for example Calendar.SUNDAY in the United
        // States and Calendar.MONDAY in much of Europe, so the week start moves with the locale.
        int currentDayOfWeek = calendar.getFirstDayOfWeek(); // 获取当前周的第一天 (周日是 1)

        // 设置 Calendar 到本周的第一天的 00:00:00.000
        calendar.set(Calendar.DAY_OF_WEEK, currentDayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 获取本周开始时间的毫秒值
        long startOfWeekMillis = calendar.getTimeInMillis();

        // 判断时间戳是否在本周开始之前
        return timestamp < startOfWeekMillis;
    }

    // 判断时间戳是否在本周结束前
    public static boolean isBeforeEndOfWeek(long timestamp) {
        // The end is the last millisecond of the week, 23:59:59.999, and the comparison is strict,
        // so a timestamp exactly at that instant returns false.
        Calendar calendar = Calendar.getInstance();
        int currentDayOfWeek = calendar.getFirstDayOfWeek(); // 获取当前周的第一天 (周日是 1)

        // 设置 Calendar 到本周的最后一天的 23:59:59.999
        calendar.set(Calendar.DAY_OF_WEEK, currentDayOfWeek + 6); // 当前周的最后一天
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        // 获取本周结束时间的毫秒值
        long endOfWeekMillis = calendar.getTimeInMillis();

        // 判断时间戳是否在本周结束之前
        return timestamp < endOfWeekMillis;
    }

    public static boolean isIntervalOneDay(long timestamp, long lastRelease) {
        // Both arguments are in milliseconds. A difference of exactly 86,400,000 counts as one
        // day, and a negative difference returns false.
        return timestamp - lastRelease >= INTERVAL_ONE_DAY;
    }

    public static boolean isIntervalOneWeek(long timestamp, long lastDraw) {
        return timestamp - lastDraw >= INTERVAL_ONE_WEEK;
    }

    /**
     * 10,000,000,000 seconds falls around the year 2286, while 10,000,000,000 milliseconds falls
     * in April 1970. Present-day values therefore land clearly on one side: 1700000000 counts as
     * seconds and 1700000000000 as milliseconds.
     */
    public static boolean isTimestampInSeconds(long timestamp) {
        // 小于 10000000000L 的时间戳视为以秒为单位
        return timestamp < 10000000000L;
    }

}
