package com.dralatro.general.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.FlavorParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * The type Machine helper.
 */
public class MachineHelper {

    /**
     * Lazily created by getInstance(); every cached Boolean below belongs to this one instance.
     */
    private static MachineHelper machineHelper = null;
    /**
     * Matched as a substring of Arrays.toString(BAG_MACHINE), i.e. "[Dralatro_T3x, Dralatro_T35S,
     * ...]". A model that is only part of an entry also matches: "Dralatro_T1" is found inside
     * "Dralatro_T100", "Dralatro_T11" and "Dralatro_T16".
     */
    private static final String[] BAG_MACHINE = new String[] {
            "Dralatro_T3x",
            "Dralatro_T35S",
            "Dralatro_T90",
            "Dralatro_T9x",
            "Dralatro_T100",
            "Dralatro_S100",
            "Dralatro_T11",
            "Dralatro_T6",
            "Dralatro_T16",
            "DreamX2_Y"};
    /**
     * Holds the URL-encoded Build.MODEL, so a space becomes "+". All model checks compare against
     * this encoded text, not the raw model.
     */
    private static String model;
    private static String modelType;
    private static String internalModel;

    /**
     * null means not yet computed. Once set, the value is kept for the life of the instance and
     * never re-read.
     */
    private Boolean isEBagMachine = null;   // 是否在EBag上
    private Boolean isHomeWorkPad = null;   // 是否作业平板
    private Boolean isDictionaryPen = null; // 是否在字典笔上
    private Boolean isK2 = null; // 是否是K2
    private Boolean isK1 = null; // 是否是K1

    static {
        try {
            // If encoding throws, model stays null.
            model = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(e , "TAG");
        }
    }

    private MachineHelper(){}

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MachineHelper getInstance(){
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if(machineHelper == null){
            synchronized (MachineHelper.class){
                if(machineHelper == null){
                    machineHelper = new MachineHelper();
                }
            }
        }
        return machineHelper;
    }

    /**
     * Is e bag machine boolean.
     *
     * @return boolean boolean
     */
    public boolean isEBagMachine(){
        return isEBagMachine(BaseApplication.getInstance());
    }

    /**
     * 获取设备信息
     * Is e bag machine boolean.
     *
     * @param context the context
     * @return boolean boolean
     */
    public boolean isEBagMachine(Context context){
        // The Context given on the first call decides the result. Later calls return the cached
        // value whatever Context they pass.
        if(isEBagMachine == null){
            isEBagMachine = isMachineForDralatroEBag(context);
        }
        return isEBagMachine;
    }

    /**
     * 是否字典笔
     *
     * @return boolean boolean
     */
    public boolean isDictionaryPen() {
        // getModelType() falls back to "" when the property is absent, so the switch never sees
        // null.
        if(isDictionaryPen == null) {
            initByModelType();
        }
        return isDictionaryPen;
    }

    /**
     * Is k boolean.
     *
     * @return the boolean
     */
    public boolean isK() {
        return isK1() || isK2();
    }

    /**
     * Is k 2 boolean.
     *
     * @return the boolean
     */
    public boolean isK2() {
        if (isK2 == null) {
            // Case-insensitive whole-name match. A name of "" gives false.
            isK2 = getModelName().equalsIgnoreCase("XD05") || getModelName().equalsIgnoreCase("K2");
        }
        return isK2;
    }

    /**
     * Is k 1 boolean.
     *
     * @return the boolean
     */
    public boolean isK1() {
        if (isK1 == null) {
            // "Y53" anywhere in the name counts, case-sensitively. The equalsIgnoreCase check adds
            // only other casings of the exact name "Y53".
            isK1 = getModelName().equalsIgnoreCase("Y53") || getModelName().contains("Y53")
                    || getModelName().equalsIgnoreCase("K1");
        }
        return isK1;
    }

    private void initByModelType() {
        switch (getModelType()) {
            // Exact, case-sensitive match. "Pen" or "pen2" makes isDictionaryPen false.
            case "pen":
                isDictionaryPen = true;
                break;
            default:
                isDictionaryPen = false;
                break;
        }
        Logger.i("getModelType: " + getModelType());
    }

    /**
     * Is read boy pad boolean.
     *
     * @return the boolean
     */
    public boolean isDralaTroPad(){
        return isMachineForDralaTro() || isEBagMachine();
    }

