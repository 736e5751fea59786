/*
 * Ignores the Intent's contents. Each broadcast received re-reads connectivity via
 * NetworkUtils.isNetworkConnected and posts the result to the default EventBus.
 */
package com.dralatro.aiconversation.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralatro.aiconversation.eventbus.NetworkStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播：把当前是否联网作为 NetworkStateChangeEvent 发出。
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new NetworkStateChangeEvent(NetworkUtils.isNetworkConnected(context)));
    }
}
