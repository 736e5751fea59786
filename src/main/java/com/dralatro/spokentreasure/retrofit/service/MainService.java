/*
 * Sends the user's profile fields as one form-encoded POST and gets the untyped envelope back.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainService {

    /**
     * All five values share the form body. Retrofit leaves out a null String field, while grade
     * and gender are always sent; avatarUrl goes under the key F_avatar_uri.
     */
    @FormUrlEncoded
    @POST("v1/android/user/info/upload")
    Observable<BaseResponse> uploadUserInfo(@Field("F_nickname") String nickname,
                                            @Field("F_grade") int grade,
                                            @Field("F_gender") int gender,
                                            @Field("F_avatar_uri") String avatarUrl,
                                            @Field("F_school_name") String schoolName);

}
