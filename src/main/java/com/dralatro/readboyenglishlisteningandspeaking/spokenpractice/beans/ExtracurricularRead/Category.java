package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead;

import com.dralatro.general.room.ExtracurricularRead.Article;

import java.util.List;

/**
 * A category of extracurricular reading. Its articles are filled in after they are loaded.
 */
public class Category {
    private int category_id;
    private String category_name;
    private List<Article> articles;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
