/*
 * Holds one special-subject section and can turn it into a paper for the exercise screens. The
 * paper id comes from the caller. The section's own id is not copied into the paper.
 */
package com.dralatro.general.bean.specialsubject;

import com.dralatro.general.DataCell.TestPaperDetail;
import com.dralatro.general.DataPaperCell.QstDetailLevel1;

import java.util.List;

/**
 * 专题小节的题目，树形结构与整卷相同（children 为大题）。
 */
public class SectionDetail {
    long id;
    String name;
    float score;
    List<QstDetailLevel1> children;

    /**
     * The section as a paper with the given paper id, so the exercise screens can run it.
     */
    public TestPaperDetail toTestPaperDetail(long paperId) {
        TestPaperDetail testPaperDetail = new TestPaperDetail();
        testPaperDetail.setId(paperId);
        testPaperDetail.setName(name);
        testPaperDetail.setScore(score);
        testPaperDetail.setChildren(children);
        // Called last, after id, name, score and children are set, so it sees the complete paper.
        testPaperDetail.initReset();
        return testPaperDetail;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public List<QstDetailLevel1> getChildren() {
        return children;
    }
}
