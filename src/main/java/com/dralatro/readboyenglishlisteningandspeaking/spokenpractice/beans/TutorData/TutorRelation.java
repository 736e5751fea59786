package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

/**
 * Links a tutor unit to a book unit: id is the unit id, source the book id.
 */
public class TutorRelation {
    private Long id;
    private Long source;

    public Long getId() {
        return id;
    }

    public Long getSource() {
        return source;
    }
}
