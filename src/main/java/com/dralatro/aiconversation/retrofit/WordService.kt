/*
 * Word lookup endpoints with the same four query values. One returns a raw Call that the caller
 * executes and parses. The other returns an Observable with a typed BackData.
 */
package com.dralatro.aiconversation.retrofit

import com.dralatro.general.retrofit.backdata.BackData
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface WordService {

    //单词查询
    @GET("api/words")
    fun getWordData(
            @Query("words") word: String,
            @Query("sn") sn: String,
            @Query("t") t: String,
            @Query("device_id") device_id: String
    ): Call<ResponseBody>

    /**
     * The response is parsed into a list of UnitWordSpeakRecord instead of being left as a raw
     * body.
     */
    @GET("qj/words")
    fun getWordDataByNewServer(
            @Query("words") word: String,
            @Query("sn") sn: String,
            @Query("t") t: String,
            @Query("device_id") device_id: String
    ): Observable<BackData<List<UnitWordSpeakRecord>>>
}
