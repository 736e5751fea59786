/*
 * Full-screen waiting dialog shown while words are being deleted. It is made non-cancelable, so
 * the back key cannot close it and the caller must dismiss it.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Bundle;

import com.dralatro.R;

/**
 * 删除生词本过程中提示：正在删除，请稍等
 */
public class DeleteWordWaitingDialog extends BaseFullScreenDialog {
    public DeleteWordWaitingDialog(Context context) {
        super(context, R.layout.dialog_delete_word_waiting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
    }
}
