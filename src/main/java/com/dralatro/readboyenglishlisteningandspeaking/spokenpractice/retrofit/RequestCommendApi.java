/*
 * Declares one GET that sends a token and a student id as query values and gives back the response
 * as an untyped map.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestCommendApi {
    @GET("homework/v1/student/api/en/book")
    Observable<Map<String, Object>> getRecommendBook(@Query("F_accesstoken") String token, @Query("F_studentId") String userId);
}
