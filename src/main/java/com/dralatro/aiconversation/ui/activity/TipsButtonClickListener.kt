package com.dralatro.aiconversation.ui.activity

import android.app.Activity
import com.dralatro.dialog.TipsDialog

/**
 * Buttons of the "banned by the teacher" dialog: either one closes the dialog and leaves the
 * screen.
 */
class TipsButtonClickListener internal constructor(
    private val dialog: TipsDialog,
    private val activity: Activity
) : TipsDialog.OnButtonClickListener {

    override fun OnNegativeClick() {
        dialog.dismiss()
        activity.finish()
    }

    override fun OnPositiveClick() {
        dialog.dismiss()
        activity.finish()
    }
}
