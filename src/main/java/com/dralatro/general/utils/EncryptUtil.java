/*
 * Converts strings to and from Base64 text with Android's Base64 codec and DEFAULT flags, so
 * encoded output is wrapped into lines and ends with a newline. The plain variants use the
 * platform default charset for string bytes.
 */
package com.dralatro.general.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtil {
    public static String base64EncryptString(String string) {
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    public static String base64EncryptStringUTF8(String string) {
        return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String base64DecryptString(String string) {
        return new String(Base64.decode(string, Base64.DEFAULT));
    }

    /**
     * Unlike base64DecryptString, any exception while decoding, such as malformed Base64 input, is
     * caught and reported as null instead of being thrown.
     */
    public static String base64DecryptStringUTF8(String string) {
        try {
            return new String(Base64.decode(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
