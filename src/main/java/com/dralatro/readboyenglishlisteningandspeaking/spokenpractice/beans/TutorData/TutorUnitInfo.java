/*
 * A node of the tutor tree that TutorDetails flattens: it can nest child units and holds exex
 * items, paper items and relation links. getTutorIdByUnit maps a book and unit pair back to this
 * node's id.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.TutorData;

import java.util.List;

public class TutorUnitInfo extends TutorBase {
    private int level;
    private List<TutorUnitInfo> children;
    private List<ExexInfo> exex;
    private List<TutorRelation> relation;
    private List<TutorPaperInfo> paper;

    /**
     * Scans only this node's own relation list, not its children. The first entry whose id equals
     * u_id and whose source equals book_id returns this node's id; otherwise, and also when
     * relation is null, it returns null. Example: relation [{id 5, source 9}] with book_id 9 and
     * u_id 5 returns getId().
     */
    public Long getTutorIdByUnit(Long book_id, Long u_id) {
        if (relation == null) {
            return null;
        }
        for (TutorRelation t : relation) {
            if (t.getId().equals(u_id)) {
                if (t.getSource().equals(book_id)) {
                    return this.getId();
                }
            }
        }
        return null;
    }

    public List<TutorRelation> getRelation() {
        return relation;
    }

    public void setRelation(List<TutorRelation> relation) {
        this.relation = relation;
    }

    public List<TutorPaperInfo> getPaper() {
        return paper;
    }

    public void setPaper(List<TutorPaperInfo> paper) {
        this.paper = paper;
    }

    public List<ExexInfo> getExex() {
        return exex;
    }

    public void setExex(List<ExexInfo> exex) {
        this.exex = exex;
    }

    public List<TutorUnitInfo> getChildren() {
        return children;
    }

    public void setChildren(List<TutorUnitInfo> children) {
        this.children = children;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
