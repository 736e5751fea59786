/*
 * Carries the server's update answer. Gson parses it from JSON, where SerializedName maps short
 * keys such as vname and file onto versionName and downloadUrl. It passes between components as a
 * Parcelable.
 */
package com.dralatro.store.AppUpdate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的json结果对象
 *
 */

public class ApUpdateInfoBean implements Parcelable {

    @SerializedName("vname")
    private String versionName;

    @SerializedName("detail")
    private String detail;

    /**
     * The two flags arrive as JSON booleans and stay false when their key is absent.
     */
    @SerializedName("updateflag")
    private boolean updateflag;

    @SerializedName("enforceflag")
    private boolean enforceflag;

    @SerializedName("md5")
    private String md5;

    @SerializedName("file")
    private String downloadUrl;

    @SerializedName("updatetitle")
    private String updatetitle;

    @SerializedName("errorcode")
    private int errorcode;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String description) {
        this.detail = description;
    }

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

    /**
     * Strings must be read in the same order writeToParcel writes them.
     */
    public ApUpdateInfoBean(Parcel parcel) {
        super();
        versionName = parcel.readString();
        detail = parcel.readString();
        downloadUrl = parcel.readString();
        md5 = parcel.readString();
        // Both flags travel as one boolean array; this array's length must match the two-element
        // array writeToParcel writes, or reading fails.
        boolean[] flags = new boolean[2];
        parcel.readBooleanArray(flags);
        updateflag = flags[0];
        enforceflag = flags[1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(versionName);
        parcel.writeString(detail);
        parcel.writeString(downloadUrl);
        parcel.writeString(md5);
        // Flag order is updateflag then enforceflag; the constructor unpacks by that index.
        parcel.writeBooleanArray(new boolean[]{updateflag, enforceflag});
    }

    public static final Creator<ApUpdateInfoBean> CREATOR = new Creator<ApUpdateInfoBean>() {

        @Override
        public ApUpdateInfoBean[] newArray(int i) {
            return new ApUpdateInfoBean[i];
        }

        @Override
        public ApUpdateInfoBean createFromParcel(Parcel parcel) {
            return new ApUpdateInfoBean(parcel);
        }
    };

    public boolean isUpdateflag() {
        return updateflag;
    }

    public void setUpdateflag(boolean updateflag) {
        this.updateflag = updateflag;
    }

    public boolean isEnforceflag() {
        return enforceflag;
    }

    public void setEnforceflag(boolean enforceflag) {
        this.enforceflag = enforceflag;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getUpdatetitle() {
        return updatetitle;
    }

    public void setUpdatetitle(String updatetitle) {
        this.updatetitle = updatetitle;
    }
}
