/*
 * Looks up Hanzi entries in the database, converts vowel characters in pinyin text between
 * standard letters and private code points depending on the device model, and splits Hanzi text
 * into words. getHanZiInfo searches by the first character and by the text in the first pair of
 * parentheses, turned back to standard letters. splitHanziString segments text with IKSegmenter
 * and shares results through HanziBaseHolder.sHanziFenciLruCache as one comma-joined string per
 * raw input, which isHaveSplitHanziStringCache checks.
 */
package com.dralatro.hanziwidget.util;

import android.text.TextUtils;
import android.util.Log;

import com.dralatro.HanziManager.HanziResource;
import com.dralatro.depict.data.DatabaseLib;
import com.dralatro.depict.model.HanziInfo;
import com.dralatro.hanziwidget.ui.view.holder.HanziBaseHolder;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.wltea.analyzer.core.IKSegmenter;
import org.wltea.analyzer.core.Lexeme;

public class HanziUtils {

    private static final String TAG = "HanZiUtils";

    /**
     * Takes only the first char, so an empty string throws StringIndexOutOfBoundsException.
     */
    private static String findWordFromString(String word) {
        return String.valueOf(word.charAt(0));
    }

    private static String findSpellFromString(String word) {
        // The lazy group captures the text of the first bracket pair, and either bracket may be
        // ASCII or full-width, so "好（hǎo）" and "好(hǎo)" both give "hǎo"; with no pair or an empty
        // pair the method returns null.
        Pattern pattern = Pattern.compile("(?:\\(|（)(.*?)(?:\\)|）)");
        Matcher matcher = pattern.matcher(word);
        if (matcher.find() && matcher.groupCount() > 0) {
            String spell =  matcher.group(1);
            if (!TextUtils.isEmpty(spell)) {
                return changeConvertCode(spell);
            }
        }

        return null;
    }

    /**
     * Returns false only for the four listed models, compared ignoring case; every other model
     * gets the converted code points.
     */
    private static boolean isNewFont() {
        String model = AppConfig.getMachineModule();
        if (model.equalsIgnoreCase("G18") || model.equalsIgnoreCase("G20")
                || model.equalsIgnoreCase("G30") || model.equalsIgnoreCase("G50")) {
            return false;
        }

        return true;
    }

    /**
     * Tries the character plus its reading first, then any entry for the character alone, so an
     * unknown or absent reading still finds a match; null only when both lookups miss.
     */
    public static HanziInfo getHanZiInfo(DatabaseLib database, String hanzi) {
        String word = findWordFromString(hanzi);
        String spell = findSpellFromString(hanzi);
        Log.d(TAG, "updateHanZi: word=" + word + ", spell=" + spell);
        HanziInfo hanziInfo = database.getHanzi(word, spell);
        if (hanziInfo == null) {
            hanziInfo = database.getHanzi(word, null);
        }

        return hanziInfo;
    }

    public static String getHanZiExplain(HanziResource hanzi) {
        String remark = hanzi.getRemark();
        return isNewFont() ? changeCode(remark) : remark;
    }

    /**
     * Maps plain 'a', U+0101, U+00E1, U+01CE and U+00E0 to U+E28D, U+E289, U+E28A, U+E28B and
     * U+E28C in that order; other chars pass through, and changeConvertCode undoes exactly this
     * mapping.
     */
    public static String changeCode(String source) {
        char[] s = source.toCharArray();
        for (int i = 0; i < s.length; i++) {
            if (s[i] == 'a') {
                s[i] = (char) 0xe28d;
            } else if (s[i] == 0x0101) {
                s[i] = (char) 0xe289;
            } else if (s[i] == 0x00e1) {
                s[i] = (char) 0xe28a;
            } else if (s[i] == 0x01ce) {
                s[i] = (char) 0xe28b;
            } else if (s[i] == 0x00e0) {
                s[i] = (char) 0xe28c;
            }
        }

        return new String(s);
    }

    public static String changeConvertCode(String source) {
        char[] s = source.toCharArray();
        for (int i = 0; i < s.length; i++) {
            if (s[i] == 0xe28d) {
                s[i] = 'a';
            } else if (s[i] == 0xe289) {
                s[i] = (char) 0x0101;
            } else if (s[i] == 0xe28a) {
                s[i] = (char) 0x00e1;
            } else if (s[i] == 0xe28b) {
                s[i] = (char) 0x01ce;
            } else if (s[i] == 0xe28c) {
                s[i] = (char) 0x00e0;
            }
        }

        return new String(s);
    }

    public static boolean isHaveSplitHanziStringCache(String hanzis) {
        if (!TextUtils.isEmpty(hanzis)) {
            String hanziKey = HanziBaseHolder.sHanziFenciLruCache.getString(hanzis);
            String[] splitStrings = null;
            if (!TextUtils.isEmpty(hanziKey)) {
                splitStrings = hanziKey.split(",");
            }

            // A cached value made only of commas splits into an empty array, because split drops
            // trailing empty strings, so it counts as absent here just as in splitHanziString.
            if (splitStrings != null && splitStrings.length != 0) {
                return true;
            }
        }

        return false;
    }


    public static ArrayList<String> splitHanziString(String hanzis) {
        if (TextUtils.isEmpty(hanzis)) {
            return null;
        }

        String hanziKey = HanziBaseHolder.sHanziFenciLruCache.getString(hanzis);
        String[] splitStrings = null;
        if (!TextUtils.isEmpty(hanziKey)) {
            splitStrings = hanziKey.split(",");
        }

        ArrayList<String> results = new ArrayList<>();
        // not cached yet: segment the text and cache the comma-joined words
        if (splitStrings == null || splitStrings.length == 0) {
            try {
                StringBuilder charKeyBuilder = new StringBuilder("");
                // Brackets, commas and whitespace are stripped first, so no token can hold a comma
                // and the cached comma-joined string splits back into the same tokens.
                StringReader sr = new StringReader(hanzis
                        .replaceAll("\\[|\\]|,|\\s", ""));
                IKSegmenter ik = new IKSegmenter(sr, true);
                Lexeme lex;
                while ((lex = ik.next()) != null) {
                    String token = lex.getLexemeText();
                    if (!TextUtils.isEmpty(token)) {
                        results.add(token);
                        if (!TextUtils.isEmpty(charKeyBuilder)) {
                            charKeyBuilder.append(",");
                        }
                        charKeyBuilder.append(token);
                    }
                }
                // Keyed by the unstripped input. If no tokens came out, the empty string is
                // stored, which the lookup treats as a miss, so such input is segmented again on
                // every call.
                HanziBaseHolder.sHanziFenciLruCache.addString(hanzis, charKeyBuilder.toString());
            } catch (IOException e) {
                e.printStackTrace();
                // On a read error the caller gets null rather than a partial list, and nothing is
                // cached.
                results = null;
            }
        } else {
            for (int i = 0; i < splitStrings.length; i++) {
                results.add(splitStrings[i]);
            }
        }

        return results;
    }
}
