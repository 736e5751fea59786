/*
 * Carries four double scores through an Android Parcel. writeToParcel writes them in declaration
 * order, and the protected constructor, called from CREATOR, reads them back in that same order.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

import android.os.Parcel;
import android.os.Parcelable;

public class MajorScore implements Parcelable {

    public double WordScore;
    public double GrammarScore;
    public double StructureScore;
    /**
     * Unlike the other three fields, this name starts lower-case; its accessors are still
     * getTopicScore and setTopicScore.
     */
    public double topicScore;

    /**
     * Values are matched by position rather than name, so any change to this read order must be
     * made in writeToParcel as well.
     */
    protected MajorScore(Parcel in) {
        WordScore = in.readDouble();
        GrammarScore = in.readDouble();
        StructureScore = in.readDouble();
        topicScore = in.readDouble();
    }

    public static final Creator<MajorScore> CREATOR = new Creator<MajorScore>() {
        @Override
        public MajorScore createFromParcel(Parcel in) {
            return new MajorScore(in);
        }

        @Override
        public MajorScore[] newArray(int size) {
            return new MajorScore[size];
        }
    };

    public double getWordScore() {
        return WordScore;
    }

    public void setWordScore(double WordScore) {
        this.WordScore = WordScore;
    }

    public double getGrammarScore() {
        return GrammarScore;
    }

    public void setGrammarScore(double GrammarScore) {
        this.GrammarScore = GrammarScore;
    }

    public double getStructureScore() {
        return StructureScore;
    }

    public void setStructureScore(double StructureScore) {
        this.StructureScore = StructureScore;
    }

    public double getTopicScore() {
        return topicScore;
    }

    public void setTopicScore(double topicScore) {
        this.topicScore = topicScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used, so the bytes written are the same however the object is
     * being parcelled.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(WordScore);
        parcel.writeDouble(GrammarScore);
        parcel.writeDouble(StructureScore);
        parcel.writeDouble(topicScore);
    }
}
