/*
 * Two ways to list videos. One is a filtered, page-numbered listing wrapped in PageResponse. The
 * other is a new-video feed continued from the last video id and update time, wrapped in
 * NewResponse.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.retrofit.response.NewResponse;
import com.dralatro.spokentreasure.retrofit.response.PageResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FraVideoAllService {

    /**
     * Pages here are chosen by page number and count rather than by a last id; typeIds is one
     * string sent as given.
     */
    @GET("v1/android/oral/movies")
    Observable<PageResponse<List<VideoBean>>> getVideoList(@Query("F_type_ids") String typeIds,
                                                       @Query("F_time_type") int timeType,
                                                       @Query("F_role_type") int roleType,
                                                       @Query("F_page") int page,
                                                       @Query("F_count") int count);

    /**
     * lastUpdateTime is an int, so any long timestamp must fit in 32 bits before it is passed.
     */
    @GET("v1/android/oral/movies/new")
    Observable<NewResponse<List<VideoBean>>> getNewVideoList(@Query("F_last_video_id") long lastVideoId,
                                                             @Query("F_last_update_time") int lastUpdateTime,
                                                             @Query("F_count") int count);
}
