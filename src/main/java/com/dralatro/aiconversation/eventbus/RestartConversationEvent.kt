package com.dralatro.aiconversation.eventbus

/**
 * 重新评测的消息广播
 */
class RestartConversationEvent(var info_id:Int = 0) {
}
