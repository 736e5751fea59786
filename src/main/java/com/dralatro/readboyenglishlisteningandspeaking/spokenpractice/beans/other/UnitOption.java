package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

/**
 * An entry of the unit "more" menu: its icon and its label.
 */
public class UnitOption {
    public int res;
    public String name;

    public UnitOption(int res, String name) {
        this.res = res;
        this.name = name;
    }
}
