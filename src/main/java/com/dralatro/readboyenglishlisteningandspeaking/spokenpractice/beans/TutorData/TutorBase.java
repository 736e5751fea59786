package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

/**
 * Id and name of a tutor tree node.
 */
public class TutorBase {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
