/*
 * Wraps one category's articles in an ArrayList field with only a getter, which returns the stored
 * list itself, or null when absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead;

import com.dralatro.general.room.ExtracurricularRead.Article;

import java.util.ArrayList;

/**
 * The articles of one category.
 */
public class ArticleList {
    private ArrayList<Article> articles;

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
