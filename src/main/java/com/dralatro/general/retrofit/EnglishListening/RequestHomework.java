/*
 * Declares Retrofit endpoints to save, fetch and delete homework progress, all relative to the
 * client's base URL.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.dralatro.general.bean.homework.ProgressList;
import com.dralatro.general.bean.homework.ProgressList2;
import com.dralatro.general.retrofit.backdata.BackData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestHomework {

    /**
     * Each map entry becomes a form field; the body is a FormBody, so BaseParamInterceptor scans
     * it for an sn field.
     */
    @FormUrlEncoded
    @POST("api/v1/homework/save_progress")
    Observable<BackData> upLoadHomeWorkProgress(@FieldMap Map<String, Object> map);

    @GET("api/v1/homework/get_progress")
    Observable<BackData<ProgressList>> getHomeWorkProgress(@Query("homework_id") String homeworkId);

    /**
     * Same endpoint as getHomeWorkProgress; only the type the response is parsed into differs.
     */
    @GET("api/v1/homework/get_progress")
    Observable<BackData<ProgressList2>> getHomeWorkProgress2(@Query("homework_id") String homeworkId);

    @GET("api/v1/homework/del_homework_progress")
    Observable<BackData> clearHomeWorkProgress(@Query("uid") String uid, @Query("homework_id") String homeworkId);
}
