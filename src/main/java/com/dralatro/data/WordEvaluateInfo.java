/*
 * Carries one pronunciation evaluation: the word, its result text and the path of the recorded
 * audio, and passes them between Android components as a Parcelable. The setter normalizes the
 * word, while the Parcel constructor keeps the stored value as it was written.
 */
package com.dralatro.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * java Bean
 * evaluate
 */
public class WordEvaluateInfo implements Parcelable {

    private String word;
    private String evaluateResult;
    private String audioPath;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        // Lowercases and trims the word, so the same word with different case or padding is stored
        // the same way. word must not be null, or toLowerCase throws NullPointerException.
        this.word = word.toLowerCase().trim();
    }

    public String getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(String evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Instantiates a new Evaluate detail.
     */
    public WordEvaluateInfo() {
    }

    /**
     * Instantiates a new Evaluate detail from a parcel.
     */
    protected WordEvaluateInfo(Parcel in) {
        // The read order must match writeToParcel: word, evaluateResult, audioPath.
        word = in.readString();
        evaluateResult = in.readString();
        audioPath = in.readString();
    }

    public static final Creator<WordEvaluateInfo> CREATOR = new Creator<WordEvaluateInfo>() {
        @Override
        public WordEvaluateInfo createFromParcel(Parcel in) {
            return new WordEvaluateInfo(in);
        }

        @Override
        public WordEvaluateInfo[] newArray(int size) {
            return new WordEvaluateInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(word);
        parcel.writeString(evaluateResult);
        parcel.writeString(audioPath);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
}
