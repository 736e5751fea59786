/*
 * Deletes saved words through a form-encoded POST, with the words string in the body and the all
 * flag in the query.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FrmPersonalCenterWordService {

    @FormUrlEncoded
    @POST("v1/android/user/word/del")
    Observable<BaseResponse> delWordList(@Field("F_words") String words, @Query("F_all") int all);

}
