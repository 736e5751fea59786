/*
 * Holds the shared helpers of the rich text view: colour parsing, pulling HTML attributes out with
 * PatternFactory regexes, turning drawables into bitmaps and scaling them, splitting base64 image
 * sources, dp, px and sp conversion, and small view helpers. Most members are stateless. Two hold
 * state: the failure placeholder is kept in errorDrawable, and resource bitmaps are kept in
 * BitmapCacheUtil under a key built from the id.
 */
package com.dralatro.richtextview

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.dralatro.baselibrary.utils.PatternFactory
import com.dralatro.richtextview.formula.BitmapCacheUtil
import com.dralatro.richtextview.htmltext.span.FillBlankSpan

import java.nio.charset.Charset
import java.util.Arrays
import java.util.Comparator
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic
import kotlin.math.min

object Util {

    private var errorDrawable: Drawable? = null
    
    /**
     * 转化32位16进制颜色值
     * <p>
     * 可以输入 "#AARRGGBB","AARRGGBB"任意一个字符串.
     * 注意：必须是32位
     * 返回Integer的值
     *
     * @param hexColor
     * @return the value of integer
     */
    @JvmStatic
    fun convertHexColorToARGB(hexColor: String): Int {
        // Needs at least eight hex digits after an optional '#'. Example: "#80FF0000" gives
        // a=0x80, r=0xFF and g=b=0, packed as 0x80FF0000.
        val color = if(hexColor[0] == '#') hexColor.substring(1) else hexColor
        val a = color.substring(0, 2).toInt(16)
        val r = color.substring(2, 4).toInt(16)
        val g = color.substring(4, 6).toInt(16)
        val b = color.substring(6, 8).toInt(16)
        return a shl 24 or (r shl 16) or (g shl 8) or b
    }

    @JvmStatic
    fun isWord(str: String): Boolean {
        return PatternFactory.getPattern(PatternFactory.Html.WORD_PATTERN).matcher(str).find()
    }

    @JvmStatic
    fun getHtmlColor(color: String?): Int {
        var result = Color.WHITE
        try {
            // Both a null colour (through the default value) and any NumberFormatException give
            // Color.WHITE.
            result = convertValueToInt(color, Color.WHITE)
        } catch (ignore: NumberFormatException) {
        }
        return result
    }

    @Throws(NumberFormatException::class)
    private fun convertValueToInt(charSeq: CharSequence?, defaultValue: Int): Int {
        if (null == charSeq) {
            return defaultValue
        }
        var result = 0
        var radix = 10
        charSeq.toString().let {
            val value = it.length
            var negative = false
            var i = 0
            if ('-' == it[0]) {
                negative = true
                i++
            }
            // Example: "010" is read as octal and gives 8, while "0" alone returns 0 at once.
            if ('0' == it[i]) {
                // Quick check for a zero by itself
                if (i == value - 1) return 0
                val firstDigit = it[i + 1]
                if ('x' == firstDigit || 'X' == firstDigit) {
                    i += 2
                    radix = 16
                } else {
                    i++
                    radix = 8
                }
            } else if ('#' == it[i]) {
                i++
                radix = 16
            }

            result = it.substring(i).toInt(radix)
            return if (negative) -result else result
        }
    }

    /**
     * Gives group 1 of the first match, trimmed, or null when the pattern does not match or the
     * group did not take part.
     */
    fun getAnyKey(style:String,pattern: Pattern): String? {
        val matcher: Matcher = pattern.matcher(style)
        var key: String? = null
        if(matcher.find()) {
            key = matcher.group(1)?.trim()
        }
        return key
    }

    /**
     * Uses the same approach as getAnyKey with a fixed pattern from PatternFactory; getStyle,
     * getTableColWidth and getColGroup below differ only in the pattern.
     */
    fun getClass(resource: String): String? {
        val matcher = PatternFactory.getPattern(PatternFactory.Html.classRegex).matcher(resource)
        var result :String? = null
        if (matcher.find()) {
            result = matcher.group(1) ?.trim()
        }
        return result
    }
    
