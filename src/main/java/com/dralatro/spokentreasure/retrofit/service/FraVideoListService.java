/*
 * Fetches two label lists that take no parameters: novice video labels and movie filter labels,
 * each as a list inside the envelope.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.VideoLabelBean;
import com.dralatro.spokentreasure.bean.VideoLabelNoviceBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface FraVideoListService {

    @GET("v1/android/oral/video/label")
    Observable<BaseResponse<List<VideoLabelNoviceBean>>> getNoviceVideoLabel();

    @GET("v1/android/oral/movie/filter")
    Observable<BaseResponse<List<VideoLabelBean>>> getVideoLabel();
}
