/*
 * Narrows a wrapped TextView to the width its text really uses. After the superclass measures and
 * builds the Layout, onMeasure finds the widest line and removes the unused layout width from the
 * measured width.
 */
package com.dralatro.aiconversation.ui.widget

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

class AutoViewSizeTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = this.layout ?: return

        // 只有多行时才需要动态调整TextView宽度
        if (textLayout.lineCount >= 2) {
            // 实际占用宽度取上限ceil
            val maxLineWidth = ceil(getMaxLineWidth(textLayout))
            // 取TextView测量宽度-多余画布宽度的差值作为实际显示空间
            val finalSpecWidth = measuredWidth - (textLayout.width - maxLineWidth).toInt()
            setMeasuredDimension(finalSpecWidth + (textSize / 4).toInt(), measuredHeight)
        }
    }

    private fun getMaxLineWidth(layout: Layout): Float {
        return (0 until layout.lineCount).map { layout.getLineWidth(it) }.maxOrNull() ?: 0.0f
    }
}
