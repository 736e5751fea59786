/*
 * Mutable payload: conversation id, test progress and result, record id, and word and sentence
 * JSON.
 */
package com.dralatro.aiconversation.eventbus

class ConversationUpdateEvent(var conversation_info_id:Int = 0,var test_progress:Int = 0,var test_all_over_result:Int = 0) {
    var recordId:Long = -1
    var word_json:String = "[]"
    var sentence_json:String = "[]"
}
