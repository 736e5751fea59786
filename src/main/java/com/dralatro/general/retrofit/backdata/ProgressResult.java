/*
 * Holds a single best_score float with a getter and a setter.
 */
package com.dralatro.general.retrofit.backdata;

public class ProgressResult {


    float best_score;

    public float getBest_score() {
        return best_score;
    }

    public void setBest_score(float best_score) {
        this.best_score = best_score;
    }

}
