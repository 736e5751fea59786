/*
 * Lazily builds one Retrofit for downloading resource files, shares it through getInstance, and
 * makes service proxies from it with createRequest. Its client only logs and adds no token check
 * or base parameters.
 */
package com.dralatro.general.retrofit.EngTest;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 资源文件下载用的 Retrofit（无签名）。请求用完整地址；相对地址落在资源主机 {@link #BASE_URL}。
 */
public class FileRetrofit {

    public static final String BASE_URL = "https://cdn.example/";

    /**
     * volatile so that a thread that skips the lock in getInstance still sees a fully constructed
     * instance.
     */
    private static volatile FileRetrofit fileRetrofit;

    private final Retrofit retrofit;

    public static FileRetrofit getInstance() {
        if (fileRetrofit == null) {
            synchronized (FileRetrofit.class) {
                if (fileRetrofit == null) {
                    fileRetrofit = new FileRetrofit();
                }
            }
        }
        return fileRetrofit;
    }

    private FileRetrofit() {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Logger.i("OkHttp====Message:" + message);
        });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        // No connectionPool is set, so OkHttp's default pool is used. The 60-second timeouts apply
        // to each connect, read and write step, not to the whole download.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit requires a base URL ending in '/'. An @Url argument holding a full address
        // replaces this host for that call.
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client)
                .build();
    }

    public <T> T createRequest(Class<T> service) {
        return retrofit.create(service);
    }
}
