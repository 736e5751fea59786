/*
 * Marks a word as collected or not and reads its stored status, which comes back as
 * CollectResponse.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.CollectResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FraWordService {

    /**
     * iscollect is passed through as an int query flag; the POST carries no body.
     */
    @POST("v1/android/user/word/collect")
    Observable<BaseResponse> wordCollect(@Query("F_word") String word,
                                         @Query("F_iscollect") int iscollect);

    @GET("v1/android/user/word/status")
    Observable<CollectResponse> wordStatus(@Query("F_word") String word);

}
