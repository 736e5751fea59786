/*
 * Wraps an ArticleRecord, which is given to the constructor and can be replaced with the setter,
 * so it can be passed around as one object.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.eventbus;

import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ArticleRecord;

public class UpdateRecord {

    public UpdateRecord(ArticleRecord articleRecord) {
        this.articleRecord = articleRecord;
    }

    ArticleRecord articleRecord;

    public ArticleRecord getArticleRecord() {
        return articleRecord;
    }

    public void setArticleRecord(ArticleRecord articleRecord) {
        this.articleRecord = articleRecord;
    }
}
