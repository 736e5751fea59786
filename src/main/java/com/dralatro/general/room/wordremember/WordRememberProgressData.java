/*
 * Represents one row of word_remember_progress, keyed by moduleId, holding two strings:
 * last_master_read_word and last_notmaster_read_word. It is Parcelable so it can be passed between
 * Android components.
 */
package com.dralatro.general.room.wordremember;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "word_remember_progress")
public class WordRememberProgressData implements Parcelable {
    public static final Creator<WordRememberProgressData> CREATOR = new Creator<WordRememberProgressData>() {
        @Override
        public WordRememberProgressData createFromParcel(Parcel in) {
            return new WordRememberProgressData(in);
        }

        @Override
        public WordRememberProgressData[] newArray(int size) {
            return new WordRememberProgressData[size];
        }
    };

    /**
     * This is the primary key, so saving the same moduleId again replaces the earlier row through
     * the DAO's REPLACE strategy.
     */
    @PrimaryKey
    @NonNull
    public String moduleId;

    public String last_master_read_word;

    public String last_notmaster_read_word;

    public WordRememberProgressData(){
    }

    /**
     * Must read in the same order writeToParcel writes: moduleId first, then the two word fields.
     */
    protected WordRememberProgressData(Parcel in) {
        moduleId = in.readString();
        last_master_read_word = in.readString();
        last_notmaster_read_word = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleId);
        dest.writeString(last_master_read_word);
        dest.writeString(last_notmaster_read_word);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
