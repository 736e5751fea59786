/*
 * Holds a book id, a long exex id and a section id, and round-trips them through a Parcel.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

public class Exex implements Parcelable {
    private int bookId;
    private long exexId;
    private int sectionId;

    public static final Creator<Exex> CREATOR = new Creator<Exex>() {
        @Override
        public Exex createFromParcel(Parcel in) {
            return new Exex(in);
        }

        @Override
        public Exex[] newArray(int size) {
            return new Exex[size];
        }
    };

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public int getBookId() {
        return bookId;
    }

    public void setExexId(long exexId) {
        this.exexId = exexId;
    }
    public long getExexId() {
        return exexId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }
    public int getSectionId() {
        return sectionId;
    }


    /**
     * Reads in the same order that writeToParcel writes (int, long, int). Reordering one side
     * alone would misalign every value read back, for example putting part of exexId into bookId.
     */
    protected Exex(Parcel in) {
        bookId = in.readInt();
        exexId = in.readLong();
        sectionId = in.readInt();
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeLong(exexId);
        dest.writeInt(sectionId);
    }
}
