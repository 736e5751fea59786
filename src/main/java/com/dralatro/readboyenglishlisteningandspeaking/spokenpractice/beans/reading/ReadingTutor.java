package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

import java.util.List;

/**
 * One press's unit tree of a reading book. printingTimes is a number in text; the highest is the
 * latest.
 */
public class ReadingTutor {
    public int id;
    public String printingTimes;
    public List<ReadingUnit> children;
}
