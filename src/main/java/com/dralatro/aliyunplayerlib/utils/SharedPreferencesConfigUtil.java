/*
 * Stores one boolean in a private preferences file; it reads true until something else is stored.
 */
package com.dralatro.aliyunplayerlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings kept across launches: whether the gesture guide has been shown.
 */
public class SharedPreferencesConfigUtil {

    private static final String NAME = "ali_player_config";
    private static final String KEY_IS_FIRST_TIME = "is_first_time";

    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstTime(Context context) {
        // Defaults to true when nothing has been stored yet, as on a fresh install.
        return getSp(context).getBoolean(KEY_IS_FIRST_TIME, true);
    }

    public static void setIsFirstTime(Context context, boolean isFirstTime) {
        // apply updates the in-memory value at once and writes to disk in the background.
        getSp(context).edit().putBoolean(KEY_IS_FIRST_TIME, isFirstTime).apply();
    }
}
