/*
 * Room entity for the phoneticWord table, one row per word of a symbol, filled through
 * PhoneticWordDao_Impl by setters after its implicit no-arg constructor. The unique index on
 * keyWord and word lets the same word appear under different symbols, but a second row with an
 * equal pair conflicts, and the DAO's INSERT OR REPLACE then deletes the old row and stores the
 * new one. Every text field may be null and reads back as null.
 */
package com.dralatro.general.room.phonetic;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A practice word of one phonetic symbol (keyWord): the word, its meaning, UK and US phonetics
 * and sounds, and an example sentence. Words are fetched from the word service and kept here.
 */
@Entity(tableName = "phoneticWord", indices = {@Index(value = {"keyWord", "word"}, unique = true)})
public class PhoneticWordBean {

    // A bean left at 0 gets a new id from SQLite on insert, and a row that replaces a conflicting
    // one also gets a fresh id.
    @PrimaryKey(autoGenerate = true)
    int id;

    /**
     * 所属音标
     */
    String keyWord;

    // Unique only together with keyWord, so one word under two symbols makes two rows.
    String word;

    String explain;

    String uk_bs;

    String uk_word_sound;

    String us_bs;

    String us_word_sound;

    /**
     * 例句
     */
    String sen;

    String sen_explain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUk_bs() {
        return uk_bs;
    }

    public void setUk_bs(String uk_bs) {
        this.uk_bs = uk_bs;
    }

    public String getUk_word_sound() {
        return uk_word_sound;
    }

    public void setUk_word_sound(String uk_word_sound) {
        this.uk_word_sound = uk_word_sound;
    }

    public String getUs_bs() {
        return us_bs;
    }

    public void setUs_bs(String us_bs) {
        this.us_bs = us_bs;
    }

    public String getUs_word_sound() {
        return us_word_sound;
    }

    public void setUs_word_sound(String us_word_sound) {
        this.us_word_sound = us_word_sound;
    }

    public String getSen() {
        return sen;
    }

    public void setSen(String sen) {
        this.sen = sen;
    }

    public String getSen_explain() {
        return sen_explain;
    }

    public void setSen_explain(String sen_explain) {
        this.sen_explain = sen_explain;
    }
}
