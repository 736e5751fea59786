/*
 * Parcelable holder for a single int id. writeToParcel writes it, the Parcel constructor reads it
 * back, and CREATOR builds instances through that constructor.
 */
package com.dralatro.microcoursevideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subject of a lecture point, by id (1 when the data gives none).
 */
public class SubjectBean implements Parcelable {

    /**
     * Stays at Java's default of 0 for an instance from the no-arg constructor until setId is
     * called.
     */
    private int mId;

    public SubjectBean() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the id; the Parcel constructor must read the same fields in the same order.
        dest.writeInt(this.mId);
    }

    protected SubjectBean(Parcel in) {
        this.mId = in.readInt();
    }

    public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel source) {
            return new SubjectBean(source);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };
}
