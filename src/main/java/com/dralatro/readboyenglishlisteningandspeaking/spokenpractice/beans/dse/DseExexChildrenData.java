package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * A child exercise entry of a dse book; it may hold further children.
 */
public class DseExexChildrenData {
    public long id;
    public String name;
    public List<DseExexChildrenData> children_data;
}
