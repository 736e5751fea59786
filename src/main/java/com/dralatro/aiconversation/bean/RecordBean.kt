package com.dralatro.aiconversation.bean

/**
 * 服务器返回的一条主题记录：主题 id、答题进度与平均总分。
 */
class RecordBean {
    var info_id = 0
    var progress = 0
    var avg_all_over = 0
}
