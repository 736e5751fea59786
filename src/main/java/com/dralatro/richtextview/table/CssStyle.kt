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
                    // Components are read by position from the first captured group, so the first
                    // three must parse as integers.
                    val rgb = rgbStr.group(1)?.split(",")
                    if (rgb != null) {
                        borderColor =
                            Color.rgb(rgb[0].trim().toInt(), rgb[1].trim().toInt(), rgb[2].trim().toInt())
                    }
                } else {
                    val rgbaStr = PatternFactory.getPattern(PatternFactory.Html.rgbaRegex)
                        .matcher(it)
                    if (rgbaStr.find()) {
                        val rgb = rgbaStr.group(1)?.split(",")
                        if (rgb != null) {
                            // Alpha comes from the fourth component as a 0–1 fraction. For
                            // example, 0.5 × 255 = 127.5, which truncates to 127.
                            borderColor =
                                Color.argb((rgb[3].trim().toFloat() * 255).toInt(), rgb[0].trim()
                                    .toInt(), rgb[1].trim().toInt(), rgb[2].trim().toInt())
                        }
                    }
                }
            }
        }
    }
}
