package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

import java.util.List;

/**
 * One paragraph of an article: its HTML content, translation, audio path and key words.
 */
public class ParagraphsDetail {

    public String content;

    public String translation;

    /** Audio path, relative to the resource host unless it starts with http. */
    public String audio;

    public List<KeyWord> keyWords;
}
