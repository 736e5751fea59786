/*
 * Lets a view expose its FillBlankSpan blanks and accept answers for them, with default helpers
 * that walk a ViewGroup tree depth-first in child order. A child that is itself a provider is
 * asked directly and its subtree is not searched further, while any other ViewGroup is descended
 * into. Reading answers goes through provideFillBlankSpan, and writing answers is broadcast to
 * every provider found.
 */
package com.dralatro.richtextview.input

import android.view.View
import android.view.ViewGroup
import com.dralatro.richtextview.htmltext.span.FillBlankSpan

interface FillBlankSpanProvider {
    /**
     * Rebuilt on each read from provideFillBlankSpan: a null or empty result gives an empty list,
     * otherwise one answer per span in span order.
     */
    val fillBlankSpanAnswer: List<String>
        get() {
            val fillBlankSpanList = provideFillBlankSpan()
            val answer = mutableListOf<String>()
            if (!fillBlankSpanList.isNullOrEmpty()) {
                fillBlankSpanList.forEach {
                    answer.add(it.answer)
                }
            }
            return answer
        }

    fun provideFillBlankSpan(): List<FillBlankSpan>?

    fun findChildFillBlankSpan(viewGroup: ViewGroup): MutableList<FillBlankSpan> {
        val list = mutableListOf<FillBlankSpan>() // 待填充的空，索引按照空的序号排列
        for (index in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(index)
            // A provider child supplies its own spans, so its descendants are not walked here, and
            // a null list adds nothing.
            if (childView is FillBlankSpanProvider) {
                val list1 = childView.provideFillBlankSpan()
                if (list1 != null) {
                    list.addAll(list1)
                }
            } else if (childView is ViewGroup) {
                val list1 = findChildFillBlankSpan(childView)
                list.addAll(list1!!)
            }
        }
        return list
    }

    fun setFillBlankSpanAnswer(position: Int, answer: String?)
    fun setFillBlankSpanAnswer(answer: List<String?>?, rightList: List<Int>?, wrongList: List<Int>?, showBitmap: Boolean)

    /**
     * The same position is passed unchanged to every provider found in the tree, and each provider
     * applies it to its own spans.
     */
    fun setChildAnswer(viewGroup: ViewGroup, position: Int, answer: String?) {
        for (index in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(index)
            if (childView is FillBlankSpanProvider) {
                childView.setFillBlankSpanAnswer(position, answer)
            } else if (childView is ViewGroup) {
                setChildAnswer(childView, position, answer)
            }
        }
    }

    /**
     * Uses the same traversal as the single-answer overload and hands the whole answer, right and
     * wrong lists to each provider rather than splitting them per provider.
     */
    fun setChildAnswer(viewGroup: ViewGroup, answer: List<String?>?, rightList: List<Int>?, wrongList: List<Int>?, showBitmap: Boolean) {
        for (index in 0 until viewGroup.childCount) {
            val childView = viewGroup.getChildAt(index)
            if (childView is FillBlankSpanProvider) {
                childView.setFillBlankSpanAnswer(answer, rightList, wrongList, showBitmap)
            } else if (childView is ViewGroup) {
                setChildAnswer(childView, answer, rightList, wrongList, showBitmap)
            }
        }
    }

    fun clearAnswer()
}
