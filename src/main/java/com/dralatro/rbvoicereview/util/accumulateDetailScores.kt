/*
 * Adds up per-key score totals and counts from every entry of result.details into a map the caller
 * supplies. Each entry is turned into key-to-pair scores by a suspending extractor that the caller
 * also supplies.
 */
package com.dralatro.rbvoicereview.util

import kotlin.Pair
import org.json.JSONObject

/**
 * 将json数组中的评分指标积攒为一个map
 */
suspend fun accumulateDetailScores(jsonObject: JSONObject,  extractScores: suspend (JSONObject) -> Map<String, Pair<Int, Int>>, scoreMap: MutableMap<String, Pair<Int, Int>>) {
    // Returns without touching scoreMap when result or its details array is absent.
    val details = jsonObject.optJSONObject("result")?.optJSONArray("details") ?: return

    for (i in 0 until details.length()) {
        val detail = details.getJSONObject(i)
        val entries = extractScores(detail)  // 调用传入的评分提取函数

        // 合并每个指标的评分和得分点
        entries.forEach { (key, value) ->
            val currentScore = scoreMap[key] ?: Pair(0, 0)
            // Adds the pairs component-wise, so a stored (170, 2) plus (90, 1) becomes (260, 3).
            scoreMap[key] = Pair(
                currentScore.first + value.first,
                currentScore.second + value.second
            )
        }
    }
}
