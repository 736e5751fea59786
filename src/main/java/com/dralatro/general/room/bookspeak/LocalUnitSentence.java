/*
 * Holds a sentence's ids, index, eng_text and chn_text, role strings, a style number and four
 * string lists, and carries it across Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same sixteen values in the same order. toLocalUnitSentence2 copies
 * the data into a LocalUnitSentence2 through a JSON round trip that matches fields by name.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LocalUnitSentence implements Parcelable {

    public String id;
    public String book_id;
    public String unit_id;
    public String eng_text;
    public String essay_id;
    public String phase_id;
    public String page_id;
    public int index;
    public String chn_text;
    /**
     * The four lists start empty so a new object can be filled directly; the Parcel constructor
     * and setters replace the list objects rather than filling these.
     */
    public List<String> eng_sound_url = new ArrayList<>();
    public List<String> eng_sound_path = new ArrayList<>();
    public List<String> chn_sound_url = new ArrayList<>();
    public List<String> chn_sound_path = new ArrayList<>();
    public String role_eng;
    public String role_chn;
    public int styleType;

    public LocalUnitSentence() {
    }

    protected LocalUnitSentence(Parcel in) {
        id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        eng_text = in.readString();
        essay_id = in.readString();
        phase_id = in.readString();
        page_id = in.readString();
        index = in.readInt();
        chn_text = in.readString();
        // createStringArrayList returns null if writeStringList was given null, while an empty
        // list comes back as a new empty list.
        eng_sound_url = in.createStringArrayList();
        eng_sound_path = in.createStringArrayList();
        chn_sound_url = in.createStringArrayList();
        chn_sound_path = in.createStringArrayList();
        role_eng = in.readString();
        role_chn = in.readString();
        styleType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(book_id);
        dest.writeString(unit_id);
        dest.writeString(eng_text);
        dest.writeString(essay_id);
        dest.writeString(phase_id);
        dest.writeString(page_id);
        // index and styleType are the only ints, each at a fixed position. Swapping writes here
        // without matching the reads would mix up values, for example page_id with chn_text.
        dest.writeInt(index);
        dest.writeString(chn_text);
        dest.writeStringList(eng_sound_url);
        dest.writeStringList(eng_sound_path);
        dest.writeStringList(chn_sound_url);
        dest.writeStringList(chn_sound_path);
        dest.writeString(role_eng);
        dest.writeString(role_chn);
        dest.writeInt(styleType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances, and by LocalUnitPhase, which passes it to
     * createTypedArrayList for its title and sentences lists.
     */
    public static final Creator<LocalUnitSentence> CREATOR = new Creator<LocalUnitSentence>() {
        @Override
        public LocalUnitSentence createFromParcel(Parcel in) {
            return new LocalUnitSentence(in);
        }

        @Override
        public LocalUnitSentence[] newArray(int size) {
            return new LocalUnitSentence[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getEng_text() {
        return eng_text;
    }

    public void setEng_text(String eng_text) {
        this.eng_text = eng_text;
    }

    public String getEssay_id() {
        return essay_id;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getChn_text() {
        return chn_text;
    }

    public void setChn_text(String chn_text) {
        this.chn_text = chn_text;
    }

    public List<String> getEng_sound_url() {
        return eng_sound_url;
    }

    public void setEng_sound_url(List<String> eng_sound_url) {
        this.eng_sound_url = eng_sound_url;
    }

    public List<String> getEng_sound_path() {
        return eng_sound_path;
    }

    public void setEng_sound_path(List<String> eng_sound_path) {
        this.eng_sound_path = eng_sound_path;
    }

    public List<String> getChn_sound_url() {
        return chn_sound_url;
    }

    public void setChn_sound_url(List<String> chn_sound_url) {
        this.chn_sound_url = chn_sound_url;
    }

    public List<String> getChn_sound_path() {
        return chn_sound_path;
    }

    public void setChn_sound_path(List<String> chn_sound_path) {
        this.chn_sound_path = chn_sound_path;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public String getRole_eng() {
        return role_eng;
    }

    public void setRole_eng(String role_eng) {
        this.role_eng = role_eng;
    }

    public String getRole_chn() {
        return role_chn;
    }

    public void setRole_chn(String role_chn) {
        this.role_chn = role_chn;
    }

    /**
     * Copies this sentence by writing it as JSON and parsing that text as LocalUnitSentence2. A
     * value carries over only where LocalUnitSentence2 has a field of the same JSON name; others
     * are dropped. Gson skips null fields by default, so a null here leaves the target field as
     * its construction set it. The result shares no list objects with this one.
     */
    public LocalUnitSentence2 toLocalUnitSentence2(){
        // A new default Gson is used here rather than GsonInstance, so any settings made on the
        // shared instance do not apply to this copy.
        Gson gson = new Gson();
        String jsonString = gson.toJson(this);
        return gson.fromJson(jsonString,LocalUnitSentence2.class);
    }

}
