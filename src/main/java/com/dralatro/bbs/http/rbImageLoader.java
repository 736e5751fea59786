/*
 * Loads bitmaps for named images from a URL into ImageViews and listeners, joining requests for
 * the same name and size, and serving them from a memory LRU cache first, then a disk LRU cache or
 * a file directory, then the network. loadImage runs on the UI thread: it checks the memory cache
 * and the table of running tasks, or else creates a NetImage and queues it on a small thread pool
 * through an AsyncTask. On a worker thread the NetImage tries memory, then local storage, then an
 * HTTP download, and posts the outcome to a Handler on the UI thread, which updates the bound
 * views and listeners and then drops them. Each bound view points back to its task through a view
 * tag, so binding the view to a different name unbinds it from the old task and may cancel that
 * task. One shared instance is created by getInstance and torn down by close.
 */
package com.dralatro.bbs.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dralatro.bbs.util.BitmapLruCache;
import com.dralatro.bbs.util.DiskLruImageCache;
import com.dralatro.bbs.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;

/**
 * Http loader for NetworkImage
 */

public class rbImageLoader {
    private static final String TAG = "rbImageLoader";

    // DEBUG
    private static final boolean DEBUG = false;

    /**
     * Callbacks that come through a NetImage run on the UI thread through its Handler; on a
     * memory-cache hit inside loadImage, onLoadSuccess is called directly on the caller's thread
     * instead.
     */
    public interface LoadListener{
        void onLoadProgress(long progress, long total);
        void onLoadSuccess(Bitmap bitmap);
        void onLoadFailure(rbHttpException error);
    }

    // view tag key under which a view holds the NetImage loading into it
    private static final int IMAGE_TAG_KEY = 0xff000000;

    private static final String IMAGE_CACHE_SUFFIX = ".img";

    /**
     * One load for one cache key (name plus target size), shared by every view and listener that
     * asks for the same key while it runs; it is created on the UI thread, runs once on a worker
     * thread and reports back through mHandler.
     */
    public class NetImage implements Runnable{
        private static final String TAG = "NetImage";

        /**
         * The numeric order matters: the code tests "mStatus < STATUS_CANCEL" to mean waiting or
         * loading, the only states in which views and listeners may still be added.
         */
        public static final int STATUS_WAITING = 0; // wait to start
        public static final int STATUS_LOADING = 1; // loading
        public static final int STATUS_CANCEL = 2; // canceled
        public static final int STATUS_DONE = 3; // done

        private String mUrl; // url of the image
        private String mName; // name of the image
        private Handler mHandler = null; // handler to push result message
        private int mStatus = STATUS_WAITING; // current status of the task
        private int mWidth = 0; // dst_width of the image
        private int mHeight = 0; // dst_height of the image
        private int mDefResId = 0; // default resource id
        private int mErrResId = 0; // error resource id

        /**
         * Weak references, so a pending load does not keep a discarded view alive; null until the
         * first bind and reset to null on completion.
         */
        private ArrayList<WeakReference<ImageView>> mViewRefs = null;
        /**
         * Held strongly until completion; duplicates are skipped through equals in
         * addLoadListener.
         */
        private ArrayList<LoadListener> mListeners = null;
        /**
         * Both handles are kept only so cancel can stop the AsyncTask and the HTTP request; they
         * are cleared on completion.
         */
        private MyAsyncTask mLoader = null;
        private RequestHandle mRequestHandle  = null;

        /**
         * Every constructor goes through init, which throws unless it is called on the main
         * thread.
         */
        public NetImage(String url, String name, int width, int height, ImageView view){
            init(url,name,width,height,view,0,0,null);
        }

        public NetImage(String url, String name, int width, int height, LoadListener listener){
            init(url,name,width,height,null,0,0,listener);
        }

        public NetImage(String url, String name, int width, int height, ImageView view, int defResId, int errResId, LoadListener listener){
            init(url,name,width,height,view,defResId,errResId,listener);
        }

