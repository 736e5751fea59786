/*
 * Lazily builds one OkHttpClient and one default Retrofit on BASE_URL, and exposes signature maps
 * for the query string. createRequest(service) reuses the default Retrofit. createRequest(url,
 * service) builds a new Retrofit on the same client, so timeouts, pool and interceptors are the
 * same for every host. Each get*Signature method builds a fresh map from AuthParamUtil through
 * toMap.
 */
package com.dralatro.general.retrofit;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.baselibrary.retrofit.interceptor.DecryptionInterceptor;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;
import com.dralatro.general.utils.AuthParamUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 听说记录、书本、阅读、会员等服务的 Retrofit。默认主机为 {@link #BASE_URL}，其他主机用
 * {@link #createRequest(String, Class)}。签名不由拦截器添加：调用方把 get*Signature() 的参数表
 * 作为 QueryMap 传入。
 */
public class SpeakRetrofit {
    private static final String TAG = "SpeakRetrofit";

    public static final String BASE_URL = "https://speak.example/";

    /**
     * volatile so that a thread that skips the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile SpeakRetrofit speakRetrofit;

    /**
     * Kept as a field because build reuses it for every host, so all hosts share one connection
     * pool.
     */
    private final OkHttpClient client;
    private final Retrofit retrofit;

    public static SpeakRetrofit getInstance() {
        if (speakRetrofit == null) {
            synchronized (SpeakRetrofit.class) {
                if (speakRetrofit == null) {
                    speakRetrofit = new SpeakRetrofit();
                }
            }
        }
        return speakRetrofit;
    }

    /**
     * The client must be set before build runs, because build passes this field to the Retrofit
     * builder.
     */
    private SpeakRetrofit() {
        client = getOkHttpClient();
        retrofit = build(BASE_URL);
    }

    private Retrofit build(String url) {
        return new Retrofit.Builder().baseUrl(url)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T createRequest(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Builds a fresh Retrofit on each call but reuses the shared client. The url must end in '/',
     * because Retrofit rejects any other base URL.
     */
    public <T> T createRequest(String url, Class<T> service) {
        return build(url).create(service);
    }

    /**
     * Order matters. SpeakTokenInterceptor is outermost and checks each response after
     * DecryptionInterceptor has returned it. The logger is innermost and records the response as
     * it came from the network.
     */
    private static OkHttpClient getOkHttpClient() {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Logger.i("OkHttp====Message:" + message);
        });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                .addInterceptor(new SpeakTokenInterceptor())
                .addInterceptor(new DecryptionInterceptor())
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 听说记录服务的签名：当前登录用户的 device_id、t、sn，以及非空时的 token。
     * 返回新的可修改的表，调用方可再放入自己的参数。
     */
    public static Map<String, Object> getSpeakRecordApiSignature() {
        return toMap(AuthParamUtil.getAuthParam(), true);
    }

    /**
     * 题库、全解等内容服务的签名：只有设备签名 device_id、t、sn，不需登录，不带 token。
     */
    public static Map<String, Object> getTiKuApiSignature() {
        return toMap(AuthParamUtil.getAuthParam(false, false), false);
    }

    /**
     * 口语机考服务的签名：按作业（E包）用户签名，带 token。
     */
    public static Map<String, Object> getOralApiSignature() {
        return toMap(AuthParamUtil.getAuthParam(true), true);
    }

    /**
     * 视频等资源服务的签名：不要求登录；已登录时带 token。
     */
    public static Map<String, Object> getAuthSignature() {
        return toMap(AuthParamUtil.getAuthParam(false, false), true);
    }

    /**
     * A null authParam is logged and gives an empty map, so the request goes out without signature
     * fields instead of failing here.
     */
    private static Map<String, Object> toMap(AuthParamUtil.AuthParam authParam, boolean withToken) {
        Map<String, Object> map = new HashMap<>();
        if (authParam == null) {
            Logger.w(TAG + " authParam is null");
            return map;
        }
        map.put("device_id", authParam.device_id);
        map.put("t", authParam.t);
        map.put("sn", authParam.sn);
        // token is added only when withToken is true and the token is non-empty. For example,
        // getAuthSignature with an empty token yields device_id, t and sn only.
        if (withToken && TextUtil.isNotEmpty(authParam.token)) {
            map.put("token", authParam.token);
        }
        return map;
    }
}
