/*
 * Four mutable zero-defaulted properties; record_id is Long, the rest Int.
 */
package com.dralatro.aiconversation.bean

/**
 * 服务器返回的一条主题记录：主题 id、答题进度、平均总分与已完成记录的 id（未完成为 0）。
 */
class RecordBean {
    var info_id = 0
    var progress = 0
    var avg_all_over = 0
    var record_id = 0L
}
