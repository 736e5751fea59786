/*
 * Turns a tap on a TextView into the word under the finger and passes it to a
 * GetTouchTextListener. On ACTION_UP, the touch point is mapped to a character offset through the
 * view's Layout. The word bounds are then found by scanning out from that offset with
 * TextUtil.isWordCharacter.
 */
package com.dralatro.baselibrary.widget

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dralatro.baselibrary.utils.TextUtil
import kotlin.ranges.coerceIn

class TouchTextHandler(private val listener: GetTouchTextListener) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the finger lift triggers lookup; every other event and view returns true below,
        // which keeps the view's own onTouchEvent from running.
        if (event.action == MotionEvent.ACTION_UP && isTextView(v)) {
            val textView = v as TextView
            val x = event.x.toInt()
            val y = event.y.toInt()

            // 获取TextView的布局
            val layout = textView.layout ?: return false

            // 计算触摸位置在文本中的偏移量
            val line = layout.getLineForVertical(y - textView.totalPaddingTop + textView.scrollY)
            // Subtracting padding and adding scroll converts view coordinates into layout
            // coordinates.
            val offset = layout.getOffsetForHorizontal(
                line,
                (x - textView.totalPaddingLeft + textView.scrollX).toFloat()
            )

            // 获取点击的单词
            val text = textView.text.toString()
            val word = getWordAtOffset(text, offset)

            // A tap on a non-word character yields "" and returns false, letting the view handle
            // the event.
            if (TextUtil.isEmpty(word)) {
                return false
            }

            // 将点击的单词传递给监听器
            listener.onWordClicked(word)
        }
        return true
    }

    private fun getWordAtOffset(text: String, offset: Int): String {
        if (text.isEmpty()) {
            return ""
        }

        // 向前和向后查找单词的边界
        var start = offset
        var end = offset

        // Scans left while the previous character counts as a word character; for "hi there" with
        // offset 5 this stops at 3, and the loop below reaches 8, giving "there".
        while (start > 0 && TextUtil.isWordCharacter(text[start - 1])) {
            start--
        }

        while (end < text.length && TextUtil.isWordCharacter(text[end])) {
            end++
        }

        // With offset 2 in "hi there", start moves back to 0 and end stays at 2, so a tap just
        // after a word still returns it.
        return text.substring(start.coerceIn(0, text.length), end.coerceIn(0, text.length))
    }

    private fun isTextView(v: View): Boolean {
        return (v is TextView) || (v is AppCompatTextView)
    }
}
