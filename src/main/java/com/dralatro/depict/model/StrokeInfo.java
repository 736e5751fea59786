/*
 * A Parcelable stroke made of an ordered array of Points and a serial number. The Parcel
 * constructor, reached through CREATOR, reads the array first and the int second, which matches
 * the order writeToParcel uses.
 */
package com.dralatro.depict.model;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class StrokeInfo implements Parcelable {

    public Point[] points;
    public int serialNumber;

    public StrokeInfo(){}

    public StrokeInfo(Point[] points, int serialNumber) {
        this.points = points;
        this.serialNumber = serialNumber;
    }

    protected StrokeInfo(Parcel in) {
        points = in.createTypedArray(Point.CREATOR);
        serialNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Point is Parcelable, so the array is written as a typed array that createTypedArray
        // rebuilds with Point.CREATOR. A null array is written and read back as null.
        dest.writeTypedArray(points, flags);
        dest.writeInt(serialNumber);
    }

    public static final Creator<StrokeInfo> CREATOR = new Creator<StrokeInfo>() {
        @Override
        public StrokeInfo createFromParcel(Parcel in) {
            return new StrokeInfo(in);
        }

        @Override
        public StrokeInfo[] newArray(int size) {
            return new StrokeInfo[size];
        }
    };
}
