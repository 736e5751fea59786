/*
 * Parcelable wrapper around a list of ModuleStatus rows. It is the data type of the BackData
 * reply, and it is also what ModuleStatusHelper keeps in memory.
 */
package com.dralatro.user.modulestatus;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ModuleStatusList implements Parcelable {
    /**
     * Package-private, so ModuleStatusHelper reads and assigns the field directly.
     */
    List<ModuleStatus> list;

    protected ModuleStatusList(Parcel in) {
        // Reading with the ModuleStatus class loader lets the elements be rebuilt. The read must
        // mirror the single writeList in writeToParcel.
        list = in.readArrayList(ModuleStatus.class.getClassLoader());
    }

    public List<ModuleStatus> getList() {
        return list;
    }

    public void setList(ArrayList<ModuleStatus> list) {
        this.list = list;
    }

    public ModuleStatusList() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModuleStatusList> CREATOR = new Creator<ModuleStatusList>() {
        @Override
        public ModuleStatusList createFromParcel(Parcel in) {
            return new ModuleStatusList(in);
        }

        @Override
        public ModuleStatusList[] newArray(int size) {
            return new ModuleStatusList[size];
        }
    };
}
