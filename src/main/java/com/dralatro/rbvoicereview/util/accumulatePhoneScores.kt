/*
 * Does the same accumulation as the detail-score version, but passes each details entry to
 * ReviewResultUtil.getPhoneAverageScore, so each phone key gathers a summed score and a count in
 * scoreMap.
 */
package com.dralatro.rbvoicereview.util

import kotlin.Pair
import org.json.JSONObject

/**
 * 将json数组中的音素评分累积到一个map
 */
fun accumulatePhoneScores(jsonObject: JSONObject, scoreMap: MutableMap<String, Pair<Int, Int>>) {
    // A missing result or details array leaves scoreMap unchanged.
    val details = jsonObject.optJSONObject("result")?.optJSONArray("details") ?: return

    for (i in 0 until details.length()) {
        val detail = details.getJSONObject(i)
        val entries = ReviewResultUtil.getPhoneAverageScore(detail)

        // 合并每个指标的评分和得分点
        entries.forEach { (key, value) ->
            val currentScore = scoreMap[key] ?: Pair(0, 0)
            // first holds the running score total and second the running count.
            scoreMap[key] = Pair(
                currentScore.first + value.first,
                currentScore.second + value.second
            )
        }
    }
}
