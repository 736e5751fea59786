/*
 * Builds local cache paths under the app's cache directory, and relative cloud storage paths keyed
 * by the current user id. Each local directory getter appends a fixed subfolder to getCachePath,
 * which always ends in a separator. checkIfNeedReCreateCacheFolder creates four of those folders
 * when they are absent. The URL helpers turn a URL's path part into a file location inside one of
 * those folders.
 */
package com.dralatro.spokentreasure.util;

import android.content.Context;

import com.dralatro.general.helper.AppSharedPreferencesHelper;
import com.dralatro.general.utils.MD5Util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class FilePathUtil {

    static final String TAG = FilePathUtil.class.toString();

    public static Context mContext;

    public static String getPathFromUrl(String url, Context context) {
        try {
            URI uri = new URI(url);
            String fileName = uri.getPath();
            // The record dir has no trailing slash, so a leading one is forced here. An empty URL
            // path makes charAt(0) throw StringIndexOutOfBoundsException, which the catch below
            // does not handle.
            if (fileName.charAt(0) != '/') {
                fileName = "/" + fileName;
            }
            return getRecordDir(context) + fileName;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Call this before writing into the cache, since Android may clear the cache directory. The
     * result directory is not created here.
     */
    public static void checkIfNeedReCreateCacheFolder(Context context) {
        if (!FileUtil.checkFileIsExist(getVideoDir(context))) {
            FileUtil.createFolder(getVideoDir(context));
        }
        if (!FileUtil.checkFileIsExist(getBitmapDir(context))) {
            FileUtil.createFolder(getBitmapDir(context));
        }
        if (!FileUtil.checkFileIsExist(getMp3Dir(context))) {
            FileUtil.createFolder(getMp3Dir(context));
        }

        if (!FileUtil.checkFileIsExist(getRecordDir(context))) {
            FileUtil.createFolder(getRecordDir(context));
        }
    }

    public static String getVideoDir(Context context) {
        return getCachePath(context) + "SpokenTreasure/video";
    }

    public static String getBitmapDir(Context context) {
        return getCachePath(context) + "SpokenTreasure/pictures";
    }

    public static String getMp3Dir(Context context) {
        return getCachePath(context) + "SpokenTreasure/mp3";
    }

    public static String getRecordDir(Context context) {
        return getCachePath(context) + "SpokenTreasure/record";
    }

    public static String getResultDir(Context context) {
        return getCachePath(context) + "SpokenTreasure/result";
    }


    public static String getCacheRoot(Context context) {
        return getCachePath(context) + "SpokenTreasure/";
    }

    public static final String getCachePath(Context context) {
        String path = context.getCacheDir().getAbsolutePath();
        // The separator is added only when missing, so callers can append "SpokenTreasure/..."
        // directly.
        if (path.charAt(path.length() - 1) != File.separatorChar) {
            path = path + File.separatorChar;
        }

        return path;
    }

    public static String getVideoCacheFilePath(String url,Context context) throws Exception {
        URI uri = new URI(url);
        String fileName = uri.getPath();
        // Unlike getPathFromUrl, this flattens the path into one name, so /a/b.mp4 becomes ab.mp4.
        // Paths such as /ab/c and /a/bc therefore map to the same file.
        fileName = urlToFileName(fileName);
        return getVideoDir(context) + "/" + fileName;
    }

    public static String getMp3CacheFilePath(String url, Context context) throws Exception {
        // Spaces are stripped first because the URI constructor rejects them with
        // URISyntaxException, which this method passes to the caller.
        url = url.replace(" ", "");
        URI uri = new URI(url);
        String fileName = uri.getPath();
        fileName = urlToFileName(fileName);
        return getMp3Dir(context) + "/" + fileName;
    }

    /**
     * Deletes each of the characters reserved in Windows file names, including both slashes, and
     * inserts nothing in their place.
     */
    public static String urlToFileName(String url) {
        return url.replace("\\", "")
                .replace("/", "")
                .replace(":","")
                .replace("*","")
                .replace("?","")
                .replace("\"","")
                .replace("<","")
                .replace(">","")
                .replace("|","");
    }

    public static String getBookTextCloudPath(Long bookId, int passId) {
        // The last segment is the MD5 of the uid rather than the uid itself. Text and result paths
        // differ only by the pass id segment.
        return "book/text" + File.separator + bookId + File.separator + passId + File.separator + MD5Util.getMd5(AppSharedPreferencesHelper.getUid() + "");
    }

    public static String getBookResultCloudPath(Long bookId) {
        return "book/text" + File.separator + bookId + File.separator+ MD5Util.getMd5(AppSharedPreferencesHelper.getUid() + "");
    }

    public static String getBookVideoCloudPath(Long bookId, Long videoId) {
        return "book/video" + File.separator + bookId + File.separator + videoId + File.separator+ MD5Util.getMd5(AppSharedPreferencesHelper.getUid() + "");
    }

    public static String getVideoCloudPath(Long videoId) {
        return "video" + File.separator + videoId + File.separator+ MD5Util.getMd5(AppSharedPreferencesHelper.getUid() + "");
    }

    public static String getBookVideo2CloudPath(Long bookId, Long videoId) {
        // The video2 paths use the raw uid and append System.currentTimeMillis(), so calls made in
        // different milliseconds yield different paths.
        return "book/video2" + File.separator + bookId + File.separator + videoId + File.separator + AppSharedPreferencesHelper.getUid() + File.separator + System.currentTimeMillis();
    }

    public static String getVideo2CloudPath(Long videoId) {
        return "video2" + File.separator + videoId + File.separator+ AppSharedPreferencesHelper.getUid() + File.separator + System.currentTimeMillis();
    }

}
