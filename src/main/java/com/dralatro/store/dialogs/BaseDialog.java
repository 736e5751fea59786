/*
 * Wraps an Android Dialog that is built lazily on the first show(). Its content view is supplied
 * directly or inflated from a layout id; failing both, an empty View is used, and subclasses
 * override getDialogView to build their own content. The cancelable flag is read only when the
 * dialog is built, while the dismiss listener is looked up at dismiss time, so it can be set at
 * any point. Before the first show, dismiss and cancel do nothing and isShowing returns false.
 */
package com.dralatro.store.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog {

    private static final String TAG = "BaseDialog";
    private final Context mContext;
    Dialog mDialog;
    private View dialogView = null;

    private final int mTheme;
    private int dialogViewId;
    private boolean cancelable = true;

    public BaseDialog(Context context, int theme) {
        mContext = context;
        mTheme = theme;
    }

    public BaseDialog(Context context, int theme, int dailogViewId) {
        mContext = context;
        mTheme = theme;
        dialogViewId = dailogViewId;
    }

    public BaseDialog(Context context, int theme, View dailogView) {
        mContext = context;
        mTheme = theme;
        dialogView = dailogView;
    }

    /**
     * Runs once, from the first show; later changes to the view or to the cancelable flag do not
     * reach the built dialog. Touches outside never close it, and a non-cancelable dialog swallows
     * the back key.
     */
    private void init() {
        mDialog = new Dialog(mContext, mTheme);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(getDialogView());
        if (!cancelable) mDialog.setOnKeyListener(new DialogOnKeyListener());
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Forwards closes from both dismiss() and cancel() to the listener, since Dialog
                // reports a cancel as a dismiss too.
                if (listener != null) listener.onDismiss();
            }
        });
    }


    public interface DialogDismissListener {
        void onDismiss();
    }

    DialogDismissListener listener;

    public void setOnDismissListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the window to 800 px wide, fully opaque and centred; the dialog must already have a
     * window.
     */
    WindowManager.LayoutParams setWindowParam(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = 800;
        lp.alpha = 1.0f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return lp;
    }

    /**
     * Caches the result, so an inflated layout is created only once per instance.
     */
    public View getDialogView() {
        if (dialogView == null) {

            if (dialogViewId != 0) {
                dialogView = LayoutInflater.from(mContext).inflate(dialogViewId, null);
            } else {
                dialogView = new View(mContext);
            }
        }
        return dialogView;
    }

    class DialogOnKeyListener implements DialogInterface.OnKeyListener {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            //consume the back key so the dialog cannot be cancelled with it
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            // Other keys, and repeats of a held back key, are left to the dialog's normal
            // handling.
            return false;
        }
    }

    public void show() {
        if (mDialog == null) {
            init();
        }

        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Takes effect only before the first show().
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;

    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void cancel() {
        if (mDialog != null) mDialog.cancel();
    }
}
