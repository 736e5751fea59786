/*
 * Gathers device and app helpers around one Context: foreground detection, density-qualified asset
 * directory lookup, device model checks, app store and package queries, external storage sizes,
 * and turning an implicit service Intent into an explicit one. The Context given to the
 * constructor serves the instance methods, while the static helpers take their own Context or
 * Activity. Foreground state is cached in a field and changes only when updateAppForegroundState
 * is called, so isAppInForeground returns the last result found, or false before any update. Asset
 * lookup chains getAssetsDirForCurrentDpi, getAssetsDirForDpi and assetsExisted, with two
 * fallbacks.
 */
package com.dralatro.hanziwidget.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();
    private Context mContext;

    /**
     * Model-name prefixes; only the Q prefix is tested in this class, by isQSeriesPad.
     */
    public static final String GSeriesPrefix = "Dralatro_G";
    public static final String QSeriesPrefix = "Dralatro_Q";
    public static final String TSeriesPrefix = "Dralatro_T";
    public long appForegroundRealtime;

    public AppConfig(Context context) {
        mContext = context;
        Log.d(TAG, "density" + mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Cached result of the last updateAppForegroundState call; false until the first call.
     */
    private boolean appInForeground;

    public boolean isAppInForeground() {
        return appInForeground;
    }

    /**
     * Refreshes the cached flag and returns the same fresh value, so callers can use either this
     * result or isAppInForeground afterwards.
     */
    public boolean updateAppForegroundState() {
        appInForeground = inForeground();
        return appInForeground;
    }

    /**
     * Finds the running process whose name equals this app's package name and reports true only if
     * its importance is exactly IMPORTANCE_FOREGROUND. A null or empty process list, no matching
     * entry, or a match with any other importance, such as IMPORTANCE_VISIBLE, all give false.
     */
    private boolean inForeground() {
        ActivityManager manager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        if (list != null && list.size() > 0) {
            ActivityManager.RunningAppProcessInfo processInfo;
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator();
            // Advances until a matching process is found; running out of entries returns false
            // straight away.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                processInfo = iterator.next();
            } while(!processInfo.processName.equals(mContext.getPackageName()));
            if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asset directories known to exist. getAssetsDir returns a density-qualified name only if it
     * appears here, and the match is exact, so a name such as one ending in -xhdpi is not listed
     * and falls back.
     */
    private final String EXISTED_ASSERT_DIR[] = new String[]{
            "anim-hdpi",
            "anim-mdpi",
            "chinese",
            "pinyin-hdpi",
            "pinyin-mdpi",
            "simpleword",
            "simpleword-hdpi",
            "simpleword-mdpi",
            "sound"
    };

    /***
     * test if assets dir exist
     * @param dir
     * @return
     */
    private boolean assetsExisted(String dir) {
        return Arrays.asList(EXISTED_ASSERT_DIR).contains(dir);
    }

    /***
     * return a real assets dir based on dpi( e.g., "-hdpi", "-xhdpi", "-")
     * @param dir
     * @param density
     * @return
     */
    private String getAssetsDirForDpi(String dir, int density) {
        // Appends the qualifier for an exact density constant; any other dpi value, such as 420,
        // goes to the default branch and returns the plain dir. Null or empty input gives an empty
        // string.
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        String rs;
        switch (density) {
            case DisplayMetrics.DENSITY_MEDIUM:
                rs = dir + "-mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                rs = dir + "-hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                rs = dir + "-xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                rs = dir + "-xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                rs = dir + "-xxxhdpi";
                break;
            case DisplayMetrics.DENSITY_LOW:
                rs = dir + "-ldpi";
                break;
            default:
                rs = dir + "";
        }
        return rs;
    }

    /***
     * return a real assets dir based on current dpi( e.g., "-hdpi", "-xhdpi", "-")
     * @param dir
     * @return
     */
    private String getAssetsDirForCurrentDpi(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        // densityDpi is a dots-per-inch value such as 240 for hdpi, so it can be compared directly
        // with the DisplayMetrics constants in the switch.
        int dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        return getAssetsDirForDpi(dir, dpi);
    }

    /***
     * get assets dir with respect to current dpi, falling back to mdpi and then to the plain dir
     * @param assetsDir
     * @return
     */
    public String getAssetsDir(String assetsDir) {
        Log.d(TAG, "getAssetsDir input: " + assetsDir);
        // Tries three names in turn. On a 240 dpi screen "pinyin" becomes "pinyin-hdpi", which is
        // listed and returned. On a 320 dpi screen "pinyin-xhdpi" is not listed, so "pinyin-mdpi"
        // is tried and returned. For "chinese" neither qualified name is listed, so "chinese"
        // comes back as given.
        String rs = getAssetsDirForCurrentDpi(assetsDir);
        // Only null or empty input reaches this branch, because a non-empty dir always yields a
        // non-empty name.
        if (TextUtils.isEmpty(rs)) {
            return "";
        }
        if (assetsExisted(rs)) {
            Log.d(TAG, "getAssetsDir output: " + rs);
            return rs;
        }
        rs = getAssetsDirForDpi(assetsDir, DisplayMetrics.DENSITY_MEDIUM);
        if (assetsExisted(rs)) {
            Log.d(TAG, "getAssetsDir output: " + rs);
            return rs;
        }
        Log.d(TAG, "getAssetsDir output: " + assetsDir);
        // The last fallback returns the unqualified input without checking it against the list.
        return assetsDir;
    }

    /**
     * Reads Build.MODEL by reflection on a throwaway Build instance; any failure leaves the
     * placeholder "unkown" string.
     */
    public static String getMachineModule() {
        String rs = "unkown";
        try {
            Field field = Build.class.getField("MODEL");
            rs = (String) field.get(new Build());
        } catch (Exception e) {
        }
        return rs;
    }

    /**
     * True only when the model name starts with QSeriesPrefix; the comparison is case-sensitive.
     */
    public static boolean isQSeriesPad() {
        String module = getMachineModule();
        if (!TextUtils.isEmpty(module) && module.startsWith(QSeriesPrefix)) {
            return true;
        }
        return false;
    }

    public static void openAppStore(Context context, String pkg) {
        Util.openAppStore(context, pkg);
    }

    /**
     * Opens the app details page through a custom market URI scheme in a fresh task, since
     * NEW_TASK with CLEAR_TASK clears any existing task of the handler. If no activity handles the
     * scheme the failure is only logged; if the handler refuses with a SecurityException, a short
     * toast asks the user to open the store manually and install.
     */
    public static void openAppStore2(Activity activity, String pkg) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(Uri.parse("dralatro-market://details?id=" + pkg));
        try {
            activity.startActivity(intent);
        }catch (ActivityNotFoundException anf){
            Log.e(TAG, "ActivityNotFoundException " + anf.getLocalizedMessage());
        }catch (SecurityException se){
            Log.e(TAG, "SecurityException" + se.getLocalizedMessage());
            Toast.makeText(activity, "当前版本商城不支持跳转，请手动打开后安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null context or empty package name give false without any lookup. getPackageInfo throws
     * NameNotFoundException for a package that is not installed; that is logged and also yields
     * false.
     */
    public static boolean isPackageInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(pkg, 0);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package " + pkg + " has not been installed.");
        }
        return false;
    }



    /**
     * 硬件容量信息
     */

    /**
     * 得到总内存
     *
     * @return
     */
    public long getTotalMemory() {

        // Returns 0 when external storage is not mounted; getFreeMemory does the same, so
        // getBusyMemory is then 0 as well.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //先得到文件的存储路径
            File dataDir = Environment.getExternalStorageDirectory();

            //再用framework中的另一个类StatFs
            StatFs sf = new StatFs(dataDir.getAbsolutePath());

            long count = sf.getBlockCountLong();       //总共多少block
            long size = sf.getBlockSizeLong();          //每个block的大小
            // Total bytes is block count times block size, e.g. 1,000,000 blocks of 4096 bytes
            // gives 4,096,000,000, a value that needs long arithmetic.
            return count * size;
        }
        return 0;
    }

    /**
     * 获取可用空间
     *
     * @return
     */
    public long getFreeMemory() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //先得到文件的存储路径
            File dataDir = Environment.getExternalStorageDirectory();          //获取SDCard
            StatFs sf = new StatFs(dataDir.getAbsolutePath());
            // Counts only blocks available to applications, which can be fewer than the
            // filesystem's free blocks.
            long count = sf.getAvailableBlocksLong();     //获取可用的block数量
            long size = sf.getBlockSizeLong();             //每个block的大小
            return count * size;
        }
        return 0;
    }

    /**
     * 获取已用空间
     *
     * @return
     */
    public long getBusyMemory() {
        // Used space is total minus available, with each side read by its own StatFs query.
        return getTotalMemory() - getFreeMemory();
    }

    /**
     * 该方法创建并指定显式 Intent
     * @param context
     * @param implicitIntent
     *            要转换的隐式 Intent
     * @return 一个包含所传递 Intent 的显式版本的  Intent
     *  如果没有找到服务，则为 null
     */
    public static Intent createExplicitFromImplicitIntent(Context context,
                                                          Intent implicitIntent) {
        // 检索符合隐式 Intent 的所有服务
        PackageManager pm = context.getPackageManager();
        // Every installed service whose intent filter matches the Intent is returned here.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // 确保此类 Intent 只发现一个服务
        if (resolveInfo == null || resolveInfo.size() != 1) {
            // Zero matches and more than one match both give null, so an ambiguous Intent is never
            // bound to a guessed service.
            return null;
        }

        // 获取组件详细信息并创建组件名称
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // 创建指定组件名称的显式 Intent
        Intent explicitIntent = new Intent(implicitIntent);
        // The copy keeps the action, data, flags and extras of the implicit Intent and only adds
        // the component.
        explicitIntent.setComponent(component);

        Log.d(TAG, "explicitIntent=" + explicitIntent);
        Log.d(TAG, "explicitIntent's Bundle=" + explicitIntent.getExtras());

        return explicitIntent;
    }

}
