/*
 * A static facade over one Room database, built once with three migrations that bring older files
 * up to version 4. Each method gets the DAO from that shared instance and makes one DAO call, so
 * callers never hold the database or DAO. Main-thread queries are allowed, so every call blocks
 * its calling thread, including the UI thread. The updateRecord overloads set updateTime to the
 * current time before inserting, so replacing a record also refreshes its timestamp. The list form
 * of updateInfoData goes through the DAO's plain insert, unlike the single form.
 */
package com.dralatro.aiconversation.room

import android.content.Context
import androidx.room.Room
import com.dralatro.general.BaseApplication
import com.dralatro.general.bean.aiconversation.AiConversationChatData
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationRecord
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import com.dralatro.general.bean.aiconversation.AiConversationWord
import com.dralatro.general.room.BaseDBHelper

/**
 * 数据库操作帮助类
 * 包含所有能用的操作
 * 数据库的升级与迁移通过三个Migration变量实现
 */
class AiConversationDBHelper : BaseDBHelper() {

    /**
     * The database is built the first time the companion is used, so BaseApplication.getInstance()
     * must already return the application by then. No destructive fallback is set, so a missing
     * migration path makes Room throw when the database is opened, instead of wiping the data.
     */
    companion object {
        //数据库建立过程
        private val DB =
            Room.databaseBuilder(
                BaseApplication.getInstance() as Context,
                ConversationInfoDatabase::class.java,
                "AiConversationData.db"
            ).addMigrations(
                ConversationInfoDatabase.MIGRATION_1_2,
                ConversationInfoDatabase.MIGRATION_2_3,
                ConversationInfoDatabase.MIGRATION_3_4
            )
                .allowMainThreadQueries()
                .build()

        /**
         * 获取指定的对话记录
         */
        @JvmStatic
        fun getRecordByInfoIdAndUid(infoId: Int, uid: String): AiConversationRecord? {
            val aiConversationDao = DB.aiConversationDao()
            // Returns null when no record exists for this info id and user.
            return aiConversationDao.getRecordByInfoIdAndUid(infoId, uid)
        }

        /**
         * 更新指定的视频数据
         */
        @JvmStatic
        fun updateInfoData(aiConversationInfoData: AiConversationInfoData) {
            val aiConversationDao = DB.aiConversationDao()
            // Uses the REPLACE insert, so a row with the same id is overwritten. The list overload
            // uses insertAll, which aborts when an id already exists.
            aiConversationDao.insert(aiConversationInfoData)
        }

        /**
         * 保存带有对话数据的记录
         */
        @JvmStatic
        fun updateRecordWithChatData(
            progress: Int,
            list: List<AiConversationChatData>
        ) {
            // Builds a new record from progress and chat data only. Unlike updateRecord, this path
            // does not set updateTime itself.
            val record = AiConversationRecord(progress, list)
            val aiConversationDao = DB.aiConversationDao()
            // REPLACE means an existing row with the same key is overwritten rather than rejected.
            return aiConversationDao.insertRecord(record)
        }

        /**
         * 更新句子
         */
        @JvmStatic
        fun updateSentence(aiConversationSentence: AiConversationSentence) =
            DB.aiConversationDao().insertSentence(aiConversationSentence)

        /**
         * 更新句子列表
         */
        @JvmStatic
        fun updateSentence(list: List<AiConversationSentence>) =
            DB.aiConversationDao().insertSentence(list)

        /**
         * 插入更新信息
         */
        fun updateInfoData(list: List<AiConversationInfoData>) =
            DB.aiConversationDao().insertAll(list)

        /**
         * 获取指定册别的视频数据
         */
        fun getInfoDataByBook(grade: Int, volume: Int, bookName: String) =
            DB.aiConversationDao().getAllConversationInfoDataByGradeAndVolumeAndBookName(
                grade,
                volume,
                bookName
            )

        /**
         * 根据id获取视频信息
         */
        fun getInfoDataById(id: Int) = DB.aiConversationDao().getConversationInfoDataById(id)

        /**
         * 根据infoId获取句子列表
         */
        fun getSentenceByInfoId(infoId: Int) = DB.aiConversationDao().getSentenceByInfoId(infoId)

        /**
         * 插入单词
         */
        fun updateWord(aiConversationWord: AiConversationWord) =
            DB.aiConversationDao().insertWord(aiConversationWord)

        /**
         * 插入单词列表
         */
        fun updateWord(list: List<AiConversationWord>) = DB.aiConversationDao().insertWord(list)

        /**
         * 根据infoId获取单词列表
         */
        fun getWordByInfoId(infoId: Int) = DB.aiConversationDao().getWordByInfoId(infoId)

        /**
         * 插入对话记录
         */
        fun updateRecord(aiConversationRecord: AiConversationRecord) {
            // The timestamp is set before the insert so the stored row holds the save time. The
            // caller's object is changed too.
            aiConversationRecord.updateTime = System.currentTimeMillis()
            DB.aiConversationDao().insertRecord(aiConversationRecord)
        }

        /**
         * 插入对话记录列表
         */
        fun updateRecord(list: List<AiConversationRecord>) {
            // Each record is stamped separately, so times within one batch can differ by a few
            // milliseconds. The passed objects are changed.
            list.forEach {
                it.updateTime = System.currentTimeMillis()
            }
            DB.aiConversationDao().insertRecord(list)

        }

        /**
         * 根据infoIds 和 uid 获取记录列表
         */
        fun getRecordByInfoIdsAndUid(infoId: List<Int>, uid: String): List<AiConversationRecord> {
            // An empty infoId list becomes IN (), which matches no rows and returns an empty list.
            return DB.aiConversationDao()
                .getRecordByInfoIdsAndUid(infoId, uid)
        }

        fun deleteRecordByInfoIdAndUid(infoId: Int, uid: String) {
            // infoId and userId form the record key, so this deletes at most one row. It does
            // nothing if no row matches.
            DB.aiConversationDao().deleteRecordByInfoIdAndUid(infoId, uid)
        }

    }


}
