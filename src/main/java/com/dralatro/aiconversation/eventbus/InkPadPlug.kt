package com.dralatro.aiconversation.eventbus

/**
 * 墨水屏类
 * */
open class InkPadPlug {
}
