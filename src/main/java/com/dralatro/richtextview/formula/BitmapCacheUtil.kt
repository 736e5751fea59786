package com.dralatro.richtextview.formula

import android.graphics.Bitmap
import android.util.LruCache

/**
 * In-memory bitmap cache (drawables and rendered formulas), sized to an eighth of the heap and
 * counted in kilobytes.
 */
class BitmapCacheUtil private constructor() {

    private val memoryCache: LruCache<String, Bitmap> =
        object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
            override fun sizeOf(key: String, bitmap: Bitmap): Int = bitmap.byteCount / 1024
        }

    fun getBitmapFromMemCache(key: String): Bitmap? = memoryCache.get(key)

    fun addBitmapToMemoryCache(key: String, bitmap: Bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, bitmap)
        }
    }

    companion object {
        private val cache by lazy { BitmapCacheUtil() }

        @JvmStatic
        fun getInstance(): BitmapCacheUtil = cache
    }
}
