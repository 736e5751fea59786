package com.dralatro.aiconversation.room.bean

/**
 * 一个主题的最近完成记录：主题 id、答题进度与平均总分（api/v1/spoken_dialog/record/list/score 的一项）。
 */
class RecordScore {
    var info_id = 0
    var progress = 0
    var avg_all_over = 0
}
