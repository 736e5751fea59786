package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.wordrecite.fragment

import android.view.View
import android.widget.TextView

import com.dralatro.general.utils.AnimaUtil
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
       onStudyTypeSelected(intRef, textView, list, fragment, firstLayout, secondLayout, v)
    }
}

/**
 * Steps the word count of StudyTypeSelectDialog the way its count buttons do: a click on
 * secondLayout (add) moves one option up, any other click (reduce) one option down. The shown
 * count and the fragment's word_num follow the index, and each layout is dimmed at its end.
 */
private fun onStudyTypeSelected(intRef: Ref.IntRef, textView: TextView, list: List<*>,
                                fragment: UnitWordRecitePreFragment, firstLayout: BLRelativeLayout,
                                secondLayout: BLRelativeLayout, v: View?) {
    val step = if (v === secondLayout) 1 else -1
    if (intRef.element + step in list.indices) {
        v?.let { AnimaUtil.doPressAnimation(it) }
        intRef.element += step
        textView.text = list[intRef.element].toString()
        fragment.wordReciteDetail.word_num = list[intRef.element] as Int
    }
    firstLayout.alpha = if (intRef.element == 0) 0.5f else 1f
    secondLayout.alpha = if (intRef.element == list.size - 1) 0.5f else 1f
}
