/*
 * Two int status flags that Android components can pass to each other as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, tse then tseRepeat, or
 * the two values come back swapped.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.dse;

import android.os.Parcel;
import android.os.Parcelable;

public class DevStatus implements Parcelable {
    //dev课程 测试环境状态 0=不显示    1=显示   2=测试环境   3=仅在测试环境在显示  4 该功能已废弃
    public int tse;
    //dev课程复读机 测试环境状态 0=不显示    1=显示   2=测试环境   3=仅在测试环境在显示 4 该功能已废弃
    public int tseRepeat;

    public DevStatus(int tse, int tseRepeat) {
        this.tse = tse;
        this.tseRepeat = tseRepeat;
    }

    protected DevStatus(Parcel in) {
        tse = in.readInt();
        tseRepeat = in.readInt();
    }

    public int getTse() {
        return tse;
    }

    public void setTse(int tse) {
        this.tse = tse;
    }

    public int getTseRepeat() {
        return tseRepeat;
    }

    public void setTseRepeat(int tseRepeat) {
        this.tseRepeat = tseRepeat;
    }

    /**
     * Android reads this static CREATOR to rebuild DevStatus objects and arrays from a Parcel.
     */
    public static final Creator<DevStatus> CREATOR = new Creator<DevStatus>() {
        @Override
        public DevStatus createFromParcel(Parcel in) {
            return new DevStatus(in);
        }

        @Override
        public DevStatus[] newArray(int size) {
            return new DevStatus[size];
        }
    };

    /**
     * Returns 0 because only two ints are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tse);
        dest.writeInt(tseRepeat);
    }
}