        /**
         * The main-thread check must hold because new Handler() binds to the current thread's
         * Looper; every perform* callback therefore runs on the UI thread.
         */
        private void init(String url, String name, int width, int height, ImageView view, int defResId, int errResId, LoadListener listener){
            if(!Looper.getMainLooper().equals(Looper.myLooper())){
                throw new RuntimeException("you must create a netimage in the UI thread");
            }

            mName = name;
            mUrl = url;
            mWidth = width;
            mHeight = height;
            mDefResId = defResId;
            mErrResId = errResId;

            if(view != null){
                bindView(view);
            }

            if(listener != null){
                addLoadListener(listener);
            }

            // Worker-thread notify* calls post here, so views and listeners are touched only on
            // the UI thread.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case LOAD_SUCCESS_MESSAGE:
                            performLoadSuccess((Bitmap) msg.obj);
                            break;
                        case LOAD_FAILURE_MESSAGE:
                            performLoadFailure((rbHttpException) msg.obj);
                            break;
                        case LOAD_PROGRESS_MESSAGE:
                            Object[] arr = (Object[]) msg.obj;
                            // Progress is sent as a two-element array {position, total} of boxed
                            // longs by notifyLoadProgress.
                            if( arr.length == 2 ){
                                performLoadProgress((Long) arr[0],(Long)arr[1]);
                            }else{
                                Log.e(TAG,"wrong progress message "+arr);
                            }
                            break;
                    }
                }
            };

            if(DEBUG)Log.i(TAG,"create netimage|"+this);
        }

        /**
         * Set by addLoadingTask before the task is scheduled, so cancel can reach the AsyncTask
         * even before it starts.
         */
        public void setLoader(MyAsyncTask loader){
            mLoader = loader;
        }

        public String getName(){
            return mName;
        }

        public int getStatus(){
            return mStatus;
        }

        /**
         * Matches by identity of the referenced view and returns its index, or -1; a cleared weak
         * reference matches only a null view.
         */
        public int checkView(ImageView view){
            if(mViewRefs != null){
                for(int i = 0,size = mViewRefs.size();i < size;++i){
                    WeakReference<ImageView> ref = mViewRefs.get(i);
                    if(ref.get() == view){
                        return i;
                    }
                }
            }

            return -1;
        }

        /**
         * Has no effect once the task is cancelled or done; a view already bound is not added
         * again, and its default image is not reset.
         */
        public void bindView(ImageView view){
            if(mStatus < STATUS_CANCEL){
                if(mViewRefs == null){
                    mViewRefs = new ArrayList<>();
                }

                if(checkView(view) < 0){
                    if(DEBUG)Log.w(TAG,"bind view|"+view+" to "+this);
                    mViewRefs.add(new WeakReference<ImageView>(view));
                    // The tag is what lets cancelPrevLoadingIfExists find this task when the same
                    // view is reused for another image.
                    view.setTag(IMAGE_TAG_KEY,this);
                    if(mDefResId>0){
                        view.setImageResource(mDefResId);
                    }
                }
            }
        }

        /**
         * The tag is cleared even if the view was not bound here; if this leaves an active task
         * with no views and no listeners, the load is cancelled.
         */
        public void unbindView(ImageView view){
            if(DEBUG)Log.w(TAG,"unbind view|"+view+" from "+this);

            view.setTag(IMAGE_TAG_KEY,null);

            int i = checkView(view);
            if(i>=0){
                mViewRefs.remove(i);
            }

            if(mStatus<STATUS_CANCEL){
                if((mViewRefs == null || mViewRefs.size() == 0) && (mListeners == null || mListeners.size() == 0)){
                    if(DEBUG)Log.w(TAG,"unreferenced netimage|"+this+" to cancel");
                    cancel(false);
                }
            }
        }

        public void addLoadListener(LoadListener listener){
            if(mStatus < STATUS_CANCEL){
                if(mListeners == null){
                    mListeners = new ArrayList<>();
                }

                if(!mListeners.contains(listener)){
                    mListeners.add(listener);
                }
            }
        }

        /**
         * Unlike unbindView, removing the last listener does not cancel the load, even when no
         * views remain.
         */
        public void removeLoadListener(LoadListener listener){
            if(mStatus<STATUS_CANCEL){
                if(mListeners!= null){
                    mListeners.remove(listener);
                }
            }
        }

        /**
         * Safe to repeat: the cancellation steps run only while waiting or loading, and
         * performLoadComplete finds nothing left to clear on later calls.
         */
        public void cancel(boolean interrupt){
            if(DEBUG)Log.w(TAG,"cancel netimage|"+this);

            if(mStatus<STATUS_CANCEL){
                // Dropping the task from mTasks first means a new loadImage for the same key
                // starts a fresh task instead of joining this one.
                removeLoadingTask(this);

                if(mRequestHandle != null && !mRequestHandle.isFinished()){
                    mRequestHandle.cancel(true);
                    mRequestHandle = null;
                }

                if(mLoader != null){
                    mLoader.cancel(interrupt);
                    mLoader = null;
                }

                // Removes success, failure and progress messages already posted by the worker, so
                // none reach views after cancellation.
                mHandler.removeCallbacksAndMessages(null);

                mStatus = STATUS_CANCEL;
            }

            // Runs even when the task is already finished, so bound views lose their tag and the
            // lists are dropped in every case.
            performLoadComplete();
        }

        public boolean isCanceled(){
            return mStatus == STATUS_CANCEL;
        }

        private static final int LOAD_SUCCESS_MESSAGE = 1;
        private static final int LOAD_FAILURE_MESSAGE = 2;
        private static final int LOAD_PROGRESS_MESSAGE = 3;

        /**
         * Runs on the worker thread; the bitmap goes into the memory cache even if the task was
         * cancelled meanwhile, so the work is not lost.
         */
        private void notifyLoadSuccess(Bitmap bitmap){
            rbImageLoader.this.putMemoryCache(getCacheKey(), bitmap);

            if(!isCanceled()){
                Message msg = mHandler.obtainMessage(LOAD_SUCCESS_MESSAGE,bitmap);
                msg.sendToTarget();
            }
        }

        private void notifyLoadFailure(rbHttpException e){
            if(!isCanceled()){
                Message msg = mHandler.obtainMessage(LOAD_FAILURE_MESSAGE,e);
                msg.sendToTarget();
            }
        }

        private void notifyLoadProgress(long pos, long total){
            if(!isCanceled()){
                Message msg = mHandler.obtainMessage(LOAD_PROGRESS_MESSAGE,new Object[]{pos,total});
                msg.sendToTarget();
            }
        }

        /**
         * Only listeners get progress; bound views are not changed until success or failure.
         */
        private void performLoadProgress(long pos, long total){
            if(DEBUG)Log.d(TAG,"Loading image|"+(pos*100/total)+"|"+this);

            if(mListeners != null){
                for(LoadListener l:mListeners){
                    l.onLoadProgress(pos,total);
                }
            }
        }

        /**
         * Ignored once cancelled; the error image is set only when errResId is above zero, and
         * views whose weak reference is cleared are skipped.
         */
        private void performLoadFailure(rbHttpException e){
            if(DEBUG)Log.e(TAG,"Failure on load image|"+e+"|"+this);

            if(!isCanceled()){
                removeLoadingTask(this);

                if(mListeners != null){
                    for(LoadListener l:mListeners){
                        l.onLoadFailure(e);
                    }
                }

                if(mViewRefs != null){
                    if(mErrResId > 0){
                        for(WeakReference<ImageView> ref:mViewRefs){
                            ImageView mImageView = ref.get();
                            if(mImageView != null){
                                mImageView.setImageResource(mErrResId);
                            }
                        }
                    }
                }

                performLoadComplete();
            }
        }

        /**
         * Listeners are told before views are set, and both only if the task was not cancelled
         * after the message was posted.
         */
        private void performLoadSuccess(Bitmap bitmap){
            if(DEBUG)Log.i(TAG,"Success on load image|"+this);

            if(!isCanceled()){
                removeLoadingTask(this);

                if(mListeners != null){
                    for(LoadListener l:mListeners){
                        l.onLoadSuccess(bitmap);
                    }
                }

                if(mViewRefs != null){
                    for(WeakReference<ImageView> ref:mViewRefs){
                        ImageView mImageView = ref.get();
                        if(mImageView != null){
                            mImageView.setImageBitmap(bitmap);
                        }
                    }
                }

                performLoadComplete();
            }
        }

        /**
         * Marks the task DONE unless it was cancelled, so isCanceled keeps reporting a cancel;
         * clearing the view tags stops later loadImage calls from finding this finished task on
         * those views.
         */
        private void performLoadComplete(){
            if(DEBUG){
                Log.d(TAG,"Complete on load(http) image|"+this+" status|"+mStatus+" listener size|"+(mListeners == null ? "null":mListeners.size())+" view size|"+(mViewRefs == null?"null":mViewRefs.size()));
            }

            if(!isCanceled()){
                mStatus = STATUS_DONE;
            }

            if(mViewRefs != null){
                for(WeakReference<ImageView> ref:mViewRefs){
                    ImageView mImageView = ref.get();
                    if(mImageView != null){
                        mImageView.setTag(IMAGE_TAG_KEY,null);
                    }
                }
                mViewRefs.clear();
                mViewRefs = null;
            }

            if(mListeners != null){
                mListeners.clear();
                mListeners = null;
            }

            mLoader = null;
            mRequestHandle = null;
        }

        /**
         * Creates the directory if it is missing; with checkSpace, fewer than 10485760 bytes (10
         * MiB) free throws, e.g. 8 MiB free fails before the write.
         */
        private String getLocalPath(boolean checkSpace) throws StorageException {
            String tDir = getCacheDirectory();
            File file = new File(tDir);
            if(!file.exists()){
                if(!file.mkdirs()){
                    throw new StorageException("创建文件或文件夹失败");
                }
            }

            if(checkSpace && file.getFreeSpace() < 10485760L){ // 10M free space required
                throw new StorageException("存储器空间不足");
            }

            // For example, directory "/cache/img" and name "a1" give "/cache/img/a1.img"; the path
            // depends on the name only, not on the size.
            return tDir+ File.separator+mName+IMAGE_CACHE_SUFFIX;
        }

        /**
         * The same key is used for the memory cache and for mTasks, so a task and its cached
         * bitmap always line up.
         */
        private String getCacheKey(){
            return rbImageLoader.getImageCacheKey(mName, mWidth, mHeight);
        }

        /**
         * Runs on the worker thread from run(); the handle is stored so cancel can abort the
         * request.
         */
        private void loadFromNet(){
            if(DEBUG)Log.w(TAG,"Net loading image|"+this);

            mRequestHandle = mClient.get(mContext,mUrl,new rbImageResponseHandler(true){
                @Override
                public Bitmap parseResponse(HttpEntity entity) throws rbHttpException {
                    Exception error = null;
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    FileOutputStream out = null;
                    try{
                        // Cancellation is checked before reading, after each chunk and before
                        // decoding, so a cancelled task stops at the next of these points.
                        if(isCanceled()){
                            throw new Exception("task canceled by user when starting response");
                        }

                        long downloaded = 0;

                        byte[] data = new byte[1024*4];
                        inputStream = entity.getContent();
                        // HttpEntity reports a negative length when the size is unknown; the loop
                        // then reads until the end of the stream.
                        long total = entity.getContentLength();

                        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                        int count;
                        // Reads until the reported length or the end of the stream, whichever
                        // comes first; without a reported length, reads to the end of the stream.
                        while (total < 0 || downloaded < total) {
                            count = inputStream.read(data);
                            if (count == -1) {
                                break;
                            }

                            bOut.write(data, 0, count);

                            downloaded += count;

                            sendProgressMessage(downloaded,total);

                            // The check follows each write, so exactly 4194304 bytes still pass,
                            // while one more byte fails with an image error.
                            if (downloaded > 1024 * 1024 * 4) { // 4M
                                throw new Exception("image size larger than 4M, obort decode");
                            }

                            if(isCanceled()){
                                throw new Exception("task canceled by user when reading");
                            }
                        }

                        data = bOut.toByteArray();

                        if(DEBUG)Log.v(TAG,"bytes count|"+downloaded+"|total|"+total);

                        if(DEBUG)Log.v(TAG,"url|"+mUrl+"|storage|"+(useDiskCache?"disk":"file")+"|size|"+data.length);

                        // The raw downloaded bytes are stored, not the decoded bitmap, under the
                        // name alone, so later loads at any size can decode the same entry.
                        if(useDiskCache){
                            putDiskCache(mName,data);
                        }else{
                            // A failed file write is only printed; the image is still decoded and
                            // delivered, just not stored.
                            try{
                                String fileName = getLocalPath(true);

                                out = new FileOutputStream(fileName);
                                out.write(data);
                                out.flush();
                            }catch (IOException exp){
                                exp.printStackTrace();
                            }
                        }

                        if(isCanceled()){
                            throw new Exception("task canceled by user when decoding");
                        }

                        bitmap = Util.decodeBitmap(data, mWidth, mHeight);
                    }catch (Exception e){
                        error = e;
                    }finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        if(out != null){
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // A StorageException that reaches here maps to code 1007; anything else,
                    // including cancellation, maps to 1005.
                    if(error!=null){
                        if(error instanceof StorageException){
                            throw new rbHttpException(1007,error); // image storage error
                        }else{
                            throw new rbHttpException(1005,error); // image error
                        }
                    }

                    return bitmap;
                }

                @Override
                public void onFailure(Throwable error) {
                    if(DEBUG)Log.e(TAG,"Load image error|"+error);

                    notifyLoadFailure((rbHttpException)error);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if(DEBUG)Log.i(TAG,"Load image ok|"+bitmap);

                    notifyLoadSuccess(bitmap);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    notifyLoadProgress(bytesWritten,totalSize);
                }
            });
        }

        /**
         * Returns true when the outcome was already reported (success or failure) and false to
         * make run() fall back to the network: on a disk-cache miss or an IOException.
         */
        private boolean loadFromLocal(){
            boolean done = true;
            try {
                Bitmap bitmap;
                if(useDiskCache){
                    bitmap = getDiskCache(mName,mWidth,mHeight);
                    if(bitmap == null){
                        return false;
                    }
                }else{
                    bitmap = Util.decodeBitmap(getLocalPath(false), mWidth, mHeight);
                }

                if(DEBUG)Log.i(TAG,"Load image local ok|"+bitmap);

                notifyLoadSuccess(bitmap);
            } catch (IOException e) {
                if(DEBUG)Log.d(TAG,"Neeed to load from net|"+this);
                done = false;
            }catch (Throwable e){
                e.printStackTrace();

                if(DEBUG)Log.d(TAG,"Failure on load local|"+this);
                notifyLoadFailure(new rbHttpException("图片解码失败",e));
            }

            return done;
        }

        /**
         * The memory cache is checked again on the worker thread because it may have been filled
         * since loadImage checked it.
         */
        private boolean loadFromMemory(){
            boolean done = false;

            Bitmap bitmap = getMemoryCache(getCacheKey());

            if(bitmap != null){
                if(DEBUG)Log.i(TAG,"Load image memory ok|"+bitmap);

                notifyLoadSuccess(bitmap);

                done = true;
            }

            return done;
        }

        @Override
        public void run() {
            if(mStatus != STATUS_WAITING){
                Log.e(TAG,"NetworkImage run in wrong status");
                return;
            }

            mStatus = STATUS_LOADING;

            if(!loadFromMemory() && !loadFromLocal()){
                loadFromNet();
            }
        }
    }

    /**
     * mImage is used only to fail a task the pool dropped before it ran; doInBackground gets the
     * same NetImage as its parameter.
     */
    static class MyAsyncTask extends AsyncTask<NetImage,Void,NetImage>{
        private static final String TAG = "MyAsyncTask";
        private final NetImage mImage;

        public MyAsyncTask(NetImage image){
            mImage = image;
            if(DEBUG)Log.i(TAG,"create MyAsyncTask|"+this);
        }

        @Override
        protected NetImage doInBackground(NetImage... params) {
            NetImage image = params[0];

            if(DEBUG)Log.v(TAG,"doInBackground|image|"+image);

            if(image!=null) image.run();

            return image;
        }

        @Override
        protected void onPostExecute(NetImage imageParam) {
            if(DEBUG)Log.v(TAG,"onPostExecute netimage|"+imageParam);
            // null only for a task that a full queue dropped before it ran: its image fails, so it
            // leaves mTasks and its views and listeners are told.
            if(imageParam == null){
                mImage.performLoadFailure(new rbHttpException(1005, "图片加载任务被丢弃"));
            }
        }

        @Override
        public void onCancelled(NetImage image) {
            if(DEBUG)Log.v(TAG,"onCancelled netimage|"+image);
        }
    }

    /**
     * When 64 tasks are queued and all 3 threads are busy, the oldest queued task is dropped and
     * never runs; it is cancelled, so its image is reported as failed (see MyAsyncTask).
     */
    private static final int MAX_LOADING_IAMGE = 64; // 64 queued tasks max
    private static final int MAX_MEM_CACHE_SIZE = 10*1024*1024; // 10M max
    private static final int MAX_IMAGE_SIZE = 256*1024; // 256k max
    private static final int MAX_DISK_CACHE_SIZE = 100*1024*1024; // 100M max

    private Context mContext;
    private AsyncHttpClient mClient;
    /**
     * At most one running NetImage per cache key; loadImage joins a new request to the task found
     * here.
     */
    private ConcurrentHashMap<String, NetImage> mTasks;
    private String mCacheDir;

    private BitmapLruCache mMemCache;
    private DiskLruImageCache mDiskCache;

    /**
     * True whenever no cache directory is set (see setCacheDirectory); false means images are
     * written as files under mCacheDir.
     */
    private boolean useDiskCache = true;//physical disk

    private rbImageLoader(Context context,AsyncHttpClient client){
        this(context,client,null);
    }

    /**
     * setCacheDirectory also decides useDiskCache, so it must run with the given directory before
     * any load.
     */
    private rbImageLoader(Context context,AsyncHttpClient client,String cacheDir){
        mContext = context;
        mClient = client;
        mCacheDir = cacheDir;

        setCacheDirectory(mCacheDir);

        mMemCache = new BitmapLruCache(MAX_MEM_CACHE_SIZE);
        mTasks = new ConcurrentHashMap<>();

        if(DEBUG)Log.i(TAG,"rbImageLoader is created|"+mCacheDir);
    }

    private static rbImageLoader mInstance = null;

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments
     * until close resets it.
     */
    public static rbImageLoader getInstance(Context context,AsyncHttpClient client){
        return getInstance(context, client, null);
    }

    public static rbImageLoader getInstance(Context context,AsyncHttpClient client,String cacheDir){
        if(mInstance == null){
            mInstance = new rbImageLoader(context, client, cacheDir);
        }

        return mInstance;
    }

    /**
     * Cancelling a task removes it from mTasks while the values are being iterated, which
     * ConcurrentHashMap's weakly consistent iterator allows.
     */
    private void innerClose(){
        if(mTasks != null){
            Collection<NetImage> images = mTasks.values();
            if(images != null){
                for(NetImage img:images){
                    if(img != null){
                        img.cancel(true);
                    }
                }
            }
            mTasks.clear();
            mTasks = null;
        }

        // shutdownNow also makes the rejection handler stop re-queueing new work, through its
        // isShutdown check.
        if(mThreadPool != null){
            mThreadPool.shutdownNow();
            mThreadPool = null;
            Log.w(TAG,"rbImageLoader threadpool is closed");
        }

        if(mMemCache != null){
            mMemCache.evictAll();
            Log.w(TAG,"rbImageLoader memory cache size="+mMemCache.size());
            mMemCache = null;
        }

        if(mDiskCache != null){
            mDiskCache.close();
            mDiskCache = null;
        }
    }

    /**
     * After close, the next getInstance builds a new loader with new caches and a new pool.
     */
    public static void close(){
        if(mInstance != null){
            mInstance.innerClose();
            mInstance = null;

            Log.w(TAG,"rbImageLoader is closed");
        }
    }

    /**
     * A null or empty dir selects the disk LRU cache; any other value selects plain files in that
     * directory. This only affects later loads.
     */
    public void setCacheDirectory(String dir){
        if(DEBUG)Log.w(TAG,"new cache directory|"+dir);

        mCacheDir = dir;

        useDiskCache = TextUtils.isEmpty(mCacheDir);
    }

    /**
     * With no directory set, external storage must be mounted, although the path returned is the
     * app's own cache directory.
     */
    private String getCacheDirectory() throws StorageException {
        String tDir;
        if(TextUtils.isEmpty(mCacheDir)){
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                tDir = mContext.getCacheDir().getAbsolutePath();
            }else{
                throw new StorageException("存储器不可用");
            }
        }else{
            tDir = mCacheDir;
        }

        return tDir;
    }

    /**
     * Created lazily; if creation throws, null is returned, callers skip the disk step, and
     * creation is tried again on the next call.
     */
    private DiskLruImageCache ensureDiskCache(){
        if(mDiskCache == null){
            try {
                mDiskCache = new DiskLruImageCache(
                        mContext,"imageCache",MAX_DISK_CACHE_SIZE, Bitmap.CompressFormat.JPEG, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mDiskCache;
    }

    private void putDiskCache(String key, byte[] data){
        DiskLruImageCache mDiskCache = ensureDiskCache();
        if(mDiskCache != null) mDiskCache.put(key, data);
    }

    /**
     * A disk hit is also put into the memory cache under the size-specific key, so the next
     * request for that size skips the disk.
     */
    private Bitmap getDiskCache(String key,int dst_width,int dst_height){
        Bitmap bitmap = null;
        DiskLruImageCache mDiskCache = ensureDiskCache();
        if(mDiskCache != null) bitmap = mDiskCache.getBitmap(key, dst_width, dst_height);
        if(bitmap!=null){
            putMemoryCache(getImageCacheKey(key, dst_width, dst_height), bitmap);
        }
        return bitmap;
    }

    /**
     * Only bitmaps under 262144 bytes are kept, and an existing entry is never replaced: 200x200
     * ARGB_8888 is 800*200 = 160000 bytes and is cached, while 300x300 is 1200*300 = 360000 bytes
     * and is not.
     */
    private void putMemoryCache(String key, Bitmap bitmap){
        if(DEBUG){
            if(mTasks.containsKey(key)){
                Log.e(TAG,"put bitmap recycled|"+key+"|"+bitmap);
            }else{
                Log.v(TAG,"mem cache put|"+key);
            }
        }

        if(mMemCache != null && bitmap != null && mMemCache.get(key) == null){
            if(bitmap.getRowBytes()*bitmap.getHeight() < MAX_IMAGE_SIZE){
                mMemCache.put(key, bitmap);
            }
        }
    }

    private Bitmap getMemoryCache(String key){
        Bitmap bitmap = null;
        if(mMemCache != null){
            bitmap = mMemCache.get(key);
        }
        return bitmap;
    }

    /**
     * A synchronous lookup on the caller's thread, with no network step; a disk hit also fills the
     * memory cache.
     */
    public Bitmap getBitmapCache(String name, int dst_width,int dst_height){
        Bitmap bitmap = getMemoryCache(getImageCacheKey(name,dst_width,dst_height));
        if(bitmap == null){
            bitmap = getDiskCache(name,dst_width,dst_height);
        }

        return bitmap;
    }

    /**
     * The bitmap is recycled unless the memory cache holds an equal bitmap under the same key, so
     * a cached copy stays usable.
     */
    public void recycleBitmapCache(String name, int dst_width,int dst_height, Bitmap bitmap){
        Bitmap tBitmap = getMemoryCache(getImageCacheKey(name, dst_width, dst_height));
        if(tBitmap == null || !tBitmap.equals(bitmap)){
            if(!bitmap.isRecycled()) bitmap.recycle();
        }
    }

    /**
     * For example, ("a1", 120, 80) gives "a1_120x80"; the overloads without a size give "a1_0x0".
     */
    public static String getImageCacheKey(String name, int dst_width,int dst_height){
        return name +"_"+dst_width+"x"+dst_height;
    }

    /**
     * Matches by name only: a view already loading the same name at another size keeps its current
     * task. For a different name the view is unbound, which cancels the old task if nothing else
     * uses it.
     */
    private NetImage cancelPrevLoadingIfExists(String name, ImageView view){
        Object obj = view.getTag(IMAGE_TAG_KEY);
        if(obj!=null && obj instanceof NetImage){
            NetImage nImg = (NetImage) obj;
            if(nImg.getName().equals(name)){
                if(DEBUG)Log.w(TAG,"image loader|"+nImg+" is same|"+name+"|"+view);
                return nImg;
            }else{
                if(DEBUG)Log.w(TAG,"image loader|"+nImg+" need to cancel|"+name+"|"+view);
                nImg.unbindView(view);
            }
        }

        return null;
    }

    /**
     * These overloads pass 0 for any size or resource they omit; a resource id of 0 means no
     * default or error image.
     */
    public NetImage loadImage(String url, String name,LoadListener listener){
        return loadImage(url, name, 0, 0, null, 0, 0, listener);
    }

    public NetImage loadImage(String url, String name, int dst_width, int dst_height,LoadListener listener){
        return loadImage(url, name, dst_width, dst_height, null, 0, 0, listener);
    }

    public NetImage loadImage(String url, String name, ImageView imageView){
        return loadImage(url, name, 0, 0, imageView, 0, 0, null);
    }

    public NetImage loadImage(String url, String name, int dst_width, int dst_height, ImageView imageView){
        return loadImage(url, name, dst_width, dst_height, imageView, 0, 0, null);
    }

    public NetImage loadImage(String url, String name,int dst_width, int dst_height, ImageView imageView, int defResId, int errResId){
        return loadImage(url, name, dst_width, dst_height, imageView, defResId, errResId, null);
    }

    public NetImage loadImage(String url, String name,int dst_width, int dst_height, ImageView imageView, int defResId, int errResId, LoadListener listener){
        // A missing name or URL starts no load; the view just gets the default image, and
        // listeners are never called.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(url)){
            if(imageView!=null && defResId>0){
                imageView.setImageResource(defResId);
            }
            return null;
        }

        NetImage nImage;
        if(imageView !=null){
            nImage = cancelPrevLoadingIfExists(name, imageView);
            if(nImage!=null){
                if(listener != null){
                    nImage.addLoadListener(listener);
                }
                return nImage;
            }
        }

        // check cache
        Bitmap bitmap = getMemoryCache(getImageCacheKey(name, dst_width, dst_height));
        // A hit is delivered at once on the calling thread and no NetImage is returned, so callers
        // must allow for a null result here too.
        if(bitmap != null){
            if(imageView!=null){
                imageView.setImageBitmap(bitmap);
            }

            if(listener != null){
                listener.onLoadSuccess(bitmap);
            }

            return null;
        }

        // check loading, tasks are keyed by their cache key
        nImage = mTasks.get(getImageCacheKey(name, dst_width, dst_height));
        // Joining a running task sets the default image even when bindView later skips a view that
        // is already bound.
        if(nImage != null){
            if(listener != null){
                nImage.addLoadListener(listener);
            }

            if(imageView!=null){
                if(defResId>0){
                    imageView.setImageResource(defResId);
                }
                nImage.bindView(imageView);
            }

            return nImage;
        }

        // The constructor binds the view and sets its default image before the task is queued.
        nImage = new NetImage(url,name,dst_width,dst_height,imageView,defResId,errResId,listener);

        addLoadingTask(nImage);

        return nImage;
    }

    /**
     * Capacity 64; this bound is what makes the pool grow past its single core thread and, once
     * full, reject.
     */
    private final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(MAX_LOADING_IAMGE);
    private ExecutorService mThreadPool = null;

    /**
     * Only reached from loadImage after a NetImage was built on the UI thread, so this also runs
     * on the UI thread.
     */
    private void addLoadingTask(final NetImage img){
        if(DEBUG)Log.i(TAG,"add loading task|"+img.getCacheKey());

        MyAsyncTask mLoader = new MyAsyncTask(img);
        img.setLoader(mLoader);

        // Before Honeycomb, AsyncTask.execute runs the NetImage itself as a Runnable and
        // MyAsyncTask is never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(mThreadPool == null){
                ThreadFactory sThreadFactory = new ThreadFactory() {
                    private final AtomicInteger mCount = new AtomicInteger(1);

                    public Thread newThread(Runnable r){
                        return new Thread(r, "rbImageLoader #" + mCount.getAndIncrement());
                    }
                };

                // With a bounded queue, threads beyond the first start only once the queue is
                // full. Idle extra threads end after 15 seconds. As DiscardOldestPolicy, but the
                // dropped task is cancelled, so its AsyncTask still finishes on the UI thread.
                mThreadPool = new ThreadPoolExecutor(1, 3, 15, TimeUnit.SECONDS,
                        sPoolWorkQueue, sThreadFactory, new RejectedExecutionHandler() {
                            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                                // Example: with 3 threads busy and 64 tasks queued, a 65th is
                                // rejected; the head of the queue is removed and its FutureTask
                                // cancelled, then the new task is offered again.
                                if(!e.isShutdown()){
                                    Runnable oldest = e.getQueue().poll();
                                    if(oldest instanceof Future) ((Future<?>) oldest).cancel(false);
                                    e.execute(r);
                                }
                            }
                        });
            }

            mLoader.executeOnExecutor(mThreadPool, img);
        } else {
            AsyncTask.execute(img);
        }

        // Adding after scheduling still precedes removal, because the removal runs from a Handler
        // message on this same UI thread after this call returns.
        mTasks.put(img.getCacheKey(), img);
    }

    /**
     * mTasks is null after close, so late callbacks then remove nothing.
     */
    private void removeLoadingTask(NetImage img){
        if(DEBUG)Log.i(TAG,"remove loading task|"+img.getCacheKey());

        if(mTasks != null){
            mTasks.remove(img.getCacheKey());
        }
    }

}
