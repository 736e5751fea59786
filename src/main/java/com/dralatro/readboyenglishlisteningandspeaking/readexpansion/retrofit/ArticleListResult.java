/*
 * Holds one page of an article-list response: the returned articles and a count, reachable both as
 * public fields and through plain getters and setters.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit;

import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ReadArticle;

import java.util.List;

public class ArticleListResult {
    public List<ReadArticle> articles;
    public int count;

    public void setArticles(List<ReadArticle> articles) {
        this.articles = articles;
    }

    public List<ReadArticle> getArticles() {
        return articles;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
