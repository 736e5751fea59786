/*
 * Holds a parsed exercise response whose data list names questions by subject; isHasExercise
 * reports whether any were returned.
 */
package com.dralatro.microcoursevideo.bean;

import java.util.ArrayList;

public class ExerciseBean {

    public int ok;

    public String msg;

    public ArrayList<Question> data;

    public class Question {

        public int subject;
        public String name;
    }

    /**
     * True only when data is non-null and has at least one entry.
     */
    public boolean isHasExercise() {
        return data != null && data.size() > 0;
    }
}
