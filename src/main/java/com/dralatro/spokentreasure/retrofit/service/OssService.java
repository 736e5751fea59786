/*
 * Fetches an upload token as a plain Call, not an Observable; the body is parsed straight into the
 * bean with no envelope.
 */
package com.dralatro.spokentreasure.retrofit.service;

import com.dralatro.spokentreasure.bean.AliyunTokenBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface OssService {

    @GET("v1/android/aliyun/oss/sts/uploadToken")
    Call<AliyunTokenBean> getToken();
}
