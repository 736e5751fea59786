package com.dralatro.general.utils;

import com.dralatro.general.DataHelper.MD5Utils;

import java.io.File;

/**
 * MD5 as 32 lower-case hex digits (see MD5Utils).
 */
public class MD5Util {

    public static String getMd5(String text) {
        return MD5Utils.getMD5(text);
    }

    public static String createMD5(String text) {
        return MD5Utils.getMD5(text);
    }

    /** Digest of the file at path, or null when it cannot be read. */
    public static String generateFileMD5(String path) {
        return path == null ? null : MD5Utils.getFileMD5(new File(path));
    }
}
