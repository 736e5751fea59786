package com.dralatro.mhc.util;

import android.util.Log;

/**
 * Log helper with the tag given per call.
 */
public class LogF {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
