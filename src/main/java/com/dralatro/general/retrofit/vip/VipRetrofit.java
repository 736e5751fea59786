/*
 * Keeps one shared Retrofit client for the membership host and hands out typed service proxies
 * from it. getInstance creates the single instance lazily. The constructor sets up OkHttp with
 * 30-second timeouts, the token interceptor and a logging interceptor, then Retrofit with an
 * Observable call adapter and a custom Gson converter.
 */
package com.dralatro.general.retrofit.vip;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.SpeakRetrofit;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 会员服务（状态、设备激活、免费策略、订单轮询）的 Retrofit，主机 {@link #BASE_URL}。
 */
public class VipRetrofit {

    public static final String BASE_URL = "https://vip.example/";

    /**
     * volatile lets other threads see the fully built instance once the double-checked lock in
     * getInstance has assigned it.
     */
    private static volatile VipRetrofit vipRetrofit;

    private final Retrofit retrofit;

    public static VipRetrofit getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from building two clients.
        if (vipRetrofit == null) {
            synchronized (VipRetrofit.class) {
                if (vipRetrofit == null) {
                    vipRetrofit = new VipRetrofit();
                }
            }
        }
        return vipRetrofit;
    }

    private VipRetrofit() {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Logger.i("OkHttp====Message:" + message);
        });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees each request after SpeakTokenInterceptor has handled it.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new SpeakTokenInterceptor())
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T createRequest(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 会员服务与听说记录服务用同一签名（当前用户的 device_id、t、sn、token）。
     */
    public static Map<String, Object> getSpeakRecordApiSignature() {
        return SpeakRetrofit.getSpeakRecordApiSignature();
    }
}
