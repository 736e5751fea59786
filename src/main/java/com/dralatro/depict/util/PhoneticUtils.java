/*
 * Substitutes characters one at a time between the parallel tables pin1 and pin2. checkString maps
 * each pin1 entry to the pin2 entry at the same index, and returnOld maps back the other way.
 */
package com.dralatro.depict.util;

public class PhoneticUtils {

    private static char[] pin1 = {
    };

    private static char[] pin2 = {
    };

    /**
     * The first match wins, and a character that is not found is returned unchanged. pin2 must be
     * at least as long as pin1.
     */
    private static char checkDefineChar(char c) {
        char c2 = c;

        for (int i = 0; i < pin1.length; i++) {
            if (c == pin1[i]) {
                c2 = pin2[i];
                break;
            }
        }
        return c2;
    }

    public static String checkString(String s) {
        int k = s.length();
        String m = "";

        for (int i = 0; i < k; i++) {
            m = m + checkDefineChar(s.charAt(i));
        }
        return m;
    }

    /**
     * Reverse lookup: a character found in pin2 becomes the pin1 entry at the same index, and the
     * first match wins.
     */
    public static String returnOld(String input) {
        int len = input.length();
        String output = "";

        for (int i = 0; i < len; i++) {
            char cInput = input.charAt(i);
            char cOutput = cInput;

            for (int j = 0; j < pin2.length; j++) {
                if (cInput == pin2[j]) {
                    cOutput = pin1[j];
                    break;
                }
            }
            output = output + cOutput;
        }
        return output;
    }
}
