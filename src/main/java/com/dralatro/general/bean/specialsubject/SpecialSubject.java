/*
 * A special-subject choice that can be passed between Android components as a Parcelable. It holds
 * only an int id and a name, and both have setters.
 */
package com.dralatro.general.bean.specialsubject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题（听后选择、朗读短文……）
 */
public class SpecialSubject implements Parcelable {
    private int id;
    private String name;

    public SpecialSubject() {
    }

    /**
     * Reads id and then name, the order writeToParcel writes them, so the two methods must change
     * together.
     */
    protected SpecialSubject(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<SpecialSubject> CREATOR = new Creator<SpecialSubject>() {
        @Override
        public SpecialSubject createFromParcel(Parcel in) {
            return new SpecialSubject(in);
        }

        @Override
        public SpecialSubject[] newArray(int size) {
            return new SpecialSubject[size];
        }
    };
}
