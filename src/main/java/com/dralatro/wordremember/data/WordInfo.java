/*
 * Holds one word's detail fields; getWordExplain builds display text from explain when it has
 * non-blank text, otherwise from the F_translate lines.
 */
package com.dralatro.wordremember.data;

import com.dralatro.baselibrary.utils.TextUtil;

import java.util.ArrayList;

public class WordInfo {

    public String word_key;
    public String explain;
    public String uk_word_sound;
    public String word;
    public String us_bs;
    public String uk_bs;
    public String us_word_sound;
    public ArrayList<String> F_translate; //若没有explain则使用F_translate

    /**
     * A null or blank explain falls through to F_translate; with neither, a fixed no-explanation
     * placeholder is returned.
     */
    public String getWordExplain() {
        if (TextUtil.isEmpty(explain) || TextUtil.isEmpty(explain.trim())) {
            if (F_translate != null && F_translate.size() > 0) {
                String explainTemp = F_translate.get(0);
                // Puts one newline between entries and adds none after an entry that already ends
                // with one, e.g. ["n. a\n", "v. b"] gives "n. a\nv. b".
                for (int i = 1; i < F_translate.size(); i++) {
                    if (!explainTemp.endsWith("\n")) {
                        explainTemp += "\n";
                    }
                    explainTemp += F_translate.get(i);
                }
                // Drops the single trailing newline that the last entry may leave.
                if (explainTemp.endsWith("\n")) {
                    explainTemp = explainTemp.substring(0, explainTemp.length() - 1);
                }
                return explainTemp;
            } else {
                return "暂无释义";
            }
        } else {
            String[] explainArray = explain.trim().split("\n");
            if (explainArray == null || explainArray.length <= 1) {
                return explain.trim();
            } else {
                // A trailing bracketed line is removed, e.g. "n. apple\n[ˈæpl]" gives "n. apple";
                // the remaining lines are joined with newlines and are not trimmed one by one.
                String lastExplain = explainArray[explainArray.length - 1].trim();
                if (lastExplain.startsWith("[") && lastExplain.endsWith("]")) {
                    String explainTemp = "";
                    for (int i = 0; i < explainArray.length - 1; i++) {
                        if (i < explainArray.length - 2) {
                            explainTemp += explainArray[i] + "\n";
                        } else {
                            explainTemp += explainArray[i];
                        }
                    }
                    return explainTemp;
                } else {
                    return explain.trim();
                }
            }
        }
    }
}
