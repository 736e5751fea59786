package com.dralatro.dubbing.retrofit;

import com.dralatro.dubbing.bean.HotVideoDetailInfo;
import com.dralatro.dubbing.bean.SprogVideoDetailInfo;
import com.dralatro.dubbing.retrofit.result.DubbingPracticeRecordResult;
import com.dralatro.dubbing.retrofit.result.HotVideoFilterResult;
import com.dralatro.dubbing.retrofit.result.HotVideoListResult;
import com.dralatro.dubbing.retrofit.result.SprogVideoFilterResult;
import com.dralatro.dubbing.retrofit.result.SprogVideoListResult;
import com.dralatro.general.retrofit.backdata.BackData;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 配音
 */
public interface DubbingApi {
    /**
     * 获取配音记录
     */
    @GET("api/v1/dubbing/list")
    Observable<BackData<DubbingPracticeRecordResult>> getDubbingRecord(@Query("video_ids") String vids);

    /**
     * 上传配音记录
     */
    @FormUrlEncoded
    @POST("api/v1/dubbing/add")
    Observable<BackData> uploadDubbingRecord(@FieldMap Map<String, Object> map);

    /**
     * 获取宝宝配音视频列表
     */
    @GET("api/v1/dubbing/video_list")
    Observable<BackData<SprogVideoListResult>> getSprogVideo(@QueryMap Map<String, Object> map);

    /**
     * 获取宝宝配音视频筛选条件
     */
    @GET("api/v1/dubbing/video_filter")
    Observable<BackData<SprogVideoFilterResult>> getSprogVideoFilter();

    /**
     * 获取宝宝配音视频详情
     */
    @GET("api/v1/dubbing/video_detail")
    Observable<BackData<SprogVideoDetailInfo>> getSprogVideoDetail(@Query("vid") String vid);

    /**
     * 获取热门配音视频列表
     */
    @GET("api/v1/dubbing/movie_list")
    Observable<BackData<HotVideoListResult>> getHotVideo(@QueryMap Map<String, Object> map);

    /**
     * 获取热门配音视频筛选条件
     */
    @GET("api/v1/dubbing/movie_filter")
    Observable<BackData<HotVideoFilterResult>> getHotVideoFilter();

    /**
     * 获取热门配音视频详情
     */
    @GET("api/v1/dubbing/movie_detail")
    Observable<BackData<HotVideoDetailInfo>> getHotVideoDetail(@Query("vid") String vid);
}
