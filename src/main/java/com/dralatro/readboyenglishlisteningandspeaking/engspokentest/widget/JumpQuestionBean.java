/*
 * Holds one question's place in the jump-to-question grid: its number within one exercise, that
 * exercise's position in the whole paper, its id, its full detail and whether its grid cell is
 * shown.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.widget;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

public class JumpQuestionBean {
    private int index;// 题目序号（针对单个练习）
    private int indexOfFull;// (单个练习在整张卷子中的索引)
    private long qid;
    private QstDetailLevel2 qstDetailLevel2;//单道题题目所有信息
    /**
     * Starts as true, so a cell shows unless setShow(false) is called; the grid adapter then sets
     * that cell to GONE.
     */
    private boolean isShow = true;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndexOfFull() {
        return indexOfFull;
    }

    public void setIndexOfFull(int indexOfFull) {
        this.indexOfFull = indexOfFull;
    }

    public long getQid() {
        return qid;
    }

    public void setQid(long qid) {
        this.qid = qid;
    }

    public QstDetailLevel2 getQstDetailLevel2() {
        return qstDetailLevel2;
    }

    public void setQstDetailLevel2(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
