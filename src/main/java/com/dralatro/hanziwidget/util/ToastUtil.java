/*
 * Shows short toasts through one shared Toast that is created on first use and then reused, so a
 * new message replaces the current text instead of stacking. The int overloads resolve a string
 * resource first and skip it when it is empty. The context always comes from
 * HanziInitTool.getContext().
 */
package com.dralatro.hanziwidget.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

public class ToastUtil {

    private static Toast mToast;

    public static void showToast(int resId, boolean inForegroundOnly) {
        String text = HanziInitTool.getContext().getResources().getString(resId);
        if(!TextUtils.isEmpty(text)){
            showToast(text,inForegroundOnly);
        }
    }

    /**
     * When inForegroundOnly is true, nothing is shown unless the app's process is marked as
     * foreground.
     */
    public static void showToast(String text, boolean inForegroundOnly) {
        if (inForegroundOnly && !isAppForeground(HanziInitTool.getContext())) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(HanziInitTool.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToast(String text) {
        showToast(text, false);
    }

    public static void showToast(int resId) {
        showToast(resId, false);
    }

    /**
     * Leaves mToast set, so the next showToast reuses the cancelled instance.
     */
    public static void cancelToast() {
        if(mToast != null){
            mToast.cancel();
        }
    }

    /**
     * Looks for the running process whose name equals the package name and checks its importance.
     * If no process matches, it returns false.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

}
