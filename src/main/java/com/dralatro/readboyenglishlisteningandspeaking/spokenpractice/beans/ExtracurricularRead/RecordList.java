package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead;

import com.dralatro.general.room.ExtracurricularRead.Record;

import java.util.ArrayList;

/**
 * The user's reading records of the requested articles.
 */
public class RecordList {
    private ArrayList<Record> records;

    public ArrayList<Record> getRecords() {
        return records;
    }
}
