/*
 * Static helpers for an Android video app: immersive full screen, preparing cache and pack
 * directories, hiding the soft keyboard, timing statistics and timestamp formatting. The
 * statistics helpers work as a pair. newStat stores an event name and its start time in a map.
 * submitStat later measures the time since that start and attaches it to the same map inside a
 * JSON object. getPackResStorage builds on getCacheDir.
 */
package com.dralatro.microcoursevideo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static final String KEY_VID = "vid";
    public static final String KEY_KEYPOINTID = "keypointid";
    public static final String KEY_PATH = "path";
    public static final String KEY_ISEXAMPLE = "isexample";
    public static final String KEY_GETLOCALNOTE = "getlocalnote";
    public static final String KEY_EXAMPLE_INFO = "example_info";
    public static final String KEY_SHOWBUTTON = "showbutton";
    public static final String KEY_GO_EXERCISE = "keygoexercise";
    public static final String KEY_KEEP = "keep";
    /**
     * Name of the empty marker file that mkdirs places in each directory it prepares; Android's
     * media scanner skips folders holding it.
     */
    public static final String NOMEDIA = ".nomedia";
    public static final String UPDATETIME = "hqbupdatetime";

    public static void fullSc(Activity activity) {
        fullSc(activity.getWindow().getDecorView());
    }

    public static void fullSc(View view) {
        // The LAYOUT_ flags let content extend under the system bars, and FULLSCREEN with
        // HIDE_NAVIGATION hides them; IMMERSIVE_STICKY lets bars revealed by a swipe hide again
        // without clearing these flags.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    /**
     * Uses the internal cache path, and falls back to a path built from the package name under
     * external storage only when Context.getCacheDir gives null. Errors are printed and swallowed,
     * so the returned path may not exist.
     */
    public static String getCacheDir(Context context) {
        String cacheDir = null;
        File cacheDirF = context.getCacheDir();
        try {
            if (cacheDirF != null) {
                cacheDir = cacheDirF.getAbsolutePath();
            } else {
                cacheDir = Environment.getExternalStorageDirectory() + File.separator + "Android/data/"
                        + context.getPackageName() + "/cache";
            }
            File filed = new File(cacheDir);
            if (!filed.exists()) {
                filed.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDir;
    }

    public static void mkdirs(String packPath) {
        try {
            File file = new File(packPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Avoids a doubled separator: both "/a/b/" and "/a/b" give "/a/b/.nomedia".
            String nomFileName = packPath.endsWith(File.separator) ? packPath + NOMEDIA : packPath + File.separator
                    + NOMEDIA;
            File nomediaFile = new File(nomFileName);

            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus is null when no view has focus; the resulting NullPointerException
            // is caught, so the call then does nothing.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            // no focused view, nothing to hide
        }
    }

    public static JSONObject getJSONObjectFromPath(String path) {
        return  null;
    }

    /**
     * Reads the start time that newStat stored under "eventTime"; a null map gives 0.
     */
    public static long getStartTime(HashMap<String, Object> params) {
        long startTime = 0;
        if (params != null) {
            Long eventTime = (Long) params.get("eventTime");
            startTime = eventTime;
        }
        return startTime;
    }

    public static synchronized void submitStat(HashMap<String, Object> params, JSONObject data, String name) {
        long endTime = Utils.getTimeInMillis();
        // With a stored start of 10000 and a current time of 13500, duration is 3500, which
        // exceeds 2000. The method then writes name -> 3500 into data and puts data under "data".
        // At 2000 ms or less, or with a null map, nothing is written.
        long duration = endTime - Utils.getStartTime(params);
        if (params != null && duration > 2000) {
            try {
                // An empty name skips the duration but still attaches data.
                if (!TextUtils.isEmpty(name)) {
                    data.put(name, duration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.put("data", data);
        }
    }

    public static long getTimeInMillis() {
        return new Date().getTime();
    }

    /**
     * Locks on the class, like submitStat; the "eventTime" stored here is the start that
     * submitStat measures from.
     */
    public  static synchronized HashMap<String, Object> newStat(String value) {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("eventName", value);
        long eventTime = getTimeInMillis();
        p.put("eventTime", eventTime);
        JSONObject user = new JSONObject();

        try {
            user.put("id", 111);
            p.put("user", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return p;
    }

    //时间戳转日期
    public static String stampToDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String date = format.format(new Date(timeStamp));
        // Cuts the formatted text, which uses the default time zone, at its first space so only
        // the yyyy.MM.dd part is returned.
        int pos = date.indexOf(" ");
        if (pos < 0) {
            return date;
        }
        return date.substring(0, pos);
    }

    public static String stampToDateTime(long timeStamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return format.format(new Date(timeStamp));
    }


    public static String getPackResStorage(Context context) {
        // Appends a fixed relative subpath ending in a separator; only the cache root is created,
        // not these subdirectories.
        return getCacheDir(context) + File.separator + "microclass/packs/";
    }
}
