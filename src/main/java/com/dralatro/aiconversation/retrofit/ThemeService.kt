/*
 * Declares Retrofit endpoints for theme lists, recommendations, rank counts, book versions and
 * theme sentences. Every call sends the same sn, t and device_id query values. Each returns a raw
 * Call<ResponseBody>, so the caller must execute or enqueue it, parse the body itself and close
 * it. Every path starts with "/", so Retrofit resolves it against the host root and drops any path
 * in the base URL. Several methods hit /theme/list with different filter sets (page and limit,
 * grade, volume, book), and the server sees only the parameters that method declares.
 */
package com.dralatro.aiconversation.retrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Unlike RecordService, nothing here is typed or reactive, so errors and status codes reach the
 * caller only through the raw Call.
 */
interface ThemeService {

    /**
     * 分页获取主题对话列表
     */
    @GET("/theme/list")
    fun getAllConversationInfoDataByPage(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("is_page") is_page: Boolean,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * 获取推荐主题信息
     */
    @GET("/theme/recommend")
    fun getRecommendThemeInfo(
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String,
        @Query("grade") grade: Int,
        @Query("volume") volume: Int,
        @Query("book") book: String
    ): Call<ResponseBody>

    /**
     * Takes the same identity values and grade and volume as the recommend call but no book, and
     * queries /record/rank/count instead.
     */
    @GET("/record/rank/count")
    fun getRecommendRankInfoData(
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String,
        @Query("grade") grade: Int,
        @Query("volume") volume: Int,
    ): Call<ResponseBody>


    /**
     * 根据年级册别查询版本信息
     */
    @GET("/theme/book/list")
    fun getBookVersionInfoByGrade(
        @Query("grade") grade: Int,
        @Query("volume") volume: Int,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * 根据年级册获取教材版本对话信息
     */
    @GET("/theme/list")
    fun getConversationInfoDataByGrade(
        @Query("grade") grade: Int,
        @Query("limit") limit: Int,
        @Query("is_page") is_page: Boolean,
        @Query("page") page: Int,
        @Query("volume") volume: Int,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * Same /theme/list query as the grade-and-volume call, plus a book filter. The book filter is
     * sent as a string, while grade and volume are integers.
     */
    @GET("/theme/list")
    fun getConversationInfoDataByGradeAndBook(
        @Query("grade") grade: Int,
        @Query("book") book: String,
        @Query("limit") limit: Int,
        @Query("is_page") is_page: Boolean,
        @Query("page") page: Int,
        @Query("volume") volume: Int,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * 根据主题id获取视频对话列表
     */
    @GET("/theme/unit/get")
    fun getConversationSentenceByThemeId(
        @Query("tid") tid: Int,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * 获取所有书籍版本信息
     */
    @GET("/theme/book/list")
    fun getAllBookVersionInfoByGrade(
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * 根据书籍分页获取对话信息
     */
    @GET("/theme/list")
    fun getAllConversationInfoDataByBookAndPage(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("book") book: String,
        @Query("is_page") is_page: Boolean,
        @Query("sn") sn: String,
        @Query("t") t: String,
        @Query("device_id") device_id: String
    ): Call<ResponseBody>
}
