/*
 * Joins one paper with the learner's latest exam and latest exercise answer details, and caches a
 * total score for each. Scores are derived from the details whenever these are passed to the
 * three-argument constructor or to the lastExam and lastExercise setters. A null detail gives a
 * score of 0. The score setters overwrite the cached value without touching the details, so the
 * two can diverge.
 */
package com.dralatro.general.bean.paper;

import com.dralatro.general.DataCell.TestPaperByCity;
import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;

public class PaperListBean {

    TestPaperByCity testPaperByCity;

    TestPaperNetAnswerDetail lastExam;
    /**
     * Cached total of lastExam. It is 0 when there is no exam, so a zero score and a missing exam
     * look the same.
     */
    float examScore;

    TestPaperNetAnswerDetail lastExercise;
    float exerciseScore;

    public PaperListBean() {
    }

    public PaperListBean(TestPaperByCity testPaperByCity) {
        this.testPaperByCity = testPaperByCity;
    }

    /**
     * Derives both scores at construction. A non-null detail must carry score data, since
     * getScore_data() is dereferenced directly.
     */
    public PaperListBean(TestPaperByCity testPaperByCity, TestPaperNetAnswerDetail lastExam, TestPaperNetAnswerDetail lastExercise) {
        this.testPaperByCity = testPaperByCity;
        this.lastExam = lastExam;
        if (lastExam != null) {
            this.examScore = lastExam.getScore_data().getTotalScore();
        } else {
            this.examScore = 0f;
        }
        this.lastExercise = lastExercise;
        if (lastExercise != null) {
            this.exerciseScore = lastExercise.getScore_data().getTotalScore();
        } else {
            this.exerciseScore = 0f;
        }
    }

    public TestPaperByCity getTestPaperByCity() {
        return testPaperByCity;
    }

    public void setTestPaperByCity(TestPaperByCity testPaperByCity) {
        this.testPaperByCity = testPaperByCity;
    }

    public TestPaperNetAnswerDetail getLastExam() {
        return lastExam;
    }

    /**
     * Keeps examScore in step with the new detail, and passing null resets the score to 0f. A
     * later setExamScore call overrides this derived value.
     */
    public void setLastExam(TestPaperNetAnswerDetail lastExam) {
        this.lastExam = lastExam;
        if (lastExam != null) {
            this.examScore = lastExam.getScore_data().getTotalScore();
        } else {
            this.examScore = 0f;
        }
    }

    public TestPaperNetAnswerDetail getLastExercise() {
        return lastExercise;
    }

    public void setLastExercise(TestPaperNetAnswerDetail lastExercise) {
        this.lastExercise = lastExercise;
        if (lastExercise != null) {
            this.exerciseScore = lastExercise.getScore_data().getTotalScore();
        } else {
            this.exerciseScore = 0f;
        }
    }

    public float getExamScore() {
        return examScore;
    }

    /**
     * Sets the score alone and leaves lastExam as it is. A later setLastExam call recomputes the
     * score and replaces this value.
     */
    public void setExamScore(float examScore) {
        this.examScore = examScore;
    }

    public float getExerciseScore() {
        return exerciseScore;
    }

    public void setExerciseScore(float exerciseScore) {
        this.exerciseScore = exerciseScore;
    }
}
