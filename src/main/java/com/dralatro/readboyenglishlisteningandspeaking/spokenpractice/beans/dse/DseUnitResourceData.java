package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * One resource of a dse unit, split into segments.
 */
public class DseUnitResourceData {
    public List<DseUnitSegmentData> segment_data;
}
