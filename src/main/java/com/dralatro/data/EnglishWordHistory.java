/*
 * Holds a looked-up word with its US and UK phonetics and a detailed explanation, and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move the
 * four strings in one fixed order, so the two must stay in step.
 */
package com.dralatro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * history bean
 */
public class EnglishWordHistory implements Parcelable {
    private String word;
    private String usPhonetic;
    private String ukPhonetic;
    private String detailExplain;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUsPhonetic() {
        return usPhonetic;
    }

    public void setUsPhonetic(String usPhonetic) {
        this.usPhonetic = usPhonetic;
    }

    public String getUkPhonetic() {
        return ukPhonetic;
    }

    public void setUkPhonetic(String ukPhonetic) {
        this.ukPhonetic = ukPhonetic;
    }

    public String getDetailExplain() {
        return detailExplain;
    }

    public void setDetailExplain(String detailExplain) {
        this.detailExplain = detailExplain;
    }

    /**
     * Instantiates a new History.
     */
    public EnglishWordHistory() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: word, usPhonetic, ukPhonetic,
     * detailExplain. Reordering either side silently swaps the values.
     */
    protected EnglishWordHistory(Parcel in) {
        word = in.readString();
        usPhonetic = in.readString();
        ukPhonetic = in.readString();
        detailExplain = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<EnglishWordHistory> CREATOR = new Creator<EnglishWordHistory>() {
        @Override
        public EnglishWordHistory createFromParcel(Parcel in) {
            return new EnglishWordHistory(in);
        }

        @Override
        public EnglishWordHistory[] newArray(int size) {
            return new EnglishWordHistory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(word);
        parcel.writeString(usPhonetic);
        parcel.writeString(ukPhonetic);
        parcel.writeString(detailExplain);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
