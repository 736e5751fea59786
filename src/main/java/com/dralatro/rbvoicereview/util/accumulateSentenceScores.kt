/*
 * Collects sentence scores from result.details into scoreMap keyed by lowercased text, skipping
 * texts that ReviewResultUtil.isFilter flags. Each kept entry adds its score and a count of one.
 */
package com.dralatro.rbvoicereview.util

import kotlin.Pair
import org.json.JSONObject

/**
 * 将json数组中的句子评分累积到一个map
 */
fun accumulateSentenceScores(jsonObject: JSONObject, scoreMap: MutableMap<String, Pair<Int, Int>>) {
    val details = jsonObject.optJSONObject("result")?.optJSONArray("details") ?: return

    for (i in 0 until details.length()) {
        val detail = details.getJSONObject(i)

        // A fresh map for each entry holds at most one key before it is merged into scoreMap.
        val map = mutableMapOf<String, Pair<Int, Int>>()

        // Lowercasing merges texts that differ only in case; getString and getInt throw if text or
        // score is missing.
        val text = detail.getString("text").lowercase()
        if (!ReviewResultUtil.isFilter(text)) {
            val score = detail.getInt("score")

            val currentScore = map[text] ?: Pair(0, 0)
            // A score of 80 stores (80, 1) here; if the same sentence already had (70, 1) in
            // scoreMap, it becomes (150, 2).
            map[text] = Pair(
                currentScore.first + score,
                currentScore.second + 1
            )
        }

        // 合并每个指标的评分和得分点
        map.forEach { (key, value) ->
            val currentScore = scoreMap[key] ?: Pair(0, 0)
            scoreMap[key] = Pair(
                currentScore.first + value.first,
                currentScore.second + value.second
            )
        }
    }
}
