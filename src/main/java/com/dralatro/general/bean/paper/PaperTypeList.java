/*
 * Wraps a paper_types list so that a payload with that key maps to one object. The list stays null
 * until set and is returned by reference.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

public class PaperTypeList {

    ArrayList<PaperTypeBean> paper_types;

    public ArrayList<PaperTypeBean> getPaper_types() {
        return paper_types;
    }

    public void setPaper_types(ArrayList<PaperTypeBean> paper_types) {
        this.paper_types = paper_types;
    }
}
