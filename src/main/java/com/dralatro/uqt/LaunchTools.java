/*
 * Launches the separate collection app and checks whether it is installed and new enough. The
 * launchCollection overloads fill in defaults and pass down to the seven-argument version. That
 * version builds an explicit intent with getNormalCollectionIntent, writes the extras with
 * setIntentValue, then calls startActivity. Version checks read the installed package's info
 * through PackageManager.
 */
package com.dralatro.uqt;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dralatro.uqt.util.AppUtils;

public class LaunchTools {

    /**
     * Extra key that setIntentValue always writes with INTENT_OUT_BACK_CLOSE_TYPE; callers cannot
     * choose another value for it.
     */
    private static final String INTENT_EXTRA_OUTER_TYPE = "outType";

    public static final String COLLECTION_PKG_NAME = "com.dralatro.newcollection";

    public static final String INTENT_EXTRA_TYPE = "type";
    public static final String INTENT_EXTRA_APP_TYPE = "appType";
    public static final String INTENT_EXTRA_GRADE = "gradeType";
    public static final String INTENT_EXTRA_SUBJECT = "subjectType";
    public static final String INTENT_EXTRA_SEMESTER = "semesterType";
    public static final String INTENT_EXTRA_EXTRA_TYPE = "extraType";

    /**
     * Possible values for the outType extra; only INTENT_OUT_BACK_CLOSE_TYPE (1) is ever written
     * here.
     */
    public static final int INTENT_OUT_NORMAL_TYPE = 0;
    public static final int INTENT_OUT_BACK_CLOSE_TYPE = 1;

    public static final String COLLECTION_JAR_VERSION = "1.1.2";

    /**
     * Targets the collection app's main activity by explicit package and class name and adds no
     * flags, so startActivity needs a Context that can start activities this way.
     */
    public static Intent getNormalCollectionIntent() {
        Intent intent = new Intent();
        intent.setClassName(COLLECTION_PKG_NAME, "com.dralatro.newcollection.ui.MainActivity");
        return intent;
    }

    /**
     * Builds the same explicit component intent as getNormalCollectionIntent, also with no flags.
     */
    public static Intent getNoFlagCollectionIntent() {
        Intent intent = new Intent();
        intent.setClassName(COLLECTION_PKG_NAME, "com.dralatro.newcollection.ui.MainActivity");
        return intent;
    }

    /**
     * A null intent is left alone and nothing happens; otherwise six caller-supplied int extras
     * are written, plus outType set to 1.
     */
    public static void setIntentValue(Intent intent, int type,
                                      int appType, int grade,
                                      int subject, int semester,
                                      int extraType) {
        if (intent != null) {
            intent.putExtra(INTENT_EXTRA_TYPE, type);
            intent.putExtra(INTENT_EXTRA_APP_TYPE, appType);
            intent.putExtra(INTENT_EXTRA_GRADE, grade);
            intent.putExtra(INTENT_EXTRA_SUBJECT, subject);
            intent.putExtra(INTENT_EXTRA_SEMESTER, semester);
            intent.putExtra(INTENT_EXTRA_EXTRA_TYPE, extraType);
            intent.putExtra(INTENT_EXTRA_OUTER_TYPE, INTENT_OUT_BACK_CLOSE_TYPE);
        }
    }

    /**
     * Passes 0 for both semesterType and extraType.
     */
    public static boolean launcherCollection(Context context, int type,
                                             int appType, int gradeType,
                                             int subjectType) {
        return launcherCollection(context, type, appType, gradeType, subjectType,
                0, 0);
    }

    /**
     * Passes 0 for semesterType only.
     */
    public static boolean launcherCollection(Context context, int type,
                                             int appType, int gradeType,
                                             int subjectType, int extraType) {
        return launcherCollection(context, type, appType, gradeType, subjectType,
                0, extraType);
    }

    /**
     * Returns false when the context is null or startActivity throws. For example, Android throws
     * ActivityNotFoundException when the target package is not installed. True means only that the
     * start request was accepted.
     */
    public static boolean launcherCollection(Context context, int type,
                                             int appType, int gradeType,
                                             int subjectType, int semesterType,
                                             int extraType) {
        if (context == null) {
            return false;
        }
        Intent intent = getNormalCollectionIntent();
        setIntentValue(intent, type, appType, gradeType, subjectType, semesterType,
                extraType);

        try {
            context.startActivity(intent);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean isInstallCollectionApp(Context context) {
        return AppUtils.checkPackage(context, COLLECTION_PKG_NAME);
    }

    /**
     * 检查是否支持新的统一类型id的平台
     */
    public static boolean isCollectionAppLongTypeId(Context context) {
        // getVersionCode returns 0 when the package cannot be read, so an uninstalled app fails
        // this comparison and yields false.
        return getVersionCode(context, COLLECTION_PKG_NAME) >= 200310001;
    }

    /**
     * Returns null if the package lookup throws, for example when the package is not installed;
     * synchronized on the class.
     */
    private static synchronized String getVersionName(Context context, String name) {
        String str = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            str = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns 0 if the package lookup throws, which callers treat as below any real version
     * threshold.
     */
    private static synchronized int getVersionCode(Context context, String name) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

}
