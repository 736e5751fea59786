/*
 * Reads screen width and orientation from the context's resources, so both follow the current
 * configuration.
 */
package com.dralatro.baselibrary.utils

import android.content.Context
import android.content.res.Configuration

object ScreenUtils {

    /** Width of the screen in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * True only in landscape; portrait and undefined orientations give false.
     */
    @JvmStatic
    fun isHorizontalScreen(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
