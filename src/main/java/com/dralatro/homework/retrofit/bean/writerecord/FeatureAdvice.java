/*
 * Holds several strings, two string arrays, an int array and two nested objects, and moves them
 * between Android components as a Parcelable. writeToParcel flattens fields into a Parcel in a
 * fixed order, and CREATOR rebuilds an instance by handing that Parcel to the protected
 * constructor, which reads the values back in the same order. Other code reads and changes the
 * state directly through the public fields or through the paired getters and setters.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureAdvice implements Parcelable {

    public String WordNum;
    public String Spelling;
    public String WordDiversity;
    public String Structure;
    public String[] AdvanceVocab;
    public int[] AdvanceVocabLevel;
    public LexicalSub lexicalSubs;
    public Conjunction Conjunction;
    public String Topic;
    public String Grammar;
    public String[] GoodExpression;

    /**
     * Reads strictly by position, in exactly the order writeToParcel writes. Adding, removing or
     * moving a field on one side only shifts every later read onto the wrong value.
     * createStringArray and createIntArray return null when a null array was written.
     */
    protected FeatureAdvice(Parcel in) {

        WordNum = in.readString();
        Spelling = in.readString();
        WordDiversity = in.readString();
        Structure = in.readString();
        AdvanceVocab = in.createStringArray();
        AdvanceVocabLevel = in.createIntArray();
        Topic = in.readString();
        Grammar = in.readString();
        GoodExpression = in.createStringArray();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray gives a typed
     * array of the requested size with every slot null.
     */
    public static final Creator<FeatureAdvice> CREATOR = new Creator<FeatureAdvice>() {
        @Override
        public FeatureAdvice createFromParcel(Parcel in) {
            return new FeatureAdvice(in);
        }

        @Override
        public FeatureAdvice[] newArray(int size) {
            return new FeatureAdvice[size];
        }
    };

    public String getWordNum() {
        return WordNum;
    }

    public void setWordNum(String WordNum) {
        this.WordNum = WordNum;
    }

    public String getSpelling() {
        return Spelling;
    }

    public void setSpelling(String Spelling) {
        this.Spelling = Spelling;
    }

    public String getWordDiversity() {
        return WordDiversity;
    }

    public void setWordDiversity(String WordDiversity) {
        this.WordDiversity = WordDiversity;
    }

    public String getStructure() {
        return Structure;
    }

    public void setStructure(String Structure) {
        this.Structure = Structure;
    }

    /**
     * The stored array reference is returned as is, so a caller that edits the returned array
     * edits this object's data; setAdvanceVocab likewise keeps the caller's array.
     */
    public String[] getAdvanceVocab() {
        return AdvanceVocab;
    }

    public void setAdvanceVocab(String[] AdvanceVocab) {
        this.AdvanceVocab = AdvanceVocab;
    }

    public int[] getAdvanceVocabLevel() {
        return AdvanceVocabLevel;
    }

    public void setAdvanceVocabLevel(int[] AdvanceVocabLevel) {
        this.AdvanceVocabLevel = AdvanceVocabLevel;
    }

    public LexicalSub getLexicalSubs() {
        return lexicalSubs;
    }

    public void setLexicalSubs(LexicalSub lexicalSubs) {
        this.lexicalSubs = lexicalSubs;
    }

    /**
     * The field Conjunction shares its simple name with its type, and these two accessors spell
     * the type out by its full package name.
     */
    public com.dralatro.homework.retrofit.bean.writerecord.Conjunction getConjunction() {
        return Conjunction;
    }

    public void setConjunction(com.dralatro.homework.retrofit.bean.writerecord.Conjunction conjunction) {
        Conjunction = conjunction;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String Topic) {
        this.Topic = Topic;
    }

    public String getGrammar() {
        return Grammar;
    }

    public void setGrammar(String Grammar) {
        this.Grammar = Grammar;
    }

    public String[] getGoodExpression() {
        return GoodExpression;
    }

    public void setGoodExpression(String[] GoodExpression) {
        this.GoodExpression = GoodExpression;
    }

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. writeString, writeStringArray and writeIntArray accept
     * null and record it, so the constructor reads null back instead of an empty value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(WordNum);
        parcel.writeString(Spelling);
        parcel.writeString(WordDiversity);
        parcel.writeString(Structure);
        parcel.writeStringArray(AdvanceVocab);
        parcel.writeIntArray(AdvanceVocabLevel);
        parcel.writeString(Topic);
        parcel.writeString(Grammar);
        parcel.writeStringArray(GoodExpression);
    }

}
