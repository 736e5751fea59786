package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * Declared as a field type of {@link QstDetail}. The exam result views show its name.
 */
public class TestPoint implements Serializable {

    /**
     * 考点名称
     */
    private String name;

    public String getName() {
        return name;
    }
}
