package com.dralatro.common.parser;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParserUtils {

    /**
     * find() returns true if a CJK character occurs anywhere, or if the text is only whitespace
     * (Ftm2ExplainXmlParser splits text one character at a time and keeps whitespace apart). A
     * null text throws.
     */
    public static boolean isChinese(String text) {
        String regex = "[\\u4e00-\\u9fa5]+|^\\s+$";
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
