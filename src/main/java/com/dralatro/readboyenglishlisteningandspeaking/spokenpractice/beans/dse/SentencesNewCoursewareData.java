package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

/**
 * Courseware of a reading-aloud homework item in the dse format: its name and one segment.
 */
public class SentencesNewCoursewareData {
    public int id;
    public String name;
    public DseUnitSegmentData detail_data;
}
