/*
 * OkHttp callback that streams a response body into the file at mPath on whatever thread OkHttp
 * calls it on, while other threads poll progress, errors and download state. stopThread sets flags
 * that the copy loop checks between 1 KB reads. When deletion was requested, the file is removed
 * after both streams close. mDownloadSize never resets, so each instance serves one download.
 */
package com.dralatro.spokentreasure.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadFileCallback implements Callback {

    private static final String TAG = "DownloadFileCallback";
    private String mPath;
    private boolean mStop;
    private boolean mDeleteFile;
    private boolean mDownloading;
    private volatile long mDownloadSize;
    private long mTotalSize = 0;
    private volatile boolean mError;
    public DownloadFileCallback(String path) {
        mPath = path;

        mDownloading = false;
    }

    public boolean isError() {
        return mError;
    }

    public int getDownloadPercent() {
        if (mTotalSize <= 0) {
            return 0;
        }

        // Long arithmetic avoids overflow before the cast, so 512 of 2048 bytes gives 25. It
        // returns 0 while the length is unknown or for an empty body.
        return (int) (mDownloadSize * 100 / mTotalSize);
    }

    public void stopThread(boolean deleteFile) {
        mStop = true;
        mDeleteFile = deleteFile;
    }

    public boolean isDownloading() {
        return mDownloading;
    }

    @Override
    public void onFailure(Call call, IOException err) {
        // A transport failure only sets the error flag: no file is created and mDownloading stays
        // false.
        mError = true;
        LogUtil.d(TAG, "Exception//////onFailure err = " + err);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        mDownloading = true;
        // A stop requested before the response arrived skips writing. This return comes before the
        // try block, so no delete is done.
        if (mStop) {
            mDownloading = false;
            return;
        }

        // contentLength() is -1 when the length is unknown. In that case the loop below reads
        // until end of stream, and the bytes read become the total.
        mTotalSize = response.body().contentLength();

        RandomAccessFile outputStream = null;
        InputStream inputStream = null;
        try {

            // The parent folder is the text before the last slash, so mPath must contain '/'.
            // Otherwise substring throws and the catch sets the error flag.
            FileUtil.createFolder(mPath.substring(0, mPath.lastIndexOf("/")));
            File file = new File(mPath);
            outputStream = new RandomAccessFile(mPath, "rw");
            inputStream = response.body().byteStream();
            byte[] buff = new byte[1024];
            int length;
            // A second stop check after the file is opened. Returning here still runs the finally
            // block, so a requested delete happens.
            if (mStop) {
                mDownloading = false;
                return;
            }
            while (!mStop && (mTotalSize < 0 || mDownloadSize < mTotalSize) && ((length = inputStream.read(buff)) != -1)) {
                outputStream.write(buff, 0, length);
                mDownloadSize += length;
            }
            if (mTotalSize < 0 && !mStop) {
                mTotalSize = mDownloadSize;
            }

        } catch (Exception err) {
            mError = true;
            LogUtil.d(TAG, "Exception////////err = " + err);
            err.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            if (mDeleteFile) {
                try {
                    // The pause comes between closing the streams and deleting; an interrupt just
                    // skips the rest of it.
                    Thread.sleep(50);
                } catch (InterruptedException err) {

                }

                File file = new File(mPath);
                file.delete();
            }
            mDownloading = false;
        }
    }
}
