package com.dralatro.common.util;

import java.util.regex.Matcher;

/**
 * A ReplaceCallBack whose subclasses give the replacement in doReplace.
 */
public abstract class AbstractReplaceCallBack implements ReplaceCallBack {

	@Override
	public final String replace(String str, int index, Matcher m) {
		return doReplace(str, index, m);
	}

	/**
	 * @param str   the matched text
	 * @param index the match's number, from 0
	 * @param m     the matcher, on the current match
	 * @return the text that takes the match's place
	 */
	public abstract String doReplace(String str, int index, Matcher m);
}
