package com.dralatro.aiconversation.eventbus

/**
 * 进入下一个对话的事件
 */
class NextConversationEvent(var info_id:Int = 0) {
}
