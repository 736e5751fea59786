/*
 * Writes 0 to 9999 in Chinese numerals by walking the decimal digits from the highest place and
 * joining each nonzero digit with its place unit.
 */
package com.dralatro.general.utils;

public class NumberUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * Chinese numerals for 0 to 9999, e.g. 3 "三", 12 "十二", 105 "一百零五". Other numbers are
     * written with digits.
     */
    public static String int2chineseNum(int number) {
        if (number < 0 || number > 9999) {
            return String.valueOf(number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        StringBuilder builder = new StringBuilder();
        String digits = String.valueOf(number);
        // Zeros are held back and become a single 零 only before a later nonzero digit, so 1005
        // gives 一千零五 and 1000 gives 一千.
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = builder.length() > 0;
                continue;
            }
            if (pendingZero) {
                builder.append(DIGITS[0]);
                pendingZero = false;
            }
            // The 一 before 十 is dropped only when it leads, so 12 gives 十二 but 112 gives 一百一十二.
            if (!(digit == 1 && unit == 1 && builder.length() == 0)) {
                builder.append(DIGITS[digit]);
            }
            builder.append(UNITS[unit]);
        }
        return builder.toString();
    }
}
