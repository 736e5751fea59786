/*
 * Process-wide Retrofit holder for the word lookup service used by PwordApi, built once on the
 * first getInstance call with a fixed base URL and Gson conversion. Its OkHttp client runs
 * WordParamInterceptor, given the context, then BaseUrlInterceptor; it does not add
 * BaseParamInterceptor or SpeakTokenInterceptor.
 */
package com.dralatro.phoneticlearning.retrofit;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.retrofit.ObservableCallAdapterFactory;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.retrofit.MyHttpLoggingInterceptor;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordRetrofit {
    private static WordRetrofit wordRetrofit;

    private final Retrofit retrofit;

    /**
     * Double-checked creation: only the first caller's context is passed on to
     * WordParamInterceptor, and later contexts are ignored.
     */
    public static WordRetrofit getInstance(Context context) {
        if (wordRetrofit == null) {
            synchronized (WordRetrofit.class) {
                if (wordRetrofit == null) {
                    wordRetrofit = new WordRetrofit(context);
                }
            }
        }
        return wordRetrofit;
    }


    private WordRetrofit(Context context) {
        this.retrofit = new Retrofit.Builder()
                .baseUrl("https://api-words.example/")
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient(context))
                .build();

    }


    /**
     * Proxy factory for interfaces like PwordApi, whose relative paths such as qj/words resolve
     * against the fixed base URL.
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
        // WordParamInterceptor runs before BaseUrlInterceptor, so whatever it adds is already on
        // the request when a base_url header redirects it.
        WordParamInterceptor wordParamInterceptor = new WordParamInterceptor(context);
        okHttpClientBuilder.addInterceptor(wordParamInterceptor);
        okHttpClientBuilder.addInterceptor(new BaseUrlInterceptor());
        return okHttpClientBuilder.build();
    }


    /**
     * Same helper as in MyDataRetrofit: strings become text/plain parts, a file's name is appended
     * to its key in the Content-Disposition filename form, and any other value type adds nothing
     * to the map.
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
