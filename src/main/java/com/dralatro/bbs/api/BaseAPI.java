/*
 * Provides the shared networking base for API classes. The constructor wires a persistent cookie
 * store and a user agent into the singleton async HTTP client, then hands that client to the
 * singleton image loader. Image, file and upload calls first check connectivity and local input,
 * and report early failures to the caller's listener or handler with numeric codes: 1001 for no
 * network, 1007 for storage or file problems. In those cases no request is sent. Large transfers
 * go to the task manager, which is bound to the same client, and innerClose shuts both singletons.
 * Static helpers build MD5 names, the user agent, package info and local addresses.
 */
package com.dralatro.bbs.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.dralatro.bbs.http.AbsHttpResponseHandler;
import com.dralatro.bbs.http.AsyncHttpClient;
import com.dralatro.bbs.http.PersistentCookieStore;
import com.dralatro.bbs.http.RequestHandle;
import com.dralatro.bbs.http.RequestParams;
import com.dralatro.bbs.http.StorageException;
import com.dralatro.bbs.http.rbFileResponseHandler;
import com.dralatro.bbs.http.rbHttpException;
import com.dralatro.bbs.http.rbImageLoader;
import com.dralatro.bbs.http.rbJSONObjectResponseHandler;
import com.dralatro.bbs.loader.TaskManager;
import com.dralatro.bbs.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

public class BaseAPI {

    private static String TAG = "BaseAPI";

    /**
     * Upload limit in bytes: 2 * 1024 * 1024 = 2097152. postFile accepts a file of exactly 2097152
     * bytes and rejects one of 2097153.
     */
    public static int UPLOAD_SIZE = 2 * 1024 * 1024;

    protected static String API_VERSION = "1.0";
    protected static String API_AUTHOR = "examplesoft";

    /**
     * isTestMode returns true only when a file with this name exists at the root of mounted
     * external storage.
     */
    protected static String TEST_FILE_NAME = "dralatro_api.test";
    /**
     * Evaluated once at class load, so the external storage path is fixed for the life of the
     * process.
     */
    protected static String TEST_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + File.separator;

    protected AsyncHttpClient mAsyncClient = null;
    protected PersistentCookieStore mCookieStore = null;

    protected rbImageLoader mImageLoader = null;

    protected Context mContext = null;

    /**
     * Filled on the first successful getDefaultFileCacheDir call; the storage checks run only
     * while it is still empty.
     */
    protected String mDefFileCacheDir = null;

    /**
     * Order matters: the cookie store and user agent are set on the shared client before the image
     * loader receives it, so image requests carry the same cookies and agent string.
     */
    protected BaseAPI(Context cxt)
    {
        mContext = cxt;
        mCookieStore = new PersistentCookieStore(cxt);
        mAsyncClient = AsyncHttpClient.getInstance();
        mAsyncClient.setCookieStore(mCookieStore);
        mAsyncClient.setUserAgent(getUserAgent(mContext));

        mImageLoader = rbImageLoader.getInstance(mContext, mAsyncClient);
    }

    /**
     * Closes the process-wide loader and client singletons and drops this instance's references.
     * fetchImage, fetchFile and postFile use these fields without a null check, so they must not
     * run after this; cancelRequests does check for null.
     */
    protected void innerClose()
    {
        rbImageLoader.close();
        mImageLoader = null;
        AsyncHttpClient.close();
        mAsyncClient = null;
    }

    /**
     * Requires mounted external storage with at least 4 * 1024 * 1024 = 4194304 bytes free, but
     * the path it stores and returns is the app's internal cache directory. Any exception raised
     * while checking free space ends up as a StorageException.
     */
    protected String getDefaultFileCacheDir() throws StorageException {
        String fileCacheDir = null;
        if(TextUtils.isEmpty(mDefFileCacheDir)){
            //test sd card
            if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                throw new StorageException("存储器不可用");
            try{
                long freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
                if(freeSpace < 4 * 1024 * 1024)
                    throw new StorageException("存储器空间不足");
                mDefFileCacheDir = mContext.getCacheDir().getAbsolutePath();
            }catch (Exception e){
               throw new StorageException("存储器异常");
            }
            mDefFileCacheDir = mContext.getCacheDir().getAbsolutePath();
        }
        fileCacheDir = mDefFileCacheDir;
        return fileCacheDir;
    }

