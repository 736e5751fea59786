// Stand-in for RxEasyHttp (not the vendor's code), written from the app's calls; it hands on to OkHttp 4.
package com.zhouyou.http;

import com.zhouyou.http.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Entry point for requests; all share one OkHttp client. */
public final class EasyHttp {
    private static OkHttpClient sClient;

    private EasyHttp() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }
}
