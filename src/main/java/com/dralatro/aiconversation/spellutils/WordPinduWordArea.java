/*
 * Plain holder for one segment: its text, hit rectangle, list index and start time.
 */
package com.dralatro.aiconversation.spellutils;

import android.graphics.Rect;

public class WordPinduWordArea {
    //单词
    public String wd_content;
    //单词位置
    public Rect wd_rect;
    //对应的拼读位置
    public int wd_index;
    //对应的拼读时间
    public int wd_pos_time;

    public WordPinduWordArea() {
    }
}
