package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result;

import java.util.List;

/**
 * One page of a unit's stored speaking records: the page's records and the total count.
 */
public class UnitRecordSynResult<T> {

    public int total_count;

    public List<T> list;
}
