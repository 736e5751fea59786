/*
 * A serializable, read-only description of a flow step type: an id and a name, with no setters.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * 流程节点类型的说明
 */
public class FlowNodeType implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
