/*
 * Collects course id and category pairs in three parallel lists, where position i of courseIds,
 * categorys and schKeys describes one pair and its courseId_category key. addCourseIdAnddCategory
 * uses the key list to drop duplicate pairs, and the Str getters join a list into comma-separated
 * text.
 */
package com.dralatro.general.DataPaperCell;

import java.util.ArrayList;

public class FlowBaseKeys {

    private ArrayList<Long> courseIds;
    private ArrayList<Long> categorys;
    private ArrayList<String> schKeys;

    public FlowBaseKeys() {
        courseIds = new ArrayList<>();
        categorys = new ArrayList<>();
        schKeys = new ArrayList<>();
    }

    public boolean isEmpty() {
        // True when either the course list or the category list is null or empty.
        return !(courseIds != null && courseIds.size() > 0 && categorys != null && categorys.size() > 0);
    }

    public ArrayList<Long> getCourseIds() {
        return courseIds;
    }

    public String getCourseIdStr() {
        //courseIds.toString() -> eg: [123, 1111]
        return courseIds.toString().replace(" ", "").replace("[", "").replace("]", "");
    }

    public ArrayList<Long> getCategorys() {
        return categorys;
    }

    public String getCategoryStr() {
        return categorys.toString().replace(" ", "").replace("[", "").replace("]", "");
    }

    public ArrayList<String> getSchKeys() {
        return schKeys;
    }

    public void addCourseIdAnddCategory(long courseId, long category) {
        if (courseIds == null) {
            courseIds = new ArrayList<>();
        }
        if (categorys == null) {
            categorys = new ArrayList<>();
        }
        if (schKeys == null) {
            schKeys = new ArrayList<>();
        }
        // For course 7 and category 2 the key is 7_2. A repeated pair adds nothing to any of the
        // three lists.
        String key = getFlowSearchKey(courseId, category);
        if (!schKeys.contains(key)) {
            courseIds.add(courseId);
            categorys.add(category);
            schKeys.add(key);
        }
    }

    public static String getFlowSearchKey(long courseId, long category) {
        return String.format("%d_%d", courseId, category);
    }
}
