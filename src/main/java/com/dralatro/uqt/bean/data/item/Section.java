/*
 * Immutable record of a section's id, source code and name, all fixed by the constructor and read
 * only through getters.
 */
package com.dralatro.uqt.bean.data.item;

/** A textbook section a question belongs to. */
public class Section {
    private int mId;
    private int mSource;
    private String mName;

    public Section(int id, int source, String name) {
        mId = id;
        mSource = source;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public int getSource() {
        return mSource;
    }

    public String getName() {
        return mName;
    }
}
