/*
 * Collects shared values: mutable static flags, module type codes, Handler message codes, error
 * and fatal status codes, grade and subject name tables, and server base addresses. Most are final
 * constants. statusBarHeight, canDownloadByMobile, isPublicAddress and the four ADDRESS_* strings
 * are mutable statics, so any code can change them and every reader then sees the new value.
 */
package com.dralatro.hanziwidget.util;

public class Constant {

    /**
     * Starts at 0 and stays 0 until some code stores a measured value.
     */
    public static int statusBarHeight = 0;

    public static boolean canDownloadByMobile = true;
    public static final boolean isShowDebug = true;

    public static final String NO_PACKAGE_URI_BOOK = "no_package_uri";

    /************************************************************************
     *        1000: 全接模块    1001：全联模块    1002：真题模块    1003：特训模块
     * ***********************************************************************
     */
    public static final int TYPE_QUANJIE = 1000;
    public static final int TYPE_QUANLIAN = 1001;
    public static final int TYPE_ZHENTI = 1002;
    public static final int TYPE_TEXUN = 1003;

    public static final String PACKAGE_NAME = "com.dralatro.train";
    public static final String MAIN_ACTIVITY_NAME = "com.dralatro.train.MainActivity";

    public static final String PERSONALSETTING_PACKAGE = "com.dralatro.personalsetting";
    public static final String PERSONALSETTING_LANDING_ACTIVITY = "com.dralatro.personalsetting.activity.LandingActivity";

    public static final String ZHENTI_SANNIAN = "三年";
    public static final String ZHENTI_WUNIAN = "五年";

    public static final int QUANJIE_MODULE = 12;
    public static final int QUANLIAN_MODULE = 13;
    public static final int SHIJUAN_MODULE = 14;

    /**
     * Message codes fall in two ranges, one starting at 4096 and one at 12289; a Handler that
     * switches on what needs each code to be unique across both ranges.
     */
    public static final int MSG_GET_ONLINE_DATA = 4096;
    public static final int MSG_GET_OFFLINE_DATA = 4097;
    public static final int MSG_GET_OFFLINE_DATA_SUCCESS = 4098;
    public static final int MSG_CHECK_FILE_SUCCESS = 4099;
    public static final int MSG_CHECK_FILE_FAIL = 4100;
    public static final int MSG_CHANGE_MODULE_VALUE_DEAL = 4101;

    public static final int MSG_TRAIN_LOAD_EXPLAIN = 12289;
    public static final int MSG_TRAIN_LOAD_EXE = 12290;
    public static final int MSG_TRAIN_LOAD_PAPER = 12291;

    /**************************************************
     *错误码
     *******************************************/

    //未知错误
    public static final int ERROR_UNKNOWN = 7000;

    //系统异常错误
    public static final int ERROR_SYSTEM = 7001;
    //数据库异常错误
    public static final int ERROR_DATABASE = 7002;
    //错误：线程繁忙
    public static final int ERROR_BUSY = 7003;
    //错误：参数不合法
    public static final int ERROR_PARAM = 7004;
    //错误：请求过于频繁
    public static final int ERROR_TOOFAST = 7005;
    //错误：已存在
    public static final int ERROR_ALREADY_EXISTS = 7006;
    //错误：不存在
    public static final int ERROR_NOT_FOUND = 7007;
    //错误：请求格式不合法
    public static final int ERROR_BAD_REQUEST = 7008;
    //错误：没有查看权限
    public static final int ERROR_ACCESS = 7009;
    //错误：权限不足
    public static final int ERROR_NOT_PERMIT = 7010;
    //错误：文件读写问题
    public static final int ERROR_IO_ERROR = 7011;
    //错误： 已达最大限制
    public static final int ERROR_LIMIT = 7012;
    //错误：数据为空
    public static final int ERROR_EMPTY_DATA = 7013;
    //错误：状态不对
    public static final int ERROR_BAD_STATE = 7015;
    //错误：内容有误
    public static final int ERROR_BAD_CONTENT = 7016;
   //错误：余额不足
    public static final int ERROR_NO_MONEY = 7014;

//错误：用户验证失败
    public static final int ERROR_BAD_TOKEN = 7200;




    /**
     * Outcomes of a network load; Empty is a state of its own, apart from Success and Fail.
     */
    public enum NetLoadState {
        Success, Fail, Loading, Empty
    }

    /**
     * States of a file search, from loading to whether a file was found.
     */
    public enum SearchState {
        Loading, HaveFile, NoHaveFile
    }

