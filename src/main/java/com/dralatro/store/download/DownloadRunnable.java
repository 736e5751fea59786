/*
 * Downloads one DownloadBean into a .temp file with HTTP Range resume, checks its MD5, renames it
 * to the final name and reports each stage as a numeric status message. run only queues MyRun on a
 * private single-thread executor; MyRun calls download, which first has createFile set breakPoint
 * from any existing temp file, then streams bytes and posts progress. Messages go to
 * DownloadHandler on the main looper, which turns them into DownloadStateChanged callbacks and,
 * for failures, re-queues MyRun after a delay while the shared RETRY_MAX budget lasts. cancel
 * stops the loop and drops the handler and listener.
 */
package com.dralatro.store.download;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralatro.store.AppUpdate.RefreshHandler;
import com.dralatro.store.AppUpdate.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 后台下载实现类
 */

public class DownloadRunnable implements Runnable {
    private static final String TAG = "DownloadRunnable";

    private final DownloadBean bean;
    /**
     * Created on the main looper; cancel sets it to null and every send helper checks for null, so
     * messages after cancel are dropped.
     */
    private DownloadHandler mHandler;
    private boolean cancel = false;
    private DownloadStateChanged listener;

    private int downloadPercent = 0;
    /**
     * One retry budget shared by the non-2xx branch of download and both retry branches of
     * handleMessage; each check decrements it, even a failing one.
     */
    private int RETRY_MAX = 3;

    private File tempFile = null;

    /**
     * Byte offset to resume from: set to the temp file length by createFile, lowered by
     * CHECK_CACHE before the request, and reset to 0 when content must be fetched again or on
     * cancel.
     */
    private int breakPoint = 0;

    private static final int PER_FILE_CACHE = 4096;//每次下载文件的缓冲量 4k

    private static final String TEMP_SUFFIX = ".temp";//临时名称后缀

    private static final int CHECK_CACHE = 2;//断点续传时用于校验的字节数

    /**
     * One thread, so the first attempt and every delayed retry run one after another and never
     * overlap.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    public DownloadRunnable(DownloadBean bean){
        this.bean = bean;
        mHandler = new DownloadHandler(Looper.getMainLooper());
        if(Utils.isNullValue(bean.getUrl())){
            throw new NullPointerException("url is null");
        }
    }

    @Override
    public void run() {
        // Returns at once; the download runs later on executorService, so the caller learns the
        // outcome only through the listener.
        executeDownload();//使用线程池回调
    }

    private void MyRun(){
        try {
            sendMsg(596);//开始下载
            // download may already have sent a more specific status, such as 65528 or 65536,
            // before returning false; 65522 is sent on top of it.
            if(!download()){
                sendMsg(65522);//下载异常,有可能是空间不足
                return;
            }
            if(!cancel) {
                if (checkMd5()) {
                    if (!Utils.isNull(mHandler)) {
                        String path = tempFile.getAbsolutePath();
                        // Strips the suffix, e.g. /sdcard/app/game.apk.temp becomes
                        // /sdcard/app/game.apk; any old file there is deleted first so the rename
                        // target is free.
                        String completePath = path.substring(0, path.length() - TEMP_SUFFIX.length());
                        File retFile = new File(completePath);
                        if (retFile.exists()) {
                            retFile.delete();
                        }
                        tempFile.renameTo(retFile);
                        mHandler.sendSyncMessageAndObj(597, retFile);//下载成功
                    }
                } else {
                    tempFile.delete();//校验失败的文件不能续传,重试时重新下载
                    breakPoint = 0;
                    if (!Utils.isNull(mHandler)) {//md5校验失败
                        mHandler.sendSyncMessage(600);
                    }
                }
            }else {
                exception(599);//已取消
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            exception(65524);//连接协议异常
        } catch (IOException e) {
            e.printStackTrace();
            exception(65521);
        }catch (Exception e){
            e.printStackTrace();
            exception(65522);
        }

    }
    private void sendMsg(int msg){
        if(!Utils.isNull(mHandler)){
            mHandler.sendSyncMessage(msg);
        }
    }

    /**
     * Passes when the bean has no MD5; otherwise compares the bean value with Utils.MD5Hex of the
     * whole temp file using equals, so letter case must match.
     */
    private boolean checkMd5(){
        String downMd5 = Utils.MD5Hex(tempFile);
        if(bean.getMd5() !=null  && !bean.getMd5().equals(downMd5)){
            return false;
        }
        return true;
    }

    private boolean download() throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(bean.getUrl());

        tempFile = createFile(bean);

        if(tempFile == null){
            exception(65536);//临时文件创建失败
            return false;
        }

        RandomAccessFile rwfile = new RandomAccessFile(tempFile,"rws");

