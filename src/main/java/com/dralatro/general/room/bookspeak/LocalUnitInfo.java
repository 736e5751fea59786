package com.dralatro.general.room.bookspeak;

import java.util.List;

/**
 * Local copy of one unit: its book, name, relations (as JSON) and the word and video lists, with
 * the book's update time at the moment it was stored, so a newer book forces a reload.
 */
public class LocalUnitInfo {
    public String id;
    public String book_id;
    public String name;
    public long update_time;
    public String relation;
    public List<String> words;
    public List<String> videos;
}
