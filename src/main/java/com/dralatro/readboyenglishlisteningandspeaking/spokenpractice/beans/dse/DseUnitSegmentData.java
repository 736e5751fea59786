package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * One segment (paragraph) of a dse unit: its title, the ordered ids of its child items and their
 * data. The score fields are filled locally after the segment is read aloud.
 */
public class DseUnitSegmentData {
    public long id;
    public int type;
    public String title;
    /** Ids of the child items, in reading order. */
    public List<Long> children;
    public List<DseUnitSegmentChildrenData> children_data;

    public int score = -1;
    public int fluency_score;
    public int complete_score;
    public int accuracy_score;
    public String my_sound_url;
    public String mJSONObjectStr;
}
