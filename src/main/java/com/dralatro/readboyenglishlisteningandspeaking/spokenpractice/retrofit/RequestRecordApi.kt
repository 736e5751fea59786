/*
 * Declares the Retrofit endpoints for loading and saving spoken-practice records: recitation
 * records per book and unit, and quiz and word-collision records per book and section. Each call
 * returns an RxJava Observable that emits the server's BackData wrapper.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit

import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.FunnyAnswerRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SentenceReciteRecord
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.recite.SimpleReciteRecord

import java.util.ArrayList

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import rx.Observable

interface RequestRecordApi {

    @GET("api/v1/recite_book/record/get")
    fun getReciteRecord(
        @Query("book_id") bookId: Long,
        @Query("unit_id") unitId:String
    ): Observable<BackData<SentenceReciteRecord?>>

    @GET("api/v1/recite_book/record/getById")
    fun getReciteRecordById(
        @Query("id") id:Long
    ): Observable<BackData<SentenceReciteRecord?>>

    /**
     * All unit ids travel as one string under unit_ids, and both the list and its entries may come
     * back null.
     */
    @GET("api/v1/recite_book/record/list/score")
    fun getLastRecordList(
        @Query("book_id") bookId: Long,
        @Query("unit_ids") unitIds: String
    ): Observable<BackData<ArrayList<SimpleReciteRecord?>?>>

    /**
     * FieldMap sends each map entry as a form field in the body, and JvmSuppressWildcards keeps
     * the Java value type as Object rather than a wildcard.
     */
    @FormUrlEncoded
    @POST("api/v1/recite_book/record/save")
    fun submitReciteRecord(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BackData<SentenceReciteRecord>>

    /**
     * The Kotlin parameter unitId is sent under the section_id key.
     */
    @GET("api/v1/word_exercise_std/fun_quiz/get")
    fun getFunnyAnswerRecord(@Query("book_id") bookId: Long, @Query("section_id") unitId:Long): Observable<BackData<FunnyAnswerRecord?>>

    @FormUrlEncoded
    @POST("api/v1/word_exercise_std/fun_quiz/save")
    fun submitFunnyAnswerRecord(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BackData<FunnyAnswerRecord>>

    @GET("api/v1/word_exercise_std/word_collision/get")
    fun getWordCollisionRecord(@Query("book_id") bookId: Long, @Query("section_id") unitId:Long): Observable<BackData<FunnyAnswerRecord?>>

    /**
     * Unlike the other saves, this map goes into the URL query string, since this POST has no form
     * encoding.
     */
    @POST("api/v1/word_exercise_std/word_collision/save")
    fun submitWordCollisionRecord(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<BackData<FunnyAnswerRecord>>
}
