/*
 * Wraps an ArrayList of ExexData so that the whole list, with each node's nested children and
 * resources, can travel in one Parcel.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SyncPracticeModeBackData implements Parcelable {
    private ArrayList<ExexData> exex_list;

    /**
     * This is the only constructor. The list is rebuilt with ExexData.CREATOR, and a list written
     * as null comes back as null.
     */
    protected SyncPracticeModeBackData(Parcel in) {
        exex_list = in.createTypedArrayList(ExexData.CREATOR);
    }

    public static final Creator<SyncPracticeModeBackData> CREATOR = new Creator<SyncPracticeModeBackData>() {
        @Override
        public SyncPracticeModeBackData createFromParcel(Parcel in) {
            return new SyncPracticeModeBackData(in);
        }

        @Override
        public SyncPracticeModeBackData[] newArray(int size) {
            return new SyncPracticeModeBackData[size];
        }
    };

    /**
     * Stores the given list itself, not a copy.
     */
    public void setExex_list(ArrayList<ExexData> exex_data) {
        this.exex_list = exex_data;
    }
    public ArrayList<ExexData> getExex_list() {
        return exex_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(exex_list);
    }
}
