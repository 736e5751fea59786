package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * One node of a dse book's unit tree.
 */
public class DseUnitInfo {
    public long id;
    public String name;
    public List<DseUnitInfo> children;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
