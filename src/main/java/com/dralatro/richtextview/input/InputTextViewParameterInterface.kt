/*
 * Flags and resources that an input text view reads from its host, plus a hook that turns an image
 * url into another string.
 */
package com.dralatro.richtextview.input

import android.graphics.Bitmap

interface InputTextViewParameterInterface {
    fun getHaveReply(): Boolean
    fun getHeightNotCropped(): Boolean
    fun getNeedBlkInput(): Boolean
    fun getExTend(): Boolean
    fun getInputBitmap(): Bitmap?
    fun getInterceptTouch(): Boolean
    fun getImgUrl(url: String): String
}
