/*
 * Makes one phrase of a word and its meaning parcelable, writing and reading the two strings in
 * the same fixed order.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One common phrase of a word: the English phrase and its Chinese meaning.
 */
public class WordPhraseContent implements Parcelable {
    /**
     * 短语
     */
    public String phrase;
    /**
     * 释义
     */
    public String explain;

    public WordPhraseContent() {
    }

    /**
     * Reads phrase before explain, matching writeToParcel; changing either order would swap the
     * two values.
     */
    protected WordPhraseContent(Parcel in) {
        phrase = in.readString();
        explain = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phrase);
        dest.writeString(explain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild phrases, and arrays of them, from a parcel.
     */
    public static final Creator<WordPhraseContent> CREATOR = new Creator<WordPhraseContent>() {
        @Override
        public WordPhraseContent createFromParcel(Parcel in) {
            return new WordPhraseContent(in);
        }

        @Override
        public WordPhraseContent[] newArray(int size) {
            return new WordPhraseContent[size];
        }
    };

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
