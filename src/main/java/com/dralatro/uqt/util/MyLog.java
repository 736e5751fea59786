package com.dralatro.uqt.util;

import android.util.Log;

/** Log helpers of the upload tools: i for information, mi for the more detailed tracing. */
public class MyLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void mi(String tag, String msg) {
		Log.d(tag, msg);
	}
}
