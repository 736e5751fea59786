/*
 * Wraps java.io.File operations: checking existence, creating folders, copying a file in chunks,
 * and deleting files or folder contents recursively. Failures come back as a boolean or a printed
 * stack trace, not as thrown exceptions. emptyFolder calls deleteFile for each child, and
 * deleteFile calls itself for nested folders.
 */
package com.dralatro.spokentreasure.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 检测文件或文件夹是否存在
     *
     * @return true为存在，否则为不存在
     */
    public static boolean checkFileIsExist(String strFileName) {
        // A null or empty path counts as absent without touching the file system.
        if (TextUtils.isEmpty(strFileName)) {
            return false;
        }
        File file = new File(strFileName);
        if (file.exists()) return true;
        return false;
    }


    public static void createFolder(String strFileName) {
        File folder = new File(strFileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // When a plain file already sits at the path, mkdirs cannot create the folder, so the file
        // is deleted first.
        if (!folder.isDirectory()) {
            folder.delete();
            folder.mkdirs();
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        try {
            File oldfile = new File(oldPath);
            File newfile = new File(newPath);
            // Any old target is replaced. The new empty file is created even when the source is
            // missing, and in that case the method still returns true.
            if (newfile.exists()) {
                newfile.delete();
            }
            newfile.createNewFile();
            if (oldfile.exists()) {
                //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length= inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // These closes release the streams when an exception skips the closes above. Closing
            // an already closed file stream has no effect.
            if (inStream != null){
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null){
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFile(String filePath) {
        boolean bool = false;
        if (filePath != null && !"".equals(filePath)) {
            try {
                // 1.创建文件对象
                File file = new File(filePath);
                // For a missing path, list() returns null, so ss.length throws, the catch swallows
                // it, and the method returns false. Children are deleted first because File.delete
                // removes only empty folders.
                if (!file.isFile()) {
                    String[] ss = file.list();
                    for (int i = 0; i < ss.length; i++) {
                        String s = ss[i];
                        // string是直接在当前目录下的，所以直接加上文件再加上路径
                        deleteFile(filePath + "/" + s);
                    }
                }
                file.delete();
                // True only means no exception occurred; the result of file.delete() is not
                // checked.
                bool = true;
            } catch (Exception e) {
            }
        }
        return bool;
    }


    /**
     * 删除文件夹内的全部内容，返回是否全部删除成功
     */
    public static boolean emptyFolder(String filePath) {
        if (filePath != null && !"".equals(filePath)) {
            File file = new File(filePath);
            String[] ss = file.list(); // file.list()将当为空的时候，返回值为一个空的数组
            boolean bool = true;
            // A path that is a file, or that lists nothing, returns true without deleting
            // anything.
            if (!file.isFile() && ss != null) {
                for (int i = 0; i < ss.length; i++) {
                    String s = ss[i];
                    //每次删除都要获取返回值，来判断这个步骤是否是出现了问题
                    if (!deleteFile(filePath + "/" + s)) {
                        bool = false;
                    }
                }
            }
            return bool;
        }
        return false;
    }
}
