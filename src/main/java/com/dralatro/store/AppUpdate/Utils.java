/*
 * Static helpers for an app-update flow: they read installed version codes, check connectivity,
 * MD5-hash downloaded files, launch the package installer for an APK, measure free storage, derive
 * a download file name from a URL, return to the home screen and build a firmware string from a
 * system property and the build display id. The methods share no state beyond the log tag and the
 * URL-encoded device model, which is computed once at class load. Each method can be called on its
 * own. Most failures come back as sentinel results such as -1, false or "md5bad" rather than as
 * exceptions.
 */
package com.dralatro.store.AppUpdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class Utils {

    /**
     * Device model, URL-encoded once at class load so it can go straight into a query string. It
     * would stay null only if encoding failed, and that cannot happen for UTF-8 because every Java
     * platform must support it.
     */
    public static String model;
    static {
        try {
            model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "Utils";

    /**
     * Returns this app's versionCode, or -1 if the package manager cannot find the package or
     * returns no info.
     */
    public static int getAPKVersion(Context ctx) {
        int version = -1;
        PackageManager pm = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        ;
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * Same lookup for any package name; -1 means the package is not installed or no info came
     * back.
     */
    public static int getAPKVersion(Context ctx, String packageName) {
        int version = -1;
        PackageManager pm = ctx.getPackageManager();

        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * True only when a connectivity service exists and reports an active network that is
     * available. A missing service or no active network yields false.
     */
    public static boolean getNetWorkStatus(Context ctx) {
        boolean netstatus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager != null) {
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            netstatus = (info != null && info.isAvailable());
        }
        return netstatus;
    }


    /**
     * Streams the file at path through MD5 in 8 KB chunks and returns the 32-char lowercase hex
     * digest. Any error, such as a missing file, yields "md5bad", which can never equal a real
     * digest.
     */
    public static String MD5Hex(String path) {
        byte[] b = new byte[8192];
        int len = 0;
        try {
            FileInputStream fis = new FileInputStream(path);
            BufferedInputStream bis = new BufferedInputStream(fis);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((len = bis.read(b)) != -1) {
                md5.update(b, 0, len);
            }
            bis.close();

            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff undoes sign extension, and OR-ing 0x100 forces three hex
                // digits so substring(1,3) keeps two with any leading zero. Byte -1 gives 0x1ff,
                // "1ff", "ff"; byte 5 gives "105", "05".
                int val = ((int) md5Bytes[i]) & 0xff;
                hexValue.append(Integer.toHexString(val | 0x100).substring(1, 3));
            }
            return hexValue.toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return "md5bad";
        }
    }

    /**
     * Identical to the path overload, but opens the given File.
     */
    public static String MD5Hex(File file) {
        byte[] b = new byte[8192];
        int len = 0;
        try {
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while ((len = bis.read(b)) != -1) {
                md5.update(b, 0, len);
            }
            bis.close();

            byte[] md5Bytes = md5.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                hexValue.append(Integer.toHexString(val | 0x100).substring(1, 3));
            }
            return hexValue.toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return "md5bad";
        }
    }

    public static boolean isNull(Object p) {
        return p == null;
    }

    /**
     * Opens the system installer for an APK file, or shows a toast when the file is null or
     * absent.
     */
    public static void install(File file, Context ctx) {

        if (!isNull(file) && file.exists()) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            // NEW_TASK is required because ctx may be a non-Activity context, such as a Service or
            // the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            final Uri data;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.i(TAG, "install: " + ctx.getPackageName() + ".fileprovider");
                data = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
                // Without these grant flags the installer could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                data = Uri.fromFile(file);

            }

            intent.setDataAndType(data, "application/vnd.android.package-archive");

            ctx.startActivity(intent);

        } else {
            Toast.makeText(ctx, "file unfound", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Free bytes usable on the file system holding pathd, computed as available blocks times block
     * size: 1000 blocks of 4096 bytes give 4,096,000. Both values are held as long before
     * multiplying, so large volumes do not overflow int.
     */
    public static long getAvailaleSize(String pathd) {
        StatFs sf = new StatFs(pathd);
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize;
    }

    public static long getAvailaleSize(File file) {
        return getAvailaleSize(file.getAbsolutePath());
    }


    /**
     * Uses the assigned name unless isNullValue rejects it; in that case the last path segment of
     * the URL is used.
     */
    public static String getFileNameFromUrl(String url, String assignedFileName) {
        String downloadFileName = null;

        if (isNullValue(assignedFileName)) {
            downloadFileName = getFileNameFromUrl(url);
        } else {
            downloadFileName = assignedFileName;
        }

        return downloadFileName;
    }

    private static String getFileNameFromUrl(String url) {
        String strFileName = url;
        int index = strFileName.indexOf('?');
        if (index > 0)
            strFileName = strFileName.substring(0, index);

        int last = strFileName.lastIndexOf("/");
        if (last >= 0)
            ++last;
        else
            last = 0;
        return strFileName.substring(last);
    }

    /**
     * Treats null, the empty string and the text "null" in any letter case as absent, so "NULL"
     * also returns true.
     */
    public static boolean isNullValue(String value) {
        return (value == null || value.equals("") || value.equalsIgnoreCase("null"));
    }


    /**
     * Sends the user to the home screen; any failure to start it is ignored.
     */
    public static void backHome(Context ctx) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Reads a system property through reflection, since SystemProperties is hidden from the public
     * SDK. It then combines the result with fields of Build.DISPLAY split on '_' and URL-encodes
     * it.
     */
    public final static String getFirmwareV() {

        Class<?> c;
        String firmwareversion = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            firmwareversion = (String) (get.invoke(null, "ro.dralatro.version"));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "get error() ", e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "get error() ", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "get error() ", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "get error() ", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "get error() ", e);
        }

        String versionRoot[] = android.os.Build.DISPLAY.split("_");
        // Without the property and with at least three fields, the second-to-last field is padded
        // from 8 to 12 characters with zeros and joined to the last: "x_y_12345678_r1" gives
        // "123456780000_r1". Otherwise the last field is appended to whatever the property
        // returned.
        if (TextUtils.isEmpty(firmwareversion) && versionRoot.length > 2) {
            String date = versionRoot[versionRoot.length - 2];
            if (date.length() == 8) {
                date += "0000";
            }
            firmwareversion = date + "_" + versionRoot[versionRoot.length - 1];

        } else if (versionRoot.length > 0) {
            firmwareversion += "_" + versionRoot[versionRoot.length - 1];
        }

        try {
            firmwareversion = URLEncoder.encode(firmwareversion, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            firmwareversion = "";
        }
        return firmwareversion;
    }
}
