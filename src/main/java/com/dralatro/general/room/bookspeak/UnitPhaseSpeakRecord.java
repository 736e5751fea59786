/*
 * Holds one user's speaking result for a phase. It keeps ids for its book, unit, essay and phase,
 * an index, an overall score plus fluency, complete and accuracy scores, a recording URL and path,
 * a result string and a list of per-sentence records. It is Parcelable, and the nested sentence
 * records are written as a typed list and rebuilt through UnitSentenceSpeakRecord.CREATOR.
 * toUploadMap flattens the record into a parameter map and encodes the sentence list as one string
 * with SpeakRecordConverter.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.room.TypeConverter.SpeakRecordConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitPhaseSpeakRecord implements Parcelable {

    public String phase_id;
    public String user_id;

    public String book_id;
    public String unit_id;

    public String essay_id;
    public int index;

    /**
     * Starts at -1, while the other three scores start at 0. toUploadMap sends the value
     * unchanged, so a record whose score was never set uploads -1.
     */
    public int score = -1;
    public int fluency_score;
    public int complete_score;
    public int accuracy_score;

    public String my_sound_url;
    public String my_sound_path;

    public String record_result;

    /**
     * Starts as an empty list, but setSentences or unparcelling can make it null. toUploadMap
     * checks for null before using it.
     */
    public List<UnitSentenceSpeakRecord> sentences = new ArrayList<>();

    public UnitPhaseSpeakRecord() {
    }

    /**
     * Reads in the same order writeToParcel writes: five strings, index, the four scores, three
     * strings, then the sentence list. Values are read by position, so changing one method without
     * the other misaligns every later field.
     */
    protected UnitPhaseSpeakRecord(Parcel in) {
        phase_id = in.readString();
        user_id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        essay_id = in.readString();
        index = in.readInt();
        score = in.readInt();
        fluency_score = in.readInt();
        complete_score = in.readInt();
        accuracy_score = in.readInt();
        my_sound_url = in.readString();
        my_sound_path = in.readString();
        record_result = in.readString();
        // Rebuilds each nested record with UnitSentenceSpeakRecord.CREATOR, pairing with the
        // writeTypedList call at the end of writeToParcel.
        sentences = in.createTypedArrayList(UnitSentenceSpeakRecord.CREATOR);
    }

    public static final Creator<UnitPhaseSpeakRecord> CREATOR = new Creator<UnitPhaseSpeakRecord>() {
        @Override
        public UnitPhaseSpeakRecord createFromParcel(Parcel in) {
            return new UnitPhaseSpeakRecord(in);
        }

        @Override
        public UnitPhaseSpeakRecord[] newArray(int size) {
            return new UnitPhaseSpeakRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phase_id);
        dest.writeString(user_id);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(essay_id);
        dest.writeInt(index);
        dest.writeInt(score);
        dest.writeInt(fluency_score);
        dest.writeInt(complete_score);
        dest.writeInt(accuracy_score);
        dest.writeString(my_sound_url);
        dest.writeString(my_sound_path);
        dest.writeString(record_result);
        dest.writeTypedList(sentences);
    }

    /**
     * Builds the upload parameters, with int fields boxed to Integer. The record_result argument,
     * not the field of the same name, decides the record_result entry, and my_sound_path is never
     * included. With an empty sentence list and an empty argument the map has 11 keys. With both
     * present it has 13.
     */
    public Map<String, Object> toUploadMap(String record_result) {
        Map<String, Object> params = new HashMap<>();
        params.put("phase_id", phase_id);
        params.put("user_id", user_id);
        params.put("book_id", book_id);
        params.put("unit_id", unit_id);
        // Only essay_id goes through TextUtil.emptyIfNull. The other string fields go in
        // unchanged, and HashMap accepts them even when they are null.
        params.put("essay_id", TextUtil.emptyIfNull(essay_id));
        params.put("index", index);
        params.put("score", score);
        params.put("fluency_score", fluency_score);
        params.put("complete_score", complete_score);
        params.put("accuracy_score", accuracy_score);
        params.put("my_sound_url", my_sound_url);
        // When the argument fails TextUtil.isNotEmpty, the key is left out entirely rather than
        // sent with an empty value.
        if (TextUtil.isNotEmpty(record_result)) {
            params.put("record_result", record_result);
        }
        // The sentences entry is a single string produced by a new SpeakRecordConverter on each
        // call, not a nested list. It is absent when the list is null or empty.
        if (sentences != null && sentences.size() > 0) {
            SpeakRecordConverter converter = new SpeakRecordConverter();
            params.put("sentences", converter.sentenceRecordToString(sentences));
        }
        return params;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getEssay_id() {
        return essay_id;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFluency_score() {
        return fluency_score;
    }

    public void setFluency_score(int fluency_score) {
        this.fluency_score = fluency_score;
    }

    public int getComplete_score() {
        return complete_score;
    }

    public void setComplete_score(int complete_score) {
        this.complete_score = complete_score;
    }

    public int getAccuracy_score() {
        return accuracy_score;
    }

    public void setAccuracy_score(int accuracy_score) {
        this.accuracy_score = accuracy_score;
    }

    public String getMy_sound_url() {
        return my_sound_url;
    }

    public void setMy_sound_url(String my_sound_url) {
        this.my_sound_url = my_sound_url;
    }

    public String getMy_sound_path() {
        return my_sound_path;
    }

    public void setMy_sound_path(String my_sound_path) {
        this.my_sound_path = my_sound_path;
    }

    public List<UnitSentenceSpeakRecord> getSentences() {
        return sentences;
    }

    public void setSentences(List<UnitSentenceSpeakRecord> sentences) {
        this.sentences = sentences;
    }

    public String getRecord_result() {
        return record_result;
    }

    public void setRecord_result(String record_result) {
        this.record_result = record_result;
    }
}
