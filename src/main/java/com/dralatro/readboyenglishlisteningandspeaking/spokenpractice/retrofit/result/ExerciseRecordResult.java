/*
 * Carries a single long exercise_id, exposed both as a public field and through a getter and
 * setter.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.retrofit.result;

public class ExerciseRecordResult {
    public long exercise_id;

    public long getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(long exercise_id) {
        this.exercise_id = exercise_id;
    }
}
