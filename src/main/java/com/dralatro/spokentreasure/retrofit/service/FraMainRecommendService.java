/*
 * Two GET endpoints: a guess-you-like video list that continues from values of the last item, and
 * honor icon data fetched with no parameters.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.HonorInfoBean;
import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.LikeResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FraMainRecommendService {

    /**
     * Continuation goes back as query values: the last video id and member count, maxLabelId under
     * the same key that LikeResponse returns, a videoIds string sent exactly as given, and count.
     * All are primitives or a String, so each int is always present.
     */
    @GET("v1/android/oral/video/guess/like")
    Observable<LikeResponse<List<VideoBean>>> getLikeList(@Query("F_grade") int grade,
                                                          @Query("F_last_video_id") long lastVideoId,
                                                          @Query("F_last_members") int lastMembers,
                                                          @Query("F_max_label_id") int maxLabelId,
                                                          @Query("F_video_ids") String videoIds,
                                                          @Query("F_count") int count);

    @GET("v1/android/user/honor/icon")
    Observable<BaseResponse<HonorInfoBean>> getUserHonor();
}
