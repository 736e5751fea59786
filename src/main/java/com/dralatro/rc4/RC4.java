/*
 * Passes bytes to a native routine from the library loaded as "rc4", which transforms a range of
 * an array. The byte overload sends the whole array; the String overload encodes as UTF-8,
 * transforms, and decodes the result as UTF-8.
 */
package com.dralatro.rc4;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * RC4 加密/解密
 */
public class RC4 {

    public static final String tag = "RC4";

    static {
        System.loadLibrary("rc4");
    }

    public static byte[] crypt(byte[] pData) {
        return rc4_crypt(pData, 0, pData.length);
    }

    public static String crypt(String data) {
        // Null or empty strings come back unchanged without reaching native code.
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            byte[] pData = data.getBytes("utf8");
            byte[] bytes = rc4_crypt(pData, 0, pData.length);
            data = new String(bytes, "utf-8");
            return data;
        } catch (UnsupportedEncodingException e) {
            // Null is returned only when the UTF-8 charset is unavailable.
            Log.e(tag, "字符串编码错误");
            return null;
        }
    }

    private static native byte[] rc4_crypt(byte[] pData, int offset, int length);
}
