/*
 * Factory that maps a GsonInfo code to a new, empty bean of the matching GsonData subclass, or
 * null for any other code.
 */
package com.dralatro.dictionary;

public class GsonData {

	public GsonData() {
	}

	public GsonData createGsonDataBean(int num) {
		if (num == GsonInfo.GSON_HOT_WORD) {
			return new GsonHotWord();
		} else if (num == GsonInfo.GSON_ONLINE_HANZI) {
			return new GsonOnlineHanzi();
		} else if (num == GsonInfo.GSON_ONLINE_EN_WORD) {
			return new GsonOnlineEnWord();
		}
		return null;
	}

}
