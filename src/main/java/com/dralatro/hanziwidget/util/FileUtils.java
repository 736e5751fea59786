/*
 * Static helpers for local files and path strings: existence checks, suffix tests and extraction,
 * adding or removing a leading or trailing slash, deleting or creating a file, an MD5 hex digest,
 * and taking the last path segment. On empty input most return a default (false, an empty string,
 * null or the input unchanged), and on I/O errors most print the stack trace instead of throwing.
 * The methods hold no state and do not call one another.
 */
package com.dralatro.hanziwidget.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件操作相关类
 */
public class FileUtils {

    /**
     * 判断文件是否存在
     *
     * @param file 文件路径
     * @return
     */
    public static boolean isFileExit(String file) {
        // A null or empty path gives false; an existing directory also counts as present.
        if (!TextUtils.isEmpty(file)) {
            File file1 = new File(file);
            if (file1.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFileExitNotEmpty(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            // An existing file of zero bytes gives false.
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查文件名(文件路径)的后缀
     *
     * @param file   文件名或文件的绝对路径
     * @param suffix 过滤的后缀,"点"加后缀，过滤jpg为：".jpg"
     * @return
     */
    public static boolean checkFileSuffix(String file, String suffix) {
        boolean result = false;
        try {
            if (file != null && file.length() > 0
                    && suffix != null && suffix.length() > 0) {
                // Case-insensitive, so "A.JPG" matches ".jpg"; the suffix is matched as plain
                // text, so "jpg" without the dot would also match "myjpg".
                result = file.toLowerCase().endsWith(suffix.toLowerCase());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 获取文件后缀名
     *
     * @param path
     * @return
     */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String suffix = "";
        // Takes the text after the last dot, e.g. "a/b.tar.gz" gives "gz"; no dot gives an empty
        // string.
        int index = path.lastIndexOf(".");
        if (index < 0) {
            return suffix;
        }
        index++;
        // Covers a trailing dot, where index equals the length and the result stays empty.
        if (path.length() > index) {
            suffix = path.substring(index);
        }
        return suffix;
    }

    //判断字符串是否与File.separator(/)结束,没有就加上
    public static String endWithFileSeparator(String str) {
        // Null or empty input is returned as is, so these slash helpers never turn an empty string
        // into "/".
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!str.endsWith("/")) {
            str = str + "/";
        }
        return str;
    }

    //判断字符串是否与File.separator(/)结束,如果是就去掉
    public static String endWithOutFileSeparator(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.endsWith("/")) {
            // A lone "/" becomes an empty string, and only one trailing slash is removed, so "a//"
            // gives "a/".
            if (str.length() < 2) {
                str = "";
            } else {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    //判断字符串是否与File.separator开始,没有就加上
    public static String startWithFileSeparator(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!str.startsWith("/")) {
            str = "/" + str;
        }
        return str;
    }

    //判断字符串是否与File.separator(/)开始,如果是就去掉
    public static String startWithOutFileSeparator(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.startsWith("/")) {
            // A lone "/" becomes an empty string, and only one leading slash is removed.
            if (str.length() < 2) {
                str = "";
            } else {
                str = str.substring(1, str.length());
            }
        }
        return str;
    }

    //删除文件
    public static void deleteOneFile(String file) {
        if (TextUtils.isEmpty(file)) {
            return;
        }

        //删除前判断文件是否存在
        File file1 = new File(file);
        if (file1.exists()) {
            try {
                // The boolean result of delete is ignored, so a failed delete gives no sign.
                file1.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建文件，不存在就创建
     *
     * @param filePath 文件绝对路径
     */
    public static void createFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            // Creates missing parent directories first, and tries createNewFile only if the parent
            // then exists.
            File file1 = file.getParentFile();
            if (!file1.exists()) {
                file1.mkdirs();
            }
            if (file1.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件的MD5值
     *
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // A missing path or a directory gives null, as does any read or digest error below.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks, so the file never has to fit in memory.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The hex form is padded with leading zeros to 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        // A signum of 1 keeps the number positive, so a first digest byte of 0x80 or above adds no
        // minus sign.
        return String.format("%032x", bigInt);
    }

    /**
     * 取文件名
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Keeps the last slash in the result: "a/b/c.txt" gives "/c.txt". A path without a slash
        // comes back whole, and empty input gives null.
        if (path.lastIndexOf('/') != -1) {
            return path.substring(path.lastIndexOf('/'), path.length());
        } else {
            return path;
        }
    }
}
