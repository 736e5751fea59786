/*
 * Helpers for the word book: one decides whether a module is fully free for the current user, and
 * the other finds or creates an app cache directory path.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.util;

import android.content.Context;
import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.dralatro.user.vip.FreePolicy;
import com.dralatro.user.vip.VipInfoHelper;

import java.io.File;

public class PublicUitls {
    public static final String RES_URL = "https://resources.example";

    /**
     * Returns true for any VIP user; otherwise true only when the module's free policy exists,
     * permit_Diy is false and usability equals 1. A missing policy means false.
     */
    public static boolean isAllFree(int moduleId) {
        Logger.v("hqb", "hqb__FreePolicy__Utils__isAllFree__moduleId = " + moduleId);
        boolean isFree = false;
        if (VipInfoHelper.getInstance().isVip()) {
            isFree = true;
            Logger.v("hqb", "hqb__FreePolicy__Utils__isAllFree__is vip true");
        } else {
            FreePolicy freePolicy = VipInfoHelper.getInstance().getVipFreePolicy(moduleId);
            if (freePolicy != null) {
                Logger.v("hqb", "hqb__FreePolicy__Utils__isAllFree__freePolicy.usability = " + freePolicy.usability + "--1 means free");
                if (!freePolicy.permit_Diy && freePolicy.usability == 1) {
                    isFree = true;
                }
            }
        }
        if (!isFree) {
            Logger.v("hqb", "hqb__FreePolicy__Utils__isAllFree__false");
        }
        return isFree;
    }

    /**
     * Prefers the external cache directory; if that is null, it builds a path under external
     * storage from the package name.
     */
    public static String getCacheDir(Context context) {
        String dir = null;
        File file = context.getExternalCacheDir();
        try {
            if (file != null) {
                dir = file.getAbsolutePath();
            } else {
                dir = Environment.getExternalStorageDirectory() + File.separator
                        + "Android/data/" + context.getPackageName() + "/cache";
            }
            // Creates the directory when it is missing, but the path is returned even if mkdirs
            // fails or an exception is caught and printed.
            file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dir;
    }
}
