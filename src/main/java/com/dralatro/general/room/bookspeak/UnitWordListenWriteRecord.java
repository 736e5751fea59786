package com.dralatro.general.room.bookspeak;

import java.util.HashMap;
import java.util.Map;

/**
 * One word dictation (听写) of a unit: when it ran, how many words and how many were right, and
 * the per-word answers as JSON in content.
 */
public class UnitWordListenWriteRecord {
    public int id;
    public String user_id;
    public String book_id;
    public String unit_id;
    public String content;
    public long start_time;
    public long end_time;
    public int total;
    public int right;

    /**
     * Form parameters of the dictation upload.
     */
    public Map<String, Object> toUploadMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("book_id", book_id);
        map.put("unit_id", unit_id);
        map.put("content", content == null ? "" : content);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("total", total);
        map.put("right", right);
        return map;
    }
}
