/*
 * Holds one book's data: a unit tree under children and a list of tutors, each with its own unit
 * tree. initUnitsWordAndVideo walks the first two unit levels of every tutor and copies word,
 * video2 and, on a relation match, synId from a matching unit in the book's first three levels. It
 * must run before those fields are read from tutor units. getLevelUnits and getLeafUnits pick one
 * tutor by id and flatten its tree, the first with depths and the second keeping only the deepest
 * level, while getLatestTutor picks among tutors by printingTimes.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.reading;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;

import java.util.ArrayList;
import java.util.List;

public class ReadingBookDetail {

    public int grade;
    public int stage;
    public int semester;
    public int status;
    public int category;
    public long updateTime;
    public String barCode;
    public String cover;
    public int module;
    public String name;
    public Edition edition;
    public int version;
    public String pressName;
    public String printingTimes;
    public String editionTimes;
    public String id;
    /**
     * {@link ReadingUnit}
     */
    public List<ReadingUnit> children;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 这里可能对应多种出版社的数据
     */
    public List<ReadingTutor> tutors;

    public List<ReadingTutor> getTutors() {
        return tutors;
    }

    public void setTutors(List<ReadingTutor> tutors) {
        this.tutors = tutors;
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

    public List<ReadingUnit> getChildren() {
        return children;
    }

    public void setChildren(List<ReadingUnit> children) {
        this.children = children;
    }

    /**
     * 取出印刷次数最大，也就是最新的
     */
    public ReadingTutor getLatestTutor() {
        ReadingTutor result = null;
        // Returns null when tutors is null or empty; otherwise the search starts from the first
        // tutor.
        if (null != tutors && tutors.size() > 0) {
            result = tutors.get(0);
            for (ReadingTutor t : tutors) {
                // Because the test is >=, a later tutor with an equal value replaces the current
                // one, so for printingTimes "3", "5", "5" the third tutor is returned. Each
                // printingTimes must parse as a long, otherwise Long.parseLong throws
                // NumberFormatException out of this method.
                if (Long.parseLong(t.printingTimes) >= Long.parseLong(result.printingTimes)) {
                    result = t;
                }
            }
        }
        return result;
    }

    /**
     * 为各tutor的单元及其子单元关联书中单元的词汇和视频
     */
    public void initUnitsWordAndVideo() {
        // Nothing happens unless tutors is set and the book has at least one unit, since the book
        // tree is the only source of the copied word and video data.
        if (tutors != null && children != null && children.size() >= 1) {
            for (ReadingTutor tutor : tutors) {
                List<ReadingUnit> tutorUnits;
                if (tutor.children != null && tutor.children.size() >= 1) {
                    // Copies the tutor's top-level units and appends their direct children, so
                    // second-level units are matched too; third-level tutor units only receive
                    // values as children of a matched unit inside setUnitWordAndVideo.
                    tutorUnits = new ArrayList<>(tutor.children);
                    for (ReadingUnit unit : tutor.children) {
                        if (unit.children != null && unit.children.size() > 0) {
                            tutorUnits.addAll(unit.children);
                        }
                    }
                    for (ReadingUnit unit : tutorUnits) {
                        setUnitWordAndVideo(unit);
                    }
                }
            }
        }
    }

    /**
     * Fills word and video2 on unit1 and on each of its direct children from one book unit. A unit
     * with a null or empty name is skipped entirely, even if it carries a relation.
     */
    private void setUnitWordAndVideo(ReadingUnit unit1) {
        if (null != unit1 && !TextUtil.isEmpty(unit1.name)) {
            List<ReadingUnit> book = children;
            if (book != null && book.size() >= 1) {
                //side用于放子子孙孙
                List<ReadingUnit> side = new ArrayList<>(book);
                // The search list is rebuilt on every call and holds all top-level book units
                // first, then each parent's children followed by that parent's grandchildren, so
                // earlier positions win when several units match.
                for (ReadingUnit parent : book) {
                    if (parent.children != null && parent.children.size() > 0) {
                        side.addAll(parent.children);
                        for (ReadingUnit child : parent.children) {
                            if (child.children != null && child.children.size() > 0) {
                                side.addAll(child.children);
                            }
                        }
                    }
                }

                //先根据relation的id来关联unit,找不到再根据名字来找
                if (unit1.relation != null && unit1.relation.size() > 0) {
                    // Only the first relation entry's id is compared; a match also sets synId and
                    // returns, so the name search below is skipped.
                    for (ReadingUnit unit2 : side) {
                        if (unit2.id == unit1.relation.get(0).id) {
                            unit1.word = unit2.word;
                            unit1.video2 = unit2.video2;
                            unit1.synId = unit2.id;
                            if (unit1.children != null && unit1.children.size() > 0) {
                                for (ReadingUnit unit3 : unit1.children) {
                                    unit3.word = unit2.word;
                                    unit3.video2 = unit2.video2;
                                    unit3.synId = unit2.id;
                                }
                            }
                            return;
                        }
                    }
                }

                // Name fallback: the first unit in side whose name contains unit1's name wins, for
                // example unit1 named "Unit 1" matches a book unit named "Unit 1 Hello". synId is
                // not set on this path, and if nothing matches no field is touched.
                for (ReadingUnit unit2 : side) {
                    // Unnamed book units are skipped so contains is never called on a null name.
                    if (!TextUtil.isNotEmpty(unit2.name)) {
                        continue;
                    }
                    if (unit2.name.contains(unit1.name)) {
                        unit1.word = unit2.word;
                        unit1.video2 = unit2.video2;
                        if (unit1.children != null && unit1.children.size() > 0) {
                            for (ReadingUnit unit3 : unit1.children) {
                                unit3.word = unit2.word;
                                unit3.video2 = unit2.video2;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 遍历所有
     */
    public List<LevelWrapper<ReadingUnit>> getLevelUnits(int tutorId) {
        // Lists the chosen tutor's units in pre-order, each wrapped with depth 1, 2 or 3; units
        // below the third level are not listed. For unit A with children a1 and a2, where a1 has
        // child x, the result is (1,A), (2,a1), (3,x), (2,a2). An unknown tutorId or an empty tree
        // gives an empty list.
        List<LevelWrapper<ReadingUnit>> ends = new ArrayList<>();
        if (null != tutors && tutors.size() > 0) {
            ReadingTutor tutor = null;
            for (ReadingTutor t : tutors) {
                // The first tutor whose id equals tutorId is used; later tutors with the same id
                // are ignored.
                if (t.id == tutorId) {
                    tutor = t;
                    break;
                }
            }
            if (tutor != null && tutor.children != null && tutor.children.size() > 0) {
                for (ReadingUnit unit : tutor.children) {
                    ends.add(new LevelWrapper<>(1, unit));
                    if (unit.children != null && unit.children.size() > 0) {
                        for (ReadingUnit index : unit.children) {
                            ends.add(new LevelWrapper<>(2, index));
                            if (index.children != null && index.children.size() > 0) {
                                for (ReadingUnit label : index.children) {
                                    ends.add(new LevelWrapper<>(3, label));
                                }
                            }
                        }
                    }
                }
            }
        }
        return ends;
    }

    /**
     * 这里遍历结果为树形结构的所有叶子节点
     */
    public List<ReadingUnit> getLeafUnits(int tutorId) {
        // Gathers all second-level units into sides and all third-level units into lastest, then
        // returns the deepest non-empty level as a whole; if any second-level unit has children,
        // only third-level units come back.
        List<ReadingUnit> ends = new ArrayList<>();
        List<ReadingUnit> sides = new ArrayList<>();
        List<ReadingUnit> lastest = new ArrayList<>();
        if (null != tutors && tutors.size() > 0) {
            ReadingTutor tutor = null;
            for (ReadingTutor t : tutors) {
                if (t.id == tutorId) {
                    tutor = t;
                    break;
                }
            }
            if (tutor != null && tutor.children != null && tutor.children.size() > 0) {
                for (ReadingUnit end : tutor.children) {
                    if (end.children != null && end.children.size() > 0) {
                        sides.addAll(end.children);
                    }
                }
            }

            if (sides.size() > 0) {
                for (ReadingUnit end : sides) {
                    if (end.children != null && end.children.size() > 0) {
                        lastest.addAll(end.children);
                    }
                }
            }

            if (lastest.size() > 0) {
                return lastest;
            }

            if (sides.size() > 0) {
                return sides;
            }

            //if leaf is the book's directly child
            if (tutor != null) {
                // When no top-level unit has children, the tutor's own children list is returned
                // rather than a copy, so it is null if that field is null and edits to the result
                // change the tutor.
                return tutor.children;
            }
        }
        // Reached only when tutors is null or empty, or when no tutor has the given id.
        return ends;
    }

}
