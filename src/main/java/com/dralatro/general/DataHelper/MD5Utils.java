/*
 * Computes MD5 digests of text or of a file's bytes and returns them as lower-case hex; both get a
 * fresh MessageDigest from newDigest and pass its 16-byte result to toHex.
 */
package com.dralatro.general.DataHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Digest of the text's UTF-8 bytes; null text counts as "". */
    public static String getMD5(String text) {
        MessageDigest digest = newDigest();
        // Null and empty text therefore give the same digest.
        digest.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return toHex(digest.digest());
    }

    /** Digest of the file's content, or null when it cannot be read. */
    public static String getFileMD5(File file) {
        // Directories and missing files return null without opening a stream, the same result as a
        // read error.
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            // Reads in 8 KB chunks, digesting only the len bytes each read filled, so large files
            // are never held whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not reached on a
            // standard runtime.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask also drops the sign bits of negative bytes: 0xA7 (-89) gives 'a' then '7'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
