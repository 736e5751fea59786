package com.dralatro.general.room.bookspeak;

import java.util.HashMap;
import java.util.Map;

/**
 * One word game round of a unit (type 1 funny answer, 2 word collide): its time span, how many
 * were right of the total, the game's own detail as JSON, and whether it was played to the end.
 */
public class UnitWordPracticeRecord {
    public int id;
    public String user_id;
    public String book_id;
    public String unit_id;
    public long start_time;
    public long end_time;
    public int total;
    public int right;
    public int type;
    public String detail;
    public boolean isFinish;

    public String getDetail() {
        return detail;
    }

    /**
     * Form parameters of the word game upload.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("book_id", book_id);
        map.put("unit_id", unit_id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("total", total);
        map.put("right", right);
        map.put("type", type);
        map.put("detail", detail == null ? "" : detail);
        map.put("is_finish", isFinish ? 1 : 0);
        return map;
    }
}
