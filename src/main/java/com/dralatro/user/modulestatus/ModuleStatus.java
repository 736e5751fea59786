/*
 * Stores one ban-list row both as a Room table row and as a Parcelable, so the same object can be
 * saved to the database and passed through an Android Parcel. The composite primary key of
 * module_id and class_id allows one row per module in each class, so a second row with the same
 * pair collides with the first. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order and with the same types.
 */
package com.dralatro.user.modulestatus;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One row of a class's module ban list (老师管控): status 1 bans the module for the class.
 */
@Entity(tableName = "module_status", primaryKeys = {"module_id", "class_id"})
public class ModuleStatus implements Parcelable {
    /** 被老师管控 */
    public static final int BLACK = 1;

    // Part of the primary key, and Room needs key columns to be non-null, so it starts as ""
    // rather than null.
    @NonNull
    String class_id = "";
    // A primitive long, so this key column can never be null; it is 0 until set.
    long module_id;
    String module_name;
    // Compared with BLACK: the value 1 bans the module for the class.
    int status;

    public ModuleStatus() {
    }

    // Reads the fields in exactly the order writeToParcel writes them: string, long, string, int.
    // Any change to one method must be made to the other as well.
    protected ModuleStatus(Parcel in) {
        class_id = in.readString();
        module_id = in.readLong();
        module_name = in.readString();
        status = in.readInt();
    }

    // Android uses this to rebuild objects and arrays from a Parcel; it must be a public static
    // field named CREATOR.
    public static final Creator<ModuleStatus> CREATOR = new Creator<ModuleStatus>() {
        @Override
        public ModuleStatus createFromParcel(Parcel in) {
            return new ModuleStatus(in);
        }

        @Override
        public ModuleStatus[] newArray(int size) {
            return new ModuleStatus[size];
        }
    };

    @NonNull
    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(@NonNull String class_id) {
        this.class_id = class_id;
    }

    public long getModule_id() {
        return module_id;
    }

    public void setModule_id(long module_id) {
        this.module_id = module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(class_id);
        dest.writeLong(module_id);
        dest.writeString(module_name);
        dest.writeInt(status);
    }
}
