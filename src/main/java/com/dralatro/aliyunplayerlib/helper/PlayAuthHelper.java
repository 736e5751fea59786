package com.dralatro.aliyunplayerlib.helper;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

/**
 * Fetches the play auth of a vid for a VOD domain. The cloud VOD auth service can't be reached
 * from this app (it needs the vendor's account credentials), so every request ends in onFail with
 * ERROR_NO_AUTH_SERVICE, delivered on the main thread like a network answer. One request runs at a
 * time; cancelRequest drops the pending answer.
 */
public class PlayAuthHelper {

    /** The auth could not be had: no auth service is reachable. */
    public static final int ERROR_NO_AUTH_SERVICE = 6001;

    public interface OnResultListener {
        void onSuccess(AliyunPlayAuth aliyunPlayAuth);

        void onFail(int code);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mPending;

    public boolean isGetting() {
        return mPending != null;
    }

    public void getPlayAuth(String vid, String domain, final OnResultListener listener) {
        cancelRequest();
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                listener.onFail(ERROR_NO_AUTH_SERVICE);
            }
        };
        mHandler.post(mPending);
    }

    public void cancelRequest() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }
}
