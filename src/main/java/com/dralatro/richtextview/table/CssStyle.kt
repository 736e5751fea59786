package com.dralatro.richtextview.table

import android.graphics.Color
import android.util.Log
import com.dralatro.baselibrary.utils.PatternFactory
import com.dralatro.richtextview.Util

/**
 * Reads a border colour from an inline style string; only the "border" entry is used.
 */
class CssStyle(private val resource: String) {

    companion object {
        const val TAG = "CssStyle"

        /**
         * One rgb()/rgba() colour component: an integer, a fraction or a percentage of 255.
         */
        fun colorComponent(value: String): Int = value.trim().let {
            if (it.endsWith("%")) (it.dropLast(1).toFloat() * 255 / 100).toInt() else it.toFloat().toInt()
        }

        /**
         * The alpha component: a 0–1 fraction or a percentage.
         */
        fun alphaComponent(value: String): Float = value.trim().let {
            if (it.endsWith("%")) it.dropLast(1).toFloat() / 100 else it.toFloat()
        }
    }

    /**
     * 单独设置单元格边框颜色
     */
    var borderColor: Int? = null

    init {
        val style = Util.parseStyle(resource)
        Log.d(TAG, "style=$style")
        if (borderColor == null) {
            (style["border"] as String?)?.let {
                val rgbStr = PatternFactory.getPattern(PatternFactory.Html.rgbRegex)
                    .matcher(it)
                // The rgb pattern is tried first, so rgba is consulted only when rgb finds no
                // match.
                if (rgbStr.find()) {
                    // Components are read by position from the first captured group, separated by
                    // commas, spaces or the "/" before alpha, so there must be at least three.
                    val rgb = rgbStr.group(1)?.split(",", " ", "/")?.filter { it.isNotBlank() }
                    if (rgb != null) {
                        borderColor =
                            Color.rgb(colorComponent(rgb[0]), colorComponent(rgb[1]), colorComponent(rgb[2]))
                    }
                } else {
                    val rgbaStr = PatternFactory.getPattern(PatternFactory.Html.rgbaRegex)
                        .matcher(it)
                    if (rgbaStr.find()) {
                        val rgb = rgbaStr.group(1)?.split(",", " ", "/")?.filter { it.isNotBlank() }
                        if (rgb != null) {
                            // Alpha comes from the fourth component as a 0–1 fraction or a
                            // percentage. For example, 0.5 × 255 = 127.5, which truncates to 127.
                            borderColor =
                                Color.argb((alphaComponent(rgb[3]) * 255).toInt(), colorComponent(rgb[0]),
                                    colorComponent(rgb[1]), colorComponent(rgb[2]))
                        }
                    }
                }
            }
        }
    }
}
