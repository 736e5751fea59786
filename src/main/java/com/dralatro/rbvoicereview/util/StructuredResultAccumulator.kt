/*
 * Adds word and phoneme scores from one evaluation response into collections the caller owns, so
 * several responses can build up in the same map and array. Each entry in result.details is
 * handled one of two ways. If it has a phone array, the per-phoneme averages from
 * ReviewResultUtil.getPhoneAverageScore are merged into phoneScoreMap. Otherwise its snt_details
 * words are walked: each word kept is added to wordArray with its score and phones, and each phone
 * adds its score with a count of 1.
 */
package com.dralatro.rbvoicereview.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * ### 处理传统单词和句子评测的每个单词详细测评数据
 * 记录每个音素得分
 * @param response 评测结果
 * @param phoneScoreMap 存放音素的总分数及出现次数
 * @param wordArray 存放单词及音素测评结果
 */
internal fun accumulateStructuredResult(
    response: JSONObject,
    phoneScoreMap: MutableMap<String, Pair<Int, Int>>,
    wordArray: JSONArray,
) {
    // Returns with nothing changed when result or details is missing.
    val details = response.optJSONObject("result")?.optJSONArray("details") ?: return

    for (i in 0 until details.length()) {
        val detail = details.getJSONObject(i)

        if (detail.optJSONArray("phone") != null) {
            // 音素评测结果
            ReviewResultUtil.getPhoneAverageScore(detail).forEach { (char, score) ->
                var tempScoreEntry = phoneScoreMap[char]
                if (tempScoreEntry == null) {
                    tempScoreEntry = 0 to 0
                }
                // The (total, count) pairs are added together. For example, an existing (150, 2)
                // plus (80, 1) gives (230, 3), an average of about 76.7.
                val totalScore = tempScoreEntry.first + score.first
                val count = tempScoreEntry.second + score.second
                phoneScoreMap[char] = totalScore to count
            }
        } else {
            // 句子评测结果
            detail.optJSONArray("snt_details")?.let { sntDetails ->
                for (k in 0 until sntDetails.length()) {
                    val sntDetail = sntDetails.getJSONObject(k)
                    // Lowercased so that the filter and the stored word do not depend on case.
                    // getString throws if "char" is missing.
                    val char = sntDetail.getString("char").lowercase()

                    if (ReviewResultUtil.isFilter(char)) continue

                    val score = sntDetail.getInt("score")

                    // 将数据存放到 wordArray
                    val curWord = JSONObject().apply {
                        put("char", char)
                        put("score", score)
                    }

                    sntDetail.optJSONArray("phone")?.let { phones ->
                        val phoneArray = JSONArray()

                        for (l in 0 until phones.length()) {
                            val phone = phones.getJSONObject(l)
                            val key = phone.getString("char")

                            // Phones with an empty char are neither counted nor listed.
                            if (Util.isEmpty(key)) continue

                            val s = phone.getInt("score")
                            var entry = phoneScoreMap[key]
                            if (entry == null) {
                                entry = 0 to 0
                            }
                            val totalScore = entry.first + s
                            val count = entry.second + 1
                            phoneScoreMap[key] = totalScore to count

                            val curPhoneInfo = JSONObject().apply {
                                put("char", key)
                                put("score", s)
                            }

                            phoneArray.put(curPhoneInfo)
                        }

                        // A word gets a "phone" array only when its snt_detail had one; otherwise
                        // it holds only char and score.
                        curWord.put("phone", phoneArray)
                    }

                    wordArray.put(curWord)
                }
            }
        }
    }
}
