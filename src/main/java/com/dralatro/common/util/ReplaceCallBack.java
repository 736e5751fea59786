/*
 * Supplies replacement text, given the input text, a zero-based match index and the matcher.
 */
package com.dralatro.common.util;

import java.util.regex.Matcher;

public interface ReplaceCallBack {
	String replace(String str, int index, Matcher m);
}
