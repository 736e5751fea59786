/*
 * Holds one download request (source url, target directory, expected MD5, optional file name and a
 * flag for replacing an existing same-named file) and carries it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and
 * DownloadRunnable reads every field when it names, replaces and checks the file.
 */
package com.dralatro.store.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载文件信息
 */

public class DownloadBean implements Parcelable {

    private String url;
    private String filePath;
    private String md5;
    private String fileName;

    /**
     * Kept as an int so it parcels with writeInt; createFile treats any value above 0 as "delete
     * the old file", and 1 is the default.
     */
    private int deleteLast = 1;

    /**
     * Reads in exactly the order writeToParcel writes: three strings, the int flag, then fileName;
     * reordering either side shifts every later field.
     */
    public DownloadBean(Parcel in) {
        url = in.readString();
        filePath = in.readString();
        md5 = in.readString();
        deleteLast = in.readInt();
        fileName = in.readString();
    }

    /**
     * Leaves fileName null, so createFile passes only the url's name source to
     * Utils.getFileNameFromUrl.
     */
    public DownloadBean(String url,String filePath,String md5,boolean isDeleteLast){
        this.url = url;
        this.filePath = filePath;
        this.md5 = md5;
        this.deleteLast = isDeleteLast?1:0;
    }
    public DownloadBean(String url,String filePath,String md5,boolean isDeleteLast,String fileName){
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.md5 = md5;
        this.deleteLast = isDeleteLast?1:0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(md5);
        dest.writeInt(deleteLast);
        dest.writeString(fileName);
    }

    public static final Creator<DownloadBean> CREATOR = new Creator<DownloadBean>() {
        @Override
        public DownloadBean createFromParcel(Parcel in) {
            return new DownloadBean(in);
        }

        @Override
        public DownloadBean[] newArray(int size) {
            return new DownloadBean[size];
        }
    };

    /**
     * 指示如果有同名文件,是否删除
     * @return 1--删除,0--不删除
     */
    public int isDeleteLast() {
        return deleteLast;
    }

    /**
     * 指示如果有同名文件,是否删除,1--删除,0--不删除.
     * @param deleteLast 1--删除,0--不删除
     */
    public void setDeleteLast(int deleteLast) {
        this.deleteLast = deleteLast;
    }
}
