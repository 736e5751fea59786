/*
 * Holds one textbook edition's codes, names, book id, grade, volume and cover. It reads them from
 * a JSONObject with opt getters, and toString writes them back under the same keys, so its output
 * parses back into the same field values.
 */
package com.dralatro.general.bean.aiconversation

import org.json.JSONObject

class BookVersion {

    var key_e = "RJXQD"                                                 // 版本简写
    var fullName = "人民教育出版社（新起点）"                            // 版本全称
    var shortName = "人教新起点"                                        // 版本缩写
    var bookId = -1L                                                    // 教材book id
    var grade = 1                                                       // 学年
    var volume = 1                                                      // 上下册  1上  2下
    var cover = ""                                                      // 封面图

    /**
     * Delegating with an empty object leaves blank names and a bookId of 0 rather than -1, so the
     * three names are set again afterwards; grade and volume end as 1 through the checks below.
     */
    constructor() : this(JSONObject()) {
        key_e = "RJXQD"
        fullName = "人民教育出版社（新起点）"
        shortName = "人教新起点"
    }

    constructor(jsonObj: JSONObject) {
        key_e = jsonObj.optString("key_e")
        fullName = jsonObj.optString("full_name")
        shortName = jsonObj.optString("short_name")
        bookId = jsonObj.optLong("book_id")
        grade = jsonObj.optInt("grade")
        // optInt yields 0 for a missing or non-numeric grade, and that becomes 1; other values
        // such as 7 or -2 are kept.
        if (grade == 0) {
            grade = 1
        }
        volume = jsonObj.optInt("volume")
        // Any volume other than 1 or 2, for example 0 or 3, falls back to 1.
        if (volume != 1 && volume != 2) {
            volume = 1
        }
        cover = jsonObj.optString("cover")
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("key_e", key_e)
            put("full_name", fullName)
            put("short_name", shortName)
            put("grade", grade)
            put("volume", volume)
            put("book_id", bookId)
            put("cover", cover)
        }.toString()
    }
}
