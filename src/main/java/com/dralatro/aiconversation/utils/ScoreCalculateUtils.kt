package com.dralatro.aiconversation.utils

import com.dralatro.aiconversation.bean.RecordBean
import com.dralatro.aiconversation.room.AiConversationDBHelper
import com.dralatro.general.bean.aiconversation.AiConversationRecord
import com.dralatro.user.UserInfoHelper

/**
 * 主题记录的分数同步。
 */
object ScoreCalculateUtils {

    /**
     * Stores the server's progress and average score of one theme in the local record of the
     * signed-in user, creating the record when there is none. Runs on the calling thread.
     */
    @JvmStatic
    fun updateThemeRecord(recordBean: RecordBean) {
        val uid = UserInfoHelper.getInstance().userId
        val record = AiConversationDBHelper.getRecordByInfoIdAndUid(recordBean.info_id, uid)
            ?: AiConversationRecord().apply {
                infoId = recordBean.info_id
                userId = uid
            }
        record.progress = recordBean.progress
        record.avgOverAll = recordBean.avg_all_over
        AiConversationDBHelper.updateRecord(record)
    }
}
