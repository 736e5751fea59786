package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

/**
 * An exercise (exex) attached to a tutor unit.
 */
public class ExexInfo {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
