/*
 * Holds one turn of an AI conversation, which is either a machine prompt or a user's spoken answer
 * with its scores, voice URLs, tip texts and 0/1 display flags. Three constructors fill it from a
 * position, from an UpLoadChat or from a scoring result. The Parcel constructor and writeToParcel
 * must list fields in exactly the same order, because values are read back by position.
 * toJsonString gives a short text summary of the turn.
 */
package com.dralatro.general.bean.aiconversation

import android.os.Parcel
import android.os.Parcelable

import com.dralatro.general.bean.aiconversation.upload.UpLoadChat

/**
 * The empty primary constructor sets every field to its default, and each secondary constructor
 * calls it before overwriting only the fields it receives.
 */
class AiConversationChatData(): Parcelable{
    /**
     * Used as the turn's key: the first constructor fills it with the answer position and
     * toJsonString prints it as primaryKey.
     */
    var id = 0
    var userId: String = ""
    var conversation_info_id = 0

    //        did	int	问题id
    var did = 0

    //        need_to_show_longtime_no_response_tip	int	1：显示提示；0：忽略
    var need_to_show_longtime_no_response_tip = 0

    //        need_to_show_longtime_no_response_detail_tip	int	1：显示提示详情；0：忽略
    var need_to_show_longtime_no_response_detail_tip = 0

    /**
     * Free text, empty until a caller or UpLoadChat supplies it.
     */
    var right_answer_tip = ""       //详情
    var right_answer_tip_voiceUrl = ""
    //        need_to_show_retry_btn	int	1：显示重试按钮；0：隐藏
    var need_to_show_retry_btn = 0

    //        user_voice_time	int	用户回答时的时长
    var user_voice_time = 0

    /**
     * Copied from UpLoadChat and parcelled separately from user_voice_url, so a turn can carry
     * both a local path and a remote URL.
     */
    var user_voice_local_path = ""
    //        user_voice_url	string	用户回答时的录音地址
    var user_voice_url = ""
    /**
     * Raw feedback text kept as a string and passed through unchanged, never parsed in this class.
     */
    var mJSONObjectStr = ""     //机器反馈信息

    //        pron	int	读音分
    var pron = 0

    //        overall	int	总分
    var overall = 0

    //        fluency	int	流利度
    var fluency = 0

    //        rhythm	int	节奏分
    var rhythm = 0

    //        integrity	int	完整度
    var integrity = 0

    //        need_show_first_tip	int	1：显示提示一；0：显示提示二
    var need_show_first_tip = 0

    //        user_answer	int	1：用户回答；0：机器回答提问
    var user_answer = 0

    var machine_voice_url = ""
    var machine_english_content = ""
    var machine_chinese_content = ""

    //        need_to_show_translation	int	1：显示翻译；0：隐藏
    var need_to_show_translation = 0

    /**
     * Copied from UpLoadChat, parcelled and printed by toJsonString.
     */
    var answer_tip_content = ""
    var test_data = ""

    /**
     * The is_* fields and tip_shake are 0/1 UI state; none of the three constructors sets them, so
     * a new turn starts with all of them at 0.
     */
    var is_user_voice_playing = 0
    var is_testing = 0
    var is_tip_voice_playing = 0

    var is_machine_voice_playing = 0
    /**
     * Defaults to 1, and no constructor except the Parcel one sets it, so a turn built from
     * UpLoadChat auto-plays unless a caller clears it.
     */
    var need_auto_play = 1      //机器人回答时需要自动播放
    var tip_shake = 0    //tip 抖动动画

    /**
     * Neither writeToParcel nor the Parcel constructor touches this field or did, so after a round
     * trip they fall back to 1 and 0.
     */
    var need_to_show_translation_btn = 1

    /**
     * The answer position becomes id; all other fields keep their defaults.
     */
    constructor(
        userId: String,
        infoId: Int,
        currentAnswerPos: Int
    ) : this() {
        this.id = currentAnswerPos
        this.userId = userId
        this.conversation_info_id = infoId
    }

    /**
     * Copies the stored fields one by one, but not did or the UI state flags, which keep their
     * defaults.
     */
    constructor(
        userId: String,
        upLoadChat: UpLoadChat
    ) : this() {
        this.id = upLoadChat.id
        this.userId = userId
        this.conversation_info_id = upLoadChat.conversation_info_id       //会话ID
        this.need_to_show_longtime_no_response_tip =
            upLoadChat.need_to_show_longtime_no_response_tip
        this.need_to_show_longtime_no_response_detail_tip =
            upLoadChat.need_to_show_longtime_no_response_detail_tip
        this.right_answer_tip = upLoadChat.right_answer_tip       //详情
        this.right_answer_tip_voiceUrl = upLoadChat.right_answer_tip_voiceUrl
        this.need_to_show_retry_btn = upLoadChat.need_to_show_retry_btn
        this.user_voice_time = upLoadChat.user_voice_time
        this.user_voice_local_path = upLoadChat.user_voice_local_path
        this.user_voice_url = upLoadChat.user_voice_url
        this.mJSONObjectStr = upLoadChat.mJSONObjectStr     //机器反馈信息
        this.pron = upLoadChat.pron
        this.overall = upLoadChat.overall
        this.fluency = upLoadChat.fluency
        this.rhythm = upLoadChat.rhythm
        this.integrity = upLoadChat.integrity
        this.need_show_first_tip = upLoadChat.need_show_first_tip
        this.user_answer = upLoadChat.user_answer      //是否是用户回答 1：是

        this.machine_voice_url = upLoadChat.machine_voice_url       //机器问题采样url
        this.machine_chinese_content = upLoadChat.machine_chinese_content       //机器问题中文
        this.machine_english_content = upLoadChat.machine_english_content      //机器问题英文

        this.need_to_show_translation = upLoadChat.need_to_show_translation
        this.answer_tip_content = upLoadChat.answer_tip_content
        this.test_data = upLoadChat.test_data
    }

