/*
 * Declares the homework endpoints as Retrofit service methods, resolved against the host of
 * whichever HomeworkRetrofit instance creates the proxy. Each method returns an RxJava Observable
 * of EbagResult. GET calls send their map or named values as query parameters, and POST calls send
 * their map as form-encoded fields.
 */
package com.dralatro.homework;

import com.dralatro.homework.retrofit.bean.EbagResult;
import com.dralatro.homework.retrofit.bean.HomeworkCourseWare;
import com.dralatro.homework.retrofit.bean.HomeworkDetail;
import com.dralatro.homework.retrofit.bean.HomeworkListResult;
import com.dralatro.homework.retrofit.bean.HomeworkUploadCallBack;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 作业请求接口
 */

public interface RequestHomeworkApi {

    /**
     * Each entry of the map becomes one query parameter of the list request.
     */
    @GET("v1/student/api/homeworkListV2")
    Observable<EbagResult<HomeworkListResult>> getHomework(
            @QueryMap Map<String, Object> params);


    //获取作业详情
    @GET("v1/student/api/homeworkV2")
    Observable<EbagResult<HomeworkDetail>> getHomeworkDetail(
            @Query("F_homework_id") String m_homeworkId,
            @Query("F_studentId") String m_studentId,
            @Query("F_accesstoken") String token);


    @FormUrlEncoded
    @POST("v1/student/api/finishHomework")
    Observable<EbagResult> uploadFinishedHomework(
            @FieldMap Map<String, Object> params);

    //上传作业题的答案
    @FormUrlEncoded
    @POST("v1/student/api/answerV2")
    Observable<EbagResult<HomeworkUploadCallBack>> uploadHomeworkItemAnswer(
            @FieldMap Map<String, Object> params);

    /**
     * Returns an untyped EbagResult, like finishHomework.
     */
    @FormUrlEncoded
    @POST("v1/student/api/system/eng/back/homework")
    Observable<EbagResult> rebackHomework(
            @FieldMap Map<String, Object> params);

    /**
     * The payload is typed as Object, so the caller has to interpret its shape itself.
     */
    @GET("v1/interaction/stu/praiseDetail")
    Observable<EbagResult<Object>> getPraiseStatsInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取作业课件
     * @param params 请求参数
     * @return 作业课件结果
     */
    @GET("v1/student/api/courseware")
    Observable<EbagResult<HomeworkCourseWare>> getHomeworkCourseWare(
            @QueryMap Map<String, Object> params);
}
