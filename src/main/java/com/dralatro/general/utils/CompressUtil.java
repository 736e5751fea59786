/*
 * Zips a single file or a whole folder into desPath with zip4j, optionally encrypting it with
 * AES-256 when a password is given, and reports progress. The shorter overloads fill in defaults
 * (no password, NORMAL level, no listener) and call the five-argument method. That method deletes
 * any old output and lets zip4j run the work in its own thread. It then starts a watcher thread
 * that polls the ProgressMonitor, adds the source, and joins the watcher, so it returns only once
 * the watcher has finished. Errors are printed and swallowed, so callers get no failure signal.
 */
package com.dralatro.general.utils;

import android.util.Log;

import androidx.core.util.Consumer;

import com.dralatro.baselibrary.utils.TextUtil;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.EncryptionMethod;
import net.lingala.zip4j.progress.ProgressMonitor;

public class CompressUtil {

    public static void compressFile(String srcPath, String desPath) {
        compressFile(srcPath, desPath, null, CompressionLevel.NORMAL, null);
    }

    public static void compressFile(String srcPath, String desPath, CompressionLevel compressionLevel) {
        compressFile(srcPath, desPath, null, compressionLevel, null);
    }

    public static void compressFile(String srcPath, String desPath, String password) {
        compressFile(srcPath, desPath, password, CompressionLevel.NORMAL, null);
    }

    public static void compressFile(String srcPath, String desPath, CompressionLevel compressionLevel, Consumer<Integer> listener) {
        compressFile(srcPath, desPath, null, compressionLevel, listener);
    }


    public static void compressFile(String srcPath, String desPath, String password, CompressionLevel compressionLevel, Consumer<Integer> listener) {
        Log.d("CompressUtil", "compressFile: 开始压缩文件" + srcPath + "到" + desPath);

        try {
            File zipFile = new File(desPath);
            // The old archive is removed so the new archive starts empty instead of gaining
            // entries in an existing file.
            if (zipFile.exists()) {
                zipFile.delete();
            }

            // 创建 ZipFile 对象
            ZipFile zip = new ZipFile(desPath);
            // With run-in-thread set, addFile and addFolder return at once while the work
            // continues in the background. The watcher thread and the join below keep this method
            // waiting until it ends.
            zip.setRunInThread(true);

            // 创建压缩参数
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionLevel(compressionLevel); // 设置压缩级别

            // 如果需要加密
            if (TextUtil.isNotEmpty(password)) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES); // 设置加密方式
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256); // 设置加密强度
                zip.setPassword(password.toCharArray()); // 设置密码
            }

            ProgressMonitor progressMonitor = zip.getProgressMonitor();

            Thread thread = new Thread(() -> {
                // The watcher starts before any files are added, so it first polls every 100 ms
                // until the task has a result or leaves the READY state.
                while (progressMonitor.getResult() == null && progressMonitor.getState() == ProgressMonitor.State.READY) {
                    Log.d("CompressUtil", "compressFile: 压缩还没开始，等待监听中...");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // While the task is BUSY, percentDone is sent to the listener every 500 ms. The
                // listener runs on this watcher thread, not the caller's thread. A task that
                // finishes between two polls may never report 100.
                while (progressMonitor.getState() == ProgressMonitor.State.BUSY) {
                    int percentDone = progressMonitor.getPercentDone();
                    long workCompleted = progressMonitor.getWorkCompleted();
                    long totalWork = progressMonitor.getTotalWork();
                    Log.d("CompressUtil", String.format("压缩进度: %d%%, 完成工作量: %d, 总工作量: %d", percentDone, workCompleted, totalWork));
                    if (listener != null) {
                        listener.accept(percentDone);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The outcome is only logged and is not passed back to the caller or the listener.
                if (progressMonitor.getResult() == ProgressMonitor.Result.SUCCESS) {
                    Log.d("CompressUtil", "compressFile: 压缩成功！");
                } else {
                    Log.d("CompressUtil", "compressFile: 压缩失败: " + progressMonitor.getException());
                }
            });
            thread.start();

            // 添加文件到压缩包
            File srcFile = new File(srcPath);
            if (srcFile.isDirectory()) {
                // 如果要压缩的是目录，调用 addFolder 添加整个目录
                zip.addFolder(srcFile, parameters);
            } else {
                // 如果要压缩的是单个文件，调用 addFile 添加文件
                zip.addFile(srcFile, parameters);
            }

            // Wait for the zip file to be created in the background
            thread.join();
        } catch (Exception e) {
            // Any exception, including an interrupted join, is printed and the method then returns
            // normally.
            e.printStackTrace();
        }
    }
}
