/*
 * Holds one row of the ActivatedTextBook table per user. The row has the user id as primary key,
 * that user's activated textbooks as one list, and a timestamp. The DAO implementation converts
 * the list to and from a single string column, so every write replaces the whole list.
 */
package com.dralatro.general.room.textbook;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;

/**
 * 表示存储有已激活教材信息的表格，每个用户存储一条记录
 */
@Entity(tableName = "ActivatedTextBook")
public class ActivatedTextBook {

    /**
     * 该字段是表格的主键，且一个表格中的这个字段值都是相同的，为当前登陆的用户 id
     */
    @PrimaryKey
    @NonNull
    String userId = "";
    /**
     * 该字段存储的是所有已激活的书籍的内容，是一个集合
     */
    ArrayList<TextBookData> textBookList;
    /**
     * 该字段存储的是数据更新的时间
     */
    long updateTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<TextBookData> getTextBookList() {
        return textBookList;
    }

    public void setTextBookList(ArrayList<TextBookData> textBookList) {
        this.textBookList = textBookList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * ActivatedTextBookHelper.insert sets this to System.currentTimeMillis(), so rows written
     * there hold milliseconds since the epoch.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
