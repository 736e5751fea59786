/*
 * Shows short tips through a single shared Toast: each call cancels the previous toast before
 * making a new one, so rapid calls replace messages rather than queue them, and cancel() hides the
 * toast and forgets it.
 */
package com.dralatro.tiku.function;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

    /**
     * Last toast created; kept so the next call or cancel() can dismiss it.
     */
    private static Toast mToast;

    public enum ToastType {
        TOASTTYPE_DEFAULT,	//默认情况
        TOASTTYPE_CENTER,	//居中
        TOASTTYPE_LEFTTOP	//左上角
    }

    /**
     * Gravity follows toastType: CENTER centres with no offset, LEFTTOP uses the given offsets
     * from the top left, and DEFAULT keeps the system position and ignores both offsets. Any
     * exception, for example from a thread without a Looper, is logged and no toast appears.
     */
    public static void showOneLineTip(Context context, String strTip, int nDuration, ToastType toastType, int gravityUnitX, int gravityUnitY) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, strTip, nDuration);
            if (toastType == ToastType.TOASTTYPE_CENTER) {
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else if (toastType == ToastType.TOASTTYPE_LEFTTOP){
                mToast.setGravity(Gravity.LEFT | Gravity.TOP, gravityUnitX, gravityUnitY);
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shorthand for a short centred toast, with the same cancel-then-replace behaviour.
     */
    public static void showOneLineTip(Context context, String strTip) {
        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(context, strTip, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel the toast if this toast is showing
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
