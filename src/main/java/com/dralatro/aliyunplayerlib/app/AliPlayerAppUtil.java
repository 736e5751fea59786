package com.dralatro.aliyunplayerlib.app;

/**
 * App-wide switches of the player library.
 */
public class AliPlayerAppUtil {

    private static boolean sSdkLogEnable = false;

    public static void setSdkLogEnable(boolean enable) {
        sSdkLogEnable = enable;
    }

    /** Whether the player SDK's own native log is turned on. */
    public static boolean getSdkLogEnable() {
        return sSdkLogEnable;
    }
}
