/*
 * Update information read from the server's reply. The fields are private and have no setters, so
 * only reflection-based parsing such as Gson fills them, by matching field names to the reply's
 * keys.
 */
package com.dralatro.store.AppUpdate;

/**
 * 服务器返回的更新信息
 */
public class UpdateInfoBean {

    private String file;
    private String md5;
    private int errorcode;
    private String title;
    private String content;
    private String verName;
    private int isForce;
    private int isAppForce;

    public String getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVerName() {
        return verName;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getIsAppForce() {
        return isAppForce;
    }

    @Override
    public String toString() {
        // Lists every field, which makes the whole reply visible in a log line.
        return "UpdateInfoBean{" +
                "file='" + file + '\'' +
                ", md5='" + md5 + '\'' +
                ", errorcode=" + errorcode +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", verName='" + verName + '\'' +
                ", isForce=" + isForce +
                ", isAppForce=" + isAppForce +
                '}';
    }
}
