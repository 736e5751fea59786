package com.dralatro.common.parser;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserUtils {

    /**
     * find() returns true if any whitespace or CJK character occurs anywhere. A text that is only
     * a space counts. A null text throws.
     */
    public static boolean isChinese(String text) {
        String regex = "[\\s\\u4e00-\\u9fa5]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        return m.find();
    }

    public static boolean isPunctuation(String text) {
        String regex = "[。；，：“”（）、？《》]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        return m.find();
    }

    public static boolean isEmpty(CharSequence s) {
        // The literal strings "null" and "NULL" count as empty, but other casings do not.
        return TextUtils.isEmpty(s) || TextUtils.equals(s, "null") || TextUtils.equals(s, "NULL");
    }
}
