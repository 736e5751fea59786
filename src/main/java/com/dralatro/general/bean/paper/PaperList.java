/*
 * Wraps the list of papers by city so that one object can receive it from JSON under either of two
 * keys.
 */
package com.dralatro.general.bean.paper;

import com.google.gson.annotations.SerializedName;
import com.dralatro.general.DataCell.TestPaperByCity;

import java.util.ArrayList;

public class PaperList {

    /**
     * Gson fills this field from a "paper_list" key or from a "list" key. If both appear, Gson
     * keeps the one it reads last.
     */
    @SerializedName(value = "paper_list", alternate = {"list"})
    ArrayList<TestPaperByCity> paper_list;

    public ArrayList<TestPaperByCity> getPaper_list() {
        return paper_list;
    }

    public void setPaper_list(ArrayList<TestPaperByCity> paper_list) {
        this.paper_list = paper_list;
    }
}
