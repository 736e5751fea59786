/*
 * Looks up one word through a single GET and returns a WordBean inside the envelope.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.WordBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DictionaryService {

    /**
     * Word, grade and user id all travel as query parameters that Retrofit URL-encodes, so spaces
     * or punctuation in the word are escaped.
     */
    @GET("v2/eng/translate")
    Observable<BaseResponse<WordBean>> searchWord(@Query("F_word") String word,
                                                  @Query("F_grade") int grade,
                                                  @Query("F_user_id") int userId);
}
