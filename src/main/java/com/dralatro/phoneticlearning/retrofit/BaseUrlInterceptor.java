/*
 * OkHttp interceptor that lets a request pick another host through a base_url header. The header
 * is stripped before sending, and the value one swaps in the scheme, host and port of
 * ADDRESS_AUTHORKEY while keeping path and query.
 */
package com.dralatro.phoneticlearning.retrofit;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {

    public final String ADDRESS_AUTHORKEY = "https://auth-cdn.example/";


    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Only the first base_url value is read; requests without the header are forwarded as they
        // are.
        List<String> headerValues = request.headers("base_url");
        if (headerValues != null && headerValues.size() > 0) {

            // Removed so the routing hint never reaches the server.
            builder.removeHeader("base_url");
            String headerValue = headerValues.get(0);
            HttpUrl newBaseUrl = null;
            HttpUrl oldHttpUrl = request.url();
            if ("one".equals(headerValue)) {
                //替换为鉴权地址的scheme、host和port
                HttpUrl parse = HttpUrl.parse(ADDRESS_AUTHORKEY);
                // Path and query are kept, so a request for /api/x?sn=1 still asks for /api/x?sn=1
                // and parameters added earlier in the chain survive.
                newBaseUrl = oldHttpUrl.newBuilder()
                        .scheme(parse.scheme())
                        .host(parse.host())
                        .port(parse.port()).build();
            }
            return chain.proceed(builder.url(newBaseUrl).build());
        } else {
            return chain.proceed(builder.build());
        }
    }


}
