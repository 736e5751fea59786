// Stand-in for RxEasyHttp (not the vendor's code), written from the app's calls; it hands on to OkHttp 4.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** An HTTP GET whose answer body is delivered as a String. */
public class GetRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
    }

    /** Sends the request; disposing the result cancels it and stops the callbacks. */
    public Disposable execute(CallBack<String> callBack) {
        callBack.onStart();
        Request request;
        try {
            // The URL is used as given, with no base URL to resolve it against. A relative path
            // therefore fails here and reaches onError with REQUEST_ERROR, whereas RxEasyHttp
            // joins it to the base URL set with setBaseUrl.
            request = new Request.Builder().url(mUrl).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            Disposable done = Disposables.disposed();
            MAIN.post(() -> callBack.onError(new ApiException(e, ApiException.REQUEST_ERROR, "请求地址错误")));
            return done;
        }
        Call call = EasyHttp.getOkHttpClient().newCall(request);
        Disposable disposable = Disposables.fromAction(call::cancel);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (disposable.isDisposed()) {
                    return;
                }
                ApiException error = e instanceof SocketTimeoutException || e instanceof InterruptedIOException
                        ? new ApiException(e, ApiException.TIMEOUT_ERROR, "连接超时")
                        : new ApiException(e, ApiException.NETWORK_ERROR, "网络连接失败");
                deliverError(disposable, callBack, error);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                int code = response.code();
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    deliverError(disposable, callBack, new ApiException(e, ApiException.REQUEST_ERROR, "读取数据失败"));
                    return;
                }
                if (!response.isSuccessful()) {
                    deliverError(disposable, callBack,
                            new ApiException(null, code, "服务器错误 " + code + " " + response.message()));
                    return;
                }
                MAIN.post(() -> {
                    if (!disposable.isDisposed()) {
                        callBack.onSuccess(body);
                        callBack.onCompleted();
                    }
                });
            }
        });
        return disposable;
    }

    private static void deliverError(Disposable disposable, CallBack<String> callBack, ApiException error) {
        MAIN.post(() -> {
            if (!disposable.isDisposed()) {
                callBack.onError(error);
            }
        });
    }
}
