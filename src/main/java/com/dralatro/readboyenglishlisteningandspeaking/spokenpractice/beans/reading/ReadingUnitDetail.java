/*
 * Holds a reading unit's content entries in content2, read through its getter; null when absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

import java.util.List;

/**
 * Content of a reading unit.
 */
public class ReadingUnitDetail {
    private List<ReadingUnitContent> content2;

    public List<ReadingUnitContent> getContent2() {
        return content2;
    }
}
