/*
 * Extends VideoEvaluateService with a caption request, so a single proxy of this type serves every
 * inherited evaluate endpoint plus this one.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.PassVideoSentenceBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookVideoEvaluateService extends VideoEvaluateService {

    /**
     * Returns caption sentences for a book or video. A null bookId or videoId is left out of the
     * query, while vid and update are ints and are always sent.
     */
    @GET("v1/android/oral/video/caption")
    Observable<BaseResponse<List<PassVideoSentenceBean>>> getVideoSentenceBean(@Query("F_book_id") Long bookId,
                                                                               @Query("F_video_id") Long videoId,
                                                                               @Query("F_vid") int vid,
                                                                               @Query("F_update") int update);
}
