package com.dralatro.aiconversation.retrofit

import com.dralatro.aiconversation.room.bean.RecordScore
import com.dralatro.general.bean.aiconversation.AiConversationRecordNew
import com.dralatro.general.retrofit.backdata.BackData
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * getRecordById uses the same path as RecordService.getRecordById. getLastFinishRecordList sends
 * all ids in one tids string, so the caller decides the list format.
 */
interface RenewApi {
    /**
     * Returns the raw body, which the caller must parse and close.
     */
    @GET("api/v1/spoken_dialog/book/theme/list")
    fun getConversationThemeList(
        @Query("book_id") book_id: Long,
        @Query("grade_id") grade_id: Int
    ) : Observable<ResponseBody>

    /**
     * 获取记录的指定内容
     * @param id ai course content info id
     * @return ai course content info
     */
    @GET("api/v1/spoken_dialog/record/getById")
    fun getRecordById(
        @Query("id") id: Long
    ): Observable<BackData<AiConversationRecordNew>>

    /**
     * 获取最近学习完成的内容记录
     * @param tids ai course content info ids
     * @return ai course record info
     */
    @GET("api/v1/spoken_dialog/record/list/score")
    fun getLastFinishRecordList(
        @Query("tids") tids: String
    ): Observable<BackData<ArrayList<RecordScore>>>
}
