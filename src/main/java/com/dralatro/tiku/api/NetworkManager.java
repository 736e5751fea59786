package com.dralatro.tiku.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state for the question-bank API. */
public class NetworkManager {

	public static boolean isNetworkConnected(Context context) {
		// Without a ConnectivityManager the check reports no connection rather than failing.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null and therefore false; a network that exists but is still
		// connecting also gives false.
		return info != null && info.isConnected();
	}
}
