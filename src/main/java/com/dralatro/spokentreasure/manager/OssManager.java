/*
 * Moves files between the device and an OSS bucket using short-lived STS credentials fetched from
 * the app's server. Each upload or download method returns a cold Observable. On subscribe it
 * first calls initOss, which refreshes the shared static credentials when they have expired and
 * rebuilds the client, and then starts asynchronous SDK tasks. Failures reach the subscriber as
 * OssException values through onNext, success emits nothing, and percent progress goes to the
 * registered OssCallback, averaged over all files in the batch methods. Started tasks are kept in
 * a list so callers can poll checkAllTaskCompleted or cancel them with cleanAllTask.
 */
package com.dralatro.spokentreasure.manager;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dralatro.spokentreasure.bean.AliyunTokenBean;
import com.dralatro.spokentreasure.retrofit.RetrofitManager;
import com.dralatro.spokentreasure.retrofit.service.OssService;
import com.dralatro.spokentreasure.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OssManager {

    private String TAG = OssManager.class.getName();
    /**
     * Static, so the endpoint, bucket and credentials are shared by every OssManager in the
     * process; only initOss writes them, when it fetches a new token.
     */
    private static String endpoint, bucketName, accessKeyId, accessKeySecret, securityToken;
    private OSS oss;
    /**
     * Token expiry that this instance's client was built for; initOss compares it with the static
     * overdue to tell whether another instance has refreshed the token since.
     */
    private Long ossOverdue;

    /**
     * Absolute expiry of the shared token in epoch milliseconds; null until the first fetch, which
     * forces that fetch.
     */
    private static Long overdue;
    /**
     * Every task started by any method on this instance is appended here, and the list only
     * shrinks when cleanAllTask clears it.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<>();
    private Context context;

    private OssCallback ossCallback;

    /**
     * One percentage slot per file of the latest batch call; each uploadMore or downloadMore
     * subscription replaces the array, and cleanAllTask sets it to null.
     */
    private double[] progressArr;

    public OssManager(Context context) {
        this.context = context;
    }

    /**
     * Leaves oss holding a client built from unexpired credentials, running the blocking token
     * request on the calling thread when a refresh is needed. Synchronized on this instance, so
     * concurrent subscriptions on one manager run the check one at a time.
     */
    public synchronized void initOss() throws IOException {
        Long currentTime = new Date().getTime();
        // Refresh case: no token has been fetched yet, or its expiry time has already passed.
        if(overdue == null || overdue < currentTime) {
            // 同步获取新的STS Token
            AliyunTokenBean token = (AliyunTokenBean) RetrofitManager.getInstance()
                    .getService(OssService.class).getToken().execute().body();
            endpoint = token.getEndPoint();
            bucketName = token.getBucketName();
            accessKeyId = token.getAccesskey();
            accessKeySecret = token.getAccesskeySecret();
            securityToken = token.getSecurityToken();
            // Expires is treated as seconds: with expires 3600 fetched at time T, overdue becomes
            // T + 3,600,000 ms.
            overdue = currentTime + token.getExpires()*1000;
            OSSStsTokenCredentialProvider credentialProvider
                    = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            // The client is bound to these credentials, so a new token always needs a new client.
            oss = new OSSClient(context, endpoint, credentialProvider, conf);
        }else if(oss ==null || !overdue.equals(ossOverdue)){
            OSSStsTokenCredentialProvider credentialProvider
                    = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

            oss = new OSSClient(context, endpoint, credentialProvider, conf);
        }
        // Records which token the current client belongs to; on a later call with the same overdue
        // and an existing client neither branch runs and the client is reused.
        ossOverdue = overdue;

    }

    /**
     * Uploads the local file at path to the object key filename in the bucket from the current
     * token.
     */
    public Observable<OssException> uploadOne(final String filename, final String path){
        Observable<OssException> observable = Observable.create(new ObservableOnSubscribe<OssException>() {
            @Override
            public void subscribe(final ObservableEmitter<OssException> emitter) {
                // One OssException per subscription; every error path fills it in and emits it.
                final OssException ossException = new OssException();
                try {
                    // If the token request or client setup throws, the subscriber gets
                    // OSS_INIT_ERROR and no upload starts.
                    initOss();
                }catch (Exception e){
                    e.printStackTrace();
                    ossException.setErrorNo(OssException.OSS_INIT_ERROR);
                    emitter.onNext(ossException);
                    return;
                }

                // Null or empty arguments report 100 percent at once and start no task.
                if(filename == null || filename.equals("")|| path == null || path.equals("")){
                    ossCallback.progress(100);
                    return;
                }
                PutObjectRequest put = new PutObjectRequest(bucketName, filename, path);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Percent of bytes sent, e.g. 512 of 2048 bytes gives 25.0.
                        double progress = currentSize*1.0/totalSize*100;
                        if(ossCallback != null){
                            ossCallback.progress(progress);
                        }
                    }
                });
                // Runs asynchronously, so subscribe returns right after queuing the upload.
                OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {}

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        ossException.setError(clientException,serviceException);
                        emitter.onNext(ossException);
                    }
                });
                // Kept so checkAllTaskCompleted and cleanAllTask can see this upload.
                tasks.add(task);
            }
        });
        return observable;
    }

    /**
     * Uploads paths[i] to key filenames[i] for each index, all started at once and sharing one
     * progress total and one OssException.
     */
    public Observable<OssException> uploadMore(final String[] filenames, final String[] paths){
        Observable<OssException> observable = Observable.create(new ObservableOnSubscribe<OssException>() {
            @Override
            public void subscribe(final ObservableEmitter<OssException> emitter) {
                final OssException ossException = new OssException();
                try {
                    initOss();
                }catch (Exception e){
                    e.printStackTrace();
                    ossException.setErrorNo(OssException.OSS_INIT_ERROR);
                    emitter.onNext(ossException);
                    return;
                }
                // Both arrays must be non-null, non-empty and of equal length; otherwise 100
                // percent is reported and nothing is uploaded.
                if(filenames == null || filenames.length == 0 || paths == null || paths.length == 0
                        || filenames.length != paths.length){
                    ossCallback.progress(100);
                    return;
                }
                int filenameSize = filenames.length;
                // Slot i holds the last percent reported for file i; files not yet reporting count
                // as 0.
                progressArr = new double[filenameSize];
                for(int i=0;i<filenameSize;i++){
                    String filename = filenames[i];
                    String path = paths[i];
                    // Copied into finals so each progress callback writes its own slot.
                    final int index = i;
                    final int size = filenameSize;
                    PutObjectRequest put = new PutObjectRequest(bucketName, filename, path);
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            // Overall progress is the plain mean of the slots, not weighted by
                            // file size: three files at 100, 50 and 0 percent report 50.
                            double progress = currentSize*1.0/totalSize*100;
                            if(ossCallback != null){
                                progressArr[index] = progress;
                                double p = 0;
                                for(int j=0;j<progressArr.length;j++){
                                    p += progressArr[j];
                                }
                                p = p/size;
                                ossCallback.progress(p);
                            }
                        }
                    });
                    OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {}

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            ossException.setError(clientException,serviceException);
                            emitter.onNext(ossException);
                        }
                    });
                    tasks.add(task);
                }
            }
        });
        return observable;
    }

    /**
     * Downloads object filename into the local file at path, creating the parent folder if needed.
     */
    public Observable<OssException> downloadOne(final String filename, final String path){
        Observable<OssException> observable = Observable.create(new ObservableOnSubscribe<OssException>() {
            @Override
            public void subscribe(final ObservableEmitter<OssException> emitter) {
                final OssException ossException = new OssException();
                try {
                    initOss();
                }catch (Exception e){
                    e.printStackTrace();
                    ossException.setErrorNo(OssException.OSS_INIT_ERROR);
                    emitter.onNext(ossException);
                    return;
                }
                // Null or empty arguments report 100 percent at once and start no download.
                if(filename ==null||filename.equals("")||path ==null||path.equals("")){
                    ossCallback.progress(100);
                    return;
                }
                // The object is fetched from the bucket named by the current token.
                GetObjectRequest get = new GetObjectRequest(bucketName, filename);
                get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                    @Override
                    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                        double progress = currentSize*1.0/totalSize*100;
                        if(ossCallback != null){
                            ossCallback.progress(progress);
                        }
                    }
                });
                OSSAsyncTask task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        // 请求成功
                        long length = result.getContentLength();
                        // The whole object is held in memory; the buffer size comes from the
                        // content length reported with the result.
                        byte[] buffer = new byte[(int)length];
                        int readCount = 0;
                        // A single read may return fewer bytes than asked, so reading continues
                        // until the buffer is full; a negative count means the stream ended early
                        // and is reported as FILE_READ_ERROR.
                        while (readCount < length) {
                            try {
                                int n = result.getObjectContent().read(buffer, readCount, (int)length-readCount);
                                if (n < 0) throw new IOException("unexpected end of stream");
                                readCount += n;
                            }catch (Exception e){
                                ossException.setErrorNo(OssException.FILE_READ_ERROR);
                                ossException.setE(e);
                                emitter.onNext(ossException);
                                return;
                            }
                        }
                        try{
                            // Folder is the part before the last slash, e.g. "/data/a/b.mp3" gives
                            // "/data/a"; a path without a slash makes substring throw, which ends
                            // in FILE_WRITE_ERROR.
                            FileUtil.createFolder(path.substring(0,path.lastIndexOf("/")));
                            // Opening the stream creates or overwrites the file; the file is only
                            // written after the full object has been read.
                            FileOutputStream output = new FileOutputStream(path);
                            output.write(buffer);
                            output.close();
                        }catch (Exception e){
                            ossException.setErrorNo(OssException.FILE_WRITE_ERROR);
                            ossException.setE(e);
                            emitter.onNext(ossException);
                            return;
                        }
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        ossException.setError(clientException,serviceException);
                        emitter.onNext(ossException);
                    }
                });
                tasks.add(task);

            }
        });
        return observable;
    }

    /**
     * Downloads filenames[i] into paths[i] for each valid index, all started at once and sharing
     * one progress total and one OssException.
     */
    public Observable<OssException> downloadMore(final String[] filenames, final String[] paths){
        Observable<OssException> observable = Observable.create(new ObservableOnSubscribe<OssException>() {
            @Override
            public void subscribe(final ObservableEmitter<OssException> emitter) {
                final OssException ossException = new OssException();
                try {
                    initOss();
                }catch (Exception e){
                    e.printStackTrace();
                    ossException.setErrorNo(OssException.OSS_INIT_ERROR);
                    emitter.onNext(ossException);
                    return;
                }
                // Arrays must be non-null, non-empty and of equal length; otherwise 100 percent is
                // reported and nothing is downloaded.
                if(filenames == null || filenames.length == 0|| paths == null || paths.length== 0||
                        filenames.length!= paths.length){
                    ossCallback.progress(100);
                    return;
                }
                // Counts the pairs where both entries are non-null. This count is the divisor for
                // the averaged progress.
                int filenameSize = 0;
                for(int i=0;i<filenames.length;i++){
                    if(filenames[i] != null && paths[i]!= null)
                        filenameSize++;
                }
                // Sized to the full input length so slot indexes match array indexes.
                progressArr = new double[filenames.length];
                // Visits every index. Null or empty entries are skipped
                // and keep 0 in progressArr.
                for(int j=0;j<filenames.length;j++){
                    String filename = filenames[j];
                    String path = paths[j];
                    if(filename ==null||filename.equals("")||path ==null||path.equals("")){
                        continue;
                    }
                    GetObjectRequest get = new GetObjectRequest(bucketName, filename);
                    final int index = j;
                    // Each callback divides by the count taken before the loop: two files at 100
                    // and 40 percent report 70.
                    final int size = filenameSize;
                    get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
                        @Override
                        public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                            double progress = currentSize*1.0/totalSize*100;
                            if(ossCallback != null){
                                progressArr[index] = progress;
                                double p = 0;
                                for(int k=0;k<progressArr.length;k++){
                                    p += progressArr[k];
                                }
                                p = p/size;
                                ossCallback.progress(p);
                            }
                        }
                    });
                    OSSAsyncTask task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            // 请求成功
                            long length = result.getContentLength();
                            // Same full-read approach as downloadOne: the whole object goes into
                            // one buffer before the file is written.
                            byte[] buffer = new byte[(int)length];
                            int readCount = 0;
                            while (readCount < length) {
                                try {
                                    int n = result.getObjectContent().read(buffer, readCount, (int)length-readCount);
                                    if (n < 0) throw new IOException("unexpected end of stream");
                                    readCount += n;
                                }catch (Exception e){
                                    ossException.setErrorNo(OssException.FILE_READ_ERROR);
                                    ossException.setE(e);
                                    emitter.onNext(ossException);
                                    return;
                                }
                            }
                            try{
                                // Parent folder is taken from this entry's own path, so entries
                                // may target different folders.
                                FileUtil.createFolder(path.substring(0,path.lastIndexOf("/")));
                                FileOutputStream output = new FileOutputStream(path);
                                output.write(buffer);
                                output.close();
                            }catch (Exception e){
                                ossException.setErrorNo(OssException.FILE_WRITE_ERROR);
                                ossException.setE(e);
                                emitter.onNext(ossException);
                                return;
                            }

                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            ossException.setError(clientException,serviceException);
                            emitter.onNext(ossException);
                        }
                    });
                    // Only indexes that passed the check above add a task here.
                    tasks.add(task);

                }
            }
        });
        return observable;
    }

    /**
     * True when every recorded task is completed or canceled, and also when no task has been
     * recorded.
     */
    public boolean checkAllTaskCompleted(){
        for(OSSAsyncTask task : tasks){
            if(!task.isCompleted() && !task.isCanceled()) return false;
        }
        return true;
    }

    /**
     * Cancels tasks still running, then forgets all tasks and the batch progress, so later checks
     * only see tasks started afterwards.
     */
    public void cleanAllTask(){
        for(OSSAsyncTask task : tasks){
            if(!task.isCompleted() && !task.isCanceled()){
                task.cancel();
            }
        }
        progressArr = null;
        tasks.clear();
    }

    public OssCallback getOssCallback() {
        return ossCallback;
    }

    public void setOssCallback(OssCallback ossCallback) {
        this.ossCallback = ossCallback;
    }

    /**
     * Receives overall percent on a 0 to 100 scale, per file or averaged over a batch.
     */
    public interface OssCallback{
        void progress(double progress);
    }

    /**
     * Carried as a value through onNext rather than thrown; as a non-static inner class each
     * instance needs an enclosing OssManager.
     */
    public class OssException{

        public static final int OSS_INIT_ERROR = 10000;
        public static final int FILE_READ_ERROR = 10002;
        public static final int FILE_WRITE_ERROR = 10003;

        private int errorNo;
        private String massage;
        private Exception e;

        public int getErrorNo() {
            return errorNo;
        }

        /**
         * Sets the matching message for the three known codes; any other code leaves the message
         * as it was.
         */
        public void setErrorNo(int errorNo) {
            this.errorNo = errorNo;
            switch (errorNo){
                case OSS_INIT_ERROR:
                    setMassage("oss初始错误");
                    break;
                case FILE_READ_ERROR:
                    setMassage("读取错误");
                    break;
                case FILE_WRITE_ERROR:
                    setMassage("存储错误");
                    break;
                default:
                    break;
            }
        }

        public void setError(ClientException clientException, ServiceException serviceException){
        }

        public String getMassage() {
            return massage;
        }

        public void setMassage(String massage) {
            this.massage = massage;
        }

        public Exception getE() {
            return e;
        }

        public void setE(Exception e) {
            this.e = e;
        }
    }
}
