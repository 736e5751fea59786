/*
 * Converts between epoch milliseconds and text with a SimpleDateFormat pattern in the default
 * locale, building a new formatter per call; stringToLong throws ParseException when the text's
 * start does not match the pattern.
 */
package com.dralatro.uqt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Conversions between millisecond times and formatted text. */
public class TimeUtils {

	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}

	public static long stringToLong(String time, String format) throws ParseException {
		return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
	}
}
