/*
 * Reports the device's current connection type from ConnectivityManager and passes connectivity
 * broadcasts on to registered listeners. getNetworkConnectionType is the one source for this:
 * isNetworkAvailable and isMobileNet call it, and so does the broadcast receiver on each
 * connectivity change. Shared state lives in static fields: the listener list, and the isRegister
 * flag that makes repeated registerReceiver and unregisterReceiver calls harmless. Listeners hear
 * nothing until registerReceiver has run. getNetworkExceptionTip is separate and maps a request
 * failure to a user-facing Chinese message.
 */
package com.dralatro.general.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.dralatro.general.BaseApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class NetWorkUtil {

    /**
     * Listeners are notified in the order they were added. add does no duplicate check, so a
     * listener added twice is called twice per change. The list has no locking.
     */
    private static final ArrayList<OnNetWorkStateChangeListener> listeners = new ArrayList<>();

    public static boolean isNetworkAvailable() {
        // True for any code from 1 to 4, that is, whenever one of the four inspected network types
        // is connected or connecting.
        return getNetworkConnectionType() != 0;
    }

    public static boolean isMobileNet() {
        // Code 1 is returned only when the wifi state is neither connected nor connecting, so a
        // device with both mobile and wifi up gets false here.
        return getNetworkConnectionType() == 1;
    }

    /**
     * Returns 0 for none, or in priority order: 2 for the wifi local, 1 for mobile, 3 for the
     * wimax local and 4 for ethernet. For example, wifi CONNECTED with mobile CONNECTED yields 2.
     * CONNECTING counts the same as CONNECTED.
     */
    public static int getNetworkConnectionType() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // States are read for network types 0, 1, 7 and 9. A type the device lacks gives null
            // info and is treated as DISCONNECTED.
            NetworkInfo.State mobile = connectivity.getNetworkInfo(0) != null ? connectivity.getNetworkInfo(0).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State wifi = connectivity.getNetworkInfo(1) != null ? connectivity.getNetworkInfo(1).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State wimax = connectivity.getNetworkInfo(7) != null ? connectivity.getNetworkInfo(7).getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State ethernet = connectivity.getNetworkInfo(9) != null ? connectivity.getNetworkInfo(9).getState() : NetworkInfo.State.DISCONNECTED;
            if (wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING) {
                if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING) {
                    if (wimax != NetworkInfo.State.CONNECTED && wimax != NetworkInfo.State.CONNECTING) {
                        if (ethernet != NetworkInfo.State.CONNECTED && ethernet != NetworkInfo.State.CONNECTING) {
                            return 0;
                        } else {
                            return 4;
                        }
                    } else {
                        return 3;
                    }
                } else {
                    return 1;
                }
            } else {
                return 2;
            }
        } else {
            // A missing ConnectivityManager is reported as no network.
            return 0;
        }
    }

    /**
     * This field is public and mutable. Changing it from outside lets registerReceiver register a
     * second time, or lets unregisterReceiver skip the unregister.
     */
    public static boolean isRegister;

    private static final BroadcastReceiver mNetChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Availability is recomputed from the current state instead of being read from the
            // intent, so every listener gets the same boolean for one broadcast.
            boolean isNetworkAvailable = isNetworkAvailable();
            Logger.i("NetChangedReceiver isNetworkAvailable: " + isNetworkAvailable);
            // A listener that adds or removes listeners inside onChange makes this for-each loop
            // throw ConcurrentModificationException.
            for (OnNetWorkStateChangeListener listener : listeners) {
                listener.onChange(isNetworkAvailable);
            }
        }
    };

    public static void registerReceiver() {
        if (!isRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the application, so it stays active until
            // unregisterReceiver, independent of any activity.
            BaseApplication.getInstance().registerReceiver(mNetChangedReceiver, filter);
            isRegister = true;
        }
    }

    /**
     * 获取网络请求异常时的异常描述文字提示
     *
     * @param t 异常
     * @return 异常描述文字提示
     */
    public static String getNetworkExceptionTip(Throwable t) {
        String error;
        // Only the throwable itself is tested, not its cause, so a wrapped timeout falls through
        // to the generic request-error message.
        if (t instanceof SocketTimeoutException || t instanceof ConnectTimeoutException) {
            error = "连接超时";
        } else if (t instanceof ConnectException) {
            error = "链接失败";
        } else if (t instanceof SSLHandshakeException) {
            error = "证书错误";
        } else if (t instanceof UnknownServiceException) {
            error = "未知域名";
        } else if (t instanceof JSONException) {
            error = "解析json错误";
        } else if (t instanceof NullPointerException) {
            error = "空指针";
        } else {
            error = "请求异常";
        }
        return error;
    }

    public static void unregisterReceiver() {
        if (!isRegister) {
            return;
        }

        try {
            // The flag is cleared before unregistering, so a later registerReceiver registers
            // afresh even if this call throws.
            isRegister = false;
            BaseApplication.getInstance().unregisterReceiver(mNetChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络切换观察者
     */
    public interface OnNetWorkStateChangeListener {

        void onChange(boolean isAvailable);

    }

    public static void addOnNewWorkStateChangeListener(OnNetWorkStateChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeOnNewWorkStateChangeListener(OnNetWorkStateChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null is answered with false without touching the list.
     */
    public static boolean isOnNewWorkStateChangeListenerAdd(OnNetWorkStateChangeListener listener) {
        if (listener == null) {
            return false;
        }
        return listeners.contains(listener);
    }

    /**
     * The receiver stays registered, so broadcasts still arrive but reach no one.
     */
    public static void removeAllOnNewWorkStateChangeListener() {
        listeners.clear();
    }
}
