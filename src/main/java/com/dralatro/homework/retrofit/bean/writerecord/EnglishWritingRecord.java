/*
 * Holds the graded result of one essay: several strings, two word counts, scores kept both as
 * doubles and as ints, an advice string, paragraph and sentence counts, and four nested objects
 * for feature advice, feature scores, the major score and sentence feedback. It is Parcelable, and
 * the constructor and writeToParcel stream these fields in one fixed order. Each nested object
 * goes through writeParcelable, which records its class name before its own writeToParcel supplies
 * the contents. On the read side, each class's loader is used to resolve that name back to the
 * class. Getters and setters only expose the public fields.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作文记录信息
 */

public class EnglishWritingRecord implements Parcelable{

    public String uniqueKey; //单次试卷的唯一识别key
    public String essayLangName;
    public String rawEssay;
    public String refEssay;
    public String stLevel;

    /**
     * These counts are stored as given; nothing here recomputes or checks them against rawEssay.
     */
    public int wordNum;
    public int conjWordNum;
    /**
     * The double scores and the int scores below are separate copies. Each setter changes only its
     * own field, so the two pairs stay in step only if callers set both.
     */
    public double totalScore;
    public double fullScore;
    public int intTotalScore;
    public int intFullScore;

    public String essayAdvice;//文章反馈话术
    public int paraNum;
    public int sentNum;

    /**
     * May be null. writeParcelable then writes a null marker, and readParcelable returns null for
     * it, so a record still parcels without this object.
     */
    public FeatureAdvice AllFeatureAdvice;
    public FeatureScore AllFeatureScore;
    public MajorScore majorScore;

    /**
     * Restored only as far as EssayFeedback's own writeToParcel and constructor go, since they
     * decide which of its fields cross the Parcel.
     */
    public EssayFeedback essayFeedback;//逐句反馈

    /**
     * The read order must match writeToParcel field for field: strings, then the two counts, the
     * two doubles, the two int scores, essayAdvice, the paragraph and sentence counts, then the
     * feature advice, feature score, major score and sentence feedback.
     * Inserting a field on only one side shifts every later read onto the wrong value.
     */
    protected EnglishWritingRecord(Parcel in) {
        uniqueKey = in.readString();
        essayLangName = in.readString();
        rawEssay = in.readString();
        refEssay = in.readString();
        stLevel = in.readString();
        wordNum = in.readInt();
        conjWordNum = in.readInt();
        totalScore = in.readDouble();
        fullScore = in.readDouble();
        intTotalScore = in.readInt();
        intFullScore = in.readInt();
        essayAdvice = in.readString();
        paraNum = in.readInt();
        sentNum = in.readInt();
        // Passing the nested class's own loader lets the class name recorded by writeParcelable
        // resolve to that type when reading.
        AllFeatureAdvice = in.readParcelable(FeatureAdvice.class.getClassLoader());
        AllFeatureScore = in.readParcelable(FeatureScore.class.getClassLoader());
        majorScore = in.readParcelable(MajorScore.class.getClassLoader());
        essayFeedback = in.readParcelable(EssayFeedback.class.getClassLoader());
    }

    /**
     * Must stay public, static and named CREATOR, since Android looks it up by that name when
     * unparcelling.
     */
    public static final Creator<EnglishWritingRecord> CREATOR = new Creator<EnglishWritingRecord>() {
        @Override
        public EnglishWritingRecord createFromParcel(Parcel in) {
            return new EnglishWritingRecord(in);
        }

        @Override
        public EnglishWritingRecord[] newArray(int size) {
            // Only allocates the array, with every slot null.
            return new EnglishWritingRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no file descriptors among the values this object writes directly.
        return 0;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getEssayLangName() {
        return essayLangName;
    }

    public void setEssayLangName(String essayLangName) {
        this.essayLangName = essayLangName;
    }

    public String getRawEssay() {
        return rawEssay;
    }

    public void setRawEssay(String rawEssay) {
        this.rawEssay = rawEssay;
    }

    public String getRefEssay() {
        return refEssay;
    }

    public void setRefEssay(String refEssay) {
        this.refEssay = refEssay;
    }

    public String getStLevel() {
        return stLevel;
    }

    public void setStLevel(String stLevel) {
        this.stLevel = stLevel;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getConjWordNum() {
        return conjWordNum;
    }

    public void setConjWordNum(int conjWordNum) {
        this.conjWordNum = conjWordNum;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getFullScore() {
        return fullScore;
    }

    public void setFullScore(double fullScore) {
        this.fullScore = fullScore;
    }

    public int getIntTotalScore() {
        return intTotalScore;
    }

    public void setIntTotalScore(int intTotalScore) {
        this.intTotalScore = intTotalScore;
    }

    public int getIntFullScore() {
        return intFullScore;
    }

    public void setIntFullScore(int intFullScore) {
        this.intFullScore = intFullScore;
    }

    public String getEssayAdvice() {
        return essayAdvice;
    }

    public void setEssayAdvice(String essayAdvice) {
        this.essayAdvice = essayAdvice;
    }

    public int getParaNum() {
        return paraNum;
    }

    public void setParaNum(int paraNum) {
        this.paraNum = paraNum;
    }

    public int getSentNum() {
        return sentNum;
    }

    public void setSentNum(int sentNum) {
        this.sentNum = sentNum;
    }

    public FeatureAdvice getAllFeatureAdvice() {
        return AllFeatureAdvice;
    }

    public void setAllFeatureAdvice(FeatureAdvice allFeatureAdvice) {
        AllFeatureAdvice = allFeatureAdvice;
    }

    public FeatureScore getAllFeatureScore() {
        return AllFeatureScore;
    }

    public void setAllFeatureScore(FeatureScore allFeatureScore) {
        AllFeatureScore = allFeatureScore;
    }

    public MajorScore getMajorScore() {
        return majorScore;
    }

    public void setMajorScore(MajorScore majorScore) {
        this.majorScore = majorScore;
    }

    public EssayFeedback getEssayFeedback() {
        return essayFeedback;
    }

    public void setEssayFeedback(EssayFeedback essayFeedback) {
        this.essayFeedback = essayFeedback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uniqueKey);
        parcel.writeString(essayLangName);
        parcel.writeString(rawEssay);
        parcel.writeString(refEssay);
        parcel.writeString(stLevel);
        parcel.writeInt(wordNum);
        parcel.writeInt(conjWordNum);
        // Each double takes eight bytes and each int four. Swapping a writeDouble and a writeInt
        // on one side therefore misaligns every field read after it.
        parcel.writeDouble(totalScore);
        parcel.writeDouble(fullScore);
        parcel.writeInt(intTotalScore);
        parcel.writeInt(intFullScore);
        parcel.writeString(essayAdvice);
        parcel.writeInt(paraNum);
        parcel.writeInt(sentNum);
        // Passes the incoming flags on so nested objects receive the same write context as this
        // one.
        parcel.writeParcelable(AllFeatureAdvice, i);
        parcel.writeParcelable(AllFeatureScore, i);
        parcel.writeParcelable(majorScore, i);
        parcel.writeParcelable(essayFeedback, i);
    }
}