    /**
     * Has three outcomes. An empty url shows defImageRes and returns null. No network shows
     * errImageRes, reports code 1001 to the listener and returns null. Otherwise the request goes
     * to the image loader.
     */
    public rbImageLoader.NetImage fetchImage(Context cxt, String url, String fileName, int reqWidth,
                    int reqHeight, ImageView imageView,
                    int defImageRes, int errImageRes, rbImageLoader.LoadListener listener)
    {
        rbImageLoader.NetImage result = null;
        if(TextUtils.isEmpty(url)){
            if(imageView != null && defImageRes > 0){
                imageView.setImageResource(defImageRes);
            }
            return result;
        }
        if(!Utility.isNetworkAvailable(mContext)){
            if (imageView != null && errImageRes > 0){
                imageView.setImageResource(errImageRes);
            }
            if(listener != null){
                Log.e(TAG, "network is not available");
                listener.onLoadFailure(new rbHttpException(1001, "无网络或网络不可用"));
            }
            return result;
        }
        // Naming the file after the url gives each distinct url a stable 32-character hex cache
        // key, so repeated loads of the same url reuse one file.
        if(TextUtils.isEmpty(fileName)){
            fileName = getMd5(url);
        }

        result = mImageLoader.loadImage(url, fileName, reqWidth, reqHeight, imageView, defImageRes, errImageRes, listener);

        return result;
    }

    /**
     * Returns null without sending a request when the url or handler is empty, the network is
     * down, storage fails (code 1007) or the target file already exists. In that last case
     * onSuccess is called at once with the existing file, so callers must handle a null handle.
     */
    public RequestHandle fetchFile(Context cxt, String urlStr, String fileName, rbFileResponseHandler responseHandler){
        RequestHandle requestHandle = null;
        if(TextUtils.isEmpty(urlStr) || responseHandler == null){
            Log.e(TAG, "url or listener is empty");
            return requestHandle;
        }
        if(!isNetworkAvailable(mContext, responseHandler))
            return requestHandle;

        String fileSaveDir = responseHandler.getLocalDir();

        // The default cache dir is chosen and pushed into the handler only when the handler has no
        // directory of its own. This keeps the existence check below and the download target on
        // the same path.
        if(TextUtils.isEmpty(fileSaveDir)){
            try {
                fileSaveDir = getDefaultFileCacheDir();
                responseHandler.setLocalPath(fileSaveDir, fileName);
            } catch (StorageException e) {
                e.printStackTrace();
                responseHandler.onFailure(new rbHttpException(1007, e));
                return requestHandle;
            }
        }
        File saveFile = new File(fileSaveDir, fileName);
        if(saveFile.exists()){
            if(responseHandler != null)
                responseHandler.onSuccess(saveFile);
            return requestHandle;
        }

        // Reached only when no local copy exists; the response handler receives the body.
        requestHandle = mAsyncClient.get(cxt, urlStr, responseHandler);
        return requestHandle;
    }

    /**
     * Validates before building the multipart body. No network gives 1001, and a missing file or
     * one over UPLOAD_SIZE gives 1007. Each failure is reported to the handler and returns null.
     */
    public RequestHandle postFile(Context cxt, String filePath, String uploadUrl
                    , rbJSONObjectResponseHandler responseHandler){
        RequestHandle requestHandle = null;
        if(!isNetworkAvailable(cxt, responseHandler))
            return requestHandle;
        File file = new File(filePath);
        if(!file.exists()){
            if(responseHandler != null)
                responseHandler.onFailure(new rbHttpException(1007, "文件不存在"));
            return requestHandle;
        }else if(file.length() > UPLOAD_SIZE){
            if(responseHandler != null)
                responseHandler.onFailure(new rbHttpException(1007, "文件超过2M，不能上传"));
            return requestHandle;
        }
        RequestParams postParams = new RequestParams();
        try {
            File postFile = new File(filePath);
            // The file is sent under the form field name userfile. put can throw
            // FileNotFoundException, which is reported as code 1007.
            postParams.put("userfile", postFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if(responseHandler != null)
                responseHandler.onFailure(new rbHttpException(1007, e));
            return requestHandle;
        }

        Log.w(TAG, "start postFile=" + filePath);
        requestHandle = mAsyncClient.post(cxt, uploadUrl, postParams, responseHandler);
        return requestHandle;
    }

    /**
     * Creates and starts a download task through the task manager singleton bound to the same
     * client; no handle is returned.
     */
    public void fetchBigFile(String fileName, String urlStr, final APIListener l){
        TaskManager.getInstance(mAsyncClient).createDownloadTask(fileName, urlStr).toStart();
    }

    /**
     * Creates and starts an upload task the same way fetchBigFile starts a download; no handle is
     * returned.
     */
    public void postBigFile(String filePath, String uploadUrl, final APIListener l){
        TaskManager.getInstance(mAsyncClient).createUploadTask(filePath, uploadUrl).toStart();
    }

    /**
     * The null check lets this run after innerClose without effect.
     */
    public void cancelRequests(Context cxt, boolean mayInterruptIfRunning){
        if(mAsyncClient != null)
            mAsyncClient.cancelRequests(cxt, mayInterruptIfRunning);
    }

    /**
     * Returns false when external storage is not mounted, without touching the file system.
     */
    public static boolean isTestMode(){
        boolean result = false;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File testFile = new File(TEST_FILE_DIR + TEST_FILE_NAME);
            result = testFile.exists();
        }
        return result;
    }

