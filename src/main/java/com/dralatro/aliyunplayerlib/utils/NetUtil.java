/*
 * Classifies the active network into the three NETWORK_* values. hasNet and isMobileNet each query
 * the system again rather than keeping a result.
 */
package com.dralatro.aliyunplayerlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /** No network. */
    public static final int NETWORK_NONE = 0;
    /** Mobile data. */
    public static final int NETWORK_MOBILE = 1;
    /** Wifi, ethernet or any other non-mobile link. */
    public static final int NETWORK_WIFI = 2;

    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service there is nothing to ask, so no network is reported.
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_WIFI;
    }

    public static boolean hasNet(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    public static boolean isMobileNet(Context context) {
        return getNetworkState(context) == NETWORK_MOBILE;
    }
}
