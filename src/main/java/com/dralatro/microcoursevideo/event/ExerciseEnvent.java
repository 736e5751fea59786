package com.dralatro.microcoursevideo.event;

/**
 * Posted on the EventBus when the exercise of a lecture point has been submitted: the point and the
 * share of correct answers (0..100).
 */
public class ExerciseEnvent {
    public int sid;
    public int correctPercent;
    public String name;
    public int grade;
    public int semester;
    public int subject;
}
