/*
 * Static facade that forwards each call to a host-supplied HzInterface, for store pages, video
 * playback, the user id, names used by the player and shared preferences, and press animations.
 * hzInterface must be assigned before any method here is called, or the forwarding call throws
 * NullPointerException.
 */
package com.dralatro.HanziManager;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class HzUtil {
	/**
	 * Set by the host; every static method below reads it without a check.
	 */
	public static HzInterface hzInterface;

	/**
	 * The host implements these callbacks; HzUtil's static methods pass their arguments through
	 * unchanged and return the host's result.
	 */
	public interface HzInterface {

		public boolean startRBStoreAppPage(Context context, String pkg);

		public boolean startPlayVideos(Context context, int startIndex, long position, ArrayList<String> path,
				ArrayList<String> title);

		public Context getBaseContext();

		/**
		 * 获取用户id
		 * 
		 * @return
		 */
		public int getUid();

		/**
		 * 获取Sp文件名
		 * 
		 * @return
		 */
		public String getHanziNotFenciRelateSPName();

		/**
		 * 获取播放域名
		 * 
		 * @return
		 */
		public String getPlayerActivityDomainName();

		/**
		 * 获取播放界面的类
		 * 
		 * @return
		 */

		public Class<?> getPlayerActivityClass();

		public AnimatorSet getPressAnimatorSet(View view);

	}

	/**
	 * Returns whatever animation the host builds for the given view.
	 */
	public static AnimatorSet getPressAnimatorSet(View view) {
		return hzInterface.getPressAnimatorSet(view);
	}

	public static boolean startRBStoreAppPage(Context context, String pkg) {
		return hzInterface.startRBStoreAppPage(context, pkg);
	}

	/**
	 * Passes the start index, the start position and the parallel path and title lists straight to
	 * the host.
	 */
	public static <T> boolean startPlayVideos(Context context, int startIndex, long position, ArrayList<String> path,
			ArrayList<String> title) {
		return hzInterface.startPlayVideos(context, startIndex, position, path, title);
	};

	public static Context getBaseContext() {
		return hzInterface.getBaseContext();
	}

	/**
	 * The user id comes from the host, not from any stored state here.
	 */
	public static int getUid() {
		return hzInterface.getUid();
	}

	public static String getHanziNotFenciRelateSPName() {
		return hzInterface.getHanziNotFenciRelateSPName();
	}

	public static String getPlayerActivityDomainName() {
		return hzInterface.getPlayerActivityDomainName();
	}

	public static Class<?> getPlayerActivityClass() {
		return hzInterface.getPlayerActivityClass()
		;
	}
}
