package com.dralatro.wordexplain;

/**
 * Phonetic-symbol text between the old font codes and the new characters, for the word
 * explanation views; uses the tables of {@link com.dralatro.depict.util.PhoneticUtils}.
 */
public class PhoneticUtils {

	/** The new character for an old font code (the character itself when it has none). */
	public static char checkDefineChar(char c) {
		return com.dralatro.depict.util.PhoneticUtils.checkString(String.valueOf(c)).charAt(0);
	}

	/** The old font code of a character (the character itself when it has none). */
	public static int returnToOldCode(char c) {
		return com.dralatro.depict.util.PhoneticUtils.returnOld(String.valueOf(c)).charAt(0);
	}

	public static String returnOldCharseqence(String input) {
		return input == null ? null : com.dralatro.depict.util.PhoneticUtils.returnOld(input);
	}

	public static String returnNewCharseqence(String input) {
		return input == null ? null : com.dralatro.depict.util.PhoneticUtils.checkString(input);
	}
}
