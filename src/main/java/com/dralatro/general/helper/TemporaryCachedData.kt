/*
 * Each setCache call makes a new UUID key, so callers can pass the key around and later read or
 * remove the string with it. Entries stay until removeCache is called, and the plain HashMap is
 * not locked.
 */
package com.dralatro.general.helper

import com.dralatro.baselibrary.utils.TextUtil
import java.util.HashMap
import java.util.UUID

/**
 * 内存中的临时字符串缓存，键为随机生成的 UUID
 */
object TemporaryCachedData {

    private val data = HashMap<String,String?>()

    @JvmStatic
    fun getCache(key: String?): String? {
        if (TextUtil.isEmpty(key)) {
            return null
        }
        return data[key]
    }

    @JvmStatic
    fun setCache(value: String?): String {
        val key = generateUniqueKey()
        data[key] = value
        return key
    }

    @JvmStatic
    fun removeCache(key: String?) {
        if (TextUtil.isEmpty(key)) {
            return
        }
        data.remove(key)
    }

    private fun generateUniqueKey() : String {
        return UUID.randomUUID().toString()
    }

}
