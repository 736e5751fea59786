/*
 * Builds and hands out Retrofit instances that share one OkHttp setup: timeouts, a connection
 * pool, and an interceptor chain that includes BaseParamInterceptor and logging. Two lazily
 * created singletons point at Constant.SAVE_DATA_URL and differ only in the homework flag passed
 * to BaseParamInterceptor. The get and createRequest(url, ...) variants build a fresh non-homework
 * Retrofit for any other base URL on each call. uploadFile sends a single file as multipart
 * through RequestPaper on the default singleton.
 */
package com.dralatro.general.retrofit.EnglishListening;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.baselibrary.retrofit.interceptor.DecryptionInterceptor;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.backdata.BackData;
import com.dralatro.general.retrofit.backdata.FileUrl;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * @function 授权和请求
 */
public class MyRetrofit {
    private static final String TAG = "MyRetrofit";

    private static MyRetrofit myRetrofit;

    /**
     * Kept apart from myRetrofit so that homework calls get the eBag auth parameters chosen by
     * BaseParamInterceptor.
     */
    private static MyRetrofit homeworkRetrofit;

    private final Retrofit retrofit;

    /**
     * The outer null test avoids taking the lock after the first call; the inner one stops two
     * threads that both saw null from building two instances.
     */
    public static MyRetrofit getInstance() {
        if (myRetrofit == null) {
            synchronized (MyRetrofit.class) {
                if (myRetrofit == null) {
                    myRetrofit = new MyRetrofit(false);
                }
            }
        }
        return myRetrofit;
    }

    /**
     * Shares the MyRetrofit.class lock with getInstance, so creating either singleton blocks the
     * other.
     */
    public static MyRetrofit getHomeworkInstance() {
        if (homeworkRetrofit == null) {
            synchronized (MyRetrofit.class) {
                if (homeworkRetrofit == null) {
                    homeworkRetrofit = new MyRetrofit(true);
                }
            }
        }
        return homeworkRetrofit;
    }

    /**
     * Builds a new Retrofit and OkHttpClient, with its own connection pool, on every call; nothing
     * is cached.
     */
    public static Retrofit get(String url) {
        return new Retrofit.Builder().baseUrl(url)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient(false))
                .build();
    }

    private MyRetrofit(boolean isHomeWork) {
        retrofit = new Retrofit.Builder().baseUrl(Constant.SAVE_DATA_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient(isHomeWork))
                .build();
    }

    /**
     * Returns a Retrofit proxy for the given interface, bound to this instance's base URL and
     * client.
     */
    public <T> T createRequest(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createRequest(String url, Class<T> service) {
        return new Retrofit.Builder().baseUrl(url)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient(false))
                .build().create(service);
    }

    private static OkHttpClient getOkHttpClient(boolean isHomeWork) {
        MyHttpLoggingInterceptor
            loggingInterceptor = new MyHttpLoggingInterceptor(message -> {
            Logger.i("OkHttp====Message:111  " + message);
        });
        // The log level comes from Constant, so how much of each request and response reaches
        // Logger is set there.
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        // Request interceptors run in the order added, so the logger sees the URL after
        // BaseParamInterceptor has appended auth parameters; responses pass back through them in
        // reverse. The pool keeps up to 32 idle connections for 5 minutes.
        return new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES))
                .addInterceptor(new SpeakTokenInterceptor())
                .addInterceptor(new DecryptionInterceptor())
                .addInterceptor(new BaseParamInterceptor(isHomeWork))
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();
    }

    public void uploadFile(String path, Subscriber<BackData<FileUrl>> subscriber) {
        uploadFile(new File(path), subscriber);
    }

    /**
     * A null or missing file returns early without calling the subscriber, so it receives neither
     * onNext nor onError.
     */
    public void uploadFile(File file, Subscriber<BackData<FileUrl>> subscriber) {
        if (file == null || !file.exists()) {
            Logger.i("uploadFile: file no exist");
            return;
        }
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), requestBody)
                .setType(MultipartBody.FORM)
                .build();

        // Sends through the default singleton, so the non-homework auth parameters apply whichever
        // instance this is called on. Both subscribeOn and observeOn use io, so subscriber
        // callbacks run off the main thread.
        MyRetrofit.getInstance()
                .createRequest(RequestPaper.class)
                .upLoadFile(multipartBody.parts())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(subscriber);
    }

}
