/*
 * Converts phonetic text held as little-endian 16-bit units into Unicode. asmGetChar decodes bytes
 * up to a double zero terminator, then the asmGetStr overloads replace each char in place using
 * asmGetCode's code page lookup.
 */
package com.dralatro.phoneticlearning.asm;

public class AsmYBToUnicode {
    /**
     * Each row is a pair: index 1 holds the phonetic code and index 0 its Unicode replacement.
     */
    final static char[][] codepage = {

    };

    static char[] mYinBiaoList = {

    };

    /**
     * Maps a phonetic symbol code in the range 0x550..0x5BB to its Unicode
     * character via the code page; other characters are returned unchanged.
     */
    static char asmGetCode(char c) {
        if (c < 0x550 || c > 0x5BB) {
            return c;
        }
        int i;
        char newc;
        // The first matching row wins; without a match, c is returned.
        for (i = 0, newc = c; i < codepage.length; i++) {
            if (c == codepage[i][1]) {
                newc = codepage[i][0];
                break;
            }
        }

        return newc;

    }

    /**
     * Reads little-endian 16-bit characters starting at index until a
     * double zero byte terminator.
     */
    static char[] asmGetChar(byte[] s, int index) {
        char[] cStr;
        int len;
        int endpos;
        int i;
        // Scans in 2-byte steps; endpos stops at the terminator or past the last full pair.
        for (endpos = len = s.length - 1, endpos = index; endpos < len; endpos += 2) {
            if ((s[endpos] & 0xff) == 0 && (s[endpos + 1] & 0xff) == 0) {
                break;
            }
        }
        // Example: bytes 41 00 00 00 from index 0 give endpos 2 and length 2, so the extra slot
        // stays zero.
        cStr = new char[(endpos - index) / 2 + 1];

        for (endpos = index, i = 0; endpos < len; endpos++, i++) {
            if ((s[endpos + 1] & 0xff) == 0 && (s[endpos] & 0xff) == 0) {
                break;
            }
            cStr[i] = (char) (((s[endpos + 1] << 8) & 0xff00) | (s[endpos] & 0xff));
            // With the loop increment, this advances two bytes per char.
            endpos++;
        }

        return cStr;
    }

    static char[] asmGetStr(char[] cStr) {
        int len = cStr.length;
        for (int i = 0; i < len; i++) {
            cStr[i] = asmGetCode(cStr[i]);
        }
        return cStr;
    }

    static char[] asmGetStr(char[] cStr, int index) {
        int len = cStr.length;
        for (int i = index; i < len; i++) {
            cStr[i] = asmGetCode(cStr[i]);
        }
        return cStr;
    }

    static char[] asmGetStr(char[] cStr, int startPos, int len) {
        int n = cStr.length;
        // len is an exclusive end index, not a count.
        for (int i = startPos; i < n && i < len; i++) {
            cStr[i] = asmGetCode(cStr[i]);
        }
        return cStr;
    }

    static char[] asmGetStr(byte[] s, int index) {
        return asmGetStr(asmGetChar(s, index));
    }

}
