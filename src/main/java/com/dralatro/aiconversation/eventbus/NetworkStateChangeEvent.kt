package com.dralatro.aiconversation.eventbus

/**
 * 网络状态改变事件
 */
class NetworkStateChangeEvent(var isConnect:Boolean) {
}
