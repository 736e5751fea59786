/*
 * Carries a changed QstDetailLevel2 with the subject, node and question indices that locate it;
 * CompleteBlanksFragment.onOptionSelect builds one after scoring an option and posts it on the
 * default EventBus.
 */
package com.dralatro.practicemode.eventbus;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

/*
    更新数据
 */
public class UpdateDataEvent {

    private QstDetailLevel2 qstDetailLevel2;
    private int subjectCount;
    /**
     * The only constructor always overwrites this -1, so callers read back the value they passed.
     */
    private int qstCount = -1;
    private int nodeCount;

    /**
     * Parameters come in the order subject, node, question, which differs from the field
     * declaration order.
     */
    public UpdateDataEvent(QstDetailLevel2 qstDetailLevel2, int subjectCount, int nodeCount, int qstCount) {
        this.qstDetailLevel2 = qstDetailLevel2;
        this.subjectCount = subjectCount;
        this.qstCount = qstCount;
        this.nodeCount = nodeCount;
    }

    public QstDetailLevel2 getQstDetailLevel2() {
        return qstDetailLevel2;
    }

    public void setQstDetailLevel2(QstDetailLevel2 qstDetailLevel2) {
        this.qstDetailLevel2 = qstDetailLevel2;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public int getQstCount() {
        return qstCount;
    }

    public void setQstCount(int qstCount) {
        this.qstCount = qstCount;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }
}
