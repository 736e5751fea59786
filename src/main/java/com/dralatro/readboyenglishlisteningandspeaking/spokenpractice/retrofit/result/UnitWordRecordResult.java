/*
 * Carries a total count and a list of UnitWordSpeakRecord entries, each exposed as a public field
 * and through a getter and setter pair. Nothing in this class ties total to the list's size; the
 * two are set independently.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result;

import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;

import java.util.List;

public class UnitWordRecordResult {

    public int total;

    public List<UnitWordSpeakRecord> word_exercise_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UnitWordSpeakRecord> getWord_exercise_list() {
        return word_exercise_list;
    }

    public void setWord_exercise_list(List<UnitWordSpeakRecord> word_exercise_list) {
        this.word_exercise_list = word_exercise_list;
    }
}
