/*
 * Holds one attachment's values: two int codes, three strings and four string lists. They are
 * filled through setters and add methods and read back through getters that hand out the live
 * lists. It implements Parcelable so it can cross Android component boundaries: writeToParcel
 * writes the fields in a fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR is what the platform uses to rebuild single instances and arrays.
 */
package com.dralatro.uqt.bean.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An attachment of a question or material: its type and mode, text content, label, translation,
 * and the lists of options, speech, words and translated words.
 */
public class Accessory implements Parcelable {
    /**
     * Both codes start at 0 and the strings at null, so an Accessory built with the no-arg
     * constructor and never set writes 0, 0, null, null, null before its lists.
     */
    private int mType = 0;
    private int mMode = 0;
    private String mContent = null;
    private String mLabel = null;
    private String mTranslation = null;
    /**
     * Each list starts empty and has no setter, so the add methods always have a list to append
     * to; duplicates are kept in insertion order.
     */
    private ArrayList<String> mOptions = new ArrayList<>();
    private ArrayList<String> mSpeech = new ArrayList<>();
    private ArrayList<String> mWords = new ArrayList<>();
    private ArrayList<String> mTransWords = new ArrayList<>();

    public Accessory() {
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getTranslation() {
        return mTranslation;
    }

    public void setTranslation(String translation) {
        mTranslation = translation;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this object and in what
     * it later writes to a Parcel.
     */
    public ArrayList<String> getOptions() {
        return mOptions;
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    public ArrayList<String> getSpeech() {
        return mSpeech;
    }

    public void addSpeech(String speech) {
        mSpeech.add(speech);
    }

    public ArrayList<String> getWords() {
        return mWords;
    }

    public void addWord(String word) {
        mWords.add(word);
    }

    public ArrayList<String> getTransWords() {
        return mTransWords;
    }

    public void addTransWord(String transWord) {
        mTransWords.add(transWord);
    }

    /**
     * Reads exactly in the order writeToParcel writes, two ints, three strings, then four string
     * lists; adding or moving a field in one method without the other shifts every later read.
     */
    protected Accessory(Parcel in) {
        mType = in.readInt();
        mMode = in.readInt();
        mContent = in.readString();
        mLabel = in.readString();
        mTranslation = in.readString();
        mOptions = in.createStringArrayList();
        mSpeech = in.createStringArrayList();
        mWords = in.createStringArrayList();
        mTransWords = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mMode);
        dest.writeString(mContent);
        dest.writeString(mLabel);
        dest.writeString(mTranslation);
        dest.writeStringList(mOptions);
        dest.writeStringList(mSpeech);
        dest.writeStringList(mWords);
        dest.writeStringList(mTransWords);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Accessory> CREATOR = new Creator<Accessory>() {
        @Override
        public Accessory createFromParcel(Parcel in) {
            return new Accessory(in);
        }

        @Override
        public Accessory[] newArray(int size) {
            return new Accessory[size];
        }
    };
}