    fun getStyle(resource: String): String? {
        val matcher = PatternFactory.getPattern(PatternFactory.Html.styleRegex).matcher(resource)
        var result :String? = null
        if (matcher.find()) {
            result = matcher.group(1) ?.trim()
        }
        return result
    }
    
    fun getTableColWidth(resource: String): String? {
        val matcher = PatternFactory.getPattern(PatternFactory.Html.tableColWidth).matcher(resource)
        var result :String? = null
        if (matcher.find()) {
            result = matcher.group(1) ?.trim()
        }
        return result
    }

    fun getColGroup(resource: String): String? {
        val matcher = PatternFactory.getPattern(PatternFactory.Html.colGroup).matcher(resource)
        var result :String? = null
        if (matcher.find()) {
            result = matcher.group(1) ?.trim()
        }
        return result
    }

    /**
     * Splits on ';' and then on ':'. An entry that does not split into exactly two parts is logged
     * and skipped, such as "a:b:c" or the empty entry after a trailing ';'. If a key repeats, the
     * later value wins. Example: "color: red; font-size:12px" gives {color=red, font-size=12px}.
     */
    fun parseStyle(resource: String): Map<String, String> {
        val style = getStyle(resource)
        val map = mutableMapOf<String, String>()
        if (style != null) {
            val items = style.split(";")
            for (item in items) {
                val pair = item.trim().split(":")
                if (pair.size == 2) {
                    map[pair[0].trim()] = pair[1].trim()
                } else {
                    Log.e("parseStyle", "parseStyle error style=$item")
                }
            }
        }
        return map
    }

