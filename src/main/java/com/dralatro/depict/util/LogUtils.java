/*
 * Thin wrappers over android.util.Log, each gated by the compile-time DEBUG flag. The Object
 * overloads build a tag from the object's class through createTag, then pass it to the String
 * overloads.
 */
package com.dralatro.depict.util;

import android.util.Log;

public class LogUtils {

    private static final boolean DEBUG = true;

    public static void d(final String TAG, String msg) {
        if (DEBUG)
            Log.d(TAG, msg);
    }

    public static void d(Object object, String msg) {
        if (DEBUG)
            d(createTag(object), msg);
    }

    public static void v(final String TAG, String msg) {
        if (DEBUG)
            Log.v(TAG, msg);
    }

    public static void v(Object object, String msg) {
        if (DEBUG)
            v(createTag(object), msg);
    }

    public static void i(final String TAG, String msg) {
        if (DEBUG)
            Log.i(TAG, msg);
    }

    public static void i(Object object, String msg) {
        if (DEBUG)
            i(createTag(object), msg);
    }

    public static void w(final String TAG, String msg) {
        if (DEBUG)
            Log.w(TAG, msg);
    }

    public static void w(Object object, String msg) {
        if (DEBUG)
            w(createTag(object), msg);
    }

    public static void e(final String TAG, String msg) {
        if (DEBUG)
            Log.e(TAG, msg);
    }

    public static void e(Object object, String msg) {
        if (DEBUG)
            e(createTag(object), msg);
    }

    /**
     * Anonymous classes have an empty simple name, so it falls back to the first implemented
     * interface and then to the superclass. An anonymous Runnable, for example, gives "Runnable".
     * A null object throws from getClass.
     */
    private static String createTag(Object object) {
        Class<?> tempClass = object.getClass();
        String temp = tempClass.getSimpleName();
        if (temp.length() < 1) {
            Class<?>[] faces = tempClass.getInterfaces();
            if (faces.length > 0) {
                temp = faces[0].getSimpleName();
            }
        }
        if (temp.length() < 1) {
            temp = tempClass.getSuperclass().getSimpleName();
        }
        return temp;
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private LogUtils() {

    }

}
