package com.dralatro.HandWrite;

/**
 * Stand-in for the product's own native handwriting engine (its library and its data file
 * Aiwrite.dat are not available). It loads no native code and recognises nothing:
 * initHandWrite reports that the engine did not start (0), and reconizePoint answers no
 * candidates. The parameter and language constants only need to be distinct flags here.
 */
public class HandWrite {

    /** Parameters of iHCR_SetParam, passed by ordinal. */
    public enum iHCR_PARAM {
        iHCR_PARAM_RECOGMODE,
        iHCR_PARAM_RECOGMANNER,
        iHCR_PARAM_LANGUAGE
    }

    public static final int iHCR_RECOGNITION_CURSIVE = 1;
    public static final int iHCR_RECOGNITION_SENT_LINE = 2;

    public static final long iHCR_LANGUAGE_NONE = 0;
    public static final long iHCR_LANGUAGE_Numerals = 1;
    public static final long iHCR_LANGUAGE_English = 1 << 1;
    public static final long iHCR_LANGUAGE_Chinese_GBK = 1 << 2;
    public static final long iHCR_LANGUAGE_Symbols = 1 << 3;

    /** 0: the engine is not available, so it is never started. */
    public static int initHandWrite(String dataPath) {
        return 0;
    }

    /** Accepted and ignored; there is no engine to configure. */
    public static int iHCR_SetParam(int param, long value) {
        return 0;
    }

    /** No engine: 0 result codes, so the caller gets no candidates. */
    public static int reconizePoint(int pointCount, short[] points, short[] result) {
        return 0;
    }

    public static void exitHandWriteInit() {
    }
}
