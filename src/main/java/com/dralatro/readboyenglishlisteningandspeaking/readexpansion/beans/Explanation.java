package com.dralatro.readboyenglishlisteningandspeaking.readexpansion.beans;

/**
 * One meaning of a key word with an example sentence and its translation.
 */
public class Explanation {

    private String paraphrase;

    private String sentence;

    private String sentenceTranslation;

    public String getParaphrase() {
        return paraphrase;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSentenceTranslation() {
        return sentenceTranslation;
    }
}
