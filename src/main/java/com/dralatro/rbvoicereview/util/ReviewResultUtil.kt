package com.dralatro.rbvoicereview.util

import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import com.dralatro.general.DataHelper.Constant
import com.dralatro.rbvoicereview.bean.ScoreWord
import com.orhanobut.logger.Logger
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads review results (the SingSound-format JSON built by SingEngineJsonUtil): word scores for
 * colouring text, per-phoneme and per-word averages, the words and phonemes that lost points, and
 * the structured summary uploaded for statistics.
 *
 * Word and sentence results hold words in result.details, each with a "phone" array; paragraph
 * results hold sentences in result.details, each with its words in "snt_details".
 */
object ReviewResultUtil {

    /**
     * Averages below this count as lost points (失分).
     */
    private const val PASS_SCORE = 60

    /**
     * Words that are never scored, sorted case-insensitively for the binary search in isFilter.
     */
    @Volatile
    private var needFilterWords: List<String> = emptyList()

    @JvmStatic
    fun setNeedFilterWords(words: List<String>) {
        needFilterWords = words.map { it.trim() }
            .filter { it.isNotEmpty() }
            .sortedWith(String.CASE_INSENSITIVE_ORDER)
    }

    /**
     * True for text that is left out of the statistics: empty, without any letter (punctuation,
     * numbers), or one of the filter words, whatever its case.
     */
    @JvmStatic
    fun isFilter(text: String?): Boolean {
        val t = text?.trim() ?: return true
        if (t.isEmpty() || t.none { it.isLetter() }) {
            return true
        }
        return needFilterWords.binarySearch(comparison = IgnoreCaseComparator(t)) >= 0
    }

    /**
     * Total score and count per phoneme of one word detail (its "phone" array), keyed by the
     * engine's phoneme code. A detail without phones gives an empty map.
     */
    @JvmStatic
    fun getPhoneAverageScore(detail: JSONObject): Map<String, Pair<Int, Int>> {
        val map = linkedMapOf<String, Pair<Int, Int>>()
        val phones = detail.optJSONArray("phone") ?: return map
        for (i in 0 until phones.length()) {
            val phone = phones.optJSONObject(i) ?: continue
            val key = phone.optString("char")
            if (Util.isEmpty(key)) continue
            val entry = map[key] ?: Pair(0, 0)
            map[key] = Pair(entry.first + phone.optInt("score"), entry.second + 1)
        }
        return map
    }

    /**
     * Average score of every phoneme over all results, keyed by its IPA symbol. Null when no
     * result holds a phoneme.
     */
    suspend fun getAverageScoreForPhonemesAsync(vararg reviewList: JSONObject): Map<String, Int>? {
        // calculateAverageScoresAsync fills one map from several async blocks; run unconfined so
        // the blocks, which never suspend, run one after the other instead of in parallel.
        val averages = withContext(Dispatchers.Unconfined) {
            calculateAverageScoresAsync(arrayOf(*reviewList)) { getPhoneAverageScore(it) }
        } ?: return null
        return toIpaKeys(averages)
    }

    /**
     * Phonemes of word and sentence results whose average is below the pass score, lowest first.
     */
    @JvmStatic
    fun getMissingPhonemes(vararg reviewList: JSONObject): Map<String, Int>? {
        val scoreMap = mutableMapOf<String, Pair<Int, Int>>()
        try {
            reviewList.forEach { accumulatePhoneScores(it, scoreMap) }
        } catch (e: Exception) {
            Logger.e(e, "getMissingPhonemes")
            return null
        }
        return filterResults(true, toIpaKeys(average(scoreMap)), PASS_SCORE)
    }

    /**
     * Words (first) and phonemes (second) whose average over all results is below the pass
     * score, lowest first. Null when the results hold no word at all or cannot be read.
     */
    @JvmStatic
    fun getMissingWordsAndPhonemes(vararg reviewList: JSONObject): Pair<Map<String, Int>?, Map<String, Int>?>? {
        val wordMap = mutableMapOf<String, Pair<Int, Int>>()
        val phoneMap = mutableMapOf<String, Pair<Int, Int>>()
        try {
            reviewList.forEach {
                // paragraph results: words in snt_details
                accumulateWordScores(it, wordMap)
                // word and sentence results: the details are the words
                accumulateDetailWordScores(it, wordMap)
                accumulateStructuredResult(it, phoneMap, JSONArray())
            }
        } catch (e: Exception) {
            Logger.e(e, "getMissingWordsAndPhonemes")
            return null
        }
        if (wordMap.isEmpty() && phoneMap.isEmpty()) {
            return null
        }
        return Pair(
            filterResults(true, average(wordMap), PASS_SCORE),
            filterResults(true, toIpaKeys(average(phoneMap)), PASS_SCORE)
        )
    }

    /**
     * Keeps the entries below score (lessThan) or at and above it, ordered by score and then by
     * key: lowest first for lessThan, highest first otherwise.
     */
    @JvmStatic
    fun filterResults(lessThan: Boolean, map: Map<String, Int>?, score: Int): Map<String, Int>? {
        if (map == null) {
            return null
        }
        val sorted = map.toMutableMap().entries
            .filter { if (lessThan) it.value < score else it.value >= score }
            .sortedWith(compareBy(ValueSelector, KeySelector))
        val ordered = if (lessThan) sorted else sorted.reversed()
        val result = LinkedHashMap<String, Int>()
        ordered.forEach { result[it.key] = it.value }
        return result
    }

