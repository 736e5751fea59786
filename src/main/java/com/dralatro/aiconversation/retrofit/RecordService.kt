/*
 * Declares the Retrofit endpoints for reading, saving and listing scored conversation records.
 * Each returns an rx Observable, which only sends its request once subscribed. The map-based calls
 * let the caller choose which form or query fields are sent.
 */
package com.dralatro.aiconversation.retrofit

import com.dralatro.general.bean.aiconversation.AiConversationRecordNew
import com.dralatro.general.retrofit.backdata.BackData
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

interface RecordService {

    /**
     * 获取指定的内容数据
     * @param tid ai course id
     * @return ai course content info
     */
    @GET("api/v1/spoken_dialog/record/get")
    fun getUnfinishedRecord(
        @Query("tid") tid: Long
    ): Observable<BackData<AiConversationRecordNew>>

    /**
     * 记录保存
     */
    @FormUrlEncoded
    @POST("api/v1/spoken_dialog/record/save")
    fun saveRecord(
        @FieldMap map: Map<String, @JvmSuppressWildcards Any>
    ): Observable<BackData<AiConversationRecordNew>>

    /**
     * 获取指定记录的详细内容
     * @param id ai coursee record id
     * @return ai course content
     */
    @GET("api/v1/spoken_dialog/record/getById")
    fun getRecordById(
        @Query("id") id: Long
    ): Observable<BackData<AiConversationRecordNew>>

    /**
     * 获取记录的内容进度，及得分
     */
    @GET("api/v1/spoken_dialog/record/list/score")
    fun getRecordList(
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): Observable<BackData<Any>>
}
