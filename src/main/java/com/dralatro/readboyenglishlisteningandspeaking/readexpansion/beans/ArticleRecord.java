/*
 * Holds one article study record under snake_case field names and converts it to and from the
 * ArticleStudyRecord type of the general room package. Both directions copy the same six values:
 * user id, type, topic, article id, duration and detail. id is outside that copying in both
 * directions.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import com.dralatro.general.room.readexpansion.ArticleStudyRecord;

public class ArticleRecord {
    /**
     * Never filled from an ArticleStudyRecord and never written back by toArticleStudyRecord;
     * after construction only setId changes it.
     */
    long id;
    String uid;
    int type;
    long topic;
    long article_id;
    long duration;
    String detail_data;

    public ArticleRecord() {
    }

    /**
     * record must not be null: four values are read through getters, and duration and detail are
     * read directly as fields.
     */
    public ArticleRecord(ArticleStudyRecord record) {
        // Starts at 0 rather than taking any identifier from record.
        this.id = 0;
        this.uid = record.getUserId();
        this.type = record.getType();
        this.topic = record.getTopic();
        this.article_id = record.getArticleId();
        this.duration = record.duration;
        this.detail_data = record.detail;
    }

    /**
     * Builds a new ArticleStudyRecord each call; this object's id is not passed on.
     */
    public ArticleStudyRecord toArticleStudyRecord() {
        ArticleStudyRecord record = new ArticleStudyRecord();
        record.articleId = article_id;
        record.userId = uid;
        record.duration = duration;
        record.type = type;
        record.topic = topic;
        record.detail = detail_data;
        return record;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public long getArticle_id() {
        return article_id;
    }

    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDetail_data() {
        return detail_data;
    }

    public void setDetail_data(String detail_data) {
        this.detail_data = detail_data;
    }
}
