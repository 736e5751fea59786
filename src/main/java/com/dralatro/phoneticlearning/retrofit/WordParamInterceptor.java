package com.dralatro.phoneticlearning.retrofit;

import android.content.Context;

import com.dralatro.general.utils.AuthParamUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device signature (device_id, t, sn) that the word service takes to every request
 * without an sn. No login is needed, so no token is sent.
 */
public class WordParamInterceptor implements Interceptor {

    /**
     * The signature comes from the signed-in state, so the context is not needed.
     */
    public WordParamInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.url().queryParameterNames().contains("sn")) {
            return chain.proceed(request);
        }
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam(false, false);
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("device_id", authParam.device_id)
                .addQueryParameter("t", authParam.t)
                .addQueryParameter("sn", authParam.sn)
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
