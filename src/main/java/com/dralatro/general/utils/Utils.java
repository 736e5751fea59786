package com.dralatro.general.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    /** The number with exactly digits decimals, rounded half up: (84.96, 1) gives "85.0". */
    public static String numberToString(double number, int digits) {
        return BigDecimal.valueOf(number).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
