package com.dralatro.richtextview.input

import android.graphics.Bitmap

interface InputTextViewParameterInterface {
    val haveReply: Boolean
    val heightNotCropped: Boolean
    val needBlkInput: Boolean
    val exTend: Boolean
    val inputBitmap: Bitmap?
    val interceptTouch: Boolean
    /**
     * Returns the url to use for loading the given image url.
     */
    fun getImgUrl(url: String): String
}
