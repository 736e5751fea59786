/*
 * OkHttp interceptor that passes a request through unchanged when sn already appears in its query
 * or form body, or when no user is logged in. Otherwise it appends each non-null signature entry
 * as a query parameter and sends the rebuilt request.
 */
package com.dralatro.homework;

import com.dralatro.user.UserInfoHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the homework signature ({@link HomeworkRetrofit#getMD5Signature()}: sn, device_id, t,
 * token) to the query of every homework request that does not carry its own sn.
 */
public class HomeworkParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An sn already in the query means the request is signed, so no second set is added.
        if (request.url().queryParameterNames().contains("sn")) {
            return chain.proceed(request);
        }
        // Only a FormBody is scanned; other bodies, such as multipart, are not checked for sn.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int index = 0; index < body.size(); index++) {
                if (body.name(index).equals("sn")) {
                    return chain.proceed(request);
                }
            }
        }
        if (!UserInfoHelper.getInstance().isUserLogin()) {
            return chain.proceed(request);
        }

        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, Object> entry : HomeworkRetrofit.getMD5Signature().entrySet()) {
            // Null values are skipped; otherwise String.valueOf would send the text "null".
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Only the URL changes; newBuilder carries over the method, headers and body.
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }
}
