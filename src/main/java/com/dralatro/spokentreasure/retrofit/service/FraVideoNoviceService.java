/*
 * Lists novice videos for a difficulty and type, continuing from the previous result instead of
 * using page numbers.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.PassVideoBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FraVideoNoviceService {
    /**
     * Continuation uses the last video id and its member count; all five values are primitives, so
     * each is always in the URL.
     */
    @GET("v1/android/oral/video/novice")
    Observable<BaseResponse<List<PassVideoBean>>> getVideoList(@Query("F_difficulty") int difficulty,
                                                               @Query("F_type") int type,
                                                               @Query("F_last_video_id") long lastVideoId,
                                                               @Query("F_last_members") int lastMembers,
                                                               @Query("F_count") int count);
}
