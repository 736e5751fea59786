package com.dralatro.spokentreasure.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the dubbing part. A newer message replaces the one still showing.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * duration in milliseconds; from 3.5 s on the long toast is used, below it the short one.
     */
    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int length) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, length);
        sToast.show();
    }
}
