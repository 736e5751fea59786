package com.dralatro.hanziwidget.bean;

/**
 * One tab of the hanzi dialog: a single character or a word. A single character opens the
 * character page, anything else the word page.
 */
public class HanziBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSingleWord() {
        return text != null && text.length() == 1;
    }
}
