/*
 * Mutable range marker recording whether it is a fill blank and whether an underline is drawn.
 */
package com.dralatro.richtextview.input

class Space(
    var start: Int,
    var end: Int,
    var isFillBlank: Boolean, // 是否是填空
    @JvmField var isDrawLine: Boolean, // 是否画下划线
) {
    /**
     * Prints isFillBlank under the label isUnderLine and leaves out isDrawLine.
     */
    override fun toString(): String {
        return "Space{" +
                "startNum=" + start +
                ", endNum=" + end +
                ", isUnderLine=" + isFillBlank +
                '}'
    }
}
