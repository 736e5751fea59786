package com.dralatro;

/**
 * JNI binding of the native handwriting recognition engine (libAiWrite.so). The library is loaded
 * when this class is first used; callers check that the library file exists before that.
 */
public class Aiwrite {

    public static final int iHCR_OK = 0;

    /** Size of the buffer that receives the recognised characters. */
    public static final int iHCR_USERWORD_SIZE = 256;

    public static final int iHCR_PARAM_RECOGMANNER = 0;
    public static final int iHCR_PARAM_LANGUAGE = 1;
    public static final int iHCR_PARAM_MAXCANDNUM = 2;

    public static final long iHCR_RECOGNITION_SENT_LINE = 1;
    public static final long iHCR_LANGUAGE_English = 0x0002;

    static {
        System.loadLibrary("AiWrite");
    }

    /** Starts the engine with its data file. */
    public static native int Aiwrite_Init(String dataPath);

    public static native int Aiwrite_SetParam(int param, long value);

    /**
     * Recognises the strokes in points (x,y pairs, strokes separated by the engine's markers) and
     * writes the characters into result; returns how many were written.
     */
    public static native int Aiwrite_Recognize(short[] points, short[] result);

    public static native int Aiwrite_Exit();
}
