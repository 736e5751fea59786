/*
 * Wraps a list of FlowNodeType and finds an entry by its id.
 */
package com.dralatro.general.DataPaperCell;

import java.util.List;

public class FlowNodeTypeList {

    private List<FlowNodeType> typeList;

    public List<FlowNodeType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<FlowNodeType> typeList) {
        this.typeList = typeList;
    }

    /**
     * Scans the list in order and returns the first entry whose id matches, skipping null entries.
     * Returns null when the list is null, empty or has no match.
     */
    public FlowNodeType getFlowNodeType(long id) {
        if (typeList != null && typeList.size() > 0) {
            FlowNodeType nodeType;
            for (int i = 0; i < typeList.size(); i++) {
                nodeType = typeList.get(i);
                if (nodeType != null && nodeType.getId() == id) {
                    return nodeType;
                }
            }
        }
        return null;
    }
}
