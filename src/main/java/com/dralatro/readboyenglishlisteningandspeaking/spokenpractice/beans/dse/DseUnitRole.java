package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

/**
 * A speaking role of a dialogue sentence: English name and Chinese name.
 */
public class DseUnitRole {
    public String name;
    public String cnName;
}
