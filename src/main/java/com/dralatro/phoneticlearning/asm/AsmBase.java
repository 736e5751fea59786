package com.dralatro.phoneticlearning.asm;

import java.nio.charset.Charset;

/**
 * Text helpers for the lesson data: zero-terminated strings in a byte buffer, with the phonetic
 * symbol codes turned into Unicode.
 */
public class AsmBase {

    /**
     * The string that starts at index and ends at the next zero byte (or the buffer's end),
     * decoded with charsetName.
     */
    protected String asmGetString(byte[] s, int index, String charsetName) {
        int len = asmStrlen(s, index) - 1;
        String str = new String(s, index, len, Charset.forName(charsetName));
        return new String(AsmYBToUnicode.asmGetStr(str.toCharArray()));
    }

    /**
     * Bytes taken by the string at index, its zero terminator included, so that index plus this
     * is where the next string starts.
     */
    protected int asmStrlen(byte[] s, int index) {
        int i = index;
        while (i < s.length && s[i] != 0) {
            i++;
        }
        return i - index + 1;
    }
}
