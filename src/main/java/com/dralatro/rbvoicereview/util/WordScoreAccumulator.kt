/*
 * Adds each word's total score and occurrence count from a response's result.details[].snt_details
 * into the caller's scoreMap, so that average = total / count. Words that
 * ReviewResultUtil.isFilter accepts are skipped.
 */
package com.dralatro.rbvoicereview.util

import org.json.JSONObject

/**
 * ### 处理传统单词和句子评测的每个单词平均分
 *  计算每个单词分数/出现次数
 * @param response 评测结果
 * @param scoreMap 存放单词的总分数及出现次数
 */
internal fun accumulateWordScores(response: JSONObject, scoreMap: MutableMap<String, Pair<Int, Int>>) {
    val details = response.optJSONObject("result")?.optJSONArray("details") ?: return

    for (i in 0 until details.length()) {
        val detail = details.getJSONObject(i)
        // Words are first tallied per detail, then merged into scoreMap.
        val currentScoreMap = mutableMapOf<String, Pair<Int, Int>>()
        detail.optJSONArray("snt_details")?.let {
            for (j in 0 until it.length()) {
                val sntDetail = it.getJSONObject(j)
                // optString yields "" when char is missing, and whether that is kept depends on
                // isFilter.
                val char = sntDetail.optString("char").lowercase()
                if (ReviewResultUtil.isFilter(char)) continue
                val score = sntDetail.getInt("score")
                val key = char
                var entry = currentScoreMap[key]
                if (entry == null) {
                    entry = 0 to 0
                }
                // For example, "apple" scored 80 and then 60 in one detail becomes (140, 2).
                currentScoreMap[key] = (entry.first + score) to (entry.second + 1)
            }
        }

        currentScoreMap.forEach { (key, entry) ->
            var value = scoreMap[key]
            if (value == null) {
                value = 0 to 0
            }
            // Adds this detail's tally to any earlier one, so (140, 2) plus an existing (70, 1)
            // gives (210, 3).
            scoreMap[key] = (value.first + entry.first) to (value.second + entry.second)
        }
    }
}
