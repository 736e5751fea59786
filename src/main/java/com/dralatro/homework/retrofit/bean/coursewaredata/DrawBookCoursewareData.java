/*
 * Plain data holder for a picture-book courseware entry: author, two title strings, cover and
 * thumbnail strings, a recommendation time, a resource id and a word count. It has no logic. Each
 * accessor reads or writes one public field, so the fields and accessors can be used
 * interchangeably.
 */
package com.dralatro.homework.retrofit.bean.coursewaredata;

public class DrawBookCoursewareData {

    /**
     key as below:
     F_author
     author
     ,F_cn_title
     书名
     ,F_cover_thumbnail
     封面缩略图
     ,F_recommend_time
     推荐时间
     ,F_resource_id
     资源ID
     ,F_cover
     封面
     ,F_title
     书名
     ,F_words_count
     文字数量
     */

    public String F_author;

    public String F_cn_title;

    public String F_cover;

    public String F_cover_thumbnail;

    /**
     * Held as a long so values beyond the int range fit; this class fixes no unit for it.
     */
    public long F_recommend_time;

    /**
     * Also a long, so copying it into an int elsewhere would truncate any id above 2147483647.
     */
    public long F_resource_id;

    public String F_title;

    /**
     * A plain int, and nothing here rejects a negative count.
     */
    public int F_words_count;

    public String getF_author() {
        return F_author;
    }

    public void setF_author(String f_author) {
        F_author = f_author;
    }

    public String getF_cn_title() {
        return F_cn_title;
    }

    public void setF_cn_title(String f_cn_title) {
        F_cn_title = f_cn_title;
    }

    public String getF_cover() {
        return F_cover;
    }

    public void setF_cover(String f_cover) {
        F_cover = f_cover;
    }

    public String getF_cover_thumbnail() {
        return F_cover_thumbnail;
    }

    public void setF_cover_thumbnail(String f_cover_thumbnail) {
        F_cover_thumbnail = f_cover_thumbnail;
    }

    public long getF_recommend_time() {
        return F_recommend_time;
    }

    public void setF_recommend_time(long f_recommend_time) {
        F_recommend_time = f_recommend_time;
    }

    public long getF_resource_id() {
        return F_resource_id;
    }

    public void setF_resource_id(long f_resource_id) {
        F_resource_id = f_resource_id;
    }

    public String getF_title() {
        return F_title;
    }

    public void setF_title(String f_title) {
        F_title = f_title;
    }

    public int getF_words_count() {
        return F_words_count;
    }

    public void setF_words_count(int f_words_count) {
        F_words_count = f_words_count;
    }
}
