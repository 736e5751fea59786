package com.dralatro.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP for the word views: the shared OkHttp client, and the look-up of a word's animation
 * videos, whose JSON answer holds a "vid" array of {"vid": ...} entries.
 */
public class JsonHelp_movie {

    /** The word animation service. */
    private static final String WORD_VIDEO_HOST = "https://word-video.example/";

    /** onError codes besides HTTP status codes. */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    public interface IJsonCallBack {
        /** The answer as a fastjson JSONObject. Called on a network thread. */
        void onResponse(Object response);

        /** An HTTP status code, ERROR_NETWORK or ERROR_PARSE. Called on a network thread. */
        void onError(int err);
    }

    private static volatile JsonHelp_movie instance;

    private final OkHttpClient client;

    private JsonHelp_movie() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static JsonHelp_movie getInstance(Context context) {
        if (instance == null) {
            synchronized (JsonHelp_movie.class) {
                if (instance == null) {
                    instance = new JsonHelp_movie();
                }
            }
        }
        return instance;
    }

    /**
     * The shared client, or, given an interceptor, a client that shares its pools and also runs
     * that interceptor.
     */
    public OkHttpClient getOkHttpClient(Interceptor interceptor) {
        if (interceptor == null) {
            return client;
        }
        return client.newBuilder().addInterceptor(interceptor).build();
    }

    /**
     * Asks for the animation videos of word. signParams is the signature query ("&sn=..&..")
     * appended to the URL. The returned call can be cancelled.
     */
    public Call getWord(Context context, String word, String signParams, final IJsonCallBack callBack) {
        String encoded;
        try {
            encoded = URLEncoder.encode(word, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = word;
        }
        String url = WORD_VIDEO_HOST + "v1/word/video?word=" + encoded + (signParams == null ? "" : signParams);
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    callBack.onError(ERROR_NETWORK);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callBack.onError(r.code());
                        return;
                    }
                    JSONObject json;
                    try {
                        json = JSON.parseObject(r.body().string());
                    } catch (RuntimeException e) {
                        callBack.onError(ERROR_PARSE);
                        return;
                    }
                    callBack.onResponse(json);
                }
            }
        });
        return call;
    }
}
