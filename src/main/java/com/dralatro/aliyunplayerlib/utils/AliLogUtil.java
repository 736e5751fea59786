package com.dralatro.aliyunplayerlib.utils;

import android.util.Log;

/**
 * Verbose log of the player library, off until enableLog is called.
 */
public class AliLogUtil {

    private static final String DEFAULT_TAG = "AliPlayer";

    private static boolean sEnable = false;

    public static void enableLog() {
        sEnable = true;
    }

    public static void v(String msg) {
        v(DEFAULT_TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (sEnable) {
            Log.v(tag, msg);
        }
    }
}
