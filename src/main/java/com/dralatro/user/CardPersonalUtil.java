/*
 * Reads single fields of the card user's personal data at run time through reflection, so no
 * compile-time types for the service are needed. Each public getter hands one method-name constant
 * to getPersonalString or getPersonalInt. These fetch the service from the Context, call
 * getPersonalInfo() on it and then call the named getter on that result, every call going through
 * invokeMethod. A missing service or method ends as null for the string getters and 0 for the int
 * getters, so callers cannot tell an absent field from a missing service.
 */
package com.dralatro.user;

import android.content.Context;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads the current card user's personal data through reflection: the system service named by
 * DRALATRO_CARD, then its getPersonalInfo(), then the getter named by each constant below.
 */
public class CardPersonalUtil {

    private static final String DRALATRO_CARD = "dralatro_card";
    private static final String GET_PERSONAL_INFO = "getPersonalInfo";

    private static final String GET_PHONE = "getPhone";
    private static final String GET_STUDENTNAME = "getStudentName";
    private static final String GET_STUDENTGENDER = "getStudentGender";
    private static final String GET_CLASS_ID = "getClassId";
    private static final String GET_STUDENT_ID = "getStudentId";
    private static final String GET_SCHOOL_ID = "getSchoolId";

    private static final String GET_NAME = "getName";
    private static final String GET_GENDER = "getGender";
    private static final String GET_AVATAR = "getAvatar";
    private static final String GET_IS_BIND = "getIsBind";
    private static final String GET_ACCOUNT = "getAccount";
    private static final String GET_F_NAME = "getFName";
    private static final String GET_SCHOOL_NAME = "getSchoolName";
    private static final String GET_CLASS_NAME = "getClassName";
    private static final String GET_GRADE_ID = "getGradeId";

    /**
     * Resolved through the string path, so getJsonString yields a value only when this method
     * returns a String; any other return type gives null.
     */
    private static final String GET_JSON_STRING = "toJsonString";

    public static String getPhone(Context context) {
        return getPersonalString(context, GET_PHONE);
    }

    public static String getSchoolId(Context context) {
        return getPersonalString(context, GET_SCHOOL_ID);
    }

    public static String getStudentId(Context context) {
        return getPersonalString(context, GET_STUDENT_ID);
    }

    public static String getClassId(Context context) {
        return getPersonalString(context, GET_CLASS_ID);
    }

    public static String getStudentName(Context context) {
        return getPersonalString(context, GET_STUDENTNAME);
    }

    public static String getStudentGender(Context context) {
        return getPersonalString(context, GET_STUDENTGENDER);
    }

    public static String getName(Context context) {
        return getPersonalString(context, GET_NAME);
    }

    /**
     * Unlike getStudentGender, which expects a String, this expects an int getter; 0 comes back
     * both for a real 0 and for any failed step.
     */
    public static int getGender(Context context) {
        return getPersonalInt(context, GET_GENDER);
    }

    public static String getAvatar(Context context) {
        return getPersonalString(context, GET_AVATAR);
    }

    public static int getIsBind(Context context) {
        return getPersonalInt(context, GET_IS_BIND);
    }

    public static String getAccount(Context context) {
        return getPersonalString(context, GET_ACCOUNT);
    }

    public static String getFName(Context context) {
        return getPersonalString(context, GET_F_NAME);
    }

    public static String getSchoolName(Context context) {
        return getPersonalString(context, GET_SCHOOL_NAME);
    }

    public static String getClassName(Context context) {
        return getPersonalString(context, GET_CLASS_NAME);
    }

    public static int getGradeId(Context context) {
        return getPersonalInt(context, GET_GRADE_ID);
    }

    public static String getJsonString(Context context) {
        return getPersonalString(context, GET_JSON_STRING);
    }

    /**
     * Each call repeats the whole service and personal-info lookup; nothing is cached between
     * getters.
     */
    private static String getPersonalString(Context context, String getValue) {
        try {
            Object object = context.getSystemService(DRALATRO_CARD);
            Object personalInfo = invokeMethod(object, GET_PERSONAL_INFO);
            Object value = invokeMethod(personalInfo, getValue);
            // The instanceof test also covers null, so a missing service, a missing getter or a
            // non-String result all return null rather than throwing.
            return value instanceof String ? (String) value : null;
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
            return null;
        }
    }

    /**
     * Method.invoke boxes a primitive int return into Integer, so instanceof Integer accepts an
     * int getter; anything else, including null from a failed step, yields 0.
     */
    private static int getPersonalInt(Context context, String getValue) {
        Object object = context.getSystemService(DRALATRO_CARD);
        Object personalInfo = invokeMethod(object, GET_PERSONAL_INFO);
        Object value = invokeMethod(personalInfo, getValue);
        return value instanceof Integer ? (int) value : 0;
    }

    private static Object getField(Object object, String fieldName) {
        try {
            Field field = object.getClass().getField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object getDeclaredField(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls a public no-argument method by name and returns its result, boxed for primitives. A
     * null target throws inside the try, so a null object, an unknown name or an exception in the
     * called method each print a stack trace and return null, which lets the chained calls above
     * pass null along without throwing.
     */
    private static Object invokeMethod(Object object, String methodName) {
        try {
            Method method = object.getClass().getMethod(methodName);
            // getMethod finds public methods, inherited ones included; setAccessible(true) lifts
            // the access check, which matters when the runtime class itself is not public.
            method.setAccessible(true);
            return method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
