/*
 * Carries one content entry's type, paper id and access level, and can be passed through an
 * Android Parcel. The constructor and writeToParcel must keep the same field order (int, long,
 * int), or values land in the wrong fields.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.bean.syncpractice;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {

    private int dataType;
    private long paperId;
    private int authLevel;

    /**
     * This is the only constructor, so instances here come from CREATOR reading a Parcel.
     */
    protected Content(Parcel in) {
        dataType = in.readInt();
        paperId = in.readLong();
        authLevel = in.readInt();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(int authLevel) {
        this.authLevel = authLevel;
    }

    /**
     * Returns true only when authLevel is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isVipRes() {
        return authLevel == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataType);
        dest.writeLong(paperId);
        dest.writeInt(authLevel);
    }
}