    /**
     * Builds a turn from a scoring result; rhythm is not taken and stays 0.
     */
    constructor(
        did: Int,
        user_voice_url: String,
        fluency: Int,
        integrity: Int,
        pron: Int,
        overall: Int,
        mJSONObjectStr: String,
        user_answer: Boolean
    ) : this() {
        this.did = did
        this.user_voice_url = user_voice_url
        this.fluency = fluency
        this.integrity = integrity
        this.pron = pron
        this.overall = overall
        this.mJSONObjectStr = mJSONObjectStr
        // Maps the Boolean to the 0/1 form used elsewhere, for example true gives 1, which
        // toJsonString later prints as isUser:true.
        this.user_answer = if (user_answer) 1 else 0
    }

    /**
     * Each readString()!! throws if the parcel holds a null string at that slot, so the write side
     * must always write non-null text in the same position.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        userId = parcel.readString()!!
        conversation_info_id = parcel.readInt()
        need_to_show_longtime_no_response_tip = parcel.readInt()
        need_to_show_longtime_no_response_detail_tip = parcel.readInt()
        is_tip_voice_playing = parcel.readInt()
        right_answer_tip = parcel.readString()!!
        right_answer_tip_voiceUrl = parcel.readString()!!
        need_to_show_retry_btn = parcel.readInt()
        user_voice_time = parcel.readInt()
        user_voice_local_path = parcel.readString()!!
        mJSONObjectStr = parcel.readString()!!
        pron = parcel.readInt()
        overall = parcel.readInt()
        fluency = parcel.readInt()
        rhythm = parcel.readInt()
        integrity = parcel.readInt()
        is_user_voice_playing = parcel.readInt()
        is_testing = parcel.readInt()
        need_show_first_tip = parcel.readInt()
        user_answer = parcel.readInt()
        machine_voice_url = parcel.readString()!!
        machine_english_content = parcel.readString()!!
        machine_chinese_content = parcel.readString()!!
        is_machine_voice_playing = parcel.readInt()
        need_to_show_translation = parcel.readInt()
        need_auto_play = parcel.readInt()
        tip_shake = parcel.readInt()
        answer_tip_content = parcel.readString()!!
        test_data = parcel.readString()!!
        user_voice_url = parcel.readString()!!
    }

    /**
     * The order mirrors the Parcel constructor field for field; inserting or moving one write
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userId)
        parcel.writeInt(conversation_info_id)
        parcel.writeInt(need_to_show_longtime_no_response_tip)
        parcel.writeInt(need_to_show_longtime_no_response_detail_tip)
        parcel.writeInt(is_tip_voice_playing)
        parcel.writeString(right_answer_tip)
        parcel.writeString(right_answer_tip_voiceUrl)
        parcel.writeInt(need_to_show_retry_btn)
        parcel.writeInt(user_voice_time)
        parcel.writeString(user_voice_local_path)
        parcel.writeString(mJSONObjectStr)
        parcel.writeInt(pron)
        parcel.writeInt(overall)
        parcel.writeInt(fluency)
        parcel.writeInt(rhythm)
        parcel.writeInt(integrity)
        parcel.writeInt(is_user_voice_playing)
        parcel.writeInt(is_testing)
        parcel.writeInt(need_show_first_tip)
        parcel.writeInt(user_answer)
        parcel.writeString(machine_voice_url)
        parcel.writeString(machine_english_content)
        parcel.writeString(machine_chinese_content)
        parcel.writeInt(is_machine_voice_playing)
        parcel.writeInt(need_to_show_translation)
        parcel.writeInt(need_auto_play)
        parcel.writeInt(tip_shake)
        parcel.writeString(answer_tip_content)
        parcel.writeString(test_data)
        // Written last, so the Parcel constructor must also read it last.
        parcel.writeString(user_voice_url)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The result is not JSON but newline-separated key:value lines; for user_answer 1 and id 5 it
     * begins "isUser:true\nprimaryKey:5".
     */
    fun toJsonString(): String {
        return "isUser:" + (user_answer == 1) +
                "\nprimaryKey:" + id +
                "\ntest_data:" + test_data +
                "\nanswer_tip_content:" + answer_tip_content +
                "\nright_answer_tip:" + right_answer_tip
    }

    /**
     * Named CREATOR so the Parcelable framework can find it when rebuilding objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AiConversationChatData> {
        override fun createFromParcel(parcel: Parcel): AiConversationChatData {
            return AiConversationChatData(parcel)
        }

        /**
         * The array is returned empty, and the framework fills each slot later.
         */
        override fun newArray(size: Int): Array<AiConversationChatData?> {
            return arrayOfNulls(size)
        }
    }
}
