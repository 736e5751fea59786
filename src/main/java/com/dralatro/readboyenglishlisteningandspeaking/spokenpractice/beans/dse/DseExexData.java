package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import java.util.List;

/**
 * A top-level exercise (exex) entry of a dse book, with its child entries.
 */
public class DseExexData {
    public long id;
    public String name;
    public List<DseExexChildrenData> children_data;
}
