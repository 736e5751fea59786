/*
 * Search by name with last-id continuation, plus a hot list by grade; both return BlendVideoBean
 * lists in the envelope.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.BlendVideoBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService {

    /**
     * name is URL-encoded by Retrofit; lastVideoId and count continue the result list, and type is
     * sent alongside them.
     */
    @GET("v1/android/oral/movie/search")
    Observable<BaseResponse<List<BlendVideoBean>>> getSearchList(@Query("F_name") String name,
                                                        @Query("F_last_video_id") long lastVideoId,
                                                        @Query("F_count") int count,
                                                        @Query("F_type") int type);

    /**
     * Takes only grade and has no continuation values.
     */
    @GET("v1/android/oral/video/hot")
    Observable<BaseResponse<List<BlendVideoBean>>> getHotList(@Query("F_grade") int grade);
}
