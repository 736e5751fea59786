/*
 * Wraps the list of SyncPracticeProgress records. Get and set pass the same ArrayList reference,
 * so edits are shared, and the list is null until it is set.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import com.dralatro.general.room.syncpractice.SyncPracticeProgress;

import java.util.ArrayList;

public class LastExexList {
    ArrayList<SyncPracticeProgress> last_exex_list;

    public ArrayList<SyncPracticeProgress> getLast_exex_list() {
        return last_exex_list;
    }

    public void setLast_exex_list(ArrayList<SyncPracticeProgress> last_exex_list) {
        this.last_exex_list = last_exex_list;
    }
}
