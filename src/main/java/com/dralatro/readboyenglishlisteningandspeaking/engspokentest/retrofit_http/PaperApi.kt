/*
 * Declares a Retrofit GET endpoint that fetches the post-class analysis for one homework resource,
 * sending the student id, access token and resource id as query parameters and emitting an RxJava
 * Observable.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.retrofit_http

import com.dralatro.homework.retrofit.bean.EbagResult
import com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.classanalysis.ClassAnalysisData
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface PaperApi {

    /**
     * 获取课后分析信息
     * */
    @GET("v1/student/api/classAnalysis")
    fun getClassAnalysis(@Query("F_studentId") studentId: String,
                         @Query("F_accesstoken") accessToken: String,
                         @Query("F_homework_resource_id") homeworkResourceId: String
    ): Observable<EbagResult<ClassAnalysisData>>
}
