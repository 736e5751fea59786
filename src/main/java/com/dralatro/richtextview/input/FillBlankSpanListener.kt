/*
 * Callback contract for a blank being edited or clicked, where onClick returns one of the
 * interception codes below to tell the caller whether its own cursor handling should still run.
 */
package com.dralatro.richtextview.input

// 空间点击回调，用以插入光标
interface FillBlankSpanListener {
    companion object {
        const val NOInterception = 0
        const val InterceptionClickHaveCursor = 1 // 拦截事件，表示想让光标到点击的位置
        const val InterceptionClickNOCursor = 2 // 拦截事件，表示光标已经到点击位置，而且不需要再执行后续的光标的操作
        const val InterceptionClickNOCursorHaveSelect = 3
    }

    fun onEdit(position: Int, text: String)
    fun onClick(position: Int, text: String, rawX: Float, rawY: Float): Int
    fun onExtendClick(position: Int, start: Int, end: Int)
}
