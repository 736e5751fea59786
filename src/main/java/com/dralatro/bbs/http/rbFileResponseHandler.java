/*
 * Streams an HTTP response body into a file under a directory chosen by the caller, reporting
 * progress after each chunk. setLocalPath must be called before a response is parsed. getLocalFile
 * then checks storage and builds the target, and parseResponse writes to it. On failure the
 * partial file is deleted and the error is wrapped in an rbHttpException whose code separates
 * local-storage problems from data problems.
 */
package com.dralatro.bbs.http;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Response handler that saves the response body to a local file.
 */
public class rbFileResponseHandler extends AbsHttpResponseHandler<File> {

    private String mLocalDir;
    private String mLocalName;

    public rbFileResponseHandler() {
        this(false);
    }

    public rbFileResponseHandler(boolean sync) {
        super(sync);
    }

    /**
     * Chains to the no-argument constructor, so the handler is asynchronous, then replaces the
     * inherited list of allowed content types.
     */
    public rbFileResponseHandler(String[] allowedContentTypes) {
        this();
        mAllowedContentTypes = allowedContentTypes;
    }

    /**
     * @param dir :sdcard dir path
     * @param name :file name
     */
    public void setLocalPath(String dir,String name){
        mLocalDir = dir;
        mLocalName = name;
    }

    public String getLocalDir(){
        return mLocalDir;
    }

    /**
     * Requires mounted external storage, a directory that exists or can be created, and at least
     * 10*1024*1024 = 10,485,760 free bytes on its volume; each failure is a StorageException.
     * Without a prior setLocalPath, new File(null) throws NullPointerException instead.
     */
    protected File getLocalFile() throws StorageException {
        if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            throw new StorageException("本地磁盘不可用");
        }

        File downloadRoot = new File(mLocalDir);
        if(!downloadRoot.exists() && !downloadRoot.mkdirs()){
            throw new StorageException("打开或创建文件夹失败");
        }

        if(downloadRoot.getFreeSpace() < 10*1024*1024){
            throw new StorageException("本地磁盘空间不足");
        }
        return new File(downloadRoot,mLocalName);
    }

    @Override
    public File parseResponse(HttpEntity entity) throws rbHttpException {
        InputStream is = null;
        FileOutputStream fos = null;
        File file = null;
        Exception error = null;
        try {
            is = entity.getContent();
            long lenghtOfFile = entity.getContentLength();
            file = getLocalFile();
            fos = new FileOutputStream(file);
            long total = 0;
            byte[] data = new byte[4096];
            int count = 0;
            // A negative content length means the size is unknown, so reading runs to end of
            // stream. Otherwise it stops once total reaches the length: 10000 bytes arrive as
            // chunks of 4096, 4096 and 1808 with no further read.
            while ((lenghtOfFile < 0 || total < lenghtOfFile) && (count = is.read(data)) != -1) {
                fos.write(data, 0, count);
                total += count;
                sendProgressMessage(total, lenghtOfFile);
            }
            fos.flush();
        } catch (Exception e) {
            error = e;
        } finally {
            // Close failures are only printed and never turn a successful download into an error.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                System.out.println("downloadFile close inputStream failed");
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                System.out.println("downloadFile close outputStream failed");
            }
        }
        // Any error deletes the partly written file, if one was created. A StorageException maps
        // to LOCALSTORAGE_ERROR; everything else, including a NullPointerException from an unset
        // path, maps to RESPONSEDATA_ERROR.
        if(error != null){
            if(file != null){
                file.delete();
            }
            if(error instanceof StorageException){
                throw new rbHttpException(rbHttpException.LOCALSTORAGE_ERROR,error);
            }
            throw new rbHttpException(rbHttpException.RESPONSEDATA_ERROR,error);
        }
        return file;
    }
}
