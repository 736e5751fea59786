/*
 * Represents one row of word_remember_master, keyed by moduleId, plus two word lists that are not
 * stored as columns. Those lists are derived by splitWords from the JSON text in wordMasterDegree.
 * Rows read from the database have empty lists until splitWords runs. The Parcelable form carries
 * the columns and both lists, so lists already split survive being passed between components.
 */
package com.dralatro.general.room.wordremember;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;

import java.util.ArrayList;

@Entity(tableName = "word_remember_master")
public class WordRememberMasterData implements Parcelable {
    public static final Creator<WordRememberMasterData> CREATOR = new Creator<WordRememberMasterData>() {
        @Override
        public WordRememberMasterData createFromParcel(Parcel in) {
            return new WordRememberMasterData(in);
        }

        @Override
        public WordRememberMasterData[] newArray(int size) {
            return new WordRememberMasterData[size];
        }
    };

    /**
     * As primary key, a second insert with the same moduleId replaces the earlier row.
     */
    @PrimaryKey
    @NonNull
    public String moduleId;

    public String moduleName;

    public int exerciseCount;

    public String wordMasterDegree;

    @Ignore
    public ArrayList<String> masterWords = new ArrayList<>();

    @Ignore
    public ArrayList<String> notMasterWords = new ArrayList<>();

    /**
     * This is the shape Gson parses into: the JSON keys master and notMaster map to these two
     * lists.
     */
    public class MasterBean{
        public ArrayList<String> master = new ArrayList<>();
        public ArrayList<String> notMaster = new ArrayList<>();
    }

    public WordRememberMasterData(){
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other mixes up the values.
     */
    protected WordRememberMasterData(Parcel in) {
        moduleId = in.readString();
        moduleName = in.readString();
        exerciseCount = in.readInt();
        wordMasterDegree = in.readString();
        masterWords = in.createStringArrayList();
        notMasterWords = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(moduleId);
        parcel.writeString(moduleName);
        parcel.writeInt(exerciseCount);
        parcel.writeString(wordMasterDegree);
        parcel.writeStringList(masterWords);
        parcel.writeStringList(notMasterWords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Parses the wordMasterDegree JSON into the mastered / not-mastered word lists.
    public void splitWords(){
        // If wordMasterDegree is null or empty, parsing is skipped and the current lists are kept.
        // For example, {"master":["apple"],"notMaster":["pear","plum"]} gives masterWords [apple]
        // and notMasterWords [pear, plum].
        if (!TextUtils.isEmpty(wordMasterDegree)){
            try{
                MasterBean bean = new Gson().fromJson(wordMasterDegree, MasterBean.class);
                // fromJson can return null, and then the existing lists stay. A list copied from
                // the bean may itself be null, which the checks below replace.
                if (bean != null){
                    masterWords = bean.master;
                    notMasterWords = bean.notMaster;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // These guards ensure both lists are non-null after every call, whatever the JSON
        // contained.
        if (masterWords == null){
            masterWords = new ArrayList<>();
        }
        if (notMasterWords == null){
            notMasterWords = new ArrayList<>();
        }
    }
}
