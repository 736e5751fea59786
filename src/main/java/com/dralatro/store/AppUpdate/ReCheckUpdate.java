/*
 * Turns the update-check response given to doCheck into exactly one listener outcome. The literal
 * "no_update" reports onError(0), and a null or unparseable response reports onError(4). A parsed
 * bean with a file URL reports fileExist when a local file of that name exists and its MD5 matches
 * the bean's md5, and needUpdate otherwise. Any other bean reports its own error code, or 3 when
 * parsing gave null.
 */
package com.dralatro.store.AppUpdate;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;

/**
 * 检测更新
 */
public class ReCheckUpdate extends BaseCheck {

    public static String BASE_URL = "http://apkstore.example";
    private static final String TAG = "RCheckUpdate";
    private static final boolean TEST = false;

    private final String updateUrl;


    /**
     * @param path 手机保存路径
     */
    public ReCheckUpdate(String url, String path, String file) {
        super(url, path, file);
        updateUrl = "";
    }

    /**
     * @param path 手机保存路径
     */
    public ReCheckUpdate(String url, String path) {
        // Passes a null file name, leaving the local name to be derived from the download URL.
        this(url, path, null);
    }

    @Override
    public void doCheck(String json) {
        if (json != null) {
            // The plain-text sentinel is tested before JSON parsing, since it is not valid bean
            // JSON.
            if ("no_update".equals(json) && !Utils.isNull(getListener())) {
                getListener().onError(0);
                return;
            }
            UpdateInfoBean info;
            try {
                Gson gson = new Gson();
                info = gson.fromJson(json, UpdateInfoBean.class);
                Log.i(TAG, "doCheck: updateInfo=" + info.toString());
            } catch (Exception e) {
                //数据解析异常
                if (!isCancel() && !Utils.isNull(getListener())) {
                    getListener().onError(4);
                }
                return;
            }
            if (!Utils.isNull(info)) {
                String file = info.getFile();
                if (file != null && !file.equals("")) {
                    // The local name comes from the download URL, with getFileName() passed as the
                    // second argument to Utils.getFileNameFromUrl.
                    File localFile = new File(getFilePath(), Utils.getFileNameFromUrl(file, getFileName()));
                    // Existence alone is not enough; only an MD5 match counts, so a partial or
                    // stale file leads to needUpdate.
                    if (!Utils.isNull(localFile) && localFile.exists() && localFile.isFile() && info.getMd5().equals
                            (Utils.MD5Hex(localFile))) {
                        //文件存在
                        if (!isCancel() && !Utils.isNull(getListener())) {
                            getListener().fileExist(info);
                        }
                        return;
                    }
                    if (!isCancel() && !Utils.isNull(getListener())) {
                        getListener().needUpdate(info);
                    }
                    return;
                }
            }
            // With no file URL, a parsed bean's errorcode is forwarded, and 3 is used only when
            // the bean itself is null.
            int error = 3;
            if (!Utils.isNull(info)) {
                error = info.getErrorcode();
            }
            Log.e(TAG,"error="+error);
            if (!Utils.isNull(getListener())) {
                getListener().onError(error);
            }

        } else {
            Log.e(TAG, "ERROR_NET=");
            if (!Utils.isNull(getListener())) {
                getListener().onError(4);
            }

        }

    }

    public String getUpdateUrl() {
        return "";
    }


}
