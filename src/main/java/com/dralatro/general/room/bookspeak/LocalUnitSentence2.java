/*
 * A data holder for one sentence entry: its English and Chinese text, the ids of its book, unit,
 * essay, phase and page, its index, four lists of sound URLs and paths, a style value and two role
 * strings. It moves between Android components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and CREATOR calls that constructor to
 * rebuild instances. toLocalUnitSentence turns the object into a LocalUnitSentence through a Gson
 * JSON round trip.
 */
package com.dralatro.general.room.bookspeak;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 单元句子实体类
 */
public class LocalUnitSentence2 implements Parcelable {

    /**
     * Every field is public, so callers may read or assign them directly. The getters and setters
     * below add no checks, so both ways of access behave the same.
     */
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
     * For objects built with the no-arg constructor, these four lists start out empty.
     * Unparcelling replaces them with whatever was written, so a null list sent through a parcel
     * comes back as null, not as an empty list.
     */
    public List<String> eng_sound_url = new ArrayList<>();
    public List<String> eng_sound_path = new ArrayList<>();
    public List<String> chn_sound_url = new ArrayList<>();
    public List<String> chn_sound_path = new ArrayList<>();

    /**
     * styleType is declared before the role strings but is written to the parcel after them. The
     * parcel order must match, not the order the fields are declared in.
     */
    public int styleType;

    public String role_eng;
    public String role_chn;

    public LocalUnitSentence2() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: seven strings, index, chn_text, the four
     * string lists, role_eng, role_chn, then styleType. A parcel is read by position, so adding,
     * removing or reordering a field here without the same change in writeToParcel shifts every
     * later value into the wrong field.
     */
    protected LocalUnitSentence2(Parcel in) {
        id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        eng_text = in.readString();
        essay_id = in.readString();
        phase_id = in.readString();
        page_id = in.readString();
        index = in.readInt();
        chn_text = in.readString();
        eng_sound_url = in.createStringArrayList();
        eng_sound_path = in.createStringArrayList();
        chn_sound_url = in.createStringArrayList();
        chn_sound_path = in.createStringArrayList();
        role_eng = in.readString();
        role_chn = in.readString();
        styleType = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild single instances and typed arrays from a parcel.
     * The arrays newArray returns hold only nulls until they are filled.
     */
    public static final Creator<LocalUnitSentence2> CREATOR = new Creator<LocalUnitSentence2>() {
        @Override
        public LocalUnitSentence2 createFromParcel(Parcel in) {
            return new LocalUnitSentence2(in);
        }

        @Override
        public LocalUnitSentence2[] newArray(int size) {
            return new LocalUnitSentence2[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors that need special handling.
        return 0;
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
     * Serializes this object to JSON with Gson and parses that JSON as a LocalUnitSentence, so
     * values carry over only where JSON field names match. Gson ignores keys that have no matching
     * field and by default leaves out null fields. A new Gson instance is created on every call.
     */
    public LocalUnitSentence toLocalUnitSentence() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return gson.fromJson(json, LocalUnitSentence.class);
    }
}