        FileChannel fileChannel = rwfile.getChannel();

        //断点大于CHECK_CACHE时回退CHECK_CACHE字节,用于校验已下载的内容
        int checkSize = breakPoint <= CHECK_CACHE ? 0 : CHECK_CACHE;
        // Example: a 1000-byte temp file gives checkSize 2 and breakPoint 998, so the request asks
        // for bytes=998- and the first two returned bytes can be compared with file bytes 998 and
        // 999. Temp files of 0 to 2 bytes skip the check.
        breakPoint = breakPoint - checkSize;
        httpGet.addHeader("Range", "bytes="+ breakPoint + "-");
        HttpResponse httpResponse = httpClient.execute(httpGet);
        Log.d(TAG, "recheck needUpdate" + httpResponse.getStatusLine().getStatusCode());
        if ((httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                || (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT)) {
            HttpEntity entity = httpResponse.getEntity();
            // A 200 reply means the server ignored Range and sends the whole file, so the offset
            // drops to 0 and the file is written again from its start.
            breakPoint = httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT ? breakPoint : 0;
            long contentLength = entity.getContentLength() + breakPoint;
            long writeLenght = 0;
            // The free space compared is that of the external storage root, not of filePath; a
            // shortfall sends 65528 and returns false.
            if(Utils.getAvailaleSize(Environment.getExternalStorageDirectory()) < contentLength ){
                exception(65528);//空间不足
                return false;
            }
            InputStream is = entity.getContent();
            if(!Utils.isNull(is)){
                try {
                    BufferedInputStream bis = new BufferedInputStream(is);

                    writeLenght = breakPoint;
                    // Starting percentage of a resume: with contentLength 1,000,000 and breakPoint
                    // 250,000 this is 25.
                    int nowPercent = (int) (((double) writeLenght / (double) contentLength) * 100);
                    byte[] buffer = new byte[PER_FILE_CACHE];
                    int len = 0;

                    fileChannel.position(breakPoint > 0 ? breakPoint : 0);

                    if (checkSize > 0) {
                        //验证文件头标示
                        ByteBuffer fileBuffer = ByteBuffer.allocate(checkSize);
                        byte[] streamBuffer = new byte[checkSize];
                        // Both reads advance by checkSize bytes, so on a match writing continues
                        // at the original offset with the next stream byte.
                        fileChannel.read(fileBuffer);
                        bis.read(streamBuffer);

                        boolean getGzip = streamBuffer[0] == fileBuffer.get(0)
                                && streamBuffer[1] == fileBuffer.get(1);
                        if (!getGzip) {
                            tempFile.delete();//文件内容不一致时,删除文件
                            breakPoint = 0;//重新从头下载
                            // The recursive call creates a fresh temp file, starts from byte 0 and
                            // returns its own result; this call's channel and stream are closed by
                            // the finally block.
                            return download();//递归
                        }
                    }

                    sendDowning(nowPercent);
                    while ((len = bis.read(buffer)) != -1) {
                        if(cancel){
                            break;
                        }
                        fileChannel.write(ByteBuffer.wrap(buffer,0,len));
                        writeLenght += len;
                        // 每下载完成1%通知监听器一次.
                        int percent = (int) (((double) writeLenght / (double) contentLength) * 100);
                        // Progress is sent only when the whole percentage rises by at least one,
                        // so one download sends about 100 progress messages at most, each followed
                        // by a 20 ms pause.
                        if (percent - nowPercent >= 1) {
                            nowPercent = percent;
                            sendDowning(nowPercent);

                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Also reached after a cancel break; MyRun then sees cancel and skips the MD5
                    // check.
                    return true;
                } finally {
                    if(fileChannel !=null){
                        fileChannel.close();
                    }
                    if(is !=null){
                        is.close();
                    }
                }
            }
        } else {
            Log.e(TAG, "error return code" + httpResponse.getStatusLine().getStatusCode());
            // Retries at once on this thread, drawing on the same RETRY_MAX budget as
            // handleMessage; the retry's result is not passed back, so this call still returns
            // false.
            if (RETRY_MAX-- > 0) {
                download();
            }
        }
        return false;
    }

    private void exception(int status){
        if(!Utils.isNull(mHandler)){
            mHandler.sendSyncMessage(status);
        }
    }

    private void sendDowning(int percent){
        if(!Utils.isNull(mHandler)){
            if(!cancel) {
                mHandler.sendSyncMessageAndArg(598, percent);//下载进度
            }else {
                mHandler.sendSyncMessage(599);
            }
        }
    }

    /**
     * 创建临时文件,文件名(url中截取或者设置的名称)+.temp
     * @param bean 文件信息
     * @return 临时文件 or null
     */
    private File createFile(DownloadBean bean){
        String filePath = bean.getFilePath();
        boolean deleteLast = bean.isDeleteLast()>0;
        String url = bean.getUrl();

        File dirFile = new File(filePath);
        // A failed mkdirs is only logged; createNewFile below then throws and the method returns
        // null.
        if(!dirFile.exists() && !dirFile.isDirectory()){
            if (!dirFile.mkdirs()){
                Log.e(TAG, "create dir fail");
            }
        }

        String fileName = Utils.getFileNameFromUrl(url,bean.getFileName());
        File realFile = new File(filePath, fileName);
        // With the flag set, a finished file of the same name is deleted before downloading;
        // without it the old file stays until MyRun replaces it after a passed MD5 check.
        if(realFile.exists()){
            if(deleteLast){
                realFile.delete();
            }
        }

        File file = new File(filePath, fileName+TEMP_SUFFIX);
        if(file.exists()){
            if(file.isFile()){//是文件,查询断点
                breakPoint = (int) file.length();
                return file;
            }else {
                file.delete();
            }
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    class DownloadHandler extends RefreshHandler {

        public DownloadHandler() {
        }

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!Utils.isNull(msg)){
                switch (msg.what){
                    case 596://开始下载
                        downloadPercent = 0;
                        if(listener != null){
                            listener.onStart();
                        }
                        break;
                    case 598://下载进度
                        downloadPercent = msg.arg1;
                        if(listener !=null){
                            listener.onProgress(downloadPercent);
                        }
                        break;
                    case 600://md5校验失败
                        Log.d(TAG,"DownloadErrorHelper.DOWNLOAD_FILE_EXCEPTION error ");
                        //继续按空间不足的方式重试
                    case 65528://空间不足
                        Log.d(TAG,"DownloadErrorHelper.DOWNLOAD_OUT_OF_SPACE error ");
                        // Decrementing before computing the delay means that, with RETRY_MAX at 3
                        // and no other use of the budget, the waits are 1/3*4000 = 1333 ms, then
                        // 2000 ms, then 4000 ms; the fourth failure finds 0, reports onError and
                        // cancels.
                        if(RETRY_MAX-- > 0){
                            long delay = (long)((float)1/(float)(RETRY_MAX+1)*4000);
                            Log.d(TAG, "handleMessage: time  "+ delay);
                            postDelayed(new Runnable() {//延时重试,不阻塞主线程
                                @Override
                                public void run() {
                                    executeDownload();
                                }
                            }, delay);
                            // Returning here skips the listener, so no error is reported while a
                            // retry is pending.
                            return;
                        }
                        if(listener !=null){
                            listener.onError(msg.what,"下載更新失敗，机器剩余空间不足");
                        }
                        cancel();
                        break;
                    // The same retry rule applies; a code with no case, such as 65536 from
                    // download, ends with no callback.
                    case 65520:
                    case 65521:
                    case 65522:
                    case 65524://网络相关错误
                        Log.d(TAG,"net error " + msg.what);
                        if(RETRY_MAX-- > 0){
                            long delay = (long)((float)1/(float)(RETRY_MAX+1)*4000);
                            Log.d(TAG, "handleMessage: time  "+ delay);
                            postDelayed(new Runnable() {//延时重试,不阻塞主线程
                                @Override
                                public void run() {
                                    executeDownload();
                                }
                            }, delay);
                            return;
                        }
                        if(listener !=null){
                            listener.onError(msg.what,"下载更新失败，网络错误");
                        }
                        cancel();
                        break;
                    case 597://下载成功
                        if(listener !=null){
                            listener.onSuccess((File) msg.obj);
                        }
                        break;
                    case 599://已取消
                        cancel();
                        Log.d(TAG,"DownloadErrorHelper.DOWNLOAD_CANCEL error ");
                        break;
                }
            }
        }
    }

    private void executeDownload() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                MyRun();
            }
        });
    }

    /**
     * Stops the copy loop at its next read and, by removing pending callbacks, also drops any
     * delayed retry that has not started; the temp file stays on disk.
     */
    public void cancel() {
        downloadPercent = 0;
        breakPoint = 0;
        cancel = true;

        if(!Utils.isNull(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Later sends see a null handler and do nothing, which also silences the 599 that MyRun
        // sends after a cancelled loop.
        mHandler = null;

        listener = null;
    }

    /**
     * 设置下载过程监听回调
     *
     * @param listener 回调
     */
    public void setOnDownloadStateChanged(DownloadStateChanged listener) {
        this.listener = listener;
    }

    public interface DownloadStateChanged {
        void onStart();

        void onSuccess(File file);

        void onError(int what,String error);

        void onProgress(int progress);
    }
}
