package com.dralatro.baselibrary.utils

import org.json.JSONArray
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

/**
 * Text checks and conversions shared by the whole app.
 */
object TextUtil {

    /** A speaker's name opening a line: "Tom: ...", "Mr. Li： ...". */
    private val NAME_AT_START = Pattern.compile("^\\s*[A-Za-z][A-Za-z0-9 .'’&-]{0,30}\\s*[:：]")

    /** An attribution closing a line: "... — Mark Twain", "... --Tom" (a hyphen inside a word is not one). */
    private val NAME_AT_END = Pattern.compile("(\\s+--?|\\s*—{1,2})\\s*[A-Za-z][A-Za-z .'’·-]{0,40}\\s*$")

    /** Spaces other than the plain one: no-break, en/em and other typographic, ideographic. */
    private val SPECIAL_SPACES = Regex("[\\u00A0\\u1680\\u2000-\\u200B\\u202F\\u205F\\u3000\\uFEFF]")

    private val CHINESE_NUMBER_PREFIX = Regex("^\\s*(?:[（(]?[零一二三四五六七八九十百]+[)）]\\s*[、.．,，:：]?|[零一二三四五六七八九十百]+\\s*[、.．,，:：])\\s*")

    private val SPACES_AND_PUNCTUATION = Regex("[\\s\\p{P}]")

    private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun emptyIfNull(text: String?): String = text ?: ""

    /** text, or replacement when text is null or empty. */
    @JvmStatic
    fun replaceIfNull(text: String?, replacement: String): String =
        if (text.isNullOrEmpty()) replacement else text

    /** A score with at most one decimal, cut (not rounded): 90.56 gives "90.5", 90.0 gives "90". */
    @JvmStatic
    fun getShowScore(score: Float): String = formatScore(score, RoundingMode.DOWN)

    /** A score with at most one decimal, rounded half up: 90.56 gives "90.6", 89.96 gives "90". */
    @JvmStatic
    fun getShowScoreHalfUp(score: Float): String = formatScore(score, RoundingMode.HALF_UP)

    private fun formatScore(score: Float, mode: RoundingMode): String {
        if (score.isNaN() || score.isInfinite()) {
            return "0"
        }
        val value = BigDecimal(score.toString()).setScale(1, mode).stripTrailingZeros()
        return if (value.signum() == 0) "0" else value.toPlainString()
    }

    /** Every space that is not a plain space becomes a plain one. Null gives "". */
    @JvmStatic
    fun replaceSpecialSpaces(text: String?): String = text?.replace(SPECIAL_SPACES, " ") ?: ""

    @JvmStatic
    fun endWithSpaces(text: String?): Boolean =
        !text.isNullOrEmpty() && (text.last().isWhitespace() || SPECIAL_SPACES.matches(text.last().toString()))

    /**
     * Length of the speaker's name that opens the text, colon included ("Tom: Hi" gives 4), or
     * 0 when there is none.
     */
    @JvmStatic
    fun getNameLength(text: String?): Int {
        if (text.isNullOrEmpty()) {
            return 0
        }
        val m = NAME_AT_START.matcher(text)
        return if (m.find() && m.end() < text.trim().length) m.end() else 0
    }

    /**
     * Length of the attribution that closes the text, from the space before its dash to the end
     * ("Be brave. — Tom" gives 6), or 0 when there is none.
     */
    @JvmStatic
    fun getNameLengthForEnd(text: String?): Int {
        if (text.isNullOrEmpty()) {
            return 0
        }
        val m = NAME_AT_END.matcher(text)
        return if (m.find() && m.start() > 0) text.length - m.start() else 0
    }

    /** Drops all white space and punctuation: " Don't! " gives "Dont". Null gives "". */
    @JvmStatic
    fun removeSpacesAndPunctuation(text: String?): String = text?.replace(SPACES_AND_PUNCTUATION, "") ?: ""

    /** Drops a leading Chinese ordinal such as "一、", "三." or "（二）". */
    @JvmStatic
    fun removeChineseNumberPrefix(text: String?): String = text?.replaceFirst(CHINESE_NUMBER_PREFIX, "") ?: ""

    /**
     * The grade's name: 1 to 9 "一年级" to "九年级", 10 to 12 "高一" to "高三"; the stage codes -1
     * "小学", -2 "初中", -3 "高中"; anything else "".
     */
    @JvmStatic
    fun getGradeName(grade: Int): String = when (grade) {
        in 1..9 -> DIGITS[grade] + "年级"
        10 -> "高一"
        11 -> "高二"
        12 -> "高三"
        -1 -> "小学"
        -2 -> "初中"
        -3 -> "高中"
        else -> ""
    }

    /** 1 "上册", 2 "下册", 3 "全一册", anything else "". */
    @JvmStatic
    fun getVolumeName(volume: Int): String = when (volume) {
        1 -> "上册"
        2 -> "下册"
        3 -> "全一册"
        else -> ""
    }

    /** Chinese numerals for 0 to 99: 3 "三", 10 "十", 12 "十二", 40 "四十". */
    @JvmStatic
    fun numberToChinese(number: Int): String = when {
        number in 0..9 -> DIGITS[number]
        number in 10..99 -> {
            val tens = number / 10
            val ones = number % 10
            (if (tens == 1) "" else DIGITS[tens]) + "十" + (if (ones == 0) "" else DIGITS[ones])
        }
        else -> number.toString()
    }

    /** Letters, digits and the apostrophe or hyphen inside words such as "don't", "well-known". */
    @JvmStatic
    fun isWordCharacter(c: Char): Boolean = c.isLetterOrDigit() || c == '\'' || c == '’' || c == '-'

    /** The words of an English sentence, split at white space. */
    @JvmStatic
    fun splitEngSentence(text: String?): Array<String> {
        val trimmed = replaceSpecialSpaces(text).trim()
        return if (trimmed.isEmpty()) emptyArray() else trimmed.split(Regex("\\s+")).toTypedArray()
    }

    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        return try {
            val uri = java.net.URI(url.trim())
            (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) && !uri.host.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    @JvmStatic
    fun isTelephoneNumber(phone: String?): Boolean = phone != null && phone.matches(Regex("^1[3-9]\\d{9}$"))

    /** 8 to 16 characters with a digit, a lower-case and an upper-case letter. */
    @JvmStatic
    fun isQualifiedPasswords(password: String?): Boolean =
        password != null && password.matches(Regex("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$"))

    @JvmStatic
    fun isJsonArray(text: String?): Boolean {
        if (text.isNullOrBlank() || !text.trim().startsWith("[")) {
            return false
        }
        return try {
            JSONArray(text)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The last path segment of a path or URL, without query or fragment. */
    @JvmStatic
    fun getFileName(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        val clean = path.substringBefore('?').substringBefore('#')
        return clean.substringAfterLast('/')
    }
}
