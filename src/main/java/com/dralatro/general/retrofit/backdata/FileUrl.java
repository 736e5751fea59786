/*
 * Holds the single field read from an upload response, filled by name from the JSON.
 */
package com.dralatro.general.retrofit.backdata;

/**
 * 文件上传的结果：文件的下载地址。
 */
public class FileUrl {
    private String file_url;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
