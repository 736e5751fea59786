/*
 * Regex replace helpers that ask a ReplaceCallBack for each replacement, passing a zero-based
 * match counter and the live Matcher so the callback can read groups. The String-regex overloads
 * compile the pattern again on every call. replaceAll and replaceFirst hand the callback's result
 * to Matcher.appendReplacement, where $n and backslashes have special meaning; the other two
 * splice text by hand, so the result is copied literally. Null input returns null, and input with
 * no match comes back unchanged.
 */
package com.dralatro.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexStringUtils {

	public static String replaceAll(String str, String regex, ReplaceCallBack callBack) {
		Pattern pattern = Pattern.compile(regex);
		return replaceAll(str, pattern, callBack);
	}

	/**
	 * Any exception from the callback or from appendReplacement, such as a $3 reference under a
	 * two-group pattern, is printed and the original string is returned.
	 */
	public static String replaceAll(String str, Pattern p, ReplaceCallBack callBack) {
		String result = str;
		if (str == null) {
			return result;
		}
		Matcher m = p.matcher(str);
		if (m.find()) {
			try {
				StringBuffer sb = new StringBuffer();
				int matchedTermIndex = 0;
				do {
					String value = m.group(0);
					m.appendReplacement(sb, callBack.replace(value, matchedTermIndex++, m));
				} while (m.find());
				m.appendTail(sb);

				result = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * The gaps between matches are copied by hand and the callback's result is appended as is, so
	 * "a1b" with regex "\\d" and a callback returning "$2" gives "a$2b". Exceptions are not caught
	 * here.
	 */
	public static String replaceAllContainDollarNum(String str, String regex, ReplaceCallBack callBack){
		Pattern p = Pattern.compile(regex);
		String result = str;
		if (str == null) {
			return result;
		}
		int appendedTextLength = 0;
		Matcher m = p.matcher(str);
		if (m.find()) {
			StringBuffer sb = new StringBuffer();
			int matchedTermIndex = 0;
			do {
				sb.append(str.substring(appendedTextLength, m.start()));
				String value = m.group(0);
				sb.append(callBack.replace(value, matchedTermIndex++, m));
				appendedTextLength = m.end();
			} while (m.find());
			if (appendedTextLength < str.length()) {
				sb.append(str.substring(appendedTextLength));
			}
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Unlike the other methods, the callback gets the source text before the match rather than the
	 * match itself. Its result overwrites the buffer from appendedTextLength - positionOffset to
	 * the end.
	 */
	public static String replaceRepeated(String str, String regex, ReplaceCallBack callBack) {
		Pattern p = Pattern.compile(regex);
		String result = str;
		if (str == null) {
			return result;
		}
		// start of the text handed to the callback
		int appendedTextLength = 0;
		int positionOffset = 0;
		Matcher m = p.matcher(str);
		if (m.find()) {
			StringBuffer sb = new StringBuffer();
			int matchedTermIndex = 0;
			int end;
			do {
				String appendingString = str.substring(appendedTextLength, m.start());
				String value = callBack.replace(appendingString, matchedTermIndex++, m);
				sb.replace(appendedTextLength - positionOffset, sb.length(), value);

				// When a result differs from that text plus the match, later callbacks start at
				// this match and positionOffset grows by the length lost. A callback returning its
				// text plus the match, run on "xAyAz" with regex "A", sees "x", then "xAy", and
				// returns "xAyAz".
				if (value != null && !value.equals(appendingString + m.group(0))) {
					appendedTextLength = m.start();
					if (!TextUtils.isEmpty(value)) {
						positionOffset += (appendingString + m.group(0)).length() - value.length();
					} else {
						positionOffset += appendingString.length();
					}
				}
				end = m.end();
			} while (m.find());
			if (end < str.length()) {
				sb.append(str.substring(end));
			}
			result = sb.toString();
		}
		return result;
	}

	public static String replaceFirst(String str, String regex, ReplaceCallBack callBack) {
		Pattern pattern = Pattern.compile(regex);
		return replaceFirst(str, pattern, callBack);
	}

	/**
	 * Only the first match is replaced, always with index 0, and exceptions are not caught.
	 */
	public static String replaceFirst(String str, Pattern p, ReplaceCallBack callBack) {
		if (str == null) {
			return null;
		}
		Matcher m = p.matcher(str);
		StringBuffer sb = new StringBuffer();
		if (m.find()) {
			m.appendReplacement(sb, callBack.replace(m.group(0), 0, m));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
