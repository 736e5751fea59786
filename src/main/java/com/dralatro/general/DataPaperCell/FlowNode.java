/*
 * One step of an answer flow, held as a bare type code plus an optional detail object. Both
 * constructors leave typeDetail null until setTypeDetail fills it, and the no-argument one also
 * leaves type at 0.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * 答题流程中的一步。type 为 FlowConstants 的 value；typeDetail 为该类型的说明，按 type 查到后填入。
 */
public class FlowNode implements Serializable {
    private int type;
    private FlowNodeType typeDetail;

    public FlowNode() {
    }

    public FlowNode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FlowNodeType getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(FlowNodeType typeDetail) {
        this.typeDetail = typeDetail;
    }
}
