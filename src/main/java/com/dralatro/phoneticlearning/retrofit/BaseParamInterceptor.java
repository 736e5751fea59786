/*
 * OkHttp interceptor that appends device and auth query parameters to each outgoing request URL
 * unless the request already identifies itself. The values come from AuthParamUtil at call time,
 * so each request carries the current ones, and the rebuilt request then continues down the chain.
 */
package com.dralatro.phoneticlearning.retrofit;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.utils.AuthParamUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseParamInterceptor implements Interceptor {

    private static final String TAG = "jng_BaseParamInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder;
        Request request = chain.request();
        // Either sn or userAccount marks the request as already identified, and it passes through
        // untouched; this also keeps a request that already has sn from getting a second copy.
        if (!request.url().queryParameterNames().contains("sn")
                && !request.url().queryParameterNames().contains("userAccount")) {

            builder = request.newBuilder();
            AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam();
            // Example: list?keyWord=a becomes list?keyWord=a&device_id=..&t=..&sn=.., keeping the
            // path and existing query; scheme and host are set to their current values.
            HttpUrl.Builder httpBuilder = request.url()
                    .newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host())
                    .addQueryParameter("device_id", authParam.device_id)
                    .addQueryParameter("t", authParam.t)
                    .addQueryParameter("sn", authParam.sn);
            // token is appended only when non-empty, so requests without one carry no token
            // parameter.
            if (TextUtil.isNotEmpty(authParam.token)) {
                httpBuilder.addQueryParameter("token", authParam.token);
            }
            HttpUrl httpUrl = httpBuilder.build();
            builder.url(httpUrl);

            return chain.proceed(builder.build());

        } else {
            return chain.proceed(request);
        }
    }
}
