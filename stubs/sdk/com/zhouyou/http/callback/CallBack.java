// Stand-in for RxEasyHttp (not the vendor's code), written from the app's calls; it hands on to OkHttp 4.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Results of a request, on the main thread: onStart, then onSuccess and onCompleted, or onError.
 */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
