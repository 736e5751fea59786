/*
 * A Parcelable record of one character entry: its word, its phonetic and three int offsets, plus
 * an index that is kept only in memory. CREATOR and writeToParcel must use the same field order,
 * and equals treats two entries as the same when their word and phonetic match.
 */
package com.dralatro.depict.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HanziInfo implements Parcelable{

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Index is never written, so
     * a copy read back from a parcel has index 0.
     */
    public static final Creator<HanziInfo> CREATOR = new Creator<HanziInfo>() {
        @Override
        public HanziInfo createFromParcel(Parcel in) {
            HanziInfo info = new HanziInfo();
            info.word = in.readString();
            info.phonetic = in.readString();
            info.soundOffset = in.readInt();
            info.strokesOffset = in.readInt();
            info.explainOffset = in.readInt();
            return info;
        }

        @Override
        public HanziInfo[] newArray(int size) {
            return new HanziInfo[size];
        }
    };

    public int index;
    public String word;
    public String phonetic;
    public int soundOffset;
    public int strokesOffset;
    public int explainOffset;

    public HanziInfo(){
    }

    public HanziInfo(int index, String word, String phonetic, int soundOffset, int strokesOffset, int explainOffset){
        this.index = index;
        this.word = word;
        this.phonetic = phonetic;
        this.soundOffset = soundOffset;
        this.strokesOffset = strokesOffset;
        this.explainOffset = explainOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(phonetic);
        dest.writeInt(soundOffset);
        dest.writeInt(strokesOffset);
        dest.writeInt(explainOffset);
    }

    /**
     * Index and the three offsets are not compared, so entries with the same word and phonetic but
     * different offsets are equal.
     */
    @Override
    public boolean equals(Object o) {
        HanziInfo info = (HanziInfo)o;
        return info.word.equals(word) && info.phonetic.equals(phonetic);
    }
}