    /**
     * Hex-encodes the MD5 digest with two lowercase digits per byte. Masking with 0xFF turns byte
     * -1 into 255 ("ff"), and values under 0x10 get a leading zero, so byte 10 becomes "0a". A
     * hashed result is therefore 32 characters. Null or empty input, or a missing MD5 provider,
     * returns the input unchanged.
     */
    public static String getMd5(String str){
        if(TextUtils.isEmpty(str)) return str;
        try {
            StringBuffer md5StrBuff = new StringBuffer();
            MessageDigest digest;
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that encoding.
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            for (int i = 0; i < messageDigest.length; i++) {
                int tmpDigest = messageDigest[i] & 0xFF;
                if (tmpDigest < 0x10)
                    md5StrBuff.append("0");
                md5StrBuff.append(Integer.toHexString(tmpDigest));
            }
            return md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        }

    }

    /**
     * Throws when external storage is not mounted; otherwise returns the app-specific external
     * cache directory path.
     */
    public static String getCacheDirectory(Context context) throws StorageException {
        //test sdcard is available.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            throw new StorageException("存储器不可用");
        return context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Builds MODEL(OS:Android RELEASE;SerialNo:SERIAL;Version:DISPLAY); and appends the first
     * listed activity's class name, or the package name when package info is null. It then adds
     * (Version:API_VERSION;Author:API_AUTHOR;Version_apk:versionCode).
     */
    public static String getUserAgent(Context context){
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL).append("(OS:Android ").append(Build.VERSION.RELEASE).append(";SerialNo:")
            .append(Build.SERIAL).append(";Version:").append(Build.DISPLAY).append(");");

        PackageInfo info = getPackageInfo(context.getApplicationContext());
        if(info != null){
            // The activities array is filled because getPackageInfo requests GET_ACTIVITIES; index
            // 0 is the first activity listed.
            sb.append(info.activities[0].name);
        }else{
            sb.append(context.getApplicationInfo().packageName);
        }
        sb.append("(Version:").append(API_VERSION).append(";Author:").append(API_AUTHOR);
        sb.append(";Version_apk:").append(info.versionCode).append(")");
        Log.d(TAG, "user-agent=" + sb.toString());
        return sb.toString();
    }

    /** 获取软件包信息。
     * @param context
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Returns null when the lookup throws NameNotFoundException. Activities are requested so
        // getUserAgent can read them.
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Scans the interfaces in order and returns the first non-loopback IPv4 address. It returns
     * the literal string "null", not a null reference, when none is found or enumeration throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {

                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "null";
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info, returning whatever value the
     * platform reports.
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * When offline, reports code 1001 to rspHdr and returns false. rspHdr may be null, and then
     * only the return value signals the failure.
     */
    public static boolean isNetworkAvailable(Context cxt, AbsHttpResponseHandler<?> rspHdr){
        if(!Utility.isNetworkAvailable(cxt)){
            if(rspHdr != null){
                rspHdr.onFailure(new rbHttpException(1001, "无网络或网络不可用"));
            }
            return false;
        }else{
            return true;
        }
    }

}
