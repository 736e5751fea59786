/*
 * Static helpers for local file paths and files: existence and non-empty checks, suffix tests and
 * extraction, adding or stripping a single leading or trailing '/', deleting and creating a file,
 * hashing a file's content with MD5, and taking the name after the last '/'. The methods share no
 * state. Each method that takes a path string treats a null or empty path as a no-op, or returns
 * false, the input itself, "" or null, without touching the file system.
 */
package com.dralatro.common.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * check whether the path is exit
     */
    public static boolean isFileExit(String path) {
        // A null or empty path yields false before any File is built.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    /**
     * the file is exit and not null
     *
     * @param path
     * @return true :exit or false: not exit
     */
    public static boolean isFileExitNotEmpty(String path) {
        boolean isExit = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                long length = file.length();
                // Only a length above zero sets the flag, so an existing file of length 0 returns
                // false.
                if (length > 0) isExit = true;
            }
        }
        return isExit;
    }

    /**
     * check the file suffix
     * if they are same
     */
    public static boolean checkFileSuffix(String fileName, String suffix) {
        try {
            if (fileName != null && fileName.length() > 0
                    && suffix != null && suffix.length() > 0) {
                // Both sides are lower-cased, so the match ignores case: "A.MP3" with "mp3" is
                // true. There is no dot check, so "xmp3" with "mp3" also matches.
                String fileName_tem = fileName.toLowerCase();
                String suffix_tem = suffix.toLowerCase();
                return fileName_tem.endsWith(suffix_tem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This function is used to get the suffix
     * of the file path
     */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int index = path.lastIndexOf(".");
        String suffix = "";
        // The dot must exist and have at least one character after it: "a/b.txt" gives "txt",
        // while "name." and "noext" give "". A dot in a directory name counts too, so
        // "dir.v2/file" gives "v2/file".
        if (index >= 0 && path.length() > index + 1) {
            suffix = path.substring(index + 1);
        }
        return suffix;
    }

    /**
     * end file path with the "/"
     */
    public static String endWithFileSeparator(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) return directoryPath;
        if (!directoryPath.endsWith("/")) {
            directoryPath = directoryPath + "/";
        }
        return directoryPath;
    }

    /**
     * end file path with out the "/"
     */
    public static String endWithOutFileSeparator(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) return directoryPath;
        if (directoryPath.endsWith("/")) {
            // Only one trailing slash is removed: a lone "/" becomes "" and "a//" becomes "a/".
            if (directoryPath.length() < 2) directoryPath = "";
            else directoryPath = directoryPath.substring(0, directoryPath.length() - 1);
        }
        return directoryPath;
    }

    /**
     * start file path with the "/"
     */
    public static String startWithFileSeparator(String filePath) {
        if (TextUtils.isEmpty(filePath)) return filePath;
        if (!filePath.startsWith("/")) {
            filePath = "/" + filePath;
        }
        return filePath;
    }

    /**
     * start the file path with out the "/"
     */
    public static String startWithOutFileSeparator(String filePath) {
        if (TextUtils.isEmpty(filePath)) return filePath;
        if (filePath.startsWith("/")) {
            // Only one leading slash is removed: a lone "/" becomes "" and "//a" becomes "/a".
            if (filePath.length() < 2) filePath = "";
            else filePath = filePath.substring(1, filePath.length());
        }
        return filePath;
    }

    /**
     * delete the file by the file path
     */
    public static void deleteOneFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        File f = new File(filePath);
        if (f.exists()) {
            try {
                // The boolean result of delete is ignored, so a deletion that does not happen goes
                // unreported.
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * create a file by
     * the file path
     */
    public static void createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        File f = new File(filePath);
        if (!f.exists()) {
            File pf = f.getParentFile();
            // Missing parent directories are created first, and the file is created only if the
            // parent exists afterwards. An exception from createNewFile is printed and swallowed.
            if (!pf.exists()) {
                pf.mkdirs();
            }
            if (pf.exists()) {
                try {
                    f.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件的md5
     */
    public static String getFileMD5(File f) {
        // A directory, a missing file or anything else that is not a regular file returns null
        // before any digest work.
        if (!f.isFile()) return null;
        MessageDigest digest;
        FileInputStream fileInputStream;
        // The file is read in 1024-byte chunks, so memory use stays fixed for any file size.
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(f);
            while ((len = fileInputStream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            fileInputStream.close();
        } catch (Exception e) {
            // Any failure here, including the MD5 algorithm being unavailable or a read error,
            // makes the method return null.
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest non-negative. The hex string is padded with leading zeros to
        // 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * 根据路径获取文件名
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        int pos = filePath.lastIndexOf('/');
        // Everything after the last '/' is returned: "a/b/c.txt" gives "c.txt", a path ending in
        // "/" gives "", and a path with no slash is returned whole.
        return pos != -1 ? filePath.substring(pos + 1, filePath.length()) : filePath;
    }
}
