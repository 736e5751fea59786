/*
 * Process-wide Retrofit holder for the data service, built once on the first getInstance call from
 * Constant.SAVE_DATA_URL, Gson conversion and an OkHttp client. That client runs its interceptors
 * in order: auth query parameters, base_url header rewriting, then SpeakTokenInterceptor. Callers
 * get API proxies from createRequest, and addMultiPart helps build multipart maps.
 */
package com.dralatro.phoneticlearning.retrofit;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;
import com.dralatro.general.retrofit.interceptor.SpeakTokenInterceptor;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyDataRetrofit {

    private static MyDataRetrofit myDataRetrofit;

    private final Retrofit retrofit;

    /**
     * The outer check skips locking once built; the inner check stops two threads that both saw
     * null from building twice. Only the first caller's context reaches the constructor.
     */
    public static MyDataRetrofit getInstance(Context context) {
        if (myDataRetrofit == null) {
            synchronized (MyDataRetrofit.class) {
                if (myDataRetrofit == null) {
                    myDataRetrofit = new MyDataRetrofit(context);
                }
            }
        }
        return myDataRetrofit;
    }


    private MyDataRetrofit(Context context) {
        this.retrofit = new Retrofit.Builder()
                .baseUrl(Constant.SAVE_DATA_URL)
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient(context))
                .build();

    }


    /**
     * Returns a proxy for a Retrofit interface such as MyDataApi, bound to this client and base
     * URL.
     */
    public <T> T createRequest(Class<T> request_interface) {
        return retrofit.create(request_interface);
    }


    private OkHttpClient getOkHttpClient(Context context) {
        MyHttpLoggingInterceptor httpLoggingInterceptor = new MyHttpLoggingInterceptor(new MyHttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.i("OkHttp====Message:" + message);
            }
        });
        httpLoggingInterceptor.setLevel(Constant.HttpLoggingInterceptorLevel);

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Order matters: parameters are added before the host is rewritten, and the rewrite copies
        // the query, so they survive a switch to the auth address.
        okHttpClientBuilder.addInterceptor(new BaseParamInterceptor());
        okHttpClientBuilder.addInterceptor(new BaseUrlInterceptor());
        okHttpClientBuilder.addInterceptor(new SpeakTokenInterceptor());
        return okHttpClientBuilder.build();
    }


    /**
     * Strings become text/plain parts; a file becomes a part whose key carries a filename into
     * Content-Disposition, so key audio with file a.wav gives the map key audio"; filename="a.wav.
     * Other value types add nothing.
     */
    public static void addMultiPart(Map<String, RequestBody> map, String key, Object value) {
        if (value instanceof String) {
            map.put(key, RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), (String) value));
        } else if (value instanceof File) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), (File) value);
            map.put(key + "\"; filename=\"" + ((File) value).getName(), body);
        }
    }
}
