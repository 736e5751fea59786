/*
 * Describes one honor entry. Gson reads it from keys with the F_honor_ prefix, and it travels
 * between Android components as a Parcelable. There are no setters, so after creation the values
 * come only from Gson or from the Parcel constructor.
 */
package com.dralatro.spokentreasure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HonorInfoBean implements Parcelable {

    @SerializedName("F_honor_id")
    private int honorId;
    @SerializedName("F_honor_day")
    private int honorDay;
    @SerializedName("F_honor_sort")
    private int honorSort;
    @SerializedName("F_honor_name")
    private String honorName;
    @SerializedName("F_honor_icon")
    private String honorIcon;

    /**
     * Reads three ints and then two strings in exactly the order writeToParcel writes them. Adding
     * or reordering a field means changing both methods together, or values land in the wrong
     * fields.
     */
    protected HonorInfoBean(Parcel in) {
        honorId = in.readInt();
        honorDay = in.readInt();
        honorSort = in.readInt();
        honorName = in.readString();
        honorIcon = in.readString();
    }

    public int getHonorId() {
        return honorId;
    }

    public int getHonorDay() {
        return honorDay;
    }

    public int getHonorSort() {
        return honorSort;
    }

    public String getHonorName() {
        return honorName;
    }

    public String getHonorIcon() {
        return honorIcon;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(honorId);
        dest.writeInt(honorDay);
        dest.writeInt(honorSort);
        dest.writeString(honorName);
        dest.writeString(honorIcon);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances, and newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<HonorInfoBean> CREATOR = new Parcelable.Creator<HonorInfoBean>() {
        @Override
        public HonorInfoBean createFromParcel(Parcel in) {
            return new HonorInfoBean(in);
        }

        @Override
        public HonorInfoBean[] newArray(int size) {
            return new HonorInfoBean[size];
        }
    };

}
