/*
 * Holds ten double scores and carries them across Android components as a Parcelable.
 * writeToParcel writes each field with writeDouble in declaration order. The protected
 * constructor, reached through CREATOR, reads them back in that same order. Every field is a
 * primitive double, so none of them can be null, and the Parcel needs no null markers.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureScore implements Parcelable{

    public double NeuralScore;
    /**
     * Unlike the String field of the same name in FeatureAdvice, WordNum here, like every other
     * score in this class, is a double.
     */
    public double WordNum;
    public double Spelling;
    public double WordDiversity;
    public double Structure;
    public double AdvanceVocab;
    public double Conjunction;
    public double Topic;
    public double Grammar;
    public double SentComplex;

    /**
     * A Parcel stores no field names, only values in sequence. Swapping two reads here, for
     * example Topic and Grammar, would silently give each field the other's value while the writes
     * stay unchanged.
     */
    protected FeatureScore(Parcel in) {
        NeuralScore = in.readDouble();
        WordNum = in.readDouble();
        Spelling = in.readDouble();
        WordDiversity = in.readDouble();
        Structure = in.readDouble();
        AdvanceVocab = in.readDouble();
        Conjunction = in.readDouble();
        Topic = in.readDouble();
        Grammar = in.readDouble();
        SentComplex = in.readDouble();
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray returns an array of
     * the requested size whose slots are all null.
     */
    public static final Creator<FeatureScore> CREATOR = new Creator<FeatureScore>() {
        @Override
        public FeatureScore createFromParcel(Parcel in) {
            return new FeatureScore(in);
        }

        @Override
        public FeatureScore[] newArray(int size) {
            return new FeatureScore[size];
        }
    };

    public double getNeuralScore() {
        return NeuralScore;
    }

    public void setNeuralScore(double NeuralScore) {
        this.NeuralScore = NeuralScore;
    }

    public double getWordNum() {
        return WordNum;
    }

    public void setWordNum(double WordNum) {
        this.WordNum = WordNum;
    }

    public double getSpelling() {
        return Spelling;
    }

    public void setSpelling(double Spelling) {
        this.Spelling = Spelling;
    }

    public double getWordDiversity() {
        return WordDiversity;
    }

    public void setWordDiversity(double WordDiversity) {
        this.WordDiversity = WordDiversity;
    }

    public double getStructure() {
        return Structure;
    }

    public void setStructure(double Structure) {
        this.Structure = Structure;
    }

    public double getAdvanceVocab() {
        return AdvanceVocab;
    }

    public void setAdvanceVocab(double AdvanceVocab) {
        this.AdvanceVocab = AdvanceVocab;
    }

    public double getConjunction() {
        return Conjunction;
    }

    public void setConjunction(double Conjunction) {
        this.Conjunction = Conjunction;
    }

    public double getTopic() {
        return Topic;
    }

    public void setTopic(double Topic) {
        this.Topic = Topic;
    }

    public double getGrammar() {
        return Grammar;
    }

    public void setGrammar(double Grammar) {
        this.Grammar = Grammar;
    }

    public double getSentComplex() {
        return SentComplex;
    }

    public void setSentComplex(double SentComplex) {
        this.SentComplex = SentComplex;
    }

    /**
     * Zero signals that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the constructor: NeuralScore is written first and
     * SentComplex last. The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(NeuralScore);
        parcel.writeDouble(WordNum);
        parcel.writeDouble(Spelling);
        parcel.writeDouble(WordDiversity);
        parcel.writeDouble(Structure);
        parcel.writeDouble(AdvanceVocab);
        parcel.writeDouble(Conjunction);
        parcel.writeDouble(Topic);
        parcel.writeDouble(Grammar);
        parcel.writeDouble(SentComplex);
    }
}
