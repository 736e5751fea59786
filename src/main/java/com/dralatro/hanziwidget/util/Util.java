/*
 * Static helpers for the widget: building request URLs and signed query suffixes for three service
 * bases, finding and creating storage directories, checking free space, formatting byte counts,
 * hashing strings and files with MD5, deleting directory trees, hiding the soft keyboard, and
 * starting other screens with bundled extras. The methods mostly stand alone, but
 * getCourseEncryptHeader hashes through md5, createDownloadSavePath ends by calling scanFloder,
 * isSpaceAvailable combines two private free-space checks, and goToHanziVideo passes lists built
 * from a response bean to HzUtil. Every method is static and every field is final, so no mutable
 * state is shared between calls.
 */
package com.dralatro.hanziwidget.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dralatro.HanziManager.HanziDataManager;
import com.dralatro.HanziManager.HzUtil;
import com.dralatro.auth.Auth;
import com.dralatro.hanziwidget.bean.HanziVideoBean;
import com.dralatro.hanziwidget.bean.HanziVideoResponseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Util {
    public static final int MSG_NO_NET_WORK = 1000000;
    public static final int MSG_TIME_INVALID = 1000001;
    public static final int MSG_SIGNATURE_INVALID = 1000002;
    public static final int MSG_ADD_ITEM_TO_MY_BOOKS = 1000003;
    public static final int MSG_ADD_ITEM_PACKAGE_URI_UPDATE = 1000004;
    private final static String tag = "Util";

    /**
     * 搜索接口
     * @param action
     * @return
     */
    public static String getUrl(String action){
        // Adds a slash only when the base does not already end in one, so a base of 'host/api' or
        // 'host/api/' with action 'find' both give 'host/api/find'. The base must be non-empty,
        // because charAt(length - 1) on an empty string throws StringIndexOutOfBoundsException.
        if(Constant.ADDRESS_SEARCH.charAt(Constant.ADDRESS_SEARCH.length() - 1) == '/') {
            return Constant.ADDRESS_SEARCH + action;
        }
        return Constant.ADDRESS_SEARCH + "/" + action;
    }

    /**
     * 讲师接口
     * @param action
     * @return
     */
    public static String getTutorUrl(String action){
        // Same slash rule as getUrl, applied to the tutor base.
        if(Constant.ADDRESS_TUTOR.charAt(Constant.ADDRESS_TUTOR.length() - 1) == '/') {
            return Constant.ADDRESS_TUTOR + action;
        }
        return Constant.ADDRESS_TUTOR + "/" + action;
    }

    /**
     * 课程接口
     * @param action
     * @return
     */
    public static String getTutorCourseUrl(String action){
        // Same slash rule as getUrl, applied to the course base.
        if(Constant.ADDRESS_TUTOR_COURSE.charAt(Constant.ADDRESS_TUTOR_COURSE.length() - 1) == '/') {
            return Constant.ADDRESS_TUTOR_COURSE + action;
        }
        return Constant.ADDRESS_TUTOR_COURSE + "/" + action;
    }

    /**
     * 通过Auth.java获取时间戳，设备id，序列号;经过URLEncode;获取字符串。
     * @return temp
     */
    public static String getEncryptHeader(){
        // Reads the three values from the Properties returned by Auth.getSignature, keyed t, sn
        // and device_id; only device_id is URL-encoded, so sn and t are appended exactly as given.
        Properties p = Auth.getSignature();
        String time = p.getProperty("t");
        String sn = p.getProperty("sn");
        String device_id = p.getProperty("device_id");
        try {
            device_id = URLEncoder.encode(device_id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result starts with '&' so it can be appended after an existing query; for example, a
        // device_id of 'a b' becomes '&device_id=a+b&sn=...&t=...', because URLEncoder turns a
        // space into '+'.
        String temp = String.format("&device_id=%s&sn=%s&t=%s",device_id,sn,time);
        Log.d(tag,"getEncryptHeader() --- temp = "+temp);

        return temp;
    }

    /**
     * 课程 签名
     */
    public static String getCourseEncryptHeader(){
        // Time in whole seconds; it is used twice, once inside the signed string and once in the
        // sn value itself.
        long timeBySecond = System.currentTimeMillis()/1000;
        String code = "0000000000";
        // The signature is md5(seconds + key + md5(code)), computed in two hashing passes.
        String sign = timeBySecond + "YOUR_APP_KEY" + Util.md5(code);
        sign = Util.md5(sign);

        // sn joins the fixed code, the seconds and the 32-character hex signature with no
        // separator; for example, seconds 12345 give code + '12345' + sign.
        String temp = String.format("&sn=%s",code + timeBySecond + sign);
        return temp;
    }


    public static String getStoreFileName(String url) {
        int index = url.lastIndexOf(File.separator);
        if(index != -1){
            url = url.substring(index + 1);
        }
        return url;
    }

    public static String getStoragePath(Context mContext, boolean is_removale) {

        // 使用getSystemService(String)获取StorageManager对象
        StorageManager mStorageManager = (StorageManager) mContext
                .getSystemService(Context.STORAGE_SERVICE);

        // 通过反射调用StorageManager的getVolumeList以及StorageVolume的getPath、isRemovable
        try {
            // Returns the path of the first volume whose isRemovable() equals is_removale, or null
            // if none matches. StorageVolume and getVolumeList are reached by reflection, so if
            // they are missing the code ends in one of the catch blocks and returns null.
            Class<?> storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod(
                    "getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable_Method = storageVolumeClazz
                    .getMethod("isRemovable");

            // getVolumeList returns an array whose element type is known only at run time, so it
            // is read through java.lang.reflect.Array.
            Object result = getVolumeList.invoke(mStorageManager);
            int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolume = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolume);
                // When several volumes share the requested removable flag, the order of the array
                // decides which path is returned.
                if (is_removale == ((Boolean) isRemovable_Method.invoke(storageVolume)).booleanValue()) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getExternalCacheDirectory(Context context, String directory) {
        File file = null;
        // Works only when external storage is mounted. A null or empty directory gives the
        // internal cache dir; any other name gives the app's external files dir for that name,
        // falling back to a hand-built Android/data/<package>/cache/<directory> path under the
        // external storage root.
        String state = Environment.getExternalStorageState();

        if(Environment.MEDIA_MOUNTED.equals(state)) {

            if(TextUtils.isEmpty(directory)){
                file = context.getCacheDir();
            }else {
                file = context.getExternalFilesDir(directory);
            }

            if(file == null){
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + directory);
            }

            if(file == null) {
                Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                // A failed mkdirs is only logged and the File is still returned, so a caller may
                // get a path that does not exist.
                if(!file.exists()) {
                    boolean success = file.mkdirs();
                    if(!success) {
                        Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            // Any state other than mounted returns null, even when directory is empty.
            Log.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
            file = null;
        }
        return file;
    }

    public static void setWindowFullScreen(Activity activity) {
        WindowManager.LayoutParams lp;

        Window window = activity.getWindow();
        View decorView = window.getDecorView();

        //必须将其他东西的padding设置为0才能填满全屏
        decorView.setPadding(0, 0, 0, 0);

        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // setAttributes applies the edited params to the window; editing lp alone does not update
        // it.
        window.setAttributes(lp);
    }

    public static void startTrainActivityOrTrainSyncActivity(Context context, Class<?> cls,
                                                             int currentItem, int position,
                                                             int i, int module,
                                                             String mFilePathName, boolean isDirectOpen) {
        // Stores the six values as extras under keys that match the parameter names, including the
        // key "i"; the started activity must read those same keys.
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", currentItem);
        bundle.putInt("position", position);
        bundle.putInt("i", i);
        bundle.putInt("module", module);
            bundle.putString("mFilePathName", mFilePathName);
            bundle.putBoolean("isDirectOpen", isDirectOpen);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 创建下载路径
     * @param savePath
     */
    public static void createDownloadSavePath(Context context, String savePath) {
        // mkdir creates only the last level, so the parent of savePath must already exist.
        // savePath should end with a separator because each subject name is appended directly, for
        // example '/x/dl/' + name + '/'.
        File outFile1 = new File(savePath);
        if (!outFile1.exists()) {
            outFile1.mkdir();
        }
        for (int i = 0; i < Constant.SUBJECT_NAME.length; i++) {
            File outFile2 = new File(savePath + Constant.SUBJECT_NAME[i] + File.separator);
            if (!outFile2.exists()) {
                outFile2.mkdir();
            }
        }
        // Asks the media scanner to rescan external storage once the folders exist.
        scanFloder(context);
    }

    //扫描文档目录
    private static final String EXTERNAL = "external";
    private static final String VOLUME = "volume";
    public static void scanFloder(Context context) {
        Bundle bundle = new Bundle();
        // Starts the media provider's scanner service directly by component name, with
        // volume=external in the extras.
        bundle.putString(VOLUME, EXTERNAL);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setComponent(new ComponentName("com.android.providers.media", "com.android.providers.media.MediaScannerService"));
        context.startService(intent);
    }

    public static void scanFile(Context context,String[] filePath) {
        // Scans only the listed paths, with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(context, filePath, null, null);
    }

    public static void hideSoftInputWindow(Activity activity) {
        // Checks both the focused view and its window token first, so nothing happens when no view
        // has focus.
        if (activity.getCurrentFocus() != null)
            if (activity.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    }

    public static void setTextViewLeftDrawableAndText(Context context, TextView tvView, int strResource, int drawableResource) {
        // A zero drawable id clears all compound drawables and leaves the text as it was.
        // Otherwise the text is set and the drawable is placed on the left at its minimum size,
        // because setCompoundDrawables needs explicit bounds.
        if (drawableResource != 0) {
            tvView.setText(strResource);
            Drawable leftDrawable = context.getResources().getDrawable(drawableResource);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvView.setCompoundDrawables(leftDrawable, null, null, null);
        } else if (drawableResource == 0) {
            tvView.setCompoundDrawables(null, null, null, null);
        }
    }

    // 判断SD是否可用
    private static boolean readAvailableSDCard() {
        // True only when external storage is mounted and more than 10 MB is free for the app.
        // Available blocks × block size / 1024 gives KB, and a further / 1024 gives MB; for
        // example, 3000 blocks of 4096 bytes give 12000 KB, which is 11 MB, so the result is true.
        boolean bFlag = false;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(status);

            if (sdCardExist) {
                //取得sdcard文件路径
                File pathFile = Environment.getExternalStorageDirectory();

                android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
                // 获取SDCard上BLOCK总数
                long nTotalBlocks = statfs.getBlockCount();
                // 获取SDCard上每个block的SIZE
                long nBlocSize = statfs.getBlockSize();
                // 获取可供程序使用的Block的数量
                long nAvailaBlock = statfs.getAvailableBlocks();
                // 计算 SDCard 剩余大小 KB
                long nSDFreeSize = nAvailaBlock * nBlocSize / 1024;

                Log.d("", "可用的block数目：:" + nAvailaBlock + ",剩余空间:" + nSDFreeSize + "KB");

                // Integer division means at least 11 whole MB are needed; 10 MB plus 500 KB is
                // 10740 KB, which becomes 10 and gives false.
                if ((nSDFreeSize / 1024 > 10)) {
                    bFlag = true;
                } else {
                    bFlag = false;
                }
            }
        }
        return bFlag;
    }

    private static boolean readAvailableSystem() {
        //取得系统分区路径
        File pathFile222 = Environment.getRootDirectory();
        // Same more-than-10 MB test, applied to the system root partition.
        android.os.StatFs statfs1 = new android.os.StatFs(pathFile222.getPath());
        // 获取系统分区上BLOCK总数
        long nTotalBlocks222 = statfs1.getBlockCount();
        // 获取系统分区上每个block的SIZE
        long nBlocSize1 = statfs1.getBlockSize();
        // 获取可供程序使用的Block的数量
        long nAvailaBlock1 = statfs1.getAvailableBlocks();
        // 计算 系统 可用大小 KB
        long nSDFreeSize1 = nAvailaBlock1 * nBlocSize1 / 1024;

        Log.d("", "可用的block数目：:" + nAvailaBlock1 + ",可用大小:" + nSDFreeSize1 + "KB");
        if ((nSDFreeSize1 / 1024 > 10)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean readAvailableData() {

        //取得data文件路径
        File pathFile333 = Environment.getDataDirectory();
        // Same more-than-10 MB test, applied to the data partition.
        android.os.StatFs statfs3 = new android.os.StatFs(pathFile333.getPath());
        // 获取data上BLOCK总数
        long nTotalBlocks333 = statfs3.getBlockCount();
        // 获取data上每个block的SIZE
        long nBlocSize3 = statfs3.getBlockSize();
        // 获取可供程序使用的Block的数量
        long nAvailaBlock3 = statfs3.getAvailableBlocks();
        // 计算 data 可用大小 KB
        long nSDFreeSize3 = nAvailaBlock3 * nBlocSize3 / 1024;

        Log.d("", "可用的block数目：:" + nAvailaBlock3 + ",data分区 可用大小:" + nSDFreeSize3 + "KB");
        if ((nSDFreeSize3 / 1024 > 10)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSpaceAvailable() {
        // Both external storage and the data partition must pass; the system partition is not
        // checked.
        if (readAvailableSDCard() && readAvailableData()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binary size units; EB is 2^60, which still fits in a long.
     */
    static final long KB = 1024;
    static final long MB = (KB * 1024);
    static final long GB = (MB * 1024);
    static final long TB = (GB * 1024);
    static final long PB = (TB * 1024);
    static final long EB = (PB * 1024);

    static final int B = 1;
    static final int JZ = B * 1024;

    /**
     * 按指定的小数位数（0~6）格式化文件大小
     *
     * @return
     */
    public static String formatFileSize(long nFileSize, int decimals) {
        long decUnit;
        String suffix;
        // decimals is clamped to 0..6 and used to build the format, so 2 gives '%.2f %s'.
        if (decimals > 6) {
            decimals = 6;
        } else if (decimals < 0) {
            decimals = 0;
        }
        String str = "%." + decimals + "f %s";
        // Zero and negative sizes print as 0 with suffix B, for example '0.00 B'.
        if (nFileSize <= 0) {
            return String.format(str, 0.0, "B");
        }

        // Anything below 1 MB is shown in KB, so 500 bytes print as '0.49 KB'. The printed value
        // is whole units plus remainder / unit; for example, 1536000 bytes in MB is 1 +
        // 487424/1048576, which prints as '1.46 MB'.
        if (nFileSize >= B && nFileSize < MB) {
            decUnit = KB;
            suffix = "KB";
        } else if (nFileSize < GB) {
            decUnit = MB;
            suffix = "MB";
        } else if (nFileSize < TB) {
            decUnit = GB;
            suffix = "GB";
        } else if (nFileSize < PB) {
            decUnit = TB;
            suffix = "TB";
        } else if (nFileSize < EB) {
            decUnit = PB;
            suffix = "PB";
        } else if (nFileSize >= EB) {
            decUnit = EB;
            suffix = "EB";
        } else {
            decUnit = B;
            suffix = "B";
        }
        // 整数部分加上小数部分
        return String.format(str,nFileSize / decUnit + nFileSize * 1.0 % decUnit / decUnit, suffix);
    }

    //采用默认精度2位计算的formatFileSize重载方法
    public static String formatFileSize(Long nFileSize) {
        // nFileSize must be non-null, because it is unboxed into a long.
        return formatFileSize(nFileSize, 2);
    }

    /**
     * 获取md5。
     * @param str
     * @return
     */
    public static String md5(String str){
        MessageDigest md;
        // Returns the 32-character lowercase hex MD5 of str's bytes in the platform default
        // charset; if MD5 is unavailable, str itself is returned unhashed.
        String temp = str;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] bytes = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking gives 0..255, and padding values below 0x10 keeps two hex digits per
                // byte, so byte 0x0A becomes '0a', not 'a'.
                int b = bytes[i] & 0xFF;
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return temp;
    }


    /**
     * 得到文件的 MD5
     * @param
     * @return
     */
    public static String getFileMD5(File f) {
        // Returns null for directories and missing paths, and also for any read error.
        if (!f.isFile()) {
            return null;
        }
        byte[] buffer = new byte[1024];
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(f);
            int len = -1;
            // Reads in 1024-byte chunks and digests only the len bytes actually read, so a short
            // final chunk adds no stale bytes.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // BigInteger drops leading zeros, so the hex is left-padded with zeros to 32 chars to
        // match md5() output for the same bytes.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * 清空所有的缓存
     *
     */
    public static void cleanAllCaches() {
        // Deletes three fixed absolute paths recursively; deleteFile does nothing for a path that
        // does not exist.
        deleteFile(new File("/mnt/sdcard/android/data/com.dralatro.train"));
        deleteFile(new File("/data/data/android/data/com.dralatro.train"));
        deleteFile(new File("/mnt/sdcard/曲一线教辅"));
    }

    /**
     * 清空文件夹中的文件
     *
     */
    public static void deleteFile(File file) {
        // Depth-first: children are removed before their directory, because delete fails on a
        // non-empty directory. The results of delete are not checked.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    public static void hideSoftInput(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        try{
            // Unlike hideSoftInputWindow, this handles a missing focused view by catching the
            // NullPointerException raised from getCurrentFocus().
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(NullPointerException e){
        }

    }

    /**
     * 去汉字视频列表
     * @param hanziVideoResponseBean videos
     */
    public static void goToHanziVideo(Activity activity, HanziVideoResponseBean hanziVideoResponseBean){
        // A null activity, bean or data returns without playing anything; a null video list still
        // starts playback, with empty lists.
        if(hanziVideoResponseBean == null || activity == null){
            return;
        }
        HanziVideoResponseBean.DataBean data = hanziVideoResponseBean.getData();
        if(data == null){
            return;
        }
        ArrayList<String> aliVids = new ArrayList<>();
        ArrayList<String> videoNames = new ArrayList<>();
        List<HanziVideoBean> videos = data.getVideos();
        if(videos != null){
            // Null entries are skipped, which keeps aliVids and videoNames the same length and
            // aligned by index; null ids or names inside a bean are still added.
            for(int i = 0; i < videos.size(); i++){
                HanziVideoBean hanziVideoBean = videos.get(i);
                if(hanziVideoBean == null){
                    continue;
                }
                String aliVid = hanziVideoBean.getAli_vid();
                String videoName = hanziVideoBean.getVideo_name();
                aliVids.add(aliVid);
                videoNames.add(videoName);
            }
        }
        //使用HzUtil.startPlayVideos可以播放一个视频列表
        HzUtil.startPlayVideos(
                activity
                , 0
                ,0L
                , aliVids
                , videoNames
        );
    }

    /**
     * 打开手机应用商店
     * @param ctx
     * @param packageName
     * @return 是否成功
     */
    public static boolean openAppStore(Context ctx, String packageName) {
        return HanziDataManager.openAppStore(ctx,packageName);
    }
}
