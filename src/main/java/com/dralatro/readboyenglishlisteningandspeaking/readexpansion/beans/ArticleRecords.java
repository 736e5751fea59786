/*
 * Wraps a list of ArticleRecord objects under the single property records, stored and returned as
 * given and possibly null.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

public class ArticleRecords {
    List<ArticleRecord> records;

    public List<ArticleRecord> getRecords() {
        return records;
    }

    public void setRecords(List<ArticleRecord> records) {
        this.records = records;
    }
}
