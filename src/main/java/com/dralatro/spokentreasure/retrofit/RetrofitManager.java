/*
 * Hands out Retrofit service proxies for the dubbing part. Each getter picks a kind and a base
 * URL, and getRetrofit builds the Retrofit for that pair the first time it is asked for, then
 * reuses it. Every Retrofit gets its own OkHttp client from createClient, with fixed timeouts,
 * Gson conversion and RxJava2 call adapters. The e-bag kind adds the token interceptor.
 */
package com.dralatro.spokentreasure.retrofit;

import android.content.Context;
import android.util.Log;

import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.EbagTokenInterceptor;
import com.dralatro.spokentreasure.configure.Urls;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the dubbing part: getService on the oral/dubbing host (Urls.BASE),
 * getEbagService on any host with the e-bag token renewal, getDictionaryService on any host.
 * One Retrofit per kind and base URL is kept.
 */
public class RetrofitManager {

    private static final String TAG = "RetrofitManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManager sInstance;

    private final Map<String, Retrofit> mRetrofits = new HashMap<>();

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    private RetrofitManager() {
    }

    public <T> T getService(Class<T> service) {
        // The service always uses the fixed Urls.BASE host under the kind "base".
        return getRetrofit("base", Urls.BASE, false).create(service);
    }

    /**
     * Requests of this client renew an expired e-bag token
     * (EbagTokenInterceptor) and retry once.
     */
    public <T> T getEbagService(String baseUrl, Class<T> service, Context context) {
        return getRetrofit("ebag", baseUrl, true).create(service);
    }

    public <T> T getDictionaryService(String baseUrl, Class<T> service) {
        return getRetrofit("dictionary", baseUrl, false).create(service);
    }

    private synchronized Retrofit getRetrofit(String kind, String baseUrl, boolean ebagToken) {
        // The key joins kind and URL, so getService and getDictionaryService on the same URL still
        // get two Retrofits, each with its own client.
        String key = kind + "|" + baseUrl;
        Retrofit retrofit = mRetrofits.get(key);
        if (retrofit == null) {
            // Retrofit requires the base URL's path to end in "/", otherwise build throws
            // IllegalArgumentException, so callers must pass such URLs.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(createClient(ebagToken))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(key, retrofit);
        }
        return retrofit;
    }

    /**
     * Called once per new Retrofit, so clients are not shared between kinds or URLs.
     */
    private OkHttpClient createClient(boolean ebagToken) {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(
                new MyHttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d(TAG, message);
                    }
                });
        // The logging detail comes from the shared Constant setting, not from this class.
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in the order they were added. The token interceptor is
        // outermost, and the logging one, added after it, logs each request the token interceptor
        // passes on.
        if (ebagToken) {
            builder.addInterceptor(new EbagTokenInterceptor());
        }
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }
}
