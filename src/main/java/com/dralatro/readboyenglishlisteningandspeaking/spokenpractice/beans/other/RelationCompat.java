package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

/**
 * Links a unit to a unit (id) of a source book (source).
 */
public class RelationCompat {
    public long id;
    public long source;
}