    @JvmStatic
    fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
        require(minZoom < midZoom) { "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value" }
        require(midZoom < maxZoom) { "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value" }
    }

    @JvmStatic
    fun hasDrawable(imageView: ImageView): Boolean {
        return imageView.drawable != null
    }

    @JvmStatic
    fun isSupportedScaleType(scaleType: ImageView.ScaleType?): Boolean {
        if (scaleType == null) {
            return false
        }
        // A null scale type gives false, MATRIX throws, and every other scale type is accepted.
        return when (scaleType) {
            ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_XY -> true
            ImageView.ScaleType.MATRIX -> throw IllegalStateException("Matrix scale type is not supported")
            else -> true
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        // Uses ARGB_8888 when the drawable may have transparency, and RGB_565 (no alpha) only when
        // it reports OPAQUE.
        val bitmap = Bitmap.createBitmap(w, h, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun drawableToBitmap(context: Context, drawableId: Int): Bitmap? {
        // On a cache hit nothing is inflated. Later calls with the same id get whatever the memory
        // cache holds under this key.
        val key = "drawable$drawableId"
        BitmapCacheUtil.getInstance().getBitmapFromMemCache(key) ?. let {
            return it
        }
        val drawable = context.getDrawable(drawableId)
        // A resource that yields no drawable makes the method return null instead of creating a
        // bitmap.
        val w = drawable ?.intrinsicWidth ?: return null
        val h = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(w, h, if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        BitmapCacheUtil.getInstance().addBitmapToMemoryCache(key, bitmap)
        return bitmap
    }

    @JvmStatic
    fun scaleImage(bm: Bitmap?, newWidth: Int, newHeight: Int, needRecycle: Boolean = true): Bitmap? {
        bm ?: return null

        val width = bm.width
        val height = bm.height

        val scaleWidth = newHeight.toFloat() / height
        val scaleHeight = newWidth.toFloat() / width
        val radio = min(scaleWidth,scaleHeight)
        val matrix = Matrix()

        //按照固定大小对图片进行缩放
        matrix.postScale(radio, radio)
        val out = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
        var result = Bitmap.createBitmap(newWidth,newHeight, Bitmap.Config.ARGB_8888)
        var x :Float = 0.0f
        var y :Float = 0.0f;
        x = ((newWidth - out.width) / 2.0).toFloat()
        y = ((newHeight - out.height) / 2.0).toFloat()
        val canvas = Canvas(result)
        canvas.drawBitmap(out,x,y,null)
        if (needRecycle && !bm.isRecycled) {
            bm.recycle()
        }
        return result
    }

    @JvmStatic
    fun parseBase64ImgSrc(source: String): Array<Any?> {
        var decodeStr: String? = null
        var isSVG = false
        if (!TextUtils.isEmpty(source) && source.contains("base64")) {
            val temp = source.split(",").toTypedArray()
            if (temp.isNotEmpty() && temp.size > 1) {
                if (temp.size > 2) {
                    val builder = StringBuilder()
                    for (i in 1 until temp.size) {
                        builder.append(temp[i])
                    }
                    temp[1] = builder.toString()
                }
                if (!TextUtils.isEmpty(temp[0]) && temp[0].contains("base64")) {
                    decodeStr = temp[1]
                    if (temp[0].contains("svg")) {
                        isSVG = true
                        try {
                            // If decoding throws, the stack trace is printed and decodeStr keeps
                            // the still-encoded payload.
                            decodeStr = getDecodeBase64(decodeStr)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return arrayOf(isSVG, decodeStr?:"")
    }

    /**
     * The decoded bytes are read back as UTF-8 text; an empty input gives null, which
     * parseBase64ImgSrc turns into "".
     */
    fun getDecodeBase64(str: String): String? {
        return if (!TextUtils.isEmpty(str)) {
            String(Base64.decode(str.toByteArray(Charset.forName("utf-8")), Base64.DEFAULT))
        } else {
            null
        }
    }

    @JvmStatic
    fun drawBitmap(bitmap: Bitmap,left: Float,top: Float,paint: Paint?,canvas: Canvas) {
        // Recycled bitmaps are skipped because Canvas throws when asked to draw one.
        if (!bitmap.isRecycled) {
            canvas.drawBitmap(bitmap,left,top,paint)
        }
    }

    @JvmStatic
    fun sortSpans(spans: Array<FillBlankSpan>, editable: Editable?) {
        editable ?: return
        // Sorts the array in place by each span's start in the editable; a span not attached to it
        // gets -1 from getSpanStart and so sorts first. A null editable leaves the order
        // unchanged.
        Arrays.sort(spans, Comparator.comparingInt { obj: Any? -> editable.getSpanStart(obj) })
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        if (null != view.context) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Treats the literal text "null" as empty, as well as null and "".
     */
    fun isEmpty(s: CharSequence?): Boolean {
        return s == null || s == "" || s == "null"
    }

    @JvmStatic
    fun isEmpty(s: String?): Boolean {
        return s == null || s == "" || s == "null"
    }

    fun isNotEmpty(s: String?): Boolean {
        return !isEmpty(s)
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: density
     * 2.75 and 10dp give 27.5 + 0.5, so 28.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * scaledDensity includes the user's font scale, so the sp helpers follow text size settings
     * while the dp helpers do not.
     */
    fun pxToSp(context: Context, px: Float): Float {
        return px / context.resources.displayMetrics.scaledDensity
    }

    fun spToPx(context: Context, sp: Float): Float {
        return sp * context.resources.displayMetrics.scaledDensity
    }

    /**
     * Each call after the first returns the same Drawable instance, so changes such as bounds or
     * tint carry over between users; a null from getDrawable on the first call throws at the !!.
     */
    fun getErrorDrawable(context: Context): Drawable {
        errorDrawable ?.let {
            return it
        }
        val drawable = context.getDrawable(R.mipmap.image_placeholder_fail)
        errorDrawable = drawable
        return drawable!!
    }

    fun getScreenWidth(): Int {
        // Reads the system Resources, not a Context, so no context is needed to get the width in
        // pixels.
        val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        return displayMetrics.widthPixels
    }

    @JvmStatic
    fun getPointerIndex(action: Int): Int {
        // Kotlin gives infix calls equal precedence from left to right, so this is (action and
        // mask) shr shift. Example: 0x0105 gives 0x0100, then 1.
        return action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
    }
}
