/*
 * Plain holder of a total time, an int total score and a list of Result records; Result is a
 * non-static inner class, so each one needs an enclosing AnswerBean instance.
 */
package com.dralatro.homework.bean;

import java.util.ArrayList;

public class AnswerBean {

    public long timeConsumingTotal;
    public int totalScore;

    public ArrayList<Result> result;

    public class Result{

        long id;
        public String result;
        int study;
        int correct;
        long timeConsuming;
        long parentId;
        float score;
        float questionScores;
    }
}
