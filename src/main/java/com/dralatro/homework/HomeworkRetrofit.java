/*
 * Builds the HTTP stack for homework requests. One shared Retrofit bound to Constant.HOMEWORK_HOST
 * is created lazily by getInstance and turns service interfaces such as RequestHomeworkApi into
 * callable proxies. Each Retrofit uses an OkHttpClient from getOkHttpClient, whose interceptors
 * attach the token and homework parameters and then log the call. The static helpers stand apart:
 * addMultiPart fills a multipart part map with text or file bodies, and getMD5Signature builds the
 * signed sn, device_id, t and token parameters from the current user and device.
 */
package com.dralatro.homework;

import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.Converter.CustomGsonConverterFactory;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.EbagTokenInterceptor;
import com.dralatro.user.UserInfoHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 *  retrofit单例类
 */

public class HomeworkRetrofit {

    private static final String TAG = HomeworkRetrofit.class.getName();

    /**
     * Created on the first getInstance call and reused for every later call in the process.
     */
    private static HomeworkRetrofit myRetrofit = null;
    /**
     * Fixed to the host read at construction; createRequest(String, Class) is the way to reach any
     * other host.
     */
    private Retrofit retrofit;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static HomeworkRetrofit getInstance() {
        if (myRetrofit == null) {
            synchronized (HomeworkRetrofit.class) {
                if (myRetrofit == null) {
                    myRetrofit = new HomeworkRetrofit();
                }
            }
        }
        return myRetrofit;
    }

    private HomeworkRetrofit() {
        Log.d(TAG, "HomeworkRetrofit: HOMEWORK_HOST=" + Constant.HOMEWORK_HOST);
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.HOMEWORK_HOST)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
    }

    public <T> T createRequest(Class<T> request_interface) {
        return this.retrofit.create(request_interface);
    }

    /**
     * Builds a fresh Retrofit on every call, and with it a new OkHttpClient and connection pool,
     * using the same adapter, converter and interceptors as the shared instance.
     */
    public <T> T createRequest(String host, Class<T> request_interface) {
        return new Retrofit.Builder()
                .baseUrl(host)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(getOkHttpClient())
                .build().create(request_interface);
    }

    private OkHttpClient getOkHttpClient() {
        MyHttpLoggingInterceptor loggingInterceptor = new MyHttpLoggingInterceptor(
                new MyHttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Logger.i("OkHttp====Message:111" + message);
                    }
                });
        loggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each of connect, read and write may take up to 60 seconds before the call fails.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // Keeps up to 32 idle connections, each closed after 5 idle minutes.
        builder.connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));
        // OkHttp runs application interceptors in the order they are added, so the token is
        // applied first, then the homework parameters, and the logger sees the request with both
        // in place.
        builder.addInterceptor(new EbagTokenInterceptor())
                .addInterceptor(new HomeworkParamInterceptor())
                .addInterceptor(loggingInterceptor);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * 添加multipart表单参数，支持文本和文件
     * @param paramsMap 参数表
     * @param key 参数名
     * @param value 参数值，String或File
     */
    public static void addMultiPart(Map<String, RequestBody> paramsMap, String key, Object value) {
        // Text becomes a plain-text part under its own key; null or any other type is skipped and
        // nothing is added.
        if (value instanceof String) {
            RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) value);
            paramsMap.put(key, body);
        } else if (value instanceof File) {
            MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data;charset=UTF-8");
            RequestBody body = RequestBody.create(MEDIA_TYPE, (File) value);
            // Retrofit quotes a part-map key into the Content-Disposition name, so this suffix
            // closes the quote and adds a filename: key audio with file a.mp3 becomes audio\";
            // filename=\"a.mp3.
            paramsMap.put(key + "\"; filename=\"" + ((File) value).getName(), body);
        }
    }

    public static Map<String, Object> getMD5Signature() {

        // Seconds since the epoch; the same value goes into the hash and into the t parameter, so
        // a receiver can recompute sn.
        long timeStamp = System.currentTimeMillis() / 1000;

        String isPhoneNumberLogin = "2";
        // The flag is 1 when a user is logged in with login mode 0 or 2, and 2 otherwise; it
        // becomes the first segment of clientInfo.
        if (UserInfoHelper.getInstance().isUserLogin()
                && (UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 0
                || UserInfoHelper.getInstance().getUserInfo().getLoginMode() == 2)) {
            isPhoneNumberLogin = "1";
        }

        String token = UserInfoHelper.getInstance().getUserInfo().getSessionId();
        // A slash-separated string of the login flag, device model, package name, version code and
        // user id, sent as device_id and also hashed.
        String clientInfo = String.format("%s/android/%s/%s/%s/%s",
                isPhoneNumberLogin,
                Build.MODEL,
                BaseApplication.getInstance().getPackageName(),
                BaseApplication.getInstance().getVersioncode(),
                UserInfoHelper.getInstance().getUserInfo().getUserId());

        Map<String, Object> params = new HashMap<>();
        // sn is the MD5 of clientInfo, then a fixed key string, then the timestamp, joined in that
        // order; changing the order or any part changes the hash.
        String md5Sign = MD5Utils.getMD5(clientInfo + "YOUR_HOMEWORK_SIGN_KEY" + timeStamp);
        params.put("sn", md5Sign);
        params.put("device_id", clientInfo);
        params.put("t", timeStamp);
        params.put("token", token);

        return params;
    }
}
