/*
 * Holds a tutor course tree read from JSON and flattens it into UnitTestInfo rows. getFromJson and
 * toJson move the whole object to and from JSON with Gson. getTutorFta2Units walks children, then
 * their direct children, and builds one row per top unit and one per exex or paper item below it.
 * The flattened list is cached in a field, so the tree must be fully set before the first call.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.BookData.BasicInfo;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.UnitTestInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TutorDetails extends BasicInfo {
    private List<TutorRelation> relation;
    private List<TutorUnitInfo> children;

    /**
     * Cache built by getTutorFta2Units; it is a non-transient field, so toJson also writes it once
     * it has been built.
     */
    private List<UnitTestInfo> tutorUnitInfoList;

    public static TutorDetails getFromJson(String js) {
        // The anonymous TypeToken subclass gives Gson the exact target type; malformed JSON makes
        // fromJson throw JsonSyntaxException.
        Type type = new TypeToken<TutorDetails>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(js, type);
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Row order is each top unit as a type-1 row, then, for each of its direct children, that
     * child's exex rows followed by its paper rows, all type 2. Example: unit A with child B
     * holding exex e1 and paper p1 gives [A, e1, p1]. The top units' own exex and paper lists, and
     * nodes below the second level, are not read.
     */
    public List<UnitTestInfo> getTutorFta2Units(){
        if (tutorUnitInfoList != null){
            return tutorUnitInfoList;
        }
        // Assigned before children is checked, so every later call returns this same list without
        // rebuilding it.
        tutorUnitInfoList = new ArrayList<>();

        if (children == null) {
            return null;
        }
        for (TutorUnitInfo info : children) {
            UnitTestInfo unitTestInfo = new UnitTestInfo(info);
            unitTestInfo.setType(1);
            tutorUnitInfoList.add(unitTestInfo);

            if (info.getChildren() != null) {
                for (TutorUnitInfo child : info.getChildren()) {
                    if (child.getExex() != null) {
                        for (ExexInfo exex : child.getExex()) {
                            UnitTestInfo info1 = new UnitTestInfo(exex);
                            info1.setType(2);
                            info1.setUrl_type(2);
                            tutorUnitInfoList.add(info1);
                        }
                    }
                    if (child.getPaper() != null) {
                        for (TutorPaperInfo paper : child.getPaper()) {
                            UnitTestInfo info1 = new UnitTestInfo(paper);
                            info1.setType(2);
                            info1.setUrl_type(1);
                            // A paper row takes book_id and unit_id from the first relation of the
                            // top unit, not of the child that holds the paper.
                            if (info.getRelation() != null && !info.getRelation().isEmpty()){
                                info1.setBook_id(String.valueOf(info.getRelation().get(0).getSource()));
                                info1.setUnit_id(String.valueOf(info.getRelation().get(0).getId()));
                            }
                            tutorUnitInfoList.add(info1);
                        }
                    }
                }
            }
        }

        return tutorUnitInfoList;
    }

    public List<TutorRelation> getRelation() {
        return relation;
    }

    public void setRelation(List<TutorRelation> relation) {
        this.relation = relation;
    }

    public List<TutorUnitInfo> getChildren() {
        return children;
    }

    public void setChildren(List<TutorUnitInfo> children) {
        this.children = children;
    }
}
