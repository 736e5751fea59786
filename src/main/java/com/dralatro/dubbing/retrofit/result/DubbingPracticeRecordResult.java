/*
 * Holds the dubbing record list parsed from a response body, exposing the public field through a
 * plain getter and setter pair.
 */
package com.dralatro.dubbing.retrofit.result;

import com.dralatro.dubbing.bean.DubbingRecordCompat;

import java.util.List;

public class DubbingPracticeRecordResult {
    public List<DubbingRecordCompat> dubbing_list;

    public List<DubbingRecordCompat> getDubbing_list() {
        return dubbing_list;
    }

    public void setDubbing_list(List<DubbingRecordCompat> dubbing_list) {
        this.dubbing_list = dubbing_list;
    }
}
