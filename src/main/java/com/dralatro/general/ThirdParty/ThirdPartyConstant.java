/*
 * Holds shared constants for working with other apps: intent parameter keys, package names of
 * launchers and partner apps, and numeric codes, grouped into nested classes by device type or
 * partner. Only constants are declared; no code runs here.
 */
package com.dralatro.general.ThirdParty;

public class ThirdPartyConstant {

    //开放给第三方的参数
    public static final String PARAM_MODULE = "module";
    /**
     * Keys under which callers pass module, type, JSON payload and calling package to this app.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_JSON_DATA = "json_data";
    public static final String PARAM_PACKAGE_NAME = "package_name";

    //包名
    public static final String PACKAGE_NAME = "com.dralatro.readboyenglishlisteningandspeaking";

    //pocket机器上口语作业传递参数
    public static class PocketParams {
        /**
         * Package names of the pocket-device launcher and homework app that pass speaking
         * homework.
         */
        public static final String PARAM_PACKAGE_NAME = "com.dralatro.wordlauncher";
        public static final String PARAM_HOMEWORK_PACKAGE_NAME = "cn.dream.ebag.studyModule.studentProof";


    }

    //学习卡机器上，口语测试传递参数
    public static class StudentCardParams {
        public static final int EngSpokenTest = 1;//常规试卷
        public static final int SpokenPractice = 0;//听说练习
        public static final String StudentCardLauncher = "com.dralatro.studentcard.launcher";
    }

    /**
     * Launcher package of the homework pad device.
     */
    public static class HomeWorkPadParams {
        public static final String HomeWorkPadLauncher = "cn.dream.homework.launcher";
    }

    //Ebag 口语作业传递的参数
    public static class EbagParams {
        public static final String PARAM_HOMEWORK_ID = "F_homework_id";
        public static final String PARAM_HOMEWORK_RESOURCE_ID = "F_homework_resource_id";
        public static final String PARAM_EBAG_PACKAGE_NAME = "cn.dream.ebag.studyModule";
        /**
         * Second package name for the same partner module, beside PARAM_EBAG_PACKAGE_NAME.
         */
        public static final String PARAM_EBAG_PACKAGE_NAME_2 = "cn.dream.ebag.studyModule.publish";
        public static final String PARAM_TOKEN = "F_accesstoken";
        public static final String PARAM_STUDENT_ID = "F_studentId";

    }

    //呼和浩特电信参数
    public static class HohhotTelecom {
        public static final String PARAM_USER_NAME = "username";
        public static final String PARAM_LOGIN_MODE = "loginMode";
    }

    //点读笔Launcher参数
    public static class DictionaryPen {
        public static final String DictionaryPenLauncher = "com.dralatro.aipen";
    }

    /**
     * Numeric codes and package names used on the K2 pocket device.
     */
    public static class PocketK2Params {
        public static final int Main_User_Info = 98865;
        public static final int INTO_REPORT_QUESTION = 10015;
        public static final int INTO_JOIN_CLASS = 10016;
        public static final String Launcher = "com.dralatro.packetlauncher";
        /**
         * Same package as the user service started by CheckDpenResultReceiver.
         */
        public static final String PersonalSetting = "com.dralatro.personalsetting";
    }
}
