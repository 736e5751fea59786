/*
 * Turns a list of AiConversationChatData into JSON text through the shared Gson instance, and
 * parses such text back into a list.
 */
package com.dralatro.general.bean.aiconversation

import com.google.gson.reflect.TypeToken
import com.dralatro.general.helper.GsonInstance

/**
 * 集合类 的 字段保存与转换
 */
class MyTypeConverter {

    fun chatDataToString(chatData: List<AiConversationChatData>?): String? {
        return GsonInstance.getInstance().gson.toJson(chatData)
    }

    fun stringToChatData(json: String?): List<AiConversationChatData>? {
        // The TypeToken keeps the element type that erasure would drop from a plain List class, so
        // Gson builds AiConversationChatData items.
        val listType = object : TypeToken<List<AiConversationChatData>>() {}.type
        return GsonInstance.getInstance().gson.fromJson(json, listType)
    }
}
