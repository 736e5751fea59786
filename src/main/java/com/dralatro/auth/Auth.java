/*
 * Loads the native "auth" library and wraps its key/value parameter store, which is exposed
 * through setParameters and getParameters. The constructor finds a context, falling back to
 * reflection when none is given, stores device_id and serial_number, and only then calls the
 * native _init. getSignature later reads the native "sn" value and splits it into a 32-character
 * signature and a timestamp suffix.
 */
package com.dralatro.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Properties;

public class Auth {

	static {
		// Runs once, when the class loads, so the native methods below can be called from any
		// instance or static method.
		System.loadLibrary("auth");
	}

    /**
     * The shared instance, created lazily by either getInstance overload. The constructor is
     * public, so other instances can still be made.
     */
    private static Auth AuthInstance = null;
    private static String serialNum = "serial_number";
    /**
     * Becomes true after getSignature's first call has re-sent the serial number, so later calls
     * skip that step.
     */
    private static boolean serialNumFlag = false;

    /**
     * A null context is replaced by the Application found through reflection, which may itself be
     * null.
     */
    public Auth(Context context){

        {
            if (context == null) {
                context = getApplicationByReflex();
            }
            // The value is "dsl" followed by Build.MODEL, so a model "Pixel 7" gives "dslPixel 7".
            setParameters("device_id", "dsl" + (Build.MODEL));
            setParameters("serial_number", getSerialNum());
            _init(context);
        }

    }

    @Deprecated
    public static Auth getInstance() {
        if (null == AuthInstance) {
            AuthInstance = new Auth(null);
        }
        return AuthInstance;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The singleton keeps
     * the application context, not the caller's own context.
     */
    public synchronized static Auth getInstance(Context context) {

        if (null == AuthInstance) {
            AuthInstance = new Auth(context.getApplicationContext());
        }

        return AuthInstance;
    }


    public static String getSerialNum() {
        return serialNum;
    }
    /**
     * Calls the hidden static ActivityThread.currentApplication, then
     * AppGlobals.getInitialApplication. If both fail, it prints each stack trace and returns null.
     */
    private Application getApplicationByReflex() {
        try {
            @SuppressLint("PrivateApi") final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null, (Object[]) null);
        } catch (final Exception e) {
            e.printStackTrace();

            try {
                final Class<?> activityThread = Class.forName("android.app.AppGlobals");
                final Method method = activityThread.getMethod("getInitialApplication");
                return (Application) method.invoke(null, (Object[]) null);
            } catch (final Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }

    }
    /**
     * Returns the keys t, sn and device_id only when the stored "sn" is longer than 32 characters;
     * otherwise it returns an empty Properties. For example, a 45-character value gives sn as
     * characters 0 to 31 and t as the remaining 13.
     */
    public static Properties getSignature() {
        String SignatureWithTimestamp;
        if (!serialNumFlag) {
            setParameters("serial_number", getSerialNum());
            serialNumFlag = true;
        }
        SignatureWithTimestamp = getParameters("sn");
        Properties prop = new Properties();
        // The first 32 characters are the signature, the rest is the timestamp
        if (SignatureWithTimestamp != null && SignatureWithTimestamp.length() > 32) {
            prop.setProperty("t", SignatureWithTimestamp.substring(32));
            prop.setProperty("sn",
                    SignatureWithTimestamp.substring(0, 32));
            prop.setProperty("device_id",
                    getParameters("device_id"));
            return prop;
        } else {
            return prop;
        }
    }

	public native static void setParameters(String key, String value);
	public native static String getParameters(String key);
	private native static int _init(Object obj);
}
