/*
 * Thread that downloads a URL into a local file with URLConnection, optionally resuming from the
 * existing file's length, while other threads read progress and status. startThread launches run
 * once, and run marks the download active and calls download. download and isDownloadSuccessed
 * both synchronize on the instance, so a success check made during a download waits until download
 * returns. stopThread sets flags that the copy loop reads between 1 KB chunks.
 */
package com.dralatro.spokentreasure.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFileThreadUtil extends Thread{

    private String mPath;
    private String mUrl;
    private boolean mStop;
    private boolean mDeleteFile;
    private boolean mDownloading;
    private boolean mStarted;
    private long mDownloadSize;
    private long mTotalSize = 0;
    private boolean mError;
    private boolean mCheckLocation;


    private static final String TAG = DownloadFileThreadUtil.class.toString();

    public DownloadFileThreadUtil(String url, String path) {
        mUrl = url;
        mPath = path;

        mDownloadSize = 0;
        mTotalSize = 0;
        mStop = false;
        mDeleteFile = false;
        mDownloading = false;
        mStarted = false;
        mError = false;
        mCheckLocation = false;
    }

    // 参数 checkLocation 为 true 时从本地文件内容大小处断点续传
    public DownloadFileThreadUtil(String url, String path, Boolean checkLocation) {
        mUrl = url;
        mPath = path;

        // Unboxing a null checkLocation throws NullPointerException here.
        mCheckLocation = checkLocation;
        mDownloadSize = 0;
        mTotalSize = 0;
        mStop = false;
        mDeleteFile = false;
        mDownloading = false;
        mStarted = false;
        mError = false;
    }

    @Override
    public void run() {
        mDownloading = true;
        download();
    }

    public String getDownloadFilePath() {
        return mPath;
    }

    public void startThread() {
        // mStarted prevents a second start(), which Thread would reject with
        // IllegalThreadStateException.
        if (!mStarted) {
            start();
            mStarted = true;
        }
    }

    public void stopThread(boolean deleteFile) {
        mStop = true;
        mDeleteFile = deleteFile;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    public boolean isError() {
        return mError;
    }

    public long getDownloadedSize() {
        return mDownloadSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public int getDownloadPercent() {
        if (mTotalSize <= 0) {
            return 0;
        }

        return (int) (mDownloadSize * 100 / mTotalSize);
    }

    public synchronized boolean isDownloadSuccessed() {
        // Success needs a nonzero count equal to the total. With an unknown length the total is
        // set only at end of stream, and a FileNotFoundException resets it to 0; in both cases
        // this reports false.
        return mDownloadSize != 0 && mDownloadSize == mTotalSize;
    }

    private synchronized void download() {

        if (mStop) {
            mDownloading = false;
            return;
        }

        URL url;
        InputStream inputStream = null;
        RandomAccessFile outputStream = null;
        try {
            url = new URL(mUrl);
            URLConnection conn = url.openConnection();
            // getContentLength returns -1 when the length is unknown, and the loop then reads to
            // end of stream.
            mTotalSize = conn.getContentLength();

            long skipSize =0;
            File file = new File(mPath);
            // With no local file, or with resume off, skipSize stays 0 and the whole body is
            // fetched.
            if(!file.exists()||!mCheckLocation) {
            }else {
                skipSize = file.length();
                // A local file whose length differs from the reported total resumes from that
                // length. An equal length counts as complete and returns without reading, and
                // finally still clears mDownloading.
                if (file.length() != mTotalSize) {

                }else {
                    mDownloadSize = mTotalSize;
                    return ;
                }
            }

            inputStream = conn.getInputStream();
            outputStream = new RandomAccessFile(mPath, "rw");
            // skip may drop fewer bytes than asked, so the count actually skipped sets both
            // progress and the file offset and keeps them aligned. For example, with 4096 of 10000
            // bytes local, the file seeks to 4096 and 5904 more bytes are copied.
            mDownloadSize = inputStream.skip(skipSize);
            outputStream.seek(mDownloadSize);
            byte[] buff = new byte[1024];
            int length;
            if (mStop) {
                mDownloading = false;
                return;
            }
            while (!mStop && (mTotalSize < 0 || mDownloadSize < mTotalSize) && ((length = inputStream.read(buff)) != -1)) {
                outputStream.write(buff, 0, length);
                mDownloadSize += length;
            }
            // With an unknown length the bytes read up to the end of the stream are the total.
            if (mTotalSize < 0 && !mStop) {
                mTotalSize = mDownloadSize;
            }

        } catch (FileNotFoundException e) {
            // A missing HTTP resource makes URLConnection throw FileNotFoundException. The total
            // is zeroed, so percent and success both report nothing.
            mTotalSize = 0;
            mError = true;
            LogUtil.d(TAG, "FileNotFoundException err = " + e);
            e.printStackTrace();
        } catch (Exception e) {
            mError = true;
            LogUtil.d(TAG, "Exception err = " + e);
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Deletion waits until both streams are closed, then pauses briefly; interrupts during
            // the pause are ignored.
            if (mDeleteFile) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {

                }

                File file = new File(mPath);
                file.delete();
            }
            mDownloading = false;
            Log.d(TAG, "download: mDownloadSize//////" + mDownloadSize +" " + mTotalSize);
        }
    }

    /**
     * Builds a text trace of e with one frame per line. Each frame is class and method joined by a
     * dot, two spaces, the line number followed by "line", and CRLF. An empty trace gives an empty
     * string.
     */
    public static String getExceptionMessage(Exception e) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        String string = "";
        for (int i = 0; i < stackTrace.length; i++) {
            string += stackTrace[i].getClassName() + "." + stackTrace[i].getMethodName() + "  "
            + stackTrace[i].getLineNumber() + "line" + "\r\n";
        }
        return string;
    }
}
