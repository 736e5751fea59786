package com.dralatro.general.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /** Patterns tried in turn, the zoned ISO 8601 forms first. */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    /**
     * Parses an ISO 8601 date-time such as "2024-03-05T09:07:03+08:00" or "2024-03-05T01:07:03Z".
     * Without a zone it is read as local time. Null when the text matches no form.
     */
    public static Date parseDateISO8601(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : ISO_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** "yyyy-MM-dd" in local time; "" for null. */
    public static String formatSimpleDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
