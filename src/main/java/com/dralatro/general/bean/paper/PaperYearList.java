/*
 * Wraps a paper_years list so that a payload with that key maps to one object. The list stays null
 * until set and is returned by reference.
 */
package com.dralatro.general.bean.paper;

import java.util.ArrayList;

public class PaperYearList {

    ArrayList<PaperYearBean> paper_years;

    public ArrayList<PaperYearBean> getPaper_years() {
        return paper_years;
    }

    public void setPaper_years(ArrayList<PaperYearBean> paper_years) {
        this.paper_years = paper_years;
    }
}
