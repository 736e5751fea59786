/*
 * Passes each response through unchanged. For responses with status 200 and a JSON body, it peeks
 * at the body and posts a TokenInvalidEvent to the default EventBus when the errno is a token
 * error. One event is posted for every matching response, and parse failures are only logged.
 */
package com.dralatro.general.retrofit.interceptor;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.retrofit.TokenInvalidEvent;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查听说服务的应答：errno 为 8002~8005（token 无效、过期或账号在别处登录）时发出
 * {@link TokenInvalidEvent}，由 SettingsApp 退出登录。应答本身原样交回调用方。
 */
public class SpeakTokenInterceptor implements Interceptor {

    public static final String TAG = SpeakTokenInterceptor.class.getName();

    public static final int TOKEN_INVALID_FIRST = 8002;
    public static final int TOKEN_INVALID_LAST = 8005;

    /** Only JSON bodies up to this size are inspected. */
    private static final long MAX_PEEK = 1024 * 1024;

    /**
     * The range is inclusive: 8002 and 8005 match, but 8006 does not.
     */
    public static boolean isTokenInvalid(int errno) {
        return errno >= TOKEN_INVALID_FIRST && errno <= TOKEN_INVALID_LAST;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (response.code() != 200 || body == null || body.contentType() == null
                || !body.contentType().subtype().toLowerCase().contains("json")) {
            return response;
        }
        // peekBody copies at most MAX_PEEK bytes and leaves the body for the converter. A longer
        // body is cut off, usually fails to parse, and is only logged.
        String bodyString = response.peekBody(MAX_PEEK).string();
        // Skips blank bodies and JSON arrays, which cannot carry an errno field.
        if (TextUtil.isEmpty(bodyString) || !bodyString.trim().startsWith("{")) {
            return response;
        }
        try {
            JSONObject jsonObject = new JSONObject(bodyString);
            if (jsonObject.has("errno") && isTokenInvalid(jsonObject.optInt("errno"))) {
                Logger.i("intercept: token invalid, errno=" + jsonObject.optInt("errno")
                        + " url=" + request.url().encodedPath());
                EventBus.getDefault().post(new TokenInvalidEvent(TAG));
            }
        } catch (JSONException e) {
            Logger.e(e, TAG);
        }
        return response;
    }
}
