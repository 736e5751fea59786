package com.dralatro.general;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.dralatro.general.DataBase.DatabaseHelper;
import com.dralatro.general.DataBase.DatabaseManager;
import com.dralatro.general.helper.ActivityStack;
import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.AuthParamUtil;
import com.dralatro.general.utils.NetWorkUtil;
import com.dralatro.general.widget.QstBaseWebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's Application: the shared instance, the main-thread handler and worker pool,
 * the save folders, the device codes used in request signatures, fast-click and network checks,
 * and in-process broadcasts.
 */
public abstract class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    private static BaseApplication instance;

    /** Shared worker pool for file, database and network work started from the UI. */
    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();

    /** Every QstBaseWebView registers here, so clearAllWebView can release them together. */
    public static final List<WeakReference<QstBaseWebView>> webViewList =
            Collections.synchronizedList(new ArrayList<>());

    /** The user's own recordings; ends with a separator. */
    public static String UNIT_MY_SOUND_SAVE_PATH;
    /** Downloaded sentence audio. */
    public static String UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH;
    /** Downloaded word audio. */
    public static String UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH;
    /** Downloaded dubbing videos. */
    public static String DUBBING_VIDEO_SAVE_PATH;

    /** Default gap between two clicks that still counts as one, in ms. */
    private static final long FAST_CLICK_TIME = 500;
    /** Text is shown at this scale whatever the system font size is. */
    private static final float FONT_SCALE = 1.0f;

    private final Map<String, Long> lastClickTimes = new HashMap<>();
    private Handler mainHandler;
    private Gson disableHtmlGson;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        initSavePath();
        // ActivityStack holds the app's open screens (top = last created) for the log-out,
        // re-login and third-party paths that finish or look for them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().popActivity(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }

    private void initSavePath() {
        String root = getFilesDir().getAbsolutePath() + File.separator;
        UNIT_MY_SOUND_SAVE_PATH = root + "my_sound" + File.separator;
        UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH = root + "sentence_sound";
        UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH = root + "word_sound";
        DUBBING_VIDEO_SAVE_PATH = root + "dubbing_video";
        for (String path : new String[]{UNIT_MY_SOUND_SAVE_PATH, UNIT_SENT_SOUND_DOWNLOAD_SAVE_PATH,
                UNIT_WORD_SOUND_DOWNLOAD_SAVE_PATH, DUBBING_VIDEO_SAVE_PATH}) {
            new File(path).mkdirs();
        }
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public boolean isFastClick() {
        return isFastClick(TAG, FAST_CLICK_TIME);
    }

    public boolean isFastClick(String tag) {
        return isFastClick(tag, FAST_CLICK_TIME);
    }

    /**
     * True when the last accepted click with the same tag was less than interval ms ago. A
     * rejected click does not move the window.
     */
    public synchronized boolean isFastClick(String tag, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(tag);
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        lastClickTimes.put(tag, now);
        return false;
    }

    public boolean isNetworkAvailable() {
        return NetWorkUtil.isNetworkAvailable();
    }

    /**
     * A new mutable map holding the signed request parameters (device_id, t, sn and, when logged
     * in, token), to which callers add their own.
     */
    public Map<String, Object> getBaseHashMap() {
        Map<String, Object> map = new HashMap<>();
        AuthParamUtil.AuthParam authParam = AuthParamUtil.getAuthParam();
        map.put("device_id", authParam.device_id);
        map.put("t", authParam.t);
        map.put("sn", authParam.sn);
        if (!TextUtils.isEmpty(authParam.token)) {
            map.put("token", authParam.token);
        }
        return map;
    }

    /**
     * The device's serial number, or "" when the system does not give it out.
     */
    public String getDeviceCode() {
        String serial = "";
        try {
            serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            Logger.w("getDeviceCode: " + e.getMessage());
        }
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equalsIgnoreCase(serial)) {
            return "";
        }
        return serial;
    }

    /**
     * Makes and keeps a random id for this installation the first time it is needed.
     */
    public synchronized void initDeviceUUID() {
        String uuid = AppSharedPreferencesHelper.getString(AppSharedPreferencesHelper.DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            AppSharedPreferencesHelper.saveString(AppSharedPreferencesHelper.DEVICE_UUID,
                    UUID.randomUUID().toString());
        }
    }

    public String getDeviceUUid() {
        initDeviceUUID();
        return AppSharedPreferencesHelper.getString(AppSharedPreferencesHelper.DEVICE_UUID, "");
    }

    public int getVersioncode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "getVersioncode");
            return 0;
        }
    }

    public float getFontScale() {
        return FONT_SCALE;
    }

    /**
     * Creates the paper cache folders and opens the paper database in them.
     */
    public void initDataBaseCachePath() {
        new File(DatabaseHelper.PAPER_FOLDER_PATH).mkdirs();
        DatabaseManager.getInstance();
    }

    public Gson disableHtmlGson() {
        if (disableHtmlGson == null) {
            disableHtmlGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return disableHtmlGson;
    }

    public boolean isFileExistsNotEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public boolean delteOneFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Destroys every registered web view that is still alive and forgets them all.
     */
    public void clearAllWebView() {
        List<WeakReference<QstBaseWebView>> views;
        synchronized (webViewList) {
            views = new ArrayList<>(webViewList);
            webViewList.clear();
        }
        for (WeakReference<QstBaseWebView> reference : views) {
            QstBaseWebView webView = reference.get();
            if (webView != null) {
                webView.destroyWebView(true);
            }
        }
    }

    /**
     * Opens the word detail page for a word tapped in a text; the app, which holds that page,
     * fills it in.
     */
    public abstract void jumpToSearchWord(Context context, String word);

    public void registerLocalBroadcast(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    public void unregisterLocalBroadcast(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    public void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
