/*
 * Adds device authorisation parameters to outgoing requests as an OkHttp interceptor that
 * MyRetrofit installs on every client it builds. A request passes through untouched if it already
 * carries an sn or userAccount query parameter, or if it is a POST form body with an sn field.
 * Otherwise the interceptor fetches an AuthParamUtil.AuthParam and rebuilds the URL with
 * device_id, t, sn and an optional token. It picks the eBag variant of the parameters only for
 * homework clients of one flavor.
 */
package com.dralatro.general.retrofit.EnglishListening;

import android.util.Log;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.utils.AuthParamUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseParamInterceptor implements Interceptor {
    private static final String TAG = "BaseParamInterceptor";

    /**
     * Fixed at construction; true only for the client built by MyRetrofit.getHomeworkInstance().
     */
    private final boolean isHomeWork;

    public BaseParamInterceptor() {
        this.isHomeWork = false;
    }

    BaseParamInterceptor(boolean isHomeWork) {
        this.isHomeWork = isHomeWork;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取未封装的初始请求
        Request request = chain.request();
        // The check for an existing sn stops calls such as RequestUser.cryptoLoginPad, which pass
        // sn themselves, from getting a second copy.
        if (request.url().queryParameterNames().contains("sn")
                || request.url().queryParameterNames().contains("userAccount")) {
            return chain.proceed(request);
        }

        // Form-encoded calls like RequestUser.bindPhone send sn as a field rather than a query, so
        // the body is scanned by field name; other body types, such as multipart uploads, skip
        // this scan.
        if (request.method().equals("POST") && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int index = 0; index < body.size(); index++) {
                if (body.name(index).equals("sn")) {
                    return chain.proceed(request);
                }
            }
        }

        // 新的 RequestBuilder 封装请求
        Request.Builder builder = request.newBuilder();

        // 获取授权参数, 直接添加到 RequestBuilder

        AuthParamUtil.AuthParam authParam;
        // Both conditions must hold for the eBag parameters; any other flavor, or the non-homework
        // client, takes the general AuthParamUtil.getAuthParam().
        if ("dralatro".equals(FlavorParams.KFlavor.NAME) && isHomeWork) {
            authParam = AuthParamUtil.getEBagAuthParam(true);
        } else {
            authParam = AuthParamUtil.getAuthParam();
        }

        // With no auth data the original request still goes out unchanged instead of failing.
        if (authParam == null) {
            Log.d(TAG, "intercept: authParam is null");
            return chain.proceed(request);
        }
        // addQueryParameter appends and keeps existing parameters, so paperInfo/id?paper_id=5
        // becomes paperInfo/id?paper_id=5&device_id=..&t=..&sn=..
        HttpUrl.Builder httpBuilder = request.url().newBuilder().scheme(request.url().scheme())
                .host(request.url().host()).addQueryParameter("device_id", authParam.device_id)
                .addQueryParameter("t", authParam.t)
                .addQueryParameter("sn", authParam.sn);

        // The token is added only when non-empty, so an empty token leaves just the three
        // parameters above.
        if (TextUtil.isNotEmpty(authParam.token)) {
            httpBuilder.addQueryParameter("token", authParam.token);
        }

        // 构建新的请求
        builder.url(httpBuilder.build());
        // 发送封装后的请求
        Response response = chain.proceed(builder.build());

        return response;
    }
}
