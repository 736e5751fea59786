package com.dralatro.englishwidget.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.dralatro.HanziManager.HzUtil;

import java.util.ArrayList;

/** Helpers of the word dialogs: the word-split setting, the animation video, network and taps. */
public class ToolUtil {
	private static final String KEY_HANZI_NOT_FENCI = "isHanziNotFenci";
	private static final long FAST_CLICK_MS = 500;
	private static long sLastClickTime;

	/** Whether the character dialog keeps text unsplit; kept in the host's preferences file. */
	public static boolean isHanziNotFenci(Context context) {
		return prefs(context).getBoolean(KEY_HANZI_NOT_FENCI, false);
	}

	/** Stores the setting; commitNow writes it at once, otherwise in the background. */
	public static void setHanziNotFenci(Context context, boolean notFenci, boolean commitNow) {
		SharedPreferences.Editor editor = prefs(context).edit().putBoolean(KEY_HANZI_NOT_FENCI, notFenci);
		if (commitNow) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(HzUtil.getHanziNotFenciRelateSPName(), Context.MODE_PRIVATE);
	}

	/**
	 * Plays the word's animation video (Aliyun vid) in the host's player from position. The host
	 * player takes a list and a start position, so count, startIndex, duration and the two flags
	 * are not passed on.
	 */
	public static boolean startAliVideoActivity(Activity activity, String vid, String title, long position,
												int count, int startIndex, long duration,
												boolean showTitle, boolean autoPlay) {
		ArrayList<String> vids = new ArrayList<>();
		vids.add(vid);
		ArrayList<String> titles = new ArrayList<>();
		titles.add(title);
		return HzUtil.startPlayVideos(activity, 0, position, vids, titles);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when the previous tap was less than 500 ms ago. */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - sLastClickTime < FAST_CLICK_MS;
		sLastClickTime = now;
		return fast;
	}
}
