package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

/**
 * A test paper attached to a tutor unit.
 */
public class TutorPaperInfo {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