    /**
     * Summary of the phoneme and word scores of the given results for the statistics upload:
     * {"phone":[{"char","score","count"}],"word":[{"char","score","phone":[{"char","score"}]}]}.
     * Results that do not parse are skipped.
     */
    @JvmStatic
    fun getStructuredResultAsJson(vararg reviewResult: String): String {
        val phoneMap = mutableMapOf<String, Pair<Int, Int>>()
        val wordArray = JSONArray()
        reviewResult.forEach {
            try {
                accumulateStructuredResult(JSONObject(it), phoneMap, wordArray)
            } catch (e: Exception) {
                Logger.e(e, "getStructuredResultAsJson")
            }
        }
        val phoneArray = JSONArray()
        phoneMap.forEach { (char, entry) ->
            if (entry.second > 0) {
                phoneArray.put(JSONObject().apply {
                    put("char", char)
                    put("score", entry.first / entry.second)
                    put("count", entry.second)
                })
            }
        }
        return JSONObject().apply {
            put("phone", phoneArray)
            put("word", wordArray)
        }.toString()
    }

    /**
     * The scored words of one result in reading order. Null when the result has no details.
     */
    @JvmStatic
    fun getScoreWord(jsonObject: JSONObject): List<ScoreWord>? {
        val details = RecordResultUtil.getWordsDetail(jsonObject) ?: return null
        return try {
            val words = ArrayList<ScoreWord>()
            for (i in 0 until details.length()) {
                val detail = details.getJSONObject(i)
                val sntDetails = detail.optJSONArray("snt_details")
                if (sntDetails != null) {
                    for (j in 0 until sntDetails.length()) {
                        words.add(toScoreWord(sntDetails.getJSONObject(j)))
                    }
                } else {
                    words.add(toScoreWord(detail))
                }
            }
            words
        } catch (e: Exception) {
            Logger.e(e, "getScoreWord")
            null
        }
    }

    /**
     * Colours each scored word in editable by its score, searching forward so a repeated word
     * colours its next occurrence. Words that are not found are skipped.
     */
    @JvmStatic
    fun addTextColorSpan(editable: Editable?, scoreWords: List<ScoreWord>?) {
        if (editable == null || scoreWords.isNullOrEmpty()) {
            return
        }
        val text = editable.toString()
        var index = 0
        for (scoreWord in scoreWords) {
            val word = scoreWord.word
            if (word == null || Util.isEmpty(word)) continue
            val found = findCorrectWordVariant(text, word, index) ?: continue
            val start = text.indexOf(found, index)
            val end = start + found.length
            editable.setSpan(ForegroundColorSpan(scoreColor(scoreWord)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            index = end
        }
    }

    /**
     * The spelling of word, with a straight or a typographic apostrophe, that occurs first in
     * sentence from index on, or null when none does.
     */
    @JvmStatic
    fun findCorrectWordVariant(sentence: String, word: String, index: Int): String? {
        val plain = word.replace('\u2018', '\'').replace('\u2019', '\'')
        val variants = linkedSetOf(plain, plain.replace('\'', '\u2018'), plain.replace('\'', '\u2019'))
        var best: String? = null
        var bestPos = -1
        for (variant in variants) {
            val pos = sentence.indexOf(variant, index)
            if (pos >= 0 && (bestPos < 0 || pos < bestPos)) {
                best = variant
                bestPos = pos
            }
        }
        return best
    }

    private fun toScoreWord(detail: JSONObject): ScoreWord {
        return ScoreWord().apply {
            word = detail.getString("char")
            score = detail.getInt("score")
            dp_type = detail.optInt("dp_type", 0)
        }
    }

    private fun scoreColor(scoreWord: ScoreWord): Int {
        return when {
            scoreWord.dp_type == 1 -> Constant.COLOR_UNSPEAK
            scoreWord.score >= 80 -> Constant.COLOR_GREAT
            scoreWord.score >= 60 -> Constant.COLOR_NORMAL
            else -> Constant.COLOR_BAD
        }
    }

    /**
     * Word scores of results whose details are the words themselves (word and sentence
     * reviews), summed into scoreMap per lowercased word.
     */
    private fun accumulateDetailWordScores(response: JSONObject, scoreMap: MutableMap<String, Pair<Int, Int>>) {
        val details = response.optJSONObject("result")?.optJSONArray("details") ?: return
        for (i in 0 until details.length()) {
            val detail = details.optJSONObject(i) ?: continue
            if (detail.has("snt_details") || !detail.has("char")) continue
            val word = detail.optString("char").lowercase()
            if (isFilter(word)) continue
            val entry = scoreMap[word] ?: Pair(0, 0)
            scoreMap[word] = Pair(entry.first + detail.optInt("score"), entry.second + 1)
        }
    }

    private fun average(scoreMap: Map<String, Pair<Int, Int>>): Map<String, Int> {
        val result = LinkedHashMap<String, Int>()
        scoreMap.forEach { (key, entry) ->
            if (entry.second > 0) {
                result[key] = entry.first / entry.second
            }
        }
        return result
    }

    /**
     * Replaces the engine's phoneme codes by their IPA symbols for display.
     */
    private fun toIpaKeys(map: Map<String, Int>): Map<String, Int> {
        val result = LinkedHashMap<String, Int>()
        map.forEach { (key, value) -> result[PhConverter.phRBTransform(key)] = value }
        return result
    }
}
