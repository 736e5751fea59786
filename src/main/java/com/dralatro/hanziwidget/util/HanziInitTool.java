package com.dralatro.hanziwidget.util;

import android.content.Context;

/**
 * Holds the application context that the hanzi widget's helpers (toasts) use. The host calls
 * init once, from its Application.
 */
public class HanziInitTool {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
