/*
 * Handles the buttons of the module-ban tips dialog. Both buttons dismiss the dialog and finish
 * the activity held by the parent SentenceModuleStatusListener, so either choice leaves the banned
 * screen.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice;

import com.dralatro.dialog.TipsDialog;

class SentenceTipsDialogListener implements TipsDialog.OnButtonClickListener {

    final TipsDialog tipsDialog;
    final SentenceModuleStatusListener parent;

    SentenceTipsDialogListener(SentenceModuleStatusListener parent, TipsDialog tipsDialog) {
        this.parent = parent;
        this.tipsDialog = tipsDialog;
    }

    @Override
    public void OnNegativeClick() {
        tipsDialog.dismiss();
        parent.activity.finish();
    }

    @Override
    public void OnPositiveClick() {
        tipsDialog.dismiss();
        parent.activity.finish();
    }
}