    /**
     * Gets model type.
     *
     * @return the model type
     */
    public String getModelType() {
        if (modelType == null) {
            // Cached once. An absent property is cached as "" and not read again.
            modelType = getSystemProperty("ro.product.model.type", "");
        }
        return modelType;
    }

    /**
     * Gets model name.
     *
     * @return the model name
     */
    public static String getModelName() {
        if (internalModel == null) {
            // Static cache shared by all callers. An absent property is cached as "" and not read
            // again.
            internalModel = getSystemProperty("ro.dralatro.internal.model", "");
        }
        return internalModel;
    }

    /**
     * @param context Context
     * @return 是否在EBag上
     */
    public boolean isMachineForDralatroEBag(Context context) {
        if (!isTablet(context)) {
            return false;
        }
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        String type = getModelType();
        // A model type containing "ebag" in any case is enough. This returns true before the
        // Dralatro brand and BAG_MACHINE checks are reached.
        if (type != null && type.toLowerCase().contains("ebag")) {
            return true;
        }
        if (!isMachineForDralaTro()) {
            return false;
        }
        return isMachineForDralatroEBag(model);
    }

    /**
     * 是否在EBag上
     *
     * @return boolean boolean
     */
    public boolean isMachineForDralatroEBag() {
        return isMachineForDralatroEBag(BaseApplication.getInstance());
    }

    /**
     * 是否在作业平板上
     *
     * @return 在作业平板上
     */
    public boolean isHomeWorkPad() {
        if (isHomeWorkPad == null) {
            final String machineName = getModelName();
            // Requires the exact lowercase prefix, e.g. "szzy_pad_01".
            isHomeWorkPad = !TextUtil.isEmpty(machineName) && machineName.startsWith("szzy_pad_");
        }
        return isHomeWorkPad;
    }

    /**
     * Gets system property.
     *
     * @param propName     the prop name
     * @param defaultValue the default value
     * @return the system property
     */
    public static String getSystemProperty(String propName, String defaultValue) {
        String value = null;
        try {
            // Reflection on android.os.SystemProperties.get(String). Any failure (class, method or
            // invoke) is logged and gives defaultValue.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String)get.invoke(null, propName);
            // An empty property value is treated the same as a missing one and yields
            // defaultValue.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            Logger.e(e,"Unable to read system properties");
        }

        return defaultValue;
    }

    /**
     * Is tablet boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public boolean isTablet(Context context) {
        // True for the LARGE and XLARGE size buckets, since their mask values are at or above
        // LARGE.
        return (context.getResources().getConfiguration().screenLayout              //屏幕
                & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Is tablet boolean.
     *
     * @return the boolean
     */
    public boolean isTablet() {
        return isTablet(BaseApplication.getInstance());
    }

    /**
     * Is machine for read boy boolean.
     *
     * @return the boolean
     */
    public boolean isMachineForDralaTro() {
        // Case-sensitive. The model must start with "Dralatro" or contain "Dream" anywhere.
        return model.startsWith("Dralatro") || model.contains("Dream");
    }

    /**
     * Is machine for dralatro e bag boolean.
     *
     * @param model the model
     * @return the boolean
     */
    public boolean isMachineForDralatroEBag(String model) {
        if(TextUtils.isEmpty(model)){
            return false;
        }
        // This checks the device's own static model, not the argument.
        if (!isMachineForDralaTro()) {
            return false;
        }
        return Arrays.toString(BAG_MACHINE).contains(model);
    }

    /**
     * Has flashlight boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasFlashlight(Context context){
        // Dralatro pads and the "dralatro" student-card flavor report no flash, whatever the package
        // manager says.
        if(MachineHelper.getInstance().isDralaTroPad()){
            return false;
        }
        if ("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {
            return false;
        }
        return  context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Has camera boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Is inner machine boolean.
     *
     * @return the boolean
     */
    public boolean isInnerMachine() {
        // Flavor names are compile-time checks and are tested first. The device-property lookups
        // run only when both are false.
        return "dralatro".equals(FlavorParams.KFlavor.NAME)
                || MachineHelper.getInstance().isDictionaryPen()
                || "dralatro".equals(FlavorParams.StudentCardFlavor.NAME)
                || MachineHelper.getInstance().isK();
    }

}
