/*
 * Describes a book: its units, edition, cover, status, stage, grade and semester, plus a tree of
 * exex data. getExexCompatUnits converts that exex tree into UnitCompat objects. For each node it
 * copies id and name and tags the node with data_version 1.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;

import java.util.ArrayList;
import java.util.List;

public class DseBookDetail {

    public List<DseUnitInfo> children;
    public Edition edition;
    public String cover;
    public DevStatus devStatus;//dev课程    Dev状态（测试人员提前体验）
    /**
     * Read by getExexCompatUnits: DseExexData at the top, then up to two levels of
     * DseExexChildrenData below it.
     */
    public List<DseExexData> exex_data;
    public long id;

    public String name;
    public int type;

    public int stage; //阶段 1小学 2初中 3高中
    public int grade;
    public int semester;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }


    public List<DseUnitInfo> getChildren() {
        return children;
    }

    public void setChildren(List<DseUnitInfo> children) {
        this.children = children;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public DevStatus getDevStatus() {
        return devStatus;
    }

    public void setDevStatus(DevStatus devStatus) {
        this.devStatus = devStatus;
    }

    public Edition getEdition() {
        return edition;
    }

    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    public List<DseExexData> getExex_data() {
        return exex_data;
    }

    public void setExex_data(List<DseExexData> exex_data) {
        this.exex_data = exex_data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns an empty list, never null, when exex_data is null or empty. Only three levels are
     * copied, each entry plus its children_data and their children_data; anything deeper is
     * dropped. Example: one entry with two children, the second of which holds three children,
     * gives one top UnitCompat whose children list has two items, the second with three of its
     * own.
     */
    public List<UnitCompat> getExexCompatUnits() {
        List<UnitCompat> units = new ArrayList<>();
        if (exex_data == null || exex_data.isEmpty()) {
            return units;
        }
        for (DseExexData data : exex_data) {
            UnitCompat unitCompat = new UnitCompat();
            unitCompat.id = data.id;
            unitCompat.name = data.name;
            unitCompat.data_version = 1;
            // Added before its children are filled; the list holds the same reference, so it sees
            // them once the inner loops finish.
            units.add(unitCompat);

            // A children list is created only when the source has children, so leaf UnitCompat
            // objects keep whatever children value UnitCompat starts with.
            if (data.children_data != null && !data.children_data.isEmpty()) {
                unitCompat.children = new ArrayList<>();
                for (DseExexChildrenData children : data.children_data) {
                    UnitCompat childrenUnitCompat = new UnitCompat();
                    childrenUnitCompat.id = children.id;
                    childrenUnitCompat.name = children.name;
                    childrenUnitCompat.data_version = 1;
                    unitCompat.children.add(childrenUnitCompat);

                    if (children.children_data != null && !children.children_data.isEmpty()) {
                        childrenUnitCompat.children = new ArrayList<>();
                        for (DseExexChildrenData children1 : children.children_data) {
                            UnitCompat childrenUnitCompat1 = new UnitCompat();
                            childrenUnitCompat1.id = children1.id;
                            childrenUnitCompat1.name = children1.name;
                            childrenUnitCompat1.data_version = 1;
                            childrenUnitCompat.children.add(childrenUnitCompat1);
                        }
                    }
                }
            }
        }
        return units;
    }
}
