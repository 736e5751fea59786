/*
 * Lazily builds one Retrofit for the Constant.SAVE_DATA_URL host, shares it through getInstance,
 * and makes service proxies from it with createRequest. Its client checks responses for token
 * errors, passes requests through BaseParamInterceptor and logs traffic at
 * Constant.HttpLoggingInterceptorLevel.
 */
package com.dralatro.general.retrofit.EngTest;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.EnglishListening.BaseParamInterceptor;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 试卷驿站的 Retrofit：主机 Constant.SAVE_DATA_URL，由 BaseParamInterceptor 加签名。
 * 也用于按完整地址下载作答 zip。
 */
public class EngTestRetrofit {

    /**
     * volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * built instance, not one still being constructed.
     */
    private static volatile EngTestRetrofit engTestRetrofit;

    private final Retrofit retrofit;

    public static EngTestRetrofit getInstance() {
        if (engTestRetrofit == null) {
            synchronized (EngTestRetrofit.class) {
                if (engTestRetrofit == null) {
                    engTestRetrofit = new EngTestRetrofit();
                }
            }
        }
        return engTestRetrofit;
    }

    private EngTestRetrofit() {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Logger.i("OkHttp====Message:" + message);
        });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        // Interceptors run in the order added. SpeakTokenInterceptor sees each response last,
        // after logging, and the logger sees the request only after BaseParamInterceptor has
        // handled it, so the logged URL shows its changes. Up to 32 idle connections are kept for
        // 5 minutes each.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                .addInterceptor(new SpeakTokenInterceptor())
                .addInterceptor(new BaseParamInterceptor())
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(Constant.SAVE_DATA_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T createRequest(Class<T> service) {
        return retrofit.create(service);
    }
}
