/*
 * Holds one sentence of an AI conversation: English and Chinese text, their audio links, and flags
 * that track playback. The no-arg and JSONObject constructors both pass through the primary
 * constructor, which sets the text fields and builds id. The JSON constructor uses optString, so
 * any missing key becomes an empty string. tid, did and mid are set by no constructor, so they are
 * written as 0 unless assigned first.
 */
package com.dralatro.general.bean.aiconversation

import org.json.JSONException
import org.json.JSONObject

/**
 * 智能对话 句子
 *
 */
class AiConversationSentence(
    pos: Int,
    infoId: Int,
    english: String,
    englishSpeakUrl: String,
    chinese: String,
    chineseSpeakUrl: String
) {

    /**
     * 智能对话主题id
     */
    var tid: Int = 0

    /**
     * 智能对话子编号
     */
    var did: Int = 0

    /**
     * 英文
     */
    var english: String = ""

    /**
     * 英语播放链接
     */
    var englishSpeakUrl: String = ""

    /**
     * 中文
     */
    var chinese: String = ""

    /**
     * 中文播放链接
     */
    var chineseSpeakUrl: String = ""

    var infoId: Int = -1

    var mid: Int = 0

    var id: String = ""

    var isEnglishPlaying = false

    var isChinesePlaying = false

    init {
        this.infoId = infoId
        this.english = english
        this.englishSpeakUrl = englishSpeakUrl
        this.chinese = chinese
        this.chineseSpeakUrl = chineseSpeakUrl
        // Example: infoId 12 and pos 3 give "12_3"; the no-arg constructor gives "-1_-1".
        id = this.infoId.toString() + "_" + pos.toString()
    }

    constructor() : this(-1, -1, "", "", "", "")

    constructor(
        pos: Int, infoId: Int, json: JSONObject
    ) : this(
        pos,
        infoId,
        json.optString("english"),
        json.optString("englishSpeakUrl"),
        json.optString("chinese"),
        json.optString("chineseSpeakUrl")
    )


    /**
     * Writes the text, audio links, mid, tid and did; id, infoId and the playing flags are not
     * written.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("english", english)
        json.put("englishSpeakUrl", englishSpeakUrl)
        json.put("chinese", chinese)
        json.put("chineseSpeakUrl", chineseSpeakUrl)
        json.put("mid", mid)
        json.put("tid", tid)
        json.put("did", did)
        return json
    }

    /**
     * Same as toJson, but without the Chinese fields and mid.
     */
    @Throws(JSONException::class)
    fun toEnglishJson(): JSONObject {
        val json = JSONObject()
        json.put("english", english)
        json.put("englishSpeakUrl", englishSpeakUrl)
        json.put("tid", tid)
        json.put("did", did)
        return json
    }
}
