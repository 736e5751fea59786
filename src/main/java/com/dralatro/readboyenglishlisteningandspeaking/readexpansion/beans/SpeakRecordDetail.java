/*
 * One reading result: how long the reading took, together with the PhaseCompat that holds the
 * sentences that were read.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import com.dralatro.general.bean.speakpractice.PhaseCompat;

public class SpeakRecordDetail {
    long duration;//时长
    PhaseCompat phaseCompat;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public PhaseCompat getPhaseCompat() {
        return phaseCompat;
    }

    public void setPhaseCompat(PhaseCompat phaseCompat) {
        this.phaseCompat = phaseCompat;
    }
}
