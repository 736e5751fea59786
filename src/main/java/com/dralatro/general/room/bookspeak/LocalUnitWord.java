/*
 * A data holder for one word entry with no logic of its own. It holds the word and word_key,
 * phonetic spelling and its path, explanations, a vid and video path, parallel UK and US sound
 * fields, an example sentence with its sound, path and explanation, subtitles spelling, book, unit
 * and page ids, and a list of WordPhrase entries. It implements Serializable, so the whole object,
 * phrase list included, can be written with Java serialization. Each of its 24 public fields also
 * has a plain getter and setter pair.
 */
package com.dralatro.general.room.bookspeak;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the Parcelable classes beside it in this package, this class travels only through Java
 * serialization. No field has an initial value, so every field, including the phrase list, stays
 * null until something assigns it.
 */
public class LocalUnitWord implements Serializable {

    public String word;
    public String word_key;
    public String phonetic_spelling;
    public String phonetic_spelling_path;
    public String explain;
    public String vid;
    public String video_path;
    public String book_id;
    public String unit_id;
    public String page_id;
    /**
     * Serializing a word succeeds only if this list and each WordPhrase in it are themselves
     * serializable. A null list is written as null and read back as null.
     */
    public List<WordPhrase> common_phrases;
    public String syncSectionExplain;
    public String syncSectionExplainSound;
    /**
     * The UK fields and the US fields form two parallel triples of sound, sound path and bs. No
     * code ties the two accents together, so setting one triple leaves the other untouched.
     */
    public String uk_word_sound;
    public String uk_word_sound_path;
    public String uk_bs;
    public String us_word_sound;
    public String us_word_sound_path;
    public String us_bs;
    public String sentence;
    public String sentence_sound;
    public String sentence_sound_path;
    public String sentence_explain;
    public String subtitles_spelling;

    /**
     * Each accessor below reads or writes its public field directly with no validation. Direct
     * field access and accessor calls can therefore be mixed freely.
     */
    public String getWord_key() {
        return word_key;
    }

    public void setWord_key(String word_key) {
        this.word_key = word_key;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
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

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getSyncSectionExplain() {
        return syncSectionExplain;
    }

    public void setSyncSectionExplain(String syncSectionExplain) {
        this.syncSectionExplain = syncSectionExplain;
    }

    public String getSyncSectionExplainSound() {
        return syncSectionExplainSound;
    }

    public void setSyncSectionExplainSound(String syncSectionExplainSound) {
        this.syncSectionExplainSound = syncSectionExplainSound;
    }

    public String getUk_word_sound() {
        return uk_word_sound;
    }

    public void setUk_word_sound(String uk_word_sound) {
        this.uk_word_sound = uk_word_sound;
    }

    public String getUk_word_sound_path() {
        return uk_word_sound_path;
    }

    public void setUk_word_sound_path(String uk_word_sound_path) {
        this.uk_word_sound_path = uk_word_sound_path;
    }

    public String getUk_bs() {
        return uk_bs;
    }

    public void setUk_bs(String uk_bs) {
        this.uk_bs = uk_bs;
    }

    public String getUs_word_sound() {
        return us_word_sound;
    }

    public void setUs_word_sound(String us_word_sound) {
        this.us_word_sound = us_word_sound;
    }

    public String getUs_word_sound_path() {
        return us_word_sound_path;
    }

    public void setUs_word_sound_path(String us_word_sound_path) {
        this.us_word_sound_path = us_word_sound_path;
    }

    public String getUs_bs() {
        return us_bs;
    }

    public void setUs_bs(String us_bs) {
        this.us_bs = us_bs;
    }

    public String getPhonetic_spelling() {
        return phonetic_spelling;
    }

    public void setPhonetic_spelling(String phonetic_spelling) {
        this.phonetic_spelling = phonetic_spelling;
    }

    public String getPhonetic_spelling_path() {
        return phonetic_spelling_path;
    }

    public void setPhonetic_spelling_path(String phonetic_spelling_path) {
        this.phonetic_spelling_path = phonetic_spelling_path;
    }

    public String getSubtitles_spelling() {
        return subtitles_spelling;
    }

    public void setSubtitles_spelling(String subtitles_spelling) {
        this.subtitles_spelling = subtitles_spelling;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getSentence_explain() {
        return sentence_explain;
    }

    public void setSentence_explain(String sentence_explain) {
        this.sentence_explain = sentence_explain;
    }

    public String getSentence_sound() {
        return sentence_sound;
    }

    public void setSentence_sound(String sentence_sound) {
        this.sentence_sound = sentence_sound;
    }

    public String getSentence_sound_path() {
        return sentence_sound_path;
    }

    public void setSentence_sound_path(String sentence_sound_path) {
        this.sentence_sound_path = sentence_sound_path;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this word.
     */
    public List<WordPhrase> getCommon_phrases() {
        return common_phrases;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also
     * affect this word. Passing null clears the field.
     */
    public void setCommon_phrases(List<WordPhrase> common_phrases) {
        this.common_phrases = common_phrases;
    }
}
