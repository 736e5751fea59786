package com.dralatro.general.room.localfile;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One uploaded file: where it lies locally, its md5 and the URL the upload gave it. The pair
 * localPath and md5 is the key, so a changed file at the same path is uploaded again.
 */
@Entity(tableName = "upload_file_history", primaryKeys = {"localPath", "md5"})
public class UploadFileHistory {
    /**
     * 上传后的文件名
     */
    private String fileName;
    /**
     * 本地文件路径
     */
    @NonNull
    private String localPath;
    /**
     * 上传成功后的文件URL
     */
    private String networkPath;
    /**
     * 文件MD5
     */
    @NonNull
    private String md5;
    /**
     * 上传时间
     */
    private long uploadTime;
    private String note;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