    /**
     * 年级范围
     */
    public static final int GRADE_MIN_VALUE = 6;
    /**
     * 年级范围
     */
    public static final int GRADE_GAOZHONG = 100;

    /**
     * Labels in order: sixth to ninth grade, then all of senior high. If they are indexed as grade
     * minus GRADE_MIN_VALUE, grade 8 gives index 2, eighth grade; GRADE_GAOZHONG (100) does not
     * fit that formula.
     */
    public static final String[] GRADE_NAME = new String[] {
            "六年级",
            "七年级",
            "八年级",
            "九年级",
            "高中全年级"
    };

    public static final int DATA_TOTAL_COUNT = 100;

    /**
     * Flipping this flag changes no address by itself; the ADDRESS_* fields keep their values
     * until they are assigned.
     */
    public static boolean isPublicAddress = true;
    /**
     * This base and ADDRESS_SEARCH end with a slash while the other bases do not, so a path
     * appended to them needs a different leading separator.
     */
    public static final String PUBLIC_ADDRESS_SEARCH = "http://api.wusan.vendor.example/";

    /**
     * The private set points at hosts on a local network.
     */
    public static final String PRIVATE_TUTOR_ADDRESS = "http://192.168.20.123/quanjie";
    public static final String PRIVATE_ADDRESS_SEARCH = "http://192.168.20.123/wusan";
    public static final String PRIVATE_RES_ADDRESS_SEARCH = "http://192.168.20.235";

    /**
     * Mutable bases. ADDRESS_TUTOR_COURSE, ADDRESS_TUTOR and ADDRESS_SEARCH start equal to the
     * matching PUBLIC_* constants, while ADDRESS_RES_SEARCH starts equal to PUBLIC_RES_ADDRESS,
     * not PUBLIC_RES_ADDRESS_SEARCH.
     */
    public static String ADDRESS_TUTOR_COURSE = "https://api-tutor.vendor.example/api";
    public static String ADDRESS_TUTOR = "http://api.quanjie.vendor.example";

    public static String ADDRESS_SEARCH = "http://api.wusan.vendor.example/";
    public static String ADDRESS_RES_SEARCH = "http://contres.vendor.example";
    public static final String PUBLIC_RES_ADDRESS_SEARCH = "http://tkres.vendor.example";
    public static final String PUBLIC_RES_TEST_ADDRESS_SEARCH = "http://tkres.vendor.example";


    public static final String PUBLIC_TUTOR_ADDRESS = "http://api.quanjie.vendor.example";
    /**
     * The private and public tutor-course addresses hold the same value.
     */
    public static final String PRIVATE_TUTOR_COURSE_ADDRESS = "https://api-tutor.vendor.example/api";
    public static final String PUBLIC_TUTOR_COURSE_ADDRESS = "https://api-tutor.vendor.example/api";
    public static final String PUBLIC_RES_ADDRESS = "http://contres.vendor.example";

    /**
     * Both durations are 7, and no unit is stated here; this one is a long and
     * IMAGE_CACHE_VALID_DURATION is an int.
     */
    public static final long DATA_VALID_DURATION = 7;
    public static final int IMAGE_CACHE_VALID_DURATION = 7;

    /**
     * A bare file name, with no directory.
     */
    public static final String BOOK_JSON = "book.json";

    /**
     * 学科范围
     */
    public static final int SUBJECT_MIN_VALUE = 1;

    /**
     * Ten subject names. If they are indexed as value minus SUBJECT_MIN_VALUE, subject 1 maps to
     * index 0 (Chinese) and subject 10 to index 9 (science).
     */
    public static final String[] SUBJECT_NAME = new String[] {
            "语文",
            "数学",
            "英语",
            "物理",
            "化学",
            "生物",
            "政治",
            "历史",
            "地理",
            "科学"
    };

    /***
     * 接口通用错误码
     */
    public static final int FETAL_NONE = 6000;
    //服务当前不可用
    public static final int FETAL_SERVICE_OFF = 6001;
    //该版本的客户端不支持服务
    public static final int FETAL_CLIENT_NOT_SUPPORT = 6002;
    //该设备未授权
    public static final int FETAL_UNAUTH = 6003;
    //该设备在黑名单中
    public static final int FETAL_BLACKLIST = 6004;
    //时间戳无效
    public static final int FETAL_TIME_INVALID = 6005;
    //签名无效
    public static final int FETAL_SIGNATRUE_INVALID = 6006;

}
