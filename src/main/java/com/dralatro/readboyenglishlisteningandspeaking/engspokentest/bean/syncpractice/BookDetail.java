/*
 * Holds a sync-practice book and its nested sections, and carries both across Android Parcels so
 * they can travel between screens. A book is written and read field by field in one fixed order,
 * and each section recurses into its own children through Section.CREATOR. getLevelUnits flattens
 * the section tree into UnitCompat items tagged with their depth, for list display.
 * toBookInfoCompat copies the book's summary fields into the shape the book list uses.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.readboyenglishlisteningandspeaking.helper.LevelWrapper;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.Edition;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.BookInfoCompat;
import com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.other.UnitCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A sync-practice book with its tree of sections (units). A section's id is the section_id the
 * exercise requests take.
 */
public class BookDetail implements Parcelable {
    private long id;
    private String name;
    private String cover;
    private Edition edition;
    private int grade;
    private int semester;
    /**
     * Top-level sections; may be null after unparcelling if null was written, and getLevelUnits
     * treats null as no sections.
     */
    private List<Section> children;

    public static class Section implements Parcelable {
        public long id;
        public String name;
        public List<Section> children;

        /**
         * Reads in the same order writeToParcel writes: id, name, children. Children are rebuilt
         * recursively through this class's own CREATOR, to whatever depth was written.
         */
        protected Section(Parcel in) {
            id = in.readLong();
            name = in.readString();
            children = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeTypedList(children);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Section> CREATOR = new Creator<Section>() {
            @Override
            public Section createFromParcel(Parcel in) {
                return new Section(in);
            }

            @Override
            public Section[] newArray(int size) {
                return new Section[size];
            }
        };

        /**
         * Both id and synId get the section id, so code using either field reaches the same
         * section.
         */
        UnitCompat toUnitCompat() {
            UnitCompat unit = new UnitCompat();
            unit.id = id;
            unit.synId = id;
            unit.name = name;
            return unit;
        }
    }

    /**
     * The read order must match writeToParcel exactly (id, name, cover, edition, grade, semester,
     * children); swapping two lines on one side corrupts every field after them.
     */
    protected BookDetail(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cover = in.readString();
        // Edition crosses the Parcel as a Serializable and is cast back here, so it has to stay
        // Serializable.
        edition = (Edition) in.readSerializable();
        grade = in.readInt();
        semester = in.readInt();
        children = in.createTypedArrayList(Section.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeSerializable(edition);
        dest.writeInt(grade);
        dest.writeInt(semester);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookDetail> CREATOR = new Creator<BookDetail>() {
        @Override
        public BookDetail createFromParcel(Parcel in) {
            return new BookDetail(in);
        }

        @Override
        public BookDetail[] newArray(int size) {
            return new BookDetail[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Edition getEdition() {
        return edition;
    }

    /**
     * Flattens the section tree in depth-first order, three levels deep, each section tagged with
     * its depth (1 to 3) and turned into a UnitCompat.
     */
    public List<LevelWrapper<UnitCompat>> getLevelUnits() {
        List<LevelWrapper<UnitCompat>> result = new ArrayList<>();
        // A book with no sections yields an empty list, not null.
        if (children == null) {
            return result;
        }
        for (Section level1 : children) {
            result.add(new LevelWrapper<>(1, level1.toUnitCompat()));
            if (level1.children == null) {
                continue;
            }
            for (Section level2 : level1.children) {
                result.add(new LevelWrapper<>(2, level2.toUnitCompat()));
                if (level2.children == null) {
                    continue;
                }
                // The walk stops at depth 3, so deeper sections are left out. For A > B > C > D it
                // yields (1, A), (2, B), (3, C); D never appears.
                for (Section level3 : level2.children) {
                    result.add(new LevelWrapper<>(3, level3.toUnitCompat()));
                }
            }
        }
        return result;
    }

    /**
     * The summary the book list shows.
     */
    public BookInfoCompat toBookInfoCompat() {
        BookInfoCompat compat = new BookInfoCompat();
        // The numeric id becomes a string for the summary, so id 42 becomes "42".
        compat.id = String.valueOf(id);
        compat.name = name;
        compat.cover = cover;
        compat.edition = edition;
        compat.grade = grade;
        compat.semester = semester;
        return compat;
    }
}
