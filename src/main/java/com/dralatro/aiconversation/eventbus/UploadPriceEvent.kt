package com.dralatro.aiconversation.eventbus

import org.json.JSONObject

/**
 * 价格获取通报
 */
class UploadPriceEvent(var price: JSONObject) {
}
