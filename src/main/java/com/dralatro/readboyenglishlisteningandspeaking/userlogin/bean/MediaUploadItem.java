/*
 * Holds one media entry chosen in the feedback page, with its kind, its source uri and the path of
 * its cached copy.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.bean;

import android.net.Uri;

import java.util.Objects;

/**
 * 问题反馈中选择的一项媒体
 */
public class MediaUploadItem {

    /**
     * 1 图片, 2 视频, 0 添加项
     */
    public int type;
    /**
     * 选择的文件
     */
    public Uri uri;
    /**
     * 复制到缓存目录后的文件路径
     */
    public String cache;

    /**
     * Equality and hash use only type and uri, so cache is ignored and two entries for the same
     * file match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaUploadItem)) {
            return false;
        }
        MediaUploadItem that = (MediaUploadItem) o;
        return type == that.type && Objects.equals(uri, that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, uri);
    }
}
