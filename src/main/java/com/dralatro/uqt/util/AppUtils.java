package com.dralatro.uqt.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package checks of the upload tools. */
public class AppUtils {

	/** True when the app with this package name is installed. */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || packageName.isEmpty()) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
