/*
 * Holds one book's detail record, with its unit tree, tutors and pages, and flattens the unit tree
 * in two ways. getLevelUnits lists units from the top three levels in display order and tags each
 * with its depth. getLeafUnits walks the whole tree depth-first and keeps only units without
 * children. isLeafUnitInBook and getLeafUnitIndex rebuild that leaf list on every call and search
 * it by unit id. The fields are public and also have getters and setters, so both routes read and
 * change the same state.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other;

import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class BookDetailCompat {
    public String id;
    public int category;
    public String name;
    public String cover;
    public int module;
    public Edition edition;
    public int version;
    public List<TutorCompat> tutors;
    public List<UnitCompat> units;
    public List<PageCompat> pages;
    public long updateTime;
    public String pressName;
    public int grade;
    public int stage;
    public String printingTimes;
    public String editionTimes;
    public String barCode;
    /**
     * Starts at 0 unless a caller sets it.
     */
    public int data_version = 0;
    public int semester;
    public int type;
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public Edition getEdition() {
        return edition;
    }

    public void setEdition(Edition edition) {
        this.edition = edition;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public String getPressName() {
        return pressName;
    }

    public void setPressName(String pressName) {
        this.pressName = pressName;
    }

    public String getPrintingTimes() {
        return printingTimes;
    }

    public void setPrintingTimes(String printingTimes) {
        this.printingTimes = printingTimes;
    }

    public String getEditionTimes() {
        return editionTimes;
    }

    public void setEditionTimes(String editionTimes) {
        this.editionTimes = editionTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TutorCompat> getTutors() {
        return tutors;
    }

    public void setTutors(List<TutorCompat> tutors) {
        this.tutors = tutors;
    }

    public List<UnitCompat> getUnits() {
        return units;
    }

    public void setUnits(List<UnitCompat> units) {
        this.units = units;
    }

    public List<PageCompat> getPages() {
        return pages;
    }

    public void setPages(List<PageCompat> pages) {
        this.pages = pages;
    }

    public int getData_version() {
        return data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a pre-order list covering only levels 1 to 3, so children of a level-3 unit are not
     * visited. For example, if unit A has child B, B has child C and C has child D, the result is
     * (1,A),(2,B),(3,C) and D does not appear. A null or empty units list, or null or empty
     * children at any level, simply adds nothing.
     */
    public List<LevelWrapper<UnitCompat>> getLevelUnits() {
        List<LevelWrapper<UnitCompat>> result = new ArrayList<>();
        if (units != null && units.size() > 0) {
            for (UnitCompat level1 : units) {
                result.add(new LevelWrapper<>(1, level1));
                if (level1.children != null && level1.children.size() > 0) {
                    for (UnitCompat level2 : level1.children) {
                        result.add(new LevelWrapper<>(2, level2));
                        if (level2.children != null && level2.children.size() > 0) {
                            for (UnitCompat level3 : level2.children) {
                                result.add(new LevelWrapper<>(3, level3));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns leaves at any depth in left-to-right document order. It never returns null: a null
     * or empty units list gives an empty list.
     */
    public List<UnitCompat> getLeafUnits() {
        List<UnitCompat> result = new ArrayList<>();
        Stack<UnitCompat> stack = new Stack<>();
        if (units == null || units.isEmpty()) {
            return result;
        }
        // The top-level units are pushed in reverse so that the first unit pops first. For
        // example, units [A,B] push B and then A, A is popped first, and document order is kept.
        for (int i = units.size() - 1; i >= 0; i--) {
            stack.push(units.get(i));
        }
        while (!stack.isEmpty()) {
            UnitCompat poll = stack.pop();
            // A unit with null or empty children counts as a leaf. A parent's children are pushed
            // in reverse for the same ordering reason, so all of one subtree is emitted before the
            // next sibling.
            if (poll.children != null && !poll.children.isEmpty()) {
                for (int i = poll.children.size() - 1; i >= 0; i--) {
                    stack.push(poll.children.get(i));
                }
            } else {
                result.add(poll);
            }
        }
        return result;
    }

    /**
     * Only leaf ids are matched, so the id of a unit that has children returns false. The leaf
     * list is rebuilt on every call, so the cost grows with the size of the whole tree.
     */
    public boolean isLeafUnitInBook(long unitId) {
        List<UnitCompat> leafUnits = getLeafUnits();
        if (leafUnits == null || leafUnits.size() <= 0) {
            return false;
        }
        for (UnitCompat unit : leafUnits) {
            if (unit.id == unitId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the first leaf with a matching id in getLeafUnits order, or -1 if
     * there is no such leaf or no units. For example, leaves [A(id 5), B(id 9)] with unitId 9 give
     * 1.
     */
    public int getLeafUnitIndex(long unitId) {
        List<UnitCompat> leafUnits = getLeafUnits();
        if (leafUnits == null || leafUnits.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < leafUnits.size(); i++) {
            if (leafUnits.get(i).id == unitId) {
                return i;
            }
        }
        return -1;
    }
}
