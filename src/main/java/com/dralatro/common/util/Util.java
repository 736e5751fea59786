/*
 * Static text helpers with no shared state. They cover an emptiness test that also accepts the
 * word "null", two passes that run changeCode over each char of the text between markup tags,
 * full-width/half-width conversion, and a test for common image file extensions.
 */
package com.dralatro.common.util;

import android.text.TextUtils;

import java.util.regex.Matcher;

public class Util {

    private static final String TAG = "Util";

    /**
     * Besides null and "", the literal text "null" in any letter case counts as empty, so "NULL"
     * returns true.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return true;
        }

        if ("null".equalsIgnoreCase(charSequence.toString())) {
            return true;
        }

        return false;
    }

    /**
     * Only text between a '>' and the next '<' is rewritten; anything before the first '>' or
     * after the last '<' is kept. For "<b>ma</b>", the run "ma" has its 'a' swapped by changeCode
     * and the tags stay. replaceAllContainDollarNum keeps any '$' or '\' in the text literal.
     * Empty or null input gives "".
     */
    public static String correctPinyinChar(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String result = "";

        result = result + RegexStringUtils.replaceAllContainDollarNum(content, "(>)([^<]+)(<)",
                new AbstractReplaceCallBack() {

                    @Override
                    public String doReplace(String inputStr, int index, Matcher m) {
                        String result = null;
                        String strInTag = m.group(2);
                        String mgroup = m.group();
                        if (!TextUtils.isEmpty(strInTag)) {
                            // Masks the &radic; entity so its 'a' is not remapped, then restores
                            // it below.
                            strInTag = strInTag.replaceAll("&radic;", "&rbdic;");
                            char[] charContents = strInTag.toCharArray();
                            if (charContents != null && charContents.length > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < charContents.length; i++) {
                                    builder.append(changeCode(charContents[i]));
                                }
                                strInTag = builder.toString();
                            }
                            strInTag = strInTag.replaceAll("&rbdic;", "&radic;");
                            // Groups 1 and 3 put the surrounding '>' and '<' back around the
                            // rewritten run.
                            result = m.group(1) + strInTag + m.group(3);
                        } else {
                            result = mgroup;
                        }
                        return result;
                    }
                });
        return result;
    }

    /**
     * Group 1 lazily takes everything up to the next '>', so the first match starts at the
     * beginning of the input. Each later match starts at the '<' left by the previous one, such as
     * "</b>", and the run up to the following '<' lands in group 2.
     */
    public static String correctPinyinChar(String content, boolean f) {
        if (TextUtils.isEmpty(content))
            return "";
        String result = "";
        // Only a text run that is exactly &radic; is skipped; inside longer text its 'a' is
        // remapped too. An empty group 2 leaves the match unchanged.
        result += RegexStringUtils.replaceAllContainDollarNum(content, "(.*?>)(.*?)(<)",
                new AbstractReplaceCallBack() {

                    @Override
                    public String doReplace(String inputStr, int index, Matcher m) {
                        String result = null;
                        String strInTag = m.group(2);
                        String mgroup = m.group();
                        if (!TextUtils.isEmpty(strInTag) && !strInTag.equals("&radic;")) {
                            char[] charContents = strInTag.toCharArray();
                            if (charContents != null && charContents.length > 0) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < charContents.length; i++) {
                                    builder.append(changeCode(charContents[i]));
                                }
                                strInTag = builder.toString();
                            }

                            result = m.group(1) + strInTag + m.group(3);
                        } else {
                            result = mgroup;
                        }
                        return result;
                    }
                });
        return result;
    }

    /**
     * Swaps 'a' and its four tone-marked forms ā á ǎ à, each for its own fixed char in the range
     * 0xe289 to 0xe28d. Any other char comes back unchanged.
     */
    public static char changeCode(char temp) {
        char res = temp;
        if (temp == 'a') {
            res = ((char) 0xe28d);
        } else if (temp == 'ā') {
            res = ((char) 0xe289);
        } else if (temp == 'á') {
            res = ((char) 0xe28a);
        } else if (temp == 'ǎ') {
            res = ((char) 0xe28b);
        } else if (temp == 'à') {
            res = ((char) 0xe28c);
        }
        return res;
    }

    /**
     * Converts full-width to half-width: 12288, the ideographic space, becomes a plain space, and
     * each char from 65281 to 65374 drops by 65248, so 'Ａ' (65313) becomes 'A' (65). Null input
     * throws on toCharArray.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Works the other way: a space becomes 12288 and every other char below 127 rises by 65248, so
     * 'A' (65) becomes 65313. Chars from 127 upward pass through unchanged.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 根据文件后缀判断文件是否为图片
     *
     * @param url 文件路径
     * @return 返回值 true：是图片； false：不是图片
     */
    public static boolean isImgSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String suffix;

        // The suffix is everything from the last '.' to the end, compared ignoring case. So
        // "photo.PNG" passes, and a name with no dot fails.
        int lastIndexOf = url.lastIndexOf(".");
        if (lastIndexOf != -1) {
            suffix = url.substring(lastIndexOf, url.length());
            if (suffix.equalsIgnoreCase(".jpg")
                    || suffix.equalsIgnoreCase(".png")
                    || suffix.equalsIgnoreCase(".jpeg")
                    || suffix.equalsIgnoreCase(".gif")
                    || suffix.equalsIgnoreCase(".bmp")) {

                return true;
            }
        }
        return false;
    }

}
