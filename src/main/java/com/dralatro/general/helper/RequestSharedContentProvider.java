/*
 * Talks to a content provider in the settings package by calling ContentResolver.call on
 * NOTIFY_URI, with Bundles of string keys going in and out. Most helpers first probe support
 * through checkCallMessageGetExsist with "exsist_" plus the method name, then call that method and
 * log the reply with printBundleDetail. Boolean helpers read one reply key and return false when
 * the method is unsupported, the key is missing or anything throws. doCallMethodNoParam and
 * testCallMessageParam package a method name, a target and argument types and values for
 * helpCallbackInnerMenthodEvent. helpWriteDataToSystemProvider tries two provider methods and then
 * falls back to a broadcast.
 */
package com.dralatro.general.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Set;

public class RequestSharedContentProvider {

    public static final String KEY_EYECARE_FACE_POSE_BASE = "eyecare_face_pose_base";

    public static final String AUTOHORITY = "com.android.settings_rby_shared_data";
    /**
     * Package whose context every method opens with createPackageContext before getting a
     * ContentResolver; if the package is absent, that call throws and the surrounding catch
     * handles it.
     */
    private final static String callPkgName = "com.android.settings";
    private static final Uri NOTIFY_URI = Uri.parse("content://"+ AUTOHORITY +"/MsgCenter");


    /**
     * When cls is non-null it is sent as "instance", and Parcelable is checked before
     * Serializable. Only when cls is null is staticinsClassName sent. So a non-null cls that is
     * neither type sends no instance and no class name.
     */
    public static void doCallMethodNoParam(Context context, Object cls, String staticinsClassName, String menthod_name, Object[] objAllName, Object[] objAllContentVaule) {
        try {
            Context ctx = context.createPackageContext(callPkgName,Context.CONTEXT_IGNORE_SECURITY);
            ContentResolver camralResolver = ctx.getContentResolver();
            Bundle arggs = new Bundle();
            arggs.putString("callme", "com.dralatro.killapp");
            arggs.putString("menthod_name", menthod_name);
            if (cls != null) {
                if (cls instanceof Parcelable) {
                    arggs.putParcelable("instance", (Parcelable) cls);
                }else if (cls instanceof Serializable) {
                    arggs.putSerializable("instance", (Serializable) cls);
                }
            }else {
                if(!TextUtils.isEmpty(staticinsClassName)) {
                    arggs.putString("staticinsClassName", staticinsClassName);
                }
            }

            // The argument count comes from the name array alone and is sent even on a length
            // mismatch; in that case argClass and argValue are left out and only an error line is
            // logged. A non-empty name array with a null value array throws here and ends in the
            // catch.
            int argCount = 0;
            if(objAllName!=null) {
                argCount = objAllName.length;
            }
            if(argCount > 0){
                if(argCount == objAllContentVaule.length) {
                    arggs.putSerializable("argClass", objAllName);
                    arggs.putSerializable("argValue", objAllContentVaule);
                }else{
                    Log.e("", "======kestrel==============argClass!=argValue=======error===");
                }
            }
            // Sets the same three keys that testCallMessageParam fills with "Int" and 999; here
            // the result type is "void" and the default is -1.
            arggs.putInt(KEY_ARG_NUM_EXTRA,argCount);
            arggs.putString(KEY_RESULT_TYPE_EXTRA,"void");
            arggs.putInt(KEY_RESULT_DEFAULT_EXTRA,-1);
            Bundle retArgs = camralResolver.call(NOTIFY_URI, SETTINGS_CALLBACK_FUNNAME_MENTHOD, null, arggs);
            printBundleDetail(retArgs,"==kestrel===================testCallMessage_No150=="+retArgs.getBoolean(SETTINGS_CALLBACK_FUNNAME_MENTHOD,false));
        }catch (Exception e){
            Log.d("", "=4=====kestrel===================helpCallbackInnerMenthodEvent=======" + e);

        }
    }

