/*
 * Defines six practice modes, each pairing a fixed numeric code from 0 to 5 with a display label,
 * and maps a stored code back to its constant.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.unit;

public enum PracticeMode {

     NONE(0, ""),

     AUTO(1, "自动播放"),

     HAND(2, "手动播放"),

     ROW_RECORD(3, "领读和录音"),

    ONLY_RECORD(4, "仅录音"),

    ONLY_ROW(5, "仅领读");

    public final int code;

    public final String name;

    PracticeMode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the constant whose code matches, so 3 gives
     * ROW_RECORD; any code outside 0 to 5 yields null, which callers must handle.
     */
    public static PracticeMode getModeByCode(int code) {
        PracticeMode[] modes = PracticeMode.values();
        for (PracticeMode mode : modes) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
