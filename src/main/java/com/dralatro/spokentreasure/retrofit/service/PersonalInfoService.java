/*
 * One GET returning UserInfoResponse from the register path.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.UserInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonalInfoService {

    /**
     * The leading slash makes Retrofit resolve this from the host root, not under the base URL
     * path; once_token is sent as ebagid and model as sn.
     */
    @GET("/ebag/register")
    Observable<UserInfoResponse> searchInfo(@Query("ebagid") String once_token,
                                            @Query("sn") String model);
}
