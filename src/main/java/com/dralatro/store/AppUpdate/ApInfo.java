/*
 * Holds what an update check needs about one app: package name, installed version, the store's
 * version, the download folder, and download details such as URL and MD5 checksum. setDefaultValue
 * fills identity and versions from a Context, and setPackageName also derives the download folder.
 * getUrl builds the update query from these fields on first use and caches it. Instances pass
 * between components as Parcelables, writing and reading the same fields in the same order.
 */
package com.dralatro.store.AppUpdate;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.orhanobut.logger.Logger;
import com.dralatro.general.FlavorParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 记录本地信息
 *
 * <p>
 *     记录的信息：包名；版本号；下载信息
 * </p>
 */
public class ApInfo implements Parcelable{

    private final String TAG = "ApInfo";

    /**
     * Read once when the class loads; both feed only buildApUpdateUrl, where the flag together
     * with the model check picks which query form is used.
     */
    private static final String DEVICE_NAME = FlavorParams.getAutoUpdateMachine();
    private static final boolean AUTO_UPDATE_READ_BOY_PAD = FlavorParams.autoUpdateDralaTroPad();

    private String packageName;

    private int versionCode;

    private int storeVersion;

    private String filePath;

    private String fileName;

    private String downloadUrl;

    private String md5;

    /**
     * Kept as int flags; the boolean getters treat only exactly 1 as true, so 0, 2 or any other
     * value reads as false. deleteLast starts true, doBackground false.
     */
    private int deleteLast = 1;

    private int doBackground = 0;

    private boolean enforceCheck = true;

    private String url;

    private String keyString;

    public ApInfo() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    public ApInfo(Parcel parcel) {
        super();
        packageName = parcel.readString();
        versionCode = parcel.readInt();
        storeVersion = parcel.readInt();
        filePath = parcel.readString();
        fileName = parcel.readString();
        downloadUrl = parcel.readString();
        md5 = parcel.readString();
        deleteLast = parcel.readInt();
        doBackground = parcel.readInt();
        url = parcel.readString();
    }

    public void setDefaultValue(Context context){
        // The package name is set first because setPackageName builds the download path from it;
        // the store version is read for a fixed package name.
        setPackageName(context.getCacheDir().getAbsolutePath(), context.getApplicationInfo().packageName);
        setVersionCode(Utils.getAPKVersion(context));
        setStoreVersion(Utils.getAPKVersion(context,"cn.dream.android.appstore"));
    }

    private void setDefaultPath(String path){
        // Example: path /data/user/0/p/cache and package p give
        // /data/user/0/p/cache/Android/data/p/ApUpdate/, ending in a slash.
        setFilePath(path+"/Android/data/"+getPackageName() +"/ApUpdate/");
    }

    public String getPackageName() {
        return packageName;
    }

