/*
 * Watches connectivity broadcasts while registered and calls the listener with the NetUtil state
 * only when it differs from the last state seen. register seeds that state before the receiver
 * goes in, so the broadcast that arrives on registration with the current state is dropped.
 * register and unregister are guarded by a flag, so either may be called more than once.
 */
package com.dralatro.aliyunplayerlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dralatro.aliyunplayerlib.utils.NetUtil;

/**
 * Reports network changes (NetUtil.NETWORK_NONE / MOBILE / WIFI) while registered. Only a change of
 * state is reported, not the sticky broadcast that repeats the current one.
 */
public class NetworkReceiverHelper {

    public interface OnNetworkListener {
        void onNetworkChange(int newNetworkState);
    }

    private final Context mContext;
    private OnNetworkListener mListener;
    private int mLastState;
    private boolean mRegistered = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = NetUtil.getNetworkState(context);
            // A broadcast that keeps the same state, e.g. WIFI after WIFI, is dropped; WIFI to
            // MOBILE is stored and reported.
            if (state != mLastState) {
                mLastState = state;
                if (mListener != null) {
                    mListener.onNetworkChange(state);
                }
            }
        }
    };

    public NetworkReceiverHelper(Context context) {
        // The application context is kept, so registration is not tied to the lifetime of an
        // activity passed in.
        mContext = context.getApplicationContext();
    }

    public void setOnNetworkListener(OnNetworkListener listener) {
        mListener = listener;
    }

    public void register() {
        if (!mRegistered) {
            // Read before registering, so the first broadcast, which repeats the current state,
            // matches and is dropped.
            mLastState = NetUtil.getNetworkState(mContext);
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public void unregister() {
        // The flag keeps unregisterReceiver from being called for a receiver that is not
        // registered, which would throw.
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }
}
