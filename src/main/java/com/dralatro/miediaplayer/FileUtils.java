/*
 * Static file and path helpers working on strings and java.io.File. They check existence and size,
 * test and extract suffixes, add or remove a leading or trailing "/", create or delete single
 * files and hash file contents to MD5 hex. The string-path helpers answer null or empty input with
 * false, "", null or the input itself instead of throwing. I/O failures are printed and swallowed.
 */
package com.dralatro.miediaplayer;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isFileExit(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Also true for directories, since File.exists does not tell files and folders apart.
            return file.exists();
        }
        return false;
    }

    /**
     * 判断文件是否存在并且不为空
     * @param path
     * @return
     */
    public static boolean isFileExitNotEmpty(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A zero-length file is treated the same as a missing one.
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文件的后缀名是否是默认文件类型
     *
     * @param filePath
     * @param fileType
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static boolean checkFileSuffix(String filePath, String fileType) {
        try {
            if (filePath != null && filePath.length() > 0 &&
                    fileType != null && fileType.length() > 0) {
                // Lowercasing both sides makes the test case-insensitive, so "CLIP.MP4" matches
                // ".mp4". No dot is required, so "mp4" also matches "clipmp4".
                filePath = filePath.toLowerCase();
                fileType = fileType.toLowerCase();
                if (filePath.endsWith(fileType)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取文件的后缀名
     *
     * @param filePath
     * @return
     */
    public static String getFileSuffix(String filePath) {
        String suffix = "";
        if (TextUtils.isEmpty(filePath)) {
            return suffix;
        }

        int index = filePath.lastIndexOf(".");
        // Takes the text after the last dot: "a/b.tar.gz" gives "gz". A path with no dot, or one
        // ending in a dot, gives "".
        if (index >= 0 && filePath.length() > index + 1) {
            suffix = filePath.substring(index + 1);
        }
        return suffix;
    }

    /*
    * 判断是否以文件的路径分隔符结尾，如果不是的话则加一个路径分隔符
    * path 路径
    * */
    public static String endWithFileSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        // Checks only "/", not the platform File.separator.
        if (!path.endsWith("/")) {
            path += "/";
        }

        return path;
    }

    /*
      * 判断文件的路径是不是以文件路径分隔符结尾的，如果是的话则删掉文件路径分隔符
      * path 路径
      * */
    public static String endWithOutFileSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if (path.endsWith("/")) {
            // Removes a single trailing "/": "a//" becomes "a/", and "/" alone becomes "".
            if (path.length() < 2) {
                path = "";
            } else {
                path = path.substring(0, path.length() - 1);
            }
        }
        return path;
    }

    /*
   * 判断是否以文件路径分隔符开头的，如果不是的话，则加一个文件路径分隔符
   * path 路径
   * */
    public static String startWithFileSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if (!path.startsWith("/")) {
            path = "/" + path;
        }

        return path;
    }

    /*
     * 判断路径是不是以文件路径分隔符开头的，如果是的话则删除文件路径分隔符
     * path 路径
     * */
    public static String startWithOutFileSeparator(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if (path.startsWith("/")) {
            // Removes a single leading "/": "//a" becomes "/a", and "/" alone becomes "".
            if (path.length() < 2) {
                path = "";
            } else {
                path = path.substring(1, path.length());
            }
        }
        return path;
    }


    /**
     * 删除一个文件
     *
     * @param fileName
     */
    public static void deleteOneFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        if (file.exists()) {
            try {
                // The boolean result is ignored, so a failed delete goes unnoticed.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果文件或者文件夹不存在则创建
     *
     * @param path
     */
    public static void createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            // Missing parent directories are created first, and the empty file is attempted only
            // if the parent exists afterwards. An existing file or directory is left untouched.
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (parentFile.exists()) {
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
        // Returns null for directories and missing files.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream fis = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            // Reads 1024-byte chunks and feeds only the len bytes actually read into the digest.
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The hex string is padded with leading zeros to 32 characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * 获取路径中最后一个分隔符（含）之后的部分
     *
     * @param savePath
     * @return
     */
    public static String getFileName(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return null;
        }

        if (savePath.lastIndexOf('/') != -1) {
            // For example, "dir/video.mp4" gives "/video.mp4", while a path without "/" comes back
            // unchanged.
            return savePath.substring(savePath.lastIndexOf('/'), savePath.length());
        } else {
            return savePath;
        }

    }
}
