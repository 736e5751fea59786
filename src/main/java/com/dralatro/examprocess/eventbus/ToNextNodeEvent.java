/*
 * Bundles a paper ID, the current QstDetailLevel1 and a node position into one object with public
 * fields, all set once by the constructor.
 */
package com.dralatro.examprocess.eventbus;

import com.dralatro.general.DataPaperCell.QstDetailLevel1;

public class ToNextNodeEvent {
    /**
     * 当前所处的qstDetailLevel1
     */
    public QstDetailLevel1 qstDetailLevel1;
    public long paperId;
    /**
     * 当前处于第几个节点
     */
    public int nodeCount;

    public ToNextNodeEvent(long paperId, QstDetailLevel1 qstDetailLevel1, int nodeCount){
        this.paperId = paperId;
        this.qstDetailLevel1 = qstDetailLevel1;
        this.nodeCount = nodeCount;
    }
}
