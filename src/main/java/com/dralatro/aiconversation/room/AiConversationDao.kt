/*
 * Room DAO for four tables: conversation info, sentences, words and per-user records. Reads filter
 * by grade, volume and book name, by id, or by infoId. The list reads return an empty list when
 * nothing matches. All inserts except insertAll use REPLACE, so writing an existing key overwrites
 * that row.
 */
package com.dralatro.aiconversation.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dralatro.general.bean.aiconversation.AiConversationInfoData
import com.dralatro.general.bean.aiconversation.AiConversationRecord
import com.dralatro.general.bean.aiconversation.AiConversationSentence
import com.dralatro.general.bean.aiconversation.AiConversationWord

@Dao
interface AiConversationDao {
    /**
     * 基本数据库操作，增，删，改，查
     */
    @Query("SELECT * FROM ai_conversation_info_database")
    fun getAllConversationInfoData(): List<AiConversationInfoData>

    /**
     * Returns all books for the grade and volume. Add bookName to narrow the result to one book.
     */
    @Query("SELECT * FROM ai_conversation_info_database WHERE grade =:grade AND volume =:volume")
    fun getAllConversationInfoDataByGradeAndVolume(
        grade: Int,
        volume: Int
    ): List<AiConversationInfoData>

    /**
     * All three filters must match exactly. A bookName that differs in case or spacing returns an
     * empty list.
     */
    @Query("SELECT * FROM ai_conversation_info_database WHERE grade =:grade AND volume =:volume AND bookName =:bookName")
    fun getAllConversationInfoDataByGradeAndVolumeAndBookName(
        grade: Int,
        volume: Int,
        bookName: String
    ): List<AiConversationInfoData>

    @Query("SELECT * FROM ai_conversation_info_database WHERE id =:id")
    fun getConversationInfoDataById(id: Int): AiConversationInfoData

    /**
     * This uses the default ABORT strategy. If any id already exists the insert throws, and Room
     * rolls back the whole list.
     */
    @Insert
    fun insertAll(infoDataList: List<AiConversationInfoData>)

    /**
     * If the id exists, REPLACE deletes the old row and inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(conversationInfoData: AiConversationInfoData)

    /**
     * Rows are matched by primary key. Entities with no stored row are skipped without error.
     */
    @Delete
    fun deleteConversationInfoData(conversationInfoDataList: ArrayList<AiConversationInfoData>)

    /**
     * Matches the row by primary key and does nothing if that row is absent.
     */
    @Update
    fun updateConversationInfo(data: AiConversationInfoData)

    /**
     * Runs UPDATE OR REPLACE. A row that clashes on a unique key is removed so the update can go
     * through.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAllConversationInfo(data: List<AiConversationInfoData>)

    /**
     * A list is returned because many sentences share one infoId.
     */
    @Query("SELECT * FROM ai_conversation_sentence WHERE infoId =:infoId")
    fun getSentenceByInfoId(infoId: Int): List<AiConversationSentence>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSentence(aiConversationSentenceList: List<AiConversationSentence>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSentence(aiConversationSentenceInfo: AiConversationSentence)

    /**
     * A list is returned because many words share one infoId.
     */
    @Query("SELECT * FROM ai_conversation_word WHERE infoId =:infoId")
    fun getWordByInfoId(infoId: Int): List<AiConversationWord>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWord(aiConversationWord: List<AiConversationWord>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWord(aiConversationWord: AiConversationWord)

    /**
     * infoId and userId form the primary key, so at most one row matches; null when none does.
     */
    @Query("SELECT * FROM ai_conversation_record WHERE infoId =:infoId AND userId =:userId")
    fun getRecordByInfoIdAndUid(infoId: Int, userId: String): AiConversationRecord?

    @Query("SELECT * FROM ai_conversation_record WHERE infoId IN (:infoId) AND userId =:uid")
    fun getRecordByInfoIdsAndUid(infoId: List<Int>, uid: String): List<AiConversationRecord>

    /**
     * Runs the whole list in one transaction. A record with an existing infoId and userId replaces
     * the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(aiConversationRecordList: List<AiConversationRecord>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(aiConversationRecord: AiConversationRecord)

    /**
     * Removes the single record for this info id and user, if there is one.
     */
    @Query("DELETE FROM ai_conversation_record WHERE infoId =:infoId AND userId =:userId")
    fun deleteRecordByInfoIdAndUid(infoId: Int, userId: String)

}
