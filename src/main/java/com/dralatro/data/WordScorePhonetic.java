/*
 * Pairs one phonetic symbol, phchar, with its integer score. The fields are public and also have
 * plain getters and setters.
 */
package com.dralatro.data;

public class WordScorePhonetic {
    public String phchar;
    public int score;

    public String getPhchar() {
        return phchar;
    }

    public void setPhchar(String phchar) {
        this.phchar = phchar;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
