/*
 * Starts a service in another app's package by explicit component name, passing a package name, a
 * version number and a storage path as intent extras under the three key constants below.
 */
package com.dralatro.syncalligraphy.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class StartHelper {

	public static final String KEY_PACKAGE_NAME = "key_package_name";
	public static final String KEY_DOWNLOAD_FULLPATH = "key_download_fullpath";
	public static final String KEY_VERSION = "key_version";
	
	public static void check(Context context, String packageName, int version, String storeFullPath) {
		Intent intent = new Intent();
		// The target is fixed by package and class name, so the extras are delivered only to that
		// service.
		intent.setComponent(new ComponentName("com.dralatro.datatool", "com.dralatro.datatool.service.DownloadService"));
		intent.putExtra(KEY_PACKAGE_NAME, packageName);
		intent.putExtra(KEY_VERSION, version);
		intent.putExtra(KEY_DOWNLOAD_FULLPATH, storeFullPath);
		context.startService(intent);
	}

}
