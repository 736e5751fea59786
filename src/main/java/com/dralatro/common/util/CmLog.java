package com.dralatro.common.util;

import android.util.Log;

/**
 * Debug log of the question views.
 */
public class CmLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
