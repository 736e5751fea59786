/*
 * Holds the feedback for one essay sentence: sentence and paragraph numbers, raw, segmented and
 * corrected text, the sentence's start offset in the essay, a validity flag, two error flags, a
 * feedback string, a score and a list of ErrorPosInfo chunks. It is Parcelable. writeToParcel and
 * the Parcel constructor stream the int, string, boolean and double fields in a shared order,
 * writing each boolean as a single byte. CREATOR rebuilds instances from that stream.
 */
package com.dralatro.homework.retrofit.bean.writerecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 反馈
 */

public class EssayFeedback implements Parcelable {

    public int sentId;      //句子序号
    public int paraId;      //段落序号
    public String rawSent;      //原始句子
    public String rawSegSent;   //标注了词语边界的原始句子
    public String correctedSent; //改正了错误后的句子
    public int sentStartPos;  //句子在整篇作文中开始位置
    public List<ErrorPosInfo> errorPosInfos;  //该句子里的错误chunk信息
    public boolean isValidLangSent; //是否为有效句子
    public String sentFeedback; //句子反馈话术
    public boolean isContainTypoError; //是否包含拼写错误
    public boolean isContainGrammarError; //是否包含语法错误
    public double sentScore;

    /**
     * Reads in writeToParcel's order. Each byte becomes a boolean by treating any nonzero value as
     * true.
     */
    protected EssayFeedback(Parcel in) {
        sentId = in.readInt();
        paraId = in.readInt();
        rawSent = in.readString();
        rawSegSent = in.readString();
        correctedSent = in.readString();
        sentStartPos = in.readInt();
        // For example, a true flag is written as byte 1 and read back as 1 != 0, which is true; a
        // false flag is written as 0 and read back as false.
        isValidLangSent = in.readByte() != 0;
        sentFeedback = in.readString();
        isContainTypoError = in.readByte() != 0;
        isContainGrammarError = in.readByte() != 0;
        // Read last because it is written last. Moving it on only one side would decode its eight
        // bytes from the wrong position.
        sentScore = in.readDouble();
    }

    /**
     * Must stay public, static and named CREATOR, since Android looks it up by that name when
     * unparcelling.
     */
    public static final Creator<EssayFeedback> CREATOR = new Creator<EssayFeedback>() {
        @Override
        public EssayFeedback createFromParcel(Parcel in) {
            return new EssayFeedback(in);
        }

        @Override
        public EssayFeedback[] newArray(int size) {
            return new EssayFeedback[size];
        }
    };

    public int getSentId() {
        return sentId;
    }

    public void setSentId(int sentId) {
        this.sentId = sentId;
    }

    public int getParaId() {
        return paraId;
    }

    public void setParaId(int paraId) {
        this.paraId = paraId;
    }

    public String getRawSent() {
        return rawSent;
    }

    public void setRawSent(String rawSent) {
        this.rawSent = rawSent;
    }

    public String getRawSegSent() {
        return rawSegSent;
    }

    public void setRawSegSent(String rawSegSent) {
        this.rawSegSent = rawSegSent;
    }

    public String getCorrectedSent() {
        return correctedSent;
    }

    public void setCorrectedSent(String correctedSent) {
        this.correctedSent = correctedSent;
    }

    public int getSentStartPos() {
        return sentStartPos;
    }

    public void setSentStartPos(int sentStartPos) {
        this.sentStartPos = sentStartPos;
    }

    /**
     * Returns the stored list itself, which is null until set.
     */
    public List<ErrorPosInfo> getErrorPosInfos() {
        return errorPosInfos;
    }

    public void setErrorPosInfos(List<ErrorPosInfo> errorPosInfos) {
        this.errorPosInfos = errorPosInfos;
    }

    public boolean isValidLangSent() {
        return isValidLangSent;
    }

    public void setValidLangSent(boolean validLangSent) {
        isValidLangSent = validLangSent;
    }

    public String getSentFeedback() {
        return sentFeedback;
    }

    public void setSentFeedback(String sentFeedback) {
        this.sentFeedback = sentFeedback;
    }

    public boolean isContainTypoError() {
        return isContainTypoError;
    }

    public void setContainTypoError(boolean containTypoError) {
        isContainTypoError = containTypoError;
    }

    public boolean isContainGrammarError() {
        return isContainGrammarError;
    }

    public void setContainGrammarError(boolean containGrammarError) {
        isContainGrammarError = containGrammarError;
    }

    public double getSentScore() {
        return sentScore;
    }

    public void setSentScore(double sentScore) {
        this.sentScore = sentScore;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no written value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sentId);
        parcel.writeInt(paraId);
        parcel.writeString(rawSent);
        parcel.writeString(rawSegSent);
        parcel.writeString(correctedSent);
        parcel.writeInt(sentStartPos);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the constructor
        // decodes with != 0.
        parcel.writeByte((byte) (isValidLangSent ? 1 : 0));
        parcel.writeString(sentFeedback);
        parcel.writeByte((byte) (isContainTypoError ? 1 : 0));
        parcel.writeByte((byte) (isContainGrammarError ? 1 : 0));
        parcel.writeDouble(sentScore);
    }
}
