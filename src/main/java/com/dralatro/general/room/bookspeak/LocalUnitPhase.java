/*
 * Holds ids, an index, a result string, a type number and three lists of sentence objects, and
 * lets Android pass it between components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle the same ten values in the same order, since a Parcel carries no field
 * names. Each list element is flattened and rebuilt through the CREATOR of LocalUnitSentence or
 * LocalUnitSentence2.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocalUnitPhase implements Parcelable {

    public String id;
    public int index;
    public String book_id;
    public String unit_id;
    public String essay_id;
    public String record_result;
    /**
     * The lists start empty so a new object can be appended to at once; the Parcel constructor and
     * the setters can still replace them with null.
     */
    public List<LocalUnitSentence> title = new ArrayList<>();
    public List<LocalUnitSentence> sentences = new ArrayList<>();
    public List<LocalUnitSentence2> sentences2 = new ArrayList<>();
    public int type;

    public LocalUnitPhase() {
    }

    protected LocalUnitPhase(Parcel in) {
        id = in.readString();
        index = in.readInt();
        book_id = in.readString();
        unit_id = in.readString();
        essay_id = in.readString();
        record_result = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // title comes back null, not as an empty list.
        title = in.createTypedArrayList(LocalUnitSentence.CREATOR);
        sentences = in.createTypedArrayList(LocalUnitSentence.CREATOR);
        sentences2 = in.createTypedArrayList(LocalUnitSentence2.CREATOR);
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(index);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(essay_id);
        dest.writeString(record_result);
        // Adding or reordering a value here without the same change in the Parcel constructor
        // shifts every later read. For example, an extra int after index would make the
        // constructor misread book_id and everything after it.
        dest.writeTypedList(title);
        dest.writeTypedList(sentences);
        dest.writeTypedList(sentences2);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a LocalUnitPhase when unmarshalling, and newArray
     * when it needs an array of them.
     */
    public static final Creator<LocalUnitPhase> CREATOR = new Creator<LocalUnitPhase>() {
        @Override
        public LocalUnitPhase createFromParcel(Parcel in) {
            return new LocalUnitPhase(in);
        }

        @Override
        public LocalUnitPhase[] newArray(int size) {
            return new LocalUnitPhase[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public List<LocalUnitSentence> getTitle() {
        return title;
    }

    public void setTitle(List<LocalUnitSentence> title) {
        this.title = title;
    }

    public List<LocalUnitSentence> getSentences() {
        return sentences;
    }

    public void setSentences(List<LocalUnitSentence> sentences) {
        this.sentences = sentences;
    }

    public String getRecord_result() {
        return record_result;
    }

    public void setRecord_result(String record_result) {
        this.record_result = record_result;
    }

    public List<LocalUnitSentence2> getSentences2() {
        return sentences2;
    }

    public void setSentences2(List<LocalUnitSentence2> sentences2) {
        this.sentences2 = sentences2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
