package com.dralatro.general.room.wordbook;

/**
 * 用于当插入或删除有道词典单词时，eventbus 发送的对象，使得要显示查词历史记录或收藏记录的界面更新
 */
public class EnglishWordEvent {
    /**
     * 单词
     */
    public String word;
    /**
     * 单词意思
     */
    public String bookExplain;
    /**
     * 插入查词历史记录时间戳
     */
    public String addTime;
    /**
     * 是否为插入查词历史记录
     */
    public boolean isAddToHistory = false;
    /**
     * 是否为删除记词历史记录
     */
    public boolean isDelete = false;
    /**
     * 是否为收藏记录
     */
    public boolean isAdd = false;
}
