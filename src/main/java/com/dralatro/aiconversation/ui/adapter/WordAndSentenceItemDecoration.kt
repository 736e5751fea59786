/*
 * Reserves a gap under every row except the last in getItemOffsets and paints into that gap in
 * onDraw. Both methods use the same position test, so a line is drawn only where space was
 * reserved. The line spans the list width inside its left and right padding.
 */
package com.dralatro.aiconversation.ui.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralatro.general.utils.DensityUtil

/**
 * 关键词、关键句列表的分割线：每项下方留 1dp，用 dividerPaint 画线，最后一项不画。
 */
class WordAndSentenceItemDecoration(context: Context, private val dividerPaint: Paint) :
    RecyclerView.ItemDecoration() {

    /**
     * Converted once at construction, so both methods use the same pixel height.
     */
    private val dividerHeight = DensityUtil.dpToPx(context, 1f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Rows being removed report NO_POSITION and get no gap. With a null or empty adapter the
        // count is 0, so count - 1 is -1 and no row qualifies.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // With 5 items, positions 0 to 3 get a line and position 4 does not.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue
            }
            val top = child.bottom.toFloat()
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint)
        }
    }
}
