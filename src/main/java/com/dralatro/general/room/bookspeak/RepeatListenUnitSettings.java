package com.dralatro.general.room.bookspeak;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's repeat-listen settings for one unit: what is repeated (type), how (mode), how often
 * (count), the pause (time), and the chosen phases or words. Empty lists mean everything.
 */
public class RepeatListenUnitSettings {
    public String user_id;
    public String unit_id;
    public int type;
    public int mode;
    public int count;
    public int time;
    public List<String> phases = new ArrayList<>();
    public List<String> words = new ArrayList<>();
}