    @SuppressWarnings("unused")
    public ApInfo setPackageName(final String absolutePath, String packageName) {
        // Assigned before setDefaultPath because the path reads getPackageName(); swapping these
        // lines would put the previous or null package name into the path.
        this.packageName = packageName;
        setDefaultPath(absolutePath);
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ApInfo setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public int getStoreVersion() {
        return storeVersion;
    }

    public void setStoreVersion(int storeVersion) {
        this.storeVersion = storeVersion;
    }

    public String getFilePath() {
        return filePath;
    }

    public ApInfo setFilePath(String filePath) {
        Logger.i("appUpdate path:"+filePath);
        this.filePath = filePath;
        return this;
    }

    @Override
    public String toString() {
        return
                ",packagename="+getPackageName() +
                ",versionCode=" +versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(packageName);
        parcel.writeInt(versionCode);
        parcel.writeInt(storeVersion);
        parcel.writeString(filePath);
        parcel.writeString(fileName);
        parcel.writeString(downloadUrl);
        parcel.writeString(md5);
        parcel.writeInt(deleteLast);
        parcel.writeInt(doBackground);
        parcel.writeString(url);
    }

    /**
     * Parcelable requires this; it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ApInfo> CREATOR = new Creator<ApInfo>() {

        @Override
        public ApInfo[] newArray(int i) {
            return new ApInfo[i];
        }

        @Override
        public ApInfo createFromParcel(Parcel parcel) {
            return new ApInfo(parcel);
        }
    };

    public boolean isDeleteLast() {
        return deleteLast == 1;
    }

    public void setDeleteLast(int deleteLast) {
        this.deleteLast = deleteLast;
    }

    public boolean getDoBackground() {
        return doBackground == 1;
    }

    public ApInfo setDoBackground(int doBackground) {
        this.doBackground = doBackground;
        return this;
    }

    /**
     * 下载链接
     *
     * @return 下载链接
     * */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public ApInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean enforceCheck() {
        return enforceCheck;
    }

    public ApInfo setEnforceCheck(boolean enforceCheck) {
        this.enforceCheck = enforceCheck;
        return this;
    }

    /**
     * 请求访问地址
     *
     * @return 地址
     * */
    public String getUrl() {
        // Built only while unset and then cached, so later changes to the package, versions or key
        // string leave an already built URL unchanged unless setUrl replaces it.
        if (Utils.isNullValue(url)){
            url = buildApUpdateUrl();
        }
        return url;
    }

    public ApInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getKeyString() {
        return keyString;
    }

    public ApInfo setKeyString(String keyString) {
        this.keyString = keyString;
        return this;
    }

    /**
     * 根据获取的信息构建请求地址
     *
     * @return 请求地址
     */
    private String buildApUpdateUrl() {
        StringBuilder sb = new StringBuilder();
        // Stays empty if UTF-8 encoding is refused, leaving the device parameter blank.
        String utf8_vname="";
        try {
            utf8_vname = URLEncoder.encode(Build.MODEL, "utf-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The first form applies only when the flavor flag is on and isDralaTroPad matches. It
        // sends the real model, the SDK level and the URL-encoded model name. Otherwise the
        // flavor's device name fills those parameters and the system version is sent as 24.
        if (AUTO_UPDATE_READ_BOY_PAD && isDralaTroPad()) {
            if (Utils.isNullValue(getKeyString())) {
                sb.append(ReCheckUpdate.BASE_URL)
                        .append("/update?firmware=").append(Utils.model)
                        .append("&firmwareversion=").append(Utils.getFirmwareV())
                        .append("&storeversion=").append(storeVersion)
                        .append("&systemversion=").append(Build.VERSION.SDK_INT)
                        .append("&device=").append(utf8_vname)
                        .append("&pkg=").append(packageName)
                        .append("&version=").append(versionCode);
            } else {
                sb.append(ReCheckUpdate.BASE_URL)
                        .append("/update?firmware=").append(Utils.model)
                        .append("&firmwareversion=").append(Utils.getFirmwareV())
                        .append("&storeversion=").append(storeVersion)
                        .append("&systemversion=").append(Build.VERSION.SDK_INT)
                        .append("&device=").append(utf8_vname)
                        .append("&pkg=").append(packageName)
                        .append("&version=").append(versionCode);
            }
        }else {
            if (Utils.isNullValue(getKeyString())) {
                sb.append(ReCheckUpdate.BASE_URL)
                        .append("/update?firmware=").append(DEVICE_NAME)
                        .append("&firmwareversion=").append(Utils.getFirmwareV())
                        .append("&storeversion=").append(storeVersion)
                        .append("&systemversion=").append(24)
                        .append("&device=").append(DEVICE_NAME)
                        .append("&pkg=").append(packageName)
                        .append("&version=").append(versionCode);
            } else {
                // With a key string set, the firmware parameter is the device name immediately
                // followed by Utils.model, with no separator.
                sb.append(ReCheckUpdate.BASE_URL)
                        .append("/update?firmware=").append(DEVICE_NAME).append(Utils.model)
                        .append("&firmwareversion=").append(Utils.getFirmwareV())
                        .append("&storeversion=").append(storeVersion)
                        .append("&systemversion=").append(24)
                        .append("&device=").append(DEVICE_NAME)
                        .append("&pkg=").append(packageName)
                        .append("&version=").append(versionCode);
            }
        }
        return sb.toString();
    }

    private boolean isDralaTroPad() {
        // True when the model starts with or contains one of two fixed markers; Utils.model must
        // be non-null here.
        return Utils.model.startsWith("Dralatro") || Utils.model.contains("Dream");
    }
}
