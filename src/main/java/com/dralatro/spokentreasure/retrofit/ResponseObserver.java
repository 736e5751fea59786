package com.dralatro.spokentreasure.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dralatro.spokentreasure.base.IBaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request. Callers implement onNext; a failure is logged and, when a page was
 * given, told to the user.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private static final String TAG = "ResponseObserver";

    private final IBaseView mView;

    public ResponseObserver() {
        mView = null;
    }

    public ResponseObserver(IBaseView view) {
        mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
        if (mView != null) {
            Context context = mView.getContext();
            if (context != null) {
                Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onComplete() {
    }
}
