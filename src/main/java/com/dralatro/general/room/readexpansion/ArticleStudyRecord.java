package com.dralatro.general.room.readexpansion;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A user's latest study of one article (reading, timed reading, poem, good sentences, read
 * aloud): when and how long, its type and topic, score and status, and the detail as JSON. One
 * row per article and user.
 */
@Entity(tableName = "ArticleStudyRecord", primaryKeys = {"articleId", "userId"})
public class ArticleStudyRecord {
    public long articleId;
    @NonNull
    public String userId = "";
    public long startTime;
    public long endTime;
    /**
     * 学习时长
     */
    public long duration;
    public int type;
    public long topic;
    public int score;
    public int status;
    /**
     * 学习详情，JSON
     */
    public String detail;

    public long getArticleId() {
        return articleId;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public long getTopic() {
        return topic;
    }
}
