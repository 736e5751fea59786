/*
 * Caches compiled regular expressions so that callers asking again for the same regex and flags
 * get the already compiled Pattern back. Entries are held through weak references, so a Pattern no
 * longer used elsewhere may be collected and is then compiled again on the next request. The cache
 * key joins the regex and the flag value. It can be emptied fully or per regex. Html groups regex
 * source strings for HTML and word matching; callers pass them to getPattern.
 */
package com.dralatro.baselibrary.utils

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

@Suppress("unused")
object PatternFactory {
    /**
     * Thread-safe map from "regex_flag" key to a weakly held Pattern; a key can stay after its
     * Pattern is collected, and the next lookup overwrites it.
     */
    private val cache = ConcurrentHashMap<String, WeakReference<Pattern>>()

    @JvmStatic
    @JvmOverloads
    fun getPattern(regex: String, flag: Int = 0): Pattern {
        val k = getPatternKey(regex, flag)
        val ref = cache[k]
        // A null here means either no entry or a Pattern already collected; both cases fall
        // through to a fresh compile.
        val pattern = ref?.get()
        if (pattern != null) {
            return pattern
        }
        // Two threads missing at once may both compile, and the later put wins; both results are
        // equivalent Patterns.
        val p = Pattern.compile(regex, flag)
        cache[k] = WeakReference(p)
        return p
    }

    private fun getPatternKey(regex: String, flag: Int): String {
        return "${regex}_${flag}"
    }

    fun clearCache() {
        cache.clear()
    }

    fun removePatternFromCache(regex: String) {
        // Removes the entries for every flag value of this regex; the integer check keeps, for
        // regex "a", a key like "a_1_0" whose tail "1_0" is not a number.
        cache.keys.removeAll { it.startsWith("${regex}_") && it.substring(regex.length + 1).toIntOrNull() != null }
    }

    object Html {
        val rgbRegex: String by lazy {
            "rgb\\(([\\s\\S]*?)\\)"
        }

        val rgbaRegex: String by lazy {
            "rgba\\(([\\s\\S]*?)\\)"
        }

        val tableRegex: String by lazy {
            "<table[\\s\\S]*?</table>"
        }

        val classRegex: String by lazy {
            "class=\"([\\s\\S]*?)\""
        }

        val styleRegex: String by lazy {
            "style=\"([\\s\\S]*?)\""
        }

        val tableColWidth: String by lazy {
            "data-ace-table-col-widths=\"([\\s\\S]*?)\""
        }

        val colGroup: String by lazy {
            "<colgroup>([\\s\\S]*?)</colgroup>"
        }

        /**
         * Matches one or more Unicode letters.
         */
        val WORD_PATTERN: String by lazy { "\\p{L}+" }
    }
}
