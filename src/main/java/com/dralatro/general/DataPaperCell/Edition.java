/*
 * A plain serializable pair of textbook edition id and display name, with a getter and setter for
 * each and no other logic.
 */
package com.dralatro.general.DataPaperCell;

import java.io.Serializable;

/**
 * 教材版本
 */
public class Edition implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
