package com.dralatro.general.room.dubbing;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A dubbing video file that was downloaded, one row per vid and file type, so a later visit can
 * play the local file instead of downloading it again.
 */
@Entity(tableName = "DubbingVideoDownload", primaryKeys = {"vid", "fileType"})
public class DubbingVideoDownload {
    @NonNull
    public String vid;
    /**
     * 文件类型
     */
    public int fileType;
    /**
     * 视频时长
     */
    public long timeLength;
    public String fileName;
    /**
     * 本地保存路径
     */
    @NonNull
    public String filepath;
    public int fileSize;
    public long downloadTime;
}
