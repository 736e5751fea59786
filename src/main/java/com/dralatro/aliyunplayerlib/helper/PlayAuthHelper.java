package com.dralatro.aliyunplayerlib.helper;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the play auth of a vid for a VOD domain from the VOD auth service (AUTH_HOST, GET
 * play_auth ?vid, domain -> {errno, errmsg, data {vid, play_auth}}) and hands it on as an
 * AliyunPlayAuth. A refusal ends in onFail with the service's errno, a failed request in onFail
 * with ERROR_NO_AUTH_SERVICE; both are delivered on the main thread. One request runs at a time;
 * cancelRequest drops the pending answer.
 */
public class PlayAuthHelper {

    /** The auth could not be had: no auth service is reachable. */
    public static final int ERROR_NO_AUTH_SERVICE = 6001;

    private static final String AUTH_HOST = "https://vod.example/";

    public interface OnResultListener {
        void onSuccess(AliyunPlayAuth aliyunPlayAuth);

        void onFail(int code);
    }

    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mPending;

    public boolean isGetting() {
        return mPending != null;
    }

    public void getPlayAuth(String vid, String domain, final OnResultListener listener) {
        cancelRequest();
        HttpUrl url = HttpUrl.get(AUTH_HOST + "play_auth").newBuilder()
                .addQueryParameter("vid", vid)
                .addQueryParameter("domain", domain)
                .build();
        final Call call = sClient.newCall(new Request.Builder().url(url).get().build());
        mPending = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, listener, null, ERROR_NO_AUTH_SERVICE);
            }

            @Override
            public void onResponse(Call c, Response response) {
                AliyunPlayAuth auth = null;
                int code = ERROR_NO_AUTH_SERVICE;
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    code = reply.optInt("errno", ERROR_NO_AUTH_SERVICE);
                    JSONObject data = reply.optJSONObject("data");
                    if (code == 0 && data != null) {
                        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        builder.setVid(data.optString("vid"));
                        builder.setPlayAuth(data.optString("play_auth"));
                        auth = builder.build();
                    }
                } catch (Exception e) {
                    code = ERROR_NO_AUTH_SERVICE;
                } finally {
                    response.close();
                }
                deliver(call, listener, auth, code);
            }
        });
    }

    public void cancelRequest() {
        if (mPending != null) {
            mPending.cancel();
            mPending = null;
        }
    }

    private void deliver(final Call call, final OnResultListener listener, final AliyunPlayAuth auth, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPending != call) {
                    return;
                }
                mPending = null;
                if (auth != null) {
                    listener.onSuccess(auth);
                } else {
                    listener.onFail(code);
                }
            }
        });
    }
}
