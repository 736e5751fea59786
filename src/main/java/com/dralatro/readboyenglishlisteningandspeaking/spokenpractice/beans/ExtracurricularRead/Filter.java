/*
 * Nests the category list one level down, so callers go through getFilter() and then
 * getCategory(); either step yields null when that part is absent.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead;

import java.util.ArrayList;

/**
 * The extracurricular reading filter: its list of categories.
 */
public class Filter {
    private FilterData filter;

    public FilterData getFilter() {
        return filter;
    }

    /**
     * Inner holder of the categories; only reachable through getFilter().
     */
    public static class FilterData {
        private ArrayList<Category> category;

        public ArrayList<Category> getCategory() {
            return category;
        }
    }
}
