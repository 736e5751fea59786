/*
 * Describes one video attached to a homework and lets it cross Android Parcels. writeToParcel
 * writes the id, name, url, source name, logo url and evaluate value in that order, and the Parcel
 * constructor reads them back in the same order. Any field added or moved must change both places
 * together, or values land in the wrong fields. CREATOR is the static hook the platform uses to
 * rebuild single instances and arrays from a Parcel.
 */
package com.dralatro.homework.retrofit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkVideo implements Parcelable {

    public int F_video_id;
    public String F_video_name;
    public String F_video_url;
    public String F_source_name;
    public String F_logo_url;
    public int F_evaluate;


    /**
     * Reads in exactly the order writeToParcel wrote: an int, four strings, then an int. A
     * mismatch misreads every later value.
     */
    protected HomeworkVideo(Parcel in) {
        F_video_id = in.readInt();
        F_video_name = in.readString();
        F_video_url = in.readString();
        F_source_name = in.readString();
        F_logo_url = in.readString();
        F_evaluate = in.readInt();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates an array of the given size
     * whose slots are all null.
     */
    public static final Creator<HomeworkVideo> CREATOR = new Creator<HomeworkVideo>() {
        @Override
        public HomeworkVideo createFromParcel(Parcel in) {
            return new HomeworkVideo(in);
        }

        @Override
        public HomeworkVideo[] newArray(int size) {
            return new HomeworkVideo[size];
        }
    };

    public int getF_video_id() {
        return F_video_id;
    }

    public void setF_video_id(int f_video_id) {
        this.F_video_id = f_video_id;
    }

    public String getF_video_name() {
        return F_video_name;
    }

    public void setF_video_name(String f_video_name) {
        this.F_video_name = f_video_name;
    }

    public String getF_video_url() {
        return F_video_url;
    }

    public void setF_video_url(String f_video_url) {
        this.F_video_url = f_video_url;
    }

    public String getF_source_name() {
        return F_source_name;
    }

    public void setF_source_name(String f_source_name) {
        this.F_source_name = f_source_name;
    }

    public String getF_logo_url() {
        return F_logo_url;
    }

    public void setF_logo_url(String f_logo_url) {
        this.F_logo_url = f_logo_url;
    }

    public int getF_evaluate() {
        return F_evaluate;
    }

    public void setF_evaluate(int f_evaluate) {
        this.F_evaluate = f_evaluate;
    }

    /**
     * 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used; null strings are allowed, since Parcel writes and reads
     * them back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(F_video_id);
        parcel.writeString(F_video_name);
        parcel.writeString(F_video_url);
        parcel.writeString(F_source_name);
        parcel.writeString(F_logo_url);
        parcel.writeInt(F_evaluate);
    }
}
