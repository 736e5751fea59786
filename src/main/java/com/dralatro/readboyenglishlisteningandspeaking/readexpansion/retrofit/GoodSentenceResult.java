/*
 * Wraps the paragraph list returned by the sentence query; the list is reachable as a public field
 * or through its getter and setter.
 */
package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.retrofit;

import com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans.ParagraphsDetail;

import java.util.List;

public class GoodSentenceResult {
    public List<ParagraphsDetail> paragraphs;

    public List<ParagraphsDetail> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<ParagraphsDetail> paragraphs) {
        this.paragraphs = paragraphs;
    }
}
