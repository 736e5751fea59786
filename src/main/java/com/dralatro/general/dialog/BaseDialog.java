package com.dralatro.general.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗基类: a dialog without a title bar. Subclasses set their own content, background and size.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
    }
}
