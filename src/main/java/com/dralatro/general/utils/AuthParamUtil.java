/*
 * Builds the authentication fields for a request: timestamp, platform, device id string, MD5
 * signature and session token. It also builds concatenated signatures for other services. Static
 * blocks pick the app secret, app id, platform and sign versions from machine type and flavor at
 * class load, then register the secrets with AESUtil. The getAuthParam, getDefaultParam,
 * getEBagAuthParam and getPadAuthParam paths choose a uid, session and sign version by machine,
 * login and binding, and all end in getAuthParam(signVersion, uid, sessionId), which assembles and
 * signs the device id.
 */
package com.dralatro.general.utils;

import android.os.Build;

import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.AESUtil;
import com.dralatro.general.BaseApplication;
import com.dralatro.general.DataHelper.MD5Utils;
import com.dralatro.general.FlavorParams;
import com.dralatro.general.helper.MachineHelper;
import com.dralatro.user.UserInfo;
import com.dralatro.user.UserInfoHelper;

public class AuthParamUtil {
    private static final String TAG = "AuthParamUtil";
    public static final String EBAG_SIGN_VERSION = "3";
    //普通版本的密钥
    private static String APP_SECRET = "YOUR_DEFAULT_APP_SECRET";
    private static String APP_ID = "YOUR_DEFAULT_APP_ID";
    private static String platform = "5";//平台

    static {
        // Static initializers run in source order, so these overrides replace the defaults above
        // before the registration block below reads APP_SECRET.
        if (MachineHelper.getInstance().isK2() || "dralatro".equals(FlavorParams.KFlavor.NAME)
                || "dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {
            APP_SECRET = "YOUR_K2_APP_SECRET";
            APP_ID = BaseApplication.getInstance().getPackageName();
            platform = "1";
        } else if (MachineHelper.getInstance().isDictionaryPen()) {
            APP_SECRET = "YOUR_PEN_APP_SECRET";
            APP_ID = "YOUR_PEN_APP_ID";
            platform = "5";
        }
    }

    private static final String KYB_App_ID = "YOUR_KYB_APP_ID";
    private static final String KYB_App_Sec = "YOUR_KYB_APP_SECRET";

    public static final String Pad_Default_Uid = "00000000";
    public static final String Pad_App_Id = "YOUR_PAD_APP_ID";
    public static final String Pad_App_Sec = "YOUR_PAD_APP_SECRET";

    public static final String Sec_Name = "sec";
    public static final String Pad_Sec_Name = "pad_sec";

    /**
     * 签名版本：登录模式是0、2和3的用户使用defaultSignVersion，其他用户使用padSignVersion
     */
    public static String defaultSignVersion;
    /**
     * Set once at class load: when StudentCardFlavor.NAME matches, the older versions 1 and 2 are
     * used; otherwise 3 and 4.
     */
    public static String padSignVersion;

    public static final String OLD_EBAG_SIGN_VERSION = "1";
    public static final String OLD_PAD_SIGN_VERSION = "2";
    public static final String PAD_SIGN_VERSION = "4";

    static {
        if ("dralatro".equals(FlavorParams.StudentCardFlavor.NAME)) {//学生卡使用旧版签名
            defaultSignVersion = OLD_EBAG_SIGN_VERSION;
            padSignVersion = OLD_PAD_SIGN_VERSION;
        } else {
            defaultSignVersion = EBAG_SIGN_VERSION;
            padSignVersion = PAD_SIGN_VERSION;
        }
    }

