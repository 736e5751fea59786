package com.dralatro.common.util;

import android.app.Activity;

/**
 * Keeps a full-screen activity's content above the soft keyboard. The work is done by
 * com.dralatro.general.widget.AndroidBug5497Workaround.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        com.dralatro.general.widget.AndroidBug5497Workaround.assistActivity(activity);
    }
}
