/*
 * Declares one streaming download call whose address is its argument.
 */
package com.dralatro.general.retrofit.EngTest;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 按完整地址下载资源（音频、答案 zip 等），以原始数据流返回。
 * 与 englishwidget 的同名接口相同；Retrofit 不接受继承别的接口的服务接口，所以不能由它继承。
 */
public interface Request_ResourceByPath {
    @Streaming
    @GET
    Observable<ResponseBody> getNetResource(@Url String fileUrl);
}
