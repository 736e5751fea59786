/*
 * Formats a millisecond count as a clock string.
 */
package com.dralatro.aliyunplayerlib.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatTime(long ms) {
        // Whole seconds only: 3,725,000 ms gives 1:02:05 and 65,999 ms gives 01:05.
        long totalSec = ms / 1000;
        long hour = totalSec / 3600;
        long minute = (totalSec % 3600) / 60;
        long second = totalSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
