package com.dralatro.aiconversation.room.bean

/**
 * 一个主题的最近完成记录：主题 id、答题进度、平均总分与已完成记录的 id（未完成为 0）（api/v1/spoken_dialog/record/list/score 的一项）。
 */
class RecordScore {
    var info_id = 0
    var progress = 0
    var avg_all_over = 0
    var record_id = 0L
}
