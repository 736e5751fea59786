package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.view.View
import android.widget.TextView

import com.noober.background.view.BLRelativeLayout

import kotlin.jvm.internal.Ref

/**
 * Carries the dialog's state so each click, with its possibly null view, is forwarded to
 * StudyTypeSelectDialog.onStudyTypeSelected.
 */
class StudyTypeSelectDialogClickListener(
    val intRef: Ref.IntRef,
    val textView: TextView,
    val list: List<*>,
    val fragment: UnitWordRecitePreFragment,
    val firstLayout: BLRelativeLayout,
    val secondLayout: BLRelativeLayout
    ) : View.OnClickListener{
    override fun onClick(v: View?) {
       UnitWordRecitePreFragment.StudyTypeSelectDialog.onStudyTypeSelected(intRef, textView, list, fragment, firstLayout, secondLayout, v)
    }
}
