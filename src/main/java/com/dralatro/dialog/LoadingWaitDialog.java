/*
 * Shows a full-screen wait dialog that the user cannot cancel. An optional tip, given at
 * construction, replaces the text of the layout's tip view in onCreate.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dralatro.general.R;

/**
 * 等待提示框
 */
public class LoadingWaitDialog extends BaseFullScreenDialog {

    String mTip;

    public LoadingWaitDialog(Context context) {
        super(context, R.layout.dialog_layout_loading_wait);
    }

    public LoadingWaitDialog(Context context, String tip) {
        super(context, R.layout.dialog_layout_loading_wait);
        mTip = tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press and outside touches no longer close it, so whoever shows it must call
        // dismiss.
        setCancelable(false);
        // A null or empty tip leaves the layout's default text in place.
        if (!TextUtils.isEmpty(mTip)) {
            TextView tv = findViewById(R.id.tip);
            tv.setText(mTip);
        }
    }
}
