/*
 * Watches module-status updates for the sentence speaking screen. When an update succeeds, it asks
 * ModuleStatusHelper whether the module is banned: module 9 if the activity's invoke mode is 4,
 * otherwise module 2. If it is banned, it shows a tips dialog that cannot be cancelled, and its
 * button closes the activity through SentenceTipsDialogListener. The failure and pass callbacks do
 * nothing, so in those cases the screen stays usable.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import android.view.View;

import com.dralatro.dialog.TipsDialog;
import com.dralatro.user.modulestatus.ModuleStatusHelper;

class SentenceModuleStatusListener implements ModuleStatusHelper.OnModuleStatusUpdateListener {

    final SentenceSpeakActivity activity;

    SentenceModuleStatusListener(SentenceSpeakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        boolean isBaned = false;
        if (activity.mInvokeMode == 4) {
            isBaned = ModuleStatusHelper.getInstance().isBan(9, false);
        } else {
            isBaned = ModuleStatusHelper.getInstance().isBan(2, false);
        }

        if (isBaned) {
            //被管控
            activity.runOnUiThread(() -> {
                TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setListener(new SentenceTipsDialogListener(this,tipsDialog));
                // A dialog is not shown on an activity that is already finishing, but the text and
                // buttons below are still set on the dialog object.
                if (!activity.isFinishing()) {
                    if (!tipsDialog.isShowing()) {
                        tipsDialog.show();
                    }
                }
                tipsDialog.setCancelable(false);
                tipsDialog.setTips("该功能已被老师管控。");
                tipsDialog.setPositive("退出");
                tipsDialog.setNegativeVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onPass() {

    }
}
