/*
 * Builds one row of the unit list from a tutor unit, an exercise or a paper, copying only its id
 * and name. The caller then marks the row's kind and links through the setters before using it.
 * The class has no getters, so its fields are written here and read from outside only as a whole
 * object.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData.ExexInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData.TutorPaperInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData.TutorUnitInfo;

/**
 * One row of the FTA unit list: a unit (type 1), or an exercise or paper below it (type 2).
 * url_type tells an exercise (2) from a paper (1).
 */
public class UnitTestInfo {
    private Long id;
    private String name;
    private int type;
    private int url_type;
    private String book_id;
    private String unit_id;

    /**
     * Each of the three constructors takes only id and name, so type and url_type stay 0, and
     * book_id and unit_id stay null, until the setters are called.
     */
    public UnitTestInfo(TutorUnitInfo unit) {
        this.id = unit.getId();
        this.name = unit.getName();
    }

    public UnitTestInfo(ExexInfo exex) {
        this.id = exex.getId();
        this.name = exex.getName();
    }

    public UnitTestInfo(TutorPaperInfo paper) {
        this.id = paper.getId();
        this.name = paper.getName();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
}
