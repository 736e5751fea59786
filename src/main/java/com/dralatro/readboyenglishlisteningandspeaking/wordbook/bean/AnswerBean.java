/*
 * Plain data holder for answer results: a list of per-question entries, each with scores, timing
 * and correctness, plus a total score and total time.
 */
package com.dralatro.readboyenglishlisteningandspeaking.wordbook.bean;

import java.util.ArrayList;

public class AnswerBean {

    public ArrayList<Result> result;
    public int totalScore;
    public long timeConsumingTotal;

    public class Result {
        long parentId;
        long id;
        float questionScores;
        long timeConsuming;
        int correct;
        float score;
        public String result;
        int study;
    }
}
