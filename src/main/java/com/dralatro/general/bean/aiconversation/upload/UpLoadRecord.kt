/*
 * Wraps an AiConversationRecord for upload without its userId, turning each chat entry into an
 * UpLoadChat. toAiConversationRecord reverses this, attaching one given userId to the record and
 * passing that same userId to each chat.
 */
package com.dralatro.general.bean.aiconversation.upload

import com.dralatro.general.bean.aiconversation.AiConversationChatData
import com.dralatro.general.bean.aiconversation.AiConversationRecord

class UpLoadRecord(record: AiConversationRecord) {

    var infoId = 0 // 匹配ai接口的 conversation_info_id

    var progress = 0  // 当前进行到第几题（/10）

    var avgOverAll = 0  // 10 个题（满分100） 的平均得分

    var avgFluency = 0  // 10个题的 平均流畅度

    var avgPron = 0  // 10个题的 平均发音度

    var avgRhythm = 0  // 10个题的 平均流畅度

    var avgIntegrity = 0  // 10个题的 平均完整度

    var updateTime: Long = 0  // 刷新（同步）时间: Long

    // 针对该record 的聊天记录
    var chatDataList: MutableList<UpLoadChat> = arrayListOf()

    init {
        this.infoId = record.infoId
        progress = record.progress
        avgOverAll = record.avgOverAll
        avgFluency = record.avgFluency
        avgPron = record.avgPron
        avgRhythm = record.avgRhythm
        avgIntegrity = record.avgIntegrity
        updateTime = record.updateTime
        // A null or empty source list leaves chatDataList as the empty list from its initializer.
        // The clear call acts on a list that is still fresh at this point.
        record.chatDataList?.let { list ->
            if (list.isNotEmpty()) {
                chatDataList.clear()
                list.forEach {
                    val chat = UpLoadChat(it)
                    chatDataList.add(chat)
                }
            }
        }
    }

    fun toAiConversationRecord(userId: String): AiConversationRecord {
        val record = AiConversationRecord()
        record.infoId = this.infoId
        record.userId = userId
        record.progress = this.progress
        record.avgOverAll = this.avgOverAll
        record.avgFluency = this.avgFluency
        record.avgPron = this.avgPron
        record.avgRhythm = this.avgRhythm
        record.avgIntegrity = this.avgIntegrity
        record.updateTime = this.updateTime

        // 针对该record 的聊天记录
        val list = arrayListOf<AiConversationChatData>()
        // Each chat is rebuilt through the AiConversationChatData(userId, UpLoadChat) constructor
        // with the record's userId. An empty chatDataList gives the record an empty list, never
        // null.
        this.chatDataList.forEach { upLoadChat ->
            val chatData = AiConversationChatData(userId, upLoadChat)
            list.add(chatData)
        }
        record.chatDataList = list
        return record
    }
}