    // 询问设置应用是否支持指定的调用
    public static boolean checkCallMessageGetExsist(Context context,String actionFunName) {
        // No "exsist_" probe is done here; this is the probe the other helpers use. Any failure,
        // including a missing settings package, returns false.
        try {
            Context ctx = context.createPackageContext(callPkgName,Context.CONTEXT_IGNORE_SECURITY);
            ContentResolver camralResolver = ctx.getContentResolver();
            Bundle arggs = new Bundle();
            // Sends the caller's real package name as "callme", whereas the other helpers send
            // fixed package strings.
            arggs.putString("callme", context.getPackageName());
            Bundle retArgs = camralResolver.call(NOTIFY_URI, actionFunName, null, arggs);
            // True only when the reply holds a key equal to the queried name set to true. For
            // example, querying "exsist_helpStartJybEspHotspotEvent" needs the reply
            // {"exsist_helpStartJybEspHotspotEvent": true}. The reply is logged only on the false
            // path.
            if(retArgs!=null && retArgs.containsKey(actionFunName)) {
                boolean actionSupport = retArgs.getBoolean(actionFunName,false);
                if(actionSupport){
                    return true;
                }
            }
            printBundleDetail(retArgs,"==kestrel===================check_CallMessageGetExsist==");
        }catch (Exception e){
            Log.d("", "=4=====kestrel===================check_CallMessageGetExsist=======" + e);

        }
        return false;
    }


    public static final String CALLBACK_FUNNAME_startJybEspHotspot = "helpStartJybEspHotspotEvent";
    public static final String KEY_JYB_BLUETOOTH_MAC = "JybBlueMac";

