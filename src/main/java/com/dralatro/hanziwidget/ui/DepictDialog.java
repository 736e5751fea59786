/*
 * Dialog base that, on every start, first tells an optional listener and then turns on dimming
 * behind its window at 0.8; subclasses get both steps by going through onStart.
 */
package com.dralatro.hanziwidget.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public class DepictDialog extends Dialog {

    protected DepictDialogListener depictDialogListener;

    public interface DepictDialogListener{
        void onStart();
    }

    public DepictDialog(Context context) {
        super(context);
    }

    public DepictDialog(Context context, int theme) {
        super(context, theme);
    }

    public DepictDialogListener getDepictDialogListener() {
        return depictDialogListener;
    }

    public void setDepictDialogListener(DepictDialogListener depictDialogListener) {
        this.depictDialogListener = depictDialogListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(depictDialogListener != null){
            depictDialogListener.onStart();
        }
        // Runs after the listener, so a dim amount the listener sets on the window is replaced by
        // the 0.8 written here.
        setWindowLayoutParam();
    }

    private void setWindowLayoutParam(){
        if(getWindow() != null){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            if(wl != null){
                wl.dimAmount = 0.8f;
                getWindow().setAttributes(wl);
            }
        }
    }

}
