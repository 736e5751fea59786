/*
 * An answer key with no setters. getKeywords returns the stored nested lists themselves, so a
 * caller that edits them edits this object.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;
import java.util.List;

/**
 * 标准答案（拓展）。type 3 为关键词：keywords 每组是一组可互换的词。
 */
public class CorrectAnswerExtra implements Serializable {
    private int type;
    private List<List<String>> keywords;

    public int getType() {
        return type;
    }

    public List<List<String>> getKeywords() {
        return keywords;
    }
}
