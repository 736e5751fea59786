package com.dralatro.aiconversation.spellutils;

/**
 * Phonetic-symbol text between the old font codes and the new characters; uses the same tables as
 * {@link com.dralatro.depict.util.PhoneticUtils}. Null stays null.
 */
public class PhoneticUtils {

    public static String returnOldCharseqence(String input) {
        return input == null ? null : com.dralatro.depict.util.PhoneticUtils.returnOld(input);
    }

    public static String returnNewCharseqence(String input) {
        return input == null ? null : com.dralatro.depict.util.PhoneticUtils.checkString(input);
    }
}
