/*
 * Adds a divider View to any ViewGroup with TableRow.LayoutParams: a vertical line fills the
 * parent's height, a horizontal one its width.
 */
@file:JvmName("UtilKt")

package com.dralatro.richtextview

import android.view.View
import android.view.ViewGroup
import android.widget.TableRow

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

fun ViewGroup.addLine(vertical: Boolean, @ColorInt color: Int? = null, lineWidth: Int? = null) {
    val line = View(context)
    val layoutParams = if (vertical) {
        // The default thickness is density truncated to Int, so density 2.75
        // gives 2 px and density below 1 gives 0 px.
        TableRow.LayoutParams(lineWidth ?: context.resources.displayMetrics.density.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
    } else {
        TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineWidth ?: context.resources.displayMetrics.density.toInt())
    }
    line.layoutParams = layoutParams
    // A null color falls back to the colorGray resource, and a null lineWidth to the density-based
    // thickness.
    line.setBackgroundColor(color ?: ContextCompat.getColor(context, R.color.colorGray))
    addView(line)
}