    static {
        // Stores both secrets under sec and pad_sec for AESUtil to look up by name; it must run
        // after the first static block so that the machine-specific secret is the one stored.
        AESUtil.getKeyIdentifierMap().put(Sec_Name, APP_SECRET);
        AESUtil.getKeyIdentifierMap().put(Pad_Sec_Name, Pad_App_Sec);
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getPlatform() {
        return platform;
    }

    /**
     * Non-K1 machines always get the eBag variant; on K1 the eBag variant is used only for
     * homework requests by a user bound to eBag, and the pad variant otherwise.
     */
    public static AuthParam getAuthParam(boolean isHomeWork) {
        if (!isEBagUserInfo(isHomeWork)) {
            return getPadAuthParam(isHomeWork);
        } else {
            return getEBagAuthParam(isHomeWork);
        }
    }

    /**
     * On K1 the choice follows isEBagUserLoginFromPocket instead of binding; other machines go to
     * getDefaultParam with needToLogin true.
     */
    public static AuthParam getAuthParam() {
        if (MachineHelper.getInstance().isK1()) {
            if (UserInfoHelper.getInstance().isEBagUserLoginFromPocket()) {
                return getEBagAuthParam(false);
            } else {
                return getPadAuthParam(false);
            }
        } else {
            return getDefaultParam(true);
        }
    }

    public static AuthParam getAuthParam(boolean isHomeWork, boolean needToLogin) {
        if (MachineHelper.getInstance().isK1()) {
            if (UserInfoHelper.getInstance().isEBagUserLoginFromPocket()) {
                return getEBagAuthParam(isHomeWork);
            } else {
                return getPadAuthParam(isHomeWork);
            }
        } else {
            return getDefaultParam(needToLogin);
        }
    }

    /**
     * A missing login is not an error: uid and session stay empty, the default sign version is
     * used and the request is still signed.
     */
    public static AuthParam getDefaultParam(boolean needToLogin) {
        String uid = "", sessionId = "", signVersion;
        if (!UserInfoHelper.getInstance().isUserLogin(needToLogin)) {
            Logger.w("getEBagAuthParam: no login");
            signVersion = defaultSignVersion;
        } else {
            UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
            uid = userInfo.getUserId();
            sessionId = userInfo.getSessionId();
            // Login modes 0, 2 and 3 sign with the default version; any other mode signs with the
            // pad version.
            if (userInfo.getLoginMode() == 0
                    || userInfo.getLoginMode() == 2
                    || userInfo.getLoginMode() == 3) {
                signVersion = defaultSignVersion;
            } else {
                signVersion = padSignVersion;
            }
        }
        return getAuthParam(signVersion, uid, sessionId);
    }

    public static AuthParam getEBagAuthParam(boolean isHomeWork) {
        String uid = "", sessionId = "";
        if (!UserInfoHelper.getInstance().isUserLogin()) {
            Logger.w("getEBagAuthParam: no login");
        } else {
            // Homework requests take the id and session from the homework user info instead of the
            // current user id and token.
            if (isHomeWork) {
                uid = UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId();
                sessionId = UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId();
            } else {
                uid = UserInfoHelper.getInstance().getUserId();
                sessionId = UserInfoHelper.getInstance().getToken();
            }
        }
        return getAuthParam(defaultSignVersion, uid, sessionId);
    }

    public static AuthParam getPadAuthParam(boolean isHomeWork) {
        String uid = "", sessionId = "";
        if (!UserInfoHelper.getInstance().isUserLogin()) {
            Logger.w("getPadAuthParam: no login");
        } else {
            if (isHomeWork) {
                uid = UserInfoHelper.getInstance().getUserInfoForHomeWork().getUserId();
                sessionId = UserInfoHelper.getInstance().getUserInfoForHomeWork().getSessionId();
            } else {
                uid = UserInfoHelper.getInstance().getUserId();
                sessionId = UserInfoHelper.getInstance().getToken();
            }
        }
        return getAuthParam(padSignVersion, uid, sessionId);
    }

    public static AuthParam getAuthParam(String signVersion, String uid, String sessionId) {
        // Seconds since the epoch; the same value is signed and sent as t.
        long time = System.currentTimeMillis() / 1000;
        // When StudentCardFlavor.NAME matches, the five-field device id is used; every other
        // flavor uses the seven-field form.
        String deviceUuid = needCheckDeviceUUid() ? getNewDeviceUUid(signVersion, uid) : getDeviceUUid(signVersion, uid);
        String hw_signature = deviceUuid + getAppSecret() + time;
        // sn is the lowercase MD5 of device id, app secret and time joined without separators.
        // With version 3 and no login the device id reads
        // 3/android/model/appId/versionCode//deviceCode/uuid, where the empty uid leaves an empty
        // segment.
        String sn = MD5Utils.getMD5(hw_signature).toLowerCase();
        return new AuthParam(time, deviceUuid, sn, sessionId);
    }

    /**
     * Always uses the seven-field device id, whatever the flavor.
     */
    public static AuthParam getNewAuthParam(String signVersion, String uid, String sessionId) {
        long time = System.currentTimeMillis() / 1000;
        String deviceUuid = getNewDeviceUUid(signVersion, uid);
        String hw_signature = deviceUuid + getAppSecret() + time;
        String sn = MD5Utils.getMD5(hw_signature).toLowerCase();
        return new AuthParam(time, deviceUuid, sn, sessionId);
    }

    private static String getNewDeviceUUid(String signVersion, String uid) {
        return String.format("%s/android/%s/%s/%s/%s/%s/%s", signVersion,
                Build.MODEL, getAppId(),
                BaseApplication.getInstance().getVersioncode(),
                uid, BaseApplication.getInstance().getDeviceCode(),
                BaseApplication.getInstance().getDeviceUUid());
    }

    /**
     * The five-field form uses the package name in place of getAppId and has no device code or
     * uuid.
     */
    private static String getDeviceUUid(String signVersion, String uid) {
        return String.format("%s/android/%s/%s/%s/%s", signVersion,
                Build.MODEL,
                BaseApplication.getInstance().getPackageName(),
                BaseApplication.getInstance().getVersioncode(),
                uid);
    }

    private static boolean needCheckDeviceUUid() {
        return !"dralatro".equals(FlavorParams.StudentCardFlavor.NAME);
    }

    private static boolean isEBagUserInfo(boolean isHomeWork) {
        if (MachineHelper.getInstance().isK1()) {
            if (UserInfoHelper.getInstance().isBindingEBag()) {
                return isHomeWork;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static String getAccessToken(String userId) {
        // Without stored user info it returns an empty string; the userId argument is used as
        // given and is not read from that info.
        if (UserInfoHelper.getInstance().getUserInfo() != null) {
            long time = System.currentTimeMillis() / 1000;
            String signature;
            try {
                // The result is "k", then userId, time, the MD5 of time plus KYB_App_Sec plus the
                // MD5 of KYB_App_ID, and then KYB_App_ID; if MD5Util throws, the trace is printed
                // and "" is returned.
                signature = "k" + userId + time +
                        MD5Util.createMD5(
                                time + KYB_App_Sec + MD5Util.createMD5(KYB_App_ID))
                        + KYB_App_ID;
                return signature;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getSignature() {
        long time = System.currentTimeMillis() / 1000;
        String signature = "";
        try {
            // Same layout with Pad_Default_Uid and the pad credentials in place of the user and
            // KYB values; a failure returns the empty initial value.
            signature = Pad_Default_Uid + time +
                    MD5Util.createMD5(
                            time + Pad_App_Sec + MD5Util.createMD5(Pad_App_Id))
                    + Pad_App_Id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * The session id replaces the hashed app id inside the MD5.
     */
    public static String getSignature(String sessionId) {
        long time = System.currentTimeMillis() / 1000;
        String signature = "";
        try {
            signature = Pad_Default_Uid + time +
                    MD5Util.createMD5(
                            time + Pad_App_Sec + sessionId)
                    + Pad_App_Id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Like getSignature(sessionId), but it begins with the given userId instead of the default
     * uid.
     */
    public static String getSignature(String userId, String sessionId) {
        long time = System.currentTimeMillis() / 1000;
        String signature = "";
        try {
            signature = userId + time +
                    MD5Util.createMD5(
                            time + Pad_App_Sec + sessionId)
                    + Pad_App_Id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Public fields hold the values as they are sent; t is the seconds timestamp as a string, and
     * platform is read from the static setting when the object is constructed.
     */
    public static class AuthParam {
        public String t;
        public String platform;
        public String device_id;
        public String sn;
        public String token;

        AuthParam(long t, String device_id, String sn, String token) {
            this.platform = AuthParamUtil.getPlatform();
            this.t = String.valueOf(t);
            this.device_id = device_id;
            this.sn = sn;
            this.token = token;
        }
    }

}
