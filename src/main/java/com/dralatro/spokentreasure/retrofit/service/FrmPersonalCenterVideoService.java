/*
 * Lists a user's dubbings and deletes them. The list continues from the last dubbing id and last
 * time and arrives in TotalResponse. The delete sends the ids in a form body and its flags in the
 * query.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.DubbingVideoBean;
import com.dralatro.spokentreasure.retrofit.response.BaseResponse;
import com.dralatro.spokentreasure.retrofit.response.TotalResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FrmPersonalCenterVideoService {

    /**
     * lastUpdateTime is sent under the key F_last_time. release and type are ints, so they are
     * always present.
     */
    @GET("v1/android/user/dubbing")
    Observable<TotalResponse<List<DubbingVideoBean>>> getDubbingVideoList(@Query("F_user_id") int userId,
                                                                          @Query("F_release") int release,
                                                                          @Query("F_type") int type,
                                                                          @Query("F_last_dubbing_id") long lastDubbingId,
                                                                          @Query("F_last_time") long lastUpdateTime,
                                                                          @Query("F_count") int count);

    /**
     * released goes out as F_release and all as F_all in the URL, beside the ids in the body.
     */
    @FormUrlEncoded
    @POST("v1/android/user/dubbing/del")
    Observable<BaseResponse> delDubbingList(@Field("F_dubbing_ids") String dubbingIds,
                                            @Query("F_release") int released,
                                            @Query("F_all") int all);

}
