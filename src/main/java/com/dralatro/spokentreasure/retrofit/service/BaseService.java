/*
 * Reports a duration for a user through a POST whose only inputs are query parameters, answered
 * with the untyped envelope.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaseService {

    /**
     * A null duration drops F_duration from the URL, and the POST body is empty.
     */
    @POST("v1/android/user/duration")
    Observable<BaseResponse> duration(@Query("F_duration") Long duration,
                                      @Query("F_uid") int dubbingUid,
                                      @Query("F_accesstoken") String accesstoken);

}
