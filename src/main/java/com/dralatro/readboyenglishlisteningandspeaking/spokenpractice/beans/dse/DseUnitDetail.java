package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * Detail of a dse unit: the section's words and video ids, and its resources.
 */
public class DseUnitDetail {
    public SectionData section_data;
    public List<DseUnitResourceData> resource_data;

    public static class SectionData {
        public List<Long> video2;
        public List<String> word;
    }
}
