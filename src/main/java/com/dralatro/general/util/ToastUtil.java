/*
 * Shows short toasts through one shared static Toast; the Handler overload posts the work to the
 * handler's thread instead of showing it directly.
 */
package com.dralatro.general.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shared by both overloads: the direct overload clears it after each show, so it builds a new
     * Toast on every call, while the Handler overload keeps it and reuses it.
     */
    private static Toast mToast;

    public static void showToast(Context context, String content) {
        if (context == null)
            return;
        if (mToast == null) {
            mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
        //每次显示完成一次之后就把mToast置空，这样用mToast来判断是否已经被释放
        mToast = null;
    }

    public static void showToast(final Context context, final String msg, final Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                } else {
                    mToast.setText(msg);
                }
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }
}
