package com.dralatro.englishwidget.util;

import java.util.List;

/** Text helpers of the word dialogs. */
public class StringUtil {

	/** The items joined by separator, null items skipped; "" for a null or empty list. */
	public static String listToString(List<String> list, char separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String item : list) {
				if (item == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}
}
