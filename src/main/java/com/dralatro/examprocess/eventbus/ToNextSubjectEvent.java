/*
 * Carries a QstDetailLevel2 plus question, part and node counts in public mutable fields; the
 * constructor arguments map to the fields in declaration order.
 */
package com.dralatro.examprocess.eventbus;

import com.dralatro.general.DataPaperCell.QstDetailLevel2;

public class ToNextSubjectEvent {
    public QstDetailLevel2 qstDetailLevel2;
    public int questionCount;
    public int partCount;
    public int nodeCount;

    public ToNextSubjectEvent(QstDetailLevel2 qstDetailLevel2, int questionCount, int partCount, int nodeCount){
        this.qstDetailLevel2 = qstDetailLevel2;
        this.questionCount = questionCount;
        this.partCount = partCount;
        this.nodeCount = nodeCount;
    }
}
