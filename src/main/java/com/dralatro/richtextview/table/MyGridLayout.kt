/*
 * A table grid that draws a rectangular frame around itself and passes text styling, cursor,
 * fill-blank and scoring calls down to its child views. The frame's paint is the only drawing
 * state; setBordersSize and setBordersColor change it, and onDraw reads it after the children's
 * normal drawing. Text size, colour and style go to each child that implements
 * TextColorSpanInterface, while cursor and listener calls reach only RichTableRow children.
 */
package com.dralatro.richtextview.table

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.GridLayout
import androidx.core.view.children
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.dralatro.richtextview.htmltext.span.FillBlankSpan
import com.dralatro.richtextview.input.FillBlankSpanListener
import com.dralatro.richtextview.input.FillBlankSpanProvider
import com.dralatro.richtextview.input.TextColorSpanInterface

class MyGridLayout(
    context: Context
) : GridLayout(context),
    FillBlankSpanProvider,
    TextColorSpanInterface
{

    // A containing view's addTextColorSpan compares this range with its span bounds, as this class
    // does for its own children.
    override var parentSourceStart: Int = 0
    override var parentSourceEnd: Int = 0

    private val bordersPaint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBorders(canvas)
    }

    // Each stroke is centred on the view's edge, so about half its width falls outside the bounds
    // and may be clipped; with the default width of 5, roughly 2.5 pixels show.
    fun drawBorders(canvas: Canvas) {
        canvas.drawLine(0f, 0f, width.toFloat(), 0f, bordersPaint)
        canvas.drawLine(0f, 0f, 0f, height.toFloat(), bordersPaint)
        canvas.drawLine(0f, height.toFloat(), width.toFloat(), height.toFloat(), bordersPaint)
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), height.toFloat(), bordersPaint)
    }

    // Nothing here calls invalidate, so the new width is seen only at the next draw.
    fun setBordersSize(size: Float) {
        bordersPaint.strokeWidth = size
    }

    fun setBordersColor(color: Int) {
        bordersPaint.color = color
    }

    override fun setTextSize(size: Float) {
        children.forEach {
            if (it is TextColorSpanInterface) {
                it.setTextSize(size)
            }
        }
    }

    override fun setTextColor(color: Int) {
        children.forEach {
            if (it is TextColorSpanInterface) {
                it.setTextColor(color)
            }
        }
    }

    override fun setTextStyle(style: Int) {
        children.forEach {
            if (it is TextColorSpanInterface) {
                it.setTextStyle(style)
            }
        }
    }

    fun setCursorVisible(visible: Boolean) {
        children.forEach {
            if (it is RichTableRow) {
                it.setCursorVisible(visible)
            }
        }
    }

    fun setFillBlankSpanListener(listener: FillBlankSpanListener?) {
        children.forEach {
            if (it is RichTableRow) {
                it.setFillBlankSpanListener(listener)
            }
        }
    }

    override fun provideFillBlankSpan(): MutableList<FillBlankSpan> {
        return this.findChildFillBlankSpan(this)
    }

    // This walks the children by index and reaches any FillBlankSpanProvider, not only
    // RichTableRow.
    override fun clearAnswer() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is FillBlankSpanProvider) {
                child.clearAnswer()
            }
        }
    }

    override fun setFillBlankSpanAnswer(
        answer: List<String?>?,
        rightList: List<Int>?,
        wrongList: List<Int>?,
        showBitmap: Boolean
    ) {
        setChildAnswer(this, answer, rightList, wrongList, showBitmap)
    }

    override fun setFillBlankSpanAnswer(position: Int, answer: String?) {
        setChildAnswer(this, position, answer)
    }

    override fun addTextColorSpan(scoreWord: ScoreWord?, start: Int, end: Int) {
        // only children whose source range lies within [start, end]
        children.forEach {
            if (it is TextColorSpanInterface) {
                // Only a child whose whole range lies inside the span receives it: with start 5
                // and end 25, a child at 10–20 gets the span, but one at 3–12 does not, even
                // though it overlaps.
                if (it.parentSourceStart >= start && it.parentSourceEnd <= end) {
                    it.addTextColorSpan(scoreWord, start, end)
                }
            }
        }
    }

}
