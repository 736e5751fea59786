/*
 * One word of spell-along text: its content, timing, index and bounding Rect.
 */
package com.dralatro.wordexplain;

import android.graphics.Rect;

public class WordPinduWordArea {
    public String wd_content;
    public int wd_pos_time;
    public int wd_index;
    public Rect wd_rect;
}
