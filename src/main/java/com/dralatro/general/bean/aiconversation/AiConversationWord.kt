/*
 * Holds one vocabulary word for AI conversation: pronunciations, phonetic spellings, explanations,
 * an example sentence, spelling assets, and flags that track playback. It is built either from a
 * UnitWordSpeakRecord, with the resource host put in front of the audio paths, or from a
 * JSONObject in the shape that toJson writes. The companion keys are used for both reading and
 * writing, so a toJson round trip keeps every stored field. The playing flags are not written and
 * start false again when rebuilt.
 */
package com.dralatro.general.bean.aiconversation

import com.dralatro.baselibrary.utils.TextUtil
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord
import org.json.JSONObject

/**
 * 智能对话 单词
 */
class AiConversationWord {

    /**
     * Set to "infoId_pos" when built from a record, for example "5_2"; the JSON constructor copies
     * the stored value.
     */
    var id: String = ""

    var infoId: Int = 0

    var word: String = "" // 单词内容

    var us_word_sound: String = "" // 美式单词的发音

    var uk_word_sound: String = "" // 英式单词的发音

    var explain: String = "" // 复杂释义

    var simple_explain: String = "" // 简单么释义

    var uk_bs: String = "" // 英式音标

    var us_bs: String = "" // 美式音标

    var wordSentence: String = "" // 单词相关句子

    var wordSentenceExplain: String = "" // 单词相关句子的中文释义

    var wordSentenceSoundUrl: String = "" // 单词相关句子的朗读播放链接

    var subtitlesSpelling: String = "" // 单词拼写中file的存储链接,用于字母显示

    var subtitlesSpellingUrl: String = "" // 单词拼写中file的存储链接,用于音频播放

    var is_spell_playing = false

    var is_sentence_playing = false

    var isUsPlaying = false
    var isUkPlaying = false

    constructor()

    /**
     * The three audio fields are the host prefix joined with the record's path. The two spelling
     * fields fall back to an empty string when the source is empty or null.
     */
    constructor(pos: Int, infoId: Int, unitWordSpeakRecord: UnitWordSpeakRecord) {
        this.id = infoId.toString() + "_" + pos.toString()
        this.infoId = infoId
        this.word = unitWordSpeakRecord.word
        this.us_word_sound = "https://content-resources.example" + unitWordSpeakRecord.us_word_sound
        this.uk_word_sound = "https://content-resources.example" + unitWordSpeakRecord.uk_word_sound
        this.explain = unitWordSpeakRecord.explain
        // simple_explain receives the same explain text as explain.
        this.simple_explain = unitWordSpeakRecord.explain
        this.uk_bs = unitWordSpeakRecord.uk_bs
        this.us_bs = unitWordSpeakRecord.us_bs
        this.wordSentence = unitWordSpeakRecord.sentence
        this.wordSentenceExplain = unitWordSpeakRecord.sentence_explain
        this.wordSentenceSoundUrl = "https://content-resources.example" + unitWordSpeakRecord.sentence_sound
        // The !! is reached only after the empty check passes, so a null value ends up as an empty
        // string.
        this.subtitlesSpelling =
            if (TextUtil.isEmpty(unitWordSpeakRecord.subtitles_spelling)) "" else unitWordSpeakRecord.subtitles_spelling!!
        this.subtitlesSpellingUrl =
            if (TextUtil.isEmpty(unitWordSpeakRecord.phonetic_spelling)) "" else unitWordSpeakRecord.phonetic_spelling!!
    }

    /**
     * Missing keys give an empty string, or 0 for infoId. Audio links are taken exactly as stored,
     * and since toJson stores them already prefixed, a round trip does not add the host again.
     */
    constructor(json: JSONObject) {
        this.id = json.optString(ID)
        this.infoId = json.optInt(INFO_ID)
        this.word = json.optString(WORD_CONTENT)
        this.us_word_sound = json.optString(US_WORD_SOUND)
        this.uk_word_sound = json.optString(UK_WORD_SOUND)
        this.explain = json.optString(EXPLAIN)
        this.simple_explain = json.optString(SIMPLE_EXPLAIN)
        this.uk_bs = json.optString(UK_BS)
        this.us_bs = json.optString(US_BS)
        this.wordSentence = json.optString(WORD_SENTENCE)
        this.wordSentenceExplain = json.optString(WORD_SENTENCE_EXPLAIN)
        this.wordSentenceSoundUrl = json.optString(WORD_SENTENCE_SOUND)
        this.subtitlesSpelling = json.optString(SUB_TITLES_SPELLING)
        this.subtitlesSpellingUrl = json.optString(SUB_TITLES_SPELLING_URL)
        this.isUsPlaying = false
        this.isUkPlaying = false
    }

    /**
     * Returns the same JSON text that the JSONObject constructor can parse.
     */
    override fun toString(): String {
        return toJson().toString()
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(ID, id)
        json.put(INFO_ID, infoId)
        json.put(WORD_CONTENT, word)
        json.put(US_WORD_SOUND, us_word_sound)
        json.put(UK_WORD_SOUND, uk_word_sound)
        json.put(EXPLAIN, explain)
        json.put(SIMPLE_EXPLAIN, simple_explain)
        json.put(UK_BS, uk_bs)
        json.put(US_BS, us_bs)
        json.put(WORD_SENTENCE, wordSentence)
        json.put(WORD_SENTENCE_EXPLAIN, wordSentenceExplain)
        json.put(WORD_SENTENCE_SOUND, wordSentenceSoundUrl)
        json.put(SUB_TITLES_SPELLING, subtitlesSpelling)
        json.put(SUB_TITLES_SPELLING_URL, subtitlesSpellingUrl)
        return json
    }

    /**
     * The JSON keys do not always match the field names: explain is stored under "F_translate",
     * simple_explain under "explain", and subtitlesSpellingUrl under "phonetic_spelling".
     */
    companion object {
        const val ID = "id"
        const val INFO_ID = "infoId"
        const val WORD_CONTENT = "word"
        const val US_WORD_SOUND = "us_word_sound"
        const val UK_WORD_SOUND = "uk_word_sound"
        const val EXPLAIN = "F_translate"
        const val SIMPLE_EXPLAIN = "explain"
        const val UK_BS = "uk_bs"
        const val US_BS = "us_bs"
        const val WORD_SENTENCE = "sentence"
        const val WORD_SENTENCE_EXPLAIN = "sentence_explain"
        const val WORD_SENTENCE_SOUND = "sentence_sound"
        const val SUB_TITLES_SPELLING = "subtitles_spelling"
        const val SUB_TITLES_SPELLING_URL = "phonetic_spelling"
    }
}
