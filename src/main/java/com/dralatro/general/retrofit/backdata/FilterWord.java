/*
 * Wraps each filtered word in its own object to match the JSON shape.
 */
package com.dralatro.general.retrofit.backdata;

import java.util.List;

/**
 * 需要从统计里过滤掉的单词。
 */
public class FilterWord {
    public List<Word> words;

    public static class Word {
        public String word;
    }
}
