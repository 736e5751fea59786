/*
 * Shows one toast at a time from any thread. showTip posts to the application's main handler,
 * where any toast still held is cancelled before the new one is created and shown. The id
 * overloads first resolve string resources through the application's resources, and cancelToast
 * cancels and forgets the current toast.
 */
package com.dralatro.general.utils;

import android.os.Handler;
import android.widget.Toast;

import com.dralatro.general.BaseApplication;

public class ToastUtil {

    /**
     * The last toast shown. It is written only inside the posted task on the main thread, while
     * cancelToast reads and clears it on the caller's thread.
     */
    private static Toast INSTANCE;
    private static Handler mainHandler;


    public static void showShortTip(String text) {
        showTip(text, Toast.LENGTH_SHORT);
    }

    public static void showShortTip(int id) {
        showShortTip(BaseApplication.getInstance().getResources().getString(id));
    }

    public static void showLongTip(String text) {
        showTip(text, Toast.LENGTH_LONG);
    }

    public static void showLongTip(int id) {
        showLongTip(BaseApplication.getInstance().getResources().getString(id));
    }

    public static void showTip(int id) {
        showTip(BaseApplication.getInstance().getResources().getString(id), Toast.LENGTH_SHORT);
    }

    public static void showTip(String text, int time) {

        if (mainHandler == null) {
            mainHandler = BaseApplication.getInstance().getMainHandler();
        }
        // Posting defers creation, so the toast appears only after the current main-thread message
        // finishes, even when this is called on the main thread.
        mainHandler.post(() -> {
            if (mainHandler == null) {
                mainHandler = BaseApplication.getInstance().getMainHandler();
            }
            if (INSTANCE != null) {
                INSTANCE.cancel();
            }
            INSTANCE = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), text, time);
            INSTANCE.show();
        });
    }

    public static void cancelToast() {
        if (INSTANCE != null) {
            INSTANCE.cancel();
            INSTANCE = null;
        }
    }

}
