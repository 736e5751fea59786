/*
 * Carries one material's id, text and list of Accessory objects, and can cross process or
 * component boundaries as a Parcelable. The Parcel constructor must read fields in the same order
 * writeToParcel writes them (int, string, typed list), or every later field is misread.
 */
package com.dralatro.uqt.bean.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用于描述获取到的试题素材的一些常规信息
 */
public class Material implements Parcelable{

    //素材的ID
    private int mId = 0;

    //素材的文字内容
    private String mContent = null;

    //素材的附件内容
    private ArrayList<Accessory> mAccessory = new ArrayList<>();

    public Material() {
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change this material.
     */
    public ArrayList<Accessory> getAccessory() {
        return mAccessory;
    }

    /**
     * Stores the given reference; if it is null, writeTypedList writes a null marker and the
     * unparcelled copy also gets null instead of an empty list.
     */
    public void setAccessory(ArrayList<Accessory> accessory) {
        mAccessory = accessory;
    }

    /// 以下是Parcel相关
    protected Material(Parcel in) {

        mId = in.readInt();
        mContent = in.readString();
        // Depends on Accessory's own parcel format matching its CREATOR.
        mAccessory = in.createTypedArrayList(Accessory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mContent);
        dest.writeTypedList(mAccessory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel in) {
            return new Material(in);
        }

        @Override
        public Material[] newArray(int size) {
            // The array starts filled with null.
            return new Material[size];
        }
    };
}
