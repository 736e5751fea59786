/*
 * Starts one coroutine per JSON object, and each adds into a shared scoreMap through
 * accumulateDetailScores. Each key's (total, count) is then turned into an integer average.
 */
package com.dralatro.rbvoicereview.util

import com.orhanobut.logger.Logger
import kotlin.Pair
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import org.json.JSONObject

suspend fun calculateAverageScoresAsync(jsonObjects: Array<JSONObject>,  extractor: suspend (JSONObject) -> Map<String, Pair<Int, Int>>): Map<String, Int>? = supervisorScope {
    val scoreMap = mutableMapOf<String, Pair<Int, Int>>()

    try {
        // supervisorScope stops one failed async from cancelling the others, but awaitAll still
        // rethrows the failure into the catch.
        jsonObjects.map { jsonObject ->
            async {
                accumulateDetailScores(jsonObject, extractor, scoreMap)
            }
        }.awaitAll()

        // An empty map, as when no object had details, gives null instead of an empty result.
        return@supervisorScope if (scoreMap.isEmpty()) {
            null
        } else {
            // Integer division truncates, so (260, 3) gives 86.
            scoreMap.mapValues { it.value.first / it.value.second }
        }
    } catch (e: Exception) {
        Logger.e(e, "calculateAverageScoresAsync")
    }
    null
}
