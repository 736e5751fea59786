package com.dralatro.general;

import com.dralatro.readboyenglishlisteningandspeaking.BuildConfig;

/**
 * What this build's product flavor decides. The per-flavor values come from BuildConfig where it
 * holds them; the others are fixed for this (the standard, large-screen) flavor.
 */
public class FlavorParams {

    private static final boolean CHECK_UPDATE = true;
    private static final boolean AUDIT = false;

    /**
     * The K-series build. Its NAME is the flavor name only in that build, so
     * "dralatro".equals(KFlavor.NAME) is false here.
     */
    public static class KFlavor {
        public static final String NAME = "";
    }

    /**
     * The student-card build. Its NAME is the flavor name only in that build, so
     * "dralatro".equals(StudentCardFlavor.NAME) is false here.
     */
    public static class StudentCardFlavor {
        public static final String NAME = "";
    }

    /** Small-screen layouts belong to the K-series build. */
    public static boolean isSmallSize() {
        return BuildConfig.FLAVOR.equals(KFlavor.NAME);
    }

    /** This flavor checks the app store for a newer version itself. */
    public static boolean isCheckUpdate() {
        return CHECK_UPDATE;
    }

    public static boolean canUseVip() {
        return BuildConfig.vip;
    }

    /** Only an app-market audit build hides the VIP gift and expiry prompts; this is not one. */
    public static boolean isAudit() {
        return AUDIT;
    }

    public static String getAutoUpdateMachine() {
        return BuildConfig.auto_update_machine;
    }

    public static int getAccountMode() {
        return BuildConfig.login_mode;
    }

    public static boolean autoUpdateDralaTroPad() {
        return BuildConfig.auto_update_dralatro_pad;
    }
}
