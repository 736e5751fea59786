/*
 * Stores and reads single values in a named, app-private SharedPreferences file. The runtime class
 * of the value picks the typed put call, and on reading, the class of the default picks the typed
 * get call.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed SharedPreferences access: the value's class (String, Integer, Boolean, Float, Long)
 * decides how it is stored and read.
 */
public class SPUtil {

    public static void putSharedPreference(Context context, String fileName, String key, Object value) {
        // MODE_PRIVATE limits the file to this app. Each call opens the file by name and commits
        // only the one key.
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings, nulls and any other types are stored as text; a Double, for example,
            // becomes its toString form. Putting a null string removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Reads key with the type of defaultValue; defaultValue when it is absent.
     */
    public static Object getSharedPreference(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            // The default must match the stored type: reading a key saved as an Integer with a
            // Long default throws ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default gives null for a missing key; any other non-matching default is read back
        // as its text form.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