    /**
     * Two round trips: the support probe, then the call itself. The MAC is put unchecked, so a
     * null value still travels under KEY_JYB_BLUETOOTH_MAC. The reply is only logged, so the
     * caller learns nothing about success.
     */
    public static void helpStartJybHotspotEvent(Context context, String jybblueMac) {
        try {
            Log.d("", "======kestrel======================startJybEspHotspot=====100====");
            if(checkCallMessageGetExsist(context,"exsist_" + CALLBACK_FUNNAME_startJybEspHotspot)) {
                Context ctx = context.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                arggs.putString(KEY_JYB_BLUETOOTH_MAC, jybblueMac);
                arggs.putString("callme", "com.dream.eyescare");
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_startJybEspHotspot, null, arggs);
                printBundleDetail(retArgs, "==kestrel===================help_StartJybHotspotEvent==");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static final String CALLBACK_FUNNAME_stopJybEspHotspot = "helpStopJybEspHotspotEvent";

    /**
     * Same sequence as helpStartJybHotspotEvent but without a MAC; only "callme" is sent.
     */
    public static void helpStopJybHotspotEvent(Context context) {
        try{
            Log.d("", "======kestrel======================stopJybEspHotspot=====100====");
            if(checkCallMessageGetExsist(context,"exsist_" + CALLBACK_FUNNAME_stopJybEspHotspot)) {
                Context ctx = context.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                arggs.putString("callme", "com.dream.eyescare");
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_stopJybEspHotspot, null, arggs);
                printBundleDetail(retArgs, "==kestrel===================help_StopJybHotspotEvent==");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final String CALLBACK_FUNNAME_checkFactoryMode = "helpCheckJybFactoryModeEvent";
    public static final String KEY_JYB_FACTORY_MODE_FLAG = "JybFactoryMode";

    /**
     * True only when the reply's int under KEY_JYB_FACTORY_MODE_FLAG equals 1. Any other value, a
     * missing key, an unsupported method or an exception all give false.
     */
    public static boolean checkJybFactoryModeEvent(Context context) {
        try{
            if(checkCallMessageGetExsist(context,"exsist_" + CALLBACK_FUNNAME_checkFactoryMode)) {
                Context ctx = context.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                arggs.putString("callme", "com.dream.eyescare");
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_checkFactoryMode, null, arggs);
                printBundleDetail(retArgs, "==kestrel===================help_checkJybHotspotEvent==");
                if (retArgs != null && retArgs.containsKey(KEY_JYB_FACTORY_MODE_FLAG)) {
                    if (retArgs.getInt(KEY_JYB_FACTORY_MODE_FLAG, 0) == 1) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static final String CALLBACK_FUNNAME_getJybEspHotspotConfig = "helpGetJybEspHotspotConfig";
    public static final String KEY_JYB_ESPHOT_OPENED = "EspHotOpened";

    /**
     * Unlike the start helper, the MAC is added only when it is non-empty. The result is true only
     * when the boolean under KEY_JYB_ESPHOT_OPENED is true.
     */
    public static boolean checkJybEspHotspotEvent(Context context,String jybblueMac) {
        try {
            if (checkCallMessageGetExsist(context, "exsist_" + CALLBACK_FUNNAME_getJybEspHotspotConfig)) {
                Context ctx = context.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                if (!TextUtils.isEmpty(jybblueMac)) {
                    arggs.putString(KEY_JYB_BLUETOOTH_MAC, jybblueMac);
                }
                arggs.putString("callme", "com.dream.eyescare");
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_getJybEspHotspotConfig, null, arggs);
                printBundleDetail(retArgs, "==kestrel===================help_GetJybEspHotspotConfig==");
                if (retArgs != null && retArgs.containsKey(KEY_JYB_ESPHOT_OPENED)) {
                    if (retArgs.getBoolean(KEY_JYB_ESPHOT_OPENED, false) == true) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public static final String CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver = "HelperSettingsReceiver";

    /**
     * Sends a fixed action string with the fixed package name under "pkgNames" and both permission
     * flags set to true. Success means the reply echoes the method name as a key set to true, the
     * same pattern checkCallMessageGetExsist uses for probes.
     */
    public static boolean helpRequestAppAllPermissionEvent(Context context) {
        try {
            if(checkCallMessageGetExsist(context,"exsist_" + CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver)) {
                Context ctx = context.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                // These key names exist only inside this method; the receiving side must read
                // exactly these strings.
                String EXTRA_ACTION = "action";
                String EXTRA_PERMISSION_PKGNAME = "pkgNames";
                String EXTRA_PERMISSION_GANTPERMISSION = "GantPermission";
                String EXTRA_PERMISSION_FULLPERMISSION = "FullPermission";
                String ACTION = "android.intent.action.DralatroRequestAppAllPermission";

                arggs.putString(EXTRA_ACTION, ACTION);
                arggs.putString(EXTRA_PERMISSION_PKGNAME, "com.dream.eyescare");

                arggs.putBoolean(EXTRA_PERMISSION_GANTPERMISSION,true);
                arggs.putBoolean(EXTRA_PERMISSION_FULLPERMISSION,true);
                arggs.putString("callme", "com.dream.eyescare");
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver, null, arggs);
                printBundleDetail(retArgs,"==kestrel===================help_HelperSettingsReceiver==");
                if(retArgs!=null && retArgs.containsKey(CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver)) {
                    boolean actionSupport = retArgs.getBoolean(CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver,false);
                    if(actionSupport){
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static final String CALLBACK_FUNNAME_BAN_MULTI_HAND_GESTURES_STR = "dsl_handy_cut_screen_switch_action";
    /**
     * Both gesture helpers write the same key in the "global" table, "0" here and "1" in
     * openMultiHandedGestures, so they share the fallback chain of helpWriteDataToSystemProvider.
     */
    public static void banMultiHandedGestures(Context ctx) {
        helpWriteDataToSystemProvider(ctx, "global", CALLBACK_FUNNAME_BAN_MULTI_HAND_GESTURES_STR, "0");
    }
    public static void openMultiHandedGestures(Context ctx) {
        helpWriteDataToSystemProvider(ctx, "global", CALLBACK_FUNNAME_BAN_MULTI_HAND_GESTURES_STR, "1");
    }

    public static final String CALLBACK_FUNNAME_RecordDataBySettings = "putDataToSystemProvider";
    /**
     * Same string as CALLBACK_FUNNAME_GantPower_HelperSettingsReceiver, so the second write branch
     * probes and calls the same provider method as helpRequestAppAllPermissionEvent.
     */
    public static final String CALLBACK_FUNNAME_RecordDataBySettings_HelperSettingsReceiver = "HelperSettingsReceiver";
    public static final String KEY_TABLE_EXTRA = "table_name";
    public static final String KEY_NAME_EXTRA = "key_name";
    public static final String KEY_VALUE_EXTRA = "key_value";
    // 优先通过设置应用的provider写入，不支持时改为发送广播
    public static void helpWriteDataToSystemProvider(Context sourceContext,String key_table,String key_name,String key_value) {
        try {
            // Fallback order: the dedicated write method, then HelperSettingsReceiver with an
            // identical Bundle, then an implicit broadcast. An unsupported first method costs one
            // extra probe before the second branch is tried. The final log line runs after
            // whichever branch was taken.
            if(checkCallMessageGetExsist(sourceContext,"exsist_" + CALLBACK_FUNNAME_RecordDataBySettings)) {
                Context ctx = sourceContext.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                arggs.putString("callme", "com.dream.eyescare");
                arggs.putString(KEY_TABLE_EXTRA, key_table);
                arggs.putString(KEY_NAME_EXTRA, key_name);
                arggs.putString(KEY_VALUE_EXTRA, key_value);
                arggs.putString("action", ACTION_RECORD_DATA_TO_SYSTEM_PROVIDER);
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_RecordDataBySettings, null, arggs);
                printBundleDetail(retArgs,"==kestrel===================help_WriteDataToSystemProvider==");
            }else if(checkCallMessageGetExsist(sourceContext,"exsist_" + CALLBACK_FUNNAME_RecordDataBySettings_HelperSettingsReceiver)) {
                Context ctx = sourceContext.createPackageContext(callPkgName, Context.CONTEXT_IGNORE_SECURITY);
                ContentResolver camralResolver = ctx.getContentResolver();
                Bundle arggs = new Bundle();
                arggs.putString("callme", "com.dream.eyescare");
                arggs.putString(KEY_TABLE_EXTRA, key_table);
                arggs.putString(KEY_NAME_EXTRA, key_name);
                arggs.putString(KEY_VALUE_EXTRA, key_value);
                arggs.putString("action", ACTION_RECORD_DATA_TO_SYSTEM_PROVIDER);
                Bundle retArgs = camralResolver.call(NOTIFY_URI, CALLBACK_FUNNAME_RecordDataBySettings_HelperSettingsReceiver, null, arggs);
                printBundleDetail(retArgs,"==kestrel===================help_WriteDataToSystemProvider==");
            } else {
                // The broadcast carries only table, name and value; the action goes in the intent
                // itself, and no "callme" is sent. No target package is set, so delivery depends
                // on which receivers register for this action.
                Intent intent = new Intent(ACTION_RECORD_DATA_TO_SYSTEM_PROVIDER);
                intent.putExtra(KEY_TABLE_EXTRA, key_table);
                intent.putExtra(KEY_NAME_EXTRA,key_name);
                intent.putExtra(KEY_VALUE_EXTRA,key_value);
                sourceContext.sendBroadcast(intent);
            }
            Log.d("", "=6=====kestrel===================help_WriteDataToSystemProvider=======");
        }catch (Exception e){
            Logger.e(e, "=4=====kestrel===================help_WriteDataToSystemProvider=======");
        }
    }

    private static final String ACTION_RECORD_DATA_TO_SYSTEM_PROVIDER = "android.intent.action.RecordDataToSystemProviderBySettings";

    private static final String KEY_ARGNUM_EXTRA = "key_arg_num";
    /**
     * Public alias of the private key, so code outside the class can read the argument-count entry
     * by the same name.
     */
    public static final String KEY_ARG_NUM_EXTRA = KEY_ARGNUM_EXTRA;
    private static final String KEY_RESULT_TYPE_EXTRA = "result_type";
    private static final String KEY_RESULT_DEFAULT_EXTRA = "result_default";

    /**
     * Provider method used by both reflective-call requests; the reply is read back under this
     * same name as a boolean.
     */
    private static final String SETTINGS_CALLBACK_FUNNAME_MENTHOD = "helpCallbackInnerMenthodEvent";

    /**
     * Instance method, unlike the rest of the class. It looks up the parameter types of
     * atestMenthodParameter, which are String and int, and pairs them with the values
     * "ro.dralatro.freeform" and 101. It then asks for the static getInt of
     * android.os.SystemProperties with result type "Int" and default 999.
     */
    public void testCallMessageParam(Context context) {
        try {
            Context ctx = context.createPackageContext(callPkgName,Context.CONTEXT_IGNORE_SECURITY);
            ContentResolver camralResolver = ctx.getContentResolver();
            Bundle arggs = new Bundle();
            arggs.putString("callme", "com.dralatro.killapp");
            Type[] objAll = getMenthodParameter("atestMenthodParameter");
            arggs.putString("menthod_name", "getInt");
            arggs.putString("staticinsClassName", "android.os.SystemProperties");
            int argCount = 0;
            if(objAll!=null) {
                argCount = objAll.length;
            }
            Object objAllName[] = {"ro.dralatro.freeform",101};
            if(argCount > 0){
                // Here both arrays have length 2, so argClass and argValue are both sent and
                // argCount is 2.
                if(argCount == objAllName.length) {
                    arggs.putSerializable("argClass", objAll);
                    arggs.putSerializable("argValue", objAllName);
                }else{
                    Log.e("", "======kestrel==============argClass!=argValue=======error===");
                }
            }
            arggs.putInt(KEY_ARG_NUM_EXTRA,argCount);
            arggs.putString(KEY_RESULT_TYPE_EXTRA,"Int");
            arggs.putInt(KEY_RESULT_DEFAULT_EXTRA,999);
            Bundle retArgs = camralResolver.call(NOTIFY_URI, SETTINGS_CALLBACK_FUNNAME_MENTHOD, null, arggs);
            printBundleDetail(retArgs,"==kestrel===================testCallMessage_No150=="+retArgs.getBoolean(SETTINGS_CALLBACK_FUNNAME_MENTHOD,false));
        }catch (Exception e){
            Log.d("", "=4=====kestrel===================helpCallbackInnerMenthodEvent=======" + e);

        }
    }

    // 仅用于通过反射按名称获取参数类型
    private void atestMenthodParameter(String urlTable, int columnNo){

    }
    /**
     * Its signature supplies a single byte[] parameter type when looked up by name.
     */
    private void atestMenthodParameterByteArray(byte[] protoAsBytes){

    }

    // 按方法名查找本类中声明的方法，返回其参数类型
    public static Type[] getMenthodParameter(String menthodName){
        Type[] objAll = null;
        Method[] methodAll = RequestSharedContentProvider.class.getDeclaredMethods();
        if(methodAll!=null && methodAll.length > 0) {
            for (int ii = 0; ii < methodAll.length; ii++) {
                if (methodAll[ii].getName().equals(menthodName)) {
                    objAll = methodAll[ii].getGenericParameterTypes();
                    break;
                }
            }
        }
        return objAll;
    }
    /**
     * Logs one line per key; a null or empty Bundle logs a single line and returns. Exceptions are
     * swallowed so that logging never disturbs the calling helper.
     */
    public static void printBundleDetail(Bundle data,String fromMsg){
        try{
            if(data==null || data.isEmpty()){
                Log.d("", fromMsg + "===kestrel=bundle==Key=null="+data);
                return;
            }
            Set<String> attrs = data.keySet();
            for (String key : attrs) {
                Log.d("", fromMsg + "===kestrel=bundle==Key=" + key + ", value="+ data.get(key));
            }
        }catch (Exception e){

        }
    }
}
