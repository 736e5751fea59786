/*
 * Declares the calls for a video or dubbing evaluation flow: movie detail, related videos, liking
 * and releasing a dubbing, three upload variants and dubbing detail. Each call returns an RxJava
 * Observable, so nothing is sent until it is subscribed. The upload variants return
 * UploadResponse, whose book and dubbing ids are top-level keys, while like and release return the
 * untyped envelope. Boxed Long ids may be null, in which case Retrofit omits that parameter; int
 * values are always sent. BookVideoEvaluateService extends this interface.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.DubbingVideoDetailBean;
import com.dralatro.spokentreasure.bean.VideoBean;
import com.dralatro.spokentreasure.bean.VideoDetailsBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.UploadResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * upload and uploadLocal share the v2 upload path, but uploadLocal sends F_upload_time in place of
 * F_time, F_challenge_result and F_request_gender. uploadListen takes the same arguments as upload
 * but posts to v1/dubbing/add instead. Each upload is FormUrlEncoded because the word detail
 * travels in the F_content form field, keeping that string in the body rather than the URL. Every
 * other upload value, including bookId and roleId, is a query parameter. like and release are
 * POSTs with only query parameters and an empty body. getUpload reads dubbing detail by id, type
 * and vid.
 */
public interface VideoEvaluateService {

    /**
     * Movie detail for one video id. With a null id Retrofit drops F_video_id, and the request
     * goes out with no query parameters of its own.
     */
    @GET("v1/android/oral/movie/detail")
    Observable<BaseResponse<VideoDetailsBean>> getVideoDetails(@Query("F_video_id") Long videoId);

    /**
     * Related-video list. typeIds is a single long sent as F_type, videoId names the current
     * video, and lastVideoId with lastMembers continue from the last item returned, with count
     * setting how many come back. Unlike FraMainRecommendService.getLikeList, it uses a movie
     * path, takes no label id or video-id string, and returns the plain envelope rather than
     * LikeResponse. All six values are primitives, so every one is always in the URL.
     */
    @GET("v1/android/oral/movie/guess/like")
    Observable<BaseResponse<List<VideoBean>>> getLikeList(@Query("F_type") long typeIds,
                                                          @Query("F_grade") int grade,
                                                          @Query("F_video_id") long videoId,
                                                          @Query("F_last_video_id") long lastVideoId,
                                                          @Query("F_last_members") int lastMembers,
                                                          @Query("F_count") int count);

    /**
     * 配音点赞
     * @param dubbingId 配音ID
     * @param like 点赞状态
     */
    @POST("v1/android/user/dubbing/like")
    Observable<BaseResponse> like(@Query("F_dubbing_id") Long dubbingId,
                                  @Query("F_like") int like);

    /**
     * 配音发布评测
     * @param dubbingId         配音ID
     * @param dubbingType       配音内容
     */
    @POST("v2/android/user/dubbing/release")
    Observable<BaseResponse> release(@Query("F_dubbing_id") Long dubbingId,
                                     @Query("F_dubbing_type") int dubbingType);

    /**
     * 配音上传
     * @param videoId       配音对应视频ID或者绘本ID
     * @param words         配音单词评测结果明细
     * @param dubbingType   内容
     * @param dubbingId     配音ID
     * @param dubbingUid    配音用户ID
     * @param score         配音评测结果
     * @param fluency       流利度评测结果
     * @param accuracy      准确度评测结果
     * @param completion    完整度评测结果
     * @param time          语音时长
     * @param challengeResult 挑战结果
     * @param requestGender  人机挑战语音配置
     * @return 返回配音ID
     */
    @FormUrlEncoded
    @POST("v2/android/user/dubbing/upload")
    Observable<UploadResponse> upload(@Query("F_video_id") Long videoId,
                                      @Field("F_content") String words,
                                      @Query("F_dubbing_type") int dubbingType,
                                      @Query("F_book_id") Long bookId,
                                      @Query("F_role_id") int roleId,
                                      @Query("F_dubbing_id") Long dubbingId,
                                      @Query("F_dubbing_uid") int dubbingUid,
                                      @Query("F_score") int score,
                                      @Query("F_fluency") int fluency,
                                      @Query("F_accuracy") int accuracy,
                                      @Query("F_completion") int completion,
                                      @Query("F_time") int time,
                                      @Query("F_challenge_result") int challengeResult,
                                      @Query("F_request_gender") int requestGender);

    /**
     * 配音上传
     * @param videoId       配音对应视频ID或者绘本ID
     * @param words         配音单词评测结果明细
     * @param dubbingType   内容
     * @param dubbingId     配音ID
     * @param dubbingUid    配音用户ID
     * @param score         配音评测结果
     * @param fluency       流利度评测结果
     * @param accuracy      准确度评测结果
     * @param completion    完整度评测结果
     * @param time          语音时长
     * @param challengeResult 挑战结果
     * @param requestGender  人机挑战语音配置
     * @return 返回配音ID
     */
    @FormUrlEncoded
    @POST("v1/dubbing/add")
    Observable<UploadResponse> uploadListen(@Query("F_video_id") Long videoId,
                                            @Field("F_content") String words,
                                            @Query("F_dubbing_type") int dubbingType,
                                            @Query("F_book_id") Long bookId,
                                            @Query("F_role_id") int roleId,
                                            @Query("F_dubbing_id") Long dubbingId,
                                            @Query("F_dubbing_uid") int dubbingUid,
                                            @Query("F_score") int score,
                                            @Query("F_fluency") int fluency,
                                            @Query("F_accuracy") int accuracy,
                                            @Query("F_completion") int completion,
                                            @Query("F_time") int time,
                                            @Query("F_challenge_result") int challengeResult,
                                            @Query("F_request_gender") int requestGender);
    /**
     * 配音上传
     * @param videoId       配音对应视频ID或者绘本ID
     * @param words         配音单词评测结果明细
     * @param dubbingType   内容
     * @param dubbingId     配音ID
     * @param dubbingUid    配音用户ID
     * @param score         配音评测结果
     * @param fluency       流利度评测结果
     * @param accuracy      准确度评测结果
     * @param completion    完整度评测结果
     * @return 返回配音ID
     */
    @FormUrlEncoded
    @POST("v2/android/user/dubbing/upload")
    Observable<UploadResponse> uploadLocal(@Query("F_video_id") Long videoId,
                                           @Field("F_content") String words,
                                           @Query("F_dubbing_type") int dubbingType,
                                           @Query("F_book_id") Long bookId,
                                           @Query("F_role_id") int roleId,
                                           @Query("F_dubbing_id") Long dubbingId,
                                           @Query("F_dubbing_uid") int dubbingUid,
                                           @Query("F_score") int score,
                                           @Query("F_fluency") int fluency,
                                           @Query("F_accuracy") int accuracy,
                                           @Query("F_completion") int completion,
                                           @Query("F_upload_time") int uploadTime);


    /**
     * 配音详情
     */
    @GET("v1/android/oral/dubbing/detail")
    Observable<BaseResponse<DubbingVideoDetailBean>> getUpload(@Query("F_dubbing_id") Long dubbingId,
                                                               @Query("F_dubbing_type") int dubbingType,
                                                               @Query("F_vid") int vid);

}
