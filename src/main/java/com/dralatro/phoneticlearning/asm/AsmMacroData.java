package com.dralatro.phoneticlearning.asm;

import com.dralatro.phoneticlearning.asm.asmview.AsmAnimView;
import com.dralatro.phoneticlearning.utils.Sound;

import java.io.RandomAccessFile;

/**
 * STAND-IN. The real class plays the animation clips stored in the lesson file
 * guojiyinbiao.pin, which is not in this tree and whose format is unknown. This one plays nothing:
 * a clip counts as finished at once. AsmData loads no lesson, so AsmApp never starts a clip.
 */
public class AsmMacroData {
    public String keyword;

    public void asmAviAndSpeechInitOnce() {
    }

    public void asmPlayAviInit(String dataName, RandomAccessFile mpRaf, RandomAccessFile fp, int aviAddr,
                               int externalDataAddr, Sound sound, AsmAnimView animView) {
    }

    public void asmPlayAvi() {
    }

    public void asmPlayAviAndAnimationServiceLoop() {
    }

    /** True when the clip has finished; with nothing to play it always has. */
    public boolean asmGetAviStatus() {
        return true;
    }

    public void asmPlayAviExit() {
    }
}
