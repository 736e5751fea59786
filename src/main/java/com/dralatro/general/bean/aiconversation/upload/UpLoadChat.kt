/*
 * Carries one AiConversationChatData in upload form without its userId. The init block copies the
 * chat fields in, and toAiConversationChatData copies the same set back out, adding a userId that
 * the caller supplies. Both directions list the fields by hand. A field added on one side but not
 * the other is silently lost on a round trip.
 */
package com.dralatro.general.bean.aiconversation.upload

import com.dralatro.general.bean.aiconversation.AiConversationChatData

/**
 * 上传的 chatData 对象：去掉 userId
 */
class UpLoadChat(chatData: AiConversationChatData) {

    /**
     * Copied unchanged from the source chat's id; no counting happens here.
     */
    var id = 0  // 回答了 id 个问题

    /**
     * Copied unchanged; the parent UpLoadRecord keeps its own infoId separately.
     */
    var conversation_info_id = 0

    /**
     * 	是否需要显示长时间未回答提示：1：表示要显示；2：表示不显示 （可在alertDialog或者responseText上展示）
     */
    var need_to_show_longtime_no_response_tip: Int = 0

    //	 是否需要显示长时间未回答的详细提示：1：表示要显示；2：表示不显示 （可在alertDialog上展示）
    var need_to_show_longtime_no_response_detail_tip = 0

    var right_answer_tip = ""  //	正确答案 的静态提示 （用于在输出框中展示）
    var right_answer_tip_voiceUrl = ""  // 	正确答案 的静态提示 的语音 （录音包）

    var need_to_show_retry_btn: Int = 0 // 是否需要展示 重试按钮： 1：表示要显示 ； 2：表示不显示
    /**
     * Stored as whole seconds, so any fraction is already gone in the source value.
     */
    var user_voice_time = 0  //  用户语音的长度, 以秒数计
    var user_voice_local_path = "" // 用户语音本地存储路径
    var user_voice_url = ""  // 	用户语音远程存储路径

    /**
     * Kept as the raw string it arrived as; nothing here parses or checks it.
     */
    var mJSONObjectStr = ""  // 机器给出的 用户回答评测数据,json格式

    // 录音评测返回json中的 details.quality.pronunciation(发音)
    var pron: Int = 0

    // 录音评测返回json中的 details.quality.total_score(总分)
    var overall: Int = 0

    // 录音评测返回json中的 details.quality.fluency(连读)
    var fluency: Int = 0

    // 录音评测返回json中的 details.quality.rhythm(轻重音)
    var rhythm: Int = 0

    // 录音评测返回json中的 details.quality.integrity(完整度)
    var integrity: Int = 0

    // 该字段用于logic模块控制 "自己显示的第一句话"
    var need_show_first_tip: Int = 0

    //  用户的回答
    var user_answer: Int = 0

    //  机器给出的语音Url
    var machine_voice_url: String = ""

    //  机器给出的 中文内容
    var machine_chinese_content: String = ""

    //  机器给出的 英文内容
    var machine_english_content: String = ""

    //  是否显示机器给出的翻译
    var need_to_show_translation: Int = 0

    /**
     * Copied as-is in both directions, like test_data below.
     */
    var answer_tip_content: String = ""

    var test_data: String = ""

    /**
     * Runs after the field initializers above, so every default is overwritten by the source
     * value; no field is derived, checked or trimmed.
     */
    init {
        id = chatData.id
        conversation_info_id = chatData.conversation_info_id
        need_to_show_longtime_no_response_tip = chatData.need_to_show_longtime_no_response_tip
        need_to_show_longtime_no_response_detail_tip = chatData.need_to_show_longtime_no_response_detail_tip
        right_answer_tip = chatData.right_answer_tip
        right_answer_tip_voiceUrl = chatData.right_answer_tip_voiceUrl
        need_to_show_retry_btn = chatData.need_to_show_retry_btn
        user_voice_time = chatData.user_voice_time
        user_voice_local_path = chatData.user_voice_local_path
        user_voice_url = chatData.user_voice_url
        // The evaluation JSON is passed on as text, so a malformed string survives the copy
        // unchanged.
        mJSONObjectStr = chatData.mJSONObjectStr
        pron = chatData.pron
        overall = chatData.overall
        fluency = chatData.fluency
        rhythm = chatData.rhythm
        integrity = chatData.integrity
        need_show_first_tip = chatData.need_show_first_tip
        user_answer = chatData.user_answer
        machine_voice_url = chatData.machine_voice_url
        machine_english_content = chatData.machine_english_content
        machine_chinese_content = chatData.machine_chinese_content
        need_to_show_translation = chatData.need_to_show_translation
        answer_tip_content = chatData.answer_tip_content
        test_data = chatData.test_data
    }

    /**
     * Creates a fresh AiConversationChatData through its no-arg constructor, and sets userId from
     * the argument because this form never carried one. For example, converting with "u1" gives a
     * chat whose userId is "u1" and whose other fields mirror this object.
     */
    fun toAiConversationChatData(userId: String): AiConversationChatData {
        val chatData = AiConversationChatData()
        chatData.id = this.id
        // userId is the only value not read from this object; every other assignment below is a
        // direct copy.
        chatData.userId = userId
        chatData.conversation_info_id = this.conversation_info_id
        chatData.need_to_show_longtime_no_response_tip = this.need_to_show_longtime_no_response_tip
        chatData.need_to_show_longtime_no_response_detail_tip = this.need_to_show_longtime_no_response_detail_tip
        chatData.right_answer_tip = this.right_answer_tip
        chatData.right_answer_tip_voiceUrl = this.right_answer_tip_voiceUrl
        chatData.need_to_show_retry_btn = this.need_to_show_retry_btn
        chatData.user_voice_time = this.user_voice_time
        chatData.user_voice_local_path = this.user_voice_local_path
        chatData.user_voice_url = this.user_voice_url
        chatData.mJSONObjectStr = this.mJSONObjectStr
        chatData.pron = this.pron
        chatData.overall = this.overall
        chatData.fluency = this.fluency
        chatData.rhythm = this.rhythm
        chatData.integrity = this.integrity
        chatData.need_show_first_tip = this.need_show_first_tip
        chatData.user_answer = this.user_answer
        chatData.machine_voice_url = this.machine_voice_url
        chatData.machine_english_content = this.machine_english_content
        chatData.machine_chinese_content = this.machine_chinese_content
        chatData.need_to_show_translation = this.need_to_show_translation
        chatData.answer_tip_content = this.answer_tip_content
        chatData.test_data = this.test_data
        return chatData
    }
}
