package com.dralatro.aiconversation.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralatro.general.utils.DensityUtil

/**
 * Spacing of the theme list: a gap above every row, and one below the last row too.
 */
class OnCreateItemDecoration : RecyclerView.ItemDecoration() {

    private val space = DensityUtil.dpToPx(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position == count - 1) {
            outRect.bottom = space
        }
    }
}
